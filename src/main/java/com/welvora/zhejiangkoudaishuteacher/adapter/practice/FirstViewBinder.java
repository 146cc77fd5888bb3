/*
 * Renders one class row from a ClassBean with its name and class number. When role is 1 it also
 * shows an edit button that opens GradeEditNameUI with the class name and id. The owner sets role
 * before the list binds, because it is read on every bind and applies to all rows alike.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.practice;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ClassBean;
import com.welvora.zhejiangkoudaishuteacher.ui.grade.GradeEditNameUI;

import me.drakeet.multitype.ItemViewBinder;

public class FirstViewBinder extends ItemViewBinder<ClassBean,FirstViewBinder.FirstHolder> {
    public int model;
    /***
     * 0 老师 1 校长
     */
    public int role;
    @NonNull
    @Override
    protected FirstHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_first,parent,false);
        return new FirstHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull FirstHolder holder, @NonNull ClassBean item) {
        holder.tv_name.setText(item.name);
        holder.tv_num.setText("班级号："+item.code);
        // Any role other than 1 hides the edit button. Both branches are set because a recycled
        // holder may still carry the other state.
        if(role==1){
            holder.tv_edit.setVisibility(View.VISIBLE);
        }else{
            holder.tv_edit.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind, so a recycled holder opens the editor for its
        // current item rather than the one it showed before.
        holder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = holder.itemView.getContext();
                // Tapping a class whose name is null or empty does nothing.
                if(!TextUtils.isEmpty(item.name)){
                    Intent intent=new Intent(context, GradeEditNameUI.class);
                    intent.putExtra("name",item.name);
                    intent.putExtra("classId",item.id);
                    holder.itemView.getContext().startActivity(intent);
                }
            }
        });
    }

    static class FirstHolder extends RecyclerView.ViewHolder{
        TextView tv_edit;
        TextView tv_name;
        TextView tv_num;
        public FirstHolder(View itemView) {
            super(itemView);
            tv_name=itemView.findViewById(R.id.tv_name);
            tv_num=itemView.findViewById(R.id.tv_num);
            tv_edit=itemView.findViewById(R.id.tv_edit);
        }
    }
}
