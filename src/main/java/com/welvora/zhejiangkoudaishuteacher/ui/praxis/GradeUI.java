/*
 * Shows the teacher's class list in a pull-to-refresh RecyclerView, with a "+" menu for creating,
 * joining or upgrading classes. A refresh resets the page to 1, clears the items and asks GradeP
 * for the count of new join requests. onCount puts that Integer into the list and then requests
 * the first class page, and onClassList appends the classes or a BlankBean placeholder. Load-more
 * fetches only the next class page. The hasData flag set by onClassList decides whether the
 * upgrade option opens, and the user's use_group decides whether the menu or an
 * identity-verification prompt appears.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.home.EmptyGradeViewBinder;
import com.welvora.zhejiangkoudaishuteacher.adapter.practice.GradListViewBinder;
import com.welvora.zhejiangkoudaishuteacher.adapter.practice.GradNewViewBinder;
import com.welvora.zhejiangkoudaishuteacher.bean.BlankBean;
import com.welvora.zhejiangkoudaishuteacher.bean.login.LoginBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ClassBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ClassListBean;
import com.welvora.zhejiangkoudaishuteacher.event.RefreshEvent;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.grade.GradeUpListUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.AuthUI;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayout;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayoutListener;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener, GradeP callback target and refresh listener, so the menu,
 * network and refresh flows all call back into this one instance.
 */
public class GradeUI extends BaseUI implements View.OnClickListener, GradeP.Listener, MyRefreshLayoutListener {
    GradeP p;
    MultiTypeAdapter adapter;
    /**
     * The single list shared with the adapter; each entry's runtime class picks its binder, as
     * registered in setControlBasis.
     */
    Items items;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rv_container)
    RecyclerView rv_container;
    @BindView(R.id.refresh_layout)
    MyRefreshLayout refresh_layout;
    private List<String> list = new ArrayList<>();


    /**
     * 刷新页码
     */
    int page = 1;


    @Override
    protected void back() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_grade_ui;

    }

    /**
     * 控件事件配置执行
     */
    @Override
    protected void setControlBasis() {

        list.add("s");
        setTitle("班级");
        rightVisible(R.mipmap.add);
        ivRight.setOnClickListener(this);
        rv_container.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultiTypeAdapter();
        // An Integer entry (the request count) draws as the "new requests" row, a ClassBean as a
        // class row and a BlankBean as the empty-list placeholder.
        adapter.register(ClassBean.class, new GradListViewBinder());
        adapter.register(Integer.class, new GradNewViewBinder());
        adapter.register(BlankBean.class, new EmptyGradeViewBinder());
        rv_container.setAdapter(adapter);
        refresh_layout.setPullDownRefreshEnable(true);
        refresh_layout.setMyRefreshLayoutListener(this);
        refresh_layout.setIsLoadingMoreEnabled(true);

        // Puts the layout into its refreshing state as the screen opens; items is created only
        // after this call, which is why onRefresh(View) checks it for null before clearing.
        refresh_layout.setPullRefreshing();

        if(items==null) {
            items = new Items();
        }

    }


    /**
     * 数据准备执行
     */
    @Override
    protected void prepareData() {

    }


    /**
     * 添加各个需要请求的网络
     */
    public void getData() {
        getApplyCount();

    }

    /**
     * 申请列表
     */
    public void getApplyCount() {
        // The presenter is created lazily and then shared by both requests, whichever runs first.
        if (p == null) {
            p = new GradeP(this, this);
        }
        p.get_classnewapplycount();
    }

    /**
     * 班级列表
     */
    public void getClassList() {
        if (p == null) {
            p = new GradeP(this, this);
        }
        // Only page varies between calls; the result comes back through onClassList.
        p.query_classlist(0, page, 0);
    }

    /**
     * Stays 0 until a first class page has loaded; only the value 1 lets the upgrade option open
     * GradeUpListUI.
     */
    int hasData = 0;//1  有数据  2无数据

    @Override
    public void onLoadOver() {


    }

    private PopupWindow popupWindow;


    /**
     * 弹出弹窗
     */
    private void initPopup() {
        // A new PopupWindow is built on each tap of the "+" icon and stored in popupWindow, so the
        // click handlers below dismiss the current one.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_grade, null);
        TextView create = (TextView) view.findViewById(R.id.create_grade);
        TextView add = (TextView) view.findViewById(R.id.add_grade);
        TextView up = (TextView) view.findViewById(R.id.up_grade);


        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GradeUI.this, CreateGradeUI.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GradeUI.this, AddGradeUI.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });

        up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu closes first; hasData 0 (nothing loaded yet) and 2 (no classes) both
                // lead to the "create a class first" dialog.
                popupWindow.dismiss();
                if (hasData == 1) {
                    Intent intent = new Intent(GradeUI.this, GradeUpListUI.class);
                    startActivity(intent);
                } else {
                    showAlertDialog(R.layout.dialog_single_click, 0, "请先创建班级", "知道了");
                }
            }
        });


        // The final true makes the window focusable, so it takes key and touch input while shown.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置点击窗口外边窗口消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(ivRight);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right:
                // 添加班级
                LoginBean.DataBean.UserBean bean = CommonUtils.getSharedUserBean();
                // Only users whose use_group is 1 get the class menu; a null user bean also leads
                // to the verification prompt.
                if(bean!=null&&bean.use_group==1) {
                    initPopup();
                }else{
                    initAuthizePop();
                }
                break;
            case R.id.apply_rl:

                Intent intent = new Intent(this, ApplyUI.class);
                startActivity(intent);

                break;


        }
    }


    /******
     * 班级列表获取成功
     *
     * @param data
     */
    @Override
    public void onClassList(ClassListBean data) {
        // The spinner is stopped before the result is inspected, so it stops even when nothing is
        // added.
        refresh_layout.refreshComplete();
        // On the first page an empty or missing list adds a BlankBean after the count row; with 3
        // requests and no classes, items becomes [3, BlankBean].
        if (page == 1) {
            if (data.data != null) {
                if(CommonUtils.checkList(data.data.list)) {
                    hasData = 1;//有数据
                    for (int i = 0; i < data.data.list.size(); i++) {
                        items.add(data.data.list.get(i));
                    }
                }else{
                    hasData = 2;//无数据
                    items.add(new BlankBean());
                }
            } else {
                hasData = 2;//无数据
                items.add(new BlankBean());
            }
        } else {
            // Later pages append only non-empty results; an empty page leaves both items and
            // hasData unchanged.
            if (data.data != null && CommonUtils.checkList(data.data.list)) {
                hasData = 1;//有数据
                items.addAll(data.data.list);
            }
        }


        // The same items object is handed to the adapter on every call, and the whole list is
        // redrawn.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /******
     * 申请获取成功
     *
     * @param count
     */
    @Override
    public void onCount(int count) {
        //添加申请数量
        items.add(count);
        // The class list is requested only after the count arrives, so on a refresh the count row
        // comes before the first page's classes.
        getClassList();

    }

    @Override
    public void onUp(int id) {

    }


    @Override
    public void onComplete() {
        // Lets the presenter stop the refresh spinner without delivering any data.
        refresh_layout.refreshComplete();
    }

    private void initAuthizePop() {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_identy, null);
        // A local popup, separate from the popupWindow field, so it does not replace the class
        // menu's window.
        final PopupWindow popupWindow = new PopupWindow(popView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout cancel = (RelativeLayout) popView
                .findViewById(R.id.cancel);
        RelativeLayout confirm = (RelativeLayout) popView
                .findViewById(R.id.confirm);
        TextView tvConfirm=(TextView)popView.findViewById(R.id.tv_confirm);
        TextView messageTv = (TextView) popView.findViewById(R.id.tv_tel);
        messageTv.setText("该功能需实名认证后使用,是否现在认证?");
        tvConfirm.setText("去认证");
        String message = messageTv.getText().toString().trim();
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                popupWindow.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                Intent intent = new Intent(GradeUI.this, AuthUI.class);
                startActivity(intent);

                popupWindow.dismiss();

            }
        });
        //设置可以获取焦点
        popupWindow.setFocusable(true);
        //设置弹出框外部不可触摸
        popupWindow.setOutsideTouchable(false);

        // Dims the activity window to 0.9 alpha while the prompt is shown; poponDismissListener
        // restores 1 on every dismissal, whether through cancel or confirm.
        backgroundAlpha(0.9f);
        //设置弹出窗口的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(rv_container, Gravity.CENTER, 0, 0);
        //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
        popupWindow.setOnDismissListener(new poponDismissListener());
    }

    /**
     * 控制窗口背景
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, so it stays dimmed until it is set back
        // to 1f.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * 控制窗口背景
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }

    }

    /**
     * 接收刷新事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(RefreshEvent event) {
        // Delivered on the main thread, and puts the layout into the same refreshing state used
        // when the screen opens.
        refresh_layout.setPullRefreshing();
    }

    /**************刷新回调***********************/


    /**
     * 顶部刷新
     *
     * @param view
     */
    @Override
    public void onRefresh(View view) {
        // Going back to page 1 makes onClassList treat the next result as the first page; items
        // are cleared and the view is redrawn before the new requests go out.
        page = 1;
        if(items!=null){
            items.clear();
            adapter.notifyDataSetChanged();
        }
        getData();
    }

    /**
     * 底部刷新
     *
     * @param view
     */
    @Override
    public void onLoadMore(View view) {
        // Only the class page is fetched here, so the count row loaded on refresh stays at the
        // top.
        page++;
        getClassList();
    }

    /**
     * One dialog instance, created on first use and reused by every later showAlertDialog call.
     */
    AlertDialog alertDialog;

    /**************对话框相关方法**********/

    public void showAlertDialog(int layoutId, int type, String title, String confirm) {

        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(getActivity(), R.style.dialog).create();
        }
        // show() runs before setContentView, so the custom layout replaces the dialog's own
        // content once its window is set up.
        alertDialog.show();
        alertDialog.getWindow().setContentView(layoutId);
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        // Clearing this flag lets the soft keyboard appear for input fields in the custom layout.
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        TextView tv_title = (TextView) alertDialog.getWindow().findViewById(R.id.tv_title);

        TextView tv_confirm = (TextView) alertDialog.getWindow().findViewById(R.id.tv_confirm);
        // An empty title or confirm text keeps whatever text the layout already defines.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        if (!TextUtils.isEmpty(confirm)) {
            tv_confirm.setText(confirm);
        }
        alertDialog.getWindow().findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAlertDialog();
            }
        });
        // Type 0 means a single-button layout, as used for the create-class hint, so tv_cancel is
        // not looked up.
        if(type!=0) {
            alertDialog.getWindow().findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAlertDialog();
                }
            });
        }
    }


    /**
     * 取消对话框
     */
    public void dismissAlertDialog() {
        // Does nothing if no dialog has been created yet.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}
