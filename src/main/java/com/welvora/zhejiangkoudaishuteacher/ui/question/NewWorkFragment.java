/*
 * Lets a teacher filter questions either by knowledge point (source 0) or by textbook chapter
 * (source 1), and shows the matching questions in an embedded web page whose URL carries every
 * filter. Each mode keeps its own saved set of filter fields: initSourceData copies the live
 * fields into the set of the mode being left, and setSourceData copies the target mode's set back
 * into the live fields and the views. The search box, the type, difficulty and sort popups, the
 * point or chapter picker reached through EventBus events, and a two-level book picker popup all
 * change the live fields, and most of these changes rebuild httpUrl through initHttpUrl and reload
 * the page. NewWorkP answers through the Listener callbacks onMaterials and onQuestionType. The
 * page calls back through a JavaScript bridge to open the picked questions, a detail page or an
 * image viewer. The list position picked in each of the three filter popups is kept in ShareUtils
 * under position_type, position_nandu and position_sort.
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

import butterknife.BindView;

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
 * Acts as the click listener for the filter bar and the mode toggle, and as the presenter's
 * Listener, so book and question type results come back to this class.
 */
public class NewWorkFragment extends BaseAppFragment implements View.OnClickListener, NewWorkP.Listener {

    @BindView(R.id.tv_point)
    TextView tv_point;
    @BindView(R.id.tv_nandu)
    TextView tv_nandu;
    @BindView(R.id.iv_nandu)
    ImageView iv_nandu;
    @BindView(R.id.ll_nandu)
    LinearLayout ll_nandu;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.iv_type)
    ImageView iv_type;
    @BindView(R.id.ll_type)
    LinearLayout ll_type;
    @BindView(R.id.tv_sort)
    TextView tv_sort;
    @BindView(R.id.iv_sort)
    ImageView iv_sort;
    @BindView(R.id.ll_sort)
    LinearLayout ll_sort;
    @BindView(R.id.et_search)
    EditText et_search;

    /**
     * Shows the question list page; initWebView registers the JavaScript bridge on it, and each
     * filter change loads a freshly built httpUrl into it.
     */
    @BindView(R.id.webview)
    X5WebView webview;
    @BindView(R.id.tv_material)
    TextView tv_material;
    @BindView(R.id.line_book)
    RelativeLayout line_book;
    @BindView(R.id.ll_material)
    LinearLayout ll_material;

    @BindView(R.id.tv_select_point)
    TextView tv_select_point;
    @BindView(R.id.tv_select_chapter)
    TextView tv_select_chapter;
    @BindView(R.id.tv_point_title)
    TextView tv_point_title;

    /**
     * Anchor view below which the type, difficulty and sort popups drop down.
     */
    @BindView(R.id.line)
    View line;
    /**
     * line1 and line2 underline the two tabs of the book picker; they sit in the popup layout
     * rather than the fragment layout, so initPopup4 looks them up by hand.
     */
    View line1;
    View line2;
    @BindView(R.id.ll_point)
    LinearLayout ll_point;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.ll_show)
    LinearLayout ll_show;

    @BindView(R.id.ll_popup)
    LinearLayout ll_popup;

    /**
     * Each popup is created the first time it opens and reused after that; popupWindow4 is also
     * set back to null after a second-level book pick.
     */
    CustomPopupWindow popupWindow1;
    CustomPopupWindow popupWindow2;
    CustomPopupWindow popupWindow3;
    CustomPopupWindow popupWindow4;

    /**
     * Set from the teacher's first subject when the point or chapter picker is opened, so it stays
     * 0 until then; it is sent as class_id and passed on as materialId when questions are picked.
     */
    int subjectId;
    int materialId;
    /**
     * Second-level book id from the book picker, with 0 meaning no book; in chapter mode the
     * chapter picker refuses to open while it is 0.
     */
    int materialVersionId;
    /**
     * Id of the chosen point or chapter, sent as point_id in point mode and chapter_id in chapter
     * mode.
     */
    int point_id;

    PraxisParams params;
    /**
     * The live filter values that initHttpUrl writes into the page URL; selectNandu and selectSort
     * hold the content number of the chosen popup entry as text, "0" being the first entry.
     */
    String keyWord = "";
    /**
     * Empty until question types arrive; after that it holds either one type id or every type id
     * joined with "%23". changeUIModel loads the page only when this is non-empty.
     */
    String selectType = "";
    String selectNandu = "0";
    String selectSort = "0";

    /**
     * Filled by onQuestionType; initPopup1 builds the type popup from it and shows a toast instead
     * when it is empty.
     */
    List<QuestionTypeBean> questionTypeBeanList = new ArrayList<>();

    NewWorkP presenter;

    String httpUrl;

    /**
     * Selection handed to the point or chapter picker and taken back from its events; every
     * assignment in this class leaves it with zero or one entry, id mapped to display name.
     */
    HashMap<Integer, String> isSelectMap = new HashMap<>();

    /**
     * 0 is knowledge point mode and 1 is chapter mode; most methods branch on it, and any other
     * value would match neither branch.
     */
    int source = 0;

    int clearflag = 0;
    /**
     * Set only by the confirm button of initDialog; the next changeUIModel then hides the page and
     * list once and clears it again.
     */
    boolean isInit = false;

    //知识点和章节
    String pointKeyWord = "";
    /**
     * The point* and chapter* fields from here down hold one saved filter set per mode; they are
     * written by initSourceData and onQuestionType and read by setSourceData. Only the chapter set
     * has a book id and name, because point mode has no book.
     */
    String chapterKeyWord = "";

    int pointPoint_Id;
    int chapterPoint_Id;

    String pointPoint_Name = "";
    String chapterPoint_Name = "";

    int chapterMaterialVersionId;
    String chapterMaterialVersionName = "";

    String pointSelectType = "";
    String chapterSelectType = "";

    /**
     * The default names match the first entry of each popup, so a mode that was never touched
     * shows the same labels as a fresh screen.
     */
    String pointSelectTypeName = "全部题型";
    String chapterSelectTypeName = "全部题型";

    /**
     * List positions of the saved picks; setSourceData writes them back to the ShareUtils position
     * keys so the popups can mark the restored entry.
     */
    int pointSelectTypePosititon;
    int chapterSelectTypePosititon;


    String pointSelectNandu = "0";
    String chapterSelectNandu = "0";

    String pointSelectNanduName = "全部难度";
    String chapterSelectNanduName = "全部难度";

    int pointSelectNanduPosititon;
    int chapterSelectNanduPosititon;

    String pointSelectSort = "0";
    String chapterSelectSort = "0";

    String pointSelectSortName = "综合排序";
    String chapterSelectSortName = "综合排序";

    int pointSelectSortPosititon;
    int chapterSelectSortPosititon;


    /**
     * Views, adapter and binders of the book picker; the views are looked up when popupWindow4 is
     * inflated, while adapter, binders and items, once made, are kept across openings.
     */
    RecyclerView rv_cotainer;
    /**
     * Book tree from onMaterials: first-level Material3Bean entries, each with a list of
     * second-level Material3VersionBean entries.
     */
    List<Material3Bean> materialList;
    MultiTypeAdapter adapter;
    Items items;
    ImageView iv_close;
    TextView tv_1;
    TextView tv_2;
    MaterialViewBinder1 materialViewBinder1;
    MaterialViewBinder2 materialViewBinder2;

    /**
     * 1 代表 1级目录 2代表2级目录
     */
    int dataType = 1;
    /**
     * Ids picked at the first and second level, their positions in materialList found by
     * getMaterialIndex, and their names for the tab labels and the book text.
     */
    int selectId1;
    int selectId2;
    int selectIndex1 = 0;
    int selectIndex2 = 0;
    String selectName1 = "";
    String selectName2 = "";

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.activity_new_praxis, container, false);
    }

    @Override
    protected void setControlBasis() {
        changeUIModel();
        ll_nandu.setOnClickListener(this);
        ll_type.setOnClickListener(this);
        ll_sort.setOnClickListener(this);
        ll_point.setOnClickListener(this);
        ll_material.setOnClickListener(this);
        back.setOnClickListener(this);
        tv_select_point.setOnClickListener(this);
        tv_select_chapter.setOnClickListener(this);
        ShareUtils.put("position_type", 0);
        ShareUtils.put("position_nandu", 0);
        ShareUtils.put("position_sort", 0);
        presenter = new NewWorkP(this, this);
        initWebView();
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed (returns true); any other editor action
                // returns false and keeps its default handling.
                boolean iscallbak = false;
                //如果actionId是搜索的id，则进行下一步的操作
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //点击搜索，关闭软键盘
                    InputMethodManager imm = (InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard through the window token of the focused view before
                    // the page is reloaded.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(((Activity) et_search.getContext()).getCurrentFocus().getWindowToken(), 0);
                    }
                    // A trimmed non-empty text becomes the keyword; an empty box sets the keyword
                    // to "" so the page is reloaded without a keyword filter.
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
                    iscallbak = true;
                }
                return iscallbak;
            }
        });
    }

    @Override
    protected void prepareData() {

    }

    /**
     * Routes clicks from the filter bar, the mode toggle and the back button; the type, difficulty
     * and sort entries each open their popup, which closes again if it is already showing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                getActivity().finish();
                break;
            case R.id.tv_select_point:
                // Pressing the active mode does nothing; otherwise the mode being left is saved
                // first, because initSourceData branches on source and allowChange changes it.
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
                // Books are asked for only when the teacher has a subject, using the first
                // subject; the tree comes back in onMaterials, which opens the picker.
                boolean isSubject = CommonUtils.checkTeacherSubject(getActivity());
                if (isSubject) {
                    LoginBean.DataBean.UserBean bean = CommonUtils.getSharedUserBean();
                    presenter.selectversionandbooks(bean.teacher.subject.get(0).id, 1);
                } else {
                    ToastUtils.showToast(getResources().getString(R.string.tip_subject));
                }
                break;
            case R.id.ll_point:
                boolean isSelect = CommonUtils.checkTeacherSubject(getActivity());
                if (isSelect) {
                    LoginBean.DataBean.UserBean bean = CommonUtils.getSharedUserBean();
                    subjectId = bean.teacher.subject.get(0).id;
                    tv_material.getText().toString().trim();
                    // Chapter mode needs a chosen book because chapters belong to a book; the
                    // event carries 1 for the chapter picker and 2 for the point picker, together
                    // with the current selection so the picker can mark it.
                    if (source == 1) {
                        //章节
                        if (materialVersionId > 0) {
                            EventBus.getDefault().post(new FragmentQuestionEvent(subjectId, materialVersionId, 1, isSelectMap));
                        } else {
                            ToastUtils.showToast(getResources().getString(R.string.tip_material));
                        }
                    } else if (source == 0) {
                        //知识点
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
        }
    }


    /**
     * Saves the live filters and their labels and positions into the current mode's set; point
     * mode leaves the book out. It must run while source still names the mode being left.
     */
    public void initSourceData() {
        if (source == 0) {
            //知识点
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
            //章节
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
     * Reverse of initSourceData for the now current mode; the views are updated as well as the
     * fields, so the labels match what the URL will send. Point mode sets the book id to 0 and
     * clears the book label.
     */
    public void setSourceData() {
        if (source == 1) {
            //章节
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

            // Reseeds the selection map with the restored choice; a mode that never had a pick
            // puts id 0 with an empty name, giving {0=""}.
            isSelectMap.clear();
            isSelectMap.put(point_id, chapterPoint_Name);

        } else if (source == 0) {
            //知识点
            keyWord = pointKeyWord;
            et_search.setText(keyWord);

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
     * Applies the current source to the screen: toggle styling, the book row shown only in chapter
     * mode, the picker title, and whether the page is visible. The saved set is restored before
     * the URL is built so the reload uses the target mode's filters.
     */
    public void changeUIModel() {
        setModelView();
        if (source == 0) {
            //知识点
            ll_material.setVisibility(View.GONE);
            line_book.setVisibility(View.GONE);
            tv_point_title.setText("知识点");
        } else if (source == 1) {
            //章节
            ll_material.setVisibility(View.VISIBLE);
            line_book.setVisibility(View.VISIBLE);
            tv_point_title.setText("章节");
        }
        // Without the isInit flag, the page and list are shown only if the target mode already has
        // a chosen point or chapter name; with the flag they are hidden once and the flag is
        // cleared.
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
        setSourceData();
        // A mode whose question types were never loaded has an empty selectType, so no page is
        // loaded for it yet.
        if (!TextUtils.isEmpty(selectType)) {
            initHttpUrl();
            webview.loadUrl(httpUrl);
        }
    }

    /**
     * Builds the page address from the live fields; keyword is URL-encoded, while selectType
     * already holds "%23" separators and is appended as it stands. Example in point mode with
     * keyword "", subjectId 12, point_id 5, selectType "3%237" and both other filters "0":
     * ...?keyword=&class_id=12&point_id=5&question_type_id=3%237&difficulty=0&sort=0&source=1&type=0.
     * Chapter mode sends chapter_id and book_id instead of point_id.
     */
    public void initHttpUrl() {
        if (source == 1) {
            //章节
            httpUrl = MyApplication.http_dev + "h5/choose-assignment.htm?keyword="
                    + Uri.encode(keyWord) + "&class_id=" + subjectId + "&chapter_id=" + point_id + "&book_id="
                    + materialVersionId + "&question_type_id=" + selectType
                    + "&difficulty=" + selectNandu + "&sort=" + selectSort
                    + "&source=1&type=" + source;
        } else if (source == 0) {
            //知识点
            httpUrl = MyApplication.http_dev + "h5/choose-assignment.htm?keyword="
                    + Uri.encode(keyWord) + "&class_id=" + subjectId + "&point_id=" + point_id
                    + "&question_type_id=" + selectType
                    + "&difficulty=" + selectNandu + "&sort=" + selectSort
                    + "&source=1&type=" + source;
        }
        clearflag = 0;
    }


    /**
     * Exposes a JavaScriptinterface instance to the page under the name android, so the page
     * script can call the methods below.
     */
    public void initWebView() {
        webview.addJavascriptInterface(new JavaScriptinterface(), "android");
    }

    /**
     * Methods the page calls with string data; each one does nothing when that data is empty.
     */
    public class JavaScriptinterface {

        @JavascriptInterface
        public void seleNum(String data) {
            if (!TextUtils.isEmpty(data)) {
                Integer[] questionArray = new Gson().fromJson(data, Integer[].class);
                ShareUtils.put("questionArray", new Gson().toJson(questionArray));
                Intent intent = new Intent(getActivity(), PraxisH5UI.class);
                NewWorkFragment.this.materialId = subjectId;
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


    //同步cookie到h5端
    public void synCookies(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            String cookie = ShareUtils.getString("cookie");
            if (Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.createInstance(getActivity());
            }
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();// 移除旧的cookie
            String[] cookies = cookie.split(";");
            for (int i = 0; i < cookies.length; i++) {
                cookieManager.setCookie(url, cookies[i]);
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
     * Clears every cookie in the web cookie store and syncs the change.
     */
    private void removeCookie(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }


    /**
     * Builds the type popup from the loaded question types. The first entry stands for all types
     * and carries every id joined with "%23": ids 3, 5 and 7 give "3%235%237%23", and cutting the
     * last three characters leaves "3%235%237", the same value onQuestionType sets as the default.
     */
    private void initPopup1(List<QuestionTypeBean> questionTypeBeanList) {
        if (!CommonUtils.checkList(questionTypeBeanList)) {
            ToastUtils.showToast("没有题目类型数据");
        } else {
            String tempIds = "";
            for (QuestionTypeBean bean : questionTypeBeanList) {
                tempIds = tempIds + bean.id + "%23";
            }
            String ids = tempIds.substring(0, tempIds.length() - 3);
            List<Sortbean> data = new ArrayList<>();
            data.add(new Sortbean("全部题型", Sortbean.SORT_TYPE, -1, ids));
            KeyboardUtils.closeKeybord(et_search, getActivity());

            if (CommonUtils.checkList(questionTypeBeanList)) {
                for (QuestionTypeBean bean : questionTypeBeanList) {
                    Sortbean sortbean = new Sortbean(bean.name, Sortbean.SORT_TYPE, bean.question_type_flag, "" + bean.id);
                    data.add(sortbean);
                }
            }
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_recycle, null);
            ListView listview = (ListView) view.findViewById(R.id.listview);
            RelativeLayout rl_cancel = (RelativeLayout) view.findViewById(R.id.rl_cancel);
            listview.setAdapter(new PolicyPopAdapter(data, getActivity()));
            // A pick stores its position for later restoring, puts the entry's id into selectType
            // and reloads the page; the popup is closed whether or not an entry was found.
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Sortbean bean = data.get(position);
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
            // The window is reused, but its content is replaced with the newly inflated list each
            // time so the click listeners set here belong to the view on screen.
            if (popupWindow1 == null) {
                popupWindow1 = new CustomPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            } else {
                popupWindow1.setContentView(view);
            }
            popupWindow1.setBackgroundDrawable(new BitmapDrawable());
            // Closing the popup turns the arrow down and greys the label again, undoing the
            // highlight set when it opened.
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
            // Toggles: a popup already showing is closed; otherwise it drops below the anchor line
            // and its label turns blue with an upward arrow.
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
     * Difficulty popup with fixed entries whose content runs from 0 to 3, 0 meaning any
     * difficulty; a pick stores its position, puts the content number as text into selectNandu and
     * reloads.
     */
    private void initPopup2() {
        KeyboardUtils.closeKeybord(et_search, getActivity());
        List<Sortbean> list = new ArrayList<>();
        list.add(new Sortbean("全部难度", Sortbean.SORT_NANDU, 0));
        list.add(new Sortbean("简单", Sortbean.SORT_NANDU, 1));
        list.add(new Sortbean("中等", Sortbean.SORT_NANDU, 2));
        list.add(new Sortbean("困难", Sortbean.SORT_NANDU, 3));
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
                    selectNandu = bean.content + "";
                    tv_nandu.setText(bean.name);
                    initHttpUrl();
                    webview.loadUrl(httpUrl);
                }
                popupWindow2.dismiss();
            }
        });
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
     * Sort popup with fixed entries whose content runs from 0 to 2; a pick stores its position,
     * puts that number as text into selectSort and reloads, as in the difficulty popup.
     */
    private void initPopup3() {
        KeyboardUtils.closeKeybord(et_search, getActivity());
        List<Sortbean> list = new ArrayList<>();
        list.add(new Sortbean("综合排序", Sortbean.SORT_SORT, 0));
        list.add(new Sortbean("最新优先", Sortbean.SORT_SORT, 1));
        list.add(new Sortbean("热门优先", Sortbean.SORT_SORT, 2));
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
     * Opens the two-level book picker. The layout is inflated only when popupWindow4 is null,
     * which is the first time or after a second-level pick has reset it; the adapter, binders and
     * item list are kept across openings.
     */
    private void initPopup4() {
        KeyboardUtils.closeKeybord(et_search, getActivity());
        if (popupWindow4 == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_material_select, null);
            rv_cotainer = (RecyclerView) view.findViewById(R.id.rv_cotainer);
            iv_close = (ImageView) view.findViewById(R.id.iv_close);
            tv_1 = (TextView) view.findViewById(R.id.tv_1);
            line1 = (View) view.findViewById(R.id.line1);
            tv_2 = (TextView) view.findViewById(R.id.tv_2);
            line2 = (View) view.findViewById(R.id.line2);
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
        adapter.register(Material3Bean.class, materialViewBinder1);
        adapter.register(Material3VersionBean.class, materialViewBinder2);
        if (items == null) {
            items = new Items();
        }
        rv_cotainer.setAdapter(adapter);
        // The first tab shows the chosen first-level name, or the placeholder when nothing has
        // been picked; dataType decides whether the second tab is shown.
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
        // Dims the activity window while the picker is open; the dismiss listener restores full
        // opacity.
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
        // Tapping the first tab goes back to the first-level list and hides the second tab.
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
            // view here is the fragment's root view inflated in loadViewLayout, used as the parent
            // for centring the popup.
            popupWindow4.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Sets the alpha of the host activity's whole window, from 0.0 transparent to 1.0 opaque.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }


    /**
     * Passes the picked ids to the binders so they can mark the current choice, then fills items
     * with the first-level books or with the children of the book at selectIndex1. When
     * materialList is empty, items keeps its old contents.
     */
    public void initAdapterData() {
        if (materialViewBinder1 != null) {
            materialViewBinder1.id = selectId1;
        }
        if (materialViewBinder2 != null) {
            materialViewBinder2.id = selectId2;
        }
        if (adapter != null && items != null) {
            if (CommonUtils.checkList(materialList)) {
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
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Finds the positions of selectId1 in materialList and of selectId2 among that book's children
     * by linear search; with ids [4, 9] and selectId1 9, selectIndex1 becomes 1. With duplicate
     * ids the last match wins, and an id that is not found leaves the old index in place.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(RefreshEvent event) {
        if (event != null) {
            prepareData();
        }
    }

    /**
     * Called with the book tree requested from the book row; a non-empty list is kept and the
     * picker opens, and the point label is cleared on screen only, while point_id keeps its value.
     */
    @Override
    public void onMaterials(List<Material3Bean> list) {
        if (CommonUtils.checkList(list)) {
            materialList = list;
            initPopup4();
            tv_point.setText("");
        } else {
            ToastUtils.showToast("暂无教材");
        }
    }

    /**
     * Resets the type filter to the first entry, then stores all type ids joined with "%23" both
     * as the live selectType and in the current mode's saved set, so a later mode switch restores
     * it. The page is shown and reloaded even when the list is empty, with selectType keeping its
     * previous value.
     */
    @Override
    public void onQuestionType(List<QuestionTypeBean> list) {
        ShareUtils.put("position_type", 0);
        tv_type.setText("全部题型");
        if (CommonUtils.checkList(list)) {
            questionTypeBeanList = list;
            String s = "";
            for (QuestionTypeBean bean : list) {
                s = s + bean.id + "%23";
            }
            if (source == 0) {
                pointSelectType = s.substring(0, s.length() - 3);
                selectType = s.substring(0, s.length() - 3);
            } else if (source == 1) {
                chapterSelectType = s.substring(0, s.length() - 3);
                selectType = s.substring(0, s.length() - 3);
            }
        } else {
            ToastUtils.showToast("暂无题型");
        }
        webview.setVisibility(View.VISIBLE);
        ll_show.setVisibility(View.VISIBLE);
        initHttpUrl();
        webview.loadUrl(httpUrl);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePoint(PointMapEvent event) {
        if (event != null) {
            // Only a single selection is taken: its id and name become the chosen point or
            // chapter, question types are requested for it, and the page reloads at once with the
            // current filters. An empty map clears the choice and asks for a chapter, and other
            // sizes are ignored.
            if (event.isSelectMap != null && event.isSelectMap.size() == 1) {
                isSelectMap = event.isSelectMap;
                for (Map.Entry<Integer, String> entry : event.isSelectMap.entrySet()) {
                    tv_point.setText(entry.getValue());
                    point_id = entry.getKey();
                }
                boolean isSelect = CommonUtils.checkTeacherSubject(getActivity());
                if (isSelect) {
                    LoginBean.DataBean.UserBean bean = CommonUtils.getSharedUserBean();
                    // The arguments are the teacher's first subject id, 1, the chosen id as text
                    // and the current mode.
                    presenter.choice_question3(bean.teacher.subject.get(0).id, 1, point_id + "", source);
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
                boolean isSelect = CommonUtils.checkTeacherSubject(getActivity());
                if (isSelect) {
                    LoginBean.DataBean.UserBean bean = CommonUtils.getSharedUserBean();
                    presenter.choice_question3(bean.teacher.subject.get(0).id, 1, point_id + "", source);
                } else {
                    ToastUtils.showToast(getResources().getString(R.string.tip_subject));
                }
            } else if (event.isSelectPointMap != null && event.isSelectPointMap.size() == 0) {
                isSelectMap = new HashMap<>();
            }
        }
    }


    /**
     * Releases the web view after the fragment's own teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webview != null) {
            webview.destoryWebView();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshWebView(RefreshWebViewEvent event) {
        if (event != null) {
            webview.reload();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setMaterial(MaterialEvent event) {
        if (event != null) {
            if (event.type == 1) {
                //一级目录选中状态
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
                // The index has to be found before initAdapterData, which reads the children of
                // materialList at selectIndex1.
                getMaterialIndex();
                initAdapterData();
            } else if (event.type == 2) {
                //二级目录选中状态
                selectId2 = event.id;
                selectName2 = event.name;
                tv_material.setText(selectName1 + "  " + selectName2);
                // The previous book id is kept so the chapter check below can tell whether the
                // book changed.
                int oldVersionId = materialVersionId;
                materialVersionId = selectId2;
                tv_2.setText(selectName2);
                if (popupWindow4 != null && popupWindow4.isShowing()) {
                    popupWindow4.dismiss();
                    // The window is set to null so the next opening inflates a fresh picker.
                    popupWindow4 = null;
                }
                if (source == 1) {
                    // In chapter mode, a book different from the one in use before this pick
                    // invalidates the chosen chapter, so the chapter is cleared and the page
                    // hidden.
                    if (oldVersionId != materialVersionId) {
                        tv_point.setText("");
                        point_id = 0;
                        isSelectMap = new HashMap<>();
                        webview.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * true makes the second tab the active one (blue, underlined) with the first tab black; false
     * hides the second tab and makes the first tab active.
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
     * Switches mode and redraws it. The caller must have saved the mode being left with
     * initSourceData first, because source is overwritten here; isInit stays as it is, so
     * visibility follows the saved names.
     */
    public void allowChange(int type) {
        clearflag = 1;
        source = type;
        changeUIModel();
    }


    AlertDialog alertDialog;

    /**
     * Confirmation dialog, created once and reused. Confirming sets isInit so changeUIModel hides
     * the page; it does not run initSourceData, so the target mode is restored from whatever it
     * last saved. Cancel or a touch outside just closes it.
     */
    public void initDialog(int type) {
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(getActivity(), R.style.dialog).create();
        }
        alertDialog.show();
        // The layout is set after show(), once the dialog has put its window content in place, so
        // the custom layout replaces that content.
        alertDialog.getWindow().setContentView(R.layout.dialog_question_model);
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog window interact with the soft keyboard.
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView tv_title = ((TextView) alertDialog.getWindow().findViewById(R.id.tv_title));
        tv_title.setText("切换选题将清空已选题目，确定切换选题吗?");
        alertDialog.getWindow().findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearflag = 1;
                source = type;
                isInit = true;
                alertDialog.dismiss();
                changeUIModel();
            }
        });
        alertDialog.getWindow().findViewById(R.id.tv_cancel)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();

                    }
                });
    }

    /**
     * Styles the two-segment mode toggle: the active side gets the filled blue background with
     * white text and the other side the outlined style with blue text.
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
}
