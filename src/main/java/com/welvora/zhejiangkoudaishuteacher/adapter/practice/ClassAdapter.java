/*
 * Shows a list of strings as chips in an adapter view, highlighting the row whose position equals
 * the public selectIndex. Because getView reads selectIndex when each row is drawn, a change shows
 * only once the rows are drawn again.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.practice;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.CommonViewHolder;

import java.util.List;

public class ClassAdapter extends BaseAdapter {


    private Context context;

    private List<String> list;

    /**
     * Rows match by equality only, so while selectIndex is at or above the list size no row is
     * highlighted; the starting 10000 does this for any shorter list.
     */
    public int selectIndex=10000;

    public ClassAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        CommonViewHolder cvh = CommonViewHolder.createCVH(convertView, parent, R.layout.class_item);
        TextView searchTv = cvh.getTv(R.id.search_tv);
        if (null != list) {
            searchTv.setText(list.get(position));
        }
        // Both branches set background and text color, so a reused view never keeps an earlier
        // highlight.
        if(selectIndex==position){
            searchTv.setBackgroundResource(R.drawable.background_blue3_radio);
            searchTv.setTextColor(ContextCompat.getColor(searchTv.getContext(),R.color.white));

        }else {
            searchTv.setBackgroundResource(R.drawable.background_white2_radio);
            searchTv.setTextColor(ContextCompat.getColor(searchTv.getContext(),R.color.black));
        }
        return cvh.convertView;

    }
}
