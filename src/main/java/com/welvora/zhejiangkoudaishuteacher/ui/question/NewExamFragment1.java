/*
 * Lets a teacher build a new exam by choosing knowledge points, either directly (source 0) or
 * under a chosen textbook version (source 1), and then opens SelectPracticeNumsUI with the choice.
 * Selected points arrive through EventBus events, which replace isSelectMap and rebuild list. list
 * is shown as tags in a TagFlowLayout whose last tag is always an "add" placeholder. Tapping that
 * tag posts a FragmentQuestionEvent carrying a copy of the selection, and tapping any other tag
 * removes that point. Textbook choice goes through the presenter's selectversionandbooks call,
 * then onMaterials, then a two-level popup driven by MaterialEvent (grade first, then version).
 * Switching source goes through a confirmation dialog and changeUIModel, which clears every
 * selection and the chosen version.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.question;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.practice.AddViewBinder;
import com.welvora.zhejiangkoudaishuteacher.adapter.practice.MaterialViewBinder1;
import com.welvora.zhejiangkoudaishuteacher.adapter.practice.MaterialViewBinder2;
import com.welvora.zhejiangkoudaishuteacher.adapter.practice.PointViewBinder;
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
import com.welvora.zhejiangkoudaishuteacher.utils.KeyboardUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ShareUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;
import com.welvora.zhejiangkoudaishuteacher.views.CustomPopupWindow;
import com.lidroid.xutils.view.annotation.ViewInject;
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
 * Acts as both the click handler for its own views and the presenter callback, so presenter
 * results (onMaterials, onFail) land here directly.
 */
public class NewExamFragment1 extends BaseAppFragment implements View.OnClickListener,NewExamP.Listener {

    @ViewInject(R.id.tv_select_point)
    TextView tv_select_point;
    @ViewInject(R.id.tv_select_chapter)
    TextView tv_select_chapter;

    @ViewInject(R.id.rl_material)
    RelativeLayout rl_material;
    @ViewInject(R.id.rl_material_title)
    RelativeLayout rl_material_title;
    @ViewInject(R.id.tv_material)
    TextView tv_material;

    @ViewInject(R.id.tv_point_num)
    TextView tv_point_num;
    @ViewInject(R.id.lv_class)
    TagFlowLayout lv_class;
    @ViewInject(R.id.tv_next)
    TextView tv_next;
    @ViewInject(R.id.et_search)
    EditText et_search;
    @ViewInject(R.id.back)
    RelativeLayout back;
    private MultiTypeAdapter adapter;
    LayoutInflater mInflater;
    /**
     * Comes from the first subject of the stored teacher in prepareData and stays 0 when that
     * check fails; opening materials, choiceQuestion and add all refuse to proceed while it is not
     * positive.
     */
    int subjectId=0;
    NewExamP p;
    /**
     * Backs the tag layout; after every rebuild its last element is an empty PointItem that
     * renders as the "add" tag, so real points occupy indexes 0 to size-2.
     */
    List<PointItem> list=new ArrayList<>();
    AddViewBinder addViewBinder;
    /**
     * 0 selects points directly and 1 selects them under a textbook; it picks the tab styling,
     * whether the material row is shown, and which type and PointTagEvent arguments get posted.
     */
    int source=0;
    boolean isFirst=false;
    MultiTypeAdapter adapterM;
    MaterialViewBinder1 materialViewBinder1;
    MaterialViewBinder2 materialViewBinder2;
    int selectId1,selectId2;//1年级id;2版本id
    String selectName1="";
    String selectName2="";
    int dataType=1;//1年级 2版本
    List<Material3Bean> materialList;
    AlertDialog alertDialog;
    /**
     * Selected chapters keyed by id, received from FragmentQuestionEvent and passed back out
     * unchanged in add.
     */
    public HashMap<Integer, String> isSelectChapterMap;
    /**
     * Selected knowledge points keyed by id, with the name as value; its size drives the "selected
     * N" label and its entries become point_id and the joined name in choiceQuestion.
     */
    HashMap<Integer, String> isSelectMap;
    /**
     * Set only when a second-level (version) MaterialEvent arrives, and reset to 0 by
     * changeUIModel; in source 1, choiceQuestion and add stop while it is 0.
     */
    int materialVersionId;//教材版本id
    ImageView iv_close;
    TextView tv_1,tv_2;
    View line1,line2;
    CustomPopupWindow popupWindow4;
    Items items;
    RecyclerView rv_cotainer;
    private static final int SPAN_COUNT = 4;
    OptionsPickerView optionsPickerView;

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.activity_new_exam1, container, false);
    }

    @Override
    protected void setControlBasis() {
        // The presenter is created before changeUIModel runs, so clicks on the material row always
        // have a presenter to call.
        p=new NewExamP(this);
        isFirst=true;
        rl_material.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        back.setOnClickListener(this);
        tv_select_point.setOnClickListener(this);
        tv_select_chapter.setOnClickListener(this);
        adapter=new MultiTypeAdapter();
        adapter.register(PointItem.class,new PointViewBinder());
        addViewBinder=new AddViewBinder();
        adapter.register(AddItem.class,addViewBinder);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        // The point adapter starts with a single AddItem, so the grid shows only the add cell
        // until an event supplies points.
        AddItem addItem=new AddItem();
        Items items=new Items();
        items.add(addItem);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        mInflater= LayoutInflater.from(getActivity());
        // Applies the initial source (0) styling and seeds list with the placeholder tag before
        // any event arrives.
        changeUIModel();
        lv_class.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The last position is the placeholder, so it opens the selection screen instead
                // of removing anything. With two real points (size 3), position 2 calls add and
                // positions 0 and 1 remove.
                if(position==list.size()-1){
                    add();
                }else if(CommonUtils.checkList(list)&&list.size()>position){
                    // Tells the selection screen which point was removed; the last argument is 2
                    // in direct mode and 1 in textbook mode, matching the type that add posts.
                    if(source==0){
                        EventBus.getDefault().post(new PointTagEvent(list.get(position).id,2,2));
                    }else{
                        EventBus.getDefault().post(new PointTagEvent(list.get(position).id,2,1));
                    }
                    // The map entry must be removed before the item leaves list, because
                    // removeIsSelectMap looks up the id through the same position.
                    removeIsSelectMap(list,position);
                    list.remove(list.get(position));
                    refreshTagList();
                }
                return true;
            }
        });
    }

    /**
     * Re-binds the tag layout after a removal. A new TagAdapter is set each time, so it renders
     * the current contents of list.
     */
    public void refreshTagList(){
        if(list!=null){
            // Puts the placeholder back if the list was emptied, so the add tag never disappears.
            if(list.size()<=0){
                list.add(new PointItem());
            }
            lv_class.setAdapter(new TagAdapter<PointItem>(list) {
                @Override
                public View getView(FlowLayout parent, int position, PointItem o) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.item_select_point, parent,false);
                    // Whatever item is last gets the add background; this relies on the
                    // placeholder always being the final element.
                    if(position==list.size()-1){
                        tv.setBackgroundResource(R.mipmap.tianjia);
                    }
                    tv.setText(o.text);
                    return tv;
                }
            });
            tv_point_num.setText("知识点（已选"+isSelectMap.size()+"个）");
        }
    }

    @Override
    protected void prepareData() {
        if(CommonUtils.checkTeacherSubject(getActivity())){
            LoginBean.DataBean.UserBean bean2=CommonUtils.getSharedUserBean();
            // Only the first subject of the teacher is used, even if the teacher has several.
            subjectId=bean2.teacher.subject.get(0).id;
        }else{
            ToastUtils.showToast(getResources().getString(R.string.tip_subject));
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                choiceQuestion();
                break;
            // Shows the progress dialog first and hides it again on the no-subject path; on the
            // success or failure path the presenter's callback hides it.
            case R.id.rl_material:
                super.showDialog();
                if(subjectId>0){
                    p.selectversionandbooks(subjectId,0);
                }else{
                    super.hideDialog();
                    ToastUtils.showToast(getResources().getString(R.string.tip_subject));
                }
                break;
            case R.id.back:
                getActivity().finish();
                break;
            // Each tab only asks for confirmation when it is not already the active mode; the
            // dialog receives the source value to switch to.
            case R.id.tv_select_point:
                if(source!=0){
                    initDialog(0);
                }
                break;
            case R.id.tv_select_chapter:
                if(source!=1){
                    initDialog(1);
                }
                break;
        }
    }

    /**
     * Builds the textbook popup once and reuses its views. Setting popupWindow4 to null after a
     * version is picked forces a fresh inflate on the next call.
     */
    private void initPopup4() {
        KeyboardUtils.closeKeybord(et_search,getActivity());
        // The content views are looked up only when the popup is created, so tv_1, tv_2 and the
        // lines refer to the current popup afterwards.
        if(popupWindow4==null){
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_material_select, null);
            rv_cotainer=(RecyclerView)contentView.findViewById(R.id.rv_cotainer);
            iv_close=(ImageView)contentView.findViewById(R.id.iv_close);
            tv_1=(TextView)contentView.findViewById(R.id.tv_1);
            line1=  contentView.findViewById(R.id.line1);
            tv_2=(TextView)contentView.findViewById(R.id.tv_2);
            line2=(View)contentView.findViewById(R.id.line2);
            // 创建PopupWindow实例
            popupWindow4 = new CustomPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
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
        // The binders are registered again on every call; they map first-level beans to grade rows
        // and second-level beans to version rows.
        adapterM.register(Material3Bean.class,materialViewBinder1);
        adapterM.register(Material3VersionBean.class,materialViewBinder2);
        if(items==null){
            items=new Items();
        }
        rv_cotainer.setAdapter(adapterM);
        if(!TextUtils.isEmpty(selectName1)){
            tv_1.setText(selectName1);
        }else{
            tv_1.setText("请选择");
        }

        // dataType picks the tab the popup reopens on: 1 shows only the grade tab, 2 also shows
        // the version tab with the previous name or the placeholder.
        if(dataType==1){
            initTV2(false);
        }else {
            initTV2(true);
        }
        initAdapterData();
        popupWindow4.setBackgroundDrawable(new BitmapDrawable());
        // Dims the activity window behind the popup; the dismiss listener restores full opacity
        // whether the popup closes from the close icon, an outside touch or a version pick.
        backgroundAlpha(0.8f);
        popupWindow4.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);//弹出窗口消失监听
            }
        });
        //设置关闭监听
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow4.dismiss();
            }
        });
        //年级选项
        tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataType=1;
                tv_1.setTextColor(getResources().getColor(R.color.blue));
                line1.setVisibility(View.VISIBLE);
                initTV2(false);
                initAdapterData();
            }
        });
        // Acts as a toggle: a second call while the popup is showing closes it instead of showing
        // it again.
        if(popupWindow4.isShowing()){
            popupWindow4.dismiss();
        }else{
            popupWindow4.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Handles row taps from the popup: type 1 is a grade row and type 2 is a version row under the
     * chosen grade.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setMaterial(MaterialEvent materialEvent){
        if(materialEvent!=null){
            // Moving to the version level needs the grade's index in materialList, so
            // getMaterialIndex runs before initAdapterData reads selectIndex1.
            if(materialEvent.type==1){
                dataType=2;
                selectId1=materialEvent.id;
                tv_1.setText(materialEvent.name);
                selectName1=materialEvent.name;
                tv_1.setTextColor(getResources().getColor(R.color.black));
                line1.setVisibility(View.GONE);
                tv_2.setText("请选择");
                tv_2.setTextColor(getResources().getColor(R.color.blue));
                tv_2.setVisibility(View.VISIBLE);
                line2.setVisibility(View.VISIBLE);
                getMaterialIndex();
                initAdapterData();
            }else if(materialEvent.type==2){
                selectId2=materialEvent.id;
                selectName2=materialEvent.name;
                tv_material.setText(selectName1+"  "+selectName2);
                materialVersionId=selectId2;
                tv_2.setText(selectName2);
                // Clearing the reference after dismissing means the next opening inflates a new
                // popup.
                if(popupWindow4!=null&&popupWindow4.isShowing()){
                    popupWindow4.dismiss();
                    popupWindow4=null;
                }
            }
        }
    }

    /**
     * Switches the popup header between the two tabs: true highlights the version tab (blue) with
     * its underline, false hides it and highlights the grade tab.
     */
    public void initTV2(boolean flag){
        if(flag){
            //判断教材版本下拉
            if(TextUtils.isEmpty(selectName2)){
                tv_2.setText("请选择");
            }else{
                tv_2.setText(selectName2);
            }
            tv_2.setTextColor(getResources().getColor(R.color.blue));
            tv_2.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
            line1.setVisibility(View.GONE);
            tv_1.setTextColor(getResources().getColor(R.color.black));
        }else{
            tv_2.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            line1.setVisibility(View.VISIBLE);
            tv_1.setTextColor(getResources().getColor(R.color.blue));
        }
    }

    /**
     * Expects a value from 0.0 to 1.0, applied to the whole activity window through its layout
     * params.
     */
    public void backgroundAlpha(float bgAlpha)
    {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }
    /**
     * Indexes into materialList and into the chosen grade's version list; getMaterialIndex updates
     * them and they keep their old values when no id matches.
     */
    int selectIndex1=0;
    int selectIndex2=0;
    /**
     * Pushes the selected ids into both binders so they can mark the chosen rows, then fills the
     * shared items list with grades (dataType 1) or with the versions of
     * materialList[selectIndex1] (dataType 2).
     */
    public void initAdapterData(){
        if(materialViewBinder1!=null)
            materialViewBinder1.id=selectId1;
        if(materialViewBinder2!=null)
            materialViewBinder2.id=selectId2;
        // Without materials loaded, items keeps its previous rows, and those are re-bound below.
        if(adapterM!=null&&items!=null&& CommonUtils.checkList(materialList)){
            if(dataType==1){
                items.clear();
                items.addAll(materialList);
            }else if(dataType==2){
                items.clear();
                // A grade with an empty or missing version list leaves the popup empty rather than
                // showing stale versions, because items was cleared first.
                if(CommonUtils.checkList(materialList.get(selectIndex1).list)){
                    items.addAll(materialList.get(selectIndex1).list);
                }
            }
        }
        adapterM.setItems(items);
        adapterM.notifyDataSetChanged();
    }

    /**
     * Looks up the positions of selectId1 and selectId2 by linear scan; if ids repeat, the last
     * match wins. For example, grade ids [5, 8, 9] with selectId1 8 give selectIndex1 1.
     */
    public void getMaterialIndex(){
        if(CommonUtils.checkList(materialList)){
            for(int i=0;i<materialList.size();i++){
                if(selectId1==materialList.get(i).id){
                    selectIndex1=i;
                }
            }
            if(CommonUtils.checkList(materialList.get(selectIndex1).list)){
                for(int j=0;j<materialList.get(selectIndex1).list.size();j++){
                    if(selectId2==materialList.get(selectIndex1).list.get(j).id){
                        selectIndex2=j;
                    }
                }
            }
        }
    }

    /**
     * The presenter's success callback: it stores the tree, opens the popup and empties the
     * current point selection.
     */
    @Override
    public void onMaterials(List<Material3Bean> materials) {
        super.hideDialog();
        materialList=materials;
        initPopup4();
        clearFlowLayout();
    }

    @Override
    public void onFail(String reason) {
        super.hideDialog();
        ToastUtils.showToast(reason);
    }

    /**
     * Checks the subject, then the textbook (source 1 only), then that at least one point is
     * selected, before building the request and starting the next screen.
     */
    public void choiceQuestion(){
        if(subjectId<=0){
            ToastUtils.showToast("请完善个人学科信息");
            return;
        }
        if(source==1&&materialVersionId<=0){
            ToastUtils.showToast("请选择教材");
        }else if(isSelectMap!=null&&isSelectMap.size()>0){
            PracticeInfoBean practiceInfoBean=new PracticeInfoBean();
            practiceInfoBean.class_id=subjectId;
            practiceInfoBean.book_id=materialVersionId;
            practiceInfoBean.type_number="";
            practiceInfoBean.point_id="";
            practiceInfoBean.source=source;
            String pointNames="";
            // Joins the map into comma-separated ids and "、"-separated names in map iteration
            // order; each piece gets a trailing separator.
            for (Map.Entry<Integer, String> entry : isSelectMap.entrySet()) {
                practiceInfoBean.point_id=practiceInfoBean.point_id+String.valueOf(entry.getKey())+",";
                pointNames=pointNames+entry.getValue()+"、";
            }
            // Drops the single trailing separator; the non-empty check above guarantees there is
            // one. For example, {3:"A", 7:"B"} gives "3,7," and "A、B、", which become "3,7" and
            // "A、B".
            practiceInfoBean.point_id=practiceInfoBean.point_id.substring(0,practiceInfoBean.point_id.length()-1);
            pointNames=pointNames.substring(0,pointNames.length()-1);
            // Reuses any stored SelectExamQuestion so its other fields survive; only name is
            // replaced before it is saved back as JSON.
            SelectExamQuestion selectExamQuestion = CommonUtils.getSelectExamQuestion();
            if(selectExamQuestion==null){
                selectExamQuestion=new SelectExamQuestion();
            }
            selectExamQuestion.name=pointNames;
            ShareUtils.put("SelectExamQuestion",new Gson().toJson(selectExamQuestion));
            Intent intent=new Intent(getContext(),SelectPracticeNumsUI.class);
            intent.putExtra("practiceInfoBean",practiceInfoBean);
            startActivity(intent);
        }else{
            ToastUtils.showToast("请选择知识点");
        }
    }
    /**
     * Rebuilds the selection from a point-screen event: list and isSelectMap are replaced, both
     * adapters are refilled, and the placeholder tag is appended last.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePoint(PointMapEvent pointMapEvent){
        // list is replaced rather than cleared, so the tag-click listener and the new TagAdapter
        // both read the fresh list through the field.
        list=new ArrayList<>();
        if (pointMapEvent != null) {
            // isSelectMap is replaced by a copy of the event's entries, or by an empty map when the
            // event carries none. The entries
            // are copied, so later changes to the event's map do not reach this fragment.
            if(pointMapEvent.isSelectMap!=null&&pointMapEvent.isSelectMap.size()>0){
                isSelectMap=new HashMap<>();
                initSelectMap(isSelectMap,pointMapEvent.isSelectMap);
                tv_point_num.setText("知识点（已选"+isSelectMap.size()+"个）");
                Items items=new Items();
                for (Map.Entry<Integer, String> entry : pointMapEvent.isSelectMap.entrySet()) {
                    PointItem pointItem=new PointItem();
                    pointItem.text=entry.getValue();
                    pointItem.id=entry.getKey();
                    items.add(pointItem);
                    list.add(pointItem);
                }
                // The AddItem goes after the points so the grid keeps its add cell last; with no
                // points this adapter is left as it was.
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
            // The add binder gets the same map instance that this fragment holds, so both see
            // later removals.
            if(addViewBinder!=null){
                addViewBinder.isSelectMap=isSelectMap;
            }
            // Appended last in both branches. An event with two entries therefore yields three
            // tags: two removable points and one add tag.
            list.add(new PointItem());
            if(list!=null&&CommonUtils.checkList(list)){
                lv_class.setAdapter(new TagAdapter<PointItem>(list) {
                    @Override
                    public View getView(FlowLayout parent, int position, PointItem o) {
                        TextView tv = (TextView) mInflater.inflate(R.layout.item_select_point, parent,false);
                        if(position==list.size()-1){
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
     * Same rebuild as the PointMapEvent handler, fed by the chapter-based selection screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePoint(ChapterPointEvent chapterPointEvent){
        list=new ArrayList<>();
        if (chapterPointEvent != null) {
            // isSelectMap is replaced by a copy of the event's entries, or by an empty map when the
            // event carries none, so later changes to the event's map do not reach this fragment.
            if(chapterPointEvent.isSelectMap!=null&&chapterPointEvent.isSelectMap.size()>0){
                isSelectMap=new HashMap<>();
                initSelectMap(isSelectMap,chapterPointEvent.isSelectMap);
                tv_point_num.setText("知识点（已选"+isSelectMap.size()+"个）");
                Items items=new Items();
                for (Map.Entry<Integer, String> entry : chapterPointEvent.isSelectMap.entrySet()) {
                    PointItem pointItem=new PointItem();
                    pointItem.text=entry.getValue();
                    pointItem.id=entry.getKey();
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
            if(addViewBinder!=null){
                addViewBinder.isSelectMap=isSelectMap;
            }
            list.add(new PointItem());
            if(list!=null&&CommonUtils.checkList(list)){
                lv_class.setAdapter(new TagAdapter<PointItem>(list) {
                    @Override
                    public View getView(FlowLayout parent, int position, PointItem o) {
                        TextView tv = (TextView) mInflater.inflate(R.layout.item_select_point, parent,false);
                        if(position==list.size()-1){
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
     * Copies every entry of now into last, overwriting equal keys; a null or empty now leaves last
     * unchanged.
     */
    public void initSelectMap(HashMap<Integer,String> last,HashMap<Integer,String> now){
        if(now!=null&&now.size()>0){
            for (Map.Entry<Integer, String> entry : now.entrySet()) {
                last.put(entry.getKey(),entry.getValue());
            }
        }
    }

    /**
     * Opens point selection by posting a FragmentQuestionEvent. Its third argument is 1 in
     * textbook mode and 2 in direct mode, and it carries the subject, the version and the chapter
     * map.
     */
    public void add(){
        if(subjectId<=0){
            ToastUtils.showToast("请完善老师学科信息");
            return;
        }
        if(source==1&&materialVersionId<=0){
            ToastUtils.showToast("请选择班级");
        }else{
            // Sends a copy of isSelectMap, so the receiver cannot change this fragment's map
            // through the event; a null map becomes an empty copy.
            HashMap<Integer, String> tempSelectMap=new HashMap<>();
            initSelectMap(tempSelectMap,isSelectMap);
            if(source==1){
                EventBus.getDefault().post(new FragmentQuestionEvent(subjectId,materialVersionId,1, tempSelectMap,isSelectChapterMap));
            }else{
                EventBus.getDefault().post(new FragmentQuestionEvent(subjectId,materialVersionId,2, tempSelectMap,isSelectChapterMap));
            }
        }
    }

    /**
     * Empties the map in place, so holders of the same instance, such as the add binder, also see
     * it empty. It then leaves only the add tag in the layout.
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
                    TextView tv = (TextView) mInflater.inflate(R.layout.item_select_point, parent,false);
                    if(position==list.size()-1){
                        tv.setBackgroundResource(R.mipmap.tianjia);
                    }
                    tv.setText(o.text);
                    return tv;
                }
            });
        }
    }

    /**
     * Removes the id at position from isSelectMap only when the position exists in list; nothing
     * happens on an empty map or list.
     */
    public void removeIsSelectMap(List<PointItem> list,int position){
        if(isSelectMap!=null&&isSelectMap.size()>0
                &&CommonUtils.checkList(list)&&list.size()> position) {
            isSelectMap.remove(list.get(position).id);
        }
    }

    /**
     * Accepts the selection sent back from the selection screen when its type is not 1 and its
     * fragmentPostion is 0; any other event, including those this fragment posts with type 1, is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeFragment(FragmentQuestionEvent event){
        if(event!=null){
            //0更新TagLayout 1不更新
            if(event.type!=1&&event.fragmentPostion==0){
                // Unlike the other update handlers, the maps here are taken by reference, not
                // copied, so isSelectMap becomes the event's own map.
                isSelectChapterMap=event.isSelectChapterMap;
                list=new ArrayList<>();
                if (event != null) {
                    if(event.isSelectPointMap!=null&&event.isSelectPointMap.size()>0){
                        // When the event has no points, isSelectMap keeps its earlier value while
                        // list is reduced to just the add tag.
                        isSelectMap=event.isSelectPointMap;
                        tv_point_num.setText("知识点（已选"+isSelectMap.size()+"个）");
                        Items items=new Items();
                        for (Map.Entry<Integer, String> entry : event.isSelectPointMap.entrySet()) {
                            PointItem pointItem=new PointItem();
                            pointItem.text=entry.getValue();
                            pointItem.id=entry.getKey();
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
                    if(addViewBinder!=null){
                        addViewBinder.isSelectMap=event.isSelectPointMap;
                    }
                    list.add(new PointItem());
                    if(list!=null&&CommonUtils.checkList(list)){
                        lv_class.setAdapter(new TagAdapter<PointItem>(list) {
                            @Override
                            public View getView(FlowLayout parent, int position, PointItem o) {
                                TextView tv = (TextView) mInflater.inflate(R.layout.item_select_point, parent,false);
                                if(position==list.size()-1){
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

    /**
     * Shows the reused confirmation dialog; only confirming applies type as the new source and
     * resets the screen, while cancel leaves everything unchanged.
     */
    public void initDialog(int type){
        {
            if(alertDialog==null){
                alertDialog = new AlertDialog.Builder(getActivity(),R.style.dialog).create();
            }
            alertDialog.show();
            // 使用window.setContentView替换整个对话框窗口的布局
            alertDialog.getWindow().setContentView(R.layout.dialog_question_model);
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(true);
            // Clearing this flag lets the dialog window take the soft keyboard.
            alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            TextView tv_title=(TextView)alertDialog.getWindow().findViewById(R.id.tv_title);
            tv_title.setText("切换选题将清空已选题目，确定切换选题吗?");
            alertDialog.getWindow().findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    source=type;
                    alertDialog.dismiss();
                    changeUIModel();
                }
            });
            alertDialog.getWindow().findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
        }
    }


    /**
     * Applies the current source: it styles the tabs, shows the material rows only for source 1
     * and resets all selection state.
     */
    public void changeUIModel(){
        setModelView();
        if(source==0){
            rl_material.setVisibility(View.GONE);
            rl_material_title.setVisibility(View.GONE);
        }else if(source==1){
            rl_material.setVisibility(View.VISIBLE);
            rl_material_title.setVisibility(View.VISIBLE);
        }
        // Forces a new textbook choice after every switch, because source 1 stops on a zero
        // version id.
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
                TextView tv = (TextView) mInflater.inflate(R.layout.item_select_point, parent,false);
                if(position==list.size()-1){
                    tv.setBackgroundResource(R.mipmap.tianjia);
                }
                tv.setText(o.text);
                return tv;
            }
        });
        // The maps are cleared in place rather than replaced, so any other holder of the same
        // instance (the add binder, or an event's map taken by changeFragment) is emptied too.
        if(isSelectMap!=null){
            isSelectMap.clear();
        }
        if(isSelectChapterMap!=null){
            isSelectChapterMap.clear();
        }
        tv_point_num.setText("知识点（已选0个）");
    }
    /**
     * Highlights the active tab with a filled background and white text, and shows the other with
     * an outlined background and blue text; a source other than 0 or 1 leaves the styling as it
     * was.
     */
    public void setModelView(){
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
}
