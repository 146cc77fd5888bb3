/*
 * Lists the videos of a course in a plain ListView adapter, numbering each row and wiring its edit
 * and delete buttons. Each row reads from the private list at its position. Edit opens VideoEditUI
 * with the video id unless the row shows the review type. Delete posts a PopEvent with the id and
 * position on the default EventBus. addAll and remove change the list and redraw it.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.home.CourseInfoBean;
import com.welvora.zhejiangkoudaishuteacher.event.PopEvent;
import com.welvora.zhejiangkoudaishuteacher.ui.video.view.VideoEditUI;
import com.welvora.zhejiangkoudaishuteacher.adapter.CommonViewHolder;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoAdapter extends BaseAdapter {
    /**
     * Starts empty, so the list shows no rows until addAll is called.
     */
    private List<CourseInfoBean.DataBean.VideoBean> videoBeenList = new ArrayList<>();
    private Context context;

    public VideoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return videoBeenList.size();
    }

    @Override
    public Object getItem(int position) {
        return videoBeenList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so it shifts when an earlier entry is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Passes the recycled convertView, the parent and the item_video layout; the holder's
        // convertView is what this method returns.
        CommonViewHolder cvh = CommonViewHolder.createCVH(convertView, parent, R.layout.item_video);

        TextView edit = cvh.getTv(R.id.edit);
        final TextView typeTv = cvh.getTv(R.id.typess);
        TextView delete = cvh.getTv(R.id.delete);
        TextView titleTv = cvh.getTv(R.id.video_title);
        // Both branches write the type text, so a reused row never keeps the previous video's
        // type.
        if (videoBeenList.get(position).getType() != null) {
            typeTv.setText(videoBeenList.get(position).getType());
        } else {
            typeTv.setText("");
        }
        if (videoBeenList != null && videoBeenList.size() != 0) {

            // position + 1 is added as numbers before the string is joined, so position 0 with the
            // title Intro shows 1.Intro.
            titleTv.setText(position + 1 + "." + videoBeenList.get(position).getTitle());
        }


        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the type text shown at click time, so only a type exactly equal to 审核
                // blocks editing.
                if ("审核".equals(typeTv.getText().toString())) {
                    ToastUtils.showToast("审核中的视频不可编辑");
                } else {
                    Intent intent = new Intent(context, VideoEditUI.class);
                    intent.putExtra("video_id", videoBeenList.get(position).getId());
                    context.startActivity(intent);
                }
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new PopEvent(videoBeenList.get(position).getId(), position));
            }
        });
        return cvh.convertView;
    }

    public void addAll(List<CourseInfoBean.DataBean.VideoBean> videoBeen) {
        videoBeenList.addAll(videoBeen);
        notifyDataSetChanged();
    }

    /**
     * Takes a list index, such as the position the delete button puts in its PopEvent.
     */
    public void remove(int index) {
        videoBeenList.remove(index);
        notifyDataSetChanged();
    }
}
