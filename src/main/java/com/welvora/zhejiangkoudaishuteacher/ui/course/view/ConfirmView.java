/*
 * Builds the content view for a two-button confirmation dialog from dialog_confirm and lets the
 * caller set its message and the click listeners of its OK and cancel labels. The root is exposed
 * through confirmView and inflated without a parent, so the caller must place it, for example as a
 * dialog's content view.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.course.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;

public class ConfirmView {
    public View confirmView;
    private Context context;
    private TextView cancelTv, okTv, contentTv;

    public ConfirmView(Context context) {
        this.context = context;
        initView();
    }
    private void initView() {
        confirmView = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
        cancelTv = confirmView.findViewById(R.id.cancel_tv);
        okTv = confirmView.findViewById(R.id.ok_tv);
        contentTv = confirmView.findViewById(R.id.content_tv);
        confirmView.setBackgroundResource(R.drawable.background_white_radio);
    }
    public void setContentText(String content) {
        contentTv.setText(content);
    }
    public void setOk(View.OnClickListener listener){
        okTv.setOnClickListener(listener);
    }
    public void setCan(View.OnClickListener listener){
        cancelTv.setOnClickListener(listener);
    }
}
