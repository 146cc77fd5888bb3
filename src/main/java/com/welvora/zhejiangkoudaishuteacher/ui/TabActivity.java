/*
 * Main screen shown after login: two fragments on sliding tabs, and a left drawer with the user's
 * profile header, a menu list and settings and contact entries. The drawer also has a
 * customer-service call popup guarded by the CALL_PHONE runtime permission. setControlBasis builds
 * the tabs and then calls initView, which wires the drawer, its animation and the click listeners.
 * onResume refreshes the header from the stored user each time the screen returns. Back must be
 * pressed twice within two seconds to exit. EventBus subscribers handle app-wide exit and
 * update-check events, and the drawer-background animator started in initView is cancelled in
 * onDestroy.
 */
package com.welvora.zhejiangkoudaishuteacher.ui;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.DrawAdapter;
import com.welvora.zhejiangkoudaishuteacher.adapter.TabAdapter;
import com.welvora.zhejiangkoudaishuteacher.bean.login.LoginBean;
import com.welvora.zhejiangkoudaishuteacher.event.AppUpdateEvent;
import com.welvora.zhejiangkoudaishuteacher.event.ExitEvent;
import com.welvora.zhejiangkoudaishuteacher.ui.draft.DraftUI;
import com.welvora.zhejiangkoudaishuteacher.ui.home.MsgUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.AuthUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.InviteUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.OrderUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.PersonalUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.SettingUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.WalletUI;
import com.welvora.zhejiangkoudaishuteacher.ui.organization.OrganizationUI;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.GradeUI;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ShareUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabActivity extends BaseUI  implements View.OnClickListener{
    @BindView(R.id.tablayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.msg_iv)
    ImageView msgIv;
    @BindView(R.id.contact_container)
    LinearLayout contactC;
    @BindView(R.id.content)
    FrameLayout content;
    /**
     * Fragments for the pager, matched by index to titles: entry 0 goes with "习题" and entry 1 with
     * "课堂", so both lists must be filled in the same order.
     */
    final List<Fragment> list = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    @BindView(R.id.set_container)
    LinearLayout setC;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.avatar)
    ImageView avatar;
    /**
     * Looked up by findViewById in initView rather than bound, so it is null until initView has
     * run.
     */
    private DrawerLayout mDrawerLayout;
    private ImageView ivNavigation, ivDrawerBg;
    /**
     * Infinite translation animation on the drawer background; it is kept in a field only so
     * onDestroy can cancel it.
     */
    private ObjectAnimator animator;
    @BindView(R.id.id_draw_menu_item_list_select)
    ListView listView;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show the toast.
     */
    private long mExitTime;
    LoginBean.DataBean.UserBean userBean;
    @BindView(R.id.status_iv)
    ImageView statusIv;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.ll_container)
    LinearLayout ll_container;

    /**
     * Request code that onRequestPermissionsResult matches to recognise the CALL_PHONE request
     * made from the call popup.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 1;
    /**
     * Current update dialog; checkVersion dismisses any previous one before creating a new one, so
     * at most one is held.
     */
    private AppUpdateView appUpdateView;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab;
    }

    @Override
    protected void onDestroy() {
        // The animator repeats forever and references ivDrawerBg, so it is stopped here before the
        // activity is torn down.
        if (animator != null) {
            animator.cancel();
        }
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume so that changes made on other screens, such as the personal
        // page, appear in the drawer header.
        userBean = CommonUtils.getSharedUserBean();

        // With no stored user the header keeps its previous contents and the avatar gets no click
        // listener.
        if (userBean != null) {
            userName.setText(userBean.getNickname());
            if (userBean.teacher != null) {
                // A null or empty image URL skips Picasso and shows the default picture; otherwise
                // that picture is used while loading and on error, and fit() scales the image to
                // the view bounds.
                if (!TextUtils.isEmpty(userBean.teacher.image))
                    Picasso.with(this).load(userBean.teacher.image).placeholder(R.mipmap.maozip).error(R.mipmap.maozip).fit().into(avatar);
                else
                    avatar.setImageResource(R.mipmap.maozip);
            } else {
                avatar.setImageResource(R.mipmap.maozip);
            }

            // Comparing from the literal side means a null is_teacher counts as unverified, like
            // any value other than "1".
            if ("1".equals(userBean.is_teacher)) {
                statusIv.setImageResource(R.mipmap.rzteacher);
                status.setText("认证老师");
                // Stores true under the user's id as a string key; for example an id of 42 writes
                // the flag under "42".
                ShareUtils.put(userBean.getId() + "", true);
            } else {
                statusIv.setImageResource(R.mipmap.wrzteacher);
                status.setText("未认证老师");
            }
            // Set on each resume, replacing the previous listener, so only one listener exists at
            // a time.
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonalUI.start(TabActivity.this);
                }
            });
        }
    }

    /**
     * Opens the system screen where the user allows this app to install packages; that settings
     * action exists only from API 26, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void back() {

    }

    @Override
    protected void setControlBasis() {
        // Runs the update check before any tab or drawer setup.
        checkVersion();
        // Registers this screen in the application's activity registry under "MainActivity", so
        // destoryAllActivity can finish it and showUpdateView finds the registry non-empty.
        MyApplication.getInstance().addDestoryActivity(this, "MainActivity");
        list.add(new PraxisFragment());
        list.add(new LessonFragment());
        titles.add("习题");
        titles.add("课堂");
        // The adapter receives both lists, so they must be filled first.
        TabAdapter adapter = new TabAdapter(getSupportFragmentManager(), list, titles);
        viewPager.setAdapter(adapter);
        // SlidingTabLayout reads its tabs from the pager's adapter, so this must follow
        // setAdapter.
        tabLayout.setViewPager(viewPager);
        initView();
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onLoadOver() {

    }

    private void initView() {
        //获取ImageView并设置点击打开Drawerlayout
        ivNavigation =  findViewById(R.id.iv_navigation_icon);
        //获取整个根布局
        mDrawerLayout =  findViewById(R.id.id_drawer_layout);
        ivDrawerBg =  findViewById(R.id.iv_drawer_bg);
        //自定义动画
        float curTranslationY = ivDrawerBg.getTranslationY();
        animator = ObjectAnimator.ofFloat(ivDrawerBg, "translationY", curTranslationY,//起始位置
                -70, 60, curTranslationY);
        animator.setDuration(5000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();

        ivNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        final DrawAdapter drawAdapter = new DrawAdapter(this);
        listView.setAdapter(drawAdapter);
        // The clicked position is passed on as is, so the order of the rows in DrawAdapter must
        // match the cases in toActivity.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                toActivity(i);
            }
        });
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Shift the main content along with the left drawer
                if (drawerView.getTag().equals("left")) {
                    View content = mDrawerLayout.getChildAt(0);
                    // The content moves by the same distance the drawer has opened; for example, a
                    // 300 px drawer at slideOffset 0.5 shifts the content by 150 px.
                    int offset = (int) (drawerView.getWidth() * slideOffset);
                    content.setTranslationX(offset);
                }
            }


            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        setViewListener();

    }

    /**
     * Maps drawer positions 0 to 6 to their screens; any other position does nothing.
     */
    private void toActivity(int i) {

        switch (i) {
            case 0:
                startActivity(new Intent(TabActivity.this, AuthUI.class));
                break;
            case 1:
                startActivity(new Intent(getActivity(), GradeUI.class));
                break;
            case 2:
                Intent intent = new Intent(getActivity(), OrganizationUI.class);
                startActivity(intent);
                break;
            case 3:
                OrderUI.start(getActivity());
                break;
            case 4:
                WalletUI.start(getActivity());
                break;
            case 5:
                InviteUI.start(getActivity());
                break;
            case 6:
                Intent intents = new Intent(getActivity(), DraftUI.class);
                startActivity(intents);
                break;
        }
    }

    /**
     * All three views send their clicks to this activity's onClick, which dispatches on the view
     * id.
     */
    private void setViewListener() {
        setC.setOnClickListener(this);
        contactC.setOnClickListener(this);
        msgIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.msg_iv:
                Intent intent = new Intent(getActivity(), MsgUI.class);
                startActivity(intent);
                break;
            case R.id.set_container:
                SettingUI.start(getActivity());
                break;
            case R.id.contact_container:
                // Closes the drawer panel first so the call popup is not shown over an open
                // drawer.
                mDrawerLayout.closeDrawer(content);
                initPopTel();
                break;
        }
    }

    /**
     * @Title: initPopTel
     * @Description: 拨号popwindow
     */
    private void initPopTel() {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_customer, null);
        final PopupWindow popupWindow = new PopupWindow(popView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        RelativeLayout cancel = (RelativeLayout) popView.findViewById(R.id.cancel);
        RelativeLayout confirm = (RelativeLayout) popView.findViewById(R.id.confirm);
        TextView telNum = (TextView) popView.findViewById(R.id.tv_tel);
        // The number to dial is whatever text the popup layout shows, trimmed, and it is captured
        // once when the popup is built.
        final String num = telNum.getText().toString().trim();
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Without the permission this only asks for it and leaves the popup open; after the user
        // grants it, confirm must be tapped again, because onRequestPermissionsResult places no
        // call.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + num);
                intent.setData(data);
                if (ActivityCompat.checkSelfPermission(TabActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // This is the Activity method added in API 23, which is why onClick carries
                    // the API M annotation.
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_ASK_PERMISSIONS);
                } else {
                    TabActivity.this.startActivity(intent);
                    popupWindow.dismiss();
                }

            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        // Dims this window to 0.9 while the popup is shown; the dismiss listener restores it to 1,
        // so the popup must be dismissed to undim the screen.
        backgroundAlpha(0.9f);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.PopupWindow_style);
        // Centred over ll_container, which provides the window token for the popup.
        popupWindow.showAtLocation(ll_container, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    public void backgroundAlpha(float bgAlpha) {
        // Window alpha runs from 0.0 (invisible) to 1.0 (opaque); changing the attributes object
        // has no effect until it is set back on the window.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the call-permission code is handled here; every other code goes to the superclass.
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // grantResults can be empty if the request was interrupted, so the length is
                // checked before reading index 0; a grant triggers nothing further here.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    ToastUtils.showToast("获取权限失败，无法拨打电话");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    // Sets or clears the translucent status bar flag.
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // OR adds only the translucent-status bit, and AND with its complement clears only
            // that bit, leaving the other window flags unchanged.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // The flags take effect only once the modified attributes are set back on the window.
        win.setAttributes(winParams);
    }

    //判断侧滑是否打开关闭,并且是否需要
    private void toggle() {
        // A drawer locked open is never closed here and one locked closed is never opened, so the
        // icon does nothing in those states.
        int drawerLockMode = mDrawerLayout.getDrawerLockMode(Gravity.START);
        if (mDrawerLayout.isDrawerVisible(Gravity.START) && (drawerLockMode != DrawerLayout.LOCK_MODE_LOCKED_OPEN)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else if (drawerLockMode != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
            mDrawerLayout.openDrawer(Gravity.START);
        }
    }

    /**
     * Consumes Back so the activity is not finished by the default handling; for example, a press
     * at t=10000 ms shows the toast, a second at 11500 ms (1500 ≤ 2000) exits, while one at 12500
     * ms would only show the toast again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(TabActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                // Finishes every registered activity, then this one, then calls the application's
                // exit.
                MyApplication.getInstance().destoryAllActivity();
                finish();
                MyApplication.getInstance().exit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Delivered on the main thread by EventBus; any ExitEvent posted anywhere in the app ends it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exit(ExitEvent event) {
        if (event != null)
            MyApplication.getInstance().exit();
    }

    /**
     * Drops any previous update dialog and creates a fresh one, so each call re-runs the upgrade
     * check; the dismiss listener is attached only when isUpgradeViewShow reports that an upgrade
     * dialog is showing.
     */
    public void checkVersion() {
        if (appUpdateView != null) {
            appUpdateView.dismissDialog();
            appUpdateView = null;
        }
        if (appUpdateView == null) {
            appUpdateView = new AppUpdateView(this, true);
        }
        boolean isNeedUpdate = appUpdateView.isUpgradeViewShow();
        if (isNeedUpdate)
            appUpdateView.setUpdateDialogDismissListener(new AppUpdateView.DialogDismissListener() {
                @Override
                public void onDismiss() {
                    // canRequestPackageInstalls exists only from API 26, so older versions take
                    // the else branch.
                    if (Build.VERSION.SDK_INT >= 26) {
                        boolean hasInstallPermission = TabActivity.this.getPackageManager().canRequestPackageInstalls();
                        if (hasInstallPermission) {
                            if (ShareUtils.getBoolean("ISGUIDE_HOME", true)) {

                            }
                        }
                    } else {
                        if (ShareUtils.getBoolean("ISGUIDE_HOME", true)) {

                        }
                    }
                }
            });
        else {
            if (ShareUtils.getBoolean("ISGUIDE_HOME", true)) {

            }
        }
    }

    /**
     * On the main thread, re-runs checkVersion whenever the activity registry holds at least one
     * entry; whether "SettingUI" is among them leads to the same call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showUpdateView(AppUpdateEvent event) {
        if (event != null) {
            Set<String> keySet = MyApplication.getInstance().destoryMap.keySet();
            if (keySet != null && keySet.size() > 0) {
                if (!keySet.contains("SettingUI")) {
                    checkVersion();
                } else {
                    checkVersion();
                }
            }
        }
    }
}
