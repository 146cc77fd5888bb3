/*
 * Runs a question-picking screen for teachers: a web view shows the question list, and native
 * filter bars above it rebuild the page address from the current keyword, subject, knowledge
 * point, textbook version, question type, difficulty and sort order. Each filter change writes its
 * value into activity fields, calls initHttpUrl and reloads the web view. Knowledge points come
 * back from another screen as a PointMapEvent, and textbook choices come back from the list
 * binders as MaterialEvent. Both arrive through EventBus on the main thread. Server data arrives
 * through the NewPraxisP listener callbacks, and the page calls back through the object registered
 * as "android".
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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
import com.welvora.zhejiangkoudaishuteacher.adapter.practice.MaterialViewBinder1;
import com.welvora.zhejiangkoudaishuteacher.adapter.practice.MaterialViewBinder2;
import com.welvora.zhejiangkoudaishuteacher.bean.PraxisParams;
import com.welvora.zhejiangkoudaishuteacher.bean.SelectExamQuestion;
import com.welvora.zhejiangkoudaishuteacher.bean.Sortbean;
import com.welvora.zhejiangkoudaishuteacher.bean.login.LoginBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ImageListBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.Material3Bean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.Material3VersionBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PointMapEvent;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.QuestionTypeBean;
import com.welvora.zhejiangkoudaishuteacher.event.MaterialEvent;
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

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity whose layout is injected by xUtils. It acts as both the click listener for the filter
 * bars and the listener the presenter reports to. Field values persist between filter changes, so
 * every reload carries all current filters together.
 */
@ContentView(R.layout.activity_new_praxis)
public class NewPraxisUI1 extends BaseAppActivity implements View.OnClickListener, NewPraxisP.Listener {


    @ViewInject(R.id.webview)
    X5WebView webview;
    @ViewInject(R.id.ll_type)
    LinearLayout ll_type;
    @ViewInject(R.id.line)
    View line;
    @ViewInject(R.id.ll_nandu)
    LinearLayout ll_nandu;

    @ViewInject(R.id.tv_nandu)
    TextView tv_nandu;

    @ViewInject(R.id.iv_nandu)
    ImageView iv_nandu;

    @ViewInject(R.id.tv_type)
    TextView tv_type;
    @ViewInject(R.id.iv_type)
    ImageView iv_type;

    @ViewInject(R.id.ll_sort)
    LinearLayout ll_sort;
    @ViewInject(R.id.iv_sort)
    ImageView iv_sort;
    @ViewInject(R.id.tv_sort)
    TextView tv_sort;

    @ViewInject(R.id.ll_point)
    LinearLayout ll_point;

    @ViewInject(R.id.tv_point)
    TextView tv_point;

    @ViewInject(R.id.ll_popup)
    LinearLayout ll_popup;

    /**
     * Search keyword. An empty string leaves the keyword parameter empty; initHttpUrl URL-encodes
     * any other value.
     */
    String keyWord = "";
    @ViewInject(R.id.et_search)
    EditText et_search;
    /**
     * Question type filter: one type id, or all loaded type ids joined by "%23". It stays empty
     * until onQuestionType or the type popup sets it.
     */
    String selectType = "";
    /**
     * Difficulty filter. "0" matches the first difficulty entry (all difficulties); 1 to 3 match
     * the other entries in initPopup2.
     */
    String selectNandu = "0";
    /**
     * Sort filter. "0" matches the first sort entry; 1 and 2 match the other two entries in
     * initPopup3.
     */
    String selectSort = "0";

    CustomPopupWindow popupWindow1;
    CustomPopupWindow popupWindow2;
    CustomPopupWindow popupWindow3;

    /**
     * Presenter that loads materials and question types. It answers through onMaterials,
     * onQuestionType and onFail.
     */
    NewPraxisP p;
    List<QuestionTypeBean> questionTypeBeanList = new ArrayList<>();
    /**
     * Subject id sent as class_id. Only a tap on the knowledge-point bar assigns it, from the
     * teacher's first subject.
     */
    int subjectId;
    String point_id;
    int materialId;
    /**
     * Selected knowledge points keyed by point id with their name as value. It is handed to
     * SelectPraxisPointsUI and replaced by updatePoint.
     */
    HashMap<Integer, String> isSelectMap = new HashMap<>();
    String httpUrl;
    PraxisParams params;
    @ViewInject(R.id.ll_material)
    LinearLayout ll_material;
    View view;
    RecyclerView rv_cotainer;
    ImageView iv_close;
    TextView tv_1,tv_2;
    View line1,line2;
    CustomPopupWindow popupWindow4;
    /**
     * Which level the material popup lists: 1 shows materials, 2 shows the versions of the
     * material at selectIndex1.
     */
    int dataType = 1;
    MultiTypeAdapter adapter;
    Items items;
    MaterialViewBinder1 materialViewBinder1;
    MaterialViewBinder2 materialViewBinder2;
    OptionsPickerView op;
    /**
     * Materials from the last onMaterials call. Each entry holds a list of versions used at level
     * two.
     */
    List<Material3Bean> materialList;
    /**
     * Ids of the chosen material and version. The binders receive them in initAdapterData to mark
     * the current row.
     */
    int selectId1,selectId2;
    /**
     * Chosen textbook version id. It is sent as book_id and passed to the knowledge-point screen;
     * it stays 0 until a level-two item is picked.
     */
    int materialVersionId;
    /**
     * Positions of the chosen material and version inside materialList, as resolved by
     * getMaterialIndex.
     */
    int selectIndex1 = 0,selectIndex2 = 0;
    String selectName1 = "",selectName2 = "";
    @ViewInject(R.id.tv_material)
    TextView tv_material;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void prepareData() {

    }

    /**
     * Wires the filter bars and search box, then resets the three stored popup positions to the
     * first entry. It creates the presenter and registers the page bridge before any load can run.
     */
    @Override
    protected void setControlBasis() {
        setTitle("选题");
        ll_nandu.setOnClickListener(this);
        ll_type.setOnClickListener(this);
        ll_sort.setOnClickListener(this);
        ll_point.setOnClickListener(this);
        ll_material.setOnClickListener(this);

        KeyboardUtils.closeKeybord(et_search,this);
        ShareUtils.put("position_type", 0);
        ShareUtils.put("position_nandu", 0);
        ShareUtils.put("position_sort", 0);
        p = new NewPraxisP(this);
        initWebView();
        // Registers this activity with the application under the name "NewPraxisUI", so it can be
        // closed together with other screens kept under that name.
        MyApplication.getInstance().addDestoryActivity(NewPraxisUI1.this, "NewPraxisUI");
        // Handles only the keyboard search action and returns true to consume it. Other actions
        // return false and fall through to default handling.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isDown = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) et_search.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard before reloading so the results are not covered.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(
                                ((Activity) et_search.getContext()).getCurrentFocus()
                                        .getWindowToken(), 0);

                    }
                    String content = et_search.getText().toString().trim();
                    // Both branches reload. An empty or all-space entry clears keyWord, which
                    // removes the keyword filter instead of keeping the old one.
                    if (!TextUtils.isEmpty(content)) {
                        keyWord = content;
                        initHttpUrl();
                        webview.loadUrl(httpUrl);
                    } else {
                        keyWord = "";
                        initHttpUrl();
                        webview.loadUrl(httpUrl);
                    }
                    isDown = true;
                }
                return isDown;
            }

        });
    }

    @Override
    public void onClick(View view) {
        // Routes taps on the five filter bars. Material and knowledge-point choices need a bound
        // teacher subject; otherwise a tip toast is shown.
        switch (view.getId()) {
            case R.id.ll_material:
                if (CommonUtils.checkTeacherSubject(getActivity())){
                    LoginBean.DataBean.UserBean userBean = CommonUtils.getSharedUserBean();
                    // Shows a progress dialog, then asks for materials of the first subject.
                    // onMaterials or onFail hides it, and onMaterials opens the material popup.
                    showDialog();
                    p.getMaterials(""+userBean.teacher.subject.get(0).id);
                }else {
                    ToastUtils.showToast(getResources().getString(R.string.tip_subject));
                }
                break;
            case R.id.ll_point:
                if (CommonUtils.checkTeacherSubject(getActivity())) {
                    LoginBean.DataBean.UserBean userBean = CommonUtils.getSharedUserBean();
                    // Records the subject here, before opening the point picker, so class_id in
                    // later reloads matches the subject whose points are being chosen.
                    subjectId = userBean.teacher.subject.get(0).id;
                    Intent intent = new Intent(getActivity(), SelectPraxisPointsUI.class);
                    intent.putExtra("subjectName", userBean.teacher.subject.get(0).class_name);
                    intent.putExtra("subjectId", userBean.teacher.subject.get(0).id);
                    intent.putExtra("materialVersionId",materialVersionId);
                    intent.putExtra("isSelectMap", isSelectMap);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(getResources().getString(R.string.tip_subject));
                }
                break;
            case R.id.ll_type:
                // Uses the types cached by onQuestionType; before any point selection the list is
                // empty and only a toast appears.
                initPopup1(questionTypeBeanList);

                break;
            case R.id.ll_nandu:
                initPopup2();
                break;
            case R.id.ll_sort:
                initPopup3();
                break;


        }
    }

    /**
     * Concatenates every filter into the page address; only the keyword is URL-encoded, because
     * selectType already carries encoded separators. Example: keyword "", subject 5, point "12",
     * version 7, types 3 and 4, difficulty and sort 0 give
     * "...?keyword=&class_id=5&point_id=12&book_id=7&question_type_id=3%234&difficulty=0&sort=0".
     */
    public void initHttpUrl() {
        httpUrl = MyApplication.http_dev + "h5/choose-assignment.htm?keyword=" + Uri.encode(keyWord) + "&class_id=" + subjectId + "&point_id=" + point_id + "&book_id="+materialVersionId+"&question_type_id=" + selectType + "&difficulty=" + selectNandu +
                "&sort=" + selectSort;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(RefreshEvent event) {
        if (event != null) {
            prepareData();
        }
    }

    /**
     * Exposes JavaScriptinterface to page script under the object name "android", so the page can
     * call backFn, seleNum, gotoDetail and viewImage.
     */
    public void initWebView() {

        //添加js监听 ， "android"就是对外的对象名称 ，在这里是一个内部类的实例
        webview.addJavascriptInterface(new JavaScriptinterface(), "android");

    }

    public class JavaScriptinterface {

        /**
         * Closes the screen; the message argument is not read.
         */
        @JavascriptInterface
        public void backFn(String message) {
            finish();
        }

        @JavascriptInterface
        public void seleNum(String data) {
            if (!TextUtils.isEmpty(data)) {
                Gson gson = new Gson();
                Integer[] array = gson.fromJson(data, Integer[].class);
                ShareUtils.put("questionArray",new Gson().toJson(array));
                Intent intent = new Intent(NewPraxisUI1.this, PraxisH5UI.class);
                // The subject id is what is passed as materialId to the next screen.
                materialId = subjectId;
                intent.putExtra("materialId", materialId);
                intent.putExtra("materialVersionId",materialVersionId);
                SelectExamQuestion selectExamQuestion = CommonUtils.getSelectExamQuestion();
                // Reuses any previously stored selection record, so fields other than name and num
                // keep their earlier values.
                if (selectExamQuestion == null) {
                    selectExamQuestion = new SelectExamQuestion();
                }
                selectExamQuestion.name = tv_point.getText().toString();
                selectExamQuestion.num = array.length;
                ShareUtils.put("SelectExamQuestion",new Gson().toJson(selectExamQuestion));
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void gotoDetail(String data) {
            if (!TextUtils.isEmpty(data)) {
                Intent intent = new Intent(NewPraxisUI1.this, ExamVideoDetailH5UI.class);
                intent.putExtra("url", MyApplication.http_dev + data);
                intent.putExtra("model", 1);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void viewImage(String imgData) {
            if (!TextUtils.isEmpty(imgData)) {
                Gson gson = new Gson();
                ImageListBean images = gson.fromJson(imgData, ImageListBean.class);
                Intent intent = new Intent(getActivity(), ImageShowActivity.class);
                ArrayList<String> urls = new ArrayList<String>();
                // With no image URLs, nothing is started.
                if (images.imgUrl != null && images.imgUrl.length > 0) {
                    for (int a = 0; a < images.imgUrl.length; a++) {
                        urls.add(images.imgUrl[a]);
                    }
                    intent.putExtra("urls", urls);
                    if (images.page <= urls.size()) {
                        intent.putExtra("index", images.page - 1);
                    } else {
                        intent.putExtra("index", 0);
                    }
                    startActivity(intent);
                }
            }
        }
    }

    /***
     * 将保存的 cookie 写入 url 对应的 cookie
     * @param context 上下文
     * @param url 目标地址
     */
    public void synCookies(final Context context, String url) {
        // An empty URL is skipped. Otherwise the stored cookie string is split on ";" and each
        // part is set separately for the URL.
        if (!TextUtils.isEmpty(url)) {
            String cookie = ShareUtils.getString("cookie");
            // Below API 21, CookieSyncManager must be created before CookieManager is used and
            // synced; from 21 on, flush replaces it.
            if (android.os.Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.createInstance(this);
            }
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Session cookies are dropped first, so only the stored cookies apply to the page.
            cookieManager.removeSessionCookie();
            String[] cookies = cookie.split(";");
            for (int a = 0; a < cookies.length; a++) {
                cookieManager.setCookie(url, cookies[a]);
            }
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                CookieManager.getInstance().flush();
            } else {
                CookieSyncManager.getInstance().sync();
            }
            cookieManager.getCookie(url);
        }
    }

    /**
     * Clears every cookie and syncs, using the pre-21 sync manager path.
     */
    private void removeCookie(Context context) {
        CookieSyncManager
                .createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Builds the question-type popup. The first entry, "all types", uses as its id every type id
     * joined by "%23". An empty list only shows a toast.
     */
    private void initPopup1(final List<QuestionTypeBean> list) {
        if (!CommonUtils.checkList(list)) {
            ToastUtils.showToast("没有题目类型数据");
        } else {
            String tempIds = "";
            for (QuestionTypeBean bean : list) {
                // Example: ids 3, 4 and 9 build "3%234%239%23"; the substring then drops the last
                // three characters, the trailing "%23", giving "3%234%239".
                tempIds += bean.id + "%23";
            }
            tempIds = tempIds.substring(0, tempIds.length() - 3);
            final List<Sortbean> data = new ArrayList<>();
            Sortbean sortbean = new Sortbean("全部题型", Sortbean.SORT_TYPE, -1,tempIds);
            data.add(sortbean);
            KeyboardUtils.closeKeybord(et_search,this);
            if (CommonUtils.checkList(list)) {
                for (QuestionTypeBean bean : list) {
                    // Each type entry carries its question_type_flag and its own id as text.
                    // Picking it filters to that single type.
                    Sortbean s = new Sortbean(bean.name, Sortbean.SORT_TYPE, bean.question_type_flag, bean.id+"");
                    data.add(s);
                }
            }
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_recycle, null);
            ListView listview = (ListView) contentView.findViewById(R.id.listview);
            RelativeLayout rl_cancel = (RelativeLayout) contentView.findViewById(R.id.rl_cancel);
            listview.setAdapter(new PolicyPopAdapter(data, getActivity()));
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
                    // Stores the picked position, applies its id as the type filter and reloads.
                    // The popup closes in every case.
                    Sortbean sortbean1 = data.get(position);
                    if (sortbean1 != null) {
                        ShareUtils.put("position_type", position);
                        selectType = sortbean1.id;
                        tv_type.setText(sortbean1.name);
                        initHttpUrl();
                        webview.loadUrl(httpUrl);
                    }
                    popupWindow1.dismiss();
                }
            });
            // The popup is created once and kept. Its content is replaced only while hidden, so an
            // open popup is never swapped underneath the user.
            if (popupWindow1 == null) {
                popupWindow1 = new CustomPopupWindow(contentView,
                        ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, true);
            } else if (!popupWindow1.isShowing()) {
                popupWindow1.setContentView(contentView);
            }
            //设置背景
            popupWindow1.setBackgroundDrawable(new BitmapDrawable());
            // On any dismissal, the bar returns to the grey text and down arrow it had before
            // opening.
            popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    iv_type.setImageResource(R.mipmap.xia);
                    tv_type.setTextColor(getResources().getColor(R.color.c_66));
                }
            });
            rl_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow1.dismiss();

                }
            });
            // A second tap on the bar closes an open popup instead of stacking another one.
            // Opening highlights the bar and flips the arrow up.
            if (popupWindow1.isShowing()) {
                popupWindow1.dismiss();
            } else {
                popupWindow1.showAsDropDown(line);
                tv_type.setTextColor(getResources().getColor(R.color.blue));
                iv_type.setImageResource(R.mipmap.shang);
            }
        }


    }

    /**
     * Difficulty popup with fixed entries whose content values 0 to 3 become the difficulty
     * parameter.
     */
    private void initPopup2() {
        KeyboardUtils.closeKeybord(et_search,this);
        final List<Sortbean> data = new ArrayList<>();
        Sortbean sortbean = new Sortbean("全部难度", Sortbean.SORT_NANDU, 0);
        data.add(sortbean);
        Sortbean s = new Sortbean("简单", Sortbean.SORT_NANDU, 1);
        data.add(s);
        s = new Sortbean("中等", Sortbean.SORT_NANDU, 2);
        data.add(s);
        s = new Sortbean("困难", Sortbean.SORT_NANDU, 3);
        data.add(s);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_recycle, null);
        ListView listview = (ListView) contentView.findViewById(R.id.listview);
        RelativeLayout rl_cancel = (RelativeLayout) contentView.findViewById(R.id.rl_cancel);
        listview.setAdapter(new PolicyPopAdapter(data, getActivity()));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
                Sortbean sortbean1 = data.get(position);
                if (sortbean1 != null) {
                    ShareUtils.put("position_nandu", position);
                    // The numeric content is turned into text because initHttpUrl concatenates
                    // string fields.
                    selectNandu = sortbean1.content + "";
                    tv_nandu.setText(sortbean1.name);
                    initHttpUrl();
                    webview.loadUrl(httpUrl);
                }

                popupWindow2.dismiss();
            }
        });
        if (popupWindow2 == null) {
            popupWindow2 = new CustomPopupWindow(contentView,
                    ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, true);
        }
        //设置背景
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
            public void onClick(View view) {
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
     * Sort popup with fixed entries whose content values 0 to 2 become the sort parameter.
     */
    private void initPopup3() {
        KeyboardUtils.closeKeybord(et_search,this);
        final List<Sortbean> data = new ArrayList<>();
        Sortbean sortbean = new Sortbean("综合排序", Sortbean.SORT_SORT, 0);
        data.add(sortbean);
        Sortbean s = new Sortbean("最新优先", Sortbean.SORT_SORT, 1);
        data.add(s);
        s = new Sortbean("热门优先", Sortbean.SORT_SORT, 2);
        data.add(s);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_recycle, null);
        ListView listview = (ListView) contentView.findViewById(R.id.listview);
        RelativeLayout rl_cancel = (RelativeLayout) contentView.findViewById(R.id.rl_cancel);
        listview.setAdapter(new PolicyPopAdapter(data, getActivity()));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
                Sortbean sortbean1 = data.get(position);
                if (sortbean1 != null) {
                    ShareUtils.put("position_sort", position);
                    selectSort = sortbean1.content + "";
                    tv_sort.setText(sortbean1.name);
                    initHttpUrl();
                    webview.loadUrl(httpUrl);
                }

                popupWindow3.dismiss();
            }
        });
        if (popupWindow3 == null) {
            popupWindow3 = new CustomPopupWindow(contentView,
                    ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, true);
        }
        //设置背景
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
            public void onClick(View view) {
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
     * Two-level textbook picker. Views are inflated only when popupWindow4 is null; setMaterial
     * nulls it after a version is chosen, so the next opening builds fresh views.
     */
    private void initPopup4(){
        KeyboardUtils.closeKeybord(et_search,this);
        if (popupWindow4 == null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_material_select, null);
            rv_cotainer = view.findViewById(R.id.rv_cotainer);
            iv_close = view.findViewById(R.id.iv_close);
            tv_1 = view.findViewById(R.id.tv_1);
            line1 = view.findViewById(R.id.line1);
            tv_2 = view.findViewById(R.id.tv_2);
            line2 = view.findViewById(R.id.line2);
            popupWindow4 = new CustomPopupWindow(view,
                    ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, true);
        }
        rv_cotainer.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (adapter == null) {
            adapter = new MultiTypeAdapter();
        }
        if(materialViewBinder1 == null) {
            materialViewBinder1 = new MaterialViewBinder1();
        }
        if (materialViewBinder2 == null){
            materialViewBinder2 = new MaterialViewBinder2();
        }
        // Binders are registered on every opening; MultiTypeAdapter picks a binder by item class,
        // materials versus versions.
        adapter.register(Material3Bean.class, materialViewBinder1);
        adapter.register(Material3VersionBean.class,materialViewBinder2);
        if (items == null) {
            items = new Items();
        }
        rv_cotainer.setAdapter(adapter);
        // The level-one tab shows the chosen material name, or a prompt when none is chosen yet.
        if (!TextUtils.isEmpty(selectName1)){
            tv_1.setText(selectName1);
        }else {
            tv_1.setText("请选择");
        }
        // Restores the tab that was active when the popup last closed: dataType 2 reopens on the
        // versions list.
        if (dataType == 1) {
            initTV2(false);
        } else {
            initTV2(true);
        }
        initAdapterData();
        //设置背景
        popupWindow4.setBackgroundDrawable(new BitmapDrawable());
        // Dims the activity window to 0.8 while the picker is shown; the dismiss listener restores
        // full opacity.
        backgroundAlpha(0.8f);
        popupWindow4.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow4.dismiss();

            }
        });
        // Tapping the level-one tab goes back to the materials list without clearing the current
        // choices.
        tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dataType = 1;
                tv_1.setTextColor(getResources().getColor(R.color.blue));
                line1.setVisibility(View.VISIBLE);
                initTV2(false);
                initAdapterData();

            }
        });

        // Shown centered over the screen rather than dropped below the bar like the other popups.
        if (popupWindow4.isShowing()) {
            popupWindow4.dismiss();
        } else {
            popupWindow4.showAtLocation(ll_material, Gravity.CENTER, 0, 0);
        }


    }
    /**
     * Sets the window alpha attribute, where 0.0 is transparent and 1.0 opaque. Callers use 0.8
     * and 1.0.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow()
                .getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Passes the selected ids to both binders so the current rows can be marked. It then fills
     * items with the materials for level 1, or with the versions of materialList[selectIndex1] for
     * level 2. With no materials, items is left unchanged.
     */
    public void initAdapterData() {
        if (materialViewBinder1 != null) {
            materialViewBinder1.id = selectId1;
        }
        if (materialViewBinder2 != null) {
            materialViewBinder2.id = selectId2;
        }
        if (adapter != null && items != null && CommonUtils.checkList(materialList)) {
            if (dataType == 1) {
                items.clear();
                items.addAll(materialList);
            } else if (dataType == 2) {
                items.clear();
                // A material without versions leaves the level-two list empty.
                if (CommonUtils.checkList(materialList.get(selectIndex1).list)) {
                    items.addAll(materialList.get(selectIndex1).list);
                }
            }
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Finds positions by a linear scan, so the last matching id wins. If an id is not found, the
     * previous index is kept. Example: selectId1 8 among ids [5, 8, 9] gives selectIndex1 1, and
     * the version scan then runs over that material's list.
     */
    public void getMaterialIndex() {
        if (CommonUtils.checkList(materialList)) {
            for (int a = 0; a < materialList.size(); a++) {
                if (selectId1 == materialList.get(a).id) {
                    selectIndex1 = a;
                }
            }
            if ( CommonUtils.checkList(materialList.get(selectIndex1).list)){
                for (int a = 0; a < materialList.get(selectIndex1).list.size(); a++) {
                    if (selectId2 == materialList.get(selectIndex1).list.get(a).id) {
                        selectIndex2 = a;
                    }
                }
            }
        }
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onFail(String msg) {
        super.hideDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(msg);
        }
    }

    /**
     * 接收知识点选择结果（PointMapEvent）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePoint(PointMapEvent event) {
        if (event != null) {
            if (event.isSelectMap != null && event.isSelectMap.size() == 1) {
                isSelectMap = event.isSelectMap;
                for (Map.Entry<Integer, String> entry : event.isSelectMap.entrySet()) {
                    tv_point.setText(entry.getValue());
                    point_id = String.valueOf(entry.getKey());
                }
                if (CommonUtils.checkTeacherSubject(getActivity())) {
                    LoginBean.DataBean.UserBean userBean = CommonUtils.getSharedUserBean();
                    showDialog();
                    // The question-type answer arrives in onQuestionType, which resets the type
                    // filter and reloads the page a second time.
                    p.choice_question3(userBean.teacher.subject.get(0).id, point_id);
                    initHttpUrl();
                    webview.loadUrl(httpUrl);
                } else {
                    ToastUtils.showToast(getResources().getString(R.string.tip_subject));
                }
            } else if (event.isSelectMap != null && event.isSelectMap.size() == 0) {
                isSelectMap = new HashMap<>();
                point_id = "";
                ToastUtils.showToast("请选择知识点");
            }
        }
    }

    @Override
    public void onMaterials(List<Material3Bean> datas) {

        super.hideDialog();
        materialList = datas;
        initPopup4();
    }

    @Override
    public void onQuestionType(List<QuestionTypeBean> datas) {
        super.hideDialog();
        ShareUtils.put("position_type", 0);
        tv_type.setText("全部题型");
        if (CommonUtils.checkList(datas)) {
            questionTypeBeanList = datas;
            String tempIds = "";
            for (QuestionTypeBean bean : datas) {
                tempIds += bean.id + "%23";
            }
            selectType = tempIds.substring(0, tempIds.length() - 3);
            initHttpUrl();
            webview.loadUrl(httpUrl);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webview != null) {
            webview.destoryWebView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshWebView(RefreshWebViewEvent event){
        if (event != null){
            webview.reload();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setMaterial(MaterialEvent event){
        if (event != null){
            if (event.type == 1){
                dataType = 2;
                selectId1 = event.id;
                tv_1.setText(event.name);
                selectName1 = event.name;
                tv_1.setTextColor(getResources().getColor(R.color.black));
                line1.setVisibility(View.GONE);
                tv_2.setText("请选择");
                tv_2.setTextColor(getResources().getColor(R.color.blue));
                tv_2.setVisibility(View.VISIBLE);
                line2.setVisibility(View.VISIBLE);
                getMaterialIndex();
                initAdapterData();
            }else if (event.type == 2){
                selectId2 = event.id;
                selectName2 = event.name;
                tv_material.setText(selectName1+"  "+selectName2);
                // The URL is not rebuilt here; the new book_id takes effect on the next filter
                // change or search.
                materialVersionId = selectId2;
                tv_2.setText(selectName2);
                if (popupWindow4 != null && popupWindow4.isShowing()){
                    popupWindow4.dismiss();
                    popupWindow4 = null;
                }
            }
        }
    }
    /**
     * Switches tab styling. True shows the versions tab highlighted, with its stored name or a
     * prompt; false hides it and highlights the materials tab.
     */
    public void initTV2(boolean flag){
        if (flag) {
            if (TextUtils.isEmpty(selectName2)) {
                tv_2.setText("请选择");
            } else {
                tv_2.setText(selectName2);
            }
            tv_2.setTextColor(getResources().getColor(R.color.blue));
            tv_2.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);

            line1.setVisibility(View.GONE);
            tv_1.setTextColor(getResources().getColor(R.color.black));
        } else {
            tv_2.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);

            line1.setVisibility(View.VISIBLE);
            tv_1.setTextColor(getResources().getColor(R.color.blue));
        }
    }
}
