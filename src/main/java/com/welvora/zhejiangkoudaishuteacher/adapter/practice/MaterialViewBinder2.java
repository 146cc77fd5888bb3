/*
 * Renders one selectable material version from a Material3VersionBean, labelled by its class_name.
 * On tap it posts a MaterialEvent of kind 2 with the item's id and class_name on the default
 * EventBus. It mirrors MaterialViewBinder1 on the same item_material layout, differing only in
 * bean, label field and event kind.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.practice;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.Material3VersionBean;
import com.welvora.zhejiangkoudaishuteacher.event.MaterialEvent;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class MaterialViewBinder2 extends ItemViewBinder<Material3VersionBean,MaterialViewBinder2.ViewHolder> {
    public int id;
    Context context;
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_material,parent,false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Material3VersionBean item) {
        context = holder.itemView.getContext();
        // A null item leaves the holder as it was, including any earlier text, color and listener.
        if(item!=null){
            holder.tv_content.setText(item.class_name);
            // An id above 0 that equals item.id gives blue, and anything else gives black. Both
            // colors are set in every case, so recycled rows are reset.
            if(id>0){
                if(id==item.id){
                    holder.tv_content.setTextColor(context.getResources().getColor(R.color.blue));
                }else{
                    holder.tv_content.setTextColor(context.getResources().getColor(R.color.black));
                }
            }else{
                holder.tv_content.setTextColor(context.getResources().getColor(R.color.black));
            }
            holder.tv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The binder does not recolor the row on tap. The highlight moves only after
                    // the owner updates id and the list rebinds.
                    EventBus.getDefault().post(new MaterialEvent(2,item.id,item.class_name));
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_content;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_content=itemView.findViewById(R.id.tv_content);
        }
    }
}
