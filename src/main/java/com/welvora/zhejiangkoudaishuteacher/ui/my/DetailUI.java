/*
 * Shows a paged list of earnings detail records that can be filtered three ways, with
 * pull-to-refresh and load-more. setControlBasis wires the presenter, adapter and refresh layout,
 * and prepareData loads page 1 with the filter type saved in ShareUtils. Each request's outcome
 * returns through onSuccess, onFail and onFinish. The page and type fields drive every request: a
 * refresh or a filter choice resets page to 1 and clears the adapter, load-more increments page,
 * and a failure rolls the increment back. The drop-down popup saves both the chosen row ("select")
 * and the type, so the filter survives reopening the screen.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.my.DetailAdapter;
import com.welvora.zhejiangkoudaishuteacher.bean.my.DetailBean;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.utils.CourseHintUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ShareUtils;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayout;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayoutListener;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

//收益明细
@ContentView(R.layout.activity_detail_ui)
public class DetailUI extends BaseUI implements View.OnClickListener, DetailP.DetailListener, MyRefreshLayoutListener {

    @ViewInject(R.id.back_rl)
    RelativeLayout backRl;
    @ViewInject(R.id.show)
    RelativeLayout show;
    @ViewInject(R.id.detail)
    RelativeLayout detail;
    @ViewInject(R.id.detail_rv)
    RecyclerView detailRv;
    @ViewInject(R.id.detail_rl)
    MyRefreshLayout detailRl;
    @ViewInject(R.id.show_iv)
    ImageView showIv;
    @ViewInject(R.id.root)
    RelativeLayout root;

    /**
     * Starts with an empty list; onSuccess appends rows, and a refresh or filter change clears
     * them.
     */
    private DetailAdapter adapter;
    private DetailP detailP;
    /**
     * One-based page number; onSuccess and onFinish use page == 1 to tell a first-page load from a
     * load-more.
     */
    private int page = 1;
    /**
     * Filter value sent with each request: "0", "1" or "2" from the three popup rows, replaced in
     * prepareData by the saved value.
     */
    private String type = "0";
    /**
     * Set when the popup opens; cleared by the show button and also by the popup's dismiss
     * listener, so both paths keep it in step.
     */
    private boolean isShow;//判断下拉菜单的显示与隐藏
    /**
     * Replaced with a new PopupWindow each time initSel runs.
     */
    private PopupWindow popupWindow;
    /**
     * Holds the current empty-state hint so the next first-page result can remove it before
     * deciding whether to show another.
     */
    CourseHintUtils courseHintUtils;


    @Override
    protected void back() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag=true;
        // A back-key press finishes the activity and reports the key as handled (true); every
        // other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
        } else {
            flag= super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    protected void setControlBasis() {
        // The presenter gets this activity as its DetailListener, so results come back to
        // onSuccess, onFail and onFinish.
        detailP = new DetailP(this);
        backRl.setOnClickListener(this);
        show.setOnClickListener(this);
        detailRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts on an empty list that later addAll calls append to.
        adapter = new DetailAdapter(R.layout.item_detail, new ArrayList<DetailBean.DataBean.ListBean>());
        detailRv.setAdapter(adapter);
        // Enables pull-up paging; with the listener set, pull-down calls onRefresh and pull-up
        // calls onLoadMore.
        detailRl.setIsLoadingMoreEnabled(true);
        detailRl.setMyRefreshLayoutListener(this);
    }

    @Override
    protected void prepareData() {
        // Restarts from the first page and reuses the type a popup row last saved, so an earlier
        // filter is applied again.
        page=1;
        type=ShareUtils.getString("type");
        detailP.getDetail(type,page);
    }

    @Override
    public void onLoadOver() {

    }
    //收益查询显示弹窗
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.show:
                // Closing: dismiss only if the popup is still showing. The flag and arrow are
                // reset here too, for the case where it is already gone.
                if (isShow) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    isShow = false;
                    showIv.setImageResource(R.mipmap.down);
                } else {
                    // Opening: a fresh popup is built and shown, and the arrow points up.
                    initSel();
                    isShow = true;
                    showIv.setImageResource(R.mipmap.up);
                }
                break;
        }
    }

    //半透明弹出框
    private void initSel() {
        // Inflated without a parent, because the PopupWindow becomes its container.
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_detail, null);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final ImageView iv1 = (ImageView) popView.findViewById(R.id.iv1);
        final ImageView iv2 = (ImageView) popView.findViewById(R.id.iv2);
        final ImageView iv3 = (ImageView) popView.findViewById(R.id.iv3);
        RelativeLayout rl1 = (RelativeLayout) popView.findViewById(R.id.rl1);
        RelativeLayout rl2 = (RelativeLayout) popView.findViewById(R.id.rl2);
        RelativeLayout rl3 = (RelativeLayout) popView.findViewById(R.id.rl3);
        // Only the saved choice shows its check mark. If "select" holds none of "1", "2" or "3",
        // the layout's own visibility is left as it is.
        String select = ShareUtils.getString("select");
        if ("1".equals(select)){
            iv1.setVisibility(View.VISIBLE);
            iv2.setVisibility(View.GONE);
            iv3.setVisibility(View.GONE);
        }else if("2".equals(select)){
            iv1.setVisibility(View.GONE);
            iv2.setVisibility(View.VISIBLE);
            iv3.setVisibility(View.GONE);
        }else  if("3".equals(select)){
            iv1.setVisibility(View.GONE);
            iv2.setVisibility(View.GONE);
            iv3.setVisibility(View.VISIBLE);
        }
        // Each row maps a saved choice to a type: row 1 gives "1"→"0", row 2 gives "2"→"1", row 3
        // gives "3"→"2". The adapter is cleared first so the new filter's page 1 does not append
        // to the old rows.
        rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.put("select","1");
                type = "0";
                page = 1;
                adapter.clear();
                detailP.getDetail(type,page);
                // Saving the type lets prepareData apply the same filter the next time the screen
                // loads.
                ShareUtils.put("type",type);
                // Dismissing fires the listener below, which restores the window alpha, the flag
                // and the arrow.
                popupWindow.dismiss();
            }
        });
        rl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.put("select","2");
                type = "1";
                page = 1;
                adapter.clear();
                detailP.getDetail(type,page);
                ShareUtils.put("type",type);
                popupWindow.dismiss();
            }
        });
        rl3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.put("select","3");
                type = "2";
                page = 1;
                adapter.clear();
                detailP.getDetail(type,page);
                ShareUtils.put("type",type);
                popupWindow.dismiss();
            }
        });
        // A focusable popup takes input while it is open.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        // Dims the activity window to 0.9 alpha while the popup is up; onDismiss sets it back to
        // 1.
        backgroundAlpha( 0.9f);

        //popupWindow设置背景颜色要先设置为一个透明的背景颜色
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Anchored just below the detail view.
        popupWindow.showAsDropDown(detail);
        //使消失后，恢复原样
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
                isShow = false;
                showIv.setImageResource(R.mipmap.down);
            }

        });

    }

    /**
     * Changes the whole activity window's alpha through its layout params, from 1f (opaque) down
     * to 0.9f while a popup is shown.
     */
    public void backgroundAlpha(float bgAlpha)
    {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onSuccess(List<DetailBean.DataBean.ListBean> data) {
        // A non-empty result is appended. On page 1 the adapter was already cleared, so it becomes
        // the whole list.
        if (data != null && data.size() != 0) {
            adapter.addAll(data);
        }
        // Only a first-page result changes the empty-state hint. For example, a refresh returning
        // 0 rows shows "暂无明细" with the nomingxi image, and one returning 5 rows removes any
        // earlier hint. An empty later page leaves the list and the hint as they are.
        if (page == 1) {
            if(courseHintUtils!=null){
                courseHintUtils.removeView();
            }
            if (data == null || data.size() == 0) {
                courseHintUtils = new CourseHintUtils(getActivity(), root);
                courseHintUtils.setNullIvText("暂无明细");
                courseHintUtils.setIv(R.mipmap.nomingxi);
            }
        }

    }

    @Override
    public void onFail() {
        // onLoadMore raises page before it requests. If page 3 fails, page drops back to 2, so the
        // next pull-up asks for page 3 again. Page 1 is never lowered.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void onFinish() {
        // page == 1 means the request came from a refresh or a first load, so that indicator
        // stops; otherwise the load-more indicator stops.
        if (page==1){
            detailRl.refreshComplete();
        }else {
            detailRl.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh(View view) {
        page=1;
        // Clears before the request so refreshed rows replace the old ones instead of following
        // them.
        adapter.clear();
        detailP.getDetail(type,page);
    }

    @Override
    public void onLoadMore(View view) {
        // Raised before the request; onFail undoes it if the request fails.
        page++;
        detailP.getDetail(type,page);
    }
}
