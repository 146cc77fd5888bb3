/*
 * Binds a GradeNewBean request into a row showing the requester's avatar, nickname, phone, a
 * request line and an operate button. onBindViewHolder fills the fixed fields and picks the
 * request text by item.role, then passes the button label to initOperate. initOperate styles the
 * button by item.status. Only a pending request (status 0) gets a click listener; it posts the
 * bean itself on the default EventBus, so the reaction happens in whichever subscriber receives
 * GradeNewBean.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.practice;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.GradeNewBean;
import com.welvora.zhejiangkoudaishuteacher.utils.PicassoUtils;
import com.welvora.zhejiangkoudaishuteacher.views.CircleImageView;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class StudentNewViewBinder extends ItemViewBinder<GradeNewBean, StudentNewViewBinder.ViewHolder> {
    public int role;
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_student_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull GradeNewBean item) {
        PicassoUtils.PicassoImg(holder.itemView.getContext(), item.icon, holder.cv_head);
        holder.tv_name.setText(item.nickname);
        // The phone number is shown in tv_num as given, with no formatting.
        holder.tv_num.setText(item.telephone);

        // Roles 1 and 3 get plain concatenated text, while role 2 uses an HTML string resource.
        // Only these three roles reach initOperate.
        if (item.role==1){
            holder.tv_content.setText("申请成为"+item.group_name+"老师");
            initOperate(item,holder,"接受");
        }
        else if (item.role==2){
            // The new_studet_apply resource is used as a format string that takes the three
            // strings in order. Its result is parsed by Html.fromHtml, so any markup in the
            // resource styles the displayed text.
            holder.tv_content.setText(Html.fromHtml(String.format(holder.itemView.getContext().getString(R.string.new_studet_apply), "申请成为", item.group_name, "老师")));
            initOperate(item,holder,"同意");
        }
        else if (item.role==3){
            holder.tv_content.setText("申请加入"+item.group_name);
            initOperate(item,holder,"接受");
        }

        // tv_role always shows item.content, whichever role branch ran above.
        holder.tv_role.setText(item.content);

    }

    /**
     * Styles tv_operate from item.status and sets or clears its click. name is the label shown
     * only while the request is pending: 接受 for roles 1 and 3, 同意 for role 2.
     */
    public void initOperate(final GradeNewBean item,ViewHolder holder,String name){
        //0待接受1已添加2添加失败
        if (item.status==0){
            // Pending role-3 requests get the blue rounded background, and pending role 1 and 2
            // requests get the brown one; both use white text.
            if (item.role==3) {
                holder.tv_operate.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.white));
                holder.tv_operate.setBackgroundResource(R.drawable.background_blue5_radio);
            }
            else {
                holder.tv_operate.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.white));
                holder.tv_operate.setBackgroundResource(R.drawable.background_brown_radio);
            }
            holder.tv_operate.setText(name);
        }
        else if (item.status==1){
            holder.tv_operate.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.c_66));
            // Clearing the background removes the pending-state drawable that a recycled holder
            // may still carry.
            holder.tv_operate.setBackground(null);
            holder.tv_operate.setText("已添加");
        }
        else if (item.status==2){
            holder.tv_operate.setText("添加失败");
            holder.tv_operate.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.c_66));
            holder.tv_operate.setBackground(null);
        }

        // Status is checked a second time here so that a listener is attached only to pending
        // requests.
        if (item.status==0){
            holder.tv_operate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean itself is the event object, so the subscriber receives the whole
                    // request, including its role and status.
                    EventBus.getDefault().post(item);
                }
            });
        }
        else {
            // a recycled holder must not keep the listener of a previous item
            holder.tv_operate.setOnClickListener(null);
        }
    }

    /**
     * Looks up the six views once per inflated row, so binding does not repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView cv_head;
        TextView tv_name, tv_num,tv_content,tv_role,tv_operate;

        public ViewHolder(View itemView) {
            super(itemView);
            cv_head = (CircleImageView) itemView.findViewById(R.id.cv_head);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_content=itemView.findViewById(R.id.tv_content);
            tv_role=itemView.findViewById(R.id.tv_role);
            tv_operate=itemView.findViewById(R.id.tv_operate);
        }
    }
}
