/*
 * Binds comment rows from CommentBean entries: the student's nickname, the content, the video
 * name, the time and an avatar loaded with Picasso. Each row shows either the existing reply or a
 * reply button. Tapping that button posts a ReplyEvent with the comment id on the default
 * EventBus; the adapter itself sends no reply.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.home;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.home.CommentBean;
import com.welvora.zhejiangkoudaishuteacher.event.ReplyEvent;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * lists holds the adapter's list, the one passed to the constructor or the base class's own when
 * null. addAll and clear change that list and then notify.
 */
public class CommentsAdapter extends BaseQuickAdapter<CommentBean.DataBeanX.DataBean,BaseViewHolder> {
    private List<CommentBean.DataBeanX.DataBean> lists;
    public CommentsAdapter(@LayoutRes int layoutResId, @Nullable List<CommentBean.DataBeanX.DataBean> data) {
        super(layoutResId, data);
        lists=getData();
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommentBean.DataBeanX.DataBean item) {

        helper.setText(R.id.teacher_name,item.getStudent_nickname());
        helper.setText(R.id.content,item.getContent());
        helper.setText(R.id.video,"评价对象: "+ item.getVideo_name());
        helper.setText(R.id.time, item.getCreate_time());
        ImageView photo = helper.getView(R.id.photo);
        TextView reply = (TextView) helper.getView(R.id.reply);
        RelativeLayout replyRl = (RelativeLayout) helper.getView(R.id.reply_rl);
        TextView replyTv = (TextView) helper.getView(R.id.reply_tv);
        // A null or empty reply shows the button and hides the reply box. Otherwise the reply text
        // is shown and the button hidden, so exactly one of the two is visible.
        if(TextUtils.isEmpty(item.getReply())) {
            replyRl.setVisibility(View.GONE);
            reply.setVisibility(View.VISIBLE);
        }else{
            replyRl.setVisibility(View.VISIBLE);
            replyTv.setText(item.getReply());
            reply.setVisibility(View.GONE);
        }
        // On the else path, any pending Picasso load for this reused ImageView is cancelled before
        // the default image is set, so a late result from an earlier row cannot replace it. The
        // same image also serves as Picasso's placeholder and error image.
        if(item.getTeacher_image()!=null&&!TextUtils.isEmpty(item.getStudent_icon())) {
            Picasso.with(photo.getContext())
                    .load(item.getStudent_icon())
                    .fit()
                    .placeholder(R.mipmap.maozi)
                    .error(R.mipmap.maozi)
                    .into(photo);
        }else{
            Picasso.with(photo.getContext()).cancelRequest(photo);
            photo.setImageResource(R.mipmap.maozi);
        }
        // Set on each bind so the row height follows its content, which grows or shrinks with the
        // reply box.
        helper.itemView.getLayoutParams().height= ViewGroup.LayoutParams.WRAP_CONTENT;
        reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the comment id is sent; the subscriber must find the rest itself.
                EventBus.getDefault().post(new ReplyEvent(item.getId()));
            }
        });
    }

    public void addAll(List<CommentBean.DataBeanX.DataBean> list){
        lists.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        lists.clear();
        notifyDataSetChanged();
    }
}
