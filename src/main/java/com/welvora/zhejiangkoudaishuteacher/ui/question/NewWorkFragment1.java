/*
 * Drives a teacher's screen for picking homework questions, filtered either by knowledge point
 * (source 0) or by textbook chapter (source 1), with the results shown in an embedded web page.
 * Taps on the filter bars open popups or post EventBus events. The presenter's Listener callbacks
 * and the @Subscribe handlers update the filter fields, then initHttpUrl rebuilds the page address
 * and the webview loads it. Each mode keeps its own snapshot of keyword, point, type, difficulty
 * and sort, and switching modes saves one snapshot before restoring the other. The page calls back
 * into JavaScriptinterface to open the practice, video and image screens.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.question;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.welvora.zhejiangkoudaishuteacher.event.FragmentQuestionEvent;
import com.welvora.zhejiangkoudaishuteacher.event.MaterialEvent;
import com.welvora.zhejiangkoudaishuteacher.event.RefreshEvent;
import com.welvora.zhejiangkoudaishuteacher.event.RefreshWebViewEvent;
import com.welvora.zhejiangkoudaishuteacher.tbs.utils.X5WebView;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseAppFragment;
import com.welvora.zhejiangkoudaishuteacher.ui.ImageShowActivity;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.ExamVideoDetailH5UI;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.PraxisH5UI;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.KeyboardUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ShareUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;
import com.welvora.zhejiangkoudaishuteacher.views.CustomPopupWindow;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener and as the NewWorkP.Listener, so presenter results come back
 * through onMaterials, onQuestionType and onFail.
 */
public class NewWorkFragment1 extends BaseAppFragment implements View.OnClickListener, NewWorkP.Listener {

    @ViewInject(R.id.back)
    RelativeLayout back;

    @ViewInject(R.id.webview)
    X5WebView webview;


    @ViewInject(R.id.ll_point)
    LinearLayout ll_point;
    @ViewInject(R.id.ll_nandu)
    LinearLayout ll_nandu;
    @ViewInject(R.id.ll_type)
    LinearLayout ll_type;
    @ViewInject(R.id.ll_sort)
    LinearLayout ll_sort;

    @ViewInject(R.id.ll_material)
    LinearLayout ll_material;

    @ViewInject(R.id.line_book)
    RelativeLayout line_book;


    @ViewInject(R.id.tv_point)
    TextView tv_point;
    @ViewInject(R.id.tv_nandu)
    TextView tv_nandu;
    @ViewInject(R.id.tv_sort)
    TextView tv_sort;


    @ViewInject(R.id.tv_type)
    TextView tv_type;
    @ViewInject(R.id.tv_material)
    TextView tv_material;

    @ViewInject(R.id.iv_nandu)
    ImageView iv_nandu;
    @ViewInject(R.id.iv_type)
    ImageView iv_type;
    @ViewInject(R.id.iv_sort)
    ImageView iv_sort;


    @ViewInject(R.id.line)
    View line;

    /**
     * Presenter created in setControlBasis; the showDialog calls before its requests are matched
     * by hideDialog in the Listener callbacks.
     */
    NewWorkP p;
    OptionsPickerView op;
    /**
     * Live filter values that initHttpUrl puts into the query string; they belong to whichever
     * mode source currently names.
     */
    String keyWord = "";
    /**
     * Empty until onQuestionType fills it, and changeUIModel only loads the page once this is
     * non-empty. It holds ids already joined with "%23", so it is placed in the URL without
     * further encoding.
     */
    String selectType = "";
    /**
     * "0" is the value of the "all difficulties" entry in initPopup2, and "0" for selectSort is
     * the "comprehensive" entry in initPopup3.
     */
    String selectNandu = "0";
    String selectSort = "0";


    @ViewInject(R.id.et_search)
    EditText et_search;

    /**
     * Last URL built by initHttpUrl; every reload reads it right after rebuilding it.
     */
    String httpUrl;
    /**
     * Question types from the most recent onQuestionType; initPopup1 builds its options from this
     * list.
     */
    List<QuestionTypeBean> questionTypeBeanList = new ArrayList<>();

    int subjectId;
    int materialId;
    /**
     * Book version picked in the material popup; it is sent as book_id only in chapter mode, and
     * ll_point refuses chapter selection while it is 0.
     */
    int materialVersionId;//版本id
    int point_id;
    PraxisParams params;
    /**
     * Holds the single selected point or chapter as id to label; it travels out in
     * FragmentQuestionEvent and comes back through the update handlers.
     */
    HashMap<Integer, String> isSelectMap = new HashMap<>();

    int source = 0;//0:知识点，1：章节

    /**
     * Set to 1 by allowChange and by the dialog confirm, and reset to 0 each time initHttpUrl
     * builds a URL.
     */
    int clearflag = 0;

    /**
     * Set only by the dialog confirm; it makes the next changeUIModel hide the results instead of
     * showing them, and changeUIModel clears it again.
     */
    boolean isInit = false;


    /**
     * Snapshot of the knowledge-point mode, written by initSourceData when leaving that mode and
     * read back by setSourceData when returning. The default names match the first entry of each
     * popup.
     */
    String pointKeyWord = "";
    int pointPoint_Id;
    String pointPoint_Name = "";
    String pointSelectType = "";
    String pointSelectTypeName = "全部题型";
    int pointSelectTypePosititon;
    String pointSelectNandu = "0";
    String pointSelectNanduName = "全部难度";
    int pointSelectNanduPosititon;
    String pointSelectSort = "0";
    String pointSelectSortName = "综合排序";
    int pointSelectSortPosititon;


    /**
     * Snapshot of the chapter mode; unlike the point snapshot it also keeps the book version id
     * and label.
     */
    String chapterKeyWord = "";
    int chapterPoint_Id;
    String chapterPoint_Name = "";
    int chapterMaterialVersionId;//版本id
    String chapterMaterialVersionName = "";
    String chapterSelectType = "";
    String chapterSelectTypeName = "全部题型";
    int chapterSelectTypePosititon;
    String chapterSelectNandu = "0";
    String chapterSelectNanduName = "全部难度";
    int chapterSelectNanduPosititon;
    String chapterSelectSort = "0";
    String chapterSelectSortName = "综合排序";
    int chapterSelectSortPosititon;
    @ViewInject(R.id.tv_select_chapter)
    TextView tv_select_chapter;
    @ViewInject(R.id.tv_select_point)
    TextView tv_select_point;

    @ViewInject(R.id.tv_point_title)
    TextView tv_point_title;
    @ViewInject(R.id.ll_show)
    LinearLayout ll_show;


    /**
     * Popups 1 to 3 are kept once created; popup 4 is set back to null after a version is picked,
     * so its layout is inflated again on the next opening.
     */
    CustomPopupWindow popupWindow1;
    CustomPopupWindow popupWindow2;
    CustomPopupWindow popupWindow3;
    CustomPopupWindow popupWindow4;

    AlertDialog alertDialog;

    /**
     * Tab of the material popup: 1 lists the materials, 2 lists the versions of the material at
     * selectIndex1.
     */
    int dataType = 1;
    RecyclerView rv_cotainer;
    ImageView iv_close;
    TextView tv_1;
    View line1;
    TextView tv_2;
    View line2;
    MultiTypeAdapter adapter;
    Items items;
    MaterialViewBinder1 materialViewBinder1;
    MaterialViewBinder2 materialViewBinder2;
    /**
     * Ids picked on the two tabs; getMaterialIndex turns them into positions in materialList.
     */
    int selectId1;
    int selectId2;
    List<Material3Bean> materialList;


    int selectIndex1 = 0;
    int selectIndex2 = 0;
    String selectName1 = "";
    String selectName2 = "";

    /**
     * Stores the inflated layout in the inherited view field, which initPopup4 later uses as the
     * anchor for showAtLocation.
     */
    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.activity_new_praxis1, container, false);
    }

    @Override
    protected void setControlBasis() {

        // Runs with source 0 and an empty selectType, so it only sets up the point-mode views and
        // does not load the page yet.
        changeUIModel();
        ll_nandu.setOnClickListener(this);
        ll_type.setOnClickListener(this);
        ll_sort.setOnClickListener(this);
        ll_point.setOnClickListener(this);
        ll_material.setOnClickListener(this);
        back.setOnClickListener(this);
        tv_select_point.setOnClickListener(this);
        tv_select_chapter.setOnClickListener(this);
        // Resets the stored popup positions so that the first mode snapshot starts from the first
        // option of each list.
        ShareUtils.put("position_type", 0);
        ShareUtils.put("position_nandu", 0);
        ShareUtils.put("position_sort", 0);

        // The presenter and the JavaScript bridge are set up after changeUIModel; that first call
        // loads no page.
        p = new NewWorkP(this);
        initWebView();


        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the keyboard's search action is handled; returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(((Activity) et_search.getContext()).getCurrentFocus().getWindowToken(), 0);
                    }

                    // A blank or whitespace-only entry sets keyWord to "", which rebuilds the URL
                    // with no keyword filter.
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

                    flag = true;
                }
                return flag;
            }
        });

    }


    @Override
    protected void prepareData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                getActivity().finish();
                break;
            case R.id.tv_select_point:
                // initSourceData must run before allowChange, because it saves into the snapshot
                // chosen by the old value of source.
                if (source != 0) {
                    initSourceData();
                    allowChange(0);
                }
                break;
            case R.id.tv_select_chapter:
                if (source != 1) {
                    initSourceData();
                    allowChange(1);
                }
                break;
            case R.id.ll_material:
                if (CommonUtils.checkTeacherSubject(getActivity())) {
                    LoginBean.DataBean.UserBean bean = CommonUtils.getSharedUserBean();
                    super.showDialog();
                    // Only the first subject of the teacher is used; the reply arrives in
                    // onMaterials or onFail.
                    p.selectversionandbooks(bean.teacher.subject.get(0).id);

                } else {
                    ToastUtils.showToast(getResources().getString(R.string.tip_subject));
                }
                break;
            case R.id.ll_point:
                if (CommonUtils.checkTeacherSubject(getActivity())) {
                    LoginBean.DataBean.UserBean bean = CommonUtils.getSharedUserBean();
                    subjectId = bean.teacher.subject.get(0).id;

                    tv_material.getText().toString().trim();
                    // Posts to the point or chapter picker with fragment position 1 for chapters
                    // and 2 for points. Chapters need a chosen book version, while points are
                    // looked up by subject only.
                    if (source == 1) {
                        if (materialVersionId > 0) {
                            EventBus.getDefault().post(new FragmentQuestionEvent(subjectId, materialVersionId, 1, isSelectMap));
                        } else {
                            ToastUtils.showToast(getResources().getString(R.string.tip_material));
                        }
                    } else if (source == 0) {
                        EventBus.getDefault().post(new FragmentQuestionEvent(subjectId, materialVersionId, 2, isSelectMap));
                    }
                } else {
                    ToastUtils.showToast(getResources().getString(R.string.tip_subject));
                }
                break;
            case R.id.ll_type:
                initPopup1(questionTypeBeanList);
                break;

            case R.id.ll_nandu:
                initPopup2();
                break;
            case R.id.ll_sort:
                initPopup3();
                break;
            default:
                break;
        }
    }

    /**
     * Copies the visible filters and stored popup positions into the snapshot of the mode being
     * left; nothing is copied when source is neither 0 nor 1.
     */
    public void initSourceData() {
        if (source == 0) {
            pointKeyWord = et_search.getText().toString();
            pointPoint_Id = point_id;
            pointPoint_Name = tv_point.getText().toString();
            pointSelectType = selectType;
            pointSelectTypeName = tv_type.getText().toString();
            pointSelectTypePosititon = ShareUtils.getInt("position_type", 0);
            pointSelectNandu = selectNandu;
            pointSelectNanduName = tv_nandu.getText().toString();
            pointSelectNanduPosititon = ShareUtils.getInt("position_nandu", 0);
            pointSelectSort = selectSort;
            pointSelectSortName = tv_sort.getText().toString();
            pointSelectSortPosititon = ShareUtils.getInt("position_sort", 0);
        } else if (source == 1) {
            chapterKeyWord = et_search.getText().toString();
            chapterPoint_Id = point_id;
            chapterPoint_Name = tv_point.getText().toString();
            chapterMaterialVersionId = materialVersionId;
            chapterMaterialVersionName = tv_material.getText().toString();
            chapterSelectType = selectType;
            chapterSelectTypeName = tv_type.getText().toString();
            chapterSelectTypePosititon = ShareUtils.getInt("position_type", 0);
            chapterSelectNandu = selectNandu;
            chapterSelectNanduName = tv_nandu.getText().toString();
            chapterSelectNanduPosititon = ShareUtils.getInt("position_nandu", 0);
            chapterSelectSort = selectSort;
            chapterSelectSortName = tv_sort.getText().toString();
            chapterSelectSortPosititon = ShareUtils.getInt("position_sort", 0);
        }

    }


    /**
     * Restores the snapshot of the mode being entered into the fields, the labels and the stored
     * popup positions. isSelectMap is rebuilt with the restored point as its only entry, even when
     * that entry is id 0 with an empty label.
     */
    public void setSourceData() {
        if (source == 1) {
            keyWord = chapterKeyWord;
            et_search.setText(keyWord);
            materialVersionId = chapterMaterialVersionId;
            tv_material.setText(chapterMaterialVersionName);
            tv_point.setText(chapterPoint_Name);
            point_id = chapterPoint_Id;
            tv_type.setText(chapterSelectTypeName);
            selectType = chapterSelectType;
            ShareUtils.put("position_type", chapterSelectTypePosititon);
            tv_nandu.setText(chapterSelectNanduName);
            selectNandu = chapterSelectNandu;
            ShareUtils.put("position_nandu", chapterSelectNanduPosititon);
            tv_sort.setText(chapterSelectSortName);
            selectSort = chapterSelectSort;
            ShareUtils.put("position_sort", chapterSelectSortPosititon);
            isSelectMap.clear();
            isSelectMap.put(point_id, chapterPoint_Name);
        } else if (source == 0) {
            keyWord = pointKeyWord;
            et_search.setText(keyWord);
            // Point mode has no book version, so both the id and its label are cleared.
            materialVersionId = 0;
            tv_material.setText("");
            tv_point.setText(pointPoint_Name);
            point_id = pointPoint_Id;
            tv_type.setText(pointSelectTypeName);
            selectType = pointSelectType;
            ShareUtils.put("position_type", pointSelectTypePosititon);
            tv_nandu.setText(pointSelectNanduName);
            selectNandu = pointSelectNandu;
            ShareUtils.put("position_nandu", pointSelectNanduPosititon);
            tv_sort.setText(pointSelectSortName);
            selectSort = pointSelectSort;
            ShareUtils.put("position_sort", pointSelectSortPosititon);
            isSelectMap.clear();
            isSelectMap.put(point_id, pointPoint_Name);

        }
    }


    /**
     * Rebuilds the screen for the current source: the segmented control, the material row, the
     * point title, then the visibility of the results. Results stay hidden until the mode has a
     * chosen point name, or are always hidden right after a confirmed dialog switch. Finally the
     * mode snapshot is restored and the page is reloaded if question types are known.
     */
    public void changeUIModel() {
        setModelView();
        if (source == 0) {
            ll_material.setVisibility(View.GONE);
            line_book.setVisibility(View.GONE);
            tv_point_title.setText("知识点");
        } else if (source == 1) {
            ll_material.setVisibility(View.VISIBLE);
            line_book.setVisibility(View.VISIBLE);
            tv_point_title.setText("章节");
        }
        if (!isInit) {
            if (source == 0) {
                if (TextUtils.isEmpty(pointPoint_Name)) {
                    ll_show.setVisibility(View.GONE);
                    webview.setVisibility(View.GONE);
                } else {
                    ll_show.setVisibility(View.VISIBLE);
                    webview.setVisibility(View.VISIBLE);
                }
            } else if (source == 1) {
                if (TextUtils.isEmpty(chapterPoint_Name)) {
                    ll_show.setVisibility(View.GONE);
                    webview.setVisibility(View.GONE);
                } else {
                    ll_show.setVisibility(View.VISIBLE);
                    webview.setVisibility(View.VISIBLE);
                }
            }
        } else {
            webview.setVisibility(View.GONE);
            ll_show.setVisibility(View.GONE);
            isInit = false;
        }

        // setSourceData runs after the visibility checks, which read the snapshot names rather
        // than the live labels.
        setSourceData();
        if (!TextUtils.isEmpty(selectType)) {
            initHttpUrl();
            webview.loadUrl(httpUrl);
        }

    }


    /**
     * Both modes call the same page; chapter mode adds book_id, and source=1 is sent in either
     * case. For example, point mode with keyword "", subject 5, point 12, type "4%237", difficulty
     * 0 and sort 0 gives
     * "...choose-assignment.htm?keyword=&class_id=5&point_id=12&question_type_id=4%237&difficulty=0&sort=0&source=1".
     */
    public void initHttpUrl() {
        if (source == 1) {
            // Only the keyword goes through Uri.encode; a space in it becomes %20, while the
            // question type string is already percent-encoded.
            httpUrl = MyApplication.http_dev + "h5/choose-assignment.htm?keyword=" + Uri.encode(keyWord) + "&class_id=" + subjectId + ""
                    + "&point_id=" + point_id + "&book_id=" + materialVersionId
                    + "&question_type_id=" + selectType + "&difficulty=" + selectNandu
                    + "&sort=" + selectSort + "&source=1";
        } else if (source == 0) {
            httpUrl = MyApplication.http_dev + "h5/choose-assignment.htm?keyword=" + Uri.encode(keyWord) + "&class_id=" + subjectId + ""
                    + "&point_id=" + point_id
                    + "&question_type_id=" + selectType + "&difficulty=" + selectNandu
                    + "&sort=" + selectSort + "&source=1";
        }
        clearflag = 0;
    }

    public void initWebView() {
        // The page sees this object as window.android and can call its @JavascriptInterface
        // methods.
        webview.addJavascriptInterface(new JavaScriptinterface(), "android");//参数1，原生类，参数2，js方法中的别名
    }


    /**
     * Splits the cookie string stored under "cookie" on ';' and sets each piece for the url, after
     * removing the session cookies. Before Lollipop the CookieSyncManager must exist before
     * CookieManager is used and must sync afterwards; newer versions flush instead.
     */
    public void synCookies(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String cookie = ShareUtils.getString("cookie");

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(getActivity());
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        String[] cookiesList = cookie.split(";");
        for (int j = 0; j < cookiesList.length; j++) {
            cookieManager.setCookie(url, cookiesList[j]);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
        cookieManager.getCookie(url);
    }

    /**
     * Clears every WebView cookie and syncs through CookieSyncManager.
     */
    private void removeCookie(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }


    /**
     * Shows the question-type popup. Its first option, "all types", carries every type id joined
     * by "%23"; the options after it carry one id each. For example, types 4 and 7 give
     * "4%237%23", and cutting the last three characters leaves "4%237".
     */
    private void initPopup1(final List<QuestionTypeBean> list) {

        if (CommonUtils.checkList(list)) {
            String tempIds = "";
            for (QuestionTypeBean bean : list) {
                tempIds += bean.id + "%23";
            }
            final String ids = tempIds.substring(0, tempIds.length() - 3);

            final List<Sortbean> data = new ArrayList<Sortbean>();
            Sortbean sortbean0 = new Sortbean("全部题型", Sortbean.SORT_TYPE, -1, ids);
            data.add(sortbean0);
            KeyboardUtils.closeKeybord(et_search, getActivity());
            Sortbean sortbean1 = null;
            if (CommonUtils.checkList(list)) {
                for (QuestionTypeBean bean : list) {
                    sortbean1 = new Sortbean(bean.name, Sortbean.SORT_TYPE, bean.question_type_flag, bean.id + "");
                    data.add(sortbean1);
                }
            }
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_recycle, null);
            ListView listview = (ListView) view.findViewById(R.id.listview);
            RelativeLayout rl_cancel = (RelativeLayout) view.findViewById(R.id.rl_cancel);
            listview.setAdapter(new PolicyPopAdapter(data, getActivity()));
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Sortbean bean = null;
                    // The position is stored as the popup position, so initSourceData can save it
                    // for the current mode.
                    bean = data.get(position);
                    if (bean != null) {
                        ShareUtils.put("position_type", position);
                        selectType = bean.id;
                        tv_type.setText(bean.name);
                        initHttpUrl();
                        webview.loadUrl(httpUrl);
                    }
                    popupWindow1.dismiss();

                }
            });

            // The same popup is reused, but its content view is replaced each time because the
            // type list can differ between calls.
            if (popupWindow1 == null) {
                popupWindow1 = new CustomPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            } else {
                popupWindow1.setContentView(view);
            }

            popupWindow1.setBackgroundDrawable(new BitmapDrawable());
            // Closing the popup, by picking an item or by cancelling, restores the grey label and
            // the down arrow.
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

            // A tap while the popup is open closes it; otherwise it drops below the line divider
            // with a blue label and an up arrow.
            if (popupWindow1.isShowing()) {
                popupWindow1.dismiss();
            } else {
                popupWindow1.showAsDropDown(line);
                tv_type.setTextColor(getResources().getColor(R.color.blue));
                iv_type.setImageResource(R.mipmap.shang);
            }
        } else {
            ToastUtils.showToast("没有题目类型数据");
        }

    }

    /**
     * Difficulty popup with fixed values 0 to 3, where 0 means all. A pick stores the value as a
     * string in selectNandu and reloads the page.
     */
    private void initPopup2() {
        KeyboardUtils.closeKeybord(et_search, getActivity());

        final List<Sortbean> list = new ArrayList<Sortbean>();
        Sortbean sortbean0 = new Sortbean("全部难度", Sortbean.SORT_NANDU, 0);
        list.add(sortbean0);

        Sortbean sortbean1 = new Sortbean("简单", Sortbean.SORT_NANDU, 1);
        list.add(sortbean1);

        Sortbean sortbean2 = new Sortbean("中等", Sortbean.SORT_NANDU, 2);
        list.add(sortbean2);

        Sortbean sortbean3 = new Sortbean("困难", Sortbean.SORT_NANDU, 3);
        list.add(sortbean3);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_recycle, null);
        ListView listview = (ListView) view.findViewById(R.id.listview);
        RelativeLayout rl_cancel = (RelativeLayout) view.findViewById(R.id.rl_cancel);
        listview.setAdapter(new PolicyPopAdapter(list, getActivity()));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Sortbean bean = null;

                bean = list.get(position);
                if (bean != null) {
                    ShareUtils.put("position_nandu", position);
                    selectNandu = bean.content + "";
                    tv_nandu.setText(bean.name);
                    initHttpUrl();
                    webview.loadUrl(httpUrl);
                }
                popupWindow2.dismiss();

            }
        });

        // The popup keeps the view inflated on its first call; since the four options never
        // change, that view's item and cancel listeners still apply.
        if (popupWindow2 == null) {
            popupWindow2 = new CustomPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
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
     * Sort popup with fixed values: 0 comprehensive, 1 newest first, 2 most popular. It works the
     * same way as the difficulty popup.
     */
    private void initPopup3() {
        KeyboardUtils.closeKeybord(et_search, getActivity());
        final List<Sortbean> list = new ArrayList<Sortbean>();
        Sortbean sortbean0 = new Sortbean("综合排序", Sortbean.SORT_SORT, 0);
        list.add(sortbean0);

        Sortbean sortbean1 = new Sortbean("最新优先", Sortbean.SORT_SORT, 1);
        list.add(sortbean1);

        Sortbean sortbean2 = new Sortbean("热门优先", Sortbean.SORT_SORT, 2);
        list.add(sortbean2);


        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_recycle, null);
        ListView listview = (ListView) view.findViewById(R.id.listview);
        RelativeLayout rl_cancel = (RelativeLayout) view.findViewById(R.id.rl_cancel);
        listview.setAdapter(new PolicyPopAdapter(list, getActivity()));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Sortbean bean = null;

                bean = list.get(position);
                if (bean != null) {
                    ShareUtils.put("position_sort", position);
                    selectSort = bean.content + "";
                    tv_sort.setText(bean.name);
                    initHttpUrl();
                    webview.loadUrl(httpUrl);
                }
                popupWindow3.dismiss();

            }
        });

        if (popupWindow3 == null) {
            popupWindow3 = new CustomPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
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
     * Centered two-tab picker for material and then version. The header views are looked up only
     * when the popup is inflated, because setMaterial sets popupWindow4 to null after a version
     * pick. The tab shown depends on dataType, so reopening after a material pick returns to the
     * version tab.
     */
    private void initPopup4() {
        KeyboardUtils.closeKeybord(et_search, getActivity());
        if (popupWindow4 == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_material_select, null);
            rv_cotainer = (RecyclerView) view.findViewById(R.id.rv_cotainer);
            iv_close = (ImageView) view.findViewById(R.id.iv_close);
            tv_1 = (TextView) view.findViewById(R.id.tv_1);
            line1 = view.findViewById(R.id.line1);
            tv_2 = (TextView) view.findViewById(R.id.tv_2);
            line2 = view.findViewById(R.id.line2);
            popupWindow4 = new CustomPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        rv_cotainer.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (adapter == null) {
            adapter = new MultiTypeAdapter();
        }
        if (materialViewBinder1 == null) {
            materialViewBinder1 = new MaterialViewBinder1();
        }
        if (materialViewBinder2 == null) {
            materialViewBinder2 = new MaterialViewBinder2();
        }
        // Material3Bean rows use the first binder and Material3VersionBean rows use the second, so
        // items can hold either level.
        adapter.register(Material3Bean.class, materialViewBinder1);
        adapter.register(Material3VersionBean.class, materialViewBinder2);
        if (items == null) {
            items = new Items();
        }
        rv_cotainer.setAdapter(adapter);

        if (!TextUtils.isEmpty(selectName1)) {
            tv_1.setText(selectName1);
        } else {
            tv_1.setText("请选择");
        }

        if (dataType == 1) {
            initTV2(false);
        } else {
            initTV2(true);
        }


        initAdapterData();

        popupWindow4.setBackgroundDrawable(new BitmapDrawable());
        // The activity window is dimmed to 0.8 while the picker is open and set back to 1 when it
        // is dismissed.
        backgroundAlpha(0.8f);
        popupWindow4.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow4.dismiss();
            }
        });

        // Tapping the first tab always goes back to the material list, keeping the earlier picks
        // in selectId1 and selectId2.
        tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataType = 1;
                tv_1.setTextColor(getResources().getColor(R.color.blue));
                line1.setVisibility(View.VISIBLE);
                initTV2(false);
                initAdapterData();
            }
        });


        if (popupWindow4.isShowing()) {
            popupWindow4.dismiss();
        } else {
            // The view here is the fragment's root layout field, because the freshly inflated view
            // is scoped to the block above.
            popupWindow4.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }


    /**
     * Changes the alpha of the whole activity window, from 0.0 (clear) to 1.0 (opaque).
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Copies the picked ids into the binders' id fields, then fills items with either the whole
     * material list or the versions of the material at selectIndex1. If materialList fails the
     * check, items keep their old contents.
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
                if (CommonUtils.checkList(materialList.get(selectIndex1).list)) {
                    items.addAll(materialList.get(selectIndex1).list);
                }
            }
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Linear search from picked ids to list positions; the last match wins. If no id matches, the
     * index keeps its previous value. For example, with material ids [3, 9] and selectId1 9,
     * selectIndex1 becomes 1.
     */
    public void getMaterialIndex() {
        if (CommonUtils.checkList(materialList)) {
            for (int i = 0; i < materialList.size(); i++) {
                if (selectId1 == materialList.get(i).id) {
                    selectIndex1 = i;
                }
            }

            if (CommonUtils.checkList(materialList.get(selectIndex1).list)) {
                for (int i = 0; i < materialList.get(selectIndex1).list.size(); i++) {
                    if (selectId2 == materialList.get(selectIndex1).list.get(i).id) {
                        selectIndex2 = i;
                    }
                }
            }

        }
    }


    /**
     * Calls prepareData, which does nothing in this fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(RefreshEvent event) {
        if (event != null) {
            prepareData();
        }
    }


    /**
     * Reply to selectversionandbooks: it stores the tree and opens the picker. The point label is
     * cleared because a chapter belongs to a book.
     */
    @Override
    public void onMaterials(List<Material3Bean> list) {
        super.hideDialog();
        materialList = list;
        initPopup4();

        tv_point.setText("");
    }


    /**
     * Reply to choice_question3: it resets the type filter to "all types" and sets selectType to
     * every returned id joined by "%23", mirrored into the current mode's snapshot. Then the
     * results are shown and reloaded. For an empty or failed list, selectType keeps its earlier
     * value.
     */
    @Override
    public void onQuestionType(List<QuestionTypeBean> list) {
        super.hideDialog();
        ShareUtils.put("position_type", 0);
        tv_type.setText("全部题型");
        if (CommonUtils.checkList(list)) {
            questionTypeBeanList = list;
            String s = "";
            for (QuestionTypeBean bean : list) {
                s += bean.id + "%23";
            }

            if (source == 0) {
                pointSelectType = s.substring(0, s.length() - 3);
                selectType = s.substring(0, s.length() - 3);
            } else if (source == 1) {
                chapterSelectType = s.substring(0, s.length() - 3);
                selectType = s.substring(0, s.length() - 3);
            }

        }
        webview.setVisibility(View.VISIBLE);
        ll_show.setVisibility(View.VISIBLE);
        initHttpUrl();
        webview.loadUrl(httpUrl);
    }

    /**
     * Closes the loading dialog opened before the request; empty messages are not shown.
     */
    @Override
    public void onFail(String message) {
        super.hideDialog();
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToast(message);
        }
    }


    /**
     * Accepts only a map with exactly one entry, so the loop reads that single point. It requests
     * question types for the point and loads the page at once with the current type filter;
     * onQuestionType reloads it when the types arrive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePoint(PointMapEvent event) {
        if (event != null) {
            if (event.isSelectMap != null && event.isSelectMap.size() == 1) {
                isSelectMap = event.isSelectMap;

                for (Map.Entry<Integer, String> entry : event.isSelectMap.entrySet()) {
                    tv_point.setText(entry.getValue());
                    point_id = entry.getKey();
                }

                if (CommonUtils.checkTeacherSubject(getActivity())) {
                    LoginBean.DataBean.UserBean bean = CommonUtils.getSharedUserBean();
                    super.showDialog();
                    p.choice_question3(bean.teacher.subject.get(0).id, 1, point_id + "", 1);
                    initHttpUrl();
                    webview.loadUrl(httpUrl);
                } else {
                    ToastUtils.showToast(getResources().getString(R.string.tip_subject));
                }

            } else if (event.isSelectMap != null && event.isSelectMap.size() == 0) {
                isSelectMap = new HashMap<>();
                ToastUtils.showToast("请选择章节");
            }
        }
    }


    /**
     * Acts only on events with fragment position 0. The events this fragment posts from onClick
     * carry 1 or 2, so this branch does not act on them. Unlike the PointMapEvent handler, it
     * waits for onQuestionType before loading the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePoint(FragmentQuestionEvent event) {
        KeyboardUtils.hintKeyboard(getActivity());
        if (event != null && event.fragmentPostion == 0) {
            if (event.isSelectPointMap != null && event.isSelectPointMap.size() == 1) {
                isSelectMap = event.isSelectPointMap;
                for (Map.Entry<Integer, String> entry : event.isSelectPointMap.entrySet()) {
                    tv_point.setText(entry.getValue());
                    point_id = entry.getKey();
                }

                if (CommonUtils.checkTeacherSubject(getActivity())) {
                    LoginBean.DataBean.UserBean bean = CommonUtils.getSharedUserBean();
                    super.showDialog();
                    p.choice_question3(bean.teacher.subject.get(0).id, 1, point_id + "", 1);
                } else {
                    ToastUtils.showToast(getResources().getString(R.string.tip_subject));
                }

            } else if (event.isSelectPointMap != null && event.isSelectPointMap.size() == 0) {
                isSelectMap = new HashMap<>();
            }
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webview != null) {
            webview.destoryWebView();
        }
    }


    /**
     * Reloads whatever page the webview currently shows, without rebuilding the URL.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshWebView(RefreshWebViewEvent event) {
        if (event != null) {
            webview.reload();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setMaterial(MaterialEvent event) {
        if (event != null) {
            // Type 1 is a material pick: it switches the picker to the version tab, shows the
            // material name in the first tab, and lists that material's versions.
            if (event.type == 1) {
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
            } else if (event.type == 2) {
                selectId2 = event.id;
                selectName2 = event.name;
                tv_material.setText(selectName1 + "  " + selectName2);
                int oldVersionId = materialVersionId;
                materialVersionId = selectId2;
                tv_2.setText(selectName2);
                if (popupWindow4 != null && popupWindow4.isShowing()) {
                    popupWindow4.dismiss();
                    popupWindow4 = null;
                }
                // In chapter mode a new version makes the chosen chapter stale, so its label and
                // the results are hidden. The comparison is against the version in use before this pick.
                if (source == 1 && oldVersionId != materialVersionId) {
                    tv_point.setText("");
                    point_id = 0;
                    isSelectMap = new HashMap<>();
                    webview.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * true shows the second tab as active, labelled with the picked version or a prompt; false
     * hides it and makes the first tab active.
     */
    public void initTV2(boolean flag) {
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


    /**
     * Switches mode without confirmation; the caller must have saved the old mode with
     * initSourceData first.
     */
    public void allowChange(int type) {
        clearflag = 1;
        source = type;
        changeUIModel();


    }


    /**
     * Asks for confirmation before switching mode; on confirm, isInit makes changeUIModel hide the
     * results of the new mode. The dialog is created once and reused.
     */
    public void initDialog(final int type) {
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(getActivity(), R.style.dialog).create();
        }

        alertDialog.show();
        // The custom layout is set after show() so that it replaces the content the AlertDialog
        // installs when it is first shown. Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog use the
        // soft keyboard.
        alertDialog.getWindow().setContentView(R.layout.dialog_question_model);
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        TextView tv_title = (TextView) alertDialog.getWindow().findViewById(R.id.tv_title);


        tv_title.setText("切换选题将清空已选题目，确定切换选题吗?");


        alertDialog.getWindow().findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearflag = 1;
                source = type;
                isInit = true;
                alertDialog.dismiss();
                changeUIModel();

            }
        });

        alertDialog.getWindow().findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }


    /**
     * Colors the two-part switch: the active side gets the filled blue background and white text,
     * the other side gets the outline style and blue text.
     */
    public void setModelView() {
        if (source == 0) {
            tv_select_point.setBackgroundResource(R.drawable.background_blue5_radio_left);
            tv_select_point.setTextColor(getActivity().getResources().getColor(R.color.white));
            tv_select_chapter.setBackgroundResource(R.drawable.background_blue2_radio_right);
            tv_select_chapter.setTextColor(getActivity().getResources().getColor(R.color.blue));
        } else if (source == 1) {
            tv_select_point.setBackgroundResource(R.drawable.background_blue2_radio_left);
            tv_select_point.setTextColor(getActivity().getResources().getColor(R.color.blue));
            tv_select_chapter.setBackgroundResource(R.drawable.background_blue5_radio_right);
            tv_select_chapter.setTextColor(getActivity().getResources().getColor(R.color.white));
        }
    }

    /**
     * Bridge for page JavaScript. These methods are invoked from the WebView's JavaScript thread
     * rather than the main thread, and each one does nothing when given an empty string.
     */
    public class JavaScriptinterface {

        @JavascriptInterface
        public void seleNum(String data) {
            if (!TextUtils.isEmpty(data)) {
                Integer[] questionArray = new Gson().fromJson(data, Integer[].class);
                ShareUtils.put("questionArray", new Gson().toJson(questionArray));
                Intent intent = new Intent(getActivity(), PraxisH5UI.class);
                // The practice screen receives the subject id as materialId, along with the
                // current book version.
                materialId = subjectId;
                intent.putExtra("materialId", materialId);
                intent.putExtra("materialVersionId", materialVersionId);

                SelectExamQuestion question = CommonUtils.getSelectExamQuestion();
                if (question == null) {
                    question = new SelectExamQuestion();
                }
                question.name = tv_point.getText().toString();
                question.num = questionArray.length;
                ShareUtils.put("SelectExamQuestion", new Gson().toJson(question));
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void gotoDetail(String data) {
            if (!TextUtils.isEmpty(data)) {
                Intent intent = new Intent(getActivity(), ExamVideoDetailH5UI.class);
                intent.putExtra("url", MyApplication.http_dev + data);
                intent.putExtra("model", 1);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void viewImage(String imgData) {
            if (!TextUtils.isEmpty(imgData)) {
                ImageListBean imageListBean = new Gson().fromJson(imgData, ImageListBean.class);
                Intent intent = new Intent(getActivity(), ImageShowActivity.class);
                ArrayList<String> urls = new ArrayList<>();
                if (imageListBean.imgUrl != null && imageListBean.imgUrl.length > 0) {
                    for (int i = 0; i < imageListBean.imgUrl.length; i++) {
                        urls.add(imageListBean.imgUrl[i]);
                    }
                    intent.putExtra("urls", urls);
                    if (imageListBean.page <= urls.size()) {
                        intent.putExtra("index", imageListBean.page - 1);
                    } else {
                        intent.putExtra("index", 0);
                    }
                    startActivity(intent);
                }

            }
        }
    }
}
