/*
 * Binds one course entry to an item_course row in the MultiType list and opens the course catalog
 * when the row is tapped. The ViewHolder looks up its views once when it is created, and
 * onBindViewHolder refills them from the item on every bind.
 */
package com.welvora.zhejiangkoudaishuteacher.ui;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.home.CourseListBean;
import com.welvora.zhejiangkoudaishuteacher.ui.course.view.CourseCatalogUI;
import com.welvora.zhejiangkoudaishuteacher.utils.PicassoUtils;
import com.welvora.zhejiangkoudaishuteacher.views.XCRoundRectImageView;

import me.drakeet.multitype.ItemViewBinder;

public class LessonVideoViewBinder extends ItemViewBinder<CourseListBean.DataBeanX.DataBean, LessonVideoViewBinder.ViewHolder> {
    Context context;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_course, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CourseListBean.DataBeanX.DataBean item) {
        // Context comes from the row itself and is kept in a shared field that the click listener
        // reads at tap time.
        context = holder.itemView.getContext();
        // Each field is set when the item has a value for it, and cleared otherwise.
        if (!TextUtils.isEmpty(item.getImage())) {
            PicassoUtils.PicassoImg(context, item.getImage(), holder.course_iv);
        } else {
            holder.course_iv.setImageDrawable(null);
        }
        if (!TextUtils.isEmpty(item.getName())) {
            holder.course_title.setText(item.getName());
        } else {
            holder.course_title.setText("");
        }
        if (!TextUtils.isEmpty(item.getClassX())) {
            holder.course_tv.setText(item.getClassX());
        } else {
            holder.course_tv.setText("");
        }
        // For example, a count of "12" shows "当前视频总个数:12个"; an empty count leaves the label blank.
        if (!TextUtils.isEmpty(item.getCount())) {
            holder.course_count.setText("当前视频总个数:" + item.getCount() + "个");
        } else {
            holder.course_count.setText("");
        }
        // Only the exact string "0" shows the check label; null or any other value hides it.
        if ("0".equals(item.getIs_checked())) {
            holder.check_tv.setVisibility(View.VISIBLE);
        } else {
            holder.check_tv.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind, so a recycled row opens the course of the item it
        // shows now. The id is sent as a string extra.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CourseCatalogUI.class);
                intent.putExtra("course_id", item.getId() + "");
                context.startActivity(intent);
            }
        });
    }

    /**
     * Holds the row's views, found once so binding does not search the layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView course_title;
        TextView course_tv;
        TextView course_count;
        TextView check_tv;
        XCRoundRectImageView course_iv;

        public ViewHolder(View itemView) {
            super(itemView);
            course_title = itemView.findViewById(R.id.course_title);
            course_tv = itemView.findViewById(R.id.course_tv);
            course_count = itemView.findViewById(R.id.course_count);
            check_tv = itemView.findViewById(R.id.check_tv);
            course_iv = itemView.findViewById(R.id.course_iv);
        }
    }
}
