/*
 * Screen that checks the old bound phone number before moving on to ModifyNewTelUI. The number
 * arrives in the "tel" extra set by start and is displayed in oldTel. Tapping the code area asks
 * ModifyOldP to send an SMS; on success the area is disabled and a 60-second timer runs until it
 * is enabled again. Tapping next checks that a code was typed, has the presenter validate it
 * against the shown number, and on success opens the next screen with the same number.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;

public class ModifyOldTelUI extends BaseUI implements View.OnClickListener, ModifyOldP.ModifyOldListener {

    @BindView(R.id.next)
    Button next;
    @BindView(R.id.old_tel)
    TextView oldTel;
    @BindView(R.id.get_code_rl)
    RelativeLayout getCode;
    @BindView(R.id.code_tv)
    TextView codeTv;
    @BindView(R.id.yzm_code)
    EditText yzm;

    public static final String TEL = "tel";
    private ModifyOldP modifyOldP;
    private String tel;
    @Override
    protected void back() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_old_tel_ui;
    }

    @Override
    protected void setControlBasis() {
        setTitle("修改绑定手机");
        // The activity serves as both the BaseUI that shows progress and the listener that
        // receives results.
        modifyOldP = new ModifyOldP(this,this);
        tel = getIntent().getStringExtra(TEL);
        // Registers this activity with MyApplication under the key "modifyOld".
        MyApplication.getInstance().addDestoryActivity(this,"modifyOld");
        // If the extra is missing or empty, oldTel keeps whatever text it already had, and that
        // text is what the requests send.
        if(!TextUtils.isEmpty(tel)){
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
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.next:
                if(msgCheck()){
                    // The code and the number are both trimmed, and the number is read back from
                    // the displayed oldTel text.
                    modifyOldP.getYz(yzm.getText().toString().trim(),oldTel.getText().toString().trim());
                }
                break;
            case R.id.get_code_rl:
                modifyOldP.getSmsLogin(oldTel.getText().toString().trim());
                break;
        }
    }

    public static void start(Context context, String tel) {
        Intent starter = new Intent(context, ModifyOldTelUI.class);
        starter.putExtra(TEL,tel);
        context.startActivity(starter);
    }

    /**
     * Checks only that the code field is not empty. If it is empty, a toast asks for the code and
     * no request is made.
     */
    private boolean msgCheck() {
        boolean flag = true;
        if(yzm.getText().length()==0){
            ToastUtils.showToast(getResources().getString(R.string.yzm_get));
            flag = false;
        }
        return flag;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending onTick and onFinish callbacks that would otherwise touch views
        // of a destroyed activity.
        timer.cancel();
    }

    /**
     * Counts down 60000 ms in 1000 ms ticks. onTick shows whole seconds by integer division, so
     * 59999 ms displays "59秒". The timer is built with the activity, but only setSmsSuccess starts
     * it.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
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
    public void setSmsSuccess() {
        // Disabling the click area blocks another send until onFinish enables it again.
        getCode.setEnabled(false);
        timer.start();
    }

    @Override
    public void setYzSuccess(String yzval) {
        // The validated code yzval is not passed on; only the old number goes to ModifyNewTelUI.
        ModifyNewTelUI.start(this,tel);
    }
}
