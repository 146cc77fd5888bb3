/*
 * Course management screen. It holds a one-tab ViewPager showing CourseFragment, a button that
 * opens NewCourseUI, and a title bar that switches into a search bar. Search text is passed to
 * listeners as EventBus events rather than by calling the fragment directly. Entering a search
 * posts the trimmed query. Cancelling posts an empty query, clears the field and restores the
 * title bar.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.home;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.event.DraftEvent;
import com.welvora.zhejiangkoudaishuteacher.event.SearchEvent;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.fragment.CourseFragment;
import com.welvora.zhejiangkoudaishuteacher.utils.TabUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@ContentView(R.layout.activity_course_manager_ui)
public class CourseManagerUI extends BaseUI implements View.OnClickListener, TextView.OnEditorActionListener {


    @ViewInject(R.id.new_course)
    TextView newCourse;


    @ViewInject(R.id.course_tabs)
    TabLayout tabs;

    @ViewInject(R.id.course_vp)
    ViewPager vp;

    @ViewInject(R.id.cancel_rl)
    RelativeLayout cancelContainer;

    @ViewInject(R.id.ll_right)
    LinearLayout ll_right;

    @ViewInject(R.id.search_container)
    RelativeLayout searchContainer;

    @ViewInject(R.id.title_container)
    RelativeLayout titleContainer;

    @ViewInject(R.id.search_et)
    EditText searchEt;

    private List<String> mTitleList = new ArrayList<>();//页卡标题集合
    private List<Fragment> mFragmentList = new ArrayList<>();//页卡视图集合
    /**
     * Only ever reset to empty here; cancel posts it as a SearchEvent.
     */
    private String courseName = "";

    /**
     * Back simply finishes the activity, even when the search bar is open.
     */
    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void prepareData() {

    }

    /**
     * Builds the pager from the two parallel lists. The lists must stay the same length, because
     * the adapter counts fragments but reads titles by the same index.
     */
    @Override
    protected void setControlBasis() {
        setTitle("课程管理");
        rightVisible(R.mipmap.search);
        mFragmentList.add(new CourseFragment());
        mTitleList.add("课程");
        MyPagerAdapter mAdapter = new MyPagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        vp.setAdapter(mAdapter);
        tabs.setupWithViewPager(vp);
        tabs.setTabsFromPagerAdapter(mAdapter);
        // Posted so the indicator is set on a later pass of the UI thread, after
        // setupWithViewPager has created the tabs.
        tabs.post(new Runnable() {
            @Override
            public void run() {
                TabUtils.setIndicator(tabs, 60, 60);
            }
        });
        // The cancel row is null-checked because it may be absent from the layout.
        if (cancelContainer != null) {
            cancelContainer.setOnClickListener(this);
        }
        ll_right.setOnClickListener(this);
        searchEt.setOnEditorActionListener(this);
        newCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CourseManagerUI.this, NewCourseUI.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_right:
                titleContainer.setVisibility(View.GONE);
                searchContainer.setVisibility(View.VISIBLE);
                break;
            // Posting an empty SearchEvent tells subscribers the search was cleared, presumably so
            // their full list comes back.
            case R.id.cancel_rl:
                hideSoft();
                courseName = "";
                searchEt.setText("");
                titleContainer.setVisibility(View.VISIBLE);
                searchContainer.setVisibility(View.GONE);
                EventBus.getDefault().post(new SearchEvent(courseName));
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Handles only the keyboard's search key. It hides the keyboard and trims the text. Blank
        // text posts nothing but is still consumed by returning true. Other actions return false
        // so default handling runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //隐藏软键盘
            InputMethodManager imm = (InputMethodManager) searchEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow((((CourseManagerUI) searchEt.getContext())).getCurrentFocus().getWindowToken(), 0);
            }
            String content = searchEt.getText().toString().trim();
            if (!TextUtils.isEmpty(content)) {
                // Tab 0 gets a SearchEvent and any other tab a DraftEvent. With the single tab
                // added in setControlBasis, the selected position is 0, so a SearchEvent is
                // posted.
                if (tabs.getSelectedTabPosition() == 0) {
                    EventBus.getDefault().post(new SearchEvent(content));
                } else {
                    EventBus.getDefault().post(new DraftEvent(content));
                }
            }
            return true;
        }
        return false;
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CourseManagerUI.class);
        context.startActivity(intent);
    }

    /**
     * Calls showSoftInput and then hideSoftInputFromWindow, so the keyboard ends up hidden.
     */
    private void hideSoft() {
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchEt, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(searchEt.getWindowToken(), 0);
    }

    /**
     * Serves fragments and titles from the lists it was given, without copying them; getItem hands
     * back the same fragment instances each time.
     */
    public static class MyPagerAdapter extends FragmentPagerAdapter {
        List<Fragment> mFragmentList;
        List<String> mTitleList;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            mFragmentList = fragments;
            mTitleList = titles;
        }


        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }

    }
}
