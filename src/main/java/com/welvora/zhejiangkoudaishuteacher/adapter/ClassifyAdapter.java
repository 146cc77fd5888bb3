/*
 * Fills a list with category names, one TextView row per entry, tints the rows by a category type
 * and marks one chosen row through its text colour. getView reuses rows through a ViewHolder, sets
 * the name, then applies the colours. notifyData swaps the list, the chosen index and the type
 * together and redraws every row.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.ClassifyBean;

import java.util.List;

public class ClassifyAdapter extends BaseAdapter {

    /**
     * Rows to show; may be null, in which case getCount reports zero rows.
     */
    private List<ClassifyBean.Data.ClassifyList> datas;

    private Context mContext;

    /**
     * Background colour picked for types 1 to 4; any other type leaves the value from the last row
     * drawn, which starts at 0, a fully transparent ARGB colour.
     */
    private int focusColor;

    /**
     * Category type, 1 to 4, that picks the row background colour.
     */
    private int type;

    //选中哪一项
    private int position = -1;

    public ClassifyAdapter(Context context, List<ClassifyBean.Data.ClassifyList> datas, int class_type) {
        this.type = class_type;
        this.mContext = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.classify_item, null);
            holder.tv = view.findViewById(R.id.tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        initData(holder, position);
        setColorByType(holder, position);
        return view;
    }

    /**
     * Every row gets the same background for the current type. Only the row whose index equals the
     * chosen position gets select_color_tv text and the rest get black, so the default of -1
     * leaves all rows black.
     */
    private void setColorByType(ViewHolder holder, int position) {
        switch (type) {
            case 1:
                focusColor = mContext.getResources().getColor(R.color.school_select_color);
                break;
            case 2:
                focusColor = mContext.getResources().getColor(R.color.grade_select_color);
                break;
            case 3:
                focusColor = mContext.getResources().getColor(R.color.subject_select_color);
                break;
            case 4:
                focusColor = mContext.getResources().getColor(R.color.four_select_color);
                break;
        }
        holder.tv.setBackgroundColor(focusColor);
        if (this.position == position) {
            holder.tv.setTextColor(mContext.getResources().getColor(R.color.select_color_tv));
        } else {
            holder.tv.setTextColor(mContext.getResources().getColor(R.color.black));
        }
    }

    private void initData(ViewHolder holder, int position) {
        holder.tv.setText(datas.get(position).name);
    }

    class ViewHolder {
        TextView tv;
    }

    /**
     * Replaces data, chosen index and type at once before redrawing, so the next pass of getView
     * uses all three together; pass -1 to mark no row.
     */
    public void notifyData(List<ClassifyBean.Data.ClassifyList> datas, int position,int type) {
        this.position = position;
        this.datas = datas;
        this.type = type;
        notifyDataSetChanged();
    }
}
