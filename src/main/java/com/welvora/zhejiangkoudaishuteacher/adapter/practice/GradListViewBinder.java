/*
 * Renders a class list row from a ClassBean: its name, its number, a role tag and, on the first
 * row only, an extra line block. Tapping the row opens GradeDetailUI for that class, passing a 0/1
 * role flag and the class id. The edit control in the layout is always hidden here.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.practice;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ClassBean;
import com.welvora.zhejiangkoudaishuteacher.ui.grade.GradeDetailUI;

import me.drakeet.multitype.ItemViewBinder;

public class GradListViewBinder extends ItemViewBinder<ClassBean,GradListViewBinder.ViewHolder> {
    public int model;
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_grade,parent,false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ClassBean item) {
        // Only the row at adapter position 0 shows ll_line. The else branch resets rows that were
        // recycled from position 0.
        if(holder.getAdapterPosition()==0){
            holder.ll_line.setVisibility(View.VISIBLE);
        }else{
            holder.ll_line.setVisibility(View.GONE);
        }
        holder.tv_name.setText(item.name);//班级名称
        holder.tv_num.setText("班级号："+item.code);//班级号
        //校长专属
        if(item.role==1){//判断是否校长
            holder.tv_role.setVisibility(View.VISIBLE);//是  显示标签
        }else{//否  隐藏标签
            holder.tv_role.setVisibility(View.GONE);
        }
        // This block decides the final tag state, so tagName takes priority over role. Role 1 with
        // an empty tagName shows 管理员, any role with tagName set shows that text, and role 0 with
        // no tagName hides the tag.
        if(!TextUtils.isEmpty(item.tagName)){//有自定义角色名称
            holder.tv_role.setVisibility(View.VISIBLE);
            holder.tv_role.setText(item.tagName);
        }else{
            if(item.role==1){
                holder.tv_role.setVisibility(View.VISIBLE);
                holder.tv_role.setText("管理员");
            }else{
                holder.tv_role.setVisibility(View.GONE);
            }
        }

        holder.tv_operate.setVisibility(View.GONE);//隐藏编辑操作
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //班级详情 老师 校长角色不同  老师:0 校长1
                Intent intent=new Intent(holder.itemView.getContext(), GradeDetailUI.class);
                // Role is narrowed to 0 or 1, so any value other than 1 reaches the detail screen
                // as 0.
                if(item.role==1){//判断是否校长
                    intent.putExtra("role",1);//是
                }else{
                    intent.putExtra("role",0);//否
                }
                /**
                 * 班级id
                 */
                intent.putExtra("class_id",item.id+"");
                intent.putExtra("model",0);
                holder.itemView.getContext().startActivity(intent);
            }
        });
    }


    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_name;
        TextView tv_num;
        TextView tv_role;
        TextView tv_operate;
        View line;
        RelativeLayout ll_line;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_name=itemView.findViewById(R.id.tv_name);
            tv_num=itemView.findViewById(R.id.tv_num);
            tv_role=itemView.findViewById(R.id.tv_role);
            tv_operate=itemView.findViewById(R.id.tv_operate);
            line=itemView.findViewById(R.id.line);
            ll_line=itemView.findViewById(R.id.ll_line);
        }
    }
}
