/*
 * First step of password recovery: the user enters a phone number, requests an SMS code and
 * submits it. ModifyOldP sends the code and then checks it. setSmsSuccess starts a 60-second
 * resend countdown. setYzSuccess stores the number and opens ModifyMMCompleteUI with the verified
 * code. The activity registers under the tag "modifymm", and back closes every screen with that
 * tag, this one included.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.ModifyMMCompleteUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.ModifyOldP;
import com.welvora.zhejiangkoudaishuteacher.utils.ShareUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;

//忘记密码输入手机号页

public class ForgetMMUI extends BaseUI implements ModifyOldP.ModifyOldListener, View.OnClickListener {

    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.old_tel)
    EditText oldTel;
    @BindView(R.id.get_code_rl)
    RelativeLayout getCode;
    @BindView(R.id.code_tv)
    TextView codeTv;
    @BindView(R.id.yzm_code)
    EditText yzm;
    private ModifyOldP modifyOldP;
    /**
     * Matches 11 digits that start with 1 followed by 3, 5, 7 or 8, for example 15912345678.
     */
    private String telRegex = "[1][3578]\\d{9}";
    private String tel;

    @Override
    protected void back() {
        // Closes every activity registered under "modifymm", which includes this one once
        // setControlBasis has run.
        MyApplication.getInstance().destoryActivity("modifymm");
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_mmui;
    }

    @Override
    protected void setControlBasis() {
        setTitle("忘记密码");
        MyApplication.getInstance().addDestoryActivity(this, "modifymm");
        modifyOldP = new ModifyOldP(this, this);
        next.setOnClickListener(this);
        getCode.setOnClickListener(this);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void setSmsSuccess() {
        getCode.setEnabled(false);
        timer.start();
    }

    @Override
    public void setYzSuccess(String sms) {
        // Stores the trimmed number under the key "telss", then passes the verified code on to the
        // next screen.
        ShareUtils.put("telss", oldTel.getText().toString().trim());
        ModifyMMCompleteUI.start(this, sms);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next://下一步
                // Only checks that the code is not empty; the number is not validated again before
                // getYz.
                if (msgCheck()) {
                    modifyOldP.getYz(yzm.getText().toString().trim(), oldTel.getText().toString().trim());
                }
                break;
            case R.id.get_code_rl:
                if (telCheck()) {
                    modifyOldP.getSmsLogin(oldTel.getText().toString().trim());
                }
                break;
        }
    }


    /**
     * 验证码确认
     */
    private boolean msgCheck() {
        if (yzm.getText().length() == 0) {
            ToastUtils.showToast(getResources().getString(R.string.yzm_get));
            return false;
        }
        return true;
    }

    private boolean telCheck() {
        if (oldTel.getText().toString().length() == 0) {
            ToastUtils.showToast(getResources().getString(R.string.tel_null));
            return false;
        } else if (oldTel.getText().toString().length() < 11) {
            ToastUtils.showToast(getResources().getString(R.string.tel_fail));
            return false;
        } else if (!oldTel.getText().toString().matches(telRegex)) {
            ToastUtils.showToast(getResources().getString(R.string.tel_fail));
            return false;
        }
        return true;
    }

    /**
     * Counts down 60 seconds in 1-second ticks, showing the whole seconds left; for example, 42000
     * ms shows "42秒". onFinish re-enables the request area and restores its label.
     */
    CountDownTimer timer = new CountDownTimer(1 * 60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            codeTv.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            getCode.setEnabled(true);
            codeTv.setText("发送验证码");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps ticks from touching views after the activity is gone.
        timer.cancel();
    }

    /**
     * Launches this screen from any Context, with no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ForgetMMUI.class);
        context.startActivity(starter);
    }

}
