/*
 * Lists per-question statistics for an answer analysis. Each row shows the question number and its
 * correct rate on a colored badge. A tap opens ViewWorkH5UI on the question's page in analysis
 * mode and passes the shared params object.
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
import com.welvora.zhejiangkoudaishuteacher.bean.practice.AnswerAnalyzeBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.params.PraxisDetailParams;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.ViewWorkH5UI;

import java.util.List;

public class KnowledgeAnalyzeAdapter extends BaseQuickAdapter<AnswerAnalyzeBean.DataBean.ListBean.QuestionListBean,BaseViewHolder> {
    /**
     * This field is read inside each click listener, so it must be assigned before any row is
     * tapped. Every row passes the same object.
     */
    public PraxisDetailParams params;
    public KnowledgeAnalyzeAdapter( int layoutResId, @Nullable List<AnswerAnalyzeBean.DataBean.ListBean.QuestionListBean> data) {
          super(layoutResId, data);
        }

    @Override
    protected void convert(BaseViewHolder helper, AnswerAnalyzeBean.DataBean.ListBean.QuestionListBean item) {

      TextView tvAccuracy=  helper.getView(R.id.tv_accuracy);
        // The background of tv_accuracy must be a GradientDrawable, or this cast throws
        // ClassCastException.
        GradientDrawable myGrad = (GradientDrawable)tvAccuracy.getBackground();
        // A rate below 60 uses f_9b and a rate of 60 or more uses c_87c6f7, so 59 and 60 fall on
        // different sides.
        if (item.getCorrect_rate()<60){
            myGrad.setColor(ContextCompat.getColor(tvAccuracy.getContext(), R.color.f_9b));
        }else {
            myGrad.setColor(ContextCompat.getColor(tvAccuracy.getContext(),R.color.c_87c6f7));
        }
        tvAccuracy.setText(item.getCorrect_rate()+"%");

        // getNo is zero-based here, so number 0 is shown as 第1题.
        helper.setText(R.id.tv_itemNum,"第"+(item.getNo()+1)+"题");
        helper.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvAccuracy.getContext().startActivity(new Intent(tvAccuracy.getContext(), ViewWorkH5UI.class)
                        .putExtra("url",item.getH5_question_url()).putExtra("paper_id",params).putExtra(ViewWorkH5UI.PAGE_TAG,ViewWorkH5UI.ANALYZE));
            }
        });

        }
}
