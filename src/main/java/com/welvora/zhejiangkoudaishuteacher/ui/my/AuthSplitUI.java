/*
 * Authentication screen that first reloads the user from the server and only then builds its two
 * tabs. setControlBasis requests auto_info. On a successful response the user is serialized with
 * fastjson and stored under "userbean" in ShareUtils. CommonUtils.checkIsAuth then decides which
 * fragment fills the second tab and whether the pager may be swiped. initView adds tab and page
 * listeners that push the pager back to page 0 while the user is not verified. The adapter stays
 * null until that response arrives, so onActivityResult forwards results to the current fragment
 * only once the tabs exist.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.midanix.futia.mylib.model.Result;
import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.TabAdapter;
import com.welvora.zhejiangkoudaishuteacher.bean.login.LoginBean;
import com.welvora.zhejiangkoudaishuteacher.bean.login.LoginBean1;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseAppActivity;
import com.welvora.zhejiangkoudaishuteacher.ui.fragment.IdentityStatusFragment;
import com.welvora.zhejiangkoudaishuteacher.ui.fragment.TeacherIdentityFragment;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.NetWorkUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ShareUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.TabUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;
import com.welvora.zhejiangkoudaishuteacher.views.NoScrollViewPager;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

@ContentView(R.layout.activity_auth_split)
public class AuthSplitUI extends BaseAppActivity implements View.OnClickListener {

    @ViewInject(R.id.tablayout)
    TabLayout tabLayout;
    @ViewInject(R.id.viewpager)
    NoScrollViewPager viewPager;
    @ViewInject(R.id.ll_container)
    LinearLayout ll_container;
    /**
     * Filled in onResponse with exactly two fragments, matching the two titles added there.
     */
    final List<Fragment> list=new ArrayList();
    List<String> titles=new ArrayList<>();
    LoginBean.DataBean.UserBean userBean;

    TabAdapter adapter;

    @Override
    protected void back() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void setControlBasis() {
        MyApplication.getInstance().addDestoryActivity(this, "AuthSplitUI");
        setTitle("认证中心");

        // The tabs are built inside this callback, so no tabs are shown until the response
        // arrives. An error only shows a toast and leaves the pager empty.
        NetWorkUtils.getNetworkUtils().auto_info(new com.mzhy.http.okhttp.callback.Callback<LoginBean1>() {
            @Override
            public LoginBean1 parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                LoginBean1 bean1 = new Gson().fromJson(string, LoginBean1.class);
                return bean1;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToast(e.toString());
            }

            @Override
            public void onResponse(LoginBean1 bean, int id) {
                // A null bean, a non-success code or missing data all fall through without any
                // message, leaving the screen without tabs.
                if (bean!=null && bean.getCode() ==Result.SUCCESS && bean.getData()!=null){
                    // The freshly fetched user is written to shared storage before any tab is
                    // built.
                    String user = JSONObject.toJSONString(CommonUtils.setUser(bean.getData().getUser()));
                    ShareUtils.put("userbean",user);
                    // Page 0 is an IdentityStatusFragment. Page 1 is a TeacherIdentityFragment
                    // only when checkIsAuth returns "1"; otherwise a second IdentityStatusFragment
                    // fills the slot, so the pager still has two pages for the two titles.
                    list.add(new IdentityStatusFragment());
                    if ("1".equals(CommonUtils.checkIsAuth(AuthSplitUI.this))) {
                        list.add(new TeacherIdentityFragment());
                    } else {
                        list.add(new IdentityStatusFragment());
                    }
                    titles.add("身份认证");
                    titles.add("教师认证");
                    adapter=new TabAdapter(getSupportFragmentManager(), list, titles);
                    viewPager.setAdapter(adapter);

                    // A verified user ("1") may swipe between pages. Any other user gets a pager
                    // with swiping disabled, and the listeners in initView also snap it back to
                    // page 0.
                    if ("1".equals(CommonUtils.checkIsAuth(AuthSplitUI.this))) {
                        viewPager.setNoScroll(false);
                    } else {
                        viewPager.setNoScroll(true);
                    }
                    tabLayout.setupWithViewPager(viewPager);
                    // Posted so that TabUtils adjusts the indicator after the tabs created by
                    // setupWithViewPager have been laid out.
                    tabLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            TabUtils.setIndicator(tabLayout,50,50);
                        }
                    });
                    // Listeners are attached only on the success path, after the adapter and tabs
                    // exist.
                    initView();
                }
            }
        });
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // adapter is null until the auto_info response succeeds, and this guard skips results that
        // arrive earlier. The result goes only to the fragment on the current page; for example,
        // on page 1 of a verified user it reaches the TeacherIdentityFragment.
        if (adapter != null && viewPager != null) {
            adapter.getItem(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onLoadOver() {

    }

    private void initView() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 1 is the teacher tab. Selecting it when checkIsAuth does not return "1"
                // moves the pager back to page 0 and shows a toast asking for real-name
                // authentication first.
                if (tab.getPosition() == 1) {
                    if (!"1".equals(CommonUtils.checkIsAuth(AuthSplitUI.this))) {
                        viewPager.setCurrentItem(0);
                        ToastUtils.showToast("请先实名认证");
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // This runs on every scroll callback, so an unverified user is pulled back to page
                // 0 even in the middle of a swipe or when the page is changed in code.
                if (!"1".equals(CommonUtils.checkIsAuth(AuthSplitUI.this))) {
                    viewPager.setCurrentItem(0);
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
