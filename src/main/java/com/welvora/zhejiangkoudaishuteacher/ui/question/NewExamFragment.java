/*
 * Builds the new-exam screen, where a teacher picks knowledge points either directly (source 0) or
 * through textbook chapters (source 1) and then moves on to choosing question counts. Setup runs
 * initData and asks the presenter whether to show a tip dialog, and the answer arrives in
 * onQuestionPrompt. Chosen points are held in isSelectMap (id to name) and mirrored in list, which
 * feeds the tag flow layout and is kept ending with a blank PointItem drawn as the add tag.
 * EventBus events carrying point picks rebuild both. Switching source through changeUIModel clears
 * them, and in chapter mode a textbook must first be chosen from a two-level popup before adding
 * points or continuing.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.question;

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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.practice.MaterialViewBinder1;
import com.welvora.zhejiangkoudaishuteacher.adapter.practice.MaterialViewBinder2;
import com.welvora.zhejiangkoudaishuteacher.bean.SelectExamQuestion;
import com.welvora.zhejiangkoudaishuteacher.bean.login.LoginBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.AddItem;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.Material3Bean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.Material3VersionBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PointItem;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PointMapEvent;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PracticeInfoBean;
import com.welvora.zhejiangkoudaishuteacher.event.ChapterPointEvent;
import com.welvora.zhejiangkoudaishuteacher.event.FragmentQuestionEvent;
import com.welvora.zhejiangkoudaishuteacher.event.MaterialEvent;
import com.welvora.zhejiangkoudaishuteacher.event.PointTagEvent;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseAppFragment;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.SelectPracticeNumsUI;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ShareUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;
import com.welvora.zhejiangkoudaishuteacher.views.CustomPopupWindow;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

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
 * 新建考试页面
 */
public class NewExamFragment extends BaseAppFragment implements View.OnClickListener, NewExamP.Listener {
    private static final int SPAN_COUNT = 4;
    @BindView(R.id.lv_class)
    TagFlowLayout lv_class;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.tv_point_num)
    TextView tv_point_num;
    @BindView(R.id.tv_select_point)
    TextView tv_select_point;
    @BindView(R.id.tv_select_chapter)
    TextView tv_select_chapter;
    @BindView(R.id.back)
    RelativeLayout back;

    //弹出多选课程
    @BindView(R.id.rl_material)
    RelativeLayout rl_material;
    @BindView(R.id.tv_material)
    TextView tv_material;
    @BindView(R.id.rl_material_title)
    RelativeLayout rl_material_title;
    /**
     * Presenter that requestIsShowDialog creates on first use; results come back through the
     * NewExamP.Listener methods.
     */
    NewExamP p;
    /**
     * Filled from the teacher's first subject in requestIsShowDialog; while it is 0 or below, add,
     * choiceQuestion and the material button stop with a toast.
     */
    int subjectId = 0; //选择的学科
    OptionsPickerView optionsPickerView; //学科选择
    CustomPopupWindow popupWindow4;

    MaterialViewBinder1 materialViewBinder1;
    MaterialViewBinder2 materialViewBinder2;
    RecyclerView rv_cotainer;
    TextView tv_1;
    View line1;
    TextView tv_2;
    View line2;
    ImageView iv_close;
    MultiTypeAdapter adapterM;
    Items items;
    /**
     * First-level textbook entries from onMaterials; each entry's list holds the second-level
     * items shown when dataType is 2.
     */
    List<Material3Bean> materialList;
    /**
     * Tag data for lv_class; the last element is a blank placeholder that renders as the add tag,
     * so real points occupy indexes 0 to size-2.
     */
    List<PointItem> list=new ArrayList<>();
    LayoutInflater mInflater;
    private MultiTypeAdapter adapter;
    //出题来源; 0:知识点; 1:章节
    int source=0;
    AlertDialog alertDialog;
    AlertDialog alertTipDialog;
    boolean isFirst=false;
    /**
     * Chapter selection passed through unchanged in FragmentQuestionEvent; changeFragment may
     * replace it with the event's own map object, and changeUIModel clears it in place.
     */
    public HashMap<Integer,String> isSelectChapterMap;
    /**
     * Chosen point ids mapped to names; its size drives the count label, and choiceQuestion builds
     * the request from it.
     */
    HashMap<Integer,String> isSelectMap;


    //不再提示
    boolean requestIsShowFlag=false;
    //课程类别
    int dataType=1;
    //1级课程选择位置
    int selectIndex1=0;
    //2级课程选择位置
    int selectIndex2=0;
    /**
     * Ids of the picked first- and second-level entries; getMaterialIndex uses them to find
     * selectIndex1 and selectIndex2.
     */
    int selectId1; //1级课程选项
    int selectId2; //2级课程选项
    String selectName1="";//1级课程名称
    String selectName2="";//2级课程名称
    /**
     * Second-level id set in setMaterial; changeUIModel resets it to 0, so a chapter-mode
     * selection needs a new textbook pick after each mode switch.
     */
    int materialVersionId; //教材版本id
    /**
     * Checkbox state inside the tip dialog; each tap on ll_container flips it together with
     * requestIsShowFlag.
     */
    boolean isPrompt=false;

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.activity_new_exam, container, false);
    }
    @Override
    protected void prepareData() {

    }
    @Override
    protected void setControlBasis() {
        // initData binds the listeners and resets the mode UI before the prompt request is sent.
        initData();

        requestIsShowFlag=false;
        requestIsShowDialog(requestIsShowFlag);
    }

    /**
     * Takes the first subject id from the shared user bean and sends it with the flag to the
     * presenter; with no teacher subject it shows a toast and sends nothing.
     */
    public void requestIsShowDialog(boolean flag){
        //获取是否显示
        if(p==null){
            p=new NewExamP(this, this);
        }
        // This check runs before subject.get(0), so the index lookup happens only when it passes.
        if(CommonUtils.checkTeacherSubject(getActivity())) {
            LoginBean.DataBean.UserBean bean2= CommonUtils.getSharedUserBean();
            subjectId = bean2.teacher.subject.get(0).id;
            p.get_userquestionprompt(subjectId, flag);

        }else {
            ToastUtils.showToast(getResources().getString(R.string.tip_subject));
        }
    }
    /**
     * Sets isFirst, wires the click listeners and calls changeUIModel, which empties the point
     * selection for the current source. It runs from setup, from onQuestionPrompt and from the tip
     * dialog's confirm button.
     */
    public void initData() {
        isFirst=true;
        rl_material.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        back.setOnClickListener(this);
        tv_select_point.setOnClickListener(this);
        tv_select_chapter.setOnClickListener(this);
        mInflater= LayoutInflater.from(getActivity());
        changeUIModel();
        lv_class.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The last tag is the add placeholder. Tapping it opens point selection, and
                // tapping any other tag removes that point.
                if (position==list.size()-1){
                    add();
                }else  {
                    // Example: list [A, B, add], tap position 1. A PointTagEvent for B is posted,
                    // B's id is dropped from isSelectMap, and list becomes [A, add].
                    if(CommonUtils.checkList(list)&&list.size()>position) {
                        if (source == 0) {
                            // The third argument is 2 in point mode and 1 in chapter mode.
                            EventBus.getDefault().post(new PointTagEvent(list.get(position).id, 2, 2));
                        }else {
                            EventBus.getDefault().post(new PointTagEvent(list.get(position).id, 2, 1));
                        }
                        // This must run before list.remove, because removeIsSelectMap reads the id
                        // from list at the same position.
                        removeIsSelectMap(list, position);
                        list.remove(list.get(position));
                        refreshTagList();
                    }
                }
                // Returning true marks the tap as handled by this listener.
                return true;
            }
        });


    }

    /**
     * Redraws the tags after a removal. If list ends up empty, it adds the placeholder back so the
     * add tag stays available.
     */
    public void refreshTagList(){
        if(list!=null){
            if(list.size()<=0){
                list.add(new PointItem());
            }
            lv_class.setAdapter(new TagAdapter<PointItem>(list) {
                @Override
                public View getView(FlowLayout parent, int position, PointItem o) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.item_select_point,
                            parent, false);
                    // Only the last position gets the add icon background, which matches the
                    // trailing placeholder.
                    if (position==list.size()-1){
                        tv.setBackgroundResource(R.mipmap.tianjia);
                    }
                    tv.setText(o.text);
                    return tv;
                }
            });
            // The label counts isSelectMap entries, not tags, because list also holds the
            // placeholder.
            tv_point_num.setText("知识点（已选"+isSelectMap.size()+"个）");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                choiceQuestion();
                break;
            case R.id.back:
                getActivity().finish();
                break;
            case R.id.tv_select_point:
                // Each mode button does nothing when its mode is already active. Otherwise it asks
                // for confirmation, because switching clears the selection.
                if(source!=0){
                    //切换
                    initDialog(0);
                }
                break;
            case R.id.tv_select_chapter:
                if(source!=1){
                    //切换
                    initDialog(1);
                }
                break;
            case R.id.rl_material:
                // The textbook request needs a subject. onMaterials, the listener callback that
                // receives the material list, opens the picker.
                if (subjectId > 0) {
                    p.selectversionandbooks(subjectId,0);
                } else {
                    ToastUtils.showToast(getResources().getString(R.string.tip_subject));
                }
                break;
        }
    }

    /**
     * Builds the two-level textbook popup on first use; setMaterial sets popupWindow4 to null
     * after a final pick, so the next call inflates fresh views. Calling it while the popup is
     * showing dismisses it instead of showing it.
     */
    private void initPopup4() {
        if (popupWindow4 == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_material_select, null);
            rv_cotainer= (RecyclerView) view.findViewById(R.id.rv_cotainer);
            iv_close= (ImageView) view.findViewById(R.id.iv_close);
            tv_1= (TextView) view.findViewById(R.id.tv_1);
            line1=view.findViewById(R.id.line1);
            tv_2= (TextView) view.findViewById(R.id.tv_2);
            line2=view.findViewById(R.id.line2);
            popupWindow4 = new CustomPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        // The layout manager, adapter, binder registration and tab texts are applied on every
        // call, so a reused popup reflects the current dataType and selection.
        rv_cotainer.setLayoutManager(new LinearLayoutManager(getActivity()));
        if(adapterM==null){
            adapterM=new MultiTypeAdapter();

        }
        if(materialViewBinder1==null){
            materialViewBinder1=new MaterialViewBinder1();
        }
        if(materialViewBinder2==null){
            materialViewBinder2=new MaterialViewBinder2();
        }
        adapterM.register(Material3Bean.class, materialViewBinder1);
        adapterM.register(Material3VersionBean.class, materialViewBinder2);
        if(items==null){
            items=new Items();
        }
        // The first tab shows the chosen first-level name, or a "please select" text when none is
        // chosen yet.
        rv_cotainer.setAdapter(adapterM);
        //如果1级为选择 默认值"请选择"
        if(!TextUtils.isEmpty(selectName1)) {
            tv_1.setText(selectName1);
        }else {
            tv_1.setText("请选择");
        }
        // dataType 1 shows only the first tab highlighted. dataType 2 also shows the second tab,
        // for browsing inside the chosen first-level entry.
        if(dataType==1){
            initTV2(false);
        }else {
            initTV2(true);
        }
        initAdapterData();
        popupWindow4.setBackgroundDrawable(new BitmapDrawable());
        // Dims the activity window while the popup is open; the dismiss listener below sets the
        // alpha back to 1.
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
        //点击tv_1返回1级课程列表
        tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back to the first tab switches the list to first-level entries but keeps
                // the earlier selection ids.
                dataType=1;
                tv_1.setTextColor(getResources().getColor(R.color.blue));
                line1.setVisibility(View.VISIBLE);
                initTV2(false);
                initAdapterData();
            }
        });
        if(popupWindow4.isShowing()){
            popupWindow4.dismiss();
        }else {
            popupWindow4.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 选择教材事件
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setMaterial(MaterialEvent event) {
        // Handles picks made inside the popup and expects initPopup4 to have built the tab views.
        // Type 1 selects a first-level entry and moves to the second level; type 2 finishes the
        // choice.
        if (event != null) {
            if (event.type == 1) {
                dataType=2;
                //1级课程选项id
                selectId1 = event.id;
                tv_1.setText(event.name);
                selectName1=event.name;
                tv_1.setTextColor(getResources().getColor(R.color.black));
                line1.setVisibility(View.GONE);
                tv_2.setText("请选择");
                tv_2.setTextColor(getResources().getColor(R.color.blue));
                tv_2.setVisibility(View.VISIBLE);
                line2.setVisibility(View.VISIBLE);
                // selectIndex1 has to be found before initAdapterData, which lists
                // materialList.get(selectIndex1).list for dataType 2.
                getMaterialIndex();
                initAdapterData();
            } else if (event.type == 2) {
                //2级课程选项id
                selectId2 = event.id;
                selectName2=event.name;
                tv_material.setText(selectName1+"  "+selectName2);
                // This id becomes the book id that chapter mode requires in add and
                // choiceQuestion.
                materialVersionId=selectId2;
                tv_2.setText(selectName2);
                // Dismissing and dropping the popup ends the selection; the next open starts from
                // a newly inflated view.
                if (popupWindow4 != null && popupWindow4.isShowing()) {
                    popupWindow4.dismiss();
                    popupWindow4=null;
                }
            }
        }
    }

    /**
     * true shows the second tab as active, with the saved second-level name or "please select".
     * false hides it and makes the first tab active.
     */
    public void initTV2(boolean flag){
        if(flag){
            if(TextUtils.isEmpty(selectName2)){
                tv_2.setText("请选择");
            }else {
                tv_2.setText(selectName2);
            }
            tv_2.setTextColor(getResources().getColor(R.color.blue));
            tv_2.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
            line1.setVisibility(View.GONE);
            tv_1.setTextColor(getResources().getColor(R.color.black));
        }else {
            tv_2.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            line1.setVisibility(View.VISIBLE);
            tv_1.setTextColor(getResources().getColor(R.color.blue));
        }

    }
    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changing the activity window's alpha through its layout params dims or restores the
        // whole screen behind the popup.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Passes the current selection ids to both binders and then fills items for the active level.
     * If materialList is empty, items keeps its previous content. It expects adapterM to exist,
     * which initPopup4 ensures.
     */
    public void initAdapterData(){
        if(materialViewBinder1!=null){
            materialViewBinder1.id=selectId1;
        }
        if(materialViewBinder2!=null){
            materialViewBinder2.id=selectId2;
        }
        if (adapterM!=null&&items!=null&&CommonUtils.checkList(materialList)) {
            if(dataType==1) {
                items.clear();
                items.addAll(materialList);
            }else if(dataType==2){
                items.clear();
                // The second level uses selectIndex1, so a stale index shows the wrong entry's
                // children. setMaterial refreshes it first through getMaterialIndex.
                if(CommonUtils.checkList(materialList.get(selectIndex1).list)){
                    items.addAll(materialList.get(selectIndex1).list);
                }
            }
        }
        adapterM.setItems(items);
        adapterM.notifyDataSetChanged();

    }
    public void getMaterialIndex(){
        if(CommonUtils.checkList(materialList)) {
            // The loops do not break, so with duplicate ids the last match wins. With no match,
            // each index keeps its previous value.
            for (int i = 0; i < materialList.size(); i++) {
                if (selectId1 == materialList.get(i).id) {
                    selectIndex1 = i;
                }
            }
            if(CommonUtils.checkList(materialList.get(selectIndex1).list)) {
                for (int i = 0; i < materialList.get(selectIndex1).list.size(); i++) {
                    if (selectId2 == materialList.get(selectIndex1).list.get(i).id) {
                        selectIndex2 = i;
                    }
                }
            }
        }
    }

    /**
     * 获取教材版本，教材，书本，书本章节成功
     *
     * @param list
     */
    @Override
    public void onMaterials(List<Material3Bean> list) {
        // An empty result only shows a toast. In both cases the selected points are cleared
        // afterwards.
        if (CommonUtils.checkList(list)) {
            materialList = list;
            initPopup4();
        } else {
            ToastUtils.showToast("暂无教材");
        }
        // Clearing here also discards points picked under an earlier textbook.
        clearFlowLayout();
    }

    /**
     * 获取是否提示成功
     * @param data
     */
    @Override
    public void onQuestionPrompt(boolean data) {
        // With requestIsShowFlag false, a true answer shows the tip dialog and false goes straight
        // to initData. Once the user has ticked the checkbox, the flag is true and initData runs
        // regardless of the answer.
        if(!requestIsShowFlag) {
            if (data) {
                showAlertTipDialog();
            } else {
                initData();
            }
        }else {
            initData();
        }
    }

    /**
     * 选题方法
     */
    public void choiceQuestion() {
        // Checked in this order: subject, then the textbook (chapter mode only), then at least one
        // chosen point. Each failure shows a toast and returns.
        if(subjectId<=0){
            ToastUtils.showToast("请完善个人学科信息");
            return;
        }
        if(source==1&&materialVersionId<=0){
            ToastUtils.showToast("请选择教材");
            return;
        }
        // book_id is 0 in point mode, because changeUIModel resets materialVersionId on every mode
        // switch.
        if (isSelectMap != null&&isSelectMap.size()>0){
            final PracticeInfoBean practiceInfoBean = new PracticeInfoBean();
            practiceInfoBean.class_id = subjectId;
            practiceInfoBean.book_id = materialVersionId;
            practiceInfoBean.type_number = "";
            practiceInfoBean.point_id="";
            practiceInfoBean.source=source;
            String pointNames="";
            // Entries are joined in the map's iteration order.
            for (Map.Entry<Integer, String> entry : isSelectMap.entrySet()) {
                practiceInfoBean.point_id=practiceInfoBean.point_id+ entry.getKey()+",";
                pointNames=pointNames+entry.getValue()+"、";
            }
            // Drops the trailing separator. Example: {12:"A", 15:"B"} gives "12,15," and becomes
            // "12,15"; the names "A、B、" become "A、B". This is safe only because the map is
            // non-empty here.
            practiceInfoBean.point_id=practiceInfoBean.point_id.substring(0,practiceInfoBean.point_id.length()-1);
            pointNames=pointNames.substring(0,pointNames.length()-1);
            // Reuses the saved question object when there is one, so only its name changes before
            // it is written back as JSON.
            SelectExamQuestion question=CommonUtils.getSelectExamQuestion();
            if(question==null){
                question=new SelectExamQuestion();
            }
            question.name=pointNames;
            // The joined names are stored under the "SelectExamQuestion" key before
            // SelectPracticeNumsUI starts.
            ShareUtils.put("SelectExamQuestion", new Gson().toJson(question));
            Intent intent = new Intent(getContext(), SelectPracticeNumsUI.class);
            intent.putExtra("practiceInfoBean", practiceInfoBean);
            startActivity(intent);

        }else {
            ToastUtils.showToast("请选择知识点");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePoint(PointMapEvent event){
        // Rebuilds the tags from the picked points. An empty or null map empties isSelectMap and
        // the count and resets the tags to the add tag only.
        list=new ArrayList<>();
        // The event's map is copied into a new isSelectMap, so later changes to the event's map do
        // not affect this screen.
        if(event!=null) {
            if (event.isSelectMap != null && event.isSelectMap.size() > 0) {
                isSelectMap = new HashMap<>();
                initSelectMap(isSelectMap,event.isSelectMap);
                tv_point_num.setText("知识点（已选"+isSelectMap.size()+"个）");

                Items items=new Items();
                for (Map.Entry<Integer, String> entry : event.isSelectMap.entrySet()) {
                    PointItem pointItem=new PointItem();
                    pointItem.text=entry.getValue();
                    pointItem.id= entry.getKey();
                    items.add(pointItem);
                    list.add(pointItem);
                }
                // When the multitype adapter is set, it gets the same points plus an AddItem at
                // the end, mirroring the placeholder in the tag list.
                if(adapter!=null){
                    AddItem addItem=new AddItem();
                    items.add(addItem);
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                }
            }else{
                isSelectMap=new HashMap<>();
                tv_point_num.setText("知识点（已选0个）");
            }
            // The placeholder is appended after the real points so the last-position test in
            // getView marks it as the add tag.
            list.add(new PointItem());
            if(list!=null&& CommonUtils.checkList(list)){
                lv_class.setAdapter(new TagAdapter<PointItem>(list) {
                    @Override
                    public View getView(FlowLayout parent, int position, PointItem o) {
                        TextView tv = (TextView) mInflater.inflate(R.layout.item_select_point,
                                parent, false);
                        if (position==list.size()-1){
                            tv.setBackgroundResource(R.mipmap.tianjia);
                        }
                        tv.setText(o.text);
                        return tv;
                    }
                });
            }
        }
    }
    /**
     * Same rebuild as the PointMapEvent handler, for picks made through chapters. The event's map
     * is copied, and an empty or null map resets the selection to none.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePoint(ChapterPointEvent event){
        list=new ArrayList<>();
        if(event!=null) {
            if (event.isSelectMap != null && event.isSelectMap.size() > 0) {
                isSelectMap = new HashMap<>();
                initSelectMap(isSelectMap,event.isSelectMap);
                tv_point_num.setText("知识点（已选"+isSelectMap.size()+"个）");

                Items items=new Items();
                for (Map.Entry<Integer, String> entry : event.isSelectMap.entrySet()) {
                    PointItem pointItem=new PointItem();
                    pointItem.text=entry.getValue();
                    pointItem.id= entry.getKey();
                    items.add(pointItem);
                    list.add(pointItem);
                }
                if(adapter!=null){
                    AddItem addItem=new AddItem();
                    items.add(addItem);
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                }
            }else{
                isSelectMap=new HashMap<>();
                tv_point_num.setText("知识点（已选0个）");
            }
            list.add(new PointItem());
            if(list!=null&& CommonUtils.checkList(list)){
                lv_class.setAdapter(new TagAdapter<PointItem>(list) {
                    @Override
                    public View getView(FlowLayout parent, int position, PointItem o) {
                        TextView tv = (TextView) mInflater.inflate(R.layout.item_select_point,
                                parent, false);
                        if (position==list.size()-1){
                            tv.setBackgroundResource(R.mipmap.tianjia);
                        }
                        tv.setText(o.text);
                        return tv;
                    }
                });
            }
        }

    }
    /**
     * Copies every entry of source into hashMap; duplicate keys take the source value. A null or
     * empty source leaves hashMap unchanged.
     */
    public void initSelectMap(HashMap<Integer, String>  hashMap,HashMap<Integer, String> source){
        if(source!=null&&source.size()>0) {
            for (Map.Entry<Integer, String> entry : source.entrySet()) {
                hashMap.put(entry.getKey(), entry.getValue());
            }
        }
    }
    /**
     * 添加知识点
     */
    public void add() {
        // The same preconditions as choiceQuestion: a subject, and a textbook when in chapter
        // mode.
        if(subjectId<=0){
            ToastUtils.showToast("请完善老师学科信息");
            return;
        }

        if(source==1&&materialVersionId<=0){
            ToastUtils.showToast("请选择班级");
            return;
        }
        // Sends a copy of isSelectMap, so the receiver can change its map without touching this
        // fragment's selection.
        HashMap<Integer, String>  selectMap=new HashMap<>();
        initSelectMap(selectMap,isSelectMap);
        // The event type is 1 in chapter mode and 2 in point mode; changeFragment here ignores
        // type 1.
        if(source==1) {
            EventBus.getDefault().post(new FragmentQuestionEvent(subjectId, materialVersionId, 1, selectMap,isSelectChapterMap));
        }else {
            EventBus.getDefault().post(new FragmentQuestionEvent(subjectId, materialVersionId, 2, selectMap,isSelectChapterMap));
        }
    }
    /**
     * Empties isSelectMap in place and resets the tags to the add placeholder only. The count
     * label is not updated here.
     */
    public void clearFlowLayout(){
        if(isSelectMap!=null){
            isSelectMap.clear();
        }
        if(list!=null){
            list.clear();
            list.add(new PointItem());
            lv_class.setAdapter(new TagAdapter<PointItem>(list) {
                @Override
                public View getView(FlowLayout parent, int position, PointItem o) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.item_select_point,
                            parent, false);
                    if (position==list.size()-1){
                        tv.setBackgroundResource(R.mipmap.tianjia);
                    }
                    tv.setText(o.text);
                    return tv;
                }
            });
        }
    }
    /**
     * Removes the id of the point at position. It does nothing when the map is empty or position
     * is past the end of the list.
     */
    public void removeIsSelectMap(List<PointItem> pointMapList,int position){
        if(isSelectMap!=null&&isSelectMap.size()>0&&CommonUtils.checkList(pointMapList)&&pointMapList.size()>position) {
            isSelectMap.remove(pointMapList.get(position).id);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeFragment(FragmentQuestionEvent event){
        // Acts only on events whose type is not 1 and whose fragmentPostion is 0; all other events
        // leave the screen unchanged.
        if(event!=null) {
            if(event.type!=1) {
                if (event.fragmentPostion == 0) {
                    // Both maps are taken by reference, not copied, so later clear calls here also
                    // empty the map objects carried by the event.
                    isSelectChapterMap=event.isSelectChapterMap;
                    list=new ArrayList<>();
                    if(event!=null) {
                        if (event.isSelectPointMap != null) {
                            // When the event has no point map, isSelectMap keeps its old content,
                            // while list is still rebuilt with the placeholder only.
                            isSelectMap = event.isSelectPointMap;
                            tv_point_num.setText("知识点（已选"+isSelectMap.size()+"个）");
                            Items items=new Items();
                            for (Map.Entry<Integer, String> entry : event.isSelectPointMap.entrySet()) {
                                PointItem pointItem=new PointItem();
                                pointItem.text=entry.getValue();
                                pointItem.id= entry.getKey();
                                items.add(pointItem);
                                list.add(pointItem);
                            }
                            if(adapter!=null){
                                AddItem addItem=new AddItem();
                                items.add(addItem);
                                adapter.setItems(items);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // Appending the placeholder last keeps the add tag at the final position.
                        list.add(new PointItem());
                        if(list!=null&& CommonUtils.checkList(list)){
                            lv_class.setAdapter(new TagAdapter<PointItem>(list) {
                                @Override
                                public View getView(FlowLayout parent, int position, PointItem o) {
                                    TextView tv = (TextView) mInflater.inflate(R.layout.item_select_point,
                                            parent, false);
                                    if (position==list.size()-1){
                                        tv.setBackgroundResource(R.mipmap.tianjia);
                                    }
                                    tv.setText(o.text);
                                    return tv;
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * 切换提示
     * @param type
     */
    public void initDialog(int type){
        // The dialog is created once and reused; each call sets its content view and click
        // listeners again. Confirming switches to the given source.
        if(alertDialog ==null){
            alertDialog =new AlertDialog.Builder(getActivity(),R.style.dialog).create();
        }
        alertDialog.show();
        // setContentView comes after show, so the dialog's views exist for the findViewById
        // lookups that follow.
        alertDialog.getWindow().setContentView(R.layout.dialog_question_model);
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView tv_title= (TextView) alertDialog.getWindow().findViewById(R.id.tv_title);
        tv_title.setText("切换选题将清空已选题目，确定切换选题吗?");
        alertDialog.getWindow().findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // source must change before changeUIModel, which reads it to pick the layout and
                // then clears the selection.
                source=type;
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
     * 切换页面
     */
    public void changeUIModel(){
        // Applies the current source. Chapter mode shows the textbook row, and every call resets
        // the textbook, the tags and both selection maps.
        setModelView();
        if(source==0){
            rl_material.setVisibility(View.GONE);
            rl_material_title.setVisibility(View.GONE);
        }else if(source==1){
            rl_material.setVisibility(View.VISIBLE);
            rl_material_title.setVisibility(View.VISIBLE);
        }
        // Resetting the version id means chapter mode needs a new textbook choice before add or
        // choiceQuestion will proceed.
        materialVersionId=0;
        tv_material.setText("");
        if(list==null){
            list=new ArrayList<>();
        }
        list.clear();
        list.add(new PointItem());
        lv_class.setAdapter(new TagAdapter<PointItem>(list) {
            @Override
            public View getView(FlowLayout parent, int position, PointItem o) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_select_point,
                        parent, false);
                if (position==list.size()-1){
                    tv.setBackgroundResource(R.mipmap.tianjia);
                }
                tv.setText(o.text);
                return tv;
            }
        });
        // Both maps are cleared in place, so any object sharing them (such as maps taken from
        // events in changeFragment) is emptied too.
        if(isSelectMap!=null){
            isSelectMap.clear();
        }
        if(isSelectChapterMap!=null){
            isSelectChapterMap.clear();
        }
        tv_point_num.setText("知识点（已选"+0+"个）");
    }

    /**
     * 修改UI
     */
    public void setModelView(){
        // The active mode gets the filled background with white text, and the other mode gets the
        // outline background with blue text. Sources other than 0 or 1 change nothing.
        if(source==0){
            tv_select_point.setBackgroundResource(R.drawable.background_blue5_radio_left);
            tv_select_point.setTextColor(getActivity().getResources().getColor(R.color.white));
            tv_select_chapter.setBackgroundResource(R.drawable.background_blue2_radio_right);
            tv_select_chapter.setTextColor(getActivity().getResources().getColor(R.color.blue));
        }else if(source==1){
            tv_select_point.setBackgroundResource(R.drawable.background_blue2_radio_left);
            tv_select_point.setTextColor(getActivity().getResources().getColor(R.color.blue));
            tv_select_chapter.setBackgroundResource(R.drawable.background_blue5_radio_right);
            tv_select_chapter.setTextColor(getActivity().getResources().getColor(R.color.white));
        }
    }

    /**
     * 配置提示
     */
    public void showAlertTipDialog(){
        // Each showing starts unchecked, matching the plain icon.
        isPrompt=false;
        if(alertTipDialog ==null){
            alertTipDialog =new AlertDialog.Builder(getActivity(),R.style.dialog).create();
        }
        alertTipDialog.show();
        alertTipDialog.getWindow().setContentView(R.layout.dialog_question_prompt);
        alertTipDialog.setCancelable(true);
        alertTipDialog.setCanceledOnTouchOutside(true);
        alertTipDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView tv_confirm= (TextView) alertTipDialog.getWindow().findViewById(R.id.tv_confirm);
        LinearLayout ll_container= (LinearLayout) alertTipDialog.getWindow().findViewById(R.id.ll_container);
        final ImageView iv_gou= (ImageView) alertTipDialog.getWindow().findViewById(R.id.iv_gou);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAlertTipDialog();
                // Unchecked: setup continues directly. Checked: the prompt is requested again with
                // flag true, and onQuestionPrompt then goes to initData because requestIsShowFlag
                // is true.
                if(!requestIsShowFlag) {
                    initData();
                }else {
                    requestIsShowFlag = true;
                    requestIsShowDialog(requestIsShowFlag);
                }
            }
        });
        ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap toggles both the local checkbox state and the flag that confirm sends.
                if(!isPrompt) {
                    isPrompt=true;
                    requestIsShowFlag=true;
                    iv_gou.setImageResource(R.mipmap.icon2);
                }else {
                    isPrompt=false;
                    requestIsShowFlag=false;
                    iv_gou.setImageResource(R.mipmap.icon);
                }
            }
        });

    }
    /**
     * Does nothing if the tip dialog was never created.
     */
    public void dismissAlertTipDialog(){
        if(alertTipDialog!=null){
            alertTipDialog.dismiss();
        }
    }
}
