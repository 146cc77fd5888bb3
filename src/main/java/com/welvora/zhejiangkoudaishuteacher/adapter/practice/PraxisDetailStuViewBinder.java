/*
 * Binds the header row above the student list. It has three controls: a finished/unfinished
 * toggle, sort by correct rate, and sort by time used. Each click flips that control's state field
 * between 1 and 2 and posts `SortEvent(kind, value)`, where kind 1 is the finish filter, 2 is rate
 * and 3 is time. The binder only updates the label, icon and column colour, and whoever subscribes
 * to the event does the filtering and sorting. The starting state comes from `setSort`. With a
 * value other than 1 or 2, a click does nothing.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.practice;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PraxisDetailStu;
import com.welvora.zhejiangkoudaishuteacher.event.SortEvent;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class PraxisDetailStuViewBinder extends ItemViewBinder<PraxisDetailStu, PraxisDetailStuViewBinder.ViewHolder> {
    /**
     * Each holds 1 or 2, and each click handler flips its own field. Bind sets no label or icon
     * from these fields; the views change only inside the handlers.
     */
    public int rateSort;
    public int timeSort;
    public int finishType;//分别代表已完成与未完成

    /**
     * Sets all three starting states. For example, `setSort(1, 1, 1)` starts with ascending rate,
     * ascending time and finished.
     */
    public void setSort(int rateSort, int timeSort, int finishType) {
        this.rateSort = rateSort;
        this.timeSort = timeSort;
        this.finishType = finishType;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_praxis_detail_stu, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull PraxisDetailStu praxisDetailStu) {
        // Hides the arrow that the shared row layout shows in student rows.
        holder.ivRight.setVisibility(View.INVISIBLE);

        holder.ll_qiehuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with `finishType` 1, a click sets it to 2, posts `SortEvent(1, 2)` and
                // shows the unfinished label. The next click reverses all three.
                if (finishType == 1) {   //已完成==>未完成
                    finishType = 2;
                    EventBus.getDefault().post(new SortEvent(1, 2));
                    holder.tv_finish_type.setText("未完成");

                } else if (finishType == 2) {  //未完成==>已完成
                    finishType = 1;
                    EventBus.getDefault().post(new SortEvent(1, 1));
                    holder.tv_finish_type.setText("已完成");

                }
            }
        });

        holder.ll_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both branches turn the rate header blue and the time header grey, so whichever
                // column was last sorted stays highlighted. For example, from 1 the click posts
                // `SortEvent(2, 2)` and shows the descending icon.
                if (rateSort == 1) {  //正序==>倒序
                    rateSort = 2;
                    EventBus.getDefault().post(new SortEvent(2, rateSort));
                    holder.iv_sort_rate.setImageResource(R.mipmap.daoxu);
                    holder.tv_accuracy.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.blue));
                    holder.tv_usetime.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.hint));

                } else if (rateSort == 2) {  //倒序==>正序
                    rateSort = 1;
                    EventBus.getDefault().post(new SortEvent(2, rateSort));
                    holder.iv_sort_rate.setImageResource(R.mipmap.zhengxu);
                    holder.tv_accuracy.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.blue));
                    holder.tv_usetime.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.hint));

                }
            }
        });
        holder.ll_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the rate handler with kind 3 and the colours swapped, so the time header
                // turns blue and the rate header grey.
                if (timeSort == 1) {
                    timeSort = 2;
                    EventBus.getDefault().post(new SortEvent(3, timeSort));
                    holder.iv_sort_time.setImageResource(R.mipmap.daoxu);
                    holder.tv_accuracy.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.hint));
                    holder.tv_usetime.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.blue));

                } else if (timeSort == 2) {
                    timeSort = 1;
                    EventBus.getDefault().post(new SortEvent(3, timeSort));
                    holder.iv_sort_time.setImageResource(R.mipmap.zhengxu);
                    holder.tv_accuracy.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.hint));
                    holder.tv_usetime.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.blue));
                }

            }
        });

    }

    /**
     * Caches the header controls. `iv_qiehuan` is looked up but never changed by this binder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivRight;
        ImageView iv_sort_rate;
        ImageView iv_sort_time;
        ImageView iv_qiehuan;
        TextView tv_finish_type;
        TextView tv_accuracy;
        TextView tv_usetime;
        LinearLayout ll_qiehuan;
        LinearLayout ll_rate;
        LinearLayout ll_time;

        ViewHolder(View itemView) {
            super(itemView);
            ivRight = (ImageView) itemView.findViewById(R.id.iv_right);
            iv_sort_rate = (ImageView) itemView.findViewById(R.id.iv_sort_rate);
            iv_sort_time = (ImageView) itemView.findViewById(R.id.iv_sort_time);
            iv_qiehuan = (ImageView) itemView.findViewById(R.id.iv_qiehuan);
            tv_finish_type = (TextView) itemView.findViewById(R.id.tv_finish_type);
            tv_accuracy = (TextView) itemView.findViewById(R.id.tv_accuracy);
            tv_usetime = (TextView) itemView.findViewById(R.id.tv_usetime);
            ll_qiehuan = (LinearLayout) itemView.findViewById(R.id.ll_qiehuan);
            ll_rate = (LinearLayout) itemView.findViewById(R.id.ll_rate);
            ll_time = (LinearLayout) itemView.findViewById(R.id.ll_time);
        }
    }
}
