/*
 * Binds OrganizationNewBean invitations in a swipeable row: head image, organization name, the
 * date part of the creation time, a line built from the name, and an operate button styled by the
 * isAgree value. Two actions leave through the default EventBus: tapping the operate button on an
 * item whose isAgree is not 1 posts the bean itself, and tapping the ll_remove view posts a
 * DelGradeNewEvent with the item id and row position.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.organization;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.organization.OrganizationNewBean;
import com.welvora.zhejiangkoudaishuteacher.event.grade.DelGradeNewEvent;
import com.welvora.zhejiangkoudaishuteacher.views.CircleImageView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class OrgnaizationNewListViewBinder
        extends ItemViewBinder<OrganizationNewBean, OrgnaizationNewListViewBinder.ViewHolder> {

    public  int    model;
    public int selectId;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_organization_new, parent, false);
        return new ViewHolder(root);
    }


    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final OrganizationNewBean item) {
        // The swipe settings are applied on every bind so a reused holder always gets the same
        // configuration.
        holder.sml_container.setIos(false).setLeftSwipe(true);
        RequestOptions options = new RequestOptions();
        options.centerCrop().placeholder(R.mipmap.classholder).error(R.mipmap.classholder);
        Glide.with(holder.itemView.getContext()).load(item.getOrgUrl()).apply(options).into(holder.cv_head);
        holder.tv_name.setText(item.getOrgName());
        // Only the text before the first space is shown, e.g. "a b" shows "a". A value made only
        // of spaces splits into an empty array, which the length check keeps from being indexed.
        String[] date = item.getCreateTime().split(" ");
        if (date.length > 0) {
            holder.tv_time.setText(date[0]);
        }

        holder.tv_content.setText("邀请您入驻" + item.getOrgName());
        // An isAgree of 1 gets grey text with no background; any other value gets white text on
        // the brown rounded background. Both branches set color, background and text, since a
        // recycled row may carry the other state.
        if (item.getIsAgree() == 1) {
            holder.tv_operate.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.c_66));
            holder.tv_operate.setBackground(null);
            holder.tv_operate.setText("已添加");
        } else {
            holder.tv_operate.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.white));
            holder.tv_operate.setBackgroundResource(R.drawable.background_brown_radio);
            holder.tv_operate.setText("同意");

        }
        holder.tv_operate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is checked when tapped, not at bind, so the item's current isAgree
                // decides whether the bean is posted.
                if (item.getIsAgree() != 1) {
                    EventBus.getDefault().post(item);
                }
            }
        });
        holder.ll_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLayoutPosition is read at tap time, so the event carries the row's position
                // as it is laid out then, along with the id.
                EventBus.getDefault().post(new DelGradeNewEvent(item.getId(), holder.getLayoutPosition()));
            }
        });

    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        LinearLayout ll_remove;
        CircleImageView cv_head;
        TextView tv_operate;
        SwipeMenuLayout  sml_container;
        TextView      tv_content;
        TextView tv_time;
        public ViewHolder(View itemView) {
            super(itemView);
            cv_head = (CircleImageView) itemView.findViewById(R.id.cv_head);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_operate = (TextView) itemView.findViewById(R.id.tv_operate);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            sml_container = (SwipeMenuLayout) itemView.findViewById(R.id.sml_container);

            ll_remove = (LinearLayout) itemView.findViewById(R.id.ll_remove);

        }
    }
}
