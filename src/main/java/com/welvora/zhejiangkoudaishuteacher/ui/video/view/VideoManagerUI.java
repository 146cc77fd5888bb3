/*
 * Lists a teacher's videos in a tabbed pager with refresh and load-more, plus a search bar and a
 * button to create a video. Requests go through the TeacherVideoManager singleton with this
 * activity as listener. Its callbacks post messages to a Handler, which finds the list inside the
 * pager's current PageFragment and replaces or extends the rows depending on the static
 * currentPage. Searching, cancelling a search and settling on a tab each restart from page 1, and
 * a login-required reply opens the account login screen.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.video.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.TabFragmentPagerAdapter;
import com.welvora.zhejiangkoudaishuteacher.adapter.VideoManagerAdapter;
import com.welvora.zhejiangkoudaishuteacher.bean.TeacherCourseObject;
import com.welvora.zhejiangkoudaishuteacher.bean.TeacherVideoBean;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.fragment.PageFragment;
import com.welvora.zhejiangkoudaishuteacher.ui.home.AddVideoUI;
import com.welvora.zhejiangkoudaishuteacher.ui.listener.TeacherCourseListener;
import com.welvora.zhejiangkoudaishuteacher.ui.login.AccountLoginUI;
import com.welvora.zhejiangkoudaishuteacher.ui.manager.TeacherVideoManager;
import com.welvora.zhejiangkoudaishuteacher.utils.ConstantUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.CourseHintUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.TabLayoutUtils;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayout;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

@ContentView(R.layout.activity_video_management)
public class VideoManagerUI extends BaseUI implements ViewPager.OnPageChangeListener , View.OnClickListener,TeacherCourseListener,TextView.OnEditorActionListener {

    /**
     * Static index of the last selected tab, written in onPageSelected.
     */
    public static int currentPosition;
    /**
     * Static page number that tells the handler whether a reply replaces the list (1) or is
     * appended (any other value). Each new query in this class sets it to 1 before requesting.
     */
    public static int currentPage = 1;
    TeacherCourseObject teacherCourseObject;
    TabFragmentPagerAdapter pagerAdapter;

    @ViewInject(R.id.view_pager)
    ViewPager viewPager;
    @ViewInject(R.id.tab_layout)
    TabLayout tabLayout;
    MyRefreshLayout refreshLayout;
    private CourseHintUtils courseHintUtils;
    @ViewInject(R.id.new_video)
    TextView newVideoTv;//新建视频

    /**
     * Rows behind the visible list. Item clicks index into it by position, so it must match what
     * the adapter shows.
     */
    private List<TeacherVideoBean.Data.VideoData> teacherVideoList;

    //搜索
    @ViewInject(R.id.title_container)
    RelativeLayout titleContainer;//title
    @ViewInject(R.id.search_container)
    RelativeLayout searchContainer;//搜索容器
    @ViewInject(R.id.ll_right)
    LinearLayout ll_right;
    @ViewInject(R.id.search_et)
    EditText searchEt;
    @ViewInject(R.id.cancel_rl)
    RelativeLayout cancelContainer;

    /**
     * Last submitted search text; empty means no name filter.
     */
    private String videoName="";

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("视频管理");
        setViewListener();

        videoName = "";
        currentPage = 1;
        // The first load asks for page "1" with type "0". The listener is registered before the
        // request so the reply reaches this activity.
        teacherCourseObject = new TeacherCourseObject();
        teacherCourseObject.page="1";
        teacherCourseObject.type="0";
        TeacherVideoManager.getInstance().setTeacherCourseListener(this);
        TeacherVideoManager.getInstance().getTeacherVideoList(teacherCourseObject);

        pagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        // Linking the tabs after the adapter is set lets them take their titles and count from
        // that adapter.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        TabLayoutUtils.setTabLayoutIndicator(getActivity(), tabLayout);
    }

    private void setViewListener() {
        newVideoTv.setOnClickListener(this);
        cancelContainer.setOnClickListener(this);
        ll_right.setOnClickListener(this);
        searchEt.setOnEditorActionListener(this);
    }

    @Override
    protected void prepareData() {

    }

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // The views are looked up from whichever fragment is current when the message is
                // handled, so a reply lands in the tab on screen at that moment. If that fragment
                // has no view yet, the lookup throws and the outer catch drops the message.
                PageFragment pageFragment = (PageFragment) pagerAdapter.currentFragment;
                MyRefreshLayout refreshLayout = (MyRefreshLayout) pageFragment.getView().findViewById(R.id.refresh_layout);
                ListView listView = (ListView) pageFragment.getView().findViewById(R.id.list_view);
                final VideoManagerAdapter videoAdapter = (VideoManagerAdapter) listView.getAdapter();

                // The click listener is reattached on every message so it always reads the latest
                // teacherVideoList. The clicked row's video id is sent with request code 101.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(VideoManagerUI.this, SingleVideoUI.class);
                        intent.putExtra("video_id", teacherVideoList.get(position).id);
                        startActivityForResult(intent, 101);
                    }
                });
                switch (msg.what){
                    case ConstantUtils.TEACHER_VIDEO_SUCCESS:
                        TeacherVideoBean teacherVideoBean = (TeacherVideoBean) msg.obj;
                        // Page 1 replaces the rows and ends the pull-to-refresh. Later pages end
                        // load-more and append, so 10 rows plus a 10-row page 2 give 20. The
                        // append is guarded because the list can still be null.
                        if(currentPage == 1 ){
                            refreshLayout.refreshComplete();
                            teacherVideoList = teacherVideoBean.data.data;
                        }else{
                            refreshLayout.loadMoreComplete();
                            try {
                                teacherVideoList.addAll(teacherVideoBean.data.data);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        videoAdapter.notifyData(teacherVideoList);
                        RelativeLayout container = (RelativeLayout)(pageFragment.getView().findViewById(R.id.rl_container));
                        // After each success the empty-state hint is recomputed from the new list.
                        isShowNullHintView(container  , teacherVideoList);
                        break;
                    case ConstantUtils.TEACHER_VIDEO_FAILED:
                        // A failure only stops the spinner that matches the page; the rows already
                        // shown stay.
                        if(currentPage == 1 ){
                            refreshLayout.refreshComplete();
                        }else{
                            refreshLayout.loadMoreComplete();
                        }
                        break;
                    case ConstantUtils.TO_LOGIN:
                        AccountLoginUI.start(VideoManagerUI.this);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates, so results from the 99 and 101 launches trigger no reload here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public static void startActivity(Context context){
        Intent intent = new Intent(context,VideoManagerUI.class);
        context.startActivity(intent);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Once a swipe settles, page 1 is requested with a fresh TeacherCourseObject, which
        // carries no search name.
        if(state == ViewPager.SCROLL_STATE_IDLE){
            currentPage = 1;
            TeacherVideoManager.getInstance().getTeacherVideoList(new TeacherCourseObject());
        }
    }

    @Override
    public void onLoadOver() {

    }

    //=====================================================搜索模块开始===============================================================================
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.new_video://跳转到新建视频界面
                intent = new Intent(this, AddVideoUI.class);
                // Request code 99 marks this launch, while single-video pages use 101.
                intent.putExtra("type", "发布");
                startActivityForResult(intent, 99);
                break;
            case R.id.ll_right:
                // Swaps the title bar for the search bar. The search itself runs only when the
                // keyboard's search action fires.
                titleContainer.setVisibility(View.GONE);
                searchContainer.setVisibility(View.VISIBLE);
                break;
            case R.id.cancel_rl:
                hideSoft();
                // Clears the search and refetches with a blank TeacherCourseObject, unlike
                // setControlBasis, which sets page "1" and type "0".
                videoName="";
                searchEt.setText("");
                titleContainer.setVisibility(View.VISIBLE);
                searchContainer.setVisibility(View.GONE);

                currentPage = 1;
                TeacherCourseObject courseObject = new TeacherCourseObject();
                TeacherVideoManager.getInstance().setTeacherCourseListener(this);
                TeacherVideoManager.getInstance().getTeacherVideoList(courseObject);
                break;
        }
    }

    /**
     * 　强制隐藏软件盘
     */
    private void hideSoft() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchEt, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(searchEt.getWindowToken(), 0);
    }

    @Override
    public void setFailed(String message) {
        // Each listener callback only posts to the handler, so all view work runs on the main
        // thread where the handler was created.
        handler.obtainMessage(ConstantUtils.TEACHER_VIDEO_FAILED,message).sendToTarget();
    }

    @Override
    public void toLogin() {
        handler.obtainMessage(ConstantUtils.TO_LOGIN).sendToTarget();
    }

    @Override
    public void onSuccess(Object o) {
        handler.obtainMessage(ConstantUtils.TEACHER_VIDEO_SUCCESS,o).sendToTarget();
    }

    private void isShowNullHintView(RelativeLayout container, List<TeacherVideoBean.Data.VideoData> videoData){
        // Any earlier hint is removed first, so at most one exists and it disappears once rows
        // arrive. A new hint with the no-video image is added only for a null or empty list.
        try {
            if(courseHintUtils != null){
                courseHintUtils.removeView();
                courseHintUtils = null;
            }
            if (videoData == null || videoData.size() == 0) {
                if (courseHintUtils == null) {
                    courseHintUtils = new CourseHintUtils(getActivity(), container);
                    courseHintUtils.setIv(R.mipmap.novideo);
                }
            }
        } catch (Exception e) {
             e.printStackTrace();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is consumed; other actions return false so the field
        // handles them normally.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideSoft();
            currentPage = 1;
            videoName = searchEt.getText().toString();
            TeacherCourseObject videoobject = new TeacherCourseObject();
            // The query carries the typed name and page "1" with no type, so an empty box searches
            // with an empty name.
            videoobject.name = videoName;

            currentPage = 1;
            videoobject.page=currentPage+"";
            TeacherVideoManager.getInstance().setTeacherCourseListener(this);
            TeacherVideoManager.getInstance().getTeacherVideoList(videoobject);
            return true;
        }
        return false;
    }

    //======================================搜索模块结束==================================================================================
}
