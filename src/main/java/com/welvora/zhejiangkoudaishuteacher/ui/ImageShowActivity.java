/*
 * Full-screen image viewer that pages through the URLs passed in the "urls" extra, starting at the
 * "index" extra. A counter shows the current page over the total, for example "3/5" on the third
 * of five, and a tap on a photo closes the screen. deleteImage removes the current page's URL;
 * once anything is deleted, finish returns the remaining list as the "result" extra with
 * RESULT_OK.
 */
package com.welvora.zhejiangkoudaishuteacher.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.ImageShowAdapter;
import com.welvora.zhejiangkoudaishuteacher.adapter.ViewPagerFixed;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片显示器
 */

public class ImageShowActivity extends BaseUI {
    /**
     * Read from the intent; deleteImage shrinks it and finish sends it back.
     */
    private ArrayList<String> _urls;
    /**
     * Kept beside the list so the page listener can format the counter; deleteImage updates it
     * after each removal.
     */
    private int _size;
    private boolean _deleted = false;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected void setControlBasis() {
        initView();

        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_show;
    }

    private void initView() {
        ViewPagerFixed viewpager = (ViewPagerFixed) findViewById(R.id.viewpager);
        _urls = getIntent().getStringArrayListExtra("urls");
        PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener = new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                finish();
            }

            public void onOutsidePhotoTap() {
                finish();
            }
        };
        final TextView pageCount = (TextView) findViewById(R.id.pageCount);
        // The "urls" extra is required here, since its size drives the counter and the adapter.
        _size = _urls.size();
        pageCount.setText(String.format("1/%d", _size));
        viewpager
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        pageCount.setText(String.format("%d/%d", (position + 1), _size));
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });

        ImageShowAdapter showAdapter = new ImageShowAdapter(_urls, onPhotoTapListener);
        viewpager.setAdapter(showAdapter);

        int index = getIntent().getIntExtra("index", 0);
        // A negative index falls back to the first page.
        if (index < 0) index = 0;
        viewpager.setCurrentItem(index);

        boolean showDeleteBtn = getIntent().getBooleanExtra("showDeleteBtn", false);
    }

    @Override
    public void onLoadOver() {

    }

    private void deleteImage(ViewPagerFixed viewpager, TextView pageCount, ImageShowAdapter showAdapter) {
        if (_urls == null || _urls.size() <= 0) return;
        _deleted = true;
        String url = _urls.get(viewpager.getCurrentItem());
        _urls.remove(url);
        // When the last image is removed the screen closes instead of showing an empty pager;
        // otherwise the adapter and counter are refreshed.
        if (_urls.size() == 0) {
            finish();
        } else {
            _size = _urls.size();
            showAdapter.notifyDataSetChanged();
            pageCount.setText(String.format("%d/%d", viewpager.getCurrentItem() + 1, _size));
        }
    }

    @Override
    public void finish() {
        // Without a deletion no result is set, so the caller receives the default cancelled
        // result.
        if (_deleted) {
            Intent intent = new Intent();
            intent.putExtra("result", _urls);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }
}
