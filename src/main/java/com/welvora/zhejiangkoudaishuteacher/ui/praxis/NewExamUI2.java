/*
 * Drives the first step of setting up an exam: the teacher picks a textbook and a version, then
 * knowledge points, and moves on to the next screen with them. Tapping the material row sends a
 * request through the presenter, and its onMaterials callback fills a two-level popup. In that
 * popup a MaterialEvent of type 1 picks a textbook and type 2 picks a version, which sets
 * materialVersionId. Points are chosen on SelectQuestionPointUI and come back as a
 * ChapterPointEvent whose id-to-name map becomes isSelectMap and rebuilds the tag list.
 * choiceQuestion needs a subject, a version and at least one point before it packs them into a
 * PracticeInfoBean.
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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PracticeInfoBean;
import com.welvora.zhejiangkoudaishuteacher.event.ChapterPointEvent;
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

@ContentView(R.layout.activity_new_exam)
public class NewExamUI2 extends BaseAppActivity implements View.OnClickListener, NewExam2P.Listener {
    @ViewInject(R.id.tv_material)
    TextView tv_material;
    @ViewInject(R.id.rl_material)
    RelativeLayout rl_material;

    @ViewInject(R.id.et_search)
    EditText et_search;

    @ViewInject(R.id.lv_class)
    TagFlowLayout lv_class;

    @ViewInject(R.id.tv_next)
    TextView tv_next;


    @ViewInject(R.id.tv_point_num)
    TextView tv_point_num;

    /**
     * subjectId stays 0 until prepareData reads the teacher's first subject. materialVersionId is
     * set only by a version pick in setMaterial. Both must be positive before points can be added
     * or the exam submitted.
     */
    int subjectId = 0, materialVersionId, materialId;

    NewExam2P p;

    private MultiTypeAdapter adapter;
    private static final int SPAN_COUNT = 4;

    /**
     * Backing data of the tag layout. Its last element is always an empty PointItem drawn as the
     * add button, so real points sit at indices 0 to size-2.
     */
    List<PointItem> list = new ArrayList<>();

    OptionsPickerView optionsPickerView;

    CustomPopupWindow popupWindow4;

    RecyclerView rv_cotainer;

    MultiTypeAdapter adapterM;

    Items items;


    MaterialViewBinder1 materialViewBinder1;

    MaterialViewBinder2 materialViewBinder2;

    List<Material3Bean> materialList;

    View view;

    ImageView iv_close;

    TextView tv_1, tv_2;

    /**
     * Which level the material popup lists: 1 for the textbooks in materialList, 2 for the
     * versions inside the textbook at selectIndex1.
     */
    int dataType = 1;

    View line1, line2;

    /**
     * Ids of the chosen textbook and version, and their positions in materialList as found by
     * getMaterialIndex.
     */
    int selectId1, selectId2, selectIndex1 = 0, selectIndex2 = 0;

    /**
     * Empty until chosen; initPopup4 and initTV2 then show a prompt instead of an empty name.
     */
    String selectName1 = "", selectName2 = "";

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("布置试卷");
        p = new NewExam2P(this);
        rl_material.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        // Registers this activity with the application under the key NewExamUI, the same key
        // passed again in choiceQuestion before moving on.
        MyApplication.getInstance().addDestoryActivity(this, "NewExamUI");

        adapter = new MultiTypeAdapter();
        adapter.register(PointItem.class, new PointViewBinder());
        addViewBinder = new AddViewBinder();
        adapter.register(AddItem.class, addViewBinder);
        // Each cell takes one of the SPAN_COUNT columns, giving four items per row, and vertical
        // scrolling is turned off on the manager.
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


        // The grid starts with only the add entry; updatePoint and clearFlowLayout replace it
        // later.
        AddItem addItem = new AddItem();
        Items items1 = new Items();
        items1.add(addItem);
        adapter.setItems(items1);
        adapter.notifyDataSetChanged();

        mInflater = LayoutInflater.from(getActivity());
        // Seeds the placeholder so the tag layout shows the add button before any point is chosen.
        list.add(new PointItem());
        lv_class.setAdapter(new TagAdapter<PointItem>(list) {
            @Override
            public View getView(FlowLayout parent, int position, PointItem o) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_select_point,
                        parent, false);

                // Only the last position gets the add image background; with just the placeholder,
                // that is position 0.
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
                // The last tag is the placeholder, so a click on it opens point selection instead
                // of toggling a point.
                if (position == list.size() - 1) {
                    //点击添加知识点事件
                    add(position);
                } else {
                    if (CommonUtils.checkList(list) && list.size() > position) {
                        // Selecting a tag removes its point from isSelectMap, and deselecting it
                        // puts the id and text back. For example, tapping point 5 once drops key
                        // 5, and tapping it again restores it.
                        if (!list.get(position).isSelect) {
                            list.get(position).isSelect = true;
                            removeIsSelectMap(list, position);
                        } else {
                            list.get(position).isSelect = false;
                            isSelectMap.put(list.get(position).id, list.get(position).text);
                        }
                    }
                }
                return true;
            }
        });


    }

    @Override
    protected void prepareData() {
        // Only the first subject of the teacher is used. Without one, subjectId stays 0 and the
        // material row, add and submit each show a prompt.
        if (CommonUtils.checkTeacherSubject(getActivity())) {
            LoginBean.DataBean.UserBean bean = CommonUtils.getSharedUserBean();
            subjectId = bean.teacher.subject.get(0).id;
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
            case R.id.tv_next://提交
                choiceQuestion();
                break;
            case R.id.rl_material:
                // The loading dialog is shown only when a request is made; onMaterials or onFail hides it.
                if (subjectId > 0) {
                    super.showDialog();
                    p.selectversionandbooks(subjectId, 0);
                } else {
                    ToastUtils.showToast(getResources().getString(R.string.tip_subject));
                }
                break;
            default:
                break;
        }
    }

    //选择教材popwindow
    private void initPopup4() {
        // Hides the soft keyboard of the search field before the full-screen popup covers the
        // window.
        KeyboardUtils.closeKeybord(et_search, this);
        // Views are inflated once and kept while the popup object lives. setMaterial sets
        // popupWindow4 to null after a version is chosen, so the next open inflates afresh.
        if (popupWindow4 == null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_material_select, null);
            rv_cotainer = (RecyclerView) view
                    .findViewById(R.id.rv_cotainer);
            iv_close = (ImageView) view
                    .findViewById(R.id.iv_close);

            tv_1 = (TextView) view
                    .findViewById(R.id.tv_1);

            line1 = view.findViewById(R.id.line1);
            tv_2 = (TextView) view
                    .findViewById(R.id.tv_2);
            line2 = view.findViewById(R.id.line2);
            popupWindow4 = new CustomPopupWindow(view,
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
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
        // Textbooks (Material3Bean) and versions (Material3VersionBean) share one item list and
        // are told apart by their type.
        adapterM.register(Material3Bean.class, materialViewBinder1);
        adapterM.register(Material3VersionBean.class, materialViewBinder2);
        if (items == null) {
            items = new Items();
        }

        rv_cotainer.setAdapter(adapterM);
        if (!TextUtils.isEmpty(selectName1)) {
            tv_1.setText(selectName1);
        } else {
            tv_1.setText("请选择");
        }

        // Restores the tab state: at level 2 the version tab is shown and highlighted, and at
        // level 1 it is hidden.
        if (dataType == 1) {
            initTV2(false);
        } else {
            initTV2(true);
        }
        initAdapterData();
        // 需要设置一下此参数，点击外边可消失
        popupWindow4.setBackgroundDrawable(new BitmapDrawable());
        // Dims the activity window to 0.8 while the popup shows; the dismiss listener sets it back
        // to 1.
        backgroundAlpha(0.8f);
        popupWindow4.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //在dismiss中恢复透明度
                backgroundAlpha(1f);
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow4.dismiss();
            }
        });

        //教材按钮
        tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back to the textbook tab switches to level 1 and reloads the textbook
                // list, keeping the earlier choice in selectId1 and selectName1.
                dataType = 1;
                tv_1.setTextColor(getResources().getColor(R.color.blue));
                line1.setVisibility(View.VISIBLE);
                initTV2(false);
                initAdapterData();
            }
        });

        //设置popwindow显示位置
        if (popupWindow4.isShowing()) {
            popupWindow4.dismiss();
        } else {
            popupWindow4.showAtLocation(view, Gravity.CENTER, 0, 0);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setMaterial(MaterialEvent event) {
        if (event != null) {
            // Type 1 is a textbook pick. It moves to level 2, shows the version tab with a prompt,
            // finds the textbook's index and lists its versions.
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
                // The index must be found before initAdapterData, which reads the versions from
                // materialList at selectIndex1.
                getMaterialIndex();

                initAdapterData();
            } else if (event.type == 2) {
                selectId2 = event.id;
                selectName2 = event.name;
                tv_material.setText(selectName1 + "  " + selectName2);

                materialVersionId = selectId2;
                tv_2.setText(selectName2);

                // Nulling the popup makes initPopup4 build a new one on the next open.
                if (popupWindow4 != null && popupWindow4.isShowing()) {
                    popupWindow4.dismiss();
                    popupWindow4 = null;
                }
            }
        }
    }

    /**
     * flag true shows the version tab in blue with the textbook tab in black and its underline
     * hidden. false hides the version tab and highlights the textbook tab.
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
     * Sets the alpha of the whole activity window, not only the popup.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Pushes the current selections into the binders, then refills the shared items from
     * materialList for the current level. With no materialList, the previous items stay.
     */
    public void initAdapterData() {
        if (materialViewBinder1 != null) {
            materialViewBinder1.id = selectId1;
        }
        if (materialViewBinder2 != null) {
            materialViewBinder2.id = selectId2;
        }
        if (adapterM != null && items != null) {
            if (CommonUtils.checkList(materialList)) {
                if (dataType == 1) {
                    items.clear();
                    items.addAll(materialList);
                } else if (dataType == 2) {
                    items.clear();
                    // At level 2 only the selected textbook's versions are shown; a textbook with
                    // no versions leaves the list empty.
                    if (CommonUtils.checkList(materialList.get(selectIndex1).list)) {
                        items.addAll(materialList.get(selectIndex1).list);
                    }
                }
            }
        }
        adapterM.setItems(items);
        adapterM.notifyDataSetChanged();

    }

    /**
     * Linear search: if several entries match, the last one wins, and if none match the previous
     * index is kept. For example, selectId1 7 found at position 2 gives selectIndex1 2.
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


    @Override
    public void onMaterials(List<Material3Bean> list) {
        super.hideDialog();
        // A new material list makes earlier points stale, so the popup opens and the chosen points
        // are cleared together.
        materialList = list;
        initPopup4();
        clearFlowLayout();
    }

    @Override
    public void onFail(String message) {
        super.hideDialog();
        ToastUtils.showToast(message);
    }

    LayoutInflater mInflater;

    /**
     * Point id to name. It is null until a ChapterPointEvent brings a non-empty map, and after
     * that it is the event's own map object.
     */
    HashMap<Integer, String> isSelectMap;

    public void choiceQuestion() {
        // Checks run in order: subject, then version, then at least one point, and only the first
        // failure is shown.
        if (subjectId <= 0) {
            ToastUtils.showToast("请完善个人学科信息");
        } else if (materialVersionId <= 0) {
            ToastUtils.showToast("请选择教材");
        } else if (isSelectMap != null && isSelectMap.size() > 0) {//知识点不为空
            PracticeInfoBean bean = new PracticeInfoBean();
            bean.class_id = subjectId;
            bean.book_id = materialVersionId;
            bean.type_number = "";
            bean.point_id = "";
            String point_name = "";
            // HashMap iteration order sets the order of ids and names, not the order in which
            // points were picked.
            for (Map.Entry<Integer, String> entry : isSelectMap.entrySet()) {
                bean.point_id = bean.point_id + String.valueOf(entry.getKey()) + ",";
                point_name = point_name + entry.getValue() + "、";
            }
            // Drops the trailing separator. For example, {3:"A", 8:"B"} builds "3,8," and "A、B、",
            // which leave "3,8" and "A、B". The non-empty check above ensures there is a character
            // to cut.
            bean.point_id = bean.point_id.substring(0, bean.point_id.length() - 1);
            String point_name1 = point_name.substring(0, point_name.length() - 1);

            // Reuses the stored selection object when there is one, updates only its name and
            // saves it back as JSON.
            SelectExamQuestion selectExamQuestion = CommonUtils.getSelectExamQuestion();
            if (selectExamQuestion == null) {
                selectExamQuestion = new SelectExamQuestion();
            }
            selectExamQuestion.name = point_name1;
            ShareUtils.put("SelectExamQuestion", new Gson().toJson(selectExamQuestion));

            Intent intent = new Intent(this, SelectPracticeNumsUI.class);
            intent.putExtra("practiceInfoBean", bean);
            MyApplication.getInstance().addDestoryActivity(this, "NewExamUI");
            startActivity(intent);
        } else {
            ToastUtils.showToast("请选择知识点");
        }

    }

    /**
     * Replaces both the grid items and the flow tags with the points in the event map, each
     * followed by its add entry. If the event map is empty, isSelectMap is emptied too, and the
     * tags show only the add placeholder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePoint(ChapterPointEvent event) {
        // list is replaced, not cleared. The tag adapters and the click listener read this field,
        // so their last-position checks use the new list.
        list = new ArrayList<>();

        if (event != null) {
            // The count text and the grid change only for a non-empty map; an empty one just
            // empties the current isSelectMap.
            if (event.isSelectMap != null && event.isSelectMap.size() > 0) {
                isSelectMap = event.isSelectMap;
                tv_point_num.setText("知识点（已选" + isSelectMap.size() + "个）");

                Items items1 = new Items();
                for (Map.Entry<Integer, String> entry : event.isSelectMap.entrySet()) {
                    PointItem item = new PointItem();
                    item.text = entry.getValue();
                    item.id = entry.getKey();
                    items1.add(item);
                    list.add(item);
                }
                if (adapter != null) {
                    AddItem addItem = new AddItem();
                    items1.add(addItem);
                    adapter.setItems(items1);
                    adapter.notifyDataSetChanged();
                }
            } else if (isSelectMap != null) {
                isSelectMap.clear();
            }

            // The add binder receives the event's map even when it is empty or null.
            if (addViewBinder != null) {
                addViewBinder.isSelectMap = event.isSelectMap;
            }
            // The placeholder goes after the real points so it stays last.
            list.add(new PointItem());

            if (list != null && CommonUtils.checkList(list)) {
                lv_class.setAdapter(new TagAdapter<PointItem>(list) {
                    @Override
                    public View getView(FlowLayout parent, int position, PointItem o) {
                        TextView tv = (TextView) mInflater.inflate(R.layout.item_select_point,
                                parent, false);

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

    AddViewBinder addViewBinder;

    String subjectName;

    /**
     * position is not used. A subject and a version are both required before the point picker
     * opens, and it receives the current isSelectMap, which may be null.
     */
    public void add(int position) {
        if (subjectId <= 0) {
            ToastUtils.showToast("请选择学科");
        } else if (materialVersionId <= 0) {
            ToastUtils.showToast("请选择班级");
        } else {
            Intent intent = new Intent(getActivity(), SelectQuestionPointUI.class);
            intent.putExtra("subjectName", subjectName);
            intent.putExtra("subjectId", subjectId);
            intent.putExtra("materialVersionId", materialVersionId);
            intent.putExtra("isSelectMap", isSelectMap);
            startActivity(intent);
        }
    }

    /**
     * Resets the points to nothing: zero count text, a grid holding only the add entry, and a tag
     * list holding only the placeholder.
     */
    public void clearFlowLayout() {
        if (isSelectMap != null) {
            isSelectMap.clear();
        }
        tv_point_num.setText("知识点（已选0个）");
        if (adapter != null) {
            Items items1 = new Items();
            items1.add(new AddItem());
            adapter.setItems(items1);
            adapter.notifyDataSetChanged();
        }
        if (list != null) {
            list.clear();
            list.add(new PointItem());
            lv_class.setAdapter(new TagAdapter<PointItem>(list) {
                @Override
                public View getView(FlowLayout parent, int position, PointItem o) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.item_select_point,
                            parent, false);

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
     * Removes the id found at the given position. Nothing happens if the map is null or empty, or
     * if the position is past the list.
     */
    public void removeIsSelectMap(List<PointItem> list1, int position) {
        if (isSelectMap != null && isSelectMap.size() > 0) {
            if (CommonUtils.checkList(list1)) {
                if (list1.size() > position) {
                    isSelectMap.remove(list1.get(position).id);
                }
            }

        }

    }

}
