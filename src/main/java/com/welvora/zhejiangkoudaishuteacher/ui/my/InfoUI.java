/*
 * Shows an identity verification record. prepareData asks an IdentityP presenter for the record,
 * and the presenter answers through the IdentityListener callbacks this screen implements. Only
 * authInfo acts on its result: it fills in the name, a colored status badge and a masked ID
 * number, and only then wires the status row to open IdentityStatusUI1.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.home.ProvinceBean;
import com.welvora.zhejiangkoudaishuteacher.bean.my.AuthInfoBean;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_info_ui)
public class InfoUI extends BaseUI implements IdentityP.IdentityListener{
    /**
     * Created in setControlBasis and dereferenced in prepareData, so it must exist before
     * prepareData runs.
     */
    private IdentityP identityP;

    @ViewInject(R.id.identity_status_rl)
    RelativeLayout identityStatusRl;              //跳转
    @ViewInject(R.id.status)
    TextView statusTv;                  //身份认证状态
    @ViewInject(R.id.name_tv)
    TextView nameTv;                            //姓名
    @ViewInject(R.id.identity_num_tv)
    TextView identityNumTv;              //身份证号码

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("身份认证");
        identityP = new IdentityP(this);
    }

    @Override
    protected void prepareData() {
        identityP.getAuthInfo();
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void setFailed(String msg) {

    }

    @Override
    public void setAddressSuccess(ProvinceBean provinceBean) {

    }

    @Override
    public void setSmsSuccess() {

    }

    @Override
    public void setToken(String accessKeyId, String accessKeySecret, String securityToken, String expiration) {


    }

    @Override
    public void authSuccess() {

    }

    @Override
    public void authInfo(AuthInfoBean.DataBean dataBean) {
        // Surname and given name are joined with no separator; if a getter returns null, Java
        // string concatenation shows the text null.
        nameTv.setText(dataBean.getSurname() + dataBean.getName());
        // Status codes arrive as strings; any value other than -1, 0 or 1 leaves the badge text
        // and background as they were.
        if ("-1".equals(dataBean.getIs_checked())) {  //待审核
            statusTv.setText("审核中");
            statusTv.setBackgroundResource(R.drawable.background_org_radio);
        } else if ("0".equals(dataBean.getIs_checked())) {  //拒绝
            statusTv.setText("审核失败");
            statusTv.setBackgroundResource(R.drawable.background_red_radio);
        } else if ("1".equals(dataBean.getIs_checked())) {  //通过
            statusTv.setText("已认证");
            statusTv.setBackgroundResource(R.drawable.background_blue3_radio);
        }
        // Only IDs longer than 8 characters are shown; a shorter or empty one leaves the field
        // untouched.
        if (!TextUtils.isEmpty(dataBean.getCardId())) {
            if (dataBean.getCardId().length() > 8) {
                StringBuilder pid = new StringBuilder();
                for (int i = 0; i < dataBean.getCardId().length(); i++) {
                    char id = dataBean.getCardId().charAt(i);
                    // Keeps the first four and last four characters and stars the rest. An
                    // 18-character ID keeps indices 0-3 and 14-17 and masks 4 through 13, which is
                    // ten stars; a 9-character ID gets one star at index 4.
                    if (i >= 4 && i <= dataBean.getCardId().length() - 5) {
                        pid.append('*');
                    } else {
                        pid.append(id);
                    }
                }
                identityNumTv.setText("证件号码: " + pid.toString());
            }
        }

        // The row becomes clickable only once a record has arrived, and each later authInfo call
        // replaces the listener.
        identityStatusRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InfoUI.this, IdentityStatusUI1.class);
                intent.putExtra("index", "0");
                startActivity(intent);
            }
        });
    }
}
