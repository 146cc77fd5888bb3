/*
 * Shows one video: it loads the video's details by id, fills the header, plays the detail's file
 * URL in the Aliyun player, loads an intro page into a WebView, and pages user comments under a
 * second tab. Network results arrive through listener callbacks (onSuccess, onCommentSuccess,
 * setFailed, toLogin) that post messages to a Handler, so list and view updates run on the thread
 * that created the activity. setControlBasis must run first: it finds views, reads video_id and
 * starts the detail request, whose reply drives initData and the player setup. Comment paging
 * shares currentpage between refresh, load-more and the handler.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.video.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayerview.utils.ScreenUtils;
import com.aliyun.vodplayerview.widget.AliyunScreenMode;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.CommentAdapter;
import com.welvora.zhejiangkoudaishuteacher.bean.CourseObject;
import com.welvora.zhejiangkoudaishuteacher.bean.UserCommentBean;
import com.welvora.zhejiangkoudaishuteacher.bean.VideoDetailBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ShareBean;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.CustomShareActivity;
import com.welvora.zhejiangkoudaishuteacher.ui.listener.DelListener;
import com.welvora.zhejiangkoudaishuteacher.ui.manager.CommentP;
import com.welvora.zhejiangkoudaishuteacher.ui.manager.VideoDetailManager;
import com.welvora.zhejiangkoudaishuteacher.utils.Constant;
import com.welvora.zhejiangkoudaishuteacher.utils.ConstantUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.CourseHintUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.LoginUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ScreenStatusController;
import com.welvora.zhejiangkoudaishuteacher.utils.TabLayoutUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.WxPayUtils;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayout;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayoutListener;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

/**
 * Implements the player, tab, comment, refresh, detail and delete callbacks itself, so each
 * manager is handed this activity as its listener.
 */
public class SingleVideoUI extends BaseUI implements View.OnClickListener, IAliyunVodPlayer.OnCompletionListener,
        IAliyunVodPlayer.OnErrorListener, IAliyunVodPlayer.OnPreparedListener, IAliyunVodPlayer.OnRePlayListener,
        TabLayout.OnTabSelectedListener, CommentP.CommentListener,
        MyRefreshLayoutListener, VideoDetailManager.VideoDetailListener, DelListener {

    /**
     * Static, so the id last read from an intent is shared by every instance; setControlBasis
     * replaces it, and it is sent with each detail and comment request.
     */
    public static String video_id = "1";
    TabLayout tabLayout;
    AliyunVodPlayerView mAliyunVodPlayerView;
    ListView videoCommentListView;
    MyRefreshLayout refreshLayout;
    TextView courseTitle;
    TextView price;
    TextView teacherName;
    TextView evaluate;
    WebView webView;
    /**
     * Filled by SingleVideoUI_ViewBinding rather than initView; onTabSelected and refresh swap its
     * visibility against refreshLayout.
     */
    @BindView(R.id.intro_container)
    LinearLayout introContainer;
    ImageView backIv;
    private RelativeLayout rootContainer;
    ImageView courseCoverIv;
    TextView editTv;
    TextView delTv;
    private ImageView share;
    private RelativeLayout root_comment;
    /**
     * Static gate for onSuccess: detail results are forwarded to the handler only while it is 3,
     * and setControlBasis resets it to 3.
     */
    private static int REQUEST_TYPE = 3;
    private ScreenStatusController mScreenStatusController;
    private AliyunLocalSource.AliyunLocalSourceBuilder aliyunLocalSourceBuilder;
    private VideoDetailManager videoDetailManager;
    private VideoDetailBean videoDetailBean;
    /**
     * The second title must match the literal that onTabSelected compares against, or the comment
     * branch would never run.
     */
    private String[] tabTitles = {"视频简介", "视频评价"};
    private boolean isLogin;
    private boolean isCollect;
    private CommentAdapter commentAdapter;
    private CommentP commentP;
    private List<UserCommentBean.Data.CommentData> commentDataList;
    private String imgUrl;
    public String videoShareUrl = "";
    private String videoName;
    /**
     * Toasts the share outcome; on error it reports only when QQ or WeChat is the target and its
     * app is not installed, and other errors pass without a message.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.showToast("成功了");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            if (share_media == SHARE_MEDIA.QQ) {
                if (!WxPayUtils.isQQClientAvailable(SingleVideoUI.this)) {
                    ToastUtils.showToast("QQ未安装");
                }
            }
            if (share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                if (!WxPayUtils.isWeixinAvilible(SingleVideoUI.this)) {
                    ToastUtils.showToast("微信未安装");
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.showToast("取消了");
        }
    };

    @Override
    protected void back() {
        finish();
    }

    /**
     * Page sent with comment requests; refresh sets it to 1, onLoadMore increments it before
     * asking, and the handler reads it to choose between replacing and appending.
     */
    private int currentpage = 1; //评论的页数

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_video;
    }


    /**
     * Created on the activity's thread, so callbacks that post here have their UI work run on that
     * thread; the what code selects detail, comments or failure, and anything else goes to the
     * login screen.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    // Code 3 matches the one onSuccess posts; the stored bean is needed later by
                    // refresh for the teacher id.
                    videoDetailBean = (VideoDetailBean) msg.obj;
                    initData();
                    break;
                case ConstantUtils.VIDEO_COMMENT:   //评论数据返回
                    // Page 1 came from a pull-down refresh and later pages from load-more, so the
                    // matching indicator is stopped.
                    if (currentpage == 1) {
                        refreshLayout.refreshComplete();
                    } else {
                        refreshLayout.loadMoreComplete();
                    }
                    UserCommentBean userCommentBean = (UserCommentBean) msg.obj;
                    // The first result becomes the list; on page 1 the old list is emptied and
                    // swapped for the new one; otherwise the new page is appended, e.g. 10 loaded
                    // plus 10 more gives 20.
                    if (commentDataList == null) {
                        commentDataList = userCommentBean.data.data;
                    } else if (commentDataList != null && currentpage == 1) {
                        commentDataList.clear();
                        commentDataList = userCommentBean.data.data;
                    } else if (commentDataList != null) {
                        commentDataList.addAll(userCommentBean.data.data);
                    }
                    // The adapter is created once and afterwards given the current list, which on
                    // page 1 is a new object.
                    if (commentAdapter == null) {
                        commentAdapter = new CommentAdapter(SingleVideoUI.this, commentDataList);
                        videoCommentListView.setAdapter(commentAdapter);
                    } else {
                        commentAdapter.notifyData(commentDataList);
                    }
                    isShowNullHintView(root_comment, commentDataList);
                    break;
                case ConstantUtils.FAILED:
                    String failedInfo = (String) msg.obj;
                    ToastUtils.showToast(failedInfo);
                    break;
                default:
                    // toLogin posts a message with what 0, which lands here unless a ConstantUtils
                    // code is 0; any other unmatched code also opens login.
                    LoginUtils.toLoginUI(SingleVideoUI.this);
                    break;
            }
        }
    };
    private CourseHintUtils courseHintUtils;

    /**
     * Removes any earlier hint first, so at most one exists; after that a null or empty list hides
     * the list view and adds a fresh hint, because courseHintUtils is always null by the check.
     */
    private void isShowNullHintView(RelativeLayout container, List<UserCommentBean.Data.CommentData> commentDataList) {
        try {
            if (courseHintUtils != null) {
                courseHintUtils.removeView();
                courseHintUtils = null;
            }
            if (commentDataList == null || commentDataList.size() == 0 && courseHintUtils == null) {
                videoCommentListView.setVisibility(View.GONE);
                courseHintUtils = new CourseHintUtils(this, container);
                courseHintUtils.getNullIv().setImageResource(R.mipmap.nopingjia);
                courseHintUtils.getNullTv().setText("暂无视频评论");
            } else {
                videoCommentListView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setControlBasis() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initView();
        REQUEST_TYPE = 3;
        Intent intent = getIntent();
        try {
            // Intent.getStringExtra gives null when the extra is absent, so a launch without it
            // sends a null id.
            video_id = intent.getStringExtra("video_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        initTabLayout();
        initHeadView();
        setViewListener();
    }

    @Override
    protected void prepareData() {

    }


    private void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mAliyunVodPlayerView = (AliyunVodPlayerView) findViewById(R.id.video);
        videoCommentListView = (ListView) findViewById(R.id.video_comment_list_view);
        refreshLayout = (MyRefreshLayout) findViewById(R.id.refresh_layout);
        webView = (WebView) findViewById(R.id.web_view);
        backIv = (ImageView) findViewById(R.id.back_iv);
        editTv = (TextView) findViewById(R.id.edit_tv);
        delTv = (TextView) findViewById(R.id.delete_tv);
        rootContainer = (RelativeLayout) findViewById(R.id.root);
        root_comment = (RelativeLayout) findViewById(R.id.root_comment);
        courseCoverIv = (ImageView) findViewById(R.id.course_cover);
    }


    private void initHeadView() {
        courseTitle = (TextView) findViewById(R.id.course_title);
        teacherName = (TextView) findViewById(R.id.teacher_name);
        evaluate = (TextView) findViewById(R.id.evaluate);
        price = (TextView) findViewById(R.id.price);
        share = (ImageView) findViewById(R.id.share_iv);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing needs the file URL set by initData; before the detail arrives the string
                // is empty and a tap does nothing.
                if (!videoShareUrl.equals("")) {
                    ShareBean shareBean = new ShareBean();
                    shareBean.cover = "";
                    shareBean.title = videoName;
                    if (TextUtils.isEmpty(videoShareUrl)) {
                        ToastUtils.showToast("分享链接为空");
                    } else {
                        shareBean.url = videoShareUrl;
                        // The bean carries the video title and file URL, with an empty cover, to
                        // CustomShareActivity.
                        Intent intent = new Intent(SingleVideoUI.this, CustomShareActivity.class);
                        intent.putExtra("share_bean", shareBean);
                        startActivity(intent);
                    }
                }
            }
        });
    }


    @Override
    public void toLogin() {
        // Routed through the handler so login opens on the activity's thread.
        handler.obtainMessage().sendToTarget();
    }


    private void setViewListener() {
        backIv.setOnClickListener(this);
        // Both pull-down refresh and load-more are enabled; they call onRefresh and onLoadMore
        // below.
        refreshLayout.setMyRefreshLayoutListener(this);
        refreshLayout.setPullDownRefreshEnable(true);
        refreshLayout.setIsLoadingMoreEnabled(true);
        editTv.setOnClickListener(this);
        delTv.setOnClickListener(this);
    }

    private void initTabLayout() {
        for (int i = 0; i < tabTitles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[i]));
        }
        TabLayoutUtils.setTabLayoutIndicator(this, tabLayout);
        tabLayout.setOnTabSelectedListener(this);
        // The manager reports back to this activity's onSuccess, setFailed or toLogin; the request
        // uses the id read just before in setControlBasis.
        videoDetailManager = new VideoDetailManager(this, this);
        videoDetailManager.getVideoDetail(video_id);
    }

    private void initVideoPlayer(String videoId, String title) {
        //初始化本地播放源
        aliyunLocalSourceBuilder = new AliyunLocalSource.AliyunLocalSourceBuilder();
        aliyunLocalSourceBuilder.setTitle(title);
        // The detail's filesrc URL is used as the source, so playback depends on that field being
        // set.
        aliyunLocalSourceBuilder.setSource(videoId);
        AliyunLocalSource localSource = aliyunLocalSourceBuilder.build();
        //设置本地播放源
        mAliyunVodPlayerView.setLocalSource(localSource);
        // A new screen controller is made on each call; the one held in the field is the one
        // onDestroy stops.
        mScreenStatusController = new ScreenStatusController(this);
        mScreenStatusController.setScreenStatusListener(new ScreenStatusController.ScreenStatusListener() {
            @Override
            public void onScreenOn() {
                // Configuration.ORIENTATION_PORTRAIT has the value 1, the same as the portrait
                // request constant, so turning the screen back on asks for portrait.
                setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);
            }

            @Override
            public void onScreenOff() {
            }
        });


        // The player's replay, prepare, error and completion events toggle the back icon through
        // isShowIvBack.
        mAliyunVodPlayerView.setOnRePlayListener(this);
        mAliyunVodPlayerView.setOnPreparedListener(this);
        mAliyunVodPlayerView.setOnErrorListener(this);
        mAliyunVodPlayerView.setOnCompletionListener(this);
        mScreenStatusController.startListen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resizing here covers orientation changes made while the activity was in the background.
        updatePlayerViewMode();
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onResume();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mAliyunVodPlayerView != null) {
            // When the player reports the key as not handled, the activity returns false at once,
            // so only keys the player handles reach the Back cleanup and the default handling.
            boolean handled = mAliyunVodPlayerView.onKeyDown(keyCode, event);
            if (!handled) {
                return false;
            }
        }
        // Runs only for Back among the keys the player passes on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Clears the web view before the default Back handling finishes the activity.
            destoryWebView();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The try also covers a controller that is still null because no detail ever arrived to
        // run initVideoPlayer.
        try {
            if (mAliyunVodPlayerView != null) {
                mAliyunVodPlayerView.onDestroy();
                // Nulled so later lifecycle calls such as stopVideo skip the destroyed player.
                mAliyunVodPlayerView = null;
            }
            mScreenStatusController.stopListen();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses and then stops the player whenever the activity leaves the screen; onResume
        // resumes it.
        stopVideo();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updatePlayerViewMode();
    }

    /**
     * 竖屏时按16:9设置播放器高度，横屏时全屏显示
     */
    private void updatePlayerViewMode() {
        if (mAliyunVodPlayerView != null) {
            int orientation = this.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                //转入竖屏状态
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mAliyunVodPlayerView.setSystemUiVisibility(View.VISIBLE);
                ViewGroup.LayoutParams aliVcVideoViewLayoutParams = mAliyunVodPlayerView.getLayoutParams();
                // Portrait height is width × 9/16, truncated; for example, a 1080 px wide screen
                // gives 607 px.
                aliVcVideoViewLayoutParams.height = (int) (ScreenUtils.getWidth(this) * 9.0f / 16);
                aliVcVideoViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                mAliyunVodPlayerView.changeScreenMode(AliyunScreenMode.Small);
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape hides the status bar and navigation with sticky immersive flags and
                // stretches the player over the whole screen.
                this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                //转变为全面屏状态
                mAliyunVodPlayerView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                ViewGroup.LayoutParams aliVcVideoViewLayoutParams = mAliyunVodPlayerView.getLayoutParams();
                aliVcVideoViewLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                aliVcVideoViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                mAliyunVodPlayerView.changeScreenMode(AliyunScreenMode.Full);
            }
        }
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab.getText().equals("视频评价")) {
            introContainer.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            // cnt starts at 1, so only the first visit to the comment tab loads page 1; later
            // visits just swap visibility and keep the loaded list.
            if (cnt == 1) {
                refresh();
            }
            cnt++;
        } else {
            refreshLayout.setVisibility(View.GONE);
            introContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


    @Override
    public void onCommentSuccess(Object customBean) {
        // Comment results and failures are posted to the handler rather than touching views here.
        handler.obtainMessage(ConstantUtils.VIDEO_COMMENT, customBean).sendToTarget();
    }

    @Override
    public void setFailed(String failedInfo) {
        handler.obtainMessage(ConstantUtils.FAILED, failedInfo).sendToTarget();
    }

    @Override
    public void onCompelte() {
        // Stops only the pull-down indicator; the handler stops the load-more indicator.
        refreshLayout.refreshComplete();
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onSuccess(Object customBean) {
        // Detail results are ignored unless REQUEST_TYPE is 3, which setControlBasis sets.
        if (REQUEST_TYPE == 3) {
            handler.obtainMessage(3, customBean).sendToTarget();
        }
    }


    @Override
    public void onRefresh(View view) {
        refresh();
    }


    private int cnt = 1;

    private void refresh() {
        refreshLayout.setVisibility(View.VISIBLE);
        introContainer.setVisibility(View.GONE);
        // Needs the loaded detail for the teacher id; before it arrives, no request is sent.
        if (videoDetailBean != null && videoDetailBean.data != null) {
            // CommentP is made once and reused by onLoadMore, which checks it for null.
            if (commentP == null) {
                commentP = new CommentP(this,
                        videoCommentListView, videoDetailBean.data.teacher_id, this);
            }
            currentpage = 1;
            CourseObject courseObject = new CourseObject();
            courseObject.course_id = "";
            courseObject.video_id = video_id;
            courseObject.is_user = "";
            courseObject.limit = Constant.LIMIT;
            // The page is sent as text, e.g. currentpage 1 becomes "1"; the limit comes from
            // Constant.LIMIT.
            courseObject.page = currentpage + "";
            commentP.getUserComment(courseObject);
        }
    }

    @Override
    public void onLoadMore(View view) {
        // Until a refresh has created CommentP there is nothing to page, so the indicator is
        // stopped at once.
        if (commentP == null) {
            refreshLayout.loadMoreComplete();
            return;
        }
        // Incremented before the request, e.g. from 1 to 2, so the handler sees a page above 1 and
        // appends.
        currentpage++;
        CourseObject courseObject = new CourseObject();
        courseObject.course_id = "";
        courseObject.video_id = video_id;
        courseObject.is_user = "";
        courseObject.limit = Constant.LIMIT;
        courseObject.page = currentpage + "";
        commentP.getUserComment(courseObject);
    }

    private void stopVideo() {
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.pause();
            mAliyunVodPlayerView.onStop();
        }
    }

    /**
     * Runs on the handler after a detail arrives; it fills the header, sets the share URL, starts
     * the player and loads the intro page.
     */
    private void initData() {
        courseTitle.setText(videoDetailBean.data.title);
        videoName = videoDetailBean.data.title;
        price.setText("￥" + videoDetailBean.data.price);
        String goods = videoDetailBean.data.goods;
        // A null goods becomes "0"; a decimal is cut at the point and gets a percent sign, e.g.
        // "95.6" becomes "95%"; a value without a point is kept as given.
        if (goods == null) {
            goods = "0";
        } else if (goods != null && goods.contains(".")) {
            goods = goods.substring(0, goods.indexOf(".")) + "%";
        }
        // An empty count shows as 0, so the line reads e.g. 好评率95% 0人评价.
        if (TextUtils.isEmpty(videoDetailBean.data.comment_count)) {
            videoDetailBean.data.comment_count = "0";
        }
        evaluate.setText("好评率" + goods + " " + videoDetailBean.data.comment_count + "人评价");
        teacherName.setText(videoDetailBean.data.class_name + " | " + videoDetailBean.data.teacher_name);
        // Once a detail is loaded, the player replaces the cover image.
        mAliyunVodPlayerView.setVisibility(View.VISIBLE);
        courseCoverIv.setVisibility(View.GONE);
        videoShareUrl = videoDetailBean.data.filesrc;
        imgUrl = videoDetailBean.data.image;
        initVideoPlayer(videoDetailBean.data.filesrc ,videoDetailBean.data.title);
        // The web view may already be null after destoryWebView; the catch then keeps initData
        // from failing.
        try {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setSupportMultipleWindows(true);
            webView.setWebViewClient(new WebViewClient());
            webView.setWebChromeClient(new WebChromeClient());
            // setting content to fill view
            webView.getSettings().setSupportZoom(false);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webView.getSettings().setLoadWithOverviewMode(true);
            // The intro page URL comes from the detail's author field.
            webView.loadUrl(videoDetailBean.data.author);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void delSuccess() {
        Intent intent = new Intent();
        // Returns result code 4 to the starting activity and closes.
        setResult(4, intent);
        finish();
    }

    @Override
    public void onCompletion() {
        isShowIvBack(true);
    }

    @Override
    public void onError(int i, int i1, String s) {
        isShowIvBack(true);
    }

    @Override
    public void onPrepared() {
        isShowIvBack(false);
    }

    @Override
    public void onReplaySuccess() {
        isShowIvBack(false);
    }

    private void isShowIvBack(boolean isShow) {
        // While playback has ended or failed, the screen's own back icon shows and the player's
        // title and control bars stay hidden; once prepared or replayed, the reverse holds.
        if (isShow) {
            backIv.setVisibility(View.VISIBLE);
            mAliyunVodPlayerView.setTitleBarCanShow(false);
            mAliyunVodPlayerView.setControlBarCanShow(false);
        } else {
            backIv.setVisibility(View.GONE);
            mAliyunVodPlayerView.setTitleBarCanShow(true);
            mAliyunVodPlayerView.setControlBarCanShow(true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                // The web view is cleared before finishing so its page stops loading.
                destoryWebView();
                finish();
                break;
        }
    }

    public void destoryWebView() {
        // Blanks the page, drops history and cache, and pauses WebView timers, which apply to
        // every WebView in the process; nulling the field makes repeat calls do nothing.
        if (webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            webView.freeMemory();
            webView.pauseTimers();
            webView = null;
        }
    }

    /**
     * Launches the screen with the extra key that setControlBasis reads.
     */
    public static void startSingleVideoUI(Context context, String video_id){
        Intent intent = new Intent(context,SingleVideoUI.class);
        intent.putExtra("video_id",video_id);
        context.startActivity(intent);
    }
}
