/*
 * Shows a paged, pull-to-refresh list of comment messages and lets the user reply to one. CommentP
 * loads the pages and calls back onSuccess, which appends items, and onFinish, which ends the
 * refresh or load-more animation. The page field tells both callbacks which case they are in: it
 * is set to 1 on refresh and raised by one on load more. A ReplyEvent opens a reply popup, and a
 * successful reply reloads the list from page 1. A CourseHintUtils overlay over root shows either
 * a no-network hint with retry or an empty-list hint.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.home;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.home.CommentsAdapter;
import com.welvora.zhejiangkoudaishuteacher.bean.home.CommentBean;
import com.welvora.zhejiangkoudaishuteacher.event.ReplyEvent;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.utils.CourseHintUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.NetUtils;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayout;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayoutListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentUI extends BaseUI implements CommentP.Listener, MyRefreshLayoutListener {


    @BindView(R.id.comment_rv)
    RecyclerView commentRv;
    @BindView(R.id.comment_rl)
    MyRefreshLayout commentRl;
    private CommentP commentP;
    /**
     * Current page number. The value 1 decides both whether a result may update the empty hint and
     * which completion call onFinish makes.
     */
    int page = 1;
    private CommentsAdapter adapter;
    private CourseHintUtils courseHintUtils;
    @BindView(R.id.root)
    RelativeLayout root;
    private PopupWindow popupWindow;

    /**
     * 返回操作
     */
    @Override
    protected void back() {
        finish();
    }

    /**
     * 初始化布局资源id
     *
     * @return 布局资源id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_ui;
    }

    /**
     * 控件设置基准操作
     */
    @Override
    protected void setControlBasis() {
        setTitle("评论消息");//活动名称

        // Only when there is no network and no overlay exists yet, a failure hint is shown over
        // root; its retry button calls prepareData.
        if (!NetUtils.isNetwork(this) && courseHintUtils == null) {
            courseHintUtils = new CourseHintUtils(this, root);
            courseHintUtils.setNullIvText("连接失败,请检查网络");
            courseHintUtils.setIv(R.mipmap.wxh);
            courseHintUtils.setAgain(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    prepareData();
                }
            });
        }

        commentP = new CommentP(this, this);


        commentRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommentsAdapter(R.layout.item_comment, new ArrayList<CommentBean.DataBeanX.DataBean>());
        commentRv.setAdapter(adapter);

        // Enables load more and sends both the pull gesture and the load-more gesture to this
        // activity's onRefresh and onLoadMore.
        commentRl.setIsLoadingMoreEnabled(true);
        commentRl.setMyRefreshLayoutListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 加载数据
     */
    @Override
    protected void prepareData() {
        // The hint is removed only when the network is back; the first-page request is sent in
        // either case.
        if (courseHintUtils != null) {
            if (NetUtils.isNetwork(this)) {
                courseHintUtils.removeView();
            }
        }
        page = 1;
        commentP.getCommentList(String.valueOf(page));
    }

    /**
     * 加载完成
     */
    @Override
    public void onLoadOver() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReply(ReplyEvent replyEvent) {
        String id = replyEvent.getId();
        initReply(id);
    }

    private void initReply(final String id) {// 弹出回复框
        View view = LayoutInflater.from(this).inflate(R.layout.activity_comment_ui, null);
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_reply, null);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final EditText replyEt = popView.findViewById(R.id.reply_et);
        TextView send = popView.findViewById(R.id.send);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Dims the window to 0.9 while the popup is open; the dismiss listener set below restores
        // 1, so every way of closing the popup undims the window.
        backgroundAlpha(0.9f);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Empty input sends nothing, but the popup still closes. Text made only of spaces
                // counts as empty.
                if (!TextUtils.isEmpty(replyEt.getText().toString().trim())) {
                    commentP.getReply(id, replyEt.getText().toString().trim());
                }

                popupWindow.dismiss();
            }
        });

        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

    }


    /**
     * Sets the alpha of this activity's window, where 0 is fully transparent and 1 is opaque.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;  //0.0-1.0
        getWindow().setAttributes(lp);
    }


    @Override
    public void onSuccess(List<CommentBean.DataBeanX.DataBean> data) {
        // New items are always appended, but only page 1 updates the hint: an empty first page
        // replaces any hint with the no-messages one, and a non-empty first page removes it. E.g.
        // a load more that returns zero items on page 3 leaves both the list and the hint
        // unchanged.
        adapter.addAll(data);
        if (page == 1) {
            if (data.size() == 0) {
                if (courseHintUtils != null) {
                    courseHintUtils.removeView();
                }
                courseHintUtils = new CourseHintUtils(this, root);
                courseHintUtils.setNullIvText("暂无此类消息");
                courseHintUtils.setIv(R.mipmap.nonews);
            } else if (data.size() > 0) {
                if (courseHintUtils != null) {
                    courseHintUtils.removeView();
                }
            }
        }
    }

    @Override
    public void onFinish() {
        // Page 1 comes from prepareData, pull to refresh or a reply, so the refresh animation ends
        // here; any higher page ends load more instead.
        if (page == 1) {
            //下拉刷新完成
            commentRl.refreshComplete();
        } else {
            commentRl.loadMoreComplete();
        }
    }

    @Override
    public void onReply() {
        // After a reply, the list is cleared and page 1 is fetched again, so the list is rebuilt
        // from the first page.
        page = 1;
        adapter.clear();
        commentP.getCommentList(String.valueOf(page));
    }

    @Override
    public void onRefresh(View view) {
        page = 1;
        adapter.clear();
        commentP.getCommentList(String.valueOf(page));
    }

    @Override
    public void onLoadMore(View view) {
        // E.g. after page 1, the next load asks for page 2, and onFinish then calls
        // loadMoreComplete.
        page++;
        commentP.getCommentList(String.valueOf(page));
    }
}
