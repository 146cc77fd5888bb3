/*
 * Shows student reviews in a list. Each row loads the avatar, a masked nickname, the date part of
 * the creation time, the score as text and as stars, the reviewed video name, the comment and,
 * when present, the teacher's reply. Rows are reused through a ViewHolder, so every field is set
 * again on each call, and notifyData swaps in a new list and redraws.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.UserCommentBean;
import com.welvora.zhejiangkoudaishuteacher.utils.DecimalUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.PicassoUtils;
import com.welvora.zhejiangkoudaishuteacher.views.CircleImageView;
import com.welvora.zhejiangkoudaishuteacher.views.RatingBar;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

    private List<UserCommentBean.Data.CommentData> datas;

    private Context context;

    public CommentAdapter(Context context,List<UserCommentBean.Data.CommentData> datas){
        this.context = context;
        this.datas = datas;
    }
    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_item, null);
            holder.userAvatar = convertView.findViewById(R.id.user_avatar);
            holder.ratingBar = convertView.findViewById(R.id.rb1);
            holder.nickName = convertView.findViewById(R.id.nick_name);
            holder.videoName = convertView.findViewById(R.id.evaluate_obj);
            holder.time = convertView.findViewById(R.id.time);
            holder.content = convertView.findViewById(R.id.content);
            holder.singleScore = convertView.findViewById(R.id.score);
            holder.replyContent = convertView.findViewById(R.id.replay_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PicassoUtils.PicassoImg(context, datas.get(position).student_icon, holder.userAvatar);
        String nickName = datas.get(position).student_nickname;
        // Keeps only the first and last character around four asterisks, e.g. "Alice" becomes
        // "A****e"; a one-character name shows that character twice, as in "A****A".
        holder.nickName.setText(nickName.substring(0, 1) + "****" + nickName.substring(nickName.length() - 1, nickName.length()));
        // Keeps the text before the first space, so a time stored as "day time" shows only the day
        // part.
        holder.time.setText(datas.get(position).create_time.split(" ")[0]);
        // Concatenating with "" turns the star value into a string for DecimalUtils.decimalFormat,
        // and its result is shown as the score text.
        holder.singleScore.setText(DecimalUtils.decimalFormat(""+datas.get(position).star));
        holder.videoName.setText("评价对象：" + datas.get(position).video_name);
        holder.ratingBar.setStar(datas.get(position).star);
        // Stops the star bar from taking clicks, so it only displays the score.
        holder.ratingBar.setClickable(false);
        holder.content.setText(datas.get(position).content);
        // The reply line shows only for a non-null reply whose text is not blank after trimming.
        // The else branch hides it again, because a reused row may still show the previous
        // review's reply.
        if (datas.get(position).reply != null && !datas.get(position).reply.trim().equals("")) {
            holder.replyContent.setVisibility(View.VISIBLE);
            holder.replyContent.setText("老师回复：" + datas.get(position).reply);
        } else {
            holder.replyContent.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        CircleImageView userAvatar;
        TextView nickName,videoName,time,content,singleScore,replyContent;
        RatingBar ratingBar;
    }

    /**
     * Replaces the whole list reference and redraws; the list must not be null, since getCount
     * calls size on it directly.
     */
    public void notifyData(List<UserCommentBean.Data.CommentData> datas){
        this.datas = datas;
        notifyDataSetChanged();
    }
}
