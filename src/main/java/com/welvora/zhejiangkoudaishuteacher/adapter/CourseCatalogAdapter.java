/*
 * Binds course videos to ListView rows using the view-holder pattern. Each row is inflated once,
 * its two TextViews are kept in the tag, and a reused row only gets new text.
 * notifyCourseVideoList swaps in a whole new list and redraws; a null list shows no rows.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.CourseDetailBean;

import java.util.List;

/**
 * 课程目录:每行是序号加视频标题,右边是视频状态(审核中、审核驳回、已下架)
 */
public class CourseCatalogAdapter extends BaseAdapter {
    private Context context;
    private List<CourseDetailBean.Data.Video> videoList;

    public CourseCatalogAdapter(Context context, List<CourseDetailBean.Data.Video> videoList) {
        this.context = context;
        this.videoList = videoList;
    }

    @Override
    public int getCount() {
        return videoList == null ? 0 : videoList.size();
    }

    @Override
    public Object getItem(int position) {
        return videoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_course_catalog, viewGroup, false);
            viewHolder.videoTitle = (TextView) view.findViewById(R.id.video_title);
            viewHolder.videoStatus = (TextView) view.findViewById(R.id.video_status);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        CourseDetailBean.Data.Video video = videoList.get(position);
        // Numbering starts at 1: position 0 shows "1." before the title.
        viewHolder.videoTitle.setText((position + 1) + "." + video.title);
        // Starts empty and is always set, so a recycled row never keeps the previous video's
        // label.
        String status = "";
        // The first match wins. is_checked "0" gives 审核中 and "2" gives 审核驳回, and shelf status is
        // checked only after those. So a video with is_checked "0" and status_shelves "0" shows
        // 审核中, not 已下架, and any other combination leaves the label empty.
        if ("0".equals(video.is_checked)) {
            status = "审核中";
        } else if ("2".equals(video.is_checked)) {
            status = "审核驳回";
        } else if ("0".equals(video.status_shelves)) {
            status = "已下架";
        }
        viewHolder.videoStatus.setText(status);
        return view;
    }

    /**
     * 换成新的视频列表并刷新
     */
    public void notifyCourseVideoList(List<CourseDetailBean.Data.Video> videoList) {
        this.videoList = videoList;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView videoTitle;
        TextView videoStatus;
    }
}
