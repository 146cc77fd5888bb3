/*
 * Pages through image URLs, creating one zoomable PhotoView per page when the pager asks for it
 * and loading its URL with Glide. Each page's view is also its key object: isViewFromObject
 * compares the two by identity, and destroyItem removes the view from the container again. The
 * same tap listener is attached to every page.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片浏览的页面:每页一张可缩放的图片(PhotoView),点击图片回调 onPhotoTapListener
 */
public class ImageShowAdapter extends PagerAdapter {
    private List<String> urls;
    private PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener;

    public ImageShowAdapter(List<String> urls, PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener) {
        this.urls = urls;
        this.onPhotoTapListener = onPhotoTapListener;
    }

    @Override
    public int getCount() {
        // A null list gives no pages.
        return urls == null ? 0 : urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so checking identity is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        photoView.setOnPhotoTapListener(onPhotoTapListener);
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Glide.with(container.getContext()).load(urls.get(position)).into(photoView);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 删除图片后 notifyDataSetChanged 时重建所有页面,不显示已删除的图片
     */
    @Override
    public int getItemPosition(Object object) {
        // The cost is that every page, including unchanged ones, is rebuilt on each
        // notifyDataSetChanged.
        return POSITION_NONE;
    }
}
