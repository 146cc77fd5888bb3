/*
 * Binds saved exercise drafts as swipeable rows. A tap on an entry with no explain_url reopens
 * CreateExerciseUI in model 2 for editing; an entry with an explain_url opens DraftVideoH5UI with
 * the question id and both explain URLs. The swipe menu's remove button deletes the draft from
 * ExerciseDBUtils by client_id. It then posts RefreshEvent(1) on EventBus; the binder never
 * removes the row itself, so a subscriber must reload the list.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.draft;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.exercise.ExerciseDetailBean;
import com.welvora.zhejiangkoudaishuteacher.event.RefreshEvent;
import com.welvora.zhejiangkoudaishuteacher.ui.draft.DraftVideoH5UI;
import com.welvora.zhejiangkoudaishuteacher.ui.exercise.CreateExerciseUI;
import com.welvora.zhejiangkoudaishuteacher.utils.ExerciseDBUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class DraftViewBinder extends ItemViewBinder<ExerciseDetailBean, DraftViewBinder.ViewHolder> {

    public int model;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_draft, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ExerciseDetailBean item) {
        // Swipe settings are applied on every bind because the holder may come from another row.
        // setIos returns the layout, which lets setLeftSwipe be chained.
        holder.sml_container.setIos(false).setLeftSwipe(true);
        holder.sml_container.setSwipeEnable(true);
        holder.tv_name.setText(item.title);
        holder.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty treats null and "" the same, so both route to the text editor.
                if (TextUtils.isEmpty(item.explain_url)) {//文字解析重新编辑
                    Intent intent = new Intent(holder.itemView.getContext(), CreateExerciseUI.class);
                    // model 2 together with client_id and questionId is what CreateExerciseUI
                    // receives for an existing draft.
                    intent.putExtra("model", 2);
                    intent.putExtra("client_id", item.client_id);
                    intent.putExtra("questionId", item.questionId);
                    holder.itemView.getContext().startActivity(intent);
                } else {
                    // Only the question id and the two URLs are passed here; client_id is not sent
                    // to the video screen.
                    Intent intent = new Intent(holder.itemView.getContext(), DraftVideoH5UI.class);
                    intent.putExtra("question_id", item.questionId);
                    intent.putExtra("explain_url", item.explain_url);
                    intent.putExtra("explain_video_url", item.explain_video_url);
                    holder.itemView.getContext().startActivity(intent);
                }

            }
        });
        holder.ll_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // client_id is turned into a String by concatenation because deleteByClientId
                // takes the key as text.
                ExerciseDBUtils.init().deleteByClientId(item.client_id + "");
                // The list data is not changed here; until some RefreshEvent subscriber reloads
                // it, the deleted row stays on screen.
                EventBus.getDefault().post(new RefreshEvent(1));
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        ImageView iv_video;
        LinearLayout ll_remove,llContainer;
        SwipeMenuLayout sml_container;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_video = itemView.findViewById(R.id.iv_video);
            ll_remove = itemView.findViewById(R.id.ll_remove);
            sml_container = itemView.findViewById(R.id.sml_container);
            llContainer = itemView.findViewById(R.id.llContainer);
        }
    }
}
