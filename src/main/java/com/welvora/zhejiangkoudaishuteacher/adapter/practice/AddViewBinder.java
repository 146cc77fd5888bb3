/*
 * Binds an add-button row: tapping its image opens the point-selection screen, passing on the
 * subject and textbook-version choices the owner has stored on this binder. The public fields are
 * read when the tap happens, not when the row is bound, so the owner can update them after binding
 * and the next tap uses the new values. A tap is refused with a toast while subjectId or
 * materialVersionId is still zero or negative.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.practice;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.AddItem;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.SelectPointsUI;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;

import java.util.HashMap;

import me.drakeet.multitype.ItemViewBinder;

public class AddViewBinder extends ItemViewBinder<AddItem, AddViewBinder.AddHolder> {
    public int subjectId;
    public int materialVersionId;
    public String subjectName;
    public int  materialId;
    /**
     * Selections already made, sent to the next screen under "isSelectMap" as a Serializable
     * extra; it stays null if the owner never assigns it.
     */
    public HashMap<Integer, String> isSelectMap;
    @NonNull
    @Override
    protected AddHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_add, parent, false);
        return new AddHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final AddHolder holder, @NonNull AddItem item) {
        holder.addIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order, so with both ids at zero only the subject toast
                // appears.
                if (subjectId <= 0) {
                    ToastUtils.showToast("请选择学科");
                } else if (materialVersionId <= 0) {
                    ToastUtils.showToast("请选择班级");
                } else {
                    Intent intent = new Intent(holder.addIv.getContext(), SelectPointsUI.class);
                    intent.putExtra("subjectName", subjectName);
                    intent.putExtra("subjectId", subjectId);
                    intent.putExtra("materialVersionId", materialVersionId);
                    intent.putExtra("isSelectMap", isSelectMap);
                    holder.addIv.getContext().startActivity(intent);
                }
            }
        });
    }

    static class AddHolder extends RecyclerView.ViewHolder {

        private ImageView addIv;

        public AddHolder(View itemView) {
            super(itemView);
            addIv = itemView.findViewById(R.id.add_iv);
        }
    }
}
