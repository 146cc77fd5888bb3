/*
 * Pages through a list of maps in a ViewPager. Each map holds a ready-made PhotoView under "photo"
 * and an image path under "path". A page reuses its map's own view: instantiateItem loads the
 * image into that view and attaches it, and destroyItem clears the load and detaches the same
 * view.
 */
package com.welvora.zhejiangkoudaishuteacher.recognitepaper.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welvora.zhejiangkoudaishuteacher.utils.GlideUtil;

import java.util.List;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;

public class PhotoVpAdapter extends PagerAdapter {

    List<Map<String, Object>> viewLists;
    Context context;


    public PhotoVpAdapter(List<Map<String, Object>> lists, Context context) {
        this.viewLists = lists;
        this.context = context;
    }


    @Override
    public int getCount() {
        return viewLists.size();//页卡数
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the page's view itself as its key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The image is released through GlideUtil before the view is detached from the pager.
        PhotoView photoView  = (PhotoView)viewLists.get(position).get("photo");
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        GlideUtil.clear(context, photoView);
        container.removeView(photoView);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each map must hold a PhotoView under "photo" and a non-null "path" value; that value's
        // toString is passed to GlideUtil.
        PhotoView photoView  = (PhotoView)viewLists.get(position).get("photo");
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        GlideUtil.loadImage(context, viewLists.get(position).get("path").toString(), photoView);
        container.addView(photoView, 0);
        return viewLists.get(position).get("photo");
    }
}
