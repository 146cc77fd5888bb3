/*
 * Shows a course's comments under a header with the comment count, star rating and total score,
 * and loads them page by page through pull-to-refresh and load-more. Both gestures fill a
 * CourseObject with the static CourseCatalogUI.course_id and a page number, then ask the
 * CommentManager singleton to fetch, with this fragment as its listener. Results come back through
 * onCommentSuccess, which posts them to the handler. The handler first ends the spinners (and on
 * page 1 resets the list) and then appends the results. A UserCommentBean posted on EventBus also
 * replaces the list directly. prepareData is empty, so nothing loads until a gesture or an event
 * arrives.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.CommentAdapter;
import com.welvora.zhejiangkoudaishuteacher.bean.CourseObject;
import com.welvora.zhejiangkoudaishuteacher.bean.UserCommentBean;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseAppFragment;
import com.welvora.zhejiangkoudaishuteacher.ui.course.view.CourseCatalogUI;
import com.welvora.zhejiangkoudaishuteacher.ui.listener.CommentListener;
import com.welvora.zhejiangkoudaishuteacher.ui.login.AccountLoginUI;
import com.welvora.zhejiangkoudaishuteacher.ui.manager.CommentManager;
import com.welvora.zhejiangkoudaishuteacher.utils.ConstantUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.CourseHintUtils;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayout;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayoutListener;
import com.welvora.zhejiangkoudaishuteacher.views.RatingBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseCommentFragment extends BaseAppFragment implements MyRefreshLayoutListener, CommentListener {
    private MyRefreshLayout refreshLayout;
    private ListView commentListView;
    private CourseObject courseObject;
    private RatingBar ratingBar;
    private TextView userCommentCountTv;
    private TextView totlalScoreTv;
    private RelativeLayout rootContainer;//显示缺省界面的容器
    /**
     * This private field hides the inherited courseHintUtils, and isShowNullHintView works only
     * with this one.
     */
    private CourseHintUtils courseHintUtils;
    private CommentAdapter commentAdapter;


    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Reuses the catalog layout, so it relies on that layout holding refresh_layout, list_view
        // and root.
        view = inflater.inflate(R.layout.frament_course_catalog, container, false);
    }

    @Override
    protected void setControlBasis() {
        refreshLayout = (MyRefreshLayout) view.findViewById(R.id.refresh_layout);
        commentListView = (ListView) view.findViewById(R.id.list_view);
        rootContainer = (RelativeLayout) view.findViewById(R.id.root);
        addHeadView();
        refreshLayout.setPullDownRefreshEnable(true);
        refreshLayout.setMyRefreshLayoutListener(this);
        refreshLayout.setIsLoadingMoreEnabled(true);
    }

    @Override
    protected void prepareData() {
    }

    private void addHeadView() {
        View commentHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.comment_head_view, null);
        userCommentCountTv = (TextView) commentHeadView.findViewById(R.id.user_comment_count);
        ratingBar = (RatingBar) commentHeadView.findViewById(R.id.rb1);
        totlalScoreTv = (TextView) commentHeadView.findViewById(R.id.total_score);
        // The header goes in before any adapter is set; the adapter is first attached in
        // showCourseComment.
        commentListView.addHeaderView(commentHeadView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserCommentEvent(UserCommentBean userCommentBean) {
        // Starts a new list, so an event replaces what is shown instead of adding to it.
        userCommentList = new ArrayList<>();
        showCourseComment(userCommentBean);
    }

    private void showCourseComment(UserCommentBean userCommentBean){
        // Appends to the current list: after a refresh returns 10 comments, a load-more returning
        // 10 more gives 20 rows.
        userCommentList.addAll(userCommentBean.data.data);
        commentListView.setVisibility(View.VISIBLE);
        // Makes the list visible first, then lets the empty check hide it again when nothing is
        // there.
        isShowNullHintView(rootContainer, userCommentList);
        userCommentCountTv.setText(userCommentBean.data.count + "人评价");
        ratingBar.setStar(userCommentBean.data.score);
        ratingBar.setClickable(false);
        totlalScoreTv.setText("" + userCommentBean.data.score);
        // The adapter is created on the first result; later results pass the current list object,
        // which may be a new one, to notifyData.
        if (commentAdapter == null) {
            commentAdapter = new CommentAdapter(getActivity(), userCommentList);
            commentListView.setAdapter(commentAdapter);
        } else {
            commentAdapter.notifyData(userCommentList);
        }
    }

    /**
     * 判断是否显示缺省提示界面
     */
    private void isShowNullHintView(RelativeLayout container, List<UserCommentBean.Data.CommentData> data) {
        try {
            // Any earlier hint is removed first, so at most one exists at a time and the inner
            // null check below always passes.
            if (courseHintUtils != null) {
                courseHintUtils.removeView();
                courseHintUtils = null;
            }
            // With no comments, the list is hidden and a placeholder image and text are placed in
            // the root container.
            if ((data == null || data.size() == 0)) {
                if (courseHintUtils == null) {
                    commentListView.setVisibility(View.GONE);
                    courseHintUtils = new CourseHintUtils(this.getActivity(), container);
                    courseHintUtils.getNullIv().setImageResource(R.mipmap.nopingjia);
                    courseHintUtils.getNullTv().setText("暂无课程评论");
                }
            }
        } catch (Exception e) {
            // Any exception while building the hint is only printed, and the list keeps whatever
            // visibility it had.
            e.printStackTrace();
        }
    }

    /**
     * Page counter: 1 after a refresh, then raised by each load-more.
     */
    private int currentpage = 1;

    @Override
    public void onRefresh(View view) {
        if (courseObject == null) {
            courseObject = new CourseObject();
        }
        // Reads the course id from a static field, so CourseCatalogUI must have set it before a
        // refresh.
        courseObject.course_id = CourseCatalogUI.course_id;
        currentpage = 1;
        courseObject.page = currentpage + "";
        // The listener is set again on the singleton before each request, so callbacks return to
        // this fragment instance.
        CommentManager.getInstance().setCommentListener(this);
        CommentManager.getInstance().getUserComment(this, courseObject);
    }

    @Override
    public void onLoadMore(View view) {

        // The counter is raised before the request is built, so the first load-more after a
        // refresh asks for page 2.
        currentpage++;

        if (courseObject == null) {
            courseObject = new CourseObject();
        }

        courseObject.course_id = CourseCatalogUI.course_id;
        courseObject.page = currentpage + "";
        CommentManager.getInstance().setCommentListener(this);
        CommentManager.getInstance().getUserComment(this, courseObject);


    }

    private List<UserCommentBean.Data.CommentData> userCommentList = new ArrayList<>();
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // hide runs before every message and reads courseObject.page, so it relies on
            // onRefresh or onLoadMore having created courseObject.
            hide();
            switch (msg.what) {

                case ConstantUtils.COURSE_COMMENT: {
                    UserCommentBean userCommentBean = (UserCommentBean) msg.obj;
                    showCourseComment(userCommentBean);
                }
                break;
                case 100: {
                    refreshLayout.refreshComplete();
                }
                break;
                // Opens the login screen.
                case ConstantUtils.TO_LOGIN: {
                    AccountLoginUI.start(getActivity());
                }
                break;
            }
            // Ends load-more after every message, whatever its type.
            refreshLayout.loadMoreComplete();
        }
    };


    private void hide() {
        // Page "1" marks a refresh: the list is reset so that showCourseComment starts from empty.
        if (courseObject.page.equals("1")) {
            userCommentList = new ArrayList<>();
            refreshLayout.refreshComplete();
        } else {
            refreshLayout.loadMoreComplete();
        }
    }

    @Override
    public void onCommentSuccess(Object obj) {
        // The object is cast to UserCommentBean in the handler, so a callback with any other type
        // fails there.
        handler.obtainMessage(ConstantUtils.COURSE_COMMENT, obj).sendToTarget();
    }

    @Override
    public void onComplete() {
    }
}
