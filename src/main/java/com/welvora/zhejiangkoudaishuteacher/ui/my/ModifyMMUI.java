/*
 * First step of changing the login password. It shows the stored user's phone, requests an SMS
 * code for that phone through ModifyOldP and submits the entered code for checking. A successful
 * send (setSmsSuccess) disables the send row and starts a 60-second countdown that re-enables it.
 * A successful check (setYzSuccess) opens ModifyMMCompleteUI without a code. The screen registers
 * itself under "modifymm" so the completion screen can close it afterwards.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.login.LoginBean;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;

public class ModifyMMUI extends BaseUI implements ModifyOldP.ModifyOldListener, View.OnClickListener {

    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.old_tel)
    TextView oldTel;
    @BindView(R.id.get_code_rl)
    RelativeLayout getCode;
    @BindView(R.id.code_tv)
    TextView codeTv;
    @BindView(R.id.yzm_code)
    EditText yzm;
    private String tel;
    private ModifyOldP modifyOldP;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_mmui;
    }

    @Override
    protected void setControlBasis() {
        setTitle("修改登录密码");
        // Registered so that ModifyMMCompleteUI.setModifySuccess can destroy this screen through
        // the same key.
        MyApplication.getInstance().addDestoryActivity(this,"modifymm");
        modifyOldP = new ModifyOldP(this, this);
        LoginBean.DataBean.UserBean userBean = CommonUtils.getSharedUserBean();
        tel=userBean.getTelephone();
        // When the stored phone is empty, the label keeps the text from its layout.
        if (!TextUtils.isEmpty(tel)){
            oldTel.setText(tel);
        }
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
        ModifyMMCompleteUI.start(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.next:
                // Only the code field is checked locally; the phone is taken from the label.
                if (msgCheck()){
                    modifyOldP.getYz(yzm.getText().toString().trim(),oldTel.getText().toString().trim());
                }
                break;
            case R.id.get_code_rl:
                modifyOldP.getSmsLogin(oldTel.getText().toString().trim());
                break;
        }
    }

    private boolean msgCheck() {
        boolean result = true;
        if (yzm.getText().length() == 0) {
            ToastUtils.showToast(getResources().getString(R.string.yzm_get));
            result = false;
        }
        return result;
    }
    /**
     * Ticks every second for 60 seconds. onTick shows the whole seconds left, using integer
     * division: 44900 ms remaining shows "44秒". onFinish restores the send label and re-enables
     * the row.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long l) {
            codeTv.setText((l / 1000) + "秒");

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
        // Cancelled here so that pending ticks do not update the views of a destroyed screen.
        timer.cancel();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ModifyMMUI.class);
        context.startActivity(intent);
    }
}
