/*
 * Binds a phone number to the account. The user enters a number, requests an SMS code, then
 * submits that code together with an optional invite code. ModifyNewP makes the network calls and
 * reports back through the listener methods: setCodeSuccess starts a 60-second resend countdown,
 * setBindTel triggers auto_info, and authInfo picks the next screen. If the returned user has no
 * region, AreaUI opens. Otherwise the login event is posted on EventBus, and both the
 * account-login screen and this one close.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.login;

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
import com.welvora.zhejiangkoudaishuteacher.event.LoginEvent;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.TabActivity;
import com.welvora.zhejiangkoudaishuteacher.ui.my.ModifyNewP;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

//绑定手机号界面

public class BindTelUI extends BaseUI implements View.OnClickListener, ModifyNewP.ModifyNewListener {
    @BindView(R.id.msg_tel)
    EditText newTel;
    @BindView(R.id.sms_num)
    EditText numCode;
    @BindView(R.id.next)
    Button next;
    @BindView(R.id.get_code)
    RelativeLayout getCode;
    @BindView(R.id.code_tv)
    TextView codeTv;
    @BindView(R.id.invite)
    EditText et_invite;
    private ModifyNewP modifyNewP;
    /**
     * Accepts exactly 11 digits whose first digit is 1 and second digit is 3, 5, 7 or 8. For
     * example, 13812345678 matches, while 12812345678 and 138123456789 do not.
     */
    private String telRegex = "[1][3578]\\d{9}";

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_tel_ui;
    }

    @Override
    protected void setControlBasis() {
        setTitle("绑定手机号");
        getCode.setOnClickListener(this);
        next.setOnClickListener(this);
        modifyNewP = new ModifyNewP(this, this);
        // Registered under this tag so other screens can close it by name; AreaUI does this after
        // saving a region.
        MyApplication.getInstance().addDestoryActivity(this, "bindTelUI");
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_code://发送验证码
                String tel = newTel.getText().toString().trim();
                if (yzmCheck()) {
                    modifyNewP.getSmsThree(tel);
                }
                break;
            case R.id.next://下一步
                String sms = numCode.getText().toString().trim();
                String newtel = newTel.getText().toString().trim();
                String invite = et_invite.getText().toString().trim();
                if (msgCheck()) {
                    // The invite code is sent as trimmed and is not validated, so it may be empty.
                    modifyNewP.bind_mobile3(newtel, sms, invite);
                }
                break;
        }
    }

    /**
     * Counts down 60 seconds in 1-second steps; a tick with 59000 ms left shows "59秒". The code
     * button stays disabled until onFinish re-enables it and restores its label.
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
        // Stops the countdown so its ticks no longer update views of a destroyed activity.
        timer.cancel();
    }

    @Override
    public void setCodeSuccess() {
        getCode.setEnabled(false);
        timer.start();
    }

    @Override
    public void setFailed(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToast(message);
        }
    }

    @Override
    public void setBindSuccess() {

    }

    @Override
    public void setBindTel() {
        modifyNewP.auto_info();
    }

    @Override
    public void authInfo(LoginEvent event) {
        // checkArea tells whether the returned user already has a region. Without one, the user
        // goes to AreaUI, which posts the event and closes this screen after saving.
        boolean flag = CommonUtils.checkArea(event.getmUserBean());
        if (!flag) {//没有所在地
            Intent intent = new Intent(this, AreaUI.class);
            startActivity(intent);
        } else {
            EventBus.getDefault().post(event);
            MyApplication.getInstance().destoryActivity("accountLoginUI");
            finish();
        }
    }

    //休息0.5秒页面才跳转
    public void toMain() {
        // Starts TabActivity after a 500 ms delay. run executes on the java.util.Timer background
        // thread.
        final Intent intent = new Intent(this, TabActivity.class);
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {

            @Override
            public void run() {
                startActivity(intent);
                finish();
            }
        };
        timer.schedule(timerTask, 500);
    }

    //验证用户输入的新手机号和验证码是否正确
    private boolean msgCheck() {
        // Checks run in order and stop at the first failure, each with its own message: empty
        // number, number too short, pattern mismatch, then empty code.
        if (newTel.getText().toString().length() == 0) {
            ToastUtils.showToast(getResources().getString(R.string.tel_null));
            return false;
        } else if (newTel.getText().toString().length() < 11) {
            ToastUtils.showToast(getResources().getString(R.string.tel_fail));
            return false;
        } else if (!newTel.getText().toString().matches(telRegex)) {
            ToastUtils.showToast(getResources().getString(R.string.tel_fail));
            return false;
        } else if (numCode.getText().length() == 0) {
            ToastUtils.showToast(getResources().getString(R.string.yzm_get));
            return false;
        }
        return true;
    }

    //验证用户输入的新手机号
    private boolean yzmCheck() {
        // Runs the same three number checks as msgCheck without the code check, and is used before
        // requesting an SMS.
        if (newTel.getText().toString().length() == 0) {
            ToastUtils.showToast(getResources().getString(R.string.tel_null));
            return false;
        } else if (newTel.getText().toString().length() < 11) {
            ToastUtils.showToast(getResources().getString(R.string.tel_fail));
            return false;
        } else if (!newTel.getText().toString().matches(telRegex)) {
            ToastUtils.showToast(getResources().getString(R.string.tel_fail));
            return false;
        }
        return true;
    }

}
