/*
 * Runs the phone and password login screen. It validates the input, sends it through
 * AccountLoginP, and on success either opens AreaUI when the user has no province, or posts the
 * LoginEvent on EventBus and closes. It also starts QQ, WeChat and Sina authorization through
 * UMShareAPI. mAuthListener pulls tokens out of the result map and passes them to ThreeLoginP,
 * whose onThreeLogin callback opens BindTelUI. The activity registers itself with MyApplication
 * under "accountLoginUI" and, after a login, destroys the activity registered as "msgLoginUI".
 * Pressing back twice within two seconds ends the process.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.login;

import android.content.Context;
import android.content.Intent;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.login.LoginBean;
import com.welvora.zhejiangkoudaishuteacher.event.LoginEvent;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.login.presenter.ThreeLoginP;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.WxPayUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class AccountLoginUI extends BaseUI implements View.OnClickListener, AccountLoginP.AccountListener, ThreeLoginP.ThreeLoginListener {
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.left)
    RelativeLayout left;
    @BindView(R.id.msg_login)
    TextView msgLogin;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.login_tel)
    EditText Tel;
    @BindView(R.id.login)
    Button login;
    @BindView(R.id.psd_look)
    ImageView psdLook;
    @BindView(R.id.forgot_ps)
    TextView forgot;
    @BindView(R.id.qq)
    ImageView qq;
    @BindView(R.id.weixin)
    ImageView wx;
    @BindView(R.id.sina)
    ImageView sina;

    /**
     * True while the password is masked. Each tap on the left view flips it and swaps the
     * transformation method to match.
     */
    private boolean isHidden = true;
    private AccountLoginP accountLoginP;
    private ThreeLoginP threeLoginP;
    /**
     * Matches exactly 11 digits starting with 1, because matches needs the whole string.
     * "13812345678" passes; "23812345678" and a 12-digit number fail.
     */
    private String telRegex = "[1][0123456789]\\d{9}";

    /**
     * 三方登录
     */
    String token;
    String uid;
    String openid;
    /**
     * Set only when a social login button is tapped with that app installed. Until then
     * onActivityResult has nothing to forward.
     */
    private UMShareAPI umShareAPI;

    /**
     * Taken from the ID extra. The value "2" is passed on to MsgLoginUI when switching to SMS
     * login.
     */
    private String id;


    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long mExitTime;

    @Override
    protected void back() {
    }

    /**
     * Applies the slide animation when an existing instance is brought back with a new intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_accountlogin_ui;
    }

    /**
     * Both presenters get this activity as their page and as their listener. Registering under
     * "accountLoginUI" lets other code destroy this screen by that key.
     */
    @Override
    protected void setControlBasis() {
        setTitle("账号密码登录");
        rightVisible("注册");
        isHidden = true;
        id = getIntent().getStringExtra(ID);
        accountLoginP = new AccountLoginP(this, this);

        threeLoginP = new ThreeLoginP(this, this);
        MyApplication.getInstance().addDestoryActivity(this, "accountLoginUI");

        left.setOnClickListener(this);
        msgLogin.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        login.setOnClickListener(this);
        forgot.setOnClickListener(this);
        qq.setOnClickListener(this);
        wx.setOnClickListener(this);
        sina.setOnClickListener(this);
        backGone();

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
            case R.id.left:
                // The click is on the left container, but the eye icon that changes is psdLook.
                if (isHidden) {
                    psdLook.setImageResource(R.mipmap.lookblue);
                    password.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());

                } else {
                    psdLook.setImageResource(R.mipmap.look);
                    password.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }
                isHidden = !isHidden;
                password.postInvalidate();
                // Swapping the transformation method can move the caret, so it is set back to the
                // end of the text.
                CharSequence charSequence = password.getText();
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
                break;
            case R.id.login:
                // loginCheck tests the same trimmed text that is sent.
                String tel = Tel.getText().toString().trim();
                String psd = password.getText().toString().trim();
                // The presenter is called only when every input check passes. Otherwise loginCheck
                // has already shown a toast.
                if (loginCheck())
                    accountLoginP.login(tel, psd);
                break;
            case R.id.msg_login:
                if ("2".equals(id)) {
                    Intent intent = new Intent(this, MsgLoginUI.class);
                    intent.putExtra(ID, "2");
                    // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing MsgLoginUI in the task
                    // forward instead of stacking a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, MsgLoginUI.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                    startActivity(intent);
                }
                break;
            case R.id.forgot_ps:
                ForgetMMUI.start(this);
                break;
            case R.id.qq:
                if (WxPayUtils.isQQClientAvailable(this)) {
                    // Any stored QQ authorization is removed first, then platform info is
                    // requested. The result arrives in mAuthListener.
                    umShareAPI = UMShareAPI.get(this);
                    umShareAPI.deleteOauth(this, SHARE_MEDIA.QQ, null);
                    umShareAPI.getPlatformInfo(this, SHARE_MEDIA.QQ, mAuthListener);
                } else {
                    ToastUtils.showToast("QQ未安装");
                }
                break;
            case R.id.weixin:
                if (WxPayUtils.isWeixinAvilible(this)) {
                    umShareAPI = UMShareAPI.get(this);
                    umShareAPI.deleteOauth(this, SHARE_MEDIA.WEIXIN, null);
                    umShareAPI.getPlatformInfo(AccountLoginUI.this, SHARE_MEDIA.WEIXIN, mAuthListener);
                } else {
                    ToastUtils.showToast("微信未安装");
                }

                break;
            case R.id.sina:
                if (WxPayUtils.isSinaAvilible(this)) {
                    umShareAPI = UMShareAPI.get(this);
                    umShareAPI.deleteOauth(this, SHARE_MEDIA.SINA, null);
                    // Sina uses doOauthVerify rather than getPlatformInfo. Its result map uses the
                    // keys accessToken and uid.
                    umShareAPI.doOauthVerify(this, SHARE_MEDIA.SINA, mAuthListener);
                } else {
                    ToastUtils.showToast("新浪微博未安装");
                }
                break;
            case R.id.tv_right:
                RegistUI.start(this);
                break;
            default:
                break;
        }
    }


    /**
     * Receives the result of every social authorization started in onClick, with the data as a
     * key/value map.
     */
    private UMAuthListener mAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // only the keys are logged, the values hold access tokens
            Log.i("user info", "user info:" + map.keySet().toString());
            // Only the access_token value is used. If that key is missing, getQQLogin is never
            // called.
            if (share_media == SHARE_MEDIA.QQ) {
                Set<String> set = map.keySet();
                Iterator iterator = set.iterator();

                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    String value = map.get(key);
                    if (key.equals("access_token")) {
                        threeLoginP.getQQLogin(value);
                    }

                }
            } else if (share_media == SHARE_MEDIA.WEIXIN) {

                // token, openid and uid are cleared first, so a key missing from this result
                // leaves null. getWxLogin is called either way.
                token = null;
                uid = null;
                openid = null;
                Set<String> set = map.keySet();
                Iterator iterator = set.iterator();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    if (key.equals("access_token")) {
                        token = map.get(key);
                    } else if (key.equals("openid")) {
                        openid = map.get(key);
                    } else if (key.equals("unionid")) {
                        uid = map.get(key);
                    }
                }
                threeLoginP.getWxLogin(token, uid, openid);
            } else if (share_media == SHARE_MEDIA.SINA) {
                Set<String> set = map.keySet();
                Iterator iterator = set.iterator();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    if (key.equals("accessToken")) {
                        token = map.get(key);
                    } else if (key.equals("uid")) {
                        uid = map.get(key);
                    }
                }
                threeLoginP.getWeibo(token, uid);
            }

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // String.valueOf logs "null" instead of failing when the throwable has no message.
            Log.i("onError", String.valueOf(throwable.getMessage()));
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Log.i("onError", "");
        }

    };

    /**
     * UMShareAPI needs the activity result to finish an authorization. It is forwarded only once a
     * social button has created it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (umShareAPI != null)
            umShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Checks run in order and the first failure shows its toast. For "1381234567" (10 digits) the
     * length check fails before the regex. A password of only spaces trims to length 0 and fails.
     */
    private boolean loginCheck() {
        boolean flag = false;
        if (Tel.getText().toString().trim().length() == 0) {
            ToastUtils.showToast(getResources().getString(R.string.tel_null));
        } else if (Tel.getText().toString().trim().length() < 11) {
            ToastUtils.showToast(getResources().getString(R.string.tel_fail));

        } else if (!Tel.getText().toString().trim().matches(telRegex)) {
            ToastUtils.showToast(getResources().getString(R.string.tel_fail));

        } else if (password.getText().toString().trim().length() == 0) {
            ToastUtils.showToast(getResources().getString(R.string.psd_in));

        } else {
            flag = true;
        }

        return flag;
    }

    /**
     * Intent extra key for the id used by the start overloads and read in setControlBasis.
     */
    public static final String ID = "id";

    /**
     * With no province, AreaUI opens and nothing is posted or finished. With a province, the event
     * is posted, the SMS login screen is destroyed and this one finishes.
     */
    @Override
    public void onLoginSuccess(LoginEvent loginEvent) {
        boolean b = checkArea(loginEvent.getmUserBean());
        if (!b) {
            Intent intent = new Intent(this, AreaUI.class);
            startActivity(intent);
        } else {
            EventBus.getDefault().post(loginEvent);
            ToastUtils.showToast("登录成功");
            MyApplication.getInstance().destoryActivity("msgLoginUI");
            finish();
        }
    }

    /**
     * The flag is ignored. Any third-party login result leads to the phone binding screen.
     */
    @Override
    public void onThreeLogin(String flag) {
        Intent intent = new Intent(this, BindTelUI.class);
        startActivity(intent);
    }


    /**
     * Example: a press at time t shows the toast. A second press at t+1500 ms (not over 2000)
     * destroys all activities and exits. A second press at t+2500 shows the toast again and resets
     * the timer.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - mExitTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();

            } else {
                MyApplication.getInstance().destoryAllActivity();
                finish();
                System.exit(0);
            }
            // Returning true consumes the back key, so the default finish never runs for it.
            return true;
        }


        return super.onKeyDown(keyCode, event);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AccountLoginUI.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, AccountLoginUI.class);
        intent.putExtra(ID, id);
        context.startActivity(intent);
    }

    /**
     * The literal string "null", not a null reference, skips the extra. The id is stored under
     * ID. flags equal to 200002 are not added.
     */
    public static void start(Context context, String id, int flags) {
        Intent intent = new Intent(context, AccountLoginUI.class);
        if (!"null".equals(id))
            intent.putExtra(ID, id);
        if (flags != 200002) {
            intent.addFlags(flags);
        }
        context.startActivity(intent);
    }

    /**
     * Returns true only for a non-null user with a non-empty province name. A null user gives
     * false.
     */
    public boolean checkArea(LoginBean.DataBean.UserBean userBean) {
        if (userBean != null) {
            if (TextUtils.isEmpty(userBean.getProvince_name())) {

                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}
