/*
 * Shows a web page of questions that a teacher narrows by keyword, knowledge point, textbook
 * version, question type, difficulty and sort order, and passes the page's choices on to other
 * screens. Each filter is held in a field, and initHttpUrl rebuilds httpUrl from all of them
 * before the web view loads it. A new search, a popup pick, a new point or a new type list
 * triggers such a reload; a textbook pick only updates the field. Presenter results come back
 * through the Listener callbacks: onMaterials fills the textbook picker, and a point chosen
 * through PointMapEvent asks for that point's types, which onQuestionType then applies. Script in
 * the page calls back through JavaScriptinterface to close the screen, open the chosen questions,
 * a detail page or an image viewer.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.PolicyPopAdapter;
import com.welvora.zhejiangkoudaishuteacher.bean.PraxisParams;
import com.welvora.zhejiangkoudaishuteacher.bean.SelectExamQuestion;
import com.welvora.zhejiangkoudaishuteacher.bean.Sortbean;
import com.welvora.zhejiangkoudaishuteacher.bean.login.LoginBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ImageListBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.Material3Bean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.Material3VersionBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PointMapEvent;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.QuestionTypeBean;
import com.welvora.zhejiangkoudaishuteacher.event.RefreshEvent;
import com.welvora.zhejiangkoudaishuteacher.event.RefreshWebViewEvent;
import com.welvora.zhejiangkoudaishuteacher.tbs.utils.X5WebView;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseAppActivity;
import com.welvora.zhejiangkoudaishuteacher.ui.ImageShowActivity;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.KeyboardUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ShareUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;
import com.welvora.zhejiangkoudaishuteacher.views.CustomPopupWindow;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The layout comes from the ContentView annotation, and each ViewInject field is bound to the view
 * with that id. setControlBasis uses those views, so binding must happen before it runs.
 */
@ContentView(R.layout.activity_new_praxis)
public class NewPraxisUI extends BaseAppActivity implements View.OnClickListener,NewPraxisP.Listener {
    @ViewInject(R.id.et_search)
    EditText     et_search;
    @ViewInject(R.id.ll_nandu)
    LinearLayout ll_nandu;
    @ViewInject(R.id.ll_point)
    LinearLayout ll_point;
    @ViewInject(R.id.ll_material)
    LinearLayout ll_material;
    @ViewInject(R.id.ll_type)
    LinearLayout ll_type;
    @ViewInject(R.id.ll_sort)
    LinearLayout ll_sort;
    @ViewInject(R.id.tv_nandu)
    TextView     tv_nandu;
    @ViewInject(R.id.tv_point)
    TextView     tv_point;
    @ViewInject(R.id.tv_material)
    TextView     tv_material;
    @ViewInject(R.id.tv_type)
    TextView     tv_type;
    @ViewInject(R.id.tv_sort)
    TextView     tv_sort;
    @ViewInject(R.id.iv_nandu)
    ImageView    iv_nandu;
    @ViewInject(R.id.iv_sort)
    ImageView    iv_sort;
    @ViewInject(R.id.iv_type)
    ImageView    iv_type;
    @ViewInject(R.id.line)
    View         line;
    /**
     * Page listing the filtered questions. initWebView exposes a JavaScriptinterface to its script
     * under the name "android".
     */
    @ViewInject(R.id.webview)
    X5WebView    webview;

    @ViewInject(R.id.ll_popup)
    LinearLayout ll_popup;
    /**
     * One popup per filter tab: type, difficulty and sort. Each is created on its first open and
     * reused afterwards, so a second click on a tab whose popup is showing closes it.
     */
    CustomPopupWindow popupWindow1;
    CustomPopupWindow popupWindow2;
    CustomPopupWindow popupWindow3;
    /**
     * Question types of the current knowledge point, replaced in onQuestionType. While it is
     * empty, the type tab shows a toast instead of opening.
     */
    List<QuestionTypeBean>              questionTypeBeanList = new ArrayList<>();//题目类型
    String                                  keyWord      = "";
    /**
     * Sent as question_type_id. It holds either one type id or all ids of the current list joined
     * by the URL-encoded '#', and stays empty until onQuestionType runs or a type is picked.
     */
    String                                  selectType   = "";
    /**
     * Sent as difficulty: the content value of the chosen entry in initPopup2, 0 to 3, starting at
     * the first entry's 0.
     */
    String                                  selectNandu  = "0";
    /**
     * Sent as sort: the content value of the chosen entry in initPopup3, 0 to 2, starting at the
     * first entry's 0.
     */
    String                                  selectSort   = "0";
    /**
     * Current knowledge point as id to label. updatePoint only accepts a map with exactly one
     * entry, and the map is handed back to SelectPraxisPointsUI as an extra.
     */
    HashMap<Integer, String> isSelectMap = new HashMap<>(); //选中的知识点id


    NewPraxisP presenter;
    String httpUrl;
    /**
     * Sent as class_id. It is set to the teacher's first subject only when the point tab is
     * clicked, so it is 0 before that.
     */
    int subjectId;
    /**
     * Sent as point_id. It is taken from the key of the single entry in a PointMapEvent, and
     * cleared to an empty string when an empty map arrives.
     */
    String point_id;
    PraxisParams params;
    int materialId;
    /**
     * Sent as book_id. It is set to the picked version's id in onMaterials and is 0 until then.
     */
    int materialVersionId;

    /**
     * Textbook picker, created on the first onMaterials result and reused afterwards.
     */
    OptionsPickerView op;
    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        this.setTitle("选题");
        ll_nandu.setOnClickListener(this);
        ll_type.setOnClickListener(this);
        ll_sort.setOnClickListener(this);
        ll_point.setOnClickListener(this);
        ll_material.setOnClickListener(this);
        KeyboardUtils.closeKeybord(et_search,this);
        ShareUtils.put("position_type", 0);
        ShareUtils.put("position_nandu", 0);
        ShareUtils.put("position_sort", 0);

        presenter = new NewPraxisP(this);
        initWebView();
        MyApplication.getInstance().addDestoryActivity(NewPraxisUI.this, "NewPraxisUI");
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a query. Returning false for other
                // actions leaves them to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard through the window token of whatever view currently has
                    // focus in this activity.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(((Activity) et_search.getContext()).getCurrentFocus().getWindowToken(), 0);
                    }
                    // Trimmed text becomes the keyword, and blank text clears it. A search from an
                    // empty box therefore drops only the keyword filter; both branches rebuild the
                    // URL and reload.
                    String content = et_search.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        keyWord = content;
                        initHttpUrl();
                        webview.loadUrl(httpUrl);
                    } else {
                        keyWord = "";
                        initHttpUrl();
                        webview.loadUrl(httpUrl);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_type:
                initPopup1(questionTypeBeanList);
                break;
            case R.id.ll_nandu:
                initPopup2();
                break;
            case R.id.ll_sort:
                initPopup3();
                break;
            case R.id.ll_point:
                if (CommonUtils.checkTeacherSubject(getActivity())) {
                    LoginBean.DataBean.UserBean userBean = CommonUtils.getSharedUserBean();
                    // This is the only place subjectId is assigned, so every URL built before this
                    // tab is used carries class_id=0.
                    subjectId = userBean.teacher.subject.get(0).id;
                    Intent intent = new Intent(getActivity(),SelectPraxisPointsUI.class);
                    intent.putExtra("subjectName",userBean.teacher.subject.get(0).class_name);
                    intent.putExtra("subjectId",userBean.teacher.subject.get(0).id);
                    intent.putExtra("materialVersionId",materialVersionId);
                    // Passes the current textbook version and point selection so the picker works
                    // from the same state the page is filtered by.
                    intent.putExtra("isSelectMap",isSelectMap);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(getResources().getString(R.string.tip_subject));
                }
                break;
            case R.id.ll_material:
                if (CommonUtils.checkTeacherSubject(getActivity())) {
                    LoginBean.DataBean.UserBean userBean = CommonUtils.getSharedUserBean();
                    // Shows the loading dialog for the request; onMaterials and onFail each hide
                    // it again.
                    super.showDialog();
                    presenter.getMaterials(userBean.teacher.subject.get(0).id + "");
                } else {
                    ToastUtils.showToast(getResources().getString(R.string.tip_subject));
                }
                break;
        }
    }
    /**
     * Worked example: keyword "a b", subjectId 3, point_id "12", book 4, type "5" and the default
     * difficulty and sort end the query with
     * keyword=a%20b&class_id=3&point_id=12&book_id=4&question_type_id=5&difficulty=0&sort=0.
     */
    public void initHttpUrl(){
        // Rebuilds the page URL from every current filter, so it must be called after any filter
        // field changes and before loadUrl. The keyword is URL-encoded; other values are
        // concatenated as they stand. Until a point
        // is chosen, point_id is null and the query carries the text "null". Until the point
        // picker has been opened, subjectId is 0.
        httpUrl = MyApplication.http_dev+"h5/choose-assignment.htm?keyword="+Uri.encode(keyWord)+"&class_id="+subjectId+"&point_id="+point_id+"&book_id="+materialVersionId+"&question_type_id="+selectType+"&difficulty="+selectNandu+"&sort="+selectSort;
    }
    /**
     * Called from setControlBasis, ahead of every loadUrl in this class, so the first page already
     * finds the bridge object.
     */
    public void initWebView() {
        //把JavaScript的接口和Android的类相互绑定,第一个参数是Android的类名的实例,第二个参数是JS设置的类名,两个类名可不一致
        webview.addJavascriptInterface(new JavaScriptinterface(), "android");
    }
    /**
     * Copies the stored "cookie" string into the cookie manager for url after dropping session
     * cookies, splitting it on ';'. For example, "a=1; b=2" sets "a=1" and then " b=2". Before API
     * 21 the sync manager must be created and synced explicitly; from 21 on, flush persists the
     * cookies. An empty url does nothing.
     */
    public void synCookies(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            String cookie = ShareUtils.getString("cookie");
            if (Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.createInstance(this);
            }
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();//移除
            String cookies[] = cookie.split(";");
            for (int i = 0; i < cookies.length; i++) {
                cookieManager.setCookie(url,cookies[i]);
            }
            if (Build.VERSION.SDK_INT >= 21) {
                cookieManager.flush();
            } else {
                CookieSyncManager.getInstance().sync();
            }
            cookieManager.getCookie(url);
        }
    }
    /**
     * Clears every cookie and syncs through the sync manager, whatever the API level.
     */
    private void removeCookie(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }
    /**
     * Builds the type menu from the given list: an "all types" entry first, whose id joins every
     * type id with the encoded '#', followed by one entry per type with its flag and id. An empty
     * or missing list shows a toast and opens nothing.
     */
    private void initPopup1(final List<QuestionTypeBean> list) {
        if (!CommonUtils.checkList(list)) {
            ToastUtils.showToast("没有题目类型数据");
            return;
        }
        String tempIds = "";
        for (QuestionTypeBean bean : list) {
            tempIds += bean.id + "%23";
        }
        // The list is non-empty here, so a trailing separator exists to cut. Ids 5 and 7 give
        // "5%237%23", which becomes "5%237".
        String ids = tempIds.substring(0, tempIds.length() - 3);
        final List<Sortbean> data = new ArrayList<Sortbean>();
        Sortbean bean = new Sortbean("全部题型", Sortbean.SORT_TYPE, -1, ids);
        data.add(bean);
        KeyboardUtils.closeKeybord(et_search, NewPraxisUI.this);
        if (CommonUtils.checkList(list)) {
            for (QuestionTypeBean bean1 : list) {
                Sortbean bean_ = new Sortbean(bean1.name, Sortbean.SORT_TYPE, bean1.question_type_flag, bean1.id + "");
                data.add(bean_);
            }
        }
        // A fresh view is inflated on each call, so its adapter and item listener are built from
        // the list passed in this time.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_recycle, null);
        ListView listview = (ListView) view.findViewById(R.id.listview);
        RelativeLayout rl_cancel = (RelativeLayout) view.findViewById(R.id.rl_cancel);
        listview.setAdapter(new PolicyPopAdapter(data, getActivity()));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A pick stores its position, sets the type filter to the entry's id (the joined
                // list for the first entry), relabels the tab and reloads. The popup closes even
                // if no entry was found.
                Sortbean bean1 = data.get(position);
                if (bean1 != null) {
                    ShareUtils.put("position_type", position);
                    selectType = bean1.id;
                    tv_type.setText(bean1.name);
                    initHttpUrl();
                    webview.loadUrl(httpUrl);
                }
                popupWindow1.dismiss();
            }
        });
        // The popup is built once and reused across clicks; its content is replaced with the
        // current list.
        if (popupWindow1 == null) {
            popupWindow1 = new CustomPopupWindow(view,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        } else if (!popupWindow1.isShowing()) {
            popupWindow1.setContentView(view);
        }
        popupWindow1.setBackgroundDrawable(new BitmapDrawable());
        // Whatever closes the popup, the tab returns to grey text and the down arrow.
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_type.setImageResource(R.mipmap.xia);
                tv_type.setTextColor(getResources().getColor(R.color.c_66));
            }
        });
        rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();
            }
        });
        // Toggle: when the popup is already showing, the click closes it; otherwise it opens under
        // the divider and the tab turns blue with an up arrow.
        if (popupWindow1.isShowing()) {
            popupWindow1.dismiss();
        } else {
            popupWindow1.showAsDropDown(line);
            tv_type.setTextColor(getResources().getColor(R.color.blue));
            iv_type.setImageResource(R.mipmap.shang);
        }
    }

    /**
     * Difficulty menu with four fixed entries whose content values 0 to 3 become the difficulty
     * filter. It toggles the same way as the type popup.
     */
    private void initPopup2() {
        KeyboardUtils.closeKeybord(et_search, NewPraxisUI.this);
        final List<Sortbean> list = new ArrayList<Sortbean>();
        list.add(new Sortbean("全部难度", Sortbean.SORT_NANDU,0));
        list.add(new Sortbean("简单", Sortbean.SORT_NANDU,1));
        list.add(new Sortbean("中等", Sortbean.SORT_NANDU,2));
        list.add(new Sortbean("困难", Sortbean.SORT_NANDU,3));
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_recycle, null);
        ListView listview = (ListView) view.findViewById(R.id.listview);
        RelativeLayout rl_cancel = (RelativeLayout) view.findViewById(R.id.rl_cancel);
        listview.setAdapter(new PolicyPopAdapter(list, getActivity()));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Sortbean bean = list.get(position);
                if (bean != null) {
                    ShareUtils.put("position_nandu", position);
                    // Appending "" turns the entry's content into the text sent as difficulty; for
                    // example, the third entry gives "2".
                    selectNandu = bean.content+"";
                    tv_nandu.setText(bean.name);
                    initHttpUrl();
                    webview.loadUrl(httpUrl);
                }
                popupWindow2.dismiss();

            }
        });
        // Created on the first open only; later calls reuse the same window.
        if (popupWindow2 == null) {
            popupWindow2 = new CustomPopupWindow(view,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        popupWindow2.setBackgroundDrawable(new BitmapDrawable());
        popupWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_nandu.setImageResource(R.mipmap.xia);
                tv_nandu.setTextColor(getResources().getColor(R.color.c_66));
            }
        });
        rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow2.dismiss();
            }
        });
        if (popupWindow2.isShowing()) {
            popupWindow2.dismiss();
        } else {
            popupWindow2.showAsDropDown(line);
            tv_nandu.setTextColor(getResources().getColor(R.color.blue));
            iv_nandu.setImageResource(R.mipmap.shang);
        }
    }

    /**
     * Sort menu with three fixed entries whose content values 0 to 2 become the sort filter. It
     * toggles the same way as the other popups.
     */
    private void initPopup3() {
        KeyboardUtils.closeKeybord(et_search, NewPraxisUI.this);
        final List<Sortbean> list = new ArrayList<Sortbean>();
        list.add(new Sortbean("综合排序", Sortbean.SORT_SORT,0));
        list.add(new Sortbean("最新优先", Sortbean.SORT_SORT,1));
        list.add(new Sortbean("热门优先", Sortbean.SORT_SORT,2));
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_recycle, null);
        ListView listview = (ListView) view.findViewById(R.id.listview);
        RelativeLayout rl_cancel = (RelativeLayout) view.findViewById(R.id.rl_cancel);
        listview.setAdapter(new PolicyPopAdapter(list, getActivity()));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Sortbean bean = list.get(position);
                if (bean != null) {
                    ShareUtils.put("position_sort", position);
                    // The entry's content becomes the sort text; for example, the second entry
                    // gives "1".
                    selectSort = bean.content+"";
                    tv_sort.setText(bean.name);
                    initHttpUrl();
                    webview.loadUrl(httpUrl);
                }
                popupWindow3.dismiss();
            }
        });
        if (popupWindow3 == null) {
            popupWindow3 = new CustomPopupWindow(view,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        popupWindow3.setBackgroundDrawable(new BitmapDrawable());
        popupWindow3.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_sort.setImageResource(R.mipmap.xia);
                tv_sort.setTextColor(getResources().getColor(R.color.c_66));
            }
        });
        rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow3.dismiss();
            }
        });
        if (popupWindow3.isShowing()) {
            popupWindow3.dismiss();
        } else {
            popupWindow3.showAsDropDown(line);
            tv_sort.setTextColor(getResources().getColor(R.color.blue));
            iv_sort.setImageResource(R.mipmap.shang);
        }
    }


    /**
     * Changes the alpha of the whole activity window, not only of a popup.
     */
    public void backgroundAlpha(float bgAlpha) {//0.0-1.0
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(RefreshEvent event){
        if(event!=null){
            prepareData();
        }
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onMaterials(List<Material3Bean> materialBeanList) {
        super.hideDialog();
        final ArrayList<Material3Bean> optionItem1 = new ArrayList<>();
        final ArrayList<ArrayList<Material3VersionBean>> optionItem2 = new ArrayList<>();
        for (int i = 0; i < materialBeanList.size(); i++) {
            optionItem1.add(materialBeanList.get(i));
            ArrayList<Material3VersionBean> materialVersionBeanList = new ArrayList<>();
            for (int j = 0; j < materialBeanList.get(i).list.size(); j++) {
                Material3VersionBean bean = new Material3VersionBean();
                bean.id = materialBeanList.get(i).list.get(j).id;
                bean.class_name = materialBeanList.get(i).list.get(j).class_name;
                bean.book_version_id = materialBeanList.get(i).list.get(j).book_version_id;
                materialVersionBeanList.add(bean);
            }
            optionItem2.add(materialVersionBeanList);
        }
        // The picker is reused. A result that arrives while it is showing closes it instead of
        // showing it again.
        if (op == null) {
            op = new OptionsPickerView(this);
        }
        op.setPicker(optionItem1, optionItem2, true);
        op.setCyclic(false, false, false);
        if (op.isShowing()) {
            op.dismiss();
        } else {
            op.show();
        }
        op.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String materailName = optionItem1.get(options1).getPickerViewText();
                if (TextUtils.isEmpty(materailName)) {
                    materailName = "";
                }
                String materailVersionName  = "";
                if(CommonUtils.checkList(optionItem2.get(options1))){
                    materailVersionName =optionItem2.get(options1).get(option2).getPickerViewText();
                }
                if (TextUtils.isEmpty(materailVersionName )) {
                    materailVersionName  = "";
                }
                tv_material.setText(materailName + "  " + materailVersionName);

                if(CommonUtils.checkList(optionItem2.get(options1))){
                    materialVersionId = optionItem2.get(options1).get(option2).id;
                }

            }
        });
    }

    @Override
    public void onQuestionType(List<QuestionTypeBean> questionTypeBeanList) {
        super.hideDialog();
        ShareUtils.put("position_type", 0);
        tv_type.setText("全部题型");
        if(CommonUtils.checkList(questionTypeBeanList)){
            this.questionTypeBeanList = questionTypeBeanList;
            String ids = "";
            for (QuestionTypeBean bean : questionTypeBeanList) {
                ids += bean.id + "%23";
            }
            selectType = ids.substring(0, ids.length() - 3);
            initHttpUrl();
            webview.loadUrl(httpUrl);
        }

    }

    @Override
    public void onFail(String msg){
        super.hideDialog();
        if(!TextUtils.isEmpty(msg)){
            ToastUtils.showToast(msg);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePoint(PointMapEvent event){
        if(event!=null){
            if(event.isSelectMap!=null && event.isSelectMap.size()==1){
                isSelectMap = event.isSelectMap;
                // The map has exactly one entry here, so this loop runs once.
                for (Map.Entry<Integer, String> entry : event.isSelectMap.entrySet()) {
                    tv_point.setText( entry.getValue());
                    point_id =String.valueOf(entry.getKey());//当前知识点的ID
                }
                //查询知识点下的题目类型
                if (CommonUtils.checkTeacherSubject(getActivity())) {
                    LoginBean.DataBean.UserBean userBean = CommonUtils.getSharedUserBean();
                    super.showDialog();
                    presenter.choice_question3(userBean.teacher.subject.get(0).id, point_id);
                    initHttpUrl();
                    webview.loadUrl(httpUrl);
                } else {
                    ToastUtils.showToast(getResources().getString(R.string.tip_subject));
                }
            }else if(event.isSelectMap!=null && event.isSelectMap.size()==0){
                isSelectMap = new HashMap<>();
                point_id = "";
                ToastUtils.showToast("请选择知识点");
            }

        }
    }
    /**
     * Copies the current filters into params, creating it on first use. These are the same values
     * initHttpUrl puts into the query.
     */
    public void initPraxisParams(){
        if(params == null){
            params = new PraxisParams();
        }
        params.keyword = keyWord;
        params.class_id = subjectId;
        params.book_id = materialVersionId;
        params.point_id = point_id;
        params.question_type_id = selectType;
        params.difficulty = selectNandu;
        params.sort = selectSort;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(webview!=null){
            webview.destoryWebView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshWebView(RefreshWebViewEvent event){
        if(event!=null){
            webview.reload();
        }
    }
    /**
     * Only the methods annotated JavascriptInterface can be called by the page's script through
     * the "android" object, and each receives one string from the page.
     */
    public class JavaScriptinterface {
        //js调用android的方法
        @JavascriptInterface
        public void backFn(String msg){
            finish();
        }
        @JavascriptInterface
        public void seleNum(String msg){
            if(!TextUtils.isEmpty(msg)){
                Integer[] questionArray=new Gson().fromJson(msg,Integer[].class);
                ShareUtils.put("questionArray",new Gson().toJson(questionArray));
                Intent intent = new Intent(NewPraxisUI.this,PraxisH5UI.class);
                materialId = subjectId;
                intent.putExtra("materialId",materialId);
                intent.putExtra("materialVersionId",materialVersionId);

                // An already saved SelectExamQuestion is updated rather than replaced, so any
                // fields other than name and num carry over.
                SelectExamQuestion  selectExamQuestion =  CommonUtils.getSelectExamQuestion() ;
                if(selectExamQuestion==null){
                    selectExamQuestion = new SelectExamQuestion();
                }
                selectExamQuestion.name = tv_point.getText().toString();
                selectExamQuestion.num = questionArray.length;
                ShareUtils.put("SelectExamQuestion",new Gson().toJson(selectExamQuestion));
                startActivity(intent);
            }
        }
        @JavascriptInterface
        public void gotoDetail(String msg){
            if(!TextUtils.isEmpty(msg)){
                Intent intent = new Intent(NewPraxisUI.this,ExamVideoDetailH5UI.class);
                intent.putExtra("url",MyApplication.http_dev+msg);
                intent.putExtra("model",1);
                startActivity(intent);
            }
        }
        @JavascriptInterface
         public void viewImage(String imgList){
            if(!TextUtils.isEmpty(imgList)){
                ImageListBean imageListBean = new Gson().fromJson(imgList,ImageListBean.class);
                Intent intent = new Intent(getActivity(),ImageShowActivity.class);
                ArrayList<String> urls = new ArrayList<>();
                if(imageListBean.imgUrl!=null && imageListBean.imgUrl.length>0){
                    for (int i = 0; i < imageListBean.imgUrl.length; i++) {
                        urls.add(imageListBean.imgUrl[i]);
                    }
                    intent.putExtra("urls",urls);
                    if(imageListBean.page<= urls.size()){
                        intent.putExtra("index",imageListBean.page-1);
                    }else{
                        intent.putExtra("index",0);
                    }
                    startActivity(intent);
                }
            }

        }
    }
}
