/*
 * Lets a teacher pick a textbook, then one of its versions, and a set of knowledge points, then
 * passes these to SelectPracticeNumsUI to set up an exam paper. The subject id comes from the
 * stored user. Tapping the textbook row asks the NewExamP presenter for materials, and its
 * onMaterials callback opens a two-level popup and clears any chosen points. EventBus events drive
 * the rest: MaterialEvent type 1 or 2 fills the first or second level, and PointMapEvent replaces
 * the chosen points. isSelectMap (point id to name) is the selection choiceQuestion sends on,
 * while list mirrors it for the tag layout, with an empty add item appended last.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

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
import com.welvora.zhejiangkoudaishuteacher.MyApplication;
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
import com.welvora.zhejiangkoudaishuteacher.event.MaterialEvent;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseAppActivity;
import com.welvora.zhejiangkoudaishuteacher.ui.question.SelectQuestionPointUI;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.KeyboardUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ShareUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;
import com.welvora.zhejiangkoudaishuteacher.views.CustomPopupWindow;
import com.lidroid.xutils.view.annotation.ContentView;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements NewExamP.Listener so the presenter reports loaded materials through onMaterials and
 * errors through onFail.
 */
@ContentView(value = R.layout.activity_new_exam)
public class NewExamUI1 extends BaseAppActivity implements View.OnClickListener, NewExamP.Listener {
    /**
     * Stays 0 when the teacher has no subject; onClick, add and choiceQuestion all treat a value
     * of 0 or less as missing.
     */
    int subjectId = 0;
    /**
     * Tags shown in lv_class; the last entry is an empty PointItem that acts as the add button, so
     * a list of size n holds n-1 real points.
     */
    List<PointItem> list = new ArrayList<PointItem>();
    private static final int SPAN_COUNT = 4;
    private MultiTypeAdapter adapter;
    AddViewBinder addViewBinder;
    @ViewInject(R.id.lv_class)
    TagFlowLayout lv_class;
    LayoutInflater mInflater;
    /**
     * Chosen knowledge points keyed by point id with the point name as value; null until the first
     * PointMapEvent with a non-empty map.
     */
    HashMap<Integer, String> isSelectMap;
    @ViewInject(R.id.rl_material)
    RelativeLayout rl_material;
    @ViewInject(R.id.tv_material)
    TextView tv_material;
    @ViewInject(R.id.tv_point_num)
    TextView tv_point_num;
    @ViewInject(R.id.et_search)
    EditText et_search;
    String subjectName;
    @ViewInject(R.id.tv_next)
    TextView tv_next;
    List<Material3Bean> materialList;
    int materialId;
    MultiTypeAdapter adapterM;
    Items items;
    View view;
    RecyclerView rv_cotainer;
    CustomPopupWindow popupWindow4;
    MaterialViewBinder1 materialViewBinder1;
    MaterialViewBinder2 materialViewBinder2;
    ImageView iv_close;
    TextView tv_1;
    View line1;
    TextView tv_2;
    View line2;
    /**
     * Which popup level is shown: 1 lists textbooks (materialList), 2 lists the versions of the
     * textbook at selectIndex1.
     */
    int dataType = 1;
    /**
     * Ids and names picked at level 1 (textbook) and level 2 (version); the indexes are positions
     * found by getMaterialIndex.
     */
    int selectId1;
    int selectId2;
    int selectIndex1 = 0;
    int selectIndex2 = 0;
    String selectName1 = "";
    String selectName2 = "";
    NewExamP p;
    OptionsPickerView optionsPickerView;
    /**
     * 0 until a version is picked in the popup; add and choiceQuestion refuse to continue while it
     * is 0 or less.
     */
    int materialVersionId;//教材ID

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("布置试卷");
        p = new NewExamP(this);
        rl_material.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        MyApplication.getInstance().addDestoryActivity(this, "NewExamUI");//activity统一管理
        // This grid adapter starts with only an AddItem; updatePoint later puts the chosen points
        // ahead of it.
        adapter = new MultiTypeAdapter();
        adapter.register(PointItem.class, new PointViewBinder());// 知识点
        addViewBinder = new AddViewBinder();
        adapter.register(AddItem.class, addViewBinder);// 添加按钮
        // Vertical scrolling is disabled and every item spans 1 of the SPAN_COUNT (4) columns,
        // giving a fixed four-per-row grid.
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
        AddItem addItem = new AddItem();
        Items items = new Items();
        items.add(addItem);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        mInflater = LayoutInflater.from(getActivity());
        // Seeds the list with the placeholder so the tag layout shows just the add button before
        // any point is chosen.
        list.add(new PointItem());
        lv_class.setAdapter(new TagAdapter<PointItem>(list) {
            @Override
            public View getView(FlowLayout parent, int position, PointItem o) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_select_point, parent, false);
                // The last position is always the placeholder, so only that tag gets the add
                // background; e.g. with 2 points, position 2 is the add tag.
                if (position == list.size() - 1) {
                    tv.setBackgroundResource(R.mipmap.tianjia);
                }
                tv.setText(o.text);
                return tv;
            }
        });
        lv_class.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A tap on the last tag opens the point picker; a tap on any other tag toggles
                // that point in or out of isSelectMap.
                if (position == list.size() - 1) {
                    add(position);
                } else {
                    if (CommonUtils.checkList(list)) {
                        if (list.size() > position) {
                            // The first tap sets isSelect and drops the point's id from
                            // isSelectMap; a second tap clears isSelect and puts the id and name
                            // back.
                            if(!list.get(position).isSelect) {
                                list.get(position).isSelect = true;
                                removeIsSelectMap(list, position);
                            }else {
                                list.get(position).isSelect = false;
                                isSelectMap.put(list.get(position).id, list.get(position).text);
                            }
                        }
                    }
                }
                return true;
            }
        });
    }

    /**
     * 获取学科ID
     */
    @Override
    protected void prepareData() {
        // Takes the first subject of the stored teacher; if the check fails, subjectId stays 0 and
        // only a toast is shown.
        if (CommonUtils.checkTeacherSubject(getActivity())) {
            LoginBean.DataBean.UserBean userBean = CommonUtils.getSharedUserBean();
            subjectId = userBean.teacher.subject.get(0).id;
        } else {
            ToastUtils.showToast(getResources().getString(R.string.tip_subject));
        }
    }

    @Override
    public void onLoadOver() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                choiceQuestion();
                break;
            case R.id.rl_material:
                // Materials are requested only with a known subject; the loading dialog shown here
                // is hidden in onMaterials or onFail.
                if (subjectId > 0) {
                    super.showDialog();
                    p.getMaterials(subjectId + "");
                } else {
                    ToastUtils.showToast(getResources().getString(R.string.tip_subject));
                }
                break;
        }
    }

    /**
     * 选择教材
     */
    private void initPopup4() {
        // Builds the popup views once and reuses them until setMaterial sets popupWindow4 to null
        // after a version is chosen, which forces a rebuild next time.
        KeyboardUtils.closeKeybord(et_search, NewExamUI1.this);
        if (popupWindow4 == null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_material_select, null);
            rv_cotainer = view.findViewById(R.id.rv_cotainer);
            iv_close = view.findViewById(R.id.iv_close);
            tv_1 = view.findViewById(R.id.tv_1);
            line1 = view.findViewById(R.id.line1);
            tv_2 = view.findViewById(R.id.tv_2);
            line2 = view.findViewById(R.id.line2);
            popupWindow4 = new CustomPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        rv_cotainer.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (adapterM == null) {
            adapterM = new MultiTypeAdapter();
        }

        if (materialViewBinder1 == null) {
            materialViewBinder1 = new MaterialViewBinder1();
        }

        if (materialViewBinder2 == null) {
            materialViewBinder2 = new MaterialViewBinder2();
        }

        adapterM.register(Material3Bean.class, materialViewBinder1);
        adapterM.register(Material3VersionBean.class, materialViewBinder2);

        if (items == null) {
            items = new Items();
        }

        rv_cotainer.setAdapter(adapterM);

        // Restores the level-1 tab label from the last choice, or shows the "please select" prompt
        // when none has been made.
        if (!TextUtils.isEmpty(selectName1)) {
            tv_1.setText(selectName1);
        } else {
            tv_1.setText("请选择");
        }

        // Shows the level-2 tab only when the popup was left on level 2.
        if(dataType == 1) {
            initTV2(false);
        }else {
            initTV2(true);
        }

        initAdapterData();
        popupWindow4.setBackgroundDrawable(new BitmapDrawable());
        // Dims the activity window to 0.8 while the popup is open; the dismiss listener sets it
        // back to 1.
        backgroundAlpha(0.8f);
        popupWindow4.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow4.dismiss();
            }
        });

        // Going back to level 1 keeps selectId2 and selectName2, so the old version stays
        // highlighted if the same textbook is picked again.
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

        // Opens the popup, or closes it if it is already showing.
        if (popupWindow4.isShowing()) {
            popupWindow4.dismiss();
        } else {
            popupWindow4.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setMaterial(MaterialEvent event) {
        if (event != null) {
            // Type 1 is a textbook pick: it moves the popup to level 2, shows an empty version
            // tab, and reloads the list with that textbook's versions.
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

                // Must run before initAdapterData, which reads selectIndex1 to choose the version
                // list.
                getMaterialIndex();
                initAdapterData();
            } else if (event.type == 2) {
                selectId2 = event.id;
                selectName2 = event.name;
                tv_material.setText(selectName1 + "  " + selectName2);
                materialVersionId = selectId2;
                tv_2.setText(selectName2);

                if (popupWindow4 != null) {
                    if (popupWindow4.isShowing()) {
                        popupWindow4.dismiss();
                        // Dropping the popup reference makes initPopup4 inflate fresh views next
                        // time; this only happens when the popup was showing.
                        popupWindow4 = null;
                    }
                }
            }
        }
    }

    /**
     * true shows the level-2 tab as active (blue, underlined) and greys out tab 1; false hides tab
     * 2 and makes tab 1 active.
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
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window through its layout attributes, not just
        // of one view.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Passes the current selected ids to both binders, then refills items with level-1 textbooks
     * or the selected textbook's versions, according to dataType.
     */
    public void initAdapterData() {
        if (materialViewBinder1 != null) {
            materialViewBinder1.id = selectId1;
        }

        if (materialViewBinder2 != null) {
            materialViewBinder2.id = selectId2;
        }

        if (adapterM != null && items != null && CommonUtils.checkList(materialList)) {
            if (dataType == 1) {
                items.clear();
                items.addAll(materialList);
            } else if (dataType == 2) {
                items.clear();
                // A textbook without versions leaves items empty, so the level-2 list shows
                // nothing.
                if (CommonUtils.checkList(materialList.get(selectIndex1).list)) {
                    items.addAll(materialList.get(selectIndex1).list);
                }
            }
        }

        adapterM.setItems(items);
        adapterM.notifyDataSetChanged();
    }

    /**
     * Turns selectId1 into selectIndex1 and selectId2 into selectIndex2 by a linear search; if no
     * id matches, the index keeps its previous value.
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
     * Each time materials load, the chosen points are cleared along with opening the popup, so
     * points picked for an earlier textbook are not carried over.
     */
    @Override
    public void onMaterials(List<Material3Bean> list) {
        super.hideDialog();
        materialList = list;
        initPopup4();
        clearFlowLayout();
    }

    @Override
    public void onFail(String message) {
        super.hideDialog();
        ToastUtils.showToast(message);
    }

    /**
     * 选择试卷各项数目界面
     */
    public void choiceQuestion() {
        // Checks run in order: subject, then textbook version, then at least one point; the first
        // that fails shows its toast.
        if (subjectId <= 0) {
            ToastUtils.showToast("请完善个人学科信息");
            return;
        }

        if (materialVersionId <= 0) {
            ToastUtils.showToast("请选择教材");
            return;
        }
        if (isSelectMap != null && isSelectMap.size() > 0) {
            PracticeInfoBean practiceInfoBean = new PracticeInfoBean();
            // class_id is filled with the subject id; book_id is the chosen version.
            practiceInfoBean.class_id = subjectId;
            practiceInfoBean.book_id = materialVersionId;
            practiceInfoBean.type_number = "";
            practiceInfoBean.point_id = "";
            String pointNames = "";
            // Ids and names are read from the same entries in one loop, so their orders match;
            // e.g. ids 12 and 34 give "12,34," and names "A、B、".
            for (Map.Entry<Integer, String> entry : isSelectMap.entrySet()) {
                practiceInfoBean.point_id += entry.getKey() + ",";
                pointNames += entry.getValue() + "、";
            }
            // Drops the trailing separator, turning "12,34," into "12,34" and "A、B、" into "A、B";
            // the map is non-empty here, so neither string is empty.
            practiceInfoBean.point_id = practiceInfoBean.point_id.substring(0, practiceInfoBean.point_id.length() - 1);
            pointNames = pointNames.substring(0, pointNames.length() - 1);

            // Reuses the stored SelectExamQuestion if there is one, updates only its name with the
            // point names, and saves it back as JSON under "SelectExamQuestion".
            SelectExamQuestion question = CommonUtils.getSelectExamQuestion();
            if (question == null) {
                question = new SelectExamQuestion();
            }
            question.name = pointNames;
            ShareUtils.put("SelectExamQuestion", new Gson().toJson(question));

            Intent intent = new Intent(this, SelectPracticeNumsUI.class);
            intent.putExtra("practiceInfoBean", practiceInfoBean);
            MyApplication.getInstance().addDestoryActivity(this, "NewExamUI");
            startActivity(intent);
        } else {
            ToastUtils.showToast("请选择知识点");
        }
    }

    /**
     * 选择知识点之后回调
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePoint(PointMapEvent event) {
        // The list is rebuilt from scratch, so the tags always match the map the picker returned
        // and not the earlier toggles.
        list = new ArrayList<PointItem>();
        if (event != null) {
            // With a non-empty map, this activity takes that map object as its own; an empty or
            // null map instead clears the current map in place.
            if (event.isSelectMap != null && event.isSelectMap.size() > 0) {
                isSelectMap = event.isSelectMap;
                tv_point_num.setText("知识点（已选" + isSelectMap.size() + "个）");
                Items items = new Items();
                // Each point is added both to the grid items and to the tag list, in the map's
                // iteration order.
                for (Map.Entry<Integer, String> entry : event.isSelectMap.entrySet()) {
                    PointItem pointItem = new PointItem();
                    pointItem.text = entry.getValue();
                    pointItem.id = entry.getKey();
                    items.add(pointItem);
                    list.add(pointItem);
                }
                if (adapter != null) {
                    AddItem addItem = new AddItem();
                    // The AddItem goes last, after the points, as in setControlBasis.
                    items.add(addItem);
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                }
            } else if (isSelectMap != null) {
                isSelectMap.clear();
            }
            if (addViewBinder != null) {
                addViewBinder.isSelectMap = event.isSelectMap;
            }

            // Adds the placeholder again so the add tag stays last.
            list.add(new PointItem());
            if (list != null && CommonUtils.checkList(list)) {
                lv_class.setAdapter(new TagAdapter<PointItem>(list) {
                    @Override
                    public View getView(FlowLayout parent, int position, PointItem o) {
                        TextView tv = (TextView) mInflater.inflate(R.layout.item_select_point, parent, false);
                        if (position == list.size() - 1) {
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
     * 选择知识点
     *
     * @param position
     */
    public void add(int position) {
        // The picker needs both a subject and a textbook version; each missing value stops here
        // with a toast.
        if (subjectId <= 0) {
            ToastUtils.showToast("请选择学科");
            return;
        }

        if (materialVersionId <= 0) {
            ToastUtils.showToast("请选择班级");
            return;
        }
        Intent intent = new Intent(getActivity(), SelectQuestionPointUI.class);
        intent.putExtra("subjectName", subjectName);
        intent.putExtra("subjectId", subjectId);
        intent.putExtra("materialVersionId", materialVersionId);
        // Passes the current selection so the picker can start from the points already chosen.
        intent.putExtra("isSelectMap", isSelectMap);
        startActivity(intent);
    }


    /**
     * 清空已选知识点
     */
    public void clearFlowLayout() {
        // Clears the map in place, so any other holder of the same map object, such as
        // addViewBinder, sees it empty too.
        if (isSelectMap != null) {
            isSelectMap.clear();
        }
        if (list != null) {
            // Leaves just the placeholder, so the layout shows only the add tag.
            list.clear();
            list.add(new PointItem());
            lv_class.setAdapter(new TagAdapter<PointItem>(list) {
                @Override
                public View getView(FlowLayout parent, int position, PointItem o) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.item_select_point, parent, false);
                    if (position == list.size() - 1) {
                        tv.setBackgroundResource(R.mipmap.tianjia);
                    }
                    tv.setText(o.text);
                    return tv;
                }
            });
        }
    }

    /**
     * Removes only when the map has entries and position is inside the list, so a tap on a stale
     * position changes nothing.
     */
    public void removeIsSelectMap(List<PointItem> list, int position) {
        if (isSelectMap != null && isSelectMap.size() > 0) {
            if (CommonUtils.checkList(list)) {
                if (list.size() > position) {
                    isSelectMap.remove(list.get(position).id);
                }
            }
        }
    }
}
