/*
 * Binds one student row in the class's student list. The layout `item_praxis_detail_stu` is shared
 * with the header binder, so header-only views are hidden here. A finished student shows rank,
 * correct rate and time used, and an unfinished one shows "- -" in all three. Tapping a row opens
 * `PraxisResultUI`, passing the student as JSON plus the paper type and the paper and group ids.
 * These must be set through `setId` and `setPaperType` before rows are tapped, or the extras are
 * empty.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.practice;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PraxisResultBean;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.PraxisResultUI;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.JsonUtil;

import me.drakeet.multitype.ItemViewBinder;

public class PraxisDetailStuListViewBinder extends ItemViewBinder<PraxisResultBean.DataBean.InfoBean.StudentListBean, PraxisDetailStuListViewBinder.ViewHolder> {
    public int finishType;//分别代表已完成与未完成
    private String paper_id;
    private String group_id;
    private int paperType;

    /**
     * Stored for the click intent only. Values set later apply to clicks made afterwards, because
     * the handler reads the fields when tapped.
     */
    public void setId(String paper_id, String group_id) {
        this.paper_id = paper_id;
        this.group_id = group_id;
    }

    public void setPaperType(int paperType) {
        this.paperType = paperType;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_praxis_detail_stu, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull PraxisResultBean.DataBean.InfoBean.StudentListBean studentListBean) {

        // Hides the container and sort icons that the shared layout uses in its header role.
        holder.rl_container.setVisibility(View.GONE);
        holder.iv_sort_rate.setVisibility(View.GONE);
        holder.iv_sort_time.setVisibility(View.GONE);
        holder.tvName.setText(studentListBean.getNickname());
        // `getDimension` returns pixels, so the size is applied as `COMPLEX_UNIT_PX` to avoid
        // scaling it a second time.
        holder.tvName.setTextColor(ContextCompat.getColor(holder.tvRank.getContext(), R.color.black));
        holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.tvRank.getContext().getResources().getDimension(R.dimen.dm028));

        // Only `is_finish` equal to 1 counts as finished. Any other value shows placeholders.
        if (studentListBean.getIs_finish() == 1) {
            // Rank is derived from the adapter position, so two items are expected before the
            // first student. For example, position 3 shows rank 1.
            holder.tvRank.setText(String.valueOf(holder.getLayoutPosition() - 2));
            holder.tvRank.setTextColor(ContextCompat.getColor(holder.tvRank.getContext(), R.color.black));
            holder.tvRank.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.tvRank.getContext().getResources().getDimension(R.dimen.dm028));

            // The rate is shown with a percent sign appended, so 85 becomes "85%".
            holder.tvAccuracy.setText(studentListBean.getCorrect_rate() + "%");
            holder.tvAccuracy.setTextColor(ContextCompat.getColor(holder.tvRank.getContext(), R.color.black));
            holder.tvAccuracy.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.tvRank.getContext().getResources().getDimension(R.dimen.dm028));

            String time = CommonUtils.computeTime(studentListBean.use_time);
            holder.tv_usetime.setText(time);
            holder.tv_usetime.setTextColor(ContextCompat.getColor(holder.tv_usetime.getContext(), R.color.black));

        } else {
            // Unfinished students have no rank, rate or time, so each cell shows the same dash
            // placeholder.
            holder.tvRank.setText("- -");
            holder.tvRank.setTextColor(ContextCompat.getColor(holder.tvRank.getContext(), R.color.black));

            holder.tvAccuracy.setText("- -");
            holder.tvAccuracy.setTextColor(ContextCompat.getColor(holder.tvRank.getContext(), R.color.black));

            holder.tv_usetime.setText("- -");
            holder.tv_usetime.setTextColor(ContextCompat.getColor(holder.tv_usetime.getContext(), R.color.black));


        }
        // Each bind installs a new listener that captures this row's student. A reused holder
        // therefore opens the student it currently shows.
        holder.item.setOnClickListener(new View.OnClickListener() { // 单个学生比对答案
            @Override
            public void onClick(View v) {
                holder.item.getContext().startActivity(new Intent(holder.item.getContext(), PraxisResultUI.class).putExtra("student_list", JsonUtil.toJson(studentListBean))
                        .putExtra("paperType", paperType)
                        .putExtra("paper_id", paper_id)
                        .putExtra("group_id", group_id));
            }
        });
    }

    /**
     * Caches the row's views. The sort icons and container exist because the layout is shared with
     * the header binder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout item;
        RelativeLayout rl_container;
        TextView tvRank;
        TextView tvName;
        TextView tvAccuracy;
        TextView tv_usetime;
        ImageView iv_sort_rate;
        ImageView iv_sort_time;

        ViewHolder(View itemView) {
            super(itemView);
            item = (LinearLayout) itemView.findViewById(R.id.ll_item);
            rl_container = (RelativeLayout) itemView.findViewById(R.id.rl_container);
            tvRank = (TextView) itemView.findViewById(R.id.tv_rank);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvAccuracy = (TextView) itemView.findViewById(R.id.tv_accuracy);
            tv_usetime = (TextView) itemView.findViewById(R.id.tv_usetime);
            iv_sort_rate = (ImageView) itemView.findViewById(R.id.iv_sort_rate);
            iv_sort_time = (ImageView) itemView.findViewById(R.id.iv_sort_time);
        }
    }

}
