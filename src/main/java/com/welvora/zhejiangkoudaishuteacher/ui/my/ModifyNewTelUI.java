/*
 * Screen for moving the account to a new phone number. The old number arrives in the intent under
 * OLD_TEL. The user types a new number and asks for an SMS code (checked by yzmCheck, sent by
 * ModifyNewP.getSmsLogin), then binds the number with that code (checked by msgCheck, sent by
 * getBindNew). A successful send disables the send row for a 60-second countdown. A successful
 * bind writes the new number into the stored user, shows a centered toast, closes the activities
 * registered under "modifyOld" and finishes.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.login.LoginBean;
import com.welvora.zhejiangkoudaishuteacher.event.LoginEvent;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;

public class ModifyNewTelUI extends BaseUI implements ModifyNewP.ModifyNewListener, View.OnClickListener {
    public final static String OLD_TEL = "oldTel";
    @BindView(R.id.new_tel)
    EditText newTel;
    @BindView(R.id.new_code)
    TextView newCode;
    @BindView(R.id.get_newcode)
    RelativeLayout getNewCode;
    @BindView(R.id.num_code)
    EditText numCode;
    @BindView(R.id.bind_new)
    Button bindNew;
    private ModifyNewP modifyNewP;
    /**
     * Null if the screen was started without the extra; it is passed unchanged as the old phone to
     * getBindNew.
     */
    private String oldTel;

    @Override
    protected void back() {
       finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_new_tel_ui;
    }

    @Override
    protected void setControlBasis() {
        setTitle("修改绑定手机");
        modifyNewP = new ModifyNewP(this, this);
        oldTel = getIntent().getStringExtra(OLD_TEL);
        getNewCode.setOnClickListener(this);
        bindNew.setOnClickListener(this);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onLoadOver() {

    }

    public static void start(Context context, String mobile) {
        Intent intent = new Intent(context, ModifyNewTelUI.class);
        intent.putExtra(OLD_TEL, mobile);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    @Override
    public void setCodeSuccess() {
        // Blocks repeat requests until the timer's onFinish enables the row again.
        getNewCode.setEnabled(false);
        timer.start();
    }

    @Override
    public void setFailed(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void setBindSuccess() {
        // The new number is read from the field again at success time, so it is whatever the field
        // holds at that moment.
        String newStr = newTel.getText().toString().trim();
        LoginBean.DataBean.UserBean userBean = CommonUtils.getSharedUserBean();
        userBean.setTelephone(newStr);
        application.setUserBean(userBean);

        View toastRoot = LayoutInflater.from(this).inflate(R.layout.toast_white, null);
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastRoot);
        toast.show();
        // Destroys the screens registered under "modifyOld" before this one finishes.
        MyApplication.getInstance().destoryActivity("modifyOld");
        finish();
    }

    @Override
    public void setBindTel() {

    }

    @Override
    public void authInfo(LoginEvent bean) {

    }

    /**
     * Used with String.matches, so the whole text must fit: a 1, then 3, 5, 7 or 8, then nine
     * digits, 11 characters in all. Example: "13812345678" passes, and "12812345678" fails on its
     * second digit.
     */
    private String telRegex = "[1][3578]\\d{9}";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_newcode:
                String newPhone = newTel.getText().toString().trim();
                if (yzmCheck()) {
                    modifyNewP.getSmsLogin(newPhone);
                }
                break;
            case R.id.bind_new:
                String code = numCode.getText().toString().trim();
                String phoneToBind = newTel.getText().toString().trim();
                if (msgCheck()) {
                    modifyNewP.getBindNew(phoneToBind, oldTel, code);
                }
                break;
        }
    }

    /**
     * Applies the same phone rules as yzmCheck, then requires a non-empty code; the first failure
     * toasts its message and returns false. A 10-digit entry is stopped by the length test before
     * the regex. An entry with a trailing space passes the length test but fails the regex, even
     * though the value submitted is trimmed.
     */
    private boolean msgCheck() {
        boolean result = false;
        if (newTel.getText().toString().length() == 0) {
            ToastUtils.showToast(getResources().getString(R.string.tel_null));
        } else if (newTel.getText().toString().length() < 11) {
            ToastUtils.showToast(getResources().getString(R.string.tel_fail));
        } else if (!newTel.getText().toString().matches(telRegex)) {
            ToastUtils.showToast(getResources().getString(R.string.tel_fail));
        } else if (numCode.getText().length() == 0) {
            ToastUtils.showToast(getResources().getString(R.string.yzm_get));
        } else {
            result = true;
        }
        return result;
    }

    private boolean yzmCheck() {
        boolean result = false;
        if (newTel.getText().toString().length() == 0) {
            ToastUtils.showToast(getResources().getString(R.string.tel_null));
        } else if (newTel.getText().toString().length() < 11) {
            ToastUtils.showToast(getResources().getString(R.string.tel_fail));
        } else if (!newTel.getText().toString().matches(telRegex)) {
            ToastUtils.showToast(getResources().getString(R.string.tel_fail));
        } else {
            result = true;
        }
        return result;
    }

    /**
     * The same 60-second countdown with one-second ticks as on the old-phone screen: it shows the
     * whole seconds remaining, then restores the label and re-enables the row.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long l) {
            newCode.setText((l / 1000) + "秒");

        }

        @Override
        public void onFinish() {
            getNewCode.setEnabled(true);
            newCode.setText("发送验证码");

        }
    };

}
