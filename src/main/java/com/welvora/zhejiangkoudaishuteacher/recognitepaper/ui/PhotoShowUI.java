/*
 * Full-screen pager that previews the image paths passed in the intent and lets the user choose
 * which to keep before moving on to UploadHomeWorkUI. setControlBasis reads the paths, the start
 * position and the show type, seeds the selection state for that type, builds one PhotoView entry
 * per path for PhotoVpAdapter, and wires up the buttons. onPageSelected keeps position and the
 * badge in step with the pager. onClick toggles the current page's selection and re-evaluates the
 * Next button. Next forwards the selected paths and closes this screen and SelectPhotoUI.
 */
package com.welvora.zhejiangkoudaishuteacher.recognitepaper.ui;

import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.ViewPagerFixed;
import com.welvora.zhejiangkoudaishuteacher.recognitepaper.adapter.PhotoVpAdapter;
import com.welvora.zhejiangkoudaishuteacher.screencap.TDevice;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import uk.co.senab.photoview.PhotoView;

/**
 * Pager preview of images. map holds each index's selected flag. selectedPaths is a TreeMap of
 * the selected paths keyed by index, so they come out in pager order.
 */
public class PhotoShowUI extends BaseUI implements View.OnClickListener,
        ViewPager.OnPageChangeListener{
    public static final String TAG="PhotoShowUI";

    /**
     * These values are read from the intent extra keyed by TAG; any other value falls to the
     * default branch and seeds no selection at all.
     */
    public static final int SHOW_TYPE1 = 0;
    public static final int SHOW_TYPE2 = 1;
    public static final int SHOW_TYPE3 = 2;

    @BindView(R.id.viewPager)
    ViewPagerFixed viewPager;

    @BindView(R.id.fl_bottom)
    FrameLayout flBottom;

    @BindView(R.id.tv_back)
    TextView tvBack;

    @BindView(R.id.tv_selectCount)
    TextView tvSelectCount;

    @BindView(R.id.tv_count)
    TextView tvCount;

    @BindView(R.id.tv_allCount)
    TextView tvAllCount;

    @BindView(R.id.tv_next)
    TextView tvNext;

    private GradientDrawable tvSelectCountGrad;

    private GradientDrawable tvNextGrad;

    private int position;

    private PhotoVpAdapter adapter;

    private List<Map<String,Object>> viewLists = new ArrayList<>();

    private int showType;

    private ArrayList<String> imgPaths = new ArrayList<>();
    private ArrayList<String> backImgPaths = new ArrayList<>();

    private Map<Integer,Boolean> map = new HashMap<>();
    private Map<Integer,String> selectedPaths = new TreeMap<>();

    @Override
    public void onLoadOver() {

    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photoshow;
    }

    @Override
    protected void setControlBasis() {
        TDevice.transStatusBar(this);
        // position is 0-based, and onClick and onPageSelected also use it as the current page
        // index.
        position = getIntent().getIntExtra("position",0);
        imgPaths = getIntent().getStringArrayListExtra("imgPaths");
        backImgPaths = getIntent().getStringArrayListExtra("backImgPaths");
        showType = getIntent().getIntExtra(TAG,0);

        // The badge and Next backgrounds are cast to GradientDrawable so their fill colour can be
        // changed in place.
        tvSelectCountGrad = (GradientDrawable) tvSelectCount.getBackground();
        tvNextGrad = (GradientDrawable) tvNext.getBackground();

        switch (showType){
            // Every image starts selected, and the badge and bottom bar are hidden, so the badge
            // toggle in onClick cannot be reached in this mode.
            case SHOW_TYPE1:
                tvSelectCount.setVisibility(View.GONE);
                flBottom.setVisibility(View.GONE);
                for (int i = 0; i < imgPaths.size(); i++) {
                    map.put(i,true);
                    selectedPaths.put(i,imgPaths.get(i));
                }
                break;
            // Every image starts selected, and the badge shows the 1-based number of the starting
            // page on blue.
            case SHOW_TYPE2:
                for (int i = 0; i < imgPaths.size(); i++) {
                    map.put(i,true);
                    selectedPaths.put(i,imgPaths.get(i));
                }
                tvSelectCountGrad.setColor(ContextCompat.getColor(tvSelectCount.getContext(),R.color.blue));
                tvSelectCount.setText(String.valueOf(position+1));
                break;
            // An image starts selected only if its path also appears in backImgPaths, but every
            // index still gets an entry. For example, imgPaths [a,b,c] with backImgPaths [c,a]
            // marks indices 0 and 2 true and index 1 false.
            case SHOW_TYPE3:
                for (int i = 0; i < imgPaths.size(); i++) {
                    map.put(i,false);
                    for (int j = 0; j < backImgPaths.size(); j++) {
                        if(imgPaths.get(i).equals(backImgPaths.get(j))){
                            map.put(i,true);
                            selectedPaths.put(i,imgPaths.get(i));
                        }
                    }
                }
                // Boolean.TRUE.equals treats a missing entry as unselected instead of failing
                // while unboxing.
                tvSelectCountGrad.setColor(ContextCompat.getColor(tvSelectCount.getContext(),Boolean.TRUE.equals(map.get(position)) ? R.color.blue : R.color.cc));
                tvSelectCount.setText(Boolean.TRUE.equals(map.get(position)) ? String.valueOf(position+1) : "");
                break;
            default:
                break;
        }

        for (String s : imgPaths) {
            // This local map shadows the selection field; it carries only the path and a new
            // PhotoView for the adapter.
            Map<String,Object> map = new HashMap<>();
            map.put("path", s);
            map.put("photo", new PhotoView(this));
            viewLists.add(map);
        }

        adapter = new PhotoVpAdapter(viewLists,this);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        // Jumps straight to the starting page without a scroll animation.
        viewPager.setCurrentItem(position,false);

        tvBack.setOnClickListener(this);
        tvSelectCount.setOnClickListener(this);
        tvNext.setOnClickListener(this);

        tvCount.setText(String.valueOf(position + 1));
        tvAllCount.setText(String.valueOf(imgPaths.size()));
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_back:
                finish();
                break;

            case R.id.tv_selectCount:

                // Unboxes the entry for the current page, so it relies on the seeding above having
                // stored a value for every index.
                if(map.get(position)){
                    tvSelectCountGrad.setColor(ContextCompat.getColor(tvSelectCount.getContext(),R.color.cc));
                    tvSelectCount.setText("");
                    map.put(position,false);
                    // Removing the key here keeps selectedPaths equal to the set of indices marked
                    // true in map.
                    selectedPaths.remove(position);

                }else{
                    tvSelectCountGrad.setColor(ContextCompat.getColor(tvSelectCount.getContext(),R.color.blue));
                    tvSelectCount.setText(String.valueOf(position+1));
                    map.put(position,true);
                    selectedPaths.put(position,imgPaths.get(position));

                }
                // Next is enabled as soon as any page is selected. Each false value seen before a
                // true one applies the disabled look, and the first true value overwrites it and
                // stops the loop. With values [false,true] the button ends enabled; with all
                // values false it ends disabled, whatever order the HashMap yields.
                for (Boolean aBoolean : map.values()) {
                    if(aBoolean){
                        tvNextGrad.setColor(ContextCompat.getColor(tvNext.getContext(),R.color.blue));
                        tvNext.setTextColor(ContextCompat.getColor(this,R.color.c_e6));
                        tvNext.setEnabled(true);
                        break;
                    }else{
                        tvNextGrad.setColor(ContextCompat.getColor(tvNext.getContext(),R.color.c_e6));
                        tvNext.setTextColor(ContextCompat.getColor(this, R.color.c8));
                        tvNext.setEnabled(false);
                    }
                }

                break;
            case R.id.tv_next:
                //直接传pathlist
                ArrayList<String> imgPaths = new ArrayList<>();
                for (String path : selectedPaths.values()) {
                    imgPaths.add(path);
                }
                UploadHomeWorkUI.startActivity(this,imgPaths);
                finish();
                // Also closes whatever activity is registered with the application under the name
                // SelectPhotoUI.
                MyApplication.getInstance().destoryActivity("SelectPhotoUI");
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Stores the new page index so that later badge taps act on the visible image.
        this.position = position;
        if(map.get(position)){
            tvSelectCountGrad.setColor(ContextCompat.getColor(tvSelectCount.getContext(),R.color.blue));
            tvSelectCount.setText(String.valueOf(position+1));
        }else{
            tvSelectCountGrad.setColor(ContextCompat.getColor(tvSelectCount.getContext(),R.color.cc));
            tvSelectCount.setText("");
        }
        // The counter is 1-based, so page index 2 shows 3.
        tvCount.setText(String.valueOf(position + 1));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ShowType{
        int type() default 0;
    }
}
