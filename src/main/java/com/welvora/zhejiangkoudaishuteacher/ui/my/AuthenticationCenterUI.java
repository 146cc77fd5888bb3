/*
 * Shows the user's identity and teacher verification states and opens the matching screen when a
 * row is tapped. AuthCenterP is created in setControlBasis and queried again in every onResume, so
 * the labels refresh whenever the user returns to this screen. onSuccess stores the two status
 * numbers in infos and teachers, and colors each label green for 1 and with the price color
 * otherwise. onClick reads infos to choose between the identity flow and InfoUI. onFail leaves the
 * labels as they were.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.my.AuthStatusBean;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

//认证中心
@ContentView(R.layout.activity_authentication_center)
public class AuthenticationCenterUI extends BaseUI implements View.OnClickListener,AuthCenterP.AuthListener{
    @ViewInject(R.id.status_rl)
    RelativeLayout statusRl;
    @ViewInject(R.id.authentication_status)
    TextView statusTv;
    @ViewInject(R.id.teacher_authentication_status)
    TextView teacherStatusTv;
    @ViewInject(R.id.teacher_status_rl)
    RelativeLayout teacherStatusRl;

    private AuthCenterP authCenterP;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("认证中心");
        setViewListener();

        authCenterP = new AuthCenterP(this);
    }


    private void setViewListener(){
        statusRl.setOnClickListener(this);
        teacherStatusRl.setOnClickListener(this);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onLoadOver() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-queried on each resume, which requires setControlBasis to have created authCenterP
        // before this runs.
        authCenterP.getAuthStasus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.status_rl://验证身份
                // infos stays 0 until a status response arrives, so a tap before then opens
                // IdentityStatusUI1. Once the status is nonzero, for example 1, InfoUI is shown
                // instead.
                if (infos==0){
                    IdentityStatusUI1.startActivity(this);
                }else {
                    Intent intent =new Intent(this,InfoUI.class);
                    startActivity(intent);
                }

                break;
            case R.id.teacher_status_rl:
                // The teacher row opens TeacherIdentityUI1 whatever the teachers value is.
                TeacherIdentityUI1.startActivity(this);
                break;
        }
    }

    /**
     * The last status numbers delivered by onSuccess; both start at 0.
     */
    private int infos,teachers;
    public static void startActivity(Context context){
        Intent intent = new Intent(context, AuthenticationCenterUI.class);
        context.startActivity(intent);
    }

    @Override
    public void onSuccess(AuthStatusBean.DataBean data) {
        //info:1通过

        AuthStatusBean.DataBean.InfoBean info = data.getInfo();
        AuthStatusBean.DataBean.TeacherBean teacher = data.getTeacher();
        infos =info.getInfo();
        teachers = teacher.getTeacher();
        // Only the value 1 counts as verified. Any other value, such as 0 or 2, shows the
        // unverified text in the price color.
        if (info.getInfo() == 1) {
            statusTv.setText("已认证");
            statusTv.setTextColor(ContextCompat.getColor(this, R.color.green));
        }else {
            statusTv.setText("未认证");
            statusTv.setTextColor(ContextCompat.getColor(this, R.color.price));
        }

        if (teacher.getTeacher() == 1){
            teacherStatusTv.setText("已认证");
            teacherStatusTv.setTextColor(ContextCompat.getColor(this, R.color.green));
        }else {
            teacherStatusTv.setText("未认证");
            teacherStatusTv.setTextColor(ContextCompat.getColor(this, R.color.price));
        }
    }

    @Override
    public void onFail(String message) {

    }
}
