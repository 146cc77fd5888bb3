/*
 * Displays one student's homework result, built from a student record passed in the Intent as JSON
 * plus a per-knowledge-point analysis fetched from the server. setControlBasis reads the extras,
 * colors the correct rate against PASS, fills a five-column answer grid and an empty analysis
 * list, and installs a one-shot layout listener that creates the runnable used to resize the grid.
 * prepareData either shows an offline hint with a retry button or requests the analysis, and a
 * non-empty reply replaces the list and posts that runnable. Pull-down refresh and load-more both
 * call prepareData again, so the layout listener must have fired before the first reply arrives.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.practice.AnalyzeAdapter;
import com.welvora.zhejiangkoudaishuteacher.adapter.practice.AnswerAdapter;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.KnowledgeAnalyzeBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PraxisResultBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.params.PraxisDetailParams;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.utils.Arith;
import com.welvora.zhejiangkoudaishuteacher.utils.CourseHintUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.JsonUtil;
import com.welvora.zhejiangkoudaishuteacher.utils.NetUtils;
import com.welvora.zhejiangkoudaishuteacher.views.BaseDialog;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayout;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayoutListener;

import java.util.ArrayList;
import java.util.List;

public class PraxisResultUI extends BaseUI implements MyRefreshLayoutListener {
    @BindView(R.id.refresh_layout)
    MyRefreshLayout refreshLayout;
    @BindView(R.id.tv_accuracy)
    TextView tvAccuracy;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.tv_isright)
    TextView tvIsRight;
    @BindView(R.id.rv_answer)
    RecyclerView rvAnswer;
    @BindView(R.id.tv_analyze)
    TextView tvAnalyze;
    @BindView(R.id.tv_topic)
    TextView tvTopic;
    @BindView(R.id.rv_analyze)
    RecyclerView rvAnalyze;
    @BindView(R.id.rl_accuracy)
    RelativeLayout rlAccuracy;
    @BindView(R.id.tv_no_answer)
    TextView tvNoAnswer;
    @BindView(R.id.tv_percent)
    TextView tvPercent;

    private CourseHintUtils courseHintUtils;
    private AnswerAdapter answerAdapter;
    private AnalyzeAdapter analyzeAdapter;
    private PraxisResultBean.DataBean.InfoBean.StudentListBean studentListBean;
    private String paper_id;
    private String group_id;
    private Dialog loadingDialog;

    /**
     * Correct rates strictly below this value get the red style, and a rate of exactly 60 is shown
     * in blue.
     */
    public static final int PASS = 60;
    private int paperType;//作业类型
    /**
     * Counts successful loads that returned a non-empty analysis list. The grid height is measured
     * only when this reaches 1, so later refreshes reuse the first measurement.
     */
    private int refreshCount;
    /**
     * Total content height of the answer grid from computeVerticalScrollRange, taken on the first
     * non-empty load and divided by the row count to get the height of one row.
     */
    private double rvAnswerHeight;
    /**
     * Created inside the layout listener and posted from onSuccess, so it stays null until the
     * grid has been laid out once.
     */
    private Runnable runnable;
    private Handler handler;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_praxis_result_ui;
    }

    @Override
    protected void setControlBasis() {
        Intent intent = getIntent();
        if (intent != null) {
            paperType = intent.getIntExtra("paperType", 0);
            paper_id = intent.getStringExtra("paper_id");
            group_id = intent.getStringExtra("group_id");
            String data = intent.getStringExtra("student_list");
            // studentListBean is used without a null check below, so the Intent must carry a
            // "student_list" extra that parses into a student record.
            studentListBean = JsonUtil.fromJson(data, PraxisResultBean.DataBean.InfoBean.StudentListBean.class);
        }
        //title
        setTitle(studentListBean.getNickname() + "的作业结果");
        ((TextView) findViewById(R.id.title)).setTextColor(ContextCompat.getColor(this, R.color.c_03));
        //正确率
        tvAccuracy.setText(String.valueOf(studentListBean.getCorrect_rate()));
        // Example: a rate of 59 takes the red branch, while 60 and above take the blue one.
        if (studentListBean.getCorrect_rate() < PraxisResultUI.PASS) {
            rlAccuracy.setBackground(ContextCompat.getDrawable(this, R.mipmap.red));
            tvAccuracy.setTextColor(ContextCompat.getColor(this, R.color.red1));
            tvPercent.setTextColor(ContextCompat.getColor(this, R.color.red1));
        } else {
            rlAccuracy.setBackground(ContextCompat.getDrawable(this, R.mipmap.blue));
            tvAccuracy.setTextColor(ContextCompat.getColor(this, R.color.blue));
            tvPercent.setTextColor(ContextCompat.getColor(this, R.color.blue));
        }

        // paperType falls back to 0 when the extra is absent, and in that case the not-submitted
        // view is hidden too.
        if (paperType == 0) {//隐藏未提交选项
            tvNoAnswer.setVisibility(View.GONE);
        }
        //加载
        loadingDialog = BaseDialog.createLoadingDialog(PraxisResultUI.this, "", false);
        loadingDialog.show();
        //上下刷新
        refreshLayout.setPullDownRefreshEnable(true);
        refreshLayout.setMyRefreshLayoutListener(this);
        refreshLayout.setIsLoadingMoreEnabled(true);
        // The five columns here must match the divisor 5.0 used when the runnable counts rows.
        rvAnswer.setLayoutManager(new GridLayoutManager(this, 5));
        rvAnalyze.setLayoutManager(new LinearLayoutManager(this));
        answerAdapter = new AnswerAdapter(R.layout.item_answer, studentListBean.getQuestion_answer_list());
        PraxisDetailParams params = new PraxisDetailParams();
        // A null or empty paper_id leaves the params without a paper id, and a non-numeric one
        // throws NumberFormatException here.
        if (!TextUtils.isEmpty(paper_id)) {
            params.setPaper_id(Integer.parseInt(paper_id));
        }
        answerAdapter.params = params;
        analyzeAdapter = new AnalyzeAdapter(R.layout.item_analyze, new ArrayList<>());
        rvAnswer.setAdapter(answerAdapter);
        rvAnalyze.setAdapter(analyzeAdapter);

        //设置RecylerView不允许滑动，使用mRV嵌套RV造成的滑动冲突
        rvAnalyze.setNestedScrollingEnabled(false);

        handler = new Handler();
        //布局完成后准备调整答题列表的高度
        rvAnswer.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                               @Override
                                               public void onGlobalLayout() {
                                                   // These layout params are captured once, and the
                                                   // runnable changes and reapplies the same object on
                                                   // every run.
                                                   final ViewGroup.LayoutParams layoutParams = rvAnswer.getLayoutParams();
                                                   // The listener removes itself on its first call, so
                                                   // the runnable is created only once. Before Jelly
                                                   // Bean only the deprecated removal method exists.
                                                   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                                       rvAnswer.getViewTreeObserver()
                                                               .removeOnGlobalLayoutListener(this);
                                                   } else {
                                                       //noinspection deprecation
                                                       rvAnswer.getViewTreeObserver()
                                                               .removeGlobalOnLayoutListener(this);
                                                   }
                                                   //按实际测得的高度设置rv的高度，以兼容更多机型
                                                   runnable = new Runnable() {
                                                       @Override
                                                       public void run() {
                                                           // Only the first run measures, so on later refreshes
                                                           // rvAnswerHeight keeps the value from the first
                                                           // load.
                                                           if (refreshCount == 1) {
                                                               //记录列表内容的总高度
                                                               rvAnswerHeight = rvAnswer.computeVerticalScrollRange();
                                                           }
                                                           //求出题目的行数，若题目的 数量大于20道则考虑滑动
                                                           double line_count = Math.ceil(studentListBean.getQuestion_answer_list()
                                                                   .size() / 5.0);
                                                           // Twenty questions fill exactly four rows of five,
                                                           // so only longer lists are capped. Example: 23
                                                           // questions give line_count = ceil(4.6) = 5, and
                                                           // with a measured height of 500 each row is 100, so
                                                           // the grid is set to 400 (four rows) and the fifth
                                                           // row scrolls inside it.
                                                           if (studentListBean.getQuestion_answer_list()
                                                                   .size()
                                                                   > 20) {
                                                               layoutParams.height = (int) (Arith.div(rvAnswerHeight, line_count) * 4);
                                                           } else {
                                                               // With four rows or fewer the grid keeps its current
                                                               // height, and nested scrolling is turned off so it
                                                               // does not scroll inside the ScrollView.
                                                               layoutParams.height = rvAnswer.getHeight();
                                                               rvAnswer.setNestedScrollingEnabled(false);
                                                           }
                                                           rvAnswer.setLayoutParams(layoutParams);
                                                       }
                                                   };
                                               }
                                           }

                );
    }

    @Override
    protected void prepareData() {
        // On the offline path the content is hidden, the refresh spinner is stopped and the
        // loading dialog is closed before the hint appears. The hint's retry button calls
        // prepareData again.
        if (!NetUtils.isNetwork(PraxisResultUI.this)) {
            scrollView.setVisibility(View.GONE);
            refreshLayout.refreshComplete();
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // An existing hint is reused so that repeated offline retries do not stack hint views.
            if (courseHintUtils == null) {
                courseHintUtils = new CourseHintUtils(PraxisResultUI.this, refreshLayout);
            }
            courseHintUtils.setNullIvText("连接失败,请检查网络");
            courseHintUtils.setIv(R.mipmap.fail);
            courseHintUtils.setAgain(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    prepareData();
                }
            });
        } else {
            // When the device is back online, the hint left by an earlier offline attempt is
            // removed and the content is shown again. If no hint exists, nothing changes here.
            if (courseHintUtils != null) {
                scrollView.setVisibility(View.VISIBLE);
                courseHintUtils.removeView();
                courseHintUtils = null;
            }
            // The analysis is requested per paper, group and student, with the user id sent as a
            // string.
            RetrofitHelper.getApiService()
                    .getPointAnalysis(paper_id, group_id, String.valueOf(studentListBean.getUser_id()))
                    .compose(RxHelper.applyProgressBar(PraxisResultUI.this, false))
                    .subscribe(new RxDefaultObserver<KnowledgeAnalyzeBean>() {
                        @Override
                        public void onSuccess(KnowledgeAnalyzeBean bean) {
                            List<KnowledgeAnalyzeBean.DataBean.ListBean> listBeans = bean.getData()
                                    .getList();
                            // A null or empty list leaves the previous analysis on screen and
                            // skips the resize, and refreshCount is not incremented.
                            if (listBeans != null && !listBeans.isEmpty()) {
                                analyzeAdapter.replaceData(listBeans);
                                refreshCount++;
                                handler.post(runnable);
                            }
                            // The result container becomes visible only here, so it stays hidden
                            // until a reply succeeds.
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                                llContainer.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            refreshLayout.refreshComplete();
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        }
                    });
        }
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onRefresh(View view) {
        // There is no paging: refresh and load-more both request the same full analysis.
        prepareData();
    }

    @Override
    public void onLoadMore(View view) {
        prepareData();
    }
}
