/*
 * Fills each knowledge-point row of a BaseQuickAdapter list from a KnowledgeAnalyzeBean list
 * entry: three TextProgressBar views, each paired with a percentage label, and the point's name.
 * The layout id comes from the caller and must contain every view id that convert looks up.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.practice;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.KnowledgeAnalyzeBean;
import com.welvora.zhejiangkoudaishuteacher.views.TextProgressBar;

import java.util.List;

public class AnalyzeAdapter extends BaseQuickAdapter<KnowledgeAnalyzeBean.DataBean.ListBean, BaseViewHolder> {


    public AnalyzeAdapter(int layoutResId, @Nullable List<KnowledgeAnalyzeBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KnowledgeAnalyzeBean.DataBean.ListBean item) {
        TextProgressBar progressStudent = helper.getView(R.id.progress_student);
        // Label and bar take the same number: a rate of 75 shows "75%" and sets progress 75.
        helper.setText(R.id.tv_perc_stu, item.getMy_correct_rate() + "%");
        progressStudent.setProgress(item.getMy_correct_rate());

        TextProgressBar progressPercent = helper.getView(R.id.progress_percent);
        helper.setText(R.id.tv_perc_per, item.getMy_correct_rate() + "%");
        progressPercent.setProgress(item.getMy_correct_rate());

        TextProgressBar progressHightest = helper.getView(R.id.progress_hightest);
        helper.setText(R.id.tv_perc_hight, item.getMax_correct_rate() + "%");
        progressHightest.setProgress(item.getMax_correct_rate());

        helper.setText(R.id.tv_knowledge, item.getPoint());

    }
}
