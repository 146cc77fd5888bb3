/*
 * Shows a teacher's practice list: a horizontal row of class tabs above a vertical list in which
 * each practice entry is followed by its group rows. Requests go through PraxisP, whose callbacks
 * onClassList and onWorkList fill the two Items lists and refresh their adapters. Pull-to-refresh
 * resets paging and reloads both lists, load-more appends the next page, and a ClassBean posted on
 * the event bus switches the selected class and restarts paging. The create button opens a bottom
 * sheet whose options check the user's cached or freshly fetched status before opening an
 * authoring screen, or show a tip or an authentication popup instead.
 */
package com.welvora.zhejiangkoudaishuteacher.ui;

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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.TabClassViewBinder;
import com.welvora.zhejiangkoudaishuteacher.adapter.TabPraxisClassViewBinder;
import com.welvora.zhejiangkoudaishuteacher.adapter.TabPraxisViewBinder;
import com.welvora.zhejiangkoudaishuteacher.bean.PraxisBean;
import com.welvora.zhejiangkoudaishuteacher.bean.PraxisGroupBean;
import com.welvora.zhejiangkoudaishuteacher.bean.login.LoginBean;
import com.welvora.zhejiangkoudaishuteacher.bean.login.LoginBean1;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ClassBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ClassListBean;
import com.welvora.zhejiangkoudaishuteacher.event.NetWorkEvent;
import com.welvora.zhejiangkoudaishuteacher.event.RefreshEvent;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.recognitepaper.ui.HouseHolderUI;
import com.welvora.zhejiangkoudaishuteacher.ui.exercise.CreateExerciseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.AuthUI;
import com.welvora.zhejiangkoudaishuteacher.ui.question.SelectQuestionExamUI;
import com.welvora.zhejiangkoudaishuteacher.ui.question.SelectQuestionWorkUI;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.CourseHintUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.NetUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ShareUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayout;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayoutListener;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PraxisFragment extends BaseAppFragment implements View.OnClickListener, MyRefreshLayoutListener, PraxisP.PracticeListListener {
    @BindView(R.id.rv_class)
    RecyclerView rv_class;
    @BindView(R.id.rv_container)
    RecyclerView rv_container;
    @BindView(R.id.refresh_layout)
    MyRefreshLayout refresh_layout;
    @BindView(R.id.btn_create)
    Button btn_create;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.ll_container)
    LinearLayout ll_container;
    /**
     * Adapter and items for the practice list; itemsPraxis holds PraxisBean and PraxisGroupBean
     * rows mixed in display order.
     */
    MultiTypeAdapter adapterPraxis;
    Items itemsPraxis;
    MultiTypeAdapter adapterClass;
    Items itemsClass;
    /**
     * Created lazily by initClass or initPraxis; onLoadMore uses it directly, so a first load must
     * have run before load-more.
     */
    PraxisP presenter;
    /**
     * 1-based page sent with each practice request, at 10 rows per page; reset to 1 on refresh and
     * on class selection.
     */
    int page=1;
    /**
     * Class filter for practice requests; stays 0 until a ClassBean event sets it.
     */
    int groupId;
    /**
     * Each dialog is built once and reused; every show re-sets its content view and listeners.
     */
    AlertDialog alertDialog;
    AlertDialog alertTipDialog;
    /**
     * Search keyword sent with practice requests; cleared whenever a class tab is selected.
     */
    String keyWord="";
    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_praxis, container, false);
    }

    @Override
    protected void setControlBasis() {
        // Class tabs scroll horizontally; the practice list below uses a default vertical manager.
        LinearLayoutManager linearLayoutManager1=new LinearLayoutManager(getActivity());
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_class.setLayoutManager(linearLayoutManager1);
        adapterClass=new MultiTypeAdapter();
        TabClassViewBinder classViewBinder=new TabClassViewBinder();
        adapterClass.register(ClassBean.class,classViewBinder);
        rv_class.setAdapter(adapterClass);
        rv_container.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapterPraxis = new MultiTypeAdapter();
        // Two row types share one list: a PraxisBean header and the PraxisGroupBean rows that
        // follow it.
        adapterPraxis.register(PraxisBean.class, new TabPraxisViewBinder());
        adapterPraxis.register(PraxisGroupBean.class, new TabPraxisClassViewBinder());
        rv_container.setAdapter(adapterPraxis);
        refresh_layout.setPullDownRefreshEnable(true);
        refresh_layout.setMyRefreshLayoutListener(this);
        refresh_layout.setIsLoadingMoreEnabled(true);
        // Called after the refresh listener is attached, so a refresh started here can reach
        // onRefresh.
        refresh_layout.setPullRefreshing();
        btn_create.setOnClickListener(this);
        iv_search.setOnClickListener(this);
    }

    @Override
    protected void prepareData() {

    }
    public void initClass(){
        if(presenter==null){
            presenter=new PraxisP(this,this);
        }
        if(itemsClass == null){
            itemsClass = new Items();
        }
        // Cleared before the request because onClassList only appends to this list.
        itemsClass.clear();
        // Asks for classes with id 0, page 1 and role 0; the presenter fixes the page size at
        // 10000.
        presenter.query_classlist(0,1,0);
    }

    public void initPraxis(int group_id,String keywrod){
        if(presenter==null){
            presenter=new PraxisP(this,this);
        }
        if(itemsPraxis == null){
            itemsPraxis = new Items();
        }
        // Sends the current page field, so callers set page before calling (onRefresh and
        // selectData set it to 1).
        presenter.getPraxisList(group_id,keywrod,page,10);
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void loadingStateUI(int type) {
        // Stops the refresh indicator and hides the list before the base class shows its hint
        // view.
        refresh_layout.refreshComplete();
        rv_container.setVisibility(View.GONE);
        super.loadingStateUI(type);
        switch (type) {
            // Only the empty state gets custom text and image; other states keep the base class
            // defaults.
            case CourseHintUtils.NO_DATA:
                courseHintUtils.setNullIvText("暂无习题");
                courseHintUtils.setIv(R.mipmap.noxiti);
                break;
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_search:
                Intent intent=new Intent(getActivity(),SearchUI.class);
                // The extra model 1 is passed to SearchUI unchanged.
                intent.putExtra("model",1);
                startActivity(intent);
                break;
            case R.id.btn_create:
                showAlertDialog(R.layout.dialog_create_praxis);
                break;
        }
    }

    @Override
    public void onRefresh(View view) {
        // Page is reset first because initPraxis reads it; classes and practices are then
        // requested together.
        page=1;
        initClass();
        initPraxis(groupId,keyWord);
    }

    @Override
    public void onLoadMore(View view) {
        // Advances the page before the request, so onWorkList sees page > 1 and appends rather
        // than clearing.
        page++;
        presenter.getPraxisList(groupId,keyWord,page,10);
    }

    @Override
    public void onClassList(ClassListBean bean) {
        // A new ClassBean marked selected is placed ahead of the server's classes, with its other
        // fields at their defaults.
        ClassBean classBean=new ClassBean();
        classBean.isSelect=true;
        // Relies on initClass having just cleared itemsClass; the list is never cleared here.
        itemsClass.add(classBean);
        itemsClass.addAll(bean.data.list);
        adapterClass.setItems(itemsClass);
        adapterClass.notifyDataSetChanged();
    }

    @Override
    public void onWorkList(List<PraxisBean> list) {
        // Any hint view is removed and the list shown, since a response arrived.
        super.removeCourseHintUtils();
        rv_container.setVisibility(View.VISIBLE);
        // Page 1 replaces the list; later pages append. Example: entry A with groups g1, g2 and
        // entry B with none give rows A, g1, g2, B.
        if(page==1){
            itemsPraxis.clear();
            if(CommonUtils.checkList(list)) {
                for (int i = 0; i < list.size(); i++) {
                    itemsPraxis.add(list.get(i));
                    if (list.get(i) != null && CommonUtils.checkList(list.get(i).group_list)) {
                        itemsPraxis.addAll(list.get(i).group_list);
                        for (int j = 0; j < list.get(i).group_list.size(); j++) {
                            // Each group row gets its parent's id, page_url, type, title and
                            // share_url, so the group row binder works from the row alone.
                            list.get(i).group_list.get(j).paper_id = list.get(i).id;
                            list.get(i).group_list.get(j).page_url = list.get(i).page_url;
                            list.get(i).group_list.get(j).page_type = list.get(i).type;
                            list.get(i).group_list.get(j).page_name = list.get(i).title;
                            list.get(i).group_list.get(j).share_url = list.get(i).share_url;
                        }
                    }
                }
                }
            else {
                // An empty first page shows the no-data hint; the adapter below is still given the
                // emptied list.
                super.initCourseHintUtils(CourseHintUtils.NO_DATA);
                loadingStateUI(CourseHintUtils.NO_DATA);
            }



        }else{
            // An empty later page adds nothing and keeps the rows already loaded.
            if(CommonUtils.checkList(list)) {
                for (int i = 0; i < list.size(); i++) {
                    itemsPraxis.add(list.get(i));
                    if (list.get(i) != null && CommonUtils.checkList(list.get(i).group_list)) {
                        itemsPraxis.addAll(list.get(i).group_list);
                        for (int j = 0; j < list.get(i).group_list.size(); j++) {
                            list.get(i).group_list.get(j).paper_id = list.get(i).id;
                            list.get(i).group_list.get(j).page_url = list.get(i).page_url;
                            list.get(i).group_list.get(j).page_type = list.get(i).type;
                            list.get(i).group_list.get(j).page_name = list.get(i).title;
                            list.get(i).group_list.get(j).share_url = list.get(i).share_url;
                        }
                    }
                }
            }
        }
        adapterPraxis.setItems(itemsPraxis);
        adapterPraxis.notifyDataSetChanged();
        // The refresh indicator is stopped both on first load and on load-more.
        refresh_layout.refreshComplete();
    }

    @Override
    public void onComplete() {
        refresh_layout.refreshComplete();
    }

    /**
     * Delivered on the main thread when a ClassBean is posted, for example by tapping a class tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectData(ClassBean event) {
        if(event!=null){
            groupId=event.id;
            if(adapterClass!=null){
                // Marks only tabs whose id equals the event's id as selected and clears the rest.
                List<ClassBean> list= (List<ClassBean>) adapterClass.getItems();
                if(CommonUtils.checkList(list)){
                    for(int i=0;i<list.size();i++){
                        if(event.id==list.get(i).id){
                            list.get(i).isSelect=true;
                        }else{
                            list.get(i).isSelect=false;
                        }
                    }
                }
                adapterClass.notifyDataSetChanged();
                // Keyword and page are reset so the new class starts from its first page
                // unfiltered.
                keyWord="";
                page=1;
                // Practices are reloaded only when the class adapter exists, that is after
                // setControlBasis has run.
                initPraxis(groupId,keyWord);
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void netWorkState(NetWorkEvent event) {
        // Shows the no-network hint only when there is no network, the fragment is in front and no
        // hint is already displayed.
        if(event!=null&&event.netWorkState==NetUtils.NETWORK_NONE&&isFront&&courseHintUtils==null){
            super.removeCourseHintUtils();
            super.initCourseHintUtils(CourseHintUtils.NO_NET_ERROR);
            courseHintUtils.setAgain(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The retry button is wired to prepareData.
                    prepareData();
                }
            });
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshEvent event) {
        if(event!=null){
            // A RefreshEvent restarts loading by putting the layout back into its refreshing
            // state.
            refresh_layout.setPullRefreshing();
        }
    }
    /**
     * Builds a centered popup asking for real-name authentication; confirm opens AuthUI, and both
     * buttons dismiss it.
     */
    private void initAuthizePop() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_identy, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout cancel = (RelativeLayout) contentView.findViewById(R.id.cancel);
        RelativeLayout confirm = (RelativeLayout) contentView.findViewById(R.id.confirm);
        TextView tvConfirm= (TextView) contentView.findViewById(R.id.tv_confirm);
        TextView tvMessage = (TextView) contentView.findViewById(R.id.tv_tel);
        tvMessage.setText("该功能需实名认证后使用,是否现在认证?");
        tvConfirm.setText("去认证");
        tvMessage.getText().toString().trim();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), AuthUI.class));
                popupWindow.dismiss();
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        // Dims the activity window to 0.9 while the popup is up; the dismiss listener restores it
        // to 1.
        backgroundAlpha(0.9f);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置弹出窗体显示的是位置
        popupWindow.showAtLocation(ll_container, Gravity.CENTER, 0, 0);
        // 设置弹出窗体消失监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }
    /**
     * 设置屏幕的透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        //获取的是WindowManager.LayoutParams 这个类的对象，布局参数
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        //0.0-1.0
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }
    /**
     * Bottom sheet with four options and a cancel icon; each option closes the sheet before
     * acting.
     */
    public void showAlertDialog(int resId){
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(getActivity(),R.style.matchDialog).create();
        }
        // show() runs before setContentView, and views are looked up through the window
        // afterwards, so the custom layout is in place when listeners are attached.
        alertDialog.show();//必须添加
        Window window = alertDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        alertDialog.getWindow().setContentView(resId);
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        // Clearing this flag lets views in the dialog bring up the soft keyboard.
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        LinearLayout ll_create_praixs=window.findViewById(R.id.ll_create_praixs);
        LinearLayout ll_create_paper=window.findViewById(R.id.ll_create_paper);
        LinearLayout ll_record=window.findViewById(R.id.ll_record);
        LinearLayout ll_photo=window.findViewById(R.id.ll_photo);
        ImageView iv_cancel=window.findViewById(R.id.iv_cancel);

        ll_create_praixs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAlertDialog();
                // Type 0 leads to SelectQuestionWorkUI and type 1 to SelectQuestionExamUI, once
                // checkInfo passes.
                getUserInfo(0);
            }
        });
        ll_create_paper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAlertDialog();
                getUserInfo(1);
            }
        });
        ll_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAlertDialog();
                // Uses the cached user without refreshing: teachers with subject info open
                // CreateExerciseUI in model 0, teachers without it get a tip, and others get the
                // authentication popup.
                LoginBean.DataBean.UserBean userBean= CommonUtils.getSharedUserBean();
                if(userBean!=null&& "1".equals(userBean.is_teacher)){
                    if(CommonUtils.checkTeacherSubject(getActivity())){
                        startActivity(new Intent(getContext(), CreateExerciseUI.class).putExtra("model",0));
                    }else{
                        showAlertTipDialog(R.layout.dialog_single_click,0,"请完善学科信息","确定");
                    }
                }else{
                    initAuthizePop();
                }
            }
        });
        ll_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAlertDialog();
                Intent intent=new Intent(getActivity(), HouseHolderUI.class);
                startActivity(intent);
            }
        });
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAlertDialog();
            }
        });
    }

    public void dismissAlertDialog(){
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * Reused tip dialog; title and button text replace the layout's text only when non-empty, and
     * the cancel button gets a listener only when isCancel is non-zero.
     */
    public void showAlertTipDialog(int resId, int isCancel, String title, String tip){
        if (alertTipDialog == null) {
            alertTipDialog = new AlertDialog.Builder(getActivity(),R.style.dialog).create();
        }
        alertTipDialog.show();//必须添加
        alertTipDialog.getWindow().setContentView(resId);
        alertTipDialog.setCancelable(true);
        alertTipDialog.setCanceledOnTouchOutside(true);
        alertTipDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView tv_title=alertTipDialog.getWindow().findViewById(R.id.tv_title);
        TextView tv_confirm=alertTipDialog.getWindow().findViewById(R.id.tv_confirm);
        // Empty or null text keeps the freshly set layout's default text.
        if(!TextUtils.isEmpty(title)){
            tv_title.setText(title);
        }
        if(!TextUtils.isEmpty(tip)){
            tv_confirm.setText(tip);
        }

        alertTipDialog.getWindow().findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAlertTipDialog();
            }
        });
        if(isCancel!=0){
            alertTipDialog.getWindow().findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAlertTipDialog();
                }
            });
        }
    }

    public void dismissAlertTipDialog(){
        if (alertTipDialog != null) {
            alertTipDialog.dismiss();
        }
    }
    /**
     * 获取用户信息
     */
    public void getUserInfo(int type) {
        // The true flag is passed to RxHelper.applyProgressBar, as in query_classlist.
        RetrofitHelper.getApiService().getAutoInfo().compose((RxHelper.applyProgressBar(this, true))).subscribe(new RxDefaultObserver<LoginBean1>() {
            @Override
            public void onSuccess(LoginBean1 bean) {
                LoginBean.DataBean.UserBean userBean = CommonUtils.setUser(bean.getData().getUser());
                ShareUtils.put("isLogin", true);
                ShareUtils.put("userbean", JSONObject.toJSONString(userBean));
                checkInfo(type);
            }

        });
    }
    /**
     * Gates authoring by teacher_org_status: 1 opens the question screen for type after a subject
     * check, while 0, 2 and 3 show tip dialogs (2 and 3 the same one). Any other status does
     * nothing.
     */
    public void checkInfo(int type){
        LoginBean.DataBean.UserBean userBean = CommonUtils.getSharedUserBean();
        if(userBean!=null){
            switch (userBean.teacher_org_status) {
                case 0:
                    showAlertTipDialog(R.layout.dialog_single_click,0,"请先联系机构成为签约账号老师","确定");
                    break;
                case 1:
                    if(CommonUtils.checkTeacherSubject(getActivity())){
                        if(type==0){
                            startActivity(new Intent(getActivity(),SelectQuestionWorkUI.class));
                        }else if(type==1){
                            startActivity(new Intent(getActivity(),SelectQuestionExamUI.class));
                        }
                    }else{
                        showAlertTipDialog(R.layout.dialog_single_click,0,"请完善学科信息","确定");
                    }
                    break;
                case 2:
                    showAlertTipDialog(R.layout.dialog_single_click,0,"请联系机构续交年费","确定");
                    break;
                case 3:
                    showAlertTipDialog(R.layout.dialog_single_click,0,"请联系机构续交年费","确定");
                    break;
            }
        }else{
            // Reached when no user is stored in shared preferences.
            ToastUtils.showToast("用户信息获取，请重新登录");
        }
    }

}
