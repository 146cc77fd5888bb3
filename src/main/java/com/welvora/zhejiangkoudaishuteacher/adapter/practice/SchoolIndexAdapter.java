package com.welvora.zhejiangkoudaishuteacher.adapter.practice;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.SchoolModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Lists the schools of a region grouped under their type header. Tapping a school posts the
 * SchoolModel on the default EventBus and closes the picking screen.
 */
public class SchoolIndexAdapter extends RecyclerView.Adapter<SchoolIndexAdapter.ViewHolder> {

    private Context mContext;
    public List<SchoolModel> list = new ArrayList<>();

    public SchoolIndexAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list itself. A null list shows no rows.
     */
    public void setData(List<SchoolModel> list) {
        this.list = list == null ? new ArrayList<SchoolModel>() : list;
        notifyDataSetChanged();
    }

    @Override
    public SchoolIndexAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_school_index, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SchoolIndexAdapter.ViewHolder viewHolder, int position) {
        final SchoolModel bean = list.get(position);
        String type = bean.type == null ? "" : bean.type;
        String preType;
        // Row 0 is compared with "-", so the first group always gets its header.
        if (position == 0) {
            preType = "-";
        } else {
            preType = list.get(position - 1).type == null ? "" : list.get(position - 1).type;
        }
        // A header shows only where the type differs, ignoring case, from the previous row.
        viewHolder.tv_school.setVisibility(type.compareToIgnoreCase(preType) != 0 ? View.VISIBLE : View.GONE);
        viewHolder.tv_school.setText(type);
        viewHolder.tv_name.setText(bean.name);

        viewHolder.ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The screen that opened the picker receives the school through EventBus.
                EventBus.getDefault().post(bean);
                if (mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_school;
        TextView tv_name;
        LinearLayout ll_container;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_school = (TextView) itemView.findViewById(R.id.tv_school);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            ll_container = (LinearLayout) itemView.findViewById(R.id.ll_container);
        }
    }
}
