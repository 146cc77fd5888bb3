/*
 * Shows the device's images in a three-column grid so the user can pick them, take a new photo, or
 * crop one. In multi-choice mode, tapping a thumbnail opens a full-size preview with a select
 * toggle, and the finish button returns the selected paths. In single mode, tapping a thumbnail or
 * taking a photo goes straight to the crop screen, and the cropped file path is returned.
 * onActivityResult joins the camera and crop flows back into the grid or into the activity result,
 * and it relies on tempPhotoPath surviving recreation.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.photo;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.utils.FileProvider7;
import com.welvora.zhejiangkoudaishuteacher.utils.FileUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.GlideUtil;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 拍照选择页面，支持多选与单选
 */
public class PhotoActivity extends BaseUI {
    /**
     * Request code for the camera intent. onActivityResult tells it apart from
     * CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    public static final int REQUEST_CODE = 10086;
    /**
     * Every image path from MediaStore, in the reverse of the query's row order. The list is
     * rebuilt in place by getPhotoPaths.
     */
    private List<String> photoPaths = new ArrayList<>();
    /**
     * File the camera writes to. It is kept in the saved state so that the path is still known if
     * the activity is recreated while the camera is open.
     */
    private String tempPhotoPath;
    /**
     * Adapter position of the previewed thumbnail, passed back when its selection is toggled. It
     * stays -1 until a preview opens.
     */
    private int previewPosition = -1;
    private boolean isPreviewSelected;
    private boolean isPreview;
    @BindView(R.id.whole_layout)
    RelativeLayout mLayout;
    @BindView(R.id.close)
    ImageView mCancelImageView;
    @BindView(R.id.finish)
    TextView mSendTextView;
    @BindView(R.id.photo_thumbnail_recyclerView)
    RecyclerView mThumbnailRecyclerView;
    @BindView(R.id.select_button)
    ImageButton mSelectButton;
    @BindView(R.id.preview_imageView)
    ImageView mPreviewImageView;
    private ThumbnailAdapter mThumbnailAdapter;
    /**
     * Maximum number of photos, counting size. It is read from the "bound" extra and defaults to
     * 9.
     */
    private int bound = 9;
    /**
     * Count from the "size" extra that is added to the adapter's selections in every bound check.
     */
    private int size;
    private boolean supportAdd = false;
    private boolean multiChoose=true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Reads the extras before the grid is built, because the adapter constructor receives
        // them.
        bound = getIntent().getIntExtra("bound", 9);
        supportAdd = getIntent().getBooleanExtra("supportAdd", false);
        multiChoose = getIntent().getBooleanExtra("multiChoose", true);
        size = getIntent().getIntExtra("size", 0);
        if (savedInstanceState != null) {
            tempPhotoPath = savedInstanceState.getString("tempPhotoPath");
        }
        // Fills photoPaths first, so the setPaths call at the end of initThumbnailRecyclerView
        // gets the full list.
        getPhotoPaths();
        initThumbnailRecyclerView();
        mSendTextView.setVisibility(multiChoose?View.VISIBLE:View.GONE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tempPhotoPath", tempPhotoPath);
    }

    /**
     * Runs again after each multi-choice photo capture, so it builds a new adapter each time.
     */
    private void initThumbnailRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        mThumbnailRecyclerView.setLayoutManager(gridLayoutManager);
        // The adapter is null only on the first call, so the spacing decoration is added once
        // instead of piling up on every rebuild.
        if (mThumbnailAdapter == null) {
            mThumbnailRecyclerView.addItemDecoration(new GridItemDecoration(getActivity()));
        }
        ((SimpleItemAnimator) mThumbnailRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mThumbnailAdapter = new ThumbnailAdapter(getActivity(), 3, bound, supportAdd, multiChoose, size);
        //多选的时候实现
        mThumbnailAdapter.setOnPhotoSelectClickListener(count -> {
            // For example, a count of 3 shows "完成 (3)" in the dark color, and a count of 0 shows
            // plain "完成" in grey.
            if (count > 0) {
                mSendTextView.setText(String.format(Locale.CHINA, "完成 (%d)", count));
                mSendTextView.setTextColor(Color.parseColor("#262C40"));
            } else {
                mSendTextView.setText("完成");
                mSendTextView.setTextColor(Color.parseColor("#999999"));
            }
        });
        mThumbnailAdapter.setOnPhotoPreviewClickListener((position, path, isSelected) -> {
            // An empty path is ignored. Otherwise, multi-choice swaps the grid for the full-size
            // preview and remembers the position and selection state, while single choice opens
            // the crop screen.
            if (!TextUtils.isEmpty(path)) {

                if(multiChoose) {
                    this.isPreviewSelected = isSelected;
                    this.previewPosition = position;
                    GlideUtil.loadImage(getActivity(), mPreviewImageView, path);
                    mSelectButton.setBackgroundResource(isSelected ? R.mipmap.icon_dot_box_chosed : R.mipmap.icon_dot_box);
                    mSelectButton.setVisibility(View.VISIBLE);
                    mPreviewImageView.setVisibility(View.VISIBLE);
                    mThumbnailRecyclerView.setVisibility(View.GONE);
                    isPreview = true;
                }else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        CropImage.activity(FileProvider7.getUriForFile(this, new File(path))).start(this);
                    } else {
                        CropImage.activity(Uri.fromFile(new File(path))).start(this);
                    }
                }


            }
        });
        mThumbnailAdapter.setOnPhotoSelectBoundListener(bound -> {
            ToastUtils.showToast("图片超过9张");
        });
        mThumbnailAdapter.setTakePhotoClickListener(() -> {
            // Equality with bound blocks a new capture. For example, with bound 9, size 2 and 7
            // selected, the sum is 9, so a toast shows instead of the camera.
            if ((mThumbnailAdapter.getSelectedPaths().size()+size)  == bound) {
                ToastUtils.showToast("图片超过9张");
            } else {
                // The timestamp gives each capture a separate file name under the app's pics
                // folder, which is created first.
                String photofileName = "IMG_" + System.currentTimeMillis() + ".jpg";
                String dir = FileUtils.APP_PATH + "/pics/";
                FileUtils.createDirs("pics");
                tempPhotoPath = dir + photofileName;
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri uri;
                // 判断版本
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) { //如果在Android7.0以上,使用FileProvider获取Uri
                    uri = FileProvider7.getUriForFile(this, new File(tempPhotoPath));
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider7.getUriForFile(this, new File(tempPhotoPath)));
                } else {   //否则使用Uri.fromFile(file)方法获取Uri
                    uri = Uri.fromFile(new File(tempPhotoPath));
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tempPhotoPath)));
                }
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                // The result returns to onActivityResult with REQUEST_CODE, and the file path is
                // read there from tempPhotoPath.
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
        mThumbnailRecyclerView.setAdapter(mThumbnailAdapter);
        mThumbnailAdapter.setPaths(photoPaths);
    }

    /**
     * Clears the list before re-querying, so repeat calls do not duplicate entries. If the cursor
     * is null, the list stays empty. Each row's DATA column supplies the file path.
     */
    private void getPhotoPaths() {
        photoPaths.clear();
        ContentResolver resolver = getContentResolver();
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                String path = cursor.getString(index);
                photoPaths.add(path);
            }
            cursor.close();
        }
        Collections.reverse(photoPaths);
    }

    //重写方法
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                // The cropped path goes back under the "photo" extra on the launching intent.
                setResult(RESULT_OK, getIntent().putExtra("photo", resultUri.getPath()));
                finish();
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
            }
        } else if (requestCode == REQUEST_CODE &&resultCode==RESULT_OK) {

            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File file = new File(tempPhotoPath);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            // Asks the media scanner to index the new file so the MediaStore query can list it.
            getActivity().sendBroadcast(intent);
            if (multiChoose) {
                List<String> tempPaths = mThumbnailAdapter.getSelectedPaths();
                // The new photo joins the current selection before the grid is rebuilt.
                tempPaths.add(tempPhotoPath);

                // After 256 ms, re-queries the images, rebuilds the adapter, and marks each path
                // selected if tempPaths contains it. For example, a new photo plus 2 earlier picks
                // shows "完成 (3)".
                new Handler().postDelayed(() -> {
                    getPhotoPaths();
                    initThumbnailRecyclerView();
                    List<PathBean> pathBeans = new ArrayList<>();
                    for (int i = 0; i < photoPaths.size(); i++) {
                        String p = photoPaths.get(i);
                        PathBean bean = new PathBean(p, false);
                        bean.setSelected(tempPaths.contains(p));
                        pathBeans.add(bean);
                    }
                    mThumbnailAdapter.setSelectedPaths(tempPaths);
                    mThumbnailAdapter.setPhotoPaths(pathBeans);

                    mSendTextView.setText(String.format("完成 (%d)", tempPaths.size()));
                    mSendTextView.setTextColor(Color.parseColor("#262C40"));
                }, 256);
            } else {
                // Single choice sends the new photo straight to cropping, using the same URI rule
                // as the thumbnail tap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    CropImage.activity(FileProvider7.getUriForFile(this, new File(tempPhotoPath))).start(this);
                } else {
                    CropImage.activity(Uri.fromFile(new File(tempPhotoPath))).start(this);
                }
            }
        } else {
            tempPhotoPath = null;
        }
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected void setControlBasis() {

    }

    @OnClick(R.id.close)
    void OnCancel(View view) {
        // While previewing, the close button returns to the grid. Otherwise it closes the screen.
        if (isPreview){
            mLayout.setBackgroundColor(Color.parseColor("#EFEFEF"));
            mSelectButton.setVisibility(View.GONE);
            mPreviewImageView.setVisibility(View.GONE);
            mThumbnailRecyclerView.setVisibility(View.VISIBLE);
            isPreview = false;
        } else {
            finish();
        }
    }

    @OnClick(R.id.finish)
    void OnSend(View view) {
        // With nothing selected, the tap does nothing. Otherwise, the selected paths go back under
        // the "photos" extra.
        if (mThumbnailAdapter.getSelectedPaths() == null || mThumbnailAdapter.getSelectedPaths().size() <= 0) {
            return;
        }
        setResult(RESULT_OK,getIntent().putStringArrayListExtra("photos",(ArrayList<String>) mThumbnailAdapter.getSelectedPaths()));
        finish();
    }

    @OnClick(R.id.select_button)
    void OnSelect(View view) {
        // Selecting is refused once selections plus size reach bound. For example, with bound 9,
        // size 0 and 9 chosen, a toast shows. Deselecting is never refused.
        if(!isPreviewSelected && (mThumbnailAdapter.getSelectedPaths().size() + size) >= mThumbnailAdapter.getBound()) {
            ToastUtils.showToast("图片超过9张");
        }else {
            mSelectButton.setBackgroundResource(isPreviewSelected ? R.mipmap.icon_dot_box : R.mipmap.icon_dot_box_chosed);
            isPreviewSelected = !isPreviewSelected;
            // Flips the icon and the flag, then tells the adapter which position changed so the
            // grid matches the preview.
            mThumbnailAdapter.notifyPreviewItemChanged(previewPosition);
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the close button: it leaves the preview first, then finishes on the
        // next press.
        if (isPreview){
            mLayout.setBackgroundColor(Color.parseColor("#EFEFEF"));
            mSelectButton.setVisibility(View.GONE);
            mPreviewImageView.setVisibility(View.GONE);
            mThumbnailRecyclerView.setVisibility(View.VISIBLE);
            isPreview = false;
        } else {
            finish();
        }
    }
}
