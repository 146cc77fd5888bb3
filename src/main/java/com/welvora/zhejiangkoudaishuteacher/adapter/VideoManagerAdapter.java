/*
 * ListView adapter that shows teacher video entries with a cover image, title, course name and
 * type. The list stays null until notifyData supplies one, and getCount reports 0 until then.
 * getView reuses row views, caching their child views in a ViewHolder stored as the view's tag.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.TeacherVideoBean;
import com.welvora.zhejiangkoudaishuteacher.utils.PicassoUtils;
import com.welvora.zhejiangkoudaishuteacher.views.XCRoundRectImageView;

import java.util.List;

public class VideoManagerAdapter extends BaseAdapter{

    private Context context;
    private List<TeacherVideoBean.Data.VideoData> teacherVideoList;

    public VideoManagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return teacherVideoList == null ? 0 : teacherVideoList.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no null guard; ListView only asks for positions below getCount, which is 0
        // while the list is null.
        return teacherVideoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across calls to notifyData.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if(view == null){
            viewHolder = new ViewHolder();
            // Inflated without a parent, so the row gets default layout params instead of those
            // declared on the layout root.
            view = LayoutInflater.from(context).inflate(R.layout.item_video_manager, null);
            viewHolder.courseCover = view.findViewById(R.id.course_cover);
            viewHolder.videoTitle = view.findViewById(R.id.title);
            viewHolder.courseType = view.findViewById(R.id.course_type);
            viewHolder.videoStatus = view.findViewById(R.id.video_status);
            view.setTag(viewHolder);
        }else {
            // For a recycled row the holder comes back from the tag, so findViewById runs only
            // once per row view.
            viewHolder = (ViewHolder) view.getTag();
        }
        PicassoUtils.PicassoImg(context,teacherVideoList.get(i).image,viewHolder.courseCover);
        viewHolder.videoTitle.setText(teacherVideoList.get(i).title);
        viewHolder.courseType.setText(teacherVideoList.get(i).course_name);
        viewHolder.videoStatus.setText(teacherVideoList.get(i).type);
        return view;
    }

    /**
     * Keeps the caller's list reference rather than a copy, then redraws the ListView.
     */
    public void notifyData(List<TeacherVideoBean.Data.VideoData> videoDatas){
        this.teacherVideoList = videoDatas;
        notifyDataSetChanged();
    }

    class ViewHolder{
        XCRoundRectImageView courseCover;
        TextView videoTitle;
        TextView courseType;
        TextView videoStatus;
        TextView priceType;
    }

}
