/*
 * Renders search results for exercise points. Entries of type 1 are drawn in the hint color with
 * no divider and ignore taps. All other entries are black with a divider. Tapping one of those
 * posts an AddExercisePointEvent with the point's id and name on EventBus for a subscriber to act
 * on.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.exercise;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.exercise.SearchExerciseListBean;
import com.welvora.zhejiangkoudaishuteacher.event.exercise.AddExercisePointEvent;
import com.welvora.zhejiangkoudaishuteacher.ui.exercise.ExercisePicListener;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class SearchExercisePointViewBinder extends ItemViewBinder<SearchExerciseListBean, SearchExercisePointViewBinder.ViewHolder> {

    public ExercisePicListener listener;
    public int type;

    public void setListener(ExercisePicListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected SearchExercisePointViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_search_exercise_point, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull SearchExercisePointViewBinder.ViewHolder holder, @NonNull SearchExerciseListBean item) {
        // This checks each item's own type, not the binder's type field.
        if (item.type == 1) {
            holder.line.setVisibility(View.GONE);
            holder.tv_content.setTextColor(holder.itemView.getResources().getColor(R.color.hint));
        } else {
            holder.line.setVisibility(View.VISIBLE);
            holder.tv_content.setTextColor(holder.itemView.getResources().getColor(R.color.black));
        }
        // pointNames is shown for every entry, whatever its type.
        holder.tv_content.setText(item.pointNames);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is checked again at click time, so type 1 rows post nothing.
                if (item.type != 1) {
                    // item.point is only read for entries other than type 1, so only those need it
                    // set.
                    EventBus.getDefault().post(new AddExercisePointEvent(item.point.point_id, item.point.point_name));
                }
            }
        });
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_content;
        View line;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_content = itemView.findViewById(R.id.tv_content);
            line = itemView.findViewById(R.id.line);
        }
    }
}
