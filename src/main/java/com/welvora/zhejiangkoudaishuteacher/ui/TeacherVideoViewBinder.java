/*
 * Binds video entries into a MultiType-backed RecyclerView. onCreateViewHolder inflates the item
 * layout and the ViewHolder looks up its views once. onBindViewHolder fills the cover, title,
 * course name, type and a price line, and makes a tap open SingleVideoUI with the video's id. The
 * context used for the click is taken from the bound item view on each bind.
 */
package com.welvora.zhejiangkoudaishuteacher.ui;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.TeacherVideoBean;
import com.welvora.zhejiangkoudaishuteacher.ui.video.view.SingleVideoUI;
import com.welvora.zhejiangkoudaishuteacher.utils.PicassoUtils;
import com.welvora.zhejiangkoudaishuteacher.views.XCRoundRectImageView;

import me.drakeet.multitype.ItemViewBinder;

public class TeacherVideoViewBinder extends ItemViewBinder<TeacherVideoBean.Data.VideoData, TeacherVideoViewBinder.ViewHolder> {

    /**
     * Overwritten on every bind and read by the click listener at click time, so it holds the
     * context of the most recently bound item.
     */
    Context context;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        View view = inflater.inflate(R.layout.item_video_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull TeacherVideoBean.Data.VideoData item) {
        context = holder.itemView.getContext();
        PicassoUtils.PicassoImg(context,item.image,holder.xv_cover);
        holder.tv_title.setText(item.title);
        holder.tv_level.setText(item.course_name);
        holder.tv_status.setText(item.type);
        // Joins the three prices into one line; for example, 1, 20 and 200 give "1元/1天 20元/30天
        // 200元/365天 ".
        holder.tv_describe.setText(item.price+"元/1天 "+item.month_price+"元/30天 "+item.year_price+"元/365天 ");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SingleVideoUI.class);
                // The id is read from the item captured at bind time and passed under the key
                // "video_id".
                intent.putExtra("video_id",item.id);
                context.startActivity(intent);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        XCRoundRectImageView xv_cover;
        TextView tv_title,tv_level,tv_status,tv_describe;

        public ViewHolder(View itemView) {
            super(itemView);
            xv_cover =itemView.findViewById(R.id.xv_cover);
            tv_title =itemView.findViewById(R.id.tv_title);
            tv_level =itemView.findViewById(R.id.tv_level);
            tv_status =itemView.findViewById(R.id.tv_status);
            tv_describe =itemView.findViewById(R.id.tv_describe);
        }
    }
}
