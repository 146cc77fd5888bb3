/*
 * Binds a practice row whose look and tap target follow model, compared with the MODEL_PRACTICE
 * and MODEL_RESULT constants of PracticeListFragment. In practice mode the dot stays hidden and a
 * tap opens the practice screen with a DataBean built from the item; in result mode the dot
 * follows is_read and a tap opens the result screen with the item id. With any other model value
 * the dot is left as recycled and a tap does nothing.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.practice;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PracticeBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.QuestionDataBean;
import com.welvora.zhejiangkoudaishuteacher.ui.fragment.PracticeListFragment;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.NewPracticeUI;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.PracticeResultUI;

import me.drakeet.multitype.ItemViewBinder;

public class PracticeListiViewBinder extends ItemViewBinder<PracticeBean, PracticeListiViewBinder.ViewHolder> {
    public int model;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_practice, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final PracticeBean item) {
        // The title is wrapped in 《 and 》 book-title brackets here, unlike the other practice
        // binders.
        holder.tv_title.setText("《" + item.title + "》");
        holder.tv_type.setText(item.class_name);
        String time = item.create_time;
        holder.tv_time.setText(time);
        // Each branch sets visibility explicitly so a recycled row drops an earlier item's dot.
        if (model == PracticeListFragment.MODEL_PRACTICE) {
            holder.iv_point.setVisibility(View.GONE);
        } else if (model == PracticeListFragment.MODEL_RESULT) {
            // The else branch covers any non-zero is_read, not just 1.
            if (item.is_read == 0) {
                //为0的时候是什么也不做
                holder.iv_point.setVisibility(View.GONE);
            } else {
                //为1的时候显示下一个红点
                holder.iv_point.setVisibility(View.VISIBLE);
            }
        }

        holder.rl_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // model is read when the tap happens, so the owner can switch mode after binding.
                if (model == PracticeListFragment.MODEL_RESULT) {
                    Intent intent = new Intent(holder.itemView.getContext(), PracticeResultUI.class);
                    intent.putExtra("id", item.id);
                    holder.itemView.getContext().startActivity(intent);
                } else if (model == PracticeListFragment.MODEL_PRACTICE) {
                    Intent intent = new Intent(holder.itemView.getContext(), NewPracticeUI.class);
                    // The bean carries page_url, id, share_url and model set to 1, and goes to the
                    // practice screen as the "bean" extra, so DataBean must be Serializable or
                    // Parcelable for this putExtra call to compile.
                    QuestionDataBean.DataBean bean = new QuestionDataBean.DataBean();
                    bean.page_url = item.page_url;
                    bean.id = item.id;
                    bean.model = 1;
                    bean.share_url = item.share_url;
                    intent.putExtra("bean", bean);

                    holder.itemView.getContext().startActivity(intent);
                }

            }
        });

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_point;
        TextView tv_title;
        TextView tv_type;
        TextView tv_time;
        RelativeLayout rl_container;
        View line;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_point = itemView.findViewById(R.id.iv_point);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_time = itemView.findViewById(R.id.tv_time);
            rl_container = itemView.findViewById(R.id.rl_container);
            line = itemView.findViewById(R.id.line);
        }
    }
}
