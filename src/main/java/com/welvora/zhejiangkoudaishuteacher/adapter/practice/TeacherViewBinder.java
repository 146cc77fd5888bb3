/*
 * Binds a TeacherBean into a swipeable member row showing avatar, nickname with name, and class
 * name, with convert and remove actions in its swipe menu. onBindViewHolder combines the
 * binder-wide role field with each item's type. A type-1 row shows the role icon and is never
 * swipeable; other rows can be swiped open only when role is 1. The two actions post
 * ConvertClassEvent or DelMemberEvent on the default EventBus, carrying the displayed name text
 * rather than the raw fields.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.practice;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.TeacherBean;
import com.welvora.zhejiangkoudaishuteacher.event.ConvertClassEvent;
import com.welvora.zhejiangkoudaishuteacher.event.DelMemberEvent;
import com.welvora.zhejiangkoudaishuteacher.utils.PicassoUtils;
import com.welvora.zhejiangkoudaishuteacher.views.CircleImageView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class TeacherViewBinder extends ItemViewBinder<TeacherBean, TeacherViewBinder.ViewHolder> {
    /**
     * Set by the binder's owner and read on every bind, so it applies to all rows alike.
     */
    public int role;
    public int model;
    public static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView cv_head;
        TextView tv_name, tv_subject;
        LinearLayout ll_remove, ll_convert;
        SwipeMenuLayout sml_container;
        ImageView iv_role;
        float actionWidth = 0;

        public ViewHolder(View itemView) {
            super(itemView);
            cv_head = (CircleImageView) itemView.findViewById(R.id.cv_head);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_subject = (TextView) itemView.findViewById(R.id.tv_subject);
            iv_role = (ImageView) itemView.findViewById(R.id.iv_role);
            ll_convert = (LinearLayout) itemView.findViewById(R.id.ll_convert);
            ll_remove = (LinearLayout) itemView.findViewById(R.id.ll_remove);
            sml_container = (SwipeMenuLayout) itemView.findViewById(R.id.sml_container);
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_teacher_real, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final TeacherBean item) {
        PicassoUtils.PicassoImg(holder.itemView.getContext(), item.icon, holder.cv_head);
        if (role == 1) {
            // Under role 1, a type-1 teacher keeps swipe off and shows iv_role, so its convert and
            // remove actions cannot be swiped open. Other teachers get the same left swipe as
            // StudentViewBinder.
            if (item.type == 1) {
                holder.sml_container.setSwipeEnable(false);
                holder.iv_role.setVisibility(View.VISIBLE);
            } else {
                holder.sml_container.setIos(false).setLeftSwipe(true);
                holder.sml_container.setSwipeEnable(true);
                holder.iv_role.setVisibility(View.GONE);
            }
        } else {
            // Outside role 1, iv_role still follows type, but no row can be swiped.
            if (item.type == 1) {
                holder.iv_role.setVisibility(View.VISIBLE);
            } else {
                holder.iv_role.setVisibility(View.GONE);
            }
            holder.sml_container.setSwipeEnable(false);
        }
        // Nickname A and name B display as A(B); both click handlers below reuse this combined
        // text.
        holder.tv_name.setText(item.nickname + "(" + item.name + ")");
        holder.tv_subject.setText(item.class_name);
        holder.ll_convert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is read from tv_name when clicked, so the event gets the combined A(B)
                // text together with item.user_id.
                EventBus.getDefault().post(new ConvertClassEvent(item.user_id, holder.tv_name.getText().toString()));
            }
        });
        holder.ll_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading the layout position on click keeps it current after rows move. 1 is
                // passed where StudentViewBinder passes 0, and item.id identifies the member.
                int position = holder.getLayoutPosition();
                EventBus.getDefault().post(new DelMemberEvent(item.id, position, 1,holder.tv_name.getText().toString()));
            }
        });
    }
}
