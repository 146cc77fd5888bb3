/*
 * Exercise-management screen with two tabs, exercises and practice results, paged by a
 * PracticeAdapter linked to the TabLayout. The right title button opens GradeUI. The new-exercise
 * button opens NewExercisesUI2 only when the stored user has use_paper equal to 1; otherwise it
 * shows a popup offering identity verification. Before opening NewExercisesUI2 it registers itself
 * with MyApplication under the key "PracticeUI", and back asks MyApplication to destroy that key.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.practice.PracticeAdapter;
import com.welvora.zhejiangkoudaishuteacher.bean.login.LoginBean;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.IdentityStatusUI1;
import com.welvora.zhejiangkoudaishuteacher.utils.TabUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_practice_ui)
public class PracticeUI extends BaseUI implements View.OnClickListener {

    /**
     * Tab titles; they must be added before the adapter is built in setControlBasis. Both lists
     * are handed to PracticeAdapter.
     */
    private List<String> list = new ArrayList<>();
    private List<String> ids = new ArrayList<>();
    @ViewInject(R.id.tv_right)
    TextView tvRight;
    @ViewInject(R.id.tablayout)
    TabLayout tabLayout;
    @ViewInject(R.id.viewpager)
    ViewPager viewPager;
    @ViewInject(R.id.new_exercises)
    TextView exercises;
    @ViewInject(R.id.ll_container)
    LinearLayout ll_container;

    @Override
    protected void back() {
        finish();
        // Pairs with addDestoryActivity in onClick, which registered this screen under the same
        // key.
        MyApplication.getInstance().destoryActivity("PracticeUI");
    }

    @Override
    protected void setControlBasis() {
        setTitle("习题管理");
        rightVisible("班级");
        setRightTxtColor(R.color.c_66);
        list.add("习题");
        list.add("练习结果");

        PracticeAdapter practiceAdapter = new
                PracticeAdapter(getSupportFragmentManager(), list, ids);
        viewPager.setAdapter(practiceAdapter);
        tabLayout.setupWithViewPager(viewPager);// 此方法就是让 tablayout 和 viewpager 联动
        // Posted so the indicator is adjusted after setupWithViewPager has created the tab views,
        // rather than during setup.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                TabUtils.setIndicator(tabLayout, 50, 50);
            }
        });
        tvRight.setOnClickListener(this);
        exercises.setOnClickListener(this);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.new_exercises:
                LoginBean.DataBean.UserBean userBean = application.getSharedUserBean();
                // A missing user counts as not verified and gets the popup, as does any use_paper
                // value other than 1.
                if (userBean != null && userBean.use_paper ==1) {
                    Intent intent = new Intent(PracticeUI.this, NewExercisesUI2.class);
                    // Registered under "PracticeUI" so MyApplication can close it by that key, as
                    // back does.
                    MyApplication.getInstance().addDestoryActivity(this, "PracticeUI");
                    startActivity(intent);
                } else {
                    initAuthizePop();
                }
                break;
            case R.id.tv_right:
                Intent gradeturnintent = new Intent(PracticeUI.this, GradeUI.class);
                startActivity(gradeturnintent);
                break;
        }
    }

    /**
     * Verification prompt: cancel only dismisses it, and confirm opens IdentityStatusUI1 before
     * dismissing.
     */
    private void initAuthizePop() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_identy, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout
                .LayoutParams.WRAP_CONTENT);
        RelativeLayout cancel = (RelativeLayout) contentView.findViewById(R.id.cancel);
        RelativeLayout confirm = (RelativeLayout) contentView.findViewById(R.id.confirm);
        TextView tv_confirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        TextView messageTv = (TextView) contentView.findViewById(R.id.tv_tel);
        messageTv.setText("该功能需实名认证后使用,是否现在认证?");
        tv_confirm.setText("去认证");
        messageTv.getText().toString().trim();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IdentityStatusUI1.startActivity(PracticeUI.this);
                popupWindow.dismiss();
            }
        });
        // Focusable, so it takes input, and not closed by outside touches. Only cancel, confirm or
        // back dismisses it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        // The window is dimmed to 0.9 while the popup shows; the dismiss listener restores 1 on
        // every route to dismissal.
        backgroundAlpha(0.9f);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(ll_container, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    //设置手机屏幕的背景透明度
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }
}
