/*
 * Binds an OrganizationBean to an item_organization row: a circular head image loaded through
 * Glide, the organization name and an operate button. Tapping that button posts the bean itself on
 * the default EventBus, so whichever subscriber takes OrganizationBean events decides what the tap
 * does. The ll_line view is shown only on the row at adapter position 0.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.organization;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.organization.OrganizationBean;
import com.welvora.zhejiangkoudaishuteacher.views.CircleImageView;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class OrganizationViewBinder extends ItemViewBinder<OrganizationBean, OrganizationViewBinder.ViewHolder> {

    public int model;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_organization, parent, false);
        return new ViewHolder(root);
    }


    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final OrganizationBean item) {
        // The position is read at bind time; a recycled holder can move to or away from position
        // 0, so both branches set visibility explicitly.
        if (holder.getAdapterPosition() == 0) {
            holder.ll_line.setVisibility(View.VISIBLE);
        } else {
            holder.ll_line.setVisibility(View.GONE);
        }
        RequestOptions options = new RequestOptions();
        // The same classholder image serves as placeholder while loading and as the error image
        // when the load fails.
        options.centerCrop().placeholder(R.mipmap.classholder).error(R.mipmap.classholder);
        Glide.with(holder.itemView.getContext()).load(item.getImage()).apply(options).into(holder.cv_head);
        holder.tv_name.setText(item.getOrgName());
        holder.tv_operate.setVisibility(View.VISIBLE);
        // A new listener is set on every bind so it captures the item shown now, not one from an
        // earlier use of this holder.
        holder.tv_operate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(item);
            }
        });

    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        CircleImageView cv_head;
        TextView      tv_operate;
        RelativeLayout ll_line;


        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            cv_head = (CircleImageView) itemView.findViewById(R.id.cv_head);
            tv_operate = (TextView) itemView.findViewById(R.id.tv_operate);
            ll_line = (RelativeLayout) itemView.findViewById(R.id.ll_line);

        }
    }
}
