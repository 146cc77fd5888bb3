/*
 * Shows a paged, pull-to-refresh list of income records, filtered by one of three types picked
 * from a drop-down popup. The screen holds the current page and type. setControlBasis must run
 * before prepareData, because it creates the presenter and adapter that every request and result
 * use. Each request goes through IncomeDetailP: onSuccess appends rows or shows an empty hint, and
 * onFinish ends the refresh or load-more state. The chosen filter is stored in ShareUtils under
 * "selects" and "types", so the next prepareData asks for the same type.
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

import butterknife.BindView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.my.IncomeDetailAdapter;
import com.welvora.zhejiangkoudaishuteacher.bean.my.IncomeDetailBean;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.CourseHintUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ShareUtils;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayout;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayoutListener;

import java.util.ArrayList;
import java.util.List;

public class IncomeDetailUI extends BaseUI implements View.OnClickListener, MyRefreshLayoutListener, IncomeDetailP.Listener {

    @BindView(R.id.back_rl)
    RelativeLayout backRl;
    @BindView(R.id.show)
    RelativeLayout show;
    @BindView(R.id.detail_rv)
    RecyclerView detailRv;
    @BindView(R.id.detail)
    RelativeLayout detail;
    @BindView(R.id.show_iv)
    ImageView showIv;
    @BindView(R.id.detail_rl)
    MyRefreshLayout detailRl;
    @BindView(R.id.root)
    RelativeLayout root;

    private PopupWindow popupWindow;
    private boolean isShow;
    /**
     * Page number sent with the next request; 1 means the list is being rebuilt from the start.
     */
    private int page = 1;
    /**
     * Set by onSuccess and cleared by onLoadMore; onFinish reads it to tell whether a load-more
     * page came back.
     */
    private boolean pageLoaded;
    private IncomeDetailAdapter adapter;
    /**
     * Server filter value "0", "1" or "2", paired in initSel with the "selects" values "1", "2"
     * and "3".
     */
    private String type = "0";
    private IncomeDetailP detailP;
    /**
     * Empty-list hint placed over root; it is removed on every successful result and built again
     * only when page 1 comes back empty.
     */
    CourseHintUtils courseHintUtils;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_income_detail_ui;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen on key down and returns true, so the base class does not also
        // handle the key.
        if(keyCode == event.KEYCODE_BACK  && event.getAction() == event.ACTION_DOWN){
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void setControlBasis() {
        detailP = new IncomeDetailP(this, this);
        backRl.setOnClickListener(this);
        show.setOnClickListener(this);
        detailRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new IncomeDetailAdapter(R.layout.item_detail, new ArrayList<IncomeDetailBean.DataBeanX.DataBean>());
        detailRv.setAdapter(adapter);
        detailRl.setIsLoadingMoreEnabled(true);
        detailRl.setMyRefreshLayoutListener(this);
    }

    @Override
    protected void prepareData() {
        page = 1;
        type = ShareUtils.getString("types");
        detailP.getIncomList(type, page);
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    protected void back() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.show:
                // isShow tracks whether the popup is open, and the arrow icon is switched to match
                // it.
                if (isShow) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    isShow = false;
                    showIv.setImageResource(R.mipmap.down);
                } else {
                    // A new popup is built on each opening, so its checkmarks always come from the
                    // saved "selects" value.
                    initSel();
                    isShow = true;
                    showIv.setImageResource(R.mipmap.up);
                }
                break;
        }
    }

    private void initSel() {
        View popView = LayoutInflater.from(IncomeDetailUI.this).inflate(R.layout.pop_detail, null);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView iv1 = (ImageView) popView.findViewById(R.id.iv1);
        ImageView iv2 = (ImageView) popView.findViewById(R.id.iv2);
        ImageView iv3 = (ImageView) popView.findViewById(R.id.iv3);
        RelativeLayout rl1 = (RelativeLayout) popView.findViewById(R.id.rl1);
        RelativeLayout rl2 = (RelativeLayout) popView.findViewById(R.id.rl2);
        RelativeLayout rl3 = (RelativeLayout) popView.findViewById(R.id.rl3);
        // Shows the checkmark and title for the stored choice. Any other value leaves the three
        // marks as the layout sets them and does not change the title.
        String select = ShareUtils.getString("selects");
        if ("1".equals(select)) {
            iv1.setVisibility(View.VISIBLE);
            iv2.setVisibility(View.GONE);
            iv3.setVisibility(View.GONE);
            setTitle("全部");
        } else if ("2".equals(select)) {
            iv1.setVisibility(View.GONE);
            iv2.setVisibility(View.VISIBLE);
            iv3.setVisibility(View.GONE);
            setTitle("收入");
        } else if ("3".equals(select)) {
            iv1.setVisibility(View.GONE);
            iv2.setVisibility(View.GONE);
            iv3.setVisibility(View.VISIBLE);
            setTitle("支出");
        }

        // Each row saves its choice, resets to page 1 and empties the adapter before the request,
        // so the fresh first page replaces the old rows instead of being appended. Example:
        // tapping rl2 stores "2" and "1", then asks for page 1 of type "1".
        rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.put("selects", "1");
                type = "0";
                page = 1;
                adapter.clear();
                detailP.getIncomList(type, page);
                ShareUtils.put("types", type);
                popupWindow.dismiss();
                setTitle("全部");
            }
        });
        rl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.put("selects", "2");
                type = "1";
                page = 1;
                adapter.clear();
                detailP.getIncomList(type, page);
                ShareUtils.put("types", type);
                popupWindow.dismiss();
                setTitle("收入");
            }
        });
        rl3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.put("selects", "3");
                type = "2";
                page = 1;
                adapter.clear();
                detailP.getIncomList(type, page);
                ShareUtils.put("types", type);
                popupWindow.dismiss();
                setTitle("支出");
            }
        });
        popupWindow.setFocusable(true); // 是否具备获取焦点的能力
        popupWindow.setOutsideTouchable(false); // 是否具备消失的能力
        // Dims the window behind the popup; the dismiss listener below sets it back to 1.
        backgroundAlpha(0.9f);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(detail);
        // Runs on every dismissal, including row taps and the toggle, resetting isShow and the
        // arrow so the next tap opens the popup again.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
                isShow = false;
                showIv.setImageResource(R.mipmap.down);
            }
        });
    }

    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }


    @Override
    public void onSuccess(List<IncomeDetailBean.DataBeanX.DataBean> data) {
        // Marks that a result arrived, even an empty one, so onFinish keeps the raised page.
        pageLoaded = true;
        if(courseHintUtils!=null){
            courseHintUtils.removeView();
            courseHintUtils = null;
        }
        // Only page 1 can show the empty hint; an empty later page simply adds nothing.
        if (page ==1) {
            if (!CommonUtils.checkList(data)) {
                if(courseHintUtils==null){
                    courseHintUtils = new CourseHintUtils(getActivity(),root);
                }
                courseHintUtils.setNullIvText("暂无明细");
                courseHintUtils.setIv(R.mipmap.nomingxi);
                courseHintUtils.setTextColor(R.color.c_66);
            }
            else {
                adapter.addAll(data);
            }
        }
        else {
            if(CommonUtils.checkList(data)){
                adapter.addAll(data);
            }
        }
    }

    @Override
    public void onFinish() {
        // On page 1 only the refresh indicator ends. For a later page with no onSuccess, page goes
        // back down: a load-more from page 2 asks for 3, gets no result, and page returns to 2, so
        // the next load-more asks for 3 again.
        if (page == 1) {
            detailRl.refreshComplete();
        } else {
            if (!pageLoaded) {
                page--;
            }
            detailRl.loadMoreComplete();
        }
    }


    @Override
    public void onRefresh(View view) {
        // The adapter is emptied before the request so page 1 does not land after the old rows.
        page = 1;
        adapter.clear();
        detailP.getIncomList(type, page);
    }

    @Override
    public void onLoadMore(View view) {
        // page is raised before the request and lowered again in onFinish if no result came back;
        // the result is appended.
        page++;
        pageLoaded = false;
        detailP.getIncomList(type, page);
    }
}
