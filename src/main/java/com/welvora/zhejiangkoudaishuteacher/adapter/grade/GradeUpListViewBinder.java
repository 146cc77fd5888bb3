/*
 * Binds ClassBean rows in a multitype list. Each row shows a name and class code, has a checkbox,
 * and opens GradeDetailUI when tapped. Only one class is selected at a time. selectId holds the
 * chosen class id, or 0 for none. Each bind sets the checkbox and item.isSelect from selectId. A
 * checkbox tap updates selectId and posts a GradeUpSelectEvent with the item and the new id.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.grade;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ClassBean;
import com.welvora.zhejiangkoudaishuteacher.event.grade.GradeUpSelectEvent;
import com.welvora.zhejiangkoudaishuteacher.ui.grade.GradeDetailUI;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class GradeUpListViewBinder extends ItemViewBinder<ClassBean,GradeUpListViewBinder.ViewHolder> {
    /**
     * Public so the owner can preset or read the selection. Because 0 means "none", a class whose
     * id is 0 shows as selected when nothing is chosen.
     */
    public int selectId;
    public int model;
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view=inflater.inflate(R.layout.item_grade_up,parent,false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final ClassBean item) {
        // Uses the adapter position, so only the first row shows ll_line. The else branch is
        // needed because holders are reused.
        if(holder.getAdapterPosition()==0){
            holder.ll_line.setVisibility(View.VISIBLE);
        }else{
            holder.ll_line.setVisibility(View.GONE);
        }
        holder.tv_name.setText(item.name);
        holder.tv_num.setText("班级号："+item.code);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(holder.itemView.getContext(), GradeDetailUI.class);
                // Role 1 passes 1 and every other role passes 0. class_id goes as a String, so id
                // 25 becomes "25", and model is always 0.
                if(item.role == 1) {
                    intent.putExtra("role",1);
                }else{
                    intent.putExtra("role",0);
                }
                intent.putExtra("class_id", ""+item.id);
                intent.putExtra("model", 0);
                holder.itemView.getContext().startActivity(intent);
            }
        });
        // The check comes from selectId, not from the stored isSelect, so a row bound after
        // another was picked unchecks itself.
        if(item.id==selectId){
            holder.cb_select.setChecked(true);
            item.isSelect=true;
        }else{
            holder.cb_select.setChecked(false);
            item.isSelect=false;
        }
        holder.cb_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the selected row clears selectId to 0; tapping another row sets selectId
                // to that row's id. No notify call is made, so other rows on screen keep their
                // check until they are bound again.
                if(item.isSelect) {
                    item.isSelect=false;
                    selectId=0;
                }else{
                    item.isSelect=true;
                    selectId=item.id;
                }
                EventBus.getDefault().post(new GradeUpSelectEvent(item,selectId));
            }
        });
    }
    static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout ll_line;
        CheckBox cb_select;
        TextView tv_name;
        TextView tv_num;
        View line;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_name= (TextView) itemView.findViewById(R.id.tv_name);
            tv_num= (TextView) itemView.findViewById(R.id.tv_num);
            line=itemView.findViewById(R.id.line);
            ll_line= (RelativeLayout) itemView.findViewById(R.id.ll_line);
            cb_select= (CheckBox) itemView.findViewById(R.id.cb_select);
        }
    }
}
