/*
 * Plain RecyclerView adapter over a list of PracticeNumBean that inflates item_practice_num rows
 * into QuestionNumHolder. getItemViewType returns 1 for positions inside the list, and
 * onCreateViewHolder only builds a holder for that type. Binding leaves the inflated views as they
 * are.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.practice;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PracticeNumBean;

import java.util.ArrayList;
import java.util.List;

public class QuestionNumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PracticeNumBean> mData = new ArrayList<>();
    private Context mContext;

    public QuestionNumAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view type 1 gets a holder, and that is the only type getItemViewType gives for
        // positions below getItemCount.
        RecyclerView.ViewHolder holder = null;
        View mView;
        if (viewType == 1) {
            mView = LayoutInflater.from(mContext).inflate(R.layout.item_practice_num, parent, false);
            holder = new QuestionNumHolder(mView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the end, or a null list, map to -1 instead of throwing from size().
        return mData != null && mData.size() > position ? 1 : -1;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Stores the caller's list reference without copying it or notifying observers, so rows change
     * only when the RecyclerView is told to refresh.
     */
    public void setData(List<PracticeNumBean> data) {
        mData = data;
    }
}
