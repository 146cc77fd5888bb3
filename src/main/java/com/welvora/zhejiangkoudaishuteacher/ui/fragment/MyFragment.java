/*
 * Shows the profile tab: onCreateView inflates the layout, lets xUtils fill the annotated view
 * fields and hooks the clickable rows to onClick. onResume reads the login state and cached user
 * from MyApplication, switches between the login prompt and the profile row, fills in nickname and
 * avatar, and stores the login state in isLogin. onClick then uses that stored flag to open either
 * the tapped screen or the login screen. newInstance hands out one shared instance kept in a
 * static field that onDestroy clears.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.login.LoginBean;
import com.welvora.zhejiangkoudaishuteacher.ui.login.AccountLoginUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.AuthenticationCenterUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.FeedBackUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.InviteUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.OrderUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.PersonalUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.SettingUI;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.picasso.Picasso;

@Deprecated
public class MyFragment extends Fragment implements View.OnClickListener {
    /**
     * These fields are filled by ViewUtils.inject in onCreateView and stay null before it runs, so
     * nothing may touch them earlier.
     */
    @ViewInject(R.id.rl)
    RelativeLayout rl;
    @ViewInject(R.id.head_iv)
    ImageView headIv;
    @ViewInject(R.id.login_this)
    TextView loginthis;
    @ViewInject(R.id.news)
    ImageView news;
    @ViewInject(R.id.user_name)
    TextView userName;
    @ViewInject(R.id.check_rl)
    RelativeLayout check;
    @ViewInject(R.id.identify_rl)
    RelativeLayout identify;
    @ViewInject(R.id.order_rl)
    RelativeLayout order;
    @ViewInject(R.id.wallet_rl)
    RelativeLayout wallet;
    @ViewInject(R.id.invite_rl)
    RelativeLayout inviteRl;
    @ViewInject(R.id.suggestion_rl)
    RelativeLayout suggestion;
    @ViewInject(R.id.set_rl)
    RelativeLayout set;
    private View rootView;
    private View view;
    /**
     * Refreshed only in onResume; onClick trusts it, so a login or logout that happens while the
     * fragment stays resumed is not seen until the next resume.
     */
    private boolean isLogin;
    /**
     * One instance shared by every newInstance call until that instance is destroyed.
     */
    private static MyFragment myFragment;

    /**
     * Returns the same fragment on every call until it is destroyed, in whatever state it is in.
     */
    public static Fragment newInstance() {
        if (myFragment == null) {
            myFragment = new MyFragment();
        }
        return myFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared field only when it still points at this fragment, so destroying some
        // other MyFragment instance, for example one the framework recreated, does not drop the
        // current one.
        if (myFragment == this) {
            myFragment = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my, container, false);
        // Injection must come before setControlBasis, which sets listeners on the injected fields
        // and would throw a NullPointerException on unfilled ones.
        ViewUtils.inject(this, view);
        setControlBasis();
        prepareData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The cast requires the application class to be MyApplication; login state and the cached
        // user are read from it again on each resume.
        MyApplication myApplication = (MyApplication) getActivity().getApplication();
        LoginBean.DataBean.UserBean userBean = myApplication.getSharedUserBean();

        if (myApplication.isLogin()) {
            loginthis.setVisibility(View.GONE);
            rl.setVisibility(View.VISIBLE);
            // The nickname is overwritten only when non-empty, so an empty or missing nickname
            // leaves whatever text the view already held.
            if (userBean!=null&&!TextUtils.isEmpty(userBean.getNickname())) {
                userName.setText(userBean.getNickname());
            }
            if (userBean!=null&&!TextUtils.isEmpty(userBean.getIcon())) {
                // Picasso shows the default image while loading and on failure, and fit() scales
                // the picture to the view's size.
                Picasso.with(getActivity()).load(userBean.getIcon()).placeholder(R.mipmap.maozi).error(R.mipmap.maozi).fit().into(headIv);
            } else {
                headIv.setImageResource(R.mipmap.maozi);
            }
            isLogin = true;
        } else {
            loginthis.setVisibility(View.VISIBLE);
            rl.setVisibility(View.GONE);
            isLogin = false;
            // Logged-out users always see the default avatar.
            headIv.setImageResource(R.mipmap.maozi);
        }
    }

    /**
     * 控件基础
     */
    private void setControlBasis() {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_my, null);

        news.setOnClickListener(this);
        check.setOnClickListener(this);
        identify.setOnClickListener(this);
        order.setOnClickListener(this);
        wallet.setOnClickListener(this);
        inviteRl.setOnClickListener(this);
        suggestion.setOnClickListener(this);
        set.setOnClickListener(this);
    }


    /**
     * 准备数据
     */
    private void prepareData() {

    }

    @Override
    public void onClick(View view) {
        // Rows are told apart by view id; every case except settings checks isLogin and sends
        // logged-out users to AccountLoginUI.
        switch (view.getId()) {
            case R.id.check_rl:
                if (isLogin) {
                    PersonalUI.start(getActivity());
                } else {
                    AccountLoginUI.start(getActivity());
                }
                break;
            case R.id.identify_rl:
                if (isLogin) {
                    AuthenticationCenterUI.startActivity(getActivity());
                } else {
                    AccountLoginUI.start(getActivity());
                }
                break;
            case R.id.order_rl:
                if (isLogin) {
                    OrderUI.start(getActivity());
                } else {
                    AccountLoginUI.start(getActivity());
                }
                break;
            case R.id.invite_rl:
                if (isLogin) {
                    InviteUI.start(getActivity());
                } else {
                    AccountLoginUI.start(getActivity());
                }
                break;
            case R.id.suggestion_rl:
                if (isLogin) {
                    FeedBackUI.start(getActivity());
                } else {
                    AccountLoginUI.start(getActivity());
                }
                break;
            case R.id.set_rl:
                SettingUI.start(getActivity());
                break;
        }
    }
}
