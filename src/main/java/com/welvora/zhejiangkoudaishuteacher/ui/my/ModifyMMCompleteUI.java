/*
 * Second step of changing the login password. It collects a new password twice, checks it locally
 * and hands it to ModifyCompleteP. The request is a plain modification, or a reset carrying the
 * verification code when the launching intent brought one. setControlBasis reads that code, builds
 * the presenter and works out which phone number to send; onClick then handles the two show/hide
 * rows and the submit button. On success the presenter calls setModifySuccess, which shows a
 * centered toast, closes the activities registered under "modifymm" (ModifyMMUI registers itself
 * with that key) and finishes this screen.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import android.content.Context;
import android.content.Intent;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.login.LoginBean;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ShareUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;

/**
 * 修改登陆密码界面
 */

public class ModifyMMCompleteUI extends BaseUI implements View.OnClickListener, ModifyCompleteP.Listener {
    @BindView(R.id.new_psd)
    EditText newPsd;
    @BindView(R.id.newpsd_rl)
    RelativeLayout newPsdRl;
    @BindView(R.id.new_psdconfirm)
    EditText newPsdConfirm;
    @BindView(R.id.newpsdconfirm_rl)
    RelativeLayout newConfirmRl;
    @BindView(R.id.comlete_tv)
    TextView completeTv;
    @BindView(R.id.look)
    ImageView look;
    @BindView(R.id.look_confirm)
    ImageView lookConfirm;
    private ModifyCompleteP modifyCompleteP;
    private String telephone;
    /**
     * isHidden and isHidden2 are true while the matching field masks its text; each click on that
     * field's row flips one of them.
     */
    private boolean isHidden=true;
    private boolean isHidden2=true;
    /**
     * Null or empty when the screen was started through start(Context); submission then uses the
     * modification request instead of the reset.
     */
    private String code;
    public final static String CODE ="code";

    @Override
    protected void back() {
         finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_mmcomplete_ui;
    }

    @Override
    protected void setControlBasis() {
        setTitle("修改登录密码");
        // Reads the same key that start(Context, String) writes through CODE.
        code=getIntent().getStringExtra("code");
        modifyCompleteP=new ModifyCompleteP(this,this);
        completeTv.setOnClickListener(this);
        newPsdRl.setOnClickListener(this);
        newConfirmRl.setOnClickListener(this);
        // Prefers the phone of the stored user, and falls back to the "telss" string in shared
        // storage when there is no user or its phone is empty.
        LoginBean.DataBean.UserBean userBean = CommonUtils.getSharedUserBean();
        if (userBean != null && !TextUtils.isEmpty(userBean.getTelephone())) {
            telephone = userBean.getTelephone();
        }else {
            telephone =ShareUtils.getString("telss");
        }
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onLoadOver() {

    }
    public static void start(Context context) {
        Intent intent = new Intent(context, ModifyMMCompleteUI.class);
        context.startActivity(intent);
    }

    public static void start(Context context ,String code) {
        Intent intent = new Intent(context, ModifyMMCompleteUI.class);
        intent.putExtra(CODE,code);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.newpsd_rl:
                // While the field is masked, it switches to plain text and the highlighted icon;
                // otherwise it masks the text again. The flag flips afterwards, so the next click
                // does the opposite.
                if(isHidden){
                    look.setImageResource(R.mipmap.lookblue);
                    newPsd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//是以明文显示
                }else{
                    look.setImageResource(R.mipmap.look);
                    newPsd.setTransformationMethod(PasswordTransformationMethod.getInstance());//不显示密码
                }
                isHidden=!isHidden;
                newPsd.postInvalidate();
                // After the transformation method changes, the cursor is put back at the end of
                // the text so typing continues after the last character.
                CharSequence text=newPsd.getText();
                if(text instanceof Spannable){
                    Spannable spText=(Spannable)text;
                    Selection.setSelection(spText,text.length());
                }
                break;
            case R.id.newpsdconfirm_rl:
                if(isHidden2){
                    lookConfirm.setImageResource(R.mipmap.lookblue);
                    newPsdConfirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//是以明文显示
                }else{
                    lookConfirm.setImageResource(R.mipmap.look);
                    newPsdConfirm.setTransformationMethod(PasswordTransformationMethod.getInstance());//不显示密码
                }
                isHidden2=!isHidden2;
                newPsdConfirm.postInvalidate();
                CharSequence text2=newPsdConfirm.getText();
                if(text2 instanceof Spannable){
                    Spannable spText=(Spannable)text2;
                    Selection.setSelection(spText,text2.length());
                }
                break;
            case R.id.comlete_tv:
                // The presenter receives trimmed values, while check() looks mostly at the raw
                // field text.
                String new_psd = newPsd.getText().toString().trim();
                String new_psdConfirm = newPsdConfirm.getText().toString().trim();
                if (check()) {
                    // An empty code picks getModifyPsd; a code passed by the launcher picks
                    // getReset with the same passwords and phone.
                    if (TextUtils.isEmpty(code)){
                        modifyCompleteP.getModifyPsd(new_psd,new_psdConfirm,telephone);
                    }else {
                        modifyCompleteP.getReset(new_psd,new_psdConfirm,telephone,code);
                    }
                }

                break;
        }
    }
    /**
     * Stops at the first rule that fails and toasts its message: new password empty, shorter than
     * six characters once trimmed, confirmation empty, or the two raw texts differ. Example:
     * "abc12" fails with the six-character message; six spaces are not empty but trim to length 0,
     * so they fail the same way.
     */
    private boolean check() {

        boolean result;
        if (newPsd.getText().toString().length() == 0) {
            ToastUtils.showToast(getResources().getString(R.string.psd_in));
            return false;
        } else if (newPsd.getText().toString().trim().length() < 6) {
            ToastUtils.showToast(getResources().getString(R.string.six_psd));
            return false;
        } else if (newPsdConfirm.getText().toString().length() == 0) {
            ToastUtils.showToast(getResources().getString(R.string.confirm_psd));
            return false;
        } else if (!newPsd.getText().toString().equals(newPsdConfirm.getText().toString())) {
            ToastUtils.showToast(getResources().getString(R.string.double_no));
            return false;
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public void setModifySuccess() {
        View toastRoot = LayoutInflater.from(this).inflate(R.layout.toast_white, null);
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastRoot);
        toast.show();
        // Closes the earlier step of the flow, registered under "modifymm", before this screen
        // finishes.
        MyApplication.getInstance().destoryActivity("modifymm");
        finish();
    }
}
