/*
 * Runs a form for creating an exercise: the teacher types a title, picks a subject, a material and
 * a version from pickers filled by ExercisesP, and picks knowledge points on another screen.
 * Clicking one of the three rows asks the presenter for data. Its onSubjects, onMaterials and
 * onMaterialVersions callbacks then open a picker, and the chosen row's id is stored here and
 * copied into addViewBinder. A material needs a subject and a version needs a material; choosing a
 * new subject or material resets the choices that depend on it. Chosen points arrive as a
 * PointMapEvent on the main thread, and the next button checks each field before passing a
 * PracticeInfoBean to SelectPracticeNumsUI.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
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
import com.welvora.zhejiangkoudaishuteacher.views.LabelsView;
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
 * @describe 新建练题
 */

@ContentView(R.layout.activity_new_exercises1)
public class NewExercisesUI1 extends BaseUI implements View.OnClickListener, ExercisesP.ExerciseListener {

    @ViewInject(R.id.et_title)
    EditText et_title;
    @ViewInject(R.id.rl_subject)
    RelativeLayout rl_subject;
    @ViewInject(R.id.tv_subject)
    TextView tv_subject;
    @ViewInject(R.id.rl_material)
    RelativeLayout rl_material;
    @ViewInject(R.id.tv_material)
    TextView tv_material;
    @ViewInject(R.id.rl_material_version)
    RelativeLayout rl_material_version;
    @ViewInject(R.id.tv_material_version)
    TextView tv_material_version;
    @ViewInject(R.id.tv_next)
    TextView tv_next;
    /**
     * Presenter that loads subjects, materials and versions and answers through the
     * ExerciseListener methods of this class.
     */
    private ExercisesP exercisesP;
    /**
     * Column count of the grid of point cells.
     */
    private static final int SPAN_COUNT = 4;
    private MultiTypeAdapter adapter;
    /**
     * Kept as a field so each picker choice and each point event can copy the current ids, subject
     * name and points into the binder.
     */
    AddViewBinder addViewBinder;
    /**
     * 0 means no subject chosen; onClick, choiceQuestion and add all test for a value above 0.
     * materialId and materialVersionId follow the same rule and start at the int default 0.
     */
    int subjectId = 0;
    int materialId;
    int materialVersionId;
    @ViewInject(R.id.lv_class)
    LabelsView lv_class;
    /**
     * Data behind lv_class. The select listener and the label text provider read its size, and
     * updatePoint clears and refills it in place, so the same list object is shared throughout.
     */
    final List<PointItem> list = new ArrayList<>();
    String subjectName;
    /**
     * Ids and names of the chosen points, set only from a PointMapEvent and reset to null when a
     * subject is chosen; null or empty stops choiceQuestion.
     */
    HashMap<Integer, String> isSelectMap;
    OptionsPickerView pikerView;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("新建习题");
        // Created before any click listener is set, so onClick can always reach it.
        exercisesP = new ExercisesP(this);
        rl_material_version.setOnClickListener(this);
        rl_material.setOnClickListener(this);
        rl_subject.setOnClickListener(this);
        tv_next.setOnClickListener(this);

        //添加项
        adapter = new MultiTypeAdapter();
        adapter.register(PointItem.class, new PointViewBinder());
        addViewBinder = new AddViewBinder();
        adapter.register(AddItem.class, addViewBinder);

        // Vertical scrolling is turned off, so the grid does not scroll by itself.
        @SuppressWarnings("ConstantConditions")
        final GridLayoutManager layoutManager
                = new GridLayoutManager(getActivity(), SPAN_COUNT) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        // Every item takes one of the SPAN_COUNT columns, so cells wrap four to a row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //默认情况下 占一列
                return 1;
            }
        });
        // The grid starts with only the add cell; updatePoint later puts point cells in front of
        // it.
        AddItem addItem = new AddItem();

        Items items = new Items();
        items.add(addItem);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();


        // Starts with a single label drawn with the tianjia background; while the list holds just
        // this item, tapping it opens point selection.
        list.add(new PointItem());
        lv_class.setLabels(list, new LabelsView.LabelTextProvider<PointItem>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, PointItem data) {
                label.setBackgroundResource(R.mipmap.tianjia);
                return data.text;
            }
        });

        // Only some labels open point selection: the sole label when the list has one item, or the
        // label at size minus 3, which is the one updatePoint draws with the tianjia background.
        // For example, with a list of 14 labels only position 11 calls add.
        lv_class.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                if (list.size() == 1) {
                    add(position);
                } else if (list.size() >= 3 && position == list.size() - 3) {
                    add(position);
                }
            }
        });

        pikerView = new OptionsPickerView<>(this);
    }


    @Override
    protected void prepareData() {

    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onClick(View v) {
        // Each picker row first closes the keyboard over the title field. Material and version
        // requests need the parent id; without it a toast is shown and no request is sent.
        switch (v.getId()) {
            case R.id.tv_next:
                choiceQuestion();
                break;
            case R.id.rl_material:
                KeyboardUtils.closeKeybord(et_title, this);
                if (subjectId > 0) {
                    // The id is sent as a string by concatenating it with an empty string.
                    exercisesP.getMaterials(subjectId + "");
                } else {
                    ToastUtils.showToast("请选择学科");
                }
                break;
            case R.id.rl_subject:
                KeyboardUtils.closeKeybord(et_title, this);
                exercisesP.getSubjects();
                break;
            case R.id.rl_material_version:
                KeyboardUtils.closeKeybord(et_title, this);
                if (materialId > 0) {
                    exercisesP.getMaterialsVersoin(materialId + "");
                } else {
                    ToastUtils.showToast("请选择学科");
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * The raw cast requires the presenter to pass an ArrayList; any other List type would throw
     * ClassCastException. Choosing a material resets the version to 0 and empties its text, so a
     * version from the previous material does not carry over.
     */
    @Override
    public void onMaterials(final List<MaterialBean> list) {
        final OptionsPickerView op = new OptionsPickerView<>(this);
        op.setPicker((ArrayList) list);
        op.setCyclic(false);
        op.show();
        op.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 is the chosen row of the single column; option2 and options3 are not
                // used here.
                tv_material.setText(list.get(options1).getPickerViewText());
                tv_material.setTextColor(ContextCompat.getColor(NewExercisesUI1.this, R.color.black));
                materialId = list.get(options1).id;
                addViewBinder.materialId = materialId;
                materialVersionId = 0;

                tv_material_version.setText("");
                tv_material_version.setHint("请选择年级");

            }
        });
    }


    /**
     * Builds a two-column picker. Column one holds the group names; column two holds, for each
     * group, new SubjectBean copies carrying id, study_type and class_name. For example, groups
     * with 3 and 0 entries give two names and the lists [3 beans] and [empty].
     */
    @Override
    public void onSubjects(final List<SubjectItem> list) {
        final ArrayList<String> optionItem1 = new ArrayList<>();
        final ArrayList<ArrayList<SubjectBean>> optionItem2 = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            optionItem1.add(list.get(i).name);

            ArrayList<SubjectBean> arrayList = new ArrayList<>();

            for (int j = 0; j < list.get(i).list.size(); j++) {
                SubjectBean subjectBean = new SubjectBean();
                subjectBean.id = list.get(i).list.get(j).id;
                subjectBean.study_type = list.get(i).list.get(j).study_type;
                subjectBean.class_name = list.get(i).list.get(j).class_name;
                arrayList.add(subjectBean);
            }
            optionItem2.add(arrayList);
        }

        final OptionsPickerView op = new OptionsPickerView<>(this);
        op.setPicker(optionItem1, optionItem2, true);
        op.setCyclic(false, false, false);
        op.show();
        op.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // A group with no entries has no option2 to read, so the choice is ignored and
                // every field keeps its value.
                if (optionItem2.get(options1).isEmpty()) {
                    return;
                }
                // The shown text is the group name followed by the bean's picker text, with no
                // separator.
                tv_subject.setText(optionItem1.get(options1) + optionItem2.get(options1).get(option2).getPickerViewText());
                tv_subject.setTextColor(ContextCompat.getColor(NewExercisesUI1.this, R.color.black));

                subjectId = optionItem2.get(options1).get(option2).id;
                subjectName = optionItem2.get(options1).get(option2).class_name;
                addViewBinder.subjectName = subjectName;
                addViewBinder.subjectId = subjectId;
                // A new subject clears material, version and points, since all depend on it.
                isSelectMap = null;
                addViewBinder.isSelectMap = null;
                materialId = 0;
                tv_material.setText("");
                tv_material.setHint("请选择教材");
                materialVersionId = 0;
                tv_material_version.setText("");
                tv_material_version.setHint("请选择年级");
            }
        });

    }


    /**
     * Same ArrayList cast rule as onMaterials. Only the version id changes; subject and material
     * stay as chosen.
     */
    @Override
    public void onMaterialVersions(final List<MaterialVersionBean> list) {
        final OptionsPickerView op = new OptionsPickerView<>(this);
        op.setPicker((ArrayList) list);
        op.setCyclic(false);
        op.show();
        op.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                tv_material_version.setText(list.get(options1).getPickerViewText());
                tv_material_version.setTextColor(ContextCompat.getColor(NewExercisesUI1.this, R.color.black));
                materialVersionId = list.get(options1).id;
                addViewBinder.materialVersionId = materialVersionId;

            }
        });
    }


    @Override
    public void onFail(String msg) {
        // Presenter failure messages go straight to a toast.
        ToastUtils.showToast(msg);
    }


    /**
     * Checks run in order, and only the first that fails shows a toast: title, subject, material,
     * version, then points. When all pass, the bean takes the trimmed title, subjectId as class_id
     * and materialId as book_id.
     */
    public void choiceQuestion() {
        String title = et_title.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showToast("请填写标题");
        } else if (subjectId <= 0) {
            ToastUtils.showToast("请选择学科");
        } else if (materialId <= 0) {
            ToastUtils.showToast("请选择教材");
        } else if (materialVersionId <= 0) {
            ToastUtils.showToast("请选择班级");
        } else if (isSelectMap == null || isSelectMap.size() <= 0) {
            ToastUtils.showToast("请选择知识点");
        } else {
            PracticeInfoBean practiceInfoBean = new PracticeInfoBean();
            practiceInfoBean.name = title;
            practiceInfoBean.class_id = subjectId;
            practiceInfoBean.book_id = materialId;
            practiceInfoBean.type_number = "";
            practiceInfoBean.point_id = "";
            // point_id joins the map keys with commas in HashMap iteration order and then drops
            // the trailing comma. Keys 5 and 9 give "5,9," and then "5,9". The map is known to be
            // non-empty here, so the substring end is never negative.
            for (Map.Entry<Integer, String> entry : isSelectMap.entrySet()) {
                practiceInfoBean.point_id += entry.getKey() + ",";
            }
            practiceInfoBean.point_id = practiceInfoBean.point_id.substring(0, practiceInfoBean.point_id.length() - 1);
            Intent intent = new Intent(this, SelectPracticeNumsUI.class);
            intent.putExtra("practiceInfoBean", practiceInfoBean);
            // This activity is handed to the application object under the key "NewExercisesUI"
            // before the next screen starts.
            MyApplication.getInstance().addDestoryActivity(this, "NewExercisesUI");
            startActivity(intent);
        }

    }

    /**
     * Runs on the main thread because it changes views and the adapter. The list is always
     * cleared; with a null event nothing else happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePoint(PointMapEvent event) {
        if (list != null) {
            list.clear();
        }

        if (event != null) {
            // isSelectMap always follows the event; the adapter changes only when the event has
            // entries, otherwise the previous grid stays.
            isSelectMap = event.isSelectMap;
            if (event.isSelectMap != null && event.isSelectMap.size() > 0) {

                Items items = new Items();

                // Each entry becomes one grid cell and one label, using the map value as text; the
                // keys are kept only in isSelectMap.
                for (Map.Entry<Integer, String> entry : event.isSelectMap.entrySet()) {
                    PointItem pointItem = new PointItem();
                    pointItem.text = entry.getValue();
                    items.add(pointItem);
                    list.add(pointItem);

                }

                // The add cell is appended last so it always follows the point cells.
                if (adapter != null) {
                    AddItem addItem = new AddItem();
                    items.add(addItem);
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                }
            }

            // The binder gets the same map, even when it is null or empty, so it always matches
            // isSelectMap.
            if (addViewBinder != null) {
                addViewBinder.isSelectMap = event.isSelectMap;
            }

            list.add(new PointItem("添加1"));
            list.add(new PointItem("添加2 "));
            list.add(new PointItem(" 添加3 "));
            list.add(new PointItem("添加4"));
            list.add(new PointItem("添加15"));
            list.add(new PointItem(" 添加 6 "));
            list.add(new PointItem("添加"));
            list.add(new PointItem("添加1 "));
            list.add(new PointItem(" 添加 2 "));
            list.add(new PointItem("添加"));
            list.add(new PointItem("添加1 "));
            list.add(new PointItem(" 添加 2 "));

            if (list != null && CommonUtils.checkList(list)) {
                lv_class.setLabels(list, new LabelsView.LabelTextProvider<PointItem>() {
                    @Override
                    public CharSequence getLabelText(TextView label, int position, PointItem data) {
                        // The label at size minus 3 gets the tianjia image, matching the position
                        // the select listener sends to add. The last two labels get a transparent
                        // background, and earlier labels are not changed here.
                        if (position == list.size() - 3) {
                            label.setBackgroundResource(R.mipmap.tianjia);
                        } else if (position > list.size() - 3 && position < list.size()) {
                            label.setBackgroundResource(R.color.transparency);
                        }

                        return data.text;
                    }
                });
            }
        }

    }

    /**
     * A subject and a version are required; a version can only be set after a material, so a
     * material is implied. isSelectMap is passed as it stands and may be null or empty.
     */
    public void add(int position) {
        if (subjectId <= 0) {
            ToastUtils.showToast("请选择学科");
        } else if (materialVersionId <= 0) {
            ToastUtils.showToast("请选择班级");
        } else {
            // Passes the current subject name and id, the version id and the chosen points to
            // SelectPointsUI.
            Intent intent = new Intent(getActivity(), SelectPointsUI.class);
            intent.putExtra("subjectName", subjectName);
            intent.putExtra("subjectId", subjectId);
            intent.putExtra("materialVersionId", materialVersionId);
            intent.putExtra("isSelectMap", isSelectMap);
            startActivity(intent);
        }


    }
}
