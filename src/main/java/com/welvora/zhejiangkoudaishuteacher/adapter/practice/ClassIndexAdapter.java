/*
 * Lists ClassModel rows for picking classes in a RecyclerView, grouped under type headers that
 * show only where a row's type differs from the row before it. Tapping a row's select icon flips
 * the model's isSelect flag and posts the model on the default EventBus, so subscribers see every
 * change; rows with is_send 1 show a toast instead of changing. The last row also shows rl_blank.
 * setData replaces the list, addData appends to it, and both redraw everything.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.practice;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ClassModel;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClassIndexAdapter extends RecyclerView.Adapter<ClassIndexAdapter.ViewHolder> {

    private Context mContext;
    public List<ClassModel> list = new ArrayList<>();

    public ClassIndexAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<ClassModel> list) {
        // The caller's list is kept by reference, so a later addData appends into that same list
        // object, and outside changes to it show on the next redraw.
        this.list = list;
        notifyDataSetChanged();
    }

    public void addData(List<ClassModel> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ClassIndexAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_index, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ClassIndexAdapter.ViewHolder viewHolder, int position) {
        final ClassModel bean = list.get(position);
        String name = bean.name;
        String type = bean.type;
        String preType;
        // Position 0 compares against "-", so the first row normally gets a header. Example: types
        // "A", "a", "B" show headers on the first and third rows only, since compareToIgnoreCase
        // treats "A" and "a" as equal.
        if (position == 0) {
            preType = "-";
        } else {
            ClassModel preClassModel = list.get(position - 1);
            preType = preClassModel.type;
        }
        { //相同的首字母不再显示
            viewHolder.tv_school.setVisibility(type.compareToIgnoreCase(preType) != 0 ? View.VISIBLE : View.GONE);
        }
        viewHolder.tv_school.setText(type);
        viewHolder.tv_class.setText(name);

        // An is_send of 1 shows circle2 with e1 text whatever isSelect holds; otherwise the icon
        // follows isSelect, read from the model so a rebind keeps a selection made earlier.
        if (bean.is_send == 1) {
            viewHolder.iv_select.setImageResource(R.mipmap.circle2);
            viewHolder.tv_class.setTextColor(viewHolder.itemView.getContext().getResources().getColor(R.color.e1));

        } else {
            viewHolder.iv_select.setImageResource(bean.isSelect ? R.mipmap.circle1 : R.mipmap.circle);
            viewHolder.tv_class.setTextColor(viewHolder.itemView.getContext().getResources().getColor(R.color.black));

        }

        if (CommonUtils.checkList(list)) {
            // Only the final row shows rl_blank; every other row hides it, which matters for
            // reused holders.
            if (position == list.size() - 1) {
                viewHolder.rl_blank.setVisibility(View.VISIBLE);
            } else {
                viewHolder.rl_blank.setVisibility(View.GONE);
            }
        }

        viewHolder.iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The model is read at tap time; the icon is updated here directly rather than by
                // a rebind, and isSelect changes before the post so subscribers see the new value.
                if (bean.is_send == 1) {
                    ToastUtils.showToast("该班级已经发送过了");
                    viewHolder.iv_select.setImageResource(R.mipmap.circle2);
                    viewHolder.tv_class.setTextColor(viewHolder.itemView.getContext().getResources().getColor(R.color.e1));

                } else {
                    viewHolder.tv_class.setTextColor(viewHolder.itemView.getContext().getResources().getColor(R.color.black));

                    if (bean.isSelect) {
                        viewHolder.iv_select.setImageResource(R.mipmap.circle);
                        bean.isSelect = false;
                        EventBus.getDefault().post(bean);
                    } else {
                        viewHolder.iv_select.setImageResource(R.mipmap.circle1);
                        bean.isSelect = true;
                        EventBus.getDefault().post(bean);

                    }
                }
            }
        });


    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView        tv_class;
        TextView        tv_school;
        LinearLayout    ll_container;
        ImageView       iv_select;
        RelativeLayout rl_blank;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_class = (TextView) itemView.findViewById(R.id.tv_class);
            tv_school = (TextView) itemView.findViewById(R.id.tv_school);
            ll_container = (LinearLayout) itemView.findViewById(R.id.ll_container);
            iv_select = (ImageView) itemView.findViewById(R.id.iv_select);
            rl_blank = (RelativeLayout) itemView.findViewById(R.id.rl_blank);

        }

    }
}
