/*
 * Shows one numbered badge per answered question, colored by the answer's isright value, and opens
 * ViewWorkH5UI with that question's H5 url when a badge is tapped. The params field goes along as
 * the "paper_id" extra and is read at tap time, so it must be set before badges are tapped.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.practice;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PraxisResultBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.params.PraxisDetailParams;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.ViewWorkH5UI;

import java.util.List;

public class AnswerAdapter extends BaseQuickAdapter<PraxisResultBean.DataBean.InfoBean.StudentListBean.QuestionAnswerListBean, BaseViewHolder> {

    public PraxisDetailParams params;

    public AnswerAdapter(int layoutResId, @Nullable List<PraxisResultBean.DataBean.InfoBean.StudentListBean.QuestionAnswerListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PraxisResultBean.DataBean.InfoBean.StudentListBean.QuestionAnswerListBean answerListBean) {

        final TextView tvNumber = (TextView) helper.getView(R.id.tv_number);
        // Numbers are 1-based from the layout position: the row at position 0 shows "1".
        tvNumber.setText(String.valueOf(helper.getLayoutPosition() + 1));
        // The tv_number background must be a GradientDrawable or this cast throws
        // ClassCastException; its fill color is then set per answer.
        GradientDrawable myGrad = (GradientDrawable) tvNumber.getBackground();

        // "Y", "N" and an empty string each pick a color; getIsright must not return null, because
        // switching on a null String throws NullPointerException.
        switch (answerListBean.getIsright()) {
            case "Y":
                myGrad.setColor(ContextCompat.getColor(tvNumber.getContext(), R.color.c_87c6f7));
                break;
            case "N":
                myGrad.setColor(ContextCompat.getColor(tvNumber.getContext(), R.color.f_9b));
                break;
            case "":
                myGrad.setColor(ContextCompat.getColor(tvNumber.getContext(), R.color.line2));
                break;
        }

        tvNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvNumber.getContext().startActivity(new Intent(tvNumber.getContext(), ViewWorkH5UI.class)
                        .putExtra("url", answerListBean.getH5_question_url())
                        .putExtra("paper_id", AnswerAdapter.this.params)
                        .putExtra(ViewWorkH5UI.PAGE_TAG, ViewWorkH5UI.RESULT));
            }
        });
    }
}
