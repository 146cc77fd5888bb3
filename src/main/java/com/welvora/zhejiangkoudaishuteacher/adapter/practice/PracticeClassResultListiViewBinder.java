/*
 * Binds one student's result row within a class: nickname, average correct rate, avatar and an
 * unread dot. Tapping the row opens the practice screen for that student's record, handing over a
 * new DataBean that carries only page_url and id from the item. The bottom divider is hidden for
 * the last row, using position and size fields stored on the bean rather than the adapter
 * position.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.practice;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PracticeClassResultBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.QuestionDataBean;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.NewPracticeUI;
import com.welvora.zhejiangkoudaishuteacher.utils.PicassoUtils;
import com.welvora.zhejiangkoudaishuteacher.views.CircleImageView;

import me.drakeet.multitype.ItemViewBinder;

public class PracticeClassResultListiViewBinder extends ItemViewBinder<PracticeClassResultBean, PracticeClassResultListiViewBinder.ViewHolder> {

    public int model;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_practice_class_result, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final PracticeClassResultBean item) {
        holder.tv_name.setText(item.nickname);
        // right_percentage is inserted as given, with no percent sign added here.
        holder.tv_true_percent.setText(Html.fromHtml(String.format(holder.itemView.getContext().getString(R.string.post_true_percent), "当前平均正确率 ", item.right_percentage)));
        if (item.is_read == 0) {
            holder.iv_point.setVisibility(View.VISIBLE);
        } else {
            holder.iv_point.setVisibility(View.GONE);
        }
        // Clearing the image when icon is empty stops a recycled view from showing the previous
        // student's avatar.
        if (!TextUtils.isEmpty(item.icon)) {
            PicassoUtils.PicassoImg(holder.itemView.getContext(), item.icon, holder.cv_head);
        } else {
            holder.cv_head.setImageDrawable(null);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //测验
                Intent intent = new Intent(holder.itemView.getContext(), NewPracticeUI.class);
                // Only page_url and id are set and other DataBean fields keep their defaults,
                // unlike the practice list binder, which also sets model and share_url.
                QuestionDataBean.DataBean bean = new QuestionDataBean.DataBean();
                bean.page_url = item.page_url;
                bean.id = item.id;
                intent.putExtra("bean", bean);

                holder.itemView.getContext().startActivity(intent);
            }
        });

        // For a bean with size 5 the line hides only when poistion is 4, so the owner must fill
        // both fields on every bean.
        if (item.poistion == item.size - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView cv_head;
        ImageView iv_point;
        TextView tv_name;
        TextView tv_true_percent;
        View line;

        public ViewHolder(View itemView) {
            super(itemView);
            cv_head = itemView.findViewById(R.id.cv_head);
            iv_point = itemView.findViewById(R.id.iv_point);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_true_percent = itemView.findViewById(R.id.tv_true_percent);
            line = itemView.findViewById(R.id.line);
        }
    }
}
