/*
 * A registration screen that collects a phone number, SMS code, password, optional invite code and
 * a province/city/district choice, and hands all network work to RegistP, which reports back
 * through the RegistListener callbacks. Tapping register runs RegisterCheck and then
 * registP.getYz. When setYzSuccess fires, a SUCCEED message goes to the handler, which reads the
 * fields and calls getSign2 with the ids chosen in the address picker. setSignSuccess posts the
 * LoginEvent on EventBus, closes two activities by key and finishes. After onSmsSuccess the code
 * button stays disabled for a 60-second countdown.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPickerView;
import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.home.ProvinceBean;
import com.welvora.zhejiangkoudaishuteacher.event.LoginEvent;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.AgreeMentUI;
import com.welvora.zhejiangkoudaishuteacher.utils.KeyboardUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ShareUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册界面
 */
public class RegistUI extends BaseUI implements RegistP.RegistListener, View.OnClickListener {
    @BindView(R.id.regist_telphone)
    EditText registTel;
    @BindView(R.id.msg_number)
    EditText msgNumber;
    @BindView(R.id.msg_code)
    TextView getCode;
    @BindView(R.id.regist_password)
    EditText registPassword;
    @BindView(R.id.regist)
    Button regist;
    @BindView(R.id.psd_rl)
    RelativeLayout psdRl;
    @BindView(R.id.look)
    ImageView look;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.invite)
    EditText invite;
    @BindView(R.id.gou)
    CheckBox gou;
    @BindView(R.id.xieyi)
    TextView xieyi;
    @BindView(R.id.location)
    TextView location;
    /**
     * Whole-string pattern for an 11-digit number: a 1, then a digit from 1 to 9, then nine more
     * digits. For example "13812345678" matches, "10812345678" fails on its second digit, and a
     * 12-digit input passes the length check but fails here.
     */
    private String telRegex = "[1][123456789]\\d{9}";
    private RegistP registP;
    /**
     * True means the password is shown masked; the psd_rl click flips it and swaps the eye icon to
     * match.
     */
    private boolean isHidden = true;
    /**
     * Overwritten from the invite field just before getSign2, so it is an empty string when the
     * field is blank.
     */
    private String inviteCode = "";
    /**
     * The message "what" the handler switches on to start the sign-up request.
     */
    private static final int SUCCEED = 2;
    // 省
    private List<String> provinceList;
    // 市
    private ArrayList<ArrayList<String>> cityNameList;
    // 区县
    private ArrayList<ArrayList<String>> areaList;
    /**
     * Indexed as [province][city][area], in the same order as provinceBean.data, so picker
     * indices map straight back to ids.
     */
    private ArrayList<ArrayList<ArrayList<String>>> areaNameList;
    // 省ID
    private String provinceId;
    // 市ID
    private String cityId;
    // 区县ID
    private String countryId;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_regist_ui;
    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected void setControlBasis() {
        setTitle("注册");
        rightVisible("登录");
        // Resets the toggle to its masked state before any click happens.
        isHidden = true;
        registP = new RegistP(this, this);
        getCode.setOnClickListener(this);
        regist.setOnClickListener(this);
        psdRl.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        xieyi.setOnClickListener(this);
        location.setOnClickListener(this);
        // This listener is the only code that enables or disables the register button, so until
        // the first tap its state comes from the layout.
        gou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gou.isChecked()) {
                    regist.setBackground(getResources().getDrawable(R.drawable.background_blue_radio));
                    regist.setEnabled(true);
                } else {
                    regist.setBackground(getResources().getDrawable(R.drawable.background_grey5_radio));
                    regist.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onSmsSuccess() {
        // Blocks a second code request until the timer's onFinish enables the button again.
        getCode.setEnabled(false);
        timer.start();
    }

    @Override
    public void setSignSuccess(LoginEvent event) {
        Toast.makeText(this, "注册成功", Toast.LENGTH_SHORT).show();
        EventBus.getDefault().post(event);
        // Closes the activities that MyApplication holds under these two keys before this screen
        // finishes.
        MyApplication.getInstance().destoryActivity("msgLoginUI");
        MyApplication.getInstance().destoryActivity("accountLoginUI");
        finish();
    }

    @Override
    public void setYzSuccess() {
        // Routes the sign-up step through the handler. It is created as a field on the thread that
        // builds the activity, so handleMessage reads the EditTexts on that thread whatever thread
        // calls this callback.
        handler.obtainMessage(SUCCEED).sendToTarget();
    }

    @Override
    public void setAddressSuccess(ProvinceBean provinceBean) {
       showPickerView(provinceBean);
    }

    @Override
    public void onFail(String message) {
        showToast(message);
    }

    @Override
    public void onComplete() {

    }


    /**
     * 启动本身
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RegistUI.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.location://地址
                KeyboardUtils.hintKeyboard(getActivity());
                // Cached address JSON under "province". If the cache is empty, it is fetched and
                // shown via setAddressSuccess. If the cache fails to parse, it is fetched again the
                // same way.
                String str = ShareUtils.getString("province");
                if (!TextUtils.isEmpty(str)){
                    try {
                        ProvinceBean provinceBean = JSON.parseObject(str, ProvinceBean.class);
                        showPickerView(provinceBean);
                    }catch (Exception e){
                        registP.getAddress();
                    }
                }else {
                    registP.getAddress();
                }
                break;
            case R.id.xieyi://协议
                Intent intent = new Intent(this, AgreeMentUI.class);
                startActivity(intent);
                break;
            case R.id.msg_code://获取验证码
                // These three phone checks repeat yzmCheck and run in order: empty gives tel_null,
                // fewer than 11 characters gives tel_fail, and a pattern mismatch gives tel_fail.
                // The checks use the untrimmed text, but the pattern allows no spaces, so the
                // trimmed value sent below is the same string.
                if (registTel.getText().toString().length() == 0) {
                    ToastUtils.showToast(getResources().getString(R.string.tel_null));
                    return;
                }
                if (registTel.getText().toString().length() < 11) {
                    ToastUtils.showToast(getResources().getString(R.string.tel_fail));
                    return;
                }
                if (!registTel.getText().toString().matches(telRegex)) {
                    ToastUtils.showToast(getResources().getString(R.string.tel_fail));
                    return;
                }
                String tel = registTel.getText().toString().trim();
                registP.getMsgCode(tel);
                break;
            case R.id.psd_rl://显示密码
                // The transformation method decides whether the password shows as dots;
                // HideReturns shows plain text.
                if (isHidden) {
                    look.setImageResource(R.mipmap.lookblue);
                    registPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    look.setImageResource(R.mipmap.look);
                    registPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                isHidden = !isHidden;
                // The caret is then moved to the end, because changing the transformation method
                // can leave it elsewhere.
                registPassword.postInvalidate();
                //切换后将EditText光标置于末尾
                CharSequence charSequence = registPassword.getText();
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
                break;
            case R.id.regist://注册
                // Both values are read before validation and only used if RegisterCheck passes.
                String msgNum = msgNumber.getText().toString().trim();
                String tel2 = registTel.getText().toString().trim();
                if (RegisterCheck()) {
                    registP.getYz(msgNum, tel2);
                }

                break;
            case R.id.tv_right://登录
                finish();
                break;
        }
    }

    /**
     * Runs the checks in order and stops at the first that fails, showing its toast. For example,
     * a password that trims to "abc12" (length 5) gets six_psd. An unchecked agreement box fails
     * with no message. Only the location text is checked here; the province id is checked later in
     * the handler.
     */
    private boolean RegisterCheck() {
        if (registTel.getText().toString().length() == 0) {
            ToastUtils.showToast(getResources().getString(R.string.tel_null));
        } else if (registTel.getText().toString().length() < 11) {
            ToastUtils.showToast(getResources().getString(R.string.tel_fail));
        } else if (!registTel.getText().toString().matches(telRegex)) {
            ToastUtils.showToast(getResources().getString(R.string.tel_fail));
        } else if (msgNumber.getText().toString().length() == 0) {
            ToastUtils.showToast(getResources().getString(R.string.yzm_get));
        } else if (registPassword.getText().toString().trim().length() < 6) {
            ToastUtils.showToast(getResources().getString(R.string.six_psd));
        }else if (TextUtils.isEmpty(location.getText().toString().trim())){
            ToastUtils.showToast("地址不能为空");
        }else if (!gou.isChecked()) {

        } else {
            return true;
        }
        return false;
    }

    /**
     * Applies the same three phone checks as the code-request case and returns at the first
     * failure.
     */
    private boolean yzmCheck() {
        if (registTel.getText().toString().length() == 0) {
            ToastUtils.showToast(getResources().getString(R.string.tel_null));
            return false;
        }
        if (registTel.getText().toString().length() < 11) {
            ToastUtils.showToast(getResources().getString(R.string.tel_fail));
            return false;
        }
        if (!registTel.getText().toString().matches(telRegex)) {
            ToastUtils.showToast(getResources().getString(R.string.tel_fail));
            return false;
        } else {
            return true;
        }
    }


    /**
     * 定时器60s
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the seconds, so 59,400 ms remaining shows "59秒".
            getCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            getCode.setEnabled(true);
            getCode.setText("发送验证码");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so they no longer write to getCode after the activity is destroyed.
        timer.cancel();
    }

    /**
     * Handles only SUCCEED and ignores other message codes.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case SUCCEED:
                    String tels = registTel.getText().toString().trim();
                    String msgNum = msgNumber.getText().toString().trim();
                    String psd = registPassword.getText().toString().trim();
                    inviteCode = invite.getText().toString().trim();
                    // provinceId is set only in the picker's select callback, so this stops
                    // sign-up until a place has been picked, even if the location text is filled.
                    if (TextUtils.isEmpty(provinceId)){
                        ToastUtils.showToast("请选择所在地");
                        return;
                    }
                    // countryId is an empty string when the chosen city has no districts.
                    registP.getSign2(tels, msgNum, psd,provinceId, cityId,countryId, inviteCode);
                    break;
            }
        }
    };
    /**
     * 调取地址选择器
     *
     * @param provinceBean 省市区数据
     */
    public void showPickerView(final ProvinceBean provinceBean) {
        // All three lists are rebuilt on every call, so opening the picker again does not append
        // to the previous data.
        provinceList = new ArrayList<String>();
        cityNameList = new ArrayList<ArrayList<String>>();
        areaNameList = new ArrayList<ArrayList<ArrayList<String>>>();

        OptionsPickerView pikerView = new OptionsPickerView(getActivity());
        for (int i = 0; i < provinceBean.data.size(); i++) {
            provinceList.add(provinceBean.data.get(i).name);
            ArrayList<String> cityTempList = new ArrayList<String>();
            // areaList is replaced for each province and that province's list is added to
            // areaNameList. After the loop, the field holds only the last province's districts.
            areaList = new ArrayList<ArrayList<String>>();
            for (int j = 0; j < provinceBean.data.get(i).sub.size(); j++) {
                cityTempList.add(provinceBean.data.get(i).sub.get(j).name);
                ArrayList<String> countryTempList = new ArrayList<String>();
                for (int k = 0; k < provinceBean.data.get(i).sub.get(j).sub.size(); k++) {
                    countryTempList.add(provinceBean.data.get(i).sub.get(j).sub.get(k).name);
                }
                areaList.add(countryTempList);
            }
            cityNameList.add(cityTempList);
            areaNameList.add(areaList);
        }
        // provinceList is always built as an ArrayList above, so the raw cast holds.
        pikerView.setPicker((ArrayList) provinceList, cityNameList, areaNameList, true);
        pikerView.setCyclic(false, false, false);
        // Every wheel starts on its first entry.
        pikerView.setSelectOptions(0, 0, 0);
        pikerView.show();
        pikerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                ArrayList<String> areas = areaNameList.get(options1).get(option2);
                // Names are joined with no separator. For province "A", city "B" and no districts,
                // the text is "AB"; an empty district list is never indexed.
                location.setText(provinceList.get(options1) + cityNameList.get(options1).get(option2) + (areas.isEmpty() ? "" : areas.get(options3)));
                location.setTextColor(ContextCompat.getColor(RegistUI.this, R.color.grey2));
                // Ids are read from the same provinceBean the lists were built from, so the indices
                // line up.
                provinceId = provinceBean.data.get(options1).id + "";
                cityId = provinceBean.data.get(options1).sub.get(option2).id + "";
                // The empty-list check matches the label above, so a city with no districts gives
                // countryId "" instead of an index error.
                countryId = areas.isEmpty() ? "" : provinceBean.data.get(options1).sub.get(option2).sub.get(options3).id + "";
            }
        });
    }
}
