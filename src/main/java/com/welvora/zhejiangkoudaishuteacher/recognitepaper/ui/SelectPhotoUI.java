/*
 * Shows the device's photos in a four-column grid, lets the user tick several, and passes the
 * ticked paths to UploadHomeWorkUI. The adapter's select callback keeps imgPaths (selection order)
 * and backImgPaths (the selected keys) in step, and switches the preview and next buttons between
 * enabled and greyed. Tapping a cell opens PhotoShowUI over all photos, while preview opens it
 * over the selection only. back() calls ImangeUtils.selectPicFromLocal, and a REQUEST_CODE_LOCAL
 * result adds that single path before going on to upload.
 */
package com.welvora.zhejiangkoudaishuteacher.recognitepaper.ui;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.recognitepaper.adapter.SelectPhotoAdapter;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.utils.FileUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ImageSavaUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ImangeUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.TreeMap;

public class SelectPhotoUI extends BaseUI implements View.OnClickListener {
    public static final String TAG = "SelectPhotoUI";

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_preview)
    TextView tvPreview;
    @BindView(R.id.tv_next)
    TextView tvNext;

    private SelectPhotoAdapter adapter;
    /**
     * Selected paths in the order they were picked; the entry at index n belongs to the photo
     * whose number in the adapter's map is n + 1.
     */
    private ArrayList<String> imgPaths = new ArrayList<>();
    /**
     * Keys of the adapter's selection map, in TreeMap (sorted path) order rather than pick order;
     * only sent to PhotoShowUI when a cell is tapped.
     */
    private ArrayList<String> backImgPaths = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_selectphoto;
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    protected void back() {
        ImangeUtils.selectPicFromLocal(this);
    }

    @Override
    protected void setControlBasis() {
        MyApplication.getInstance().addDestoryActivity(this, "SelectPhotoUI");

        llRight.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        tvPreview.setOnClickListener(this);

        tvLeft.setText("照片");
        tvTitle.setText("所有照片");
        tvLeft.setTextColor(ContextCompat.getColor(this, R.color.grey2));
        tvRight.setTextColor(ContextCompat.getColor(this, R.color.grey2));

        // The next button's background must be a GradientDrawable for this cast. It starts in the
        // c_e6 colour that the callback also uses for "nothing selected", so the first look
        // matches the disabled state.
        GradientDrawable myGrad = (GradientDrawable) tvNext.getBackground();
        myGrad.setColor(ContextCompat.getColor(tvNext.getContext(), R.color.c_e6));

        rightVisible("取消");
        // The item click listener reads getAllPhoto again, so the position it sends indexes that
        // fresh list rather than the adapter's copy.
        adapter = new SelectPhotoAdapter(R.layout.item_selectphoto, ImageSavaUtils.getAllPhoto(this));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.dm008), getResources().getDimensionPixelSize(R.dimen.dm008), 0, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(SelectPhotoUI.this, PhotoShowUI.class);
                intent.putExtra("position", position);
                intent.putStringArrayListExtra("imgPaths", ImageSavaUtils.getAllPhoto(SelectPhotoUI.this));
                intent.putStringArrayListExtra("backImgPaths", backImgPaths);
                intent.putExtra(PhotoShowUI.TAG, PhotoShowUI.SHOW_TYPE3);
                startActivity(intent);
            }
        });

        adapter.setOnSelectListener(new SelectPhotoAdapter.OnSelectListener() {
            @Override
            public void onSelect(Boolean haveSelect, String item, Boolean isSelect, int count, String path, TreeMap<String, Integer> map) {

                // The map gives each selected path its 1-based pick number. When selecting, every
                // key is kept. When deselecting, item is skipped because the map may still hold
                // it. Example: pick A then B gives A→1, B→2 and imgPaths [A, B]; deselecting A
                // removes index 0, leaving [B].
                backImgPaths.clear();
                for(String key:map.keySet()){
                    if (isSelect || !key.equals(item)) {
                        backImgPaths.add(key);
                    }
                }

                if (!isSelect) {
                    // Relies on the map still holding item's number at deselect time; that number
                    // minus one is its slot in imgPaths.
                    imgPaths.remove(map.get(item) - 1);
                    Log.d(TAG, "remove: " + String.valueOf(map.get(item)));
                } else {
                    // Inserting at number minus one only works if the numbers run 1..n without
                    // gaps, since add(index, e) needs index ≤ size.
                    imgPaths.add(map.get(item) - 1, item);
                    Log.d(TAG, "add: " + String.valueOf(map.get(item)));
                }

                // haveSelect decides the button state, and count goes into the label, e.g. three
                // picks show "下一步(3)".
                if (haveSelect) {

                    tvPreview.setEnabled(true);
                    tvNext.setEnabled(true);

                    tvPreview.setTextColor(ContextCompat.getColor(SelectPhotoUI.this, R.color.blue));

                    GradientDrawable myGrad = (GradientDrawable) tvNext.getBackground();
                    myGrad.setColor(ContextCompat.getColor(tvNext.getContext(), R.color.blue));

                    tvNext.setTextColor(ContextCompat.getColor(SelectPhotoUI.this, R.color.c_e6));

                    tvNext.setText("下一步(" + count + ")");
                } else {
                    // Returns to the same disabled look that setControlBasis sets up.
                    tvPreview.setEnabled(false);
                    tvNext.setEnabled(false);

                    tvPreview.setTextColor(ContextCompat.getColor(SelectPhotoUI.this, R.color.c8));

                    GradientDrawable myGrad = (GradientDrawable) tvNext.getBackground();
                    myGrad.setColor(ContextCompat.getColor(tvNext.getContext(), R.color.c_e6));

                    tvNext.setTextColor(ContextCompat.getColor(SelectPhotoUI.this, R.color.c8));

                    tvNext.setText("下一步");
                }

            }
        });

    }

    @Override
    protected void prepareData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen, and returning true keeps the default back handling from
        // running; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_right:
                finish();
                break;
            // Preview shows only the picked photos, starting at the first one picked, in
            // SHOW_TYPE2 mode.
            case R.id.tv_preview:
                Intent intent = new Intent(this, PhotoShowUI.class);
                intent.putExtra("position", 0);
                intent.putStringArrayListExtra("imgPaths", imgPaths);
                intent.putExtra(PhotoShowUI.TAG, PhotoShowUI.SHOW_TYPE2);
                startActivity(intent);
                break;
            case R.id.tv_next:
                // This screen closes once the upload screen starts, so back from upload does not
                // return here.
                UploadHomeWorkUI.startActivity(this, imgPaths);
                finish();
                break;
        }
    }

    /**
     * 获取照片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ImangeUtils.REQUEST_CODE_LOCAL && resultCode == RESULT_OK) {
            if (data != null) {
                String imgPath = data.getDataString();
                if (imgPath.contains("content://")) {
                    imgPath = FileUtils.getFilePathFromContentUri(data.getData(), this.getContentResolver());

                }
                Log.d(TAG, "相册中选择的照片: " + imgPath);
                // Appended after any grid picks, so the upload screen gets both.
                imgPaths.add(imgPath);
                UploadHomeWorkUI.startActivity(this, imgPaths);
                finish();
            }
        }
    }
}
