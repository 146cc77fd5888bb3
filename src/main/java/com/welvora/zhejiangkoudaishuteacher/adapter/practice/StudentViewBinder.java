/*
 * Binds a StudentBean into a swipeable member row with avatar and nickname; its hidden remove
 * action posts a DelMemberEvent on the default EventBus. The public role field is set on the
 * binder by its owner and decides, for every row alike, whether swiping is allowed. Only role 1
 * enables the left swipe that reveals the menu. The convert action and role icon in the layout are
 * hidden on every bind.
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
import com.welvora.zhejiangkoudaishuteacher.bean.practice.StudentBean;
import com.welvora.zhejiangkoudaishuteacher.event.DelMemberEvent;
import com.welvora.zhejiangkoudaishuteacher.utils.PicassoUtils;
import com.welvora.zhejiangkoudaishuteacher.views.CircleImageView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class StudentViewBinder extends ItemViewBinder<StudentBean, StudentViewBinder.ViewHolder> {
    /**
     * Read at bind time, so a change only affects rows when they are next bound.
     */
    public int role;
    public int model;
    public static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView cv_head;
        TextView tv_name;
        ImageView iv_role;
        LinearLayout ll_remove, ll_convert;
        SwipeMenuLayout sml_container;
        float actionWidth = 0;

        public ViewHolder(View itemView) {
            super(itemView);
            cv_head = (CircleImageView) itemView.findViewById(R.id.cv_head);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_role = (ImageView) itemView.findViewById(R.id.iv_role);
            ll_convert = (LinearLayout) itemView.findViewById(R.id.ll_convert);
            ll_remove = (LinearLayout) itemView.findViewById(R.id.ll_remove);
            sml_container = (SwipeMenuLayout) itemView.findViewById(R.id.sml_container);
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_student, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final StudentBean item) {
        PicassoUtils.PicassoImg(holder.itemView.getContext(), item.icon, holder.cv_head);
        holder.tv_name.setText(item.nickname);
        // setIos(false) and setLeftSwipe(true) configure the SwipeMenuLayout before swiping is
        // enabled. Every other role disables swiping, so the menu cannot be swiped open.
        if (role == 1) {
            holder.sml_container.setIos(false).setLeftSwipe(true);
            holder.sml_container.setSwipeEnable(true);
        } else {
            holder.sml_container.setSwipeEnable(false);
        }
        // Both views are hidden on each bind rather than once, because a recycled holder keeps
        // whatever visibility it had before.
        holder.ll_convert.setVisibility(View.GONE);
        holder.iv_role.setVisibility(View.GONE);

        holder.ll_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than bind time, because rows shift
                // after inserts or removals. The event carries the student id, that position, 0 as
                // its third value, and the raw nickname.
                int position = holder.getLayoutPosition();
//        你需要remove这个bean数据源
                EventBus.getDefault().post(new DelMemberEvent(item.id, position, 0,item.nickname));
            }
        });
    }
}
