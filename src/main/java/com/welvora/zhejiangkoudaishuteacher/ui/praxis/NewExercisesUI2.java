/*
 * Screen for creating a new exercise: the teacher types a title, then picks a subject, a textbook
 * and a version from pickers filled by ExercisesP, then chooses knowledge points. Each row click
 * asks ExercisesP for data. Its listener callbacks (onSubjects, onMaterials, onMaterialVersions)
 * show pickers whose choice stores an id and resets every level below it, down to the chosen
 * points. Points arrive through an EventBus PointMapEvent and are kept in isSelectMap, in the tag
 * layout and in the AddViewBinder. choiceQuestion checks every field and passes title, ids and
 * point ids in a PracticeInfoBean to SelectPracticeNumsUI.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.practice.AddViewBinder;
import com.welvora.zhejiangkoudaishuteacher.adapter.practice.PointViewBinder;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.AddItem;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.MaterialBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.MaterialVersionBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PointItem;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PointMapEvent;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PracticeInfoBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.SubjectBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.SubjectItem;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.KeyboardUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新建练习
 */
@ContentView(R.layout.activity_new_exercises2)
public class NewExercisesUI2 extends BaseUI implements View.OnClickListener, ExercisesP.ExerciseListener {

    @ViewInject(R.id.rl_subject)
    RelativeLayout rl_subject;
    @ViewInject(R.id.rl_material)
    RelativeLayout rl_material;
    @ViewInject(R.id.rl_material_version)
    RelativeLayout rl_material_version;
    @ViewInject(R.id.tv_subject)
    TextView tv_subject;
    @ViewInject(R.id.tv_material)
    TextView tv_material;
    @ViewInject(R.id.tv_material_version)
    TextView tv_material_version;
    @ViewInject(R.id.tv_next)
    TextView tv_next;
    @ViewInject(R.id.lv_class)
    TagFlowLayout lv_class;
    OptionsPickerView pikerView;

    private ExercisesP exercisesP;
    private MultiTypeAdapter adapter;
    private static final int SPAN_COUNT = 4;
    LayoutInflater mInflater;
    /**
     * Selection ids use 0 to mean nothing is chosen. onClick, add and choiceQuestion test for > 0,
     * and choosing a higher level sets the lower ones back to 0.
     */
    int subjectId = 0;
    int materialId;
    int materialVersionId;
    String subjectName;
    @ViewInject(R.id.et_title)
    EditText et_title;
    /**
     * Chosen knowledge points, keyed by point id, with their display text. It is null until a
     * PointMapEvent brings a map; after that it refers to the event's own map object, which
     * addViewBinder also holds.
     */
    HashMap<Integer, String> isSelectMap;
    HashMap<Integer, String> unSelectMap;
    /**
     * The pickers and updatePoint copy newly chosen subject, textbook, version and point values
     * here as well; resets to 0 are not copied.
     */
    AddViewBinder addViewBinder;
    /**
     * Backing list of the tag layout. Its last element is always an empty PointItem shown as the
     * add button, so real points sit at positions 0 to size-2.
     */
    List<PointItem> list = new ArrayList<>();

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("新建习题");
        exercisesP = new ExercisesP(this);
        rl_material_version.setOnClickListener(this);
        rl_material.setOnClickListener(this);
        rl_subject.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        // The MultiTypeAdapter lists PointItem entries followed by one trailing AddItem; it starts
        // with only the AddItem.
        adapter = new MultiTypeAdapter();
        adapter.register(PointItem.class, new PointViewBinder());
        addViewBinder = new AddViewBinder();
        adapter.register(AddItem.class, addViewBinder);
        // Four equal columns, each item one span wide, with vertical scrolling turned off.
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
        //初始化TagInfo数据
        list.add(new PointItem());
        // getView reads the field list, not the list passed to the constructor. The add background
        // therefore goes to the last position of whatever list the field holds, which is why every
        // change to it builds a new adapter.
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

        //点击事件
        lv_class.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The last tag opens point selection; any other tag toggles its point out of and
                // back into isSelectMap.
                if (position == list.size() - 1) {
                    add(position);
                } else {
                    if (CommonUtils.checkList(list)) {
                        if (list.size() > position) {
                            // Here isSelect true marks a point the teacher has dropped. The first
                            // click removes its id from isSelectMap, and the next click puts id
                            // and text back, so only points still in the map reach choiceQuestion.
                            if (!list.get(position).isSelect) {
                                list.get(position).isSelect = true; //取消
                                removeIsSelectMap(list, position);
                            } else {
                                list.get(position).isSelect = false;  //选中
                                isSelectMap.put(list.get(position).id, list.get(position).text);
                            }
                        }
                    }
                }
                return true;
            }
        });

        pikerView = new OptionsPickerView(this);

    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onClick(View v) {
        // Each picker row first closes the keyboard of the title field. Textbooks are only
        // requested after a subject has a positive id, and versions only after a textbook does,
        // which forces the order subject, textbook, version.
        switch (v.getId()) {
            case R.id.rl_subject:
                KeyboardUtils.closeKeybord(et_title, this);
                exercisesP.getSubjects();
                break;
            case R.id.rl_material:
                KeyboardUtils.closeKeybord(et_title, this);
                if (subjectId > 0) {
                    exercisesP.getMaterials(subjectId + "");
                } else {
                    ToastUtils.showToast("请选择学科");
                }
                break;
            case R.id.rl_material_version:
                KeyboardUtils.closeKeybord(et_title, this);
                if (materialId > 0) {
                    exercisesP.getMaterialsVersoin(materialId + "");
                } else {
                    ToastUtils.showToast("请选择教材");
                }
                break;
            case R.id.tv_next:
                choiceQuestion();
                break;
            default:
                break;
        }
    }

    /**
     * 教材
     *
     * @param list
     */
    @Override
    public void onMaterials(final List<MaterialBean> list) {
        // ExercisesP calls this with the textbooks of the chosen subject; they are shown in a
        // one-column picker.
        OptionsPickerView op = new OptionsPickerView(this);
        final List<MaterialBean> arrayList = list;
        op.setPicker((ArrayList) arrayList);
        op.setCyclic(false);

        op.show();
        op.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                tv_material.setText(arrayList.get(options1).getPickerViewText());
                tv_material.setTextColor(ContextCompat.getColor(NewExercisesUI2.this, R.color.black));
                // A new textbook makes the version and the chosen points invalid, so the version
                // id goes back to 0, its label is emptied and the tag layout is cleared.
                materialId = arrayList.get(options1).id;
                addViewBinder.materialId = materialId;
                materialVersionId = 0;
                tv_material_version.setText("");
                tv_material_version.setHint("请选择年级");
                clearFlowLayout();
            }
        });
    }

    /**
     * 学科
     *
     * @param list
     */
    @Override
    public void onSubjects(List<SubjectItem> list) {
        // Builds data for a two-level picker. optionItem1 holds the group names, and optionItem2
        // holds, at the same index, copies of that group's entries as SubjectBean.
        final ArrayList<String> optionItem1 = new ArrayList<>();
        final ArrayList<ArrayList<SubjectBean>> optionItem2 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            optionItem1.add(list.get(i).name);
            final ArrayList<SubjectBean> subObj = new ArrayList<>();
            for (int j = 0; j < list.get(i).list.size(); j++) {
                SubjectBean obj = new SubjectBean();
                obj.id = list.get(i).list.get(j).id;
                obj.study_type = list.get(i).list.get(j).study_type;
                obj.class_name = list.get(i).list.get(j).class_name;
                subObj.add(obj);
            }
            optionItem2.add(subObj);
        }
        OptionsPickerView op = new OptionsPickerView(this);
        op.setPicker(optionItem1, optionItem2, true);                 //选项选择

        op.setCyclic(false, false, false);

        op.show();
        op.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // A group with no entries has no second-level item to read, so the choice is
                // ignored and all state stays as it was.
                if (optionItem2.get(options1).isEmpty()) {
                    return;
                }
                // The label joins the group name and the entry's picker text with no separator.
                tv_subject.setText(optionItem1.get(options1) + optionItem2.get(options1).get(option2).getPickerViewText());
                tv_subject.setTextColor(ContextCompat.getColor(NewExercisesUI2.this, R.color.black));
                subjectId = optionItem2.get(options1).get(option2).id;
                subjectName = optionItem2.get(options1).get(option2).class_name;
                addViewBinder.subjectName = subjectName;
                addViewBinder.subjectId = subjectId;

                // A new subject resets textbook, version and points, since each depends on the
                // level above it.
                materialId = 0;
                tv_material.setText("");
                tv_material.setHint("请选择教材");

                materialVersionId = 0;
                tv_material_version.setText("");
                tv_material_version.setHint("请选择年级");
                clearFlowLayout();
            }
        });
    }

    /**
     * 年级
     *
     * @param list
     */
    @Override
    public void onMaterialVersions(List<MaterialVersionBean> list) {
        final List<MaterialVersionBean> arrayList2 = list;
        OptionsPickerView op = new OptionsPickerView(this);
        op.setPicker((ArrayList) arrayList2);
        op.setCyclic(false);
        op.show();
        op.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {

                tv_material_version.setText(arrayList2.get(options1).getPickerViewText());
                tv_material_version.setTextColor(ContextCompat.getColor(NewExercisesUI2.this, R.color.black));
                // A new version keeps subject and textbook but clears the chosen points.
                materialVersionId = arrayList2.get(options1).id;
                addViewBinder.materialVersionId = materialVersionId;
                clearFlowLayout();

            }
        });
    }

    @Override
    public void onFail(String msg) {
        ToastUtils.showToast(msg);
    }

    /**
     * 新建练习详情
     */
    public void choiceQuestion() {

        // Checks run in the order title, subject, textbook, version, points. The first one that
        // fails shows its toast and nothing else happens.
        String name = et_title.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("请填写标题");
        } else {
            if (subjectId <= 0) {
                ToastUtils.showToast("请选择学科");
            } else if (materialId <= 0) {
                ToastUtils.showToast("请选择教材");
            } else if (materialVersionId <= 0) {
                ToastUtils.showToast("请选择班级");
            } else {
                if (isSelectMap != null && isSelectMap.size() > 0) {

                    PracticeInfoBean practiceInfoBean = new PracticeInfoBean();
                    practiceInfoBean.name = name;
                    // class_id is filled from subjectId and book_id from materialId;
                    // materialVersionId is not put into the bean.
                    practiceInfoBean.class_id = subjectId;
                    practiceInfoBean.book_id = materialId;
                    practiceInfoBean.type_number = "";
                    practiceInfoBean.point_id = "";
                    // Joins the point ids with commas in HashMap iteration order. With ids 3 and 7
                    // the loop gives "3,7," and the substring below drops the last character to
                    // leave "3,7". The map is known to be non-empty here, so there is always a
                    // trailing comma to remove.
                    Iterator iter = isSelectMap.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        Object key = entry.getKey();
                        practiceInfoBean.point_id += key + ",";
                    }

                    practiceInfoBean.point_id = practiceInfoBean.point_id.substring(0, practiceInfoBean.point_id.length() - 1);


                    Intent intent = new Intent(this, SelectPracticeNumsUI.class);
                    intent.putExtra("practiceInfoBean", practiceInfoBean);
                    // The activity is handed to MyApplication's addDestoryActivity under the key
                    // "NewExercisesUI" before the next screen starts.
                    MyApplication.getInstance().addDestoryActivity(this, "NewExercisesUI");
                    startActivity(intent);
                } else {
                    ToastUtils.showToast("请选择知识点");
                }
            }
        }

    }

    /**
     * Receives the chosen points on the main thread and rebuilds both the MultiTypeAdapter items
     * and the tag list from them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)  //在主线程中处理
    public void updatePoint(PointMapEvent pointMapEvent) {
        // A fresh list replaces the old one, and the tag adapter built below reads this new field
        // value.
        list = new ArrayList<>();
        if (pointMapEvent != null) {
            if (pointMapEvent.isSelectMap != null) {
                // The event's map itself becomes isSelectMap, not a copy, so later clears and
                // toggles change that same object.
                isSelectMap = pointMapEvent.isSelectMap;
                Items items = new Items();
                Iterator iter = pointMapEvent.isSelectMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    Object val = entry.getValue();
                    PointItem pointItem = new PointItem();
                    pointItem.text = (String) val;
                    // Each entry becomes a PointItem, with its id taken from the key and its text
                    // from the value; the casts match the Integer and String types of the map.
                    pointItem.id = (int) entry.getKey();
                    items.add(pointItem);
                    list.add(pointItem);
                }
                if (adapter != null) {
                    AddItem addItem = new AddItem();
                    items.add(addItem);
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                }
            }

            // When the event's map is null, addViewBinder.isSelectMap becomes null while
            // isSelectMap keeps its previous value.
            if (addViewBinder != null) {
                addViewBinder.isSelectMap = pointMapEvent.isSelectMap;
            }

            // The add placeholder goes last, after all points, so the last-position rule in
            // getView marks it.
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


    /**
     * 添加知识点
     *
     * @param pos
     */
    public void add(int pos) {

        // Point selection needs a subject and a version. The textbook is not checked here, though
        // the version picker only opens after a textbook is chosen. The current isSelectMap,
        // possibly null, goes along in the intent.
        if (subjectId <= 0) {
            ToastUtils.showToast("请选择学科");
        } else if (materialVersionId <= 0) {
            ToastUtils.showToast("请选择班级");
        } else {
            Intent intent = new Intent(getActivity(), SelectPointsUI.class);
            intent.putExtra("subjectName", subjectName);
            intent.putExtra("subjectId", subjectId);
            intent.putExtra("materialVersionId", materialVersionId);
            intent.putExtra("isSelectMap", isSelectMap);
            startActivity(intent);
        }

    }

    /**
     * 清空知识点
     */
    public void clearFlowLayout() {
        // Empties isSelectMap in place; after an updatePoint this is the same map object that
        // addViewBinder holds. The tag list is left with only the add placeholder. The
        // MultiTypeAdapter items are not touched here.
        if (isSelectMap != null) {
            isSelectMap.clear();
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
     * 移除选中的知识点
     *
     * @param pos
     */
    public void removeIsSelectMap(List<PointItem> objs, int pos) {
        // Removes the id of the point at pos from isSelectMap. Nothing happens when the map is
        // null or empty or when pos is past the end of objs.
        if (isSelectMap != null && isSelectMap.size() > 0 && CommonUtils.checkList(objs)) {
            if (objs.size() > pos) {
                isSelectMap.remove(objs.get(pos).id);
            }
        }
    }

}
