/*
 * Logs a user in with a phone number and an SMS code, or through QQ, WeChat or Sina Weibo
 * authorization. setControlBasis builds the two presenters and routes every clickable view to
 * onClick, which checks the input and hands requests to MsgLoginP or ThreeLoginP. The presenters
 * answer through the listener methods. onMsgSuccess locks the send-code button and runs a
 * 60-second countdown; onLoginSuccess either opens area selection or posts the login event and
 * closes the login screens; onThreeLogin opens phone binding. Third-party results arrive in
 * mAuthListener, which pulls the token fields out of the returned map for the matching presenter
 * call.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.event.LoginEvent;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.login.presenter.ThreeLoginP;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.WxPayUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements both presenter listener interfaces, so each presenter reports its results back to
 * this activity.
 */
public class MsgLoginUI extends BaseUI implements View.OnClickListener, MsgLoginP.MsgLisener, ThreeLoginP.ThreeLoginListener {


    @BindView(R.id.ps_login)
    TextView psLogin;
    @BindView(R.id.get_code)
    RelativeLayout getCode;
    @BindView(R.id.qq)
    ImageView qq;
    @BindView(R.id.sina)
    ImageView sina;

    private MsgLoginP msgLoginP;
    private ThreeLoginP threeLoginP;
    /**
     * Accepts exactly 11 digits: a 1, then one of 3, 5, 7 or 8, then nine more digits.
     * String.matches needs the whole text to match, so "13812345678" passes and "12812345678"
     * fails.
     */
    private String telRegex = "[1][3578]\\d{9}";
    private static final int OK = 1;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.weixin)
    ImageView wx;
    private String id;
    public static final String IS_LOGIN = "isLogin";

    /**
     * Goes back to the account login screen. REORDER_TO_FRONT brings an existing AccountLoginUI
     * forward instead of stacking a new one, so the two login screens can switch back and forth.
     */
    @Override
    protected void back() {
        Intent intent = new Intent(this, AccountLoginUI.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    /**
     * Runs when this activity is brought forward again, for example by REORDER_TO_FRONT from the
     * account login screen, and plays the slide animation for that switch.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_login_ui;
    }

    @Override
    protected void setControlBasis() {
        setTitle("短信验证登录");
        rightVisible("注册");
        msgLoginP = new MsgLoginP(this, this);
        threeLoginP = new ThreeLoginP(this, this);
        id = getIntent().getStringExtra("id");
        // Registers this screen under the "msgLoginUI" key so other screens can close it through
        // MyApplication, as onLoginSuccess does for "accountLoginUI".
        MyApplication.getInstance().addDestoryActivity(this, "msgLoginUI");
        psLogin.setOnClickListener(this);
        getCode.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        smsLogin.setOnClickListener(this);
        qq.setOnClickListener(this);
        wx.setOnClickListener(this);
        sina.setOnClickListener(this);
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
            case R.id.qq:
                if (WxPayUtils.isQQClientAvailable(this)) {
                    // deleteOauth first drops any stored QQ authorization, so getPlatformInfo asks
                    // again and delivers a fresh result map to mAuthListener.
                    umShareAPI = UMShareAPI.get(this);
                    umShareAPI.deleteOauth(this, SHARE_MEDIA.QQ, null);
                    umShareAPI.getPlatformInfo(this, SHARE_MEDIA.QQ, mAuthListener);
                } else {
                    ToastUtils.showToast("QQ未安装");
                }
                break;
            case R.id.weixin:
                if (WxPayUtils.isWeixinAvilible(MsgLoginUI.this)) {
                    umShareAPI = UMShareAPI.get(this);
                    umShareAPI.deleteOauth(this, SHARE_MEDIA.WEIXIN, null);
                    umShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, mAuthListener);
                } else {
                    ToastUtils.showToast("微信未安装");
                }
                break;
            case R.id.sina:
                if (WxPayUtils.isSinaAvilible(MsgLoginUI.this)) {
                    umShareAPI = UMShareAPI.get(this);
                    umShareAPI.deleteOauth(MsgLoginUI.this, SHARE_MEDIA.SINA, null);
                    // Sina uses doOauthVerify rather than getPlatformInfo, and mAuthListener reads
                    // "accessToken" and "uid" from its map.
                    umShareAPI.doOauthVerify(this, SHARE_MEDIA.SINA, mAuthListener);
                } else {
                    ToastUtils.showToast("新浪微博未安装");
                }
                break;
            case R.id.get_code:
                // Only the phone is checked here, because a code is not needed to request one.
                if (yzmCheck()) {
                    String tel = msgTel.getText().toString().trim();
                    msgLoginP.getSmsLogin(tel);
                }
                break;
            case R.id.sms_login:
                String tel = msgTel.getText().toString().trim();
                String sms = smsNum.getText().toString().trim();
                // msgCheck also requires a non-empty code. getYz takes the code first and the
                // phone second.
                if (msgCheck()) {
                    msgLoginP.getYz(sms, tel);
                }
                break;
            case R.id.ps_login:
                Intent intent = new Intent(MsgLoginUI.this, AccountLoginUI.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                break;
            case R.id.tv_right:
                RegistUI.start(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on so the UMeng SDK can finish the authorization started in onClick
        // and call mAuthListener.
        umShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Assigned only when a third-party login button is clicked.
     */
    private UMShareAPI umShareAPI;
    /**
     * Hold the fields of the latest authorization result between reading the map and the presenter
     * call.
     */
    String token, openid, uid;

    private UMAuthListener mAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            // only the keys are logged, the values hold access tokens
            Log.i("user info", "user info:" + data.keySet());
            // For QQ only access_token is passed on. Map keys are unique, so getQQLogin runs at
            // most once.
            if (platform == SHARE_MEDIA.QQ) {
                Set<String> set = data.keySet();
                for (String s : set) {
                    String value = data.get(s);
                    if (s.equals("access_token")) {
                        threeLoginP.getQQLogin(value);
                    }
                }
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                // Reset so that a key missing from this result reaches getWxLogin as null rather
                // than as a value left from an earlier login.
                token = null;
                uid = null;
                openid = null;
                Set<String> set = data.keySet();
                for (String s : set) {
                    if (s.equals("access_token")) {
                        token = data.get(s);
                    } else if (s.equals("openid")) {
                        openid = data.get(s);
                    } else if (s.equals("unionid")) {
                        uid = data.get(s);
                    }
                }
                threeLoginP.getWxLogin(token, uid, openid);
            } else if (platform == SHARE_MEDIA.SINA) {
                Set<String> set = data.keySet();
                for (String s : set) {
                    if (s.equals("accessToken")) {
                        token = data.get(s);
                    } else if (s.equals("uid")) {
                        uid = data.get(s);
                    }
                }
                threeLoginP.getWeibo(token, uid);
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

            // String.valueOf turns a null message into "null" for the log call.
            Log.i("onError", String.valueOf(t.getMessage()));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };


    /**
     * The checks run in order and only the first failure is shown. For example, "1381234" (7
     * characters) gets tel_fail from the length check before the regex runs. Returns true only
     * when the untrimmed phone text matches telRegex and the code field is not empty.
     */
    private boolean msgCheck() {
        boolean b = false;
        if (msgTel.getText().toString().length() == 0) {
            ToastUtils.showToast(getResources().getString(R.string.tel_null));
        } else if (msgTel.getText().toString().length() < 11) {
            ToastUtils.showToast(getResources().getString(R.string.tel_fail));
        } else if (!msgTel.getText().toString().matches(telRegex)) {
            ToastUtils.showToast(getResources().getString(R.string.tel_fail));
        } else if (smsNum.getText().length() == 0) {
            ToastUtils.showToast(getResources().getString(R.string.yzm_get));
        } else {
            b = true;
        }
        return b;
    }

    /**
     * Same phone checks as msgCheck, without requiring a code.
     */
    private boolean yzmCheck() {
        boolean b = false;
        if (msgTel.getText().toString().length() == 0) {
            ToastUtils.showToast(getResources().getString(R.string.tel_null));
        } else if (msgTel.getText().toString().length() < 11) {
            ToastUtils.showToast(getResources().getString(R.string.tel_fail));
        } else if (!msgTel.getText().toString().matches(telRegex)) {
            ToastUtils.showToast(getResources().getString(R.string.tel_fail));
        } else {
            b = true;
        }
        return b;
    }


    /**
     * Counts down 60 seconds, ticking each second. onTick shows whole seconds by integer division,
     * so 59,998 ms shows "59秒". onFinish re-enables getCode and restores its label.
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

    /**
     * Cancelling stops ticks from reaching codeTv after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    /**
     * CommonUtils.checkArea decides the path. On false, AreaUI opens and this screen stays. On
     * true, the event is posted on EventBus, the account login screen is closed by its registered
     * key, and this screen finishes.
     */
    @Override
    public void onLoginSuccess(LoginEvent loginEvent) {
        boolean b = CommonUtils.checkArea(loginEvent.getmUserBean());
        if (!b) {
            Intent intent = new Intent(this, AreaUI.class);
            startActivity(intent);
        } else {
            EventBus.getDefault().post(loginEvent);
            MyApplication.getInstance().destoryActivity("accountLoginUI");
            ToastUtils.showToast("登录成功");
            finish();
        }
    }

    /**
     * loginType is not read; BindTelUI opens for every platform.
     */
    @Override
    public void onThreeLogin(String loginType) {
        Intent intent = new Intent(this, BindTelUI.class);
        startActivity(intent);
    }

    @BindView(R.id.msg_tel)
    EditText msgTel;
    @BindView(R.id.sms_num)
    EditText smsNum;

    @BindView(R.id.sms_login)
    Button smsLogin;
    @BindView(R.id.code_tv)
    TextView codeTv;

    /**
     * Keeps getCode disabled until the timer's onFinish, so no second code can be requested within
     * 60 seconds.
     */
    @Override
    public void onMsgSuccess() {
        getCode.setEnabled(false);
        timer.start();
    }
}
