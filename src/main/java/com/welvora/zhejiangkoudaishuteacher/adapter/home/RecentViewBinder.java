/*
 * Binds recently viewed entries in a multitype list: a title, the class, the video count and a
 * cover image. Tapping a row opens SingleVideoUI for a standalone video, or CourseCatalogUI
 * otherwise, passing the entry id as a String extra. Empty values clear their views so a reused
 * holder never shows the previous entry's text or cover.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.home;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.home.RecentBean;
import com.welvora.zhejiangkoudaishuteacher.ui.course.view.CourseCatalogUI;
import com.welvora.zhejiangkoudaishuteacher.ui.video.view.SingleVideoUI;
import com.welvora.zhejiangkoudaishuteacher.utils.PicassoUtils;
import com.welvora.zhejiangkoudaishuteacher.views.XCRoundRectImageView;

import me.drakeet.multitype.ItemViewBinder;

public class RecentViewBinder extends ItemViewBinder<RecentBean.DataBean.ListBean, RecentViewBinder.RecentHolder> {


    @NonNull
    @Override
    protected RecentHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view=inflater.inflate(R.layout.item_recent,parent,false);
        return new RecentHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final RecentHolder holder, @NonNull final RecentBean.DataBean.ListBean item) {
        // Empty name, class or image values clear those views instead of being set.
        if(!TextUtils.isEmpty(item.getName())){
            holder.recentTitle.setText(item.getName());
        }else{
            holder.recentTitle.setText("");
        }
        if(!TextUtils.isEmpty(item.getClassX())){
            holder.recentCourse.setText(item.getClassX());
        }else{
            holder.recentCourse.setText("");
        }
        // The count is joined into the label as is; a count of 12 reads "当前视频总个数: 12个".
        holder.recentNum.setText("当前视频总个数: "+item.getCount()+"个");
        if(!TextUtils.isEmpty(item.getImage())){
            PicassoUtils.PicassoImg(holder.recentIv.getContext(),item.getImage(),holder.recentIv);
        }else{
            // Clearing the drawable keeps a reused holder from showing the previous row's cover.
            holder.recentIv.setImageDrawable(null);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only 1 counts as standalone and sends video_id; any other value opens the
                // catalogue with course_id. Both ids go as decimal Strings, so id 42 becomes "42".
                if(item.getIs_alone_video() == 1){
                    Intent intent=new Intent(holder.itemView.getContext(), SingleVideoUI.class);
                    intent.putExtra("video_id",""+item.getId());
                    holder.itemView.getContext().startActivity(intent);
                }else{
                    Intent intent=new Intent(holder.itemView.getContext(), CourseCatalogUI.class);
                    intent.putExtra("course_id",""+item.getId());
                    holder.itemView.getContext().startActivity(intent);
                }

            }
        });
    }

    /**
     * Finds the four row views once so each bind only sets values.
     */
    static class RecentHolder extends RecyclerView.ViewHolder {
        private final XCRoundRectImageView recentIv;
        private final TextView recentTitle;
        private final TextView recentCourse;
        private final TextView recentNum;

        public RecentHolder(View itemView) {
            super(itemView);
            recentIv = itemView.findViewById(R.id.recent_iv);
            recentTitle = itemView.findViewById(R.id.recent_title);
            recentCourse = itemView.findViewById(R.id.recent_course);
            recentNum = itemView.findViewById(R.id.recent_num);
        }
    }
}
