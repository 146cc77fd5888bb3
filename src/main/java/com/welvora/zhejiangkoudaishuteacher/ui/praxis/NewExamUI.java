/*
 * Lets a teacher assign an exam paper in three steps: pick a textbook and version from a two-level
 * picker, collect knowledge points, then move on to choosing question counts. The textbook list
 * comes from NewExamP, which calls back onMaterials or onFail. Knowledge points are chosen in
 * SelectPointsUI and arrive back through the PointMapEvent subscriber, which rebuilds isSelectMap,
 * the count label, the grid adapter and the tag list. choiceQuestion checks subject, textbook and
 * points in that order before it starts SelectPracticeNumsUI. Picking a new textbook calls
 * clearFlowLayout, so points chosen for the old textbook are dropped.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.practice.AddViewBinder;
import com.welvora.zhejiangkoudaishuteacher.adapter.practice.PointViewBinder;
import com.welvora.zhejiangkoudaishuteacher.bean.SelectExamQuestion;
import com.welvora.zhejiangkoudaishuteacher.bean.login.LoginBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.AddItem;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.Material3Bean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.Material3VersionBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PointItem;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PointMapEvent;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PracticeInfoBean;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseAppActivity;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ShareUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;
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
 * 布置试卷
 */
@ContentView(R.layout.activity_new_exam)
public class NewExamUI extends BaseAppActivity implements View.OnClickListener, NewExamP.Listener {
    /**
     * Presenter that loads the textbook list for a subject and reports back through the Listener
     * methods on this activity.
     */
    NewExamP p;
    @ViewInject(R.id.rl_material)
    RelativeLayout rl_material;    //选择教材
    @ViewInject(R.id.tv_material)
    TextView tv_material;     //选择教材的值
    @ViewInject(R.id.tv_next)
    TextView tv_next;

    int materialId;
    /**
     * Id sent as book_id. It holds the chosen version's id, or the textbook's own id when that
     * textbook has no version with a name; 0 means nothing is chosen yet, and the checks in add
     * and choiceQuestion rely on that.
     */
    int materialVersionId;
    OptionsPickerView optionsPickerView;
    /**
     * Set by prepareData from the teacher's first subject. It stays 0 when the teacher has no
     * subject, which blocks loading textbooks, adding points and submitting.
     */
    int subjectId = 0;
    String subjectName;

    /**
     * Kept as a field so updatePoint can hand it the latest selection map.
     */
    AddViewBinder addViewBinder;
    @ViewInject(R.id.tv_point_num)
    TextView tv_point_num;
    private static final int SPAN_COUNT = 4;
    private MultiTypeAdapter adapter;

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

        // Registers this screen under the "NewExamUI" key in the application's destroy list, which
        // lets later screens close it by that key.
        MyApplication.getInstance().addDestoryActivity(this, "NewExamUI");


        adapter = new MultiTypeAdapter();
        adapter.register(PointItem.class, new PointViewBinder());
        addViewBinder = new AddViewBinder();
        adapter.register(AddItem.class, addViewBinder);

        // A four-column grid that cannot scroll vertically, with every cell taking one span, so
        // the point tiles and the add tile wrap into rows of four.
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

        //第一次进来先加添加
        AddItem addItem = new AddItem();
        // The grid starts with the add tile alone. updatePoint and clearFlowLayout keep that tile
        // as the last item.
        Items items = new Items();
        items.add(addItem);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();


        mInflater = LayoutInflater.from(getActivity());
        // An empty PointItem stands as the trailing add tile of the tag list. Its position
        // (list.size() - 1) is how getView and onTagClick tell it apart from real points.
        list.add(new PointItem());
        // 设置FlowLayout里的值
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

        // 如果是最后一个
        lv_class.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A tap on the trailing tile opens the point picker. Any other tap toggles the
                // point in or out of isSelectMap.
                if (position == list.size() - 1) {
                    add(position);

                } else {
                    if (CommonUtils.checkList(list) && list.size() > position) {
                        // isSelect true here means the point has been taken out of the selection.
                        // The first tap removes the point's id from the map, and a second tap puts
                        // the id and text back.
                        if (list.get(position).isSelect == false) {
                            list.get(position).isSelect = true;
                            removeIsSelectMap(list, position);
                            return true;
                        } else {
                            list.get(position).isSelect = false;
                            isSelectMap.put(list.get(position).id, list.get(position).text);
                            return true;
                        }

                    }
                }
                return true;
            }
        });

    }

    @Override
    protected void prepareData() {
        // Only the first subject of the stored teacher is used. With no subject, a toast is shown
        // and subjectId stays 0.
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

                // The loading dialog is hidden again in onMaterials or onFail once the presenter
                // answers.
                super.showDialog();

                // Loading is shown before the check and is hidden again when there is no subject.
                if (subjectId > 0) {
                    p.getMaterials(subjectId + "");
                } else {
                    super.hideDialog();
                    ToastUtils.showToast(getResources().getString(R.string.tip_subject));
                }

                break;

        }
    }

    @Override
    public void onMaterials(List<Material3Bean> list) {
        super.hideDialog();
        // Builds the two picker levels, with one version list per textbook at the same index. For
        // example, textbooks [A, B] where A has versions [a1, a2] and B has none give optionItem1
        // [A, B] and optionItem2 [[a1, a2], []].
        ArrayList<Material3Bean> optionItem1 = new ArrayList<>();
        ArrayList<ArrayList<Material3VersionBean>> optionItem2 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            optionItem1.add(list.get(i));
            ArrayList<Material3VersionBean> arrayList = new ArrayList<>();
            // Each version is copied into a new Material3VersionBean with only id, class_name and
            // book_version_id set.
            for (int j = 0; j < list.get(i).list.size(); j++) {
                Material3VersionBean bean = new Material3VersionBean();
                bean.id = list.get(i).list.get(j).id;
                bean.class_name = list.get(i).list.get(j).class_name;
                bean.book_version_id = list.get(i).list.get(j).book_version_id;
                arrayList.add(bean);
            }
            optionItem2.add(arrayList);
        }


        // One picker is created on first use and then reused, with its data replaced on each load.
        if (optionsPickerView == null) {
            optionsPickerView = new OptionsPickerView(this);
        }
        optionsPickerView.setPicker(optionItem1, optionItem2, true);

        //设置是否循环滚动
        optionsPickerView.setCyclic(false, false, false);


        // If the picker is still open from an earlier load, this call closes it instead of opening
        // it again.
        if (optionsPickerView.isShowing()) {
            optionsPickerView.dismiss();
        } else {
            optionsPickerView.show();
        }

        optionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String materailName = optionItem1.get(options1).getPickerViewText();
                String materailVersionName = "";

                if (TextUtils.isEmpty(materailName)) {
                    materailName = "";
                }

                // The second index is only read when that textbook has versions, so a textbook
                // with an empty version list leaves the version name empty.
                if (CommonUtils.checkList(optionItem2.get(options1))) {
                    materailVersionName = optionItem2.get(options1).get(option2).getPickerViewText();
                }

                if (TextUtils.isEmpty(materailVersionName)) {
                    materailVersionName = "";
                }

                tv_material.setText(materailName + "  " + materailVersionName);

                // For example, textbook A (id 5) with version a1 (id 9) gives 9, while a textbook
                // with no named version gives 5.
                if (TextUtils.isEmpty(materailVersionName)) {
                    materialVersionId = optionItem1.get(options1).id;
                } else {
                    materialVersionId = optionItem2.get(options1).get(option2).id;
                }

                //选择教材删除知识点面板全部东西
                clearFlowLayout();
            }
        });
    }


    @Override
    public void onFail(String msg) {
        super.hideDialog();
        ToastUtils.showToast(msg);
    }


    @ViewInject(R.id.lv_class)
    TagFlowLayout lv_class;
    /**
     * Knowledge point tiles for the TagFlowLayout, always ending with the empty add tile.
     */
    List<PointItem> list = new ArrayList<>();
    LayoutInflater mInflater;

    /**
     * Selected knowledge point ids mapped to their display text. It stays null until a
     * PointMapEvent brings a map, and it is sent to SelectPointsUI so that screen receives the
     * current selection.
     */
    HashMap<Integer, String> isSelectMap;

    /**
     * 布置试卷
     */
    public void choiceQuestion() {
        // Checks run in a fixed order, and only the first failure is shown: subject, then
        // textbook, then at least one point.
        if (subjectId <= 0) {
            ToastUtils.showToast("请完善个人学科信息");
        } else if (materialVersionId <= 0) {
            ToastUtils.showToast("请选择教材");
        } else if (isSelectMap != null && isSelectMap.size() > 0) {
            PracticeInfoBean practiceInfoBean = new PracticeInfoBean();
            // class_id is filled with the subject id, not a class id.
            practiceInfoBean.class_id = subjectId;//学科id
            practiceInfoBean.book_id = materialVersionId;//教材版本id
            practiceInfoBean.type_number = "";
            practiceInfoBean.point_id = "";
            String pointNames = "";
            // Joins ids with "," and names with "、" in HashMap iteration order, then cuts the
            // trailing separator. For example, {12:"A", 7:"B"} can give point_id "12,7" and names
            // "A、B". The map is known to be non-empty here, so the substring calls always have a
            // separator to remove.
            for (Map.Entry<Integer, String> entry : isSelectMap.entrySet()) {
                practiceInfoBean.point_id += String.valueOf(entry.getKey()) + ",";
                pointNames += String.valueOf(entry.getValue()) + "、";
            }
            practiceInfoBean.point_id = practiceInfoBean.point_id.substring(0, practiceInfoBean.point_id.length() - 1);
            pointNames = pointNames.substring(0, pointNames.length() - 1);
            // Reuses any SelectExamQuestion already saved, sets only its name to the joined point
            // names, and writes it back as JSON under the "SelectExamQuestion" key for later
            // screens to read.
            SelectExamQuestion question = CommonUtils.getSelectExamQuestion();
            if (question == null) question = new SelectExamQuestion();
            question.name = pointNames;
            ShareUtils.put("SelectExamQuestion", new Gson().toJson(question));
            Intent intent = new Intent(this, SelectPracticeNumsUI.class);
            intent.putExtra("practiceInfoBean", practiceInfoBean);

            // Registers this screen again under the same key before leaving, so the next screens
            // can close it.
            MyApplication.getInstance().addDestoryActivity(this, "NewExamUI");
            startActivity(intent);
        } else {
            ToastUtils.showToast("请选择知识点");
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在主线程执行
    public void updatePoint(PointMapEvent event) {
        // The tag list is always rebuilt from scratch. When the event's map is null, the list ends
        // up holding only the add tile, while isSelectMap and the count label keep their old
        // values.
        list = new ArrayList<>();
        if (event != null) {
            // The grid adapter and the count label change whenever the event brings a map, even an
            // empty one. An empty map also resets the tag list to the add tile alone.
            if (event.isSelectMap != null) {
                // The field takes the event's map object itself. Later removals from the tag list
                // and clearFlowLayout therefore change that same map.
                isSelectMap = event.isSelectMap;
                tv_point_num.setText("知识点（已选" + isSelectMap.size() + "个）");
                Items items = new Items();
                for (Map.Entry<Integer, String> entry : event.isSelectMap.entrySet()) {
                    PointItem pointItem = new PointItem();
                    pointItem.text = entry.getValue();
                    pointItem.id = entry.getKey();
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

            // The binder gets the event's map even when it is null, so it can end up out of step
            // with isSelectMap in that case.
            if (addViewBinder != null) {
                addViewBinder.isSelectMap = event.isSelectMap;
            }


            // The add tile is appended after the real points so it stays last, which the position
            // checks in getView and onTagClick depend on.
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
     */
    public void add(int position) {
        // These checks test subjectId and materialVersionId, even though the toast texts ask for a
        // subject and a class.
        if (subjectId <= 0) {
            ToastUtils.showToast("请选择学科");
            return;
        } else if (materialVersionId <= 0) {
            ToastUtils.showToast("请选择班级");
            return;
        }
        Intent intent = new Intent(getActivity(), SelectPointsUI.class);
        intent.putExtra("subjectName", subjectName);//学科名称
        intent.putExtra("subjectId", subjectId);//学科id
        intent.putExtra("materialVersionId", materialVersionId);//教材版本id
        // Passes the current map, which may be null, and SelectPointsUI later answers with a
        // PointMapEvent handled by updatePoint.
        intent.putExtra("isSelectMap", isSelectMap);
        startActivity(intent);
    }

    /**
     * 清空数据
     */
    public void clearFlowLayout() {
        // The map is cleared in place rather than replaced, so the same object held by
        // AddViewBinder after updatePoint is emptied too.
        if (isSelectMap != null) {
            isSelectMap.clear();
        }
        if (adapter != null) {
            Items items = new Items();
            items.add(new AddItem());
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
        tv_point_num.setText("知识点（已选0个）");
        // Leaves only the add tile in the list and gives the flow layout a new adapter so the old
        // point tiles disappear.
        if (list != null) {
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
     * 移除某一个知识点
     *
     * @param list
     * @param position
     */
    public void removeIsSelectMap(List<PointItem> list, int position) {
        // Does nothing when there is no selection yet or the position is outside the list, for
        // example position 3 in a list of size 3.
        if (isSelectMap == null || isSelectMap.size() <= 0 || !CommonUtils.checkList(list) || !(list.size() > position)) {
            return;
        }
        // The map is keyed by point id, so this removes that point's entry whatever its place in
        // the map.
        isSelectMap.remove(list.get(position).id);
    }


}
