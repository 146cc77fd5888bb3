/*
 * Lists the knowledge points of an answer analysis in an adapter view: each row shows a numbered
 * heading, an HTML-formatted title whose string resource depends on the correct rate, and a
 * five-column grid of that point's questions. The grid is a KnowledgeAnalyzeAdapter handed the
 * params field, so params must be set before rows are built.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.practice;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.MBaseAdapter;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.AnswerAnalyzeBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.params.PraxisDetailParams;

public class AnswerAnalyzeAdapter extends MBaseAdapter<AnswerAnalyzeBean.DataBean.ListBean> {

    public Context context;
    public PraxisDetailParams params;

    public AnswerAnalyzeAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A fresh view gets a holder stored in its tag and a recycled view gives it back, so the
        // findViewById lookups run once per view.
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_answer_analyze_group, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Rates below 60 use answer_analyze_red and 60 or more use answer_analyze_blue; each is
        // formatted with the point and the rate plus "%", e.g. 59 gives "59%" in the red string.
        if (getItem(i).getCorrect_rate() < 60) {
            holder.tvTitle.setText(Html.fromHtml(String.format(convertView.getContext().getString(R.string.answer_analyze_red), getItem(i).getPoint(), getItem(i).getCorrect_rate() + "%")));
        } else {
            holder.tvTitle.setText(Html.fromHtml(String.format(convertView.getContext().getString(R.string.answer_analyze_blue), getItem(i).getPoint(), getItem(i).getCorrect_rate() + "%")));
        }
        holder.tv_point_title.setText("知识点" + (i + 1) + "：");
        // A new layout manager and adapter are made on every getView, so a recycled row's grid
        // shows only the current point's questions; nested scrolling is turned off so the inner
        // grid does not take part in it.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        KnowledgeAnalyzeAdapter adapter = new KnowledgeAnalyzeAdapter(R.layout.item_knowledge_analyze, getItem(i).getQuestion_list());
        adapter.params = params;
        holder.recyclerView.setAdapter(adapter);
        holder.recyclerView.setNestedScrollingEnabled(false);
        return convertView;
    }

    static class ViewHolder {
        TextView tv_point_title;
        TextView       tvTitle;
        TextView       tvAccuracy;
        RecyclerView recyclerView;

        public ViewHolder(View view) {
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvAccuracy = (TextView) view.findViewById(R.id.tv_accuracy);
            recyclerView = (RecyclerView) view.findViewById(R.id.recycleView);
            tv_point_title = (TextView) view.findViewById(R.id.tv_point_title);
        }
    }

}
