/*
 * Renders a single entry row. Its bound Integer is a count of new items, shown as a badge. Its
 * title and destination depend on model: 0 opens GradeNewDetailUI and 1 opens OrganizationNewUI.
 * Model is read at both bind and click time, so it should be set before the list is shown.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.practice;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.ui.organization.OrganizationNewUI;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.GradeNewDetailUI;

import me.drakeet.multitype.ItemViewBinder;

public class GradNewViewBinder extends ItemViewBinder<Integer,GradNewViewBinder.ViewHolder> {
    /***
     * 0班级申请列表 1机构通知列表
     */
    public int model;
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_grade_new,parent,false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Integer item) {
        // Only a positive count shows the badge: 3 shows "3", while zero or a negative count hides
        // it.
        if(item>0){
            holder.tv_new_num.setText(""+item);
            holder.tv_new_num.setVisibility(View.VISIBLE);
        }else{
            holder.tv_new_num.setVisibility(View.GONE);
        }
        // If model is neither 0 nor 1, the title keeps whatever it held before and a tap does
        // nothing.
        if(model==0){
            holder.tv_name.setText("新加入班级申请");
        }else if(model==1){
            holder.tv_name.setText("邀请入驻机构通知");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The click reads model again instead of using its value at bind time. Changing
                // model later therefore changes where an already bound row leads. Neither intent
                // carries extras.
                if(model==0){
                    holder.itemView.getContext().startActivity(new Intent(holder.itemView.getContext(),GradeNewDetailUI.class));
                }else if(model==1){
                    holder.itemView.getContext().startActivity(new Intent(holder.itemView.getContext(),OrganizationNewUI.class));
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_name;
        TextView tv_new_num;//小红点
        public ViewHolder(View itemView) {
            super(itemView);
            tv_new_num=itemView.findViewById(R.id.tv_new_num);
            tv_name=itemView.findViewById(R.id.tv_name);
        }
    }
}
