/*
 * Shows pending applications as swipeable rows in a RecyclerView, one row per GradeNewBean.
 * setList replaces the held items and redraws. onBindViewHolder fills the avatar, name, phone,
 * request text, role text and time, then passes the action button to initOperate. Neither the
 * adapter nor its rows change server data: the remove button posts a DelGradeNewEvent with the
 * bean's id and row position, and tapping a pending action posts the bean itself, both on the
 * default EventBus, so a subscriber has to act on them and then call setList to show the outcome.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.grade;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.GradeNewBean;
import com.welvora.zhejiangkoudaishuteacher.event.grade.DelGradeNewEvent;
import com.welvora.zhejiangkoudaishuteacher.utils.PicassoUtils;
import com.welvora.zhejiangkoudaishuteacher.views.CircleImageView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GradeNewAdapter extends RecyclerView.Adapter<GradeNewAdapter.ViewHolder> {
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Public and owned by the adapter. setList copies the given items in and does not keep the
     * caller's list, so later changes to that list reach the rows only when setList runs again.
     */
    public List<GradeNewBean> data=new ArrayList<>();
    public GradeNewAdapter(Context context){
        this.context=context;
        layoutInflater=LayoutInflater.from(context);
    }
    /**
     * Clears before adding, so the new items fully replace the old ones and an empty list empties
     * the view; a null list fails at addAll.
     */
    public void setList(List<GradeNewBean> list){
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=layoutInflater.inflate(R.layout.item_person_new,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Set on each bind so every reused holder gets the same swipe settings.
        holder.sml_container.setIos(false).setLeftSwipe(true);
        final GradeNewBean bean=data.get(position);
        // A null entry skips all binding, including both click listeners.
        if(bean!=null){
            PicassoUtils.PicassoImg(holder.itemView.getContext(), bean.icon, holder.cv_head);
            holder.tv_name.setText(bean.nickname);
            holder.tv_num.setText(bean.telephone);
            // Role picks the request text and the action label. Roles 1 and 3 set plain text with
            // the "接受" label. Role 2 formats R.string.new_studet_apply through Html.fromHtml, so
            // that resource can carry markup, and uses the "同意" label. Any other role sets neither
            // the text nor the button.
            if(bean.role == 1) {
                holder.tv_content.setText("申请成为"+bean.group_name+"老师");
                initOperate(bean,holder, "接受");
            }else if(bean.role == 2){
                holder.tv_content.setText(Html.fromHtml(String.format(holder.itemView.getContext().getString(R.string.new_studet_apply),"申请成为", bean.group_name,"老师")));
                initOperate(bean,holder, "同意");
            }else if(bean.role == 3){
                holder.tv_content.setText("申请加入"+bean.group_name);
                initOperate(bean,holder, "接受");
            }
            holder.tv_role.setText(bean.content);
            holder.tv_time.setText(bean.create_time);
            holder.ll_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event carries the bean id and the position this row had when it was
                    // bound.
                    EventBus.getDefault().post(new DelGradeNewEvent(bean.id,position));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
    /**
     * 0：未审核、1：已同意、2：已拒绝
     */
    public void initOperate(final GradeNewBean item, ViewHolder holder, String text){
        // Status 0 shows the given label as a button with white text: blue background for role 3,
        // brown for others. Statuses 1 and 2 show a fixed grey label with no background. Each
        // branch sets the colour, background and text, so a reused holder keeps none of the
        // previous row's look. A status outside 0 to 2 changes none of them.
        if(item.status==0){
            if(item.role == 3){
                holder.tv_operate.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.white));
                holder.tv_operate.setBackgroundResource(R.drawable.background_blue5_radio);
            }else{
                holder.tv_operate.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.white));
                holder.tv_operate.setBackgroundResource(R.drawable.background_brown_radio);
            }
            holder.tv_operate.setText(text);
        }else if(item.status==1){
            holder.tv_operate.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.c_66));
            holder.tv_operate.setBackground(null);
            holder.tv_operate.setText("已添加");
        }else if(item.status==2){
            holder.tv_operate.setText("添加失败");
            holder.tv_operate.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.c_66));
            holder.tv_operate.setBackground(null);
        }
        //0：沒审核、1：已同意、2：已拒绝
        if(item.status==0){
            // Only pending rows are clickable. The whole bean is posted, so a GradeNewBean
            // subscriber gets its id, role and status together.
            holder.tv_operate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(item);
                }
            });
        }else{
            // recycled holders must not keep a listener from an earlier item
            holder.tv_operate.setOnClickListener(null);
        }
    }

    /**
     * Looks up each row view once when the holder is created, so binding only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_remove;
        CircleImageView cv_head;
        TextView tv_name;
        TextView tv_num;
        TextView tv_content;
        TextView tv_role;
        TextView tv_operate;
        TextView tv_time;
        SwipeMenuLayout sml_container;
        public ViewHolder(View itemView) {
            super(itemView);
            cv_head= (CircleImageView) itemView.findViewById(R.id.cv_head);
            tv_name= (TextView) itemView.findViewById(R.id.tv_name);
            tv_num= (TextView) itemView.findViewById(R.id.tv_num);
            tv_content= (TextView) itemView.findViewById(R.id.tv_content);
            tv_role = (TextView) itemView.findViewById(R.id.tv_role);
            tv_operate= (TextView) itemView.findViewById(R.id.tv_operate);
            tv_time= (TextView) itemView.findViewById(R.id.tv_time);
            ll_remove= (LinearLayout) itemView.findViewById(R.id.ll_remove);
            sml_container= (SwipeMenuLayout) itemView.findViewById(R.id.sml_container);
        }
    }
}
