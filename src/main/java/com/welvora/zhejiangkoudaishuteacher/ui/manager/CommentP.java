/*
 * Drives a comment list screen: the constructor inflates a summary header into the given ListView,
 * and getUserComment loads one page of comments, fills the header with the average score, count
 * and star rating, then forwards the raw response to the listener. The context must be an
 * RxAppActivity because it is cast for the progress-bar transformer. A Handler message with what
 * equal to 2 re-requests the first page.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.manager;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.midanix.futia.mylib.rx.RxAppActivity;
import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.CourseObject;
import com.welvora.zhejiangkoudaishuteacher.bean.UserCommentBean;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.utils.Constant;
import com.welvora.zhejiangkoudaishuteacher.utils.DecimalUtils;
import com.welvora.zhejiangkoudaishuteacher.views.RatingBar;

public class CommentP implements View.OnClickListener {

    /**
     * Used both to inflate the header and, cast to RxAppActivity, to bind each request to the
     * screen.
     */
    private Context context;
    private ListView commentListView;

    private RatingBar ratingBarNoClick;
    private TextView totalScore;
    private TextView userCommentCountTv;

    private float clickStarCount;

    /**
     * Latest response; setHeadViewData and setShowStarCount read this field rather than a
     * parameter, so it must be assigned first.
     */
    private UserCommentBean userCommentBean;

    private String course_id,video_id;
    private String teacher_id;
    private CommentListener listener;


    /**
     * The header is added immediately; on platforms before KitKat a ListView accepts header views
     * only before setAdapter, so this object should be built before the adapter is set.
     */
    public CommentP(Context context, ListView listView,String teacher_id,CommentListener listener){
        this.commentListView = listView;
        this.context = context;
        this.teacher_id = teacher_id;
        this.listener = listener;

        addHeadView();
    }

    private void addHeadView() {
        // Inflated with a null parent, so the layout params on the XML root are not applied and
        // the ListView supplies its own.
        View headView = LayoutInflater.from(context).inflate(R.layout.video_comment_head_view,null);
        ratingBarNoClick = headView.findViewById(R.id.rb1);
        totalScore = headView.findViewById(R.id.total_score);
        userCommentCountTv = headView.findViewById(R.id.user_comment_count);
        commentListView.addHeaderView(headView);
    }

    public void getUserComment(CourseObject paramsObject){
        RetrofitHelper.getApiService().getCommentList(
                paramsObject.course_id,paramsObject.video_id,paramsObject.is_user,
                paramsObject.limit,paramsObject.page)
                .compose(RxHelper.applyProgressBar((RxAppActivity) context,false))
                .subscribe(new RxDefaultObserver<UserCommentBean>() {
                    @RequiresApi(api = Build.VERSION_CODES.N)
                    @Override
                    public void onSuccess(UserCommentBean userCommentBean) {
                        // Stored on the outer instance before setHeadViewData, which reads the
                        // field.
                        CommentP.this.userCommentBean = userCommentBean;
                        setHeadViewData();
                        listener.onCommentSuccess(userCommentBean);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Calls onCompelte, spelled as declared in CommentListener below, after
                        // the base class finishes its own completion handling.
                        listener.onCompelte();
                    }
                });
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void setHeadViewData() {
        // The score is formatted as a string through DecimalUtils; the count gets "人评价" appended,
        // so count 12 shows "12人评价".
        totalScore.setText(DecimalUtils.decimalFormat(userCommentBean.data.score+""));
        userCommentCountTv.setText(userCommentBean.data.count+"人评价");
        setShowStarCount();
    }

    private void setShowStarCount(){
        // The header bar is display-only: clicks are disabled and setStar paints the average score
        // directly.
        ratingBarNoClick.setClickable(false);
        ratingBarNoClick.setStar(userCommentBean.data.score);
    }


    @Override
    public void onClick(View v) {
    }

    /**
     * A separate type from the listener used by CommentManager; its completion method is
     * onCompelte.
     */
    public interface CommentListener{
        void onCommentSuccess(Object object);
        void onCompelte();
    }


    /**
     * Bound to the Looper of the thread that creates this object, so getUserComment is dispatched
     * on that thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Builds a page-1 request with is_user empty and Constant.LIMIT as the page size,
                // reusing the stored course_id and video_id fields.
                case 2:
                    CourseObject courseObject = new CourseObject();
                    courseObject.course_id = course_id;
                    courseObject.video_id = video_id;
                    courseObject.is_user = "";
                    courseObject.limit = Constant.LIMIT;
                    courseObject.page = "1";
                    getUserComment(courseObject);
                    break;
            }
        }
    };

}
