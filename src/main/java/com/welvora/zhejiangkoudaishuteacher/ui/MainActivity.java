/*
 * Teacher home screen: a side drawer, the signed-in user's name, avatar and certification badge,
 * and a one-column list of practice results followed by recent courses and videos. Each resume
 * reloads the user from the application and asks MainP for up to three practice results.
 * onPaperResultList rebuilds the shared items list and then requests the recent list, and
 * onRecentSuccess appends to that same list, so the recent section always follows the practice
 * section. Popups dim the window while they are open, and a second back press within two seconds
 * closes every registered activity.
 */
package com.welvora.zhejiangkoudaishuteacher.ui;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.DrawAdapter;
import com.welvora.zhejiangkoudaishuteacher.adapter.home.EmptyViewBinder;
import com.welvora.zhejiangkoudaishuteacher.adapter.home.RecentViewBinder;
import com.welvora.zhejiangkoudaishuteacher.adapter.home.TitleViewBinder;
import com.welvora.zhejiangkoudaishuteacher.adapter.practice.PracticeHomeListiViewBinder;
import com.welvora.zhejiangkoudaishuteacher.bean.home.EmptyItem;
import com.welvora.zhejiangkoudaishuteacher.bean.home.RecentBean;
import com.welvora.zhejiangkoudaishuteacher.bean.home.TitleItem;
import com.welvora.zhejiangkoudaishuteacher.bean.login.LoginBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PracticeBean;
import com.welvora.zhejiangkoudaishuteacher.event.ExitEvent;
import com.welvora.zhejiangkoudaishuteacher.ui.home.CourseManagerUI;
import com.welvora.zhejiangkoudaishuteacher.ui.home.MsgUI;
import com.welvora.zhejiangkoudaishuteacher.ui.login.AccountLoginUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.AuthenticationCenterUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.IdentityStatusUI1;
import com.welvora.zhejiangkoudaishuteacher.ui.my.InviteUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.OrderUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.PersonalUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.SettingUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.WalletUI;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.GradeUI;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.PracticeUI;
import com.welvora.zhejiangkoudaishuteacher.ui.video.view.VideoManagerUI;
import com.welvora.zhejiangkoudaishuteacher.utils.ShareUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.picasso.Picasso;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ContentView(R.layout.activity_ma)
@Deprecated
public class MainActivity extends BaseUI implements View.OnClickListener, MainP.MainListener {
    @ViewInject(R.id.content)
    FrameLayout content;
    @ViewInject(R.id.avatar)
    ImageView avatar;
    @ViewInject(R.id.user_name)
    TextView userName;
    @ViewInject(R.id.status)
    TextView status;
    @ViewInject(R.id.status_iv)
    ImageView statusIv;
    @ViewInject(R.id.course_manager_c)
    LinearLayout courseManagerC;
    @ViewInject(R.id.video_manager_c)
    LinearLayout videoManagerC;
    @ViewInject(R.id.cuoti_c)
    LinearLayout cuotiC;
    @ViewInject(R.id.set_container)
    LinearLayout setC;
    @ViewInject(R.id.contact_container)
    LinearLayout contactC;
    @ViewInject(R.id.main_rv)
    RecyclerView mainRv;
    @ViewInject(R.id.msg_iv)
    ImageView msgIv;
    /**
     * Shared list of adapter rows; onPaperResultList replaces it and onRecentSuccess appends to
     * it, so it must be built before the recent callback arrives.
     */
    private Items items;

    @Override
    protected void back() {

    }

    @Override
    protected void onDestroy() {
        // The drawer background animation repeats forever, so it is cancelled here; the null check
        // covers a destroy that happens before initView has run.
        if (animator != null) {
            animator.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user is read again on every resume, so changes made while another screen was on top
        // appear on return.
        userBean = application.getSharedUserBean();
        if (userBean != null) {
            userName.setText(userBean.getNickname());
            if (!TextUtils.isEmpty(userBean.getIcon())) {
                // Picasso shows the default mipmap while the icon loads and again if loading
                // fails, and fit() scales the image to the avatar's bounds.
                Picasso.with(this).load(userBean.getIcon()).placeholder(R.mipmap.maozip).error(R.mipmap.maozip).fit().into(avatar);
            } else {
                avatar.setImageResource(R.mipmap.maozip);
            }
            // A server value of "1" marks a certified teacher, and that result is cached in
            // ShareUtils under the user's id. For example, user 42 with is_teacher "1" stores key
            // "42" = true, so a later resume with is_teacher "0" still shows the certified badge.
            if ("1".equals(userBean.getIs_teacher())) {
                statusIv.setImageResource(R.mipmap.rzteacher);
                status.setText("认证老师");
                ShareUtils.put(userBean.getId() + "", true);
            } else {
                boolean prop = ShareUtils.getBoolean(userBean.getId() + "", false);
                if (prop) {
                    statusIv.setImageResource(R.mipmap.rzteacher);
                    status.setText("认证老师");
                } else {
                    statusIv.setImageResource(R.mipmap.wrzteacher);
                    status.setText("未认证老师");
                }
            }
            // The click listener is set only when a user exists, and it is set again on each
            // resume.
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonalUI.start(MainActivity.this);
                }
            });

        }
        // Page 1 with a limit of 3 matches the three-row cap that onPaperResultList applies.
        mainP.getPaperResultList(1, 3);
    }

    @Override
    protected void setControlBasis() {
        // The activity is registered under the key "MainActivity", so the bulk close in onKeyDown
        // can include it.
        MyApplication.getInstance().addDestoryActivity(this, "MainActivity");
        // FLAG_TRANSLUCENT_STATUS only exists from API 19, hence the version guard.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
        }
        initView();
        // mainP must exist before onResume calls getPaperResultList.
        mainP = new MainP(this);
        // This is a separately inflated copy of the layout, used only as the anchor passed to
        // showAtLocation for the popups.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_ma, null);
        // The adapter picks a binder by the class of each row, so titles, practice results, recent
        // items and empty placeholders can sit in the same list.
        adapter = new MultiTypeAdapter();
        adapter.register(TitleItem.class,new TitleViewBinder());
        // The binder is kept in a field because onPaperResultList later writes its size.
        practiceHomeListiViewBinder = new PracticeHomeListiViewBinder();
        practiceHomeListiViewBinder.model=1;
        adapter.register(PracticeBean.class, practiceHomeListiViewBinder);

        adapter.register(RecentBean.DataBean.ListBean.class, new RecentViewBinder());

        adapter.register(EmptyItem.class, new EmptyViewBinder());
        // SPAN_COUNT is 1 and every position spans all of it, so the grid lays out as a single
        // column.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override public int getSpanSize(int position) {
                return SPAN_COUNT;
            }
        });
        mainRv.setLayoutManager(layoutManager);
        mainRv.setAdapter(adapter);
    }

    @Override
    protected void prepareData() {
        new AppUpdateView(this, true).isUpgradeViewShow();
    }

    @Override
    public void onLoadOver() {

    }

    private void initView() {
        ivNavigation = (ImageView) findViewById(R.id.iv_navigation_icon);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.id_drawer_layout);
        ivDrawerBg = (ImageView) findViewById(R.id.iv_drawer_bg);
        // The background moves from its current offset up to -70 px, down to +60 px and back again
        // over 5 seconds, and a repeat count of -1 repeats it without end.
        float currentTranslationY = ivDrawerBg.getTranslationY();
        animator = ObjectAnimator.ofFloat(ivDrawerBg, "translationY", currentTranslationY, -70, 60, currentTranslationY);
        animator.setDuration(5000);
        animator.setRepeatCount(-1);
        animator.start();


        ivNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        DrawAdapter drawAdapter = new DrawAdapter(this);
        listView.setAdapter(drawAdapter);
        // The tapped row position selects a destination in toActivity.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                toActivity(position);
            }
        });

        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Only the drawer tagged "left" moves the main content, which is child 0, by the
                // open fraction of the drawer's width. For example, a 300 px drawer at slideOffset
                // 0.5 shifts the content 150 px.
                if (drawerView.getTag().equals("left")) {
                    View mContent = mDrawerLayout.getChildAt(0);
                    int offset = (int) (drawerView.getWidth() * slideOffset);
                    mContent.setTranslationX(offset);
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
     * Positions 0 to 4 each open one screen; any other position does nothing.
     */
    private void toActivity(int position) {
        switch (position) {
            case 0:
                AuthenticationCenterUI.startActivity(getActivity());
                break;

            case 1:

                OrderUI.start(getActivity());
                break;
            case 2:

                WalletUI.start(getActivity());
                break;
            case 3:
                Intent intent = new Intent(getActivity(), GradeUI.class);
                startActivity(intent);

                break;
            case 4:
               InviteUI.start(getActivity());
                break;
        }
    }

    /**
     * 提示框
     */
    private void initPop() {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_identy, null);
        final PopupWindow popupWindow = new PopupWindow(popView,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        RelativeLayout cancel = (RelativeLayout) popView.findViewById(R.id.cancel);
        RelativeLayout confirm = (RelativeLayout) popView.findViewById(R.id.confirm);
        TextView tvConfirm = (TextView) popView.findViewById(R.id.tv_confirm);
        TextView tvMessage = (TextView) popView.findViewById(R.id.tv_tel);
        tvMessage.setText("该功能需实名认证后使用,是否现在认证?");
        tvConfirm.setText("去认证");
        tvMessage.getText().toString().trim();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Opens the identity status screen first, then dismisses the popup, whose dismiss
                // listener restores full window alpha.
                IdentityStatusUI1.startActivity(MainActivity.this);
                popupWindow.dismiss();
            }
        });
        // A non-null background drawable together with focus lets the popup be dismissed with the
        // back key.
        popupWindow.setFocusable(true);// 取得焦点
        popupWindow.setOutsideTouchable(false);
        // The window is dimmed to 0.9 while the popup is shown, and onDismiss restores it to 1.
        backgroundAlpha(0.9f);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    private void setViewListener() {
        courseManagerC.setOnClickListener(this);
        videoManagerC.setOnClickListener(this);
        cuotiC.setOnClickListener(this);
        setC.setOnClickListener(this);
        contactC.setOnClickListener(this);
        msgIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The click is dispatched by view id; ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.msg_iv:
                Intent intent = new Intent(getActivity(), MsgUI.class);
                startActivity(intent);
                break;
            case R.id.course_manager_c:
                CourseManagerUI.startActivity(this);
                break;
            case R.id.video_manager_c:
                VideoManagerUI.startActivity(this);
                break;
            case R.id.cuoti_c:
                Intent intent1 = new Intent(this, PracticeUI.class);
                startActivity(intent1);
                break;
            case R.id.set_container:
                SettingUI.start(getActivity());
                break;
            case R.id.contact_container:
                // The drawer is closed before the customer service popup is shown over the
                // content.
                mDrawerLayout.closeDrawer(content);
                initPopTel();
                break;
        }
    }

    private void initPopTel() {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_customer, null);
        final PopupWindow popupWindow = new PopupWindow(popView,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        RelativeLayout cancel = (RelativeLayout) popView.findViewById(R.id.cancel);
        RelativeLayout confirm = (RelativeLayout) popView.findViewById(R.id.confirm);
        TextView telNum = (TextView) popView.findViewById(R.id.tv_tel);
        // The number to dial is whatever text the popup layout puts in tv_tel, read once when the
        // popup is built.
        final String num = telNum.getText().toString().trim();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            // Activity.requestPermissions exists only from API 23, hence the annotation.
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + num);
                intent.setData(data);
                // ACTION_CALL needs CALL_PHONE. Without that permission the code only requests it
                // and leaves the popup open, so the user must tap confirm again after granting.
                if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_ASK_PERMISSIONS);
                } else {
                    startActivity(intent);
                    popupWindow.dismiss();
                }
            }
        });
        popupWindow.setFocusable(true);// 取得焦点
        popupWindow.setOutsideTouchable(false);
        backgroundAlpha(0.9f);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.PopupWindow_style);
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    public void backgroundAlpha(float bgAlpha) {
        // The alpha applies to the whole activity window: 0.9 while a popup is open, 1 after it is
        // dismissed.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the call permission request is handled here and every other code goes to super. A
        // grant does nothing more, because the call is placed only on the next tap of confirm.
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // an interrupted request delivers no results
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    ToastUtils.showToast("获取权限失败，无法拨打电话");
                    return;
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Sets or clears only the translucent status bit, with an OR or an AND-NOT, leaving the other
     * window flags untouched.
     */
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    private static final int REQUEST_CODE_ASK_PERMISSIONS = 1;//请求码
    private static final int SPAN_COUNT=1;
    private void toggle() {
        // The drawer closes when it is visible and not locked open, and otherwise opens unless it
        // is locked closed. For example, a hidden drawer locked closed stays as it is.
        int drawerLockMode = mDrawerLayout.getDrawerLockMode(Gravity.START);
        if (mDrawerLayout.isDrawerVisible(Gravity.START)
                && (drawerLockMode != DrawerLayout.LOCK_MODE_LOCKED_OPEN)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else if (drawerLockMode != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
            mDrawerLayout.openDrawer(Gravity.START);
        }
    }

    private LoginBean.DataBean.UserBean userBean;
    private ImageView ivNavigation;
    private DrawerLayout mDrawerLayout;
    private ImageView ivDrawerBg;
    private ObjectAnimator animator;
    @ViewInject(R.id.id_draw_menu_item_list_select)
    private ListView listView;
    private View rootView;
    /**
     * Time of the last back press; it starts at 0, so the first press always shows the toast.
     */
    private long mExitTime;
    private MainP mainP;
    @ViewInject(R.id.tv_right)
    private TextView tvRight;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For example, a press at t followed by one at t+1500 ms exits, while a second press
            // at t+2500 ms only shows the toast again and restarts the window.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                // All registered activities are destroyed, then this one finishes, and only then
                // is the application exit called.
                MyApplication.getInstance().destoryAllActivity();
                finish();
                MyApplication.getInstance().exit();
            }
            // Returning true consumes the back key, so the default finish never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shared with onPaperResultList, which tells it how many practice rows are shown.
     */
    PracticeHomeListiViewBinder practiceHomeListiViewBinder;
    @Override
    public void onPaperResultList(List<PracticeBean> bean) {
      TitleItem titleItem=new TitleItem("练习结果");
        int size=0;
       boolean removeEmpty=false;
        EmptyItem emptyItem=null;
         // A fresh list is built on each call, so repeated resumes do not stack old rows. The
         // result is the title, then either a placeholder or the first three results at most. For
         // example, 5 results give the title plus 3 rows with size 3, 2 results give size 2, and
         // null gives the placeholder with size 0.
         items=new Items();
         items.clear();
         items.add(titleItem);
        if (bean == null || bean.size() == 0) {
            EmptyItem emptyItem1 = new EmptyItem("暂无练习结果",R.mipmap.noxiti);
            items.add(emptyItem1);
        } else {
            removeEmpty=true;
        }
        if (removeEmpty) {
            items.remove(emptyItem);
        }
        if (bean == null || bean.size() == 0) {

        } else {
            if (bean.size() < 3) {
               for(int i=0;i<bean.size();i++){
                   items.add(bean.get(i));
               }
                size = bean.size();
            } else if (bean.size() >= 3) {
                for (int i = 0; i < 3; i++) {
                    items.add(bean.get(i));
                }
                size = 3;
            }
        }

        practiceHomeListiViewBinder.size=size;
        // setItems followed by notifyDataSetChanged redraws the whole list.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        // The recent request is chained here, so its rows are appended after the practice rows in
        // the same items list.
        mainP.getRecent();
    }

    @Override
    public void onFail(String msg) {
        // Empty messages are dropped, so the failures that MainP reports with "" show nothing.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(msg);
        }
    }

    private MultiTypeAdapter adapter;

    @Override
    public void onRecentSuccess(List<RecentBean.DataBean.ListBean> recentBean) {
       TitleItem titleItem2=new TitleItem("近期课程/视频");
        titleItem2.model=1;
        items.add(titleItem2);
        if(recentBean==null || recentBean.size()==0){
           EmptyItem  emptyItem1=new EmptyItem("暂无课程",R.mipmap.noclass);
            items.add(emptyItem1);
        }else {
            for(int i=0;i<recentBean.size();i++){
                items.add(recentBean.get(i));
            }
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void toLogin(String message) {
        ToastUtils.showToast(message);
        finish();
        Intent intent=new Intent(this,AccountLoginUI.class);
        startActivity(intent);

    }

    @Override
    public void noTeacher() {
        // Renders the practice section as empty, and because onPaperResultList chains the recent
        // request, recent items still load.
        onPaperResultList(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exit(ExitEvent exitEvent){
        if(exitEvent!=null){
            MyApplication.getInstance().exit();
        }
    }
}
