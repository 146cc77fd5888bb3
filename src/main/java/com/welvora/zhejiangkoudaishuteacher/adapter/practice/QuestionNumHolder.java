/*
 * Row holder for item_practice_num that looks up the question name and count labels and the number
 * input once, so the adapter can reuse them.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.practice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;

public class QuestionNumHolder extends RecyclerView.ViewHolder {
    TextView tv_qs_name, tv_qs_count;
    EditText et_qs_num;

    public QuestionNumHolder(View itemView) {
        super(itemView);
        tv_qs_name = itemView.findViewById(R.id.tv_qs_name);
        tv_qs_count = itemView.findViewById(R.id.tv_qs_count);
        et_qs_num = itemView.findViewById(R.id.et_qs_num);
    }
}
