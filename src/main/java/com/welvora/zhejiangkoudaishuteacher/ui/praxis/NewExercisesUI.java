/*
 * Screen for creating a new exercise: the user types a title and picks a subject, a textbook and a
 * grade in that order, and knowledge points arrive as PointMapEvent posts that fill a four-column
 * grid. Clicks on the picker rows ask ExercisesP for data. The listener callbacks onSubjects,
 * onMaterials and onMaterialVersions each open an OptionsPickerView over the received list. Each
 * pick writes its id into both this activity and addViewBinder, and picking a higher level clears
 * the lower ones. choiceQuestion checks every choice, builds a PracticeInfoBean and opens
 * SelectPracticeNumsUI.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.welvora.zhejiangkoudaishuteacher.utils.KeyboardUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;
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
 * Handles clicks on the three picker rows and the next button, and receives ExercisesP results
 * through the ExerciseListener callbacks.
 */
@ContentView(R.layout.activity_new_exercises)
public class NewExercisesUI extends BaseUI implements View.OnClickListener, ExercisesP.ExerciseListener {


    OptionsPickerView pikerView;
    /**
     * Built in setControlBasis with this activity as its listener, so it is null before that
     * method runs.
     */
    private ExercisesP exercisesP;
    @ViewInject(R.id.tv_material_version)
    TextView tv_material_version;
    @ViewInject(R.id.tv_subject)
    TextView tv_subject;
    @ViewInject(R.id.tv_material)
    TextView tv_material;
    @ViewInject(R.id.rl_material_version)
    RelativeLayout rl_material_version;
    @ViewInject(R.id.rl_subject)
    RelativeLayout rl_subject;
    @ViewInject(R.id.rl_material)
    RelativeLayout rl_material;

    @ViewInject(R.id.et_title)
    EditText et_title;
    @ViewInject(R.id.rv_point)
    RecyclerView rv_point;
    private MultiTypeAdapter adapter;
    AddViewBinder addViewBinder;
    /**
     * Ids at 0 or below mean nothing is chosen yet. onClick and choiceQuestion test for a value
     * above 0, and the pickers reset a level to 0 when a higher level changes.
     */
    int subjectId = 0;
    int materialId;
    int materialVersionId;
    String subjectName;

    /**
     * Stays null until a PointMapEvent brings a non-null map. Keys are point ids, joined into
     * point_id by choiceQuestion, and values are the texts shown in the grid.
     */
    HashMap<Integer,String> isSelectMap;
    @ViewInject(R.id.tv_next)
    TextView tv_next;
    private static final int SPAN_COUNT = 4;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("新建习题");
        exercisesP=new ExercisesP(this);

        rl_material_version.setOnClickListener(this);
        rl_material.setOnClickListener(this);
        rl_subject.setOnClickListener(this);
        tv_next.setOnClickListener(this);

        //设置知识点网格
        adapter = new MultiTypeAdapter();
        // PointItem cells show a chosen point's text. The AddItem cell uses addViewBinder, which
        // is kept as a field so later picks and point maps can be pushed into it.
        adapter.register(PointItem.class, new PointViewBinder());
        addViewBinder =new AddViewBinder();
        adapter.register(AddItem.class, addViewBinder);
        // Vertical scrolling is turned off, so the grid does not scroll on its own.
        final GridLayoutManager layoutManager =
                new GridLayoutManager(getActivity(), SPAN_COUNT) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
        // Every item takes one span of SPAN_COUNT, so rows hold four cells: five points plus the
        // add cell make two rows of four and two.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        rv_point.setLayoutManager(layoutManager);
        rv_point.setAdapter(adapter);
        // The grid starts with only the add cell, until updatePoint rebuilds it.
        AddItem addItem=new AddItem();
        Items items=new Items();
        items.add(addItem);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();

        pikerView=new OptionsPickerView(this);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_next:
                choiceQuestion();
                break;
            case R.id.rl_material:
                KeyboardUtils.closeKeybord(et_title,this);
                // The textbook list depends on the subject, so the subject id is sent as a string
                // and the request is skipped with a toast while none is chosen.
                if (subjectId>0){
                    exercisesP.getMaterials(subjectId+"");
                }else {
                    ToastUtils.showToast("请选择学科");
                }

                break;
            case R.id.rl_subject:
                KeyboardUtils.closeKeybord(et_title,this);
                exercisesP.getSubjects();
                break;
            case R.id.rl_material_version:
                KeyboardUtils.closeKeybord(et_title,this);
                // Grades depend on the textbook, so a textbook must be chosen first.
                if (materialId>0){
                    exercisesP.getMaterialsVersoin(materialId+"");
                }else {
                    ToastUtils.showToast("请选择教材");
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onMaterials(final List<MaterialBean> list) {
        OptionsPickerView op = new OptionsPickerView(this);
        // One-column picker over the received list. options1 in the listener below is the index
        // into that same list.
        op.setPicker((ArrayList<MaterialBean>) list);//一级选择器
        op.setCyclic(false);
        op.show();
        op.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                tv_material.setText(list.get(options1).getPickerViewText());
                tv_material.setTextColor(ContextCompat.getColor(NewExercisesUI.this,R.color.black));
                materialId=list.get(options1).id;
                // The id is copied into the binder as well, because the add cell keeps its own
                // copy of the current choices.
                addViewBinder.materialId=materialId;
                //选择教材重置年级
                materialVersionId=0;
                tv_material_version.setText("");
                tv_material_version.setHint("请选择年级");
            }
        });
    }

    @Override
    public void onSubjects(final List<SubjectItem> list) {
        // Builds parallel lists in which optionItem1.get(i) is a group name and optionItem2.get(i)
        // holds copies of that group's entries. For example, two groups, the first with three
        // classes, give optionItem1 size 2 and optionItem2.get(0) size 3.
        final ArrayList<String> optionItem1 = new ArrayList<String>();
        final ArrayList<ArrayList<SubjectBean>> optionItem2 = new ArrayList<ArrayList<SubjectBean>>();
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
        //选择器
        OptionsPickerView op = new OptionsPickerView(this);
        // Two columns where the second lists the entries of the group chosen in the first,
        // matching the parallel lists above.
        op.setPicker(optionItem1, optionItem2, true);//二级选择器
        op.setCyclic(false, false, false);
        op.show();
        op.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // A group with no entries has nothing at option2, so get(option2) would throw. The
                // pick is ignored and the previous subject stays.
                if (optionItem2.get(options1).isEmpty()) {
                    return;
                }
                // The label is the group name followed directly by the entry's picker text, with
                // no separator.
                tv_subject.setText(optionItem1.get(options1) + optionItem2.get(options1).get(option2).getPickerViewText());
                tv_subject.setTextColor(ContextCompat.getColor(NewExercisesUI.this,R.color.black));
                subjectId = optionItem2.get(options1).get(option2).id;
                subjectName=optionItem2.get(options1).get(option2).class_name;
                addViewBinder.subjectName=subjectName;
                addViewBinder.subjectId=subjectId;
                //选择学科重置教材
                materialId=0;
                tv_material.setText("");
                tv_material.setHint("请选择教材");
                //选择学科重置年级
                materialVersionId=0;
                tv_material_version.setText("");
                tv_material_version.setHint("请选择年级");
            }
        });
    }

    @Override
    public void onMaterialVersions(final List<MaterialVersionBean> list) {
        OptionsPickerView op = new OptionsPickerView(this);
        op.setPicker((ArrayList<MaterialVersionBean>) list);//一级选择器
        op.setCyclic(false);
        op.show();
        op.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                tv_material_version.setText(list.get(options1).getPickerViewText());
                tv_material_version.setTextColor(ContextCompat.getColor(NewExercisesUI.this,R.color.black));
                // Only this picker sets materialVersionId above 0, and choiceQuestion needs it to.
                materialVersionId=list.get(options1).id;
                addViewBinder.materialVersionId=materialVersionId;
            }
        });
    }

    @Override
    public void onFail(String msg) {
        ToastUtils.showToast(msg);
    }
    /**
     * Checks run in order and only the first failure shows a toast. A null map and an empty map
     * get the same message, and nothing is started until every check passes.
     */
    public void choiceQuestion() {
        String title=et_title.getText().toString().trim();
        if (TextUtils.isEmpty(title)){
            ToastUtils.showToast("请填写标题");
        }else if(subjectId<=0){
            ToastUtils.showToast("请选择学科");
        }else if(materialId<=0){
            ToastUtils.showToast("请选择教材");
        }else if(materialVersionId<=0){
            ToastUtils.showToast("请选择班级");
        }else if(isSelectMap==null){
            ToastUtils.showToast("请选择知识点");
        }else if(isSelectMap.size()<=0){
            ToastUtils.showToast("请选择知识点");
        }else {
            PracticeInfoBean practiceInfoBean=new PracticeInfoBean();
            practiceInfoBean.name=title;
            practiceInfoBean.class_id=subjectId;
            practiceInfoBean.book_id=materialId;
            // type_number starts empty and point_id starts empty so the loop below can append to
            // it.
            practiceInfoBean.type_number="";
            practiceInfoBean.point_id="";

            // Each key is appended with a trailing comma, in HashMap iteration order. Keys 3 and 7
            // give "3,7,", and the substring cuts that to "3,7". The size check above ensures at
            // least one comma, so the cut never runs on an empty string.
            for (Map.Entry<Integer, String> entry : isSelectMap.entrySet()) {
                practiceInfoBean.point_id+=String.valueOf(entry.getKey())+",";
            }
            practiceInfoBean.point_id=practiceInfoBean.point_id.substring(0,practiceInfoBean.point_id.length()-1);
            Intent intent = new Intent(this, SelectPracticeNumsUI.class);
            intent.putExtra("practiceInfoBean",practiceInfoBean);
            MyApplication.getInstance().addDestoryActivity(this, "NewExercisesUI");
            startActivity(intent);
        }
    }
    /**
     * Delivered on the main thread, so the adapter and views can be changed here directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePoint(PointMapEvent event) {
        if (event!=null){
            // A null map leaves the current grid and isSelectMap untouched.
            if (event.isSelectMap!=null){
                // The field now refers to the event's own map object, not a copy.
                isSelectMap=event.isSelectMap;
                Items items=new Items();
                // The grid is rebuilt from scratch: one PointItem per entry, holding the entry's
                // text, with the add cell placed last.
                for (Map.Entry<Integer, String> entry : event.isSelectMap.entrySet()) {
                    PointItem pointItem=new PointItem();
                    pointItem.text=entry.getValue();
                    items.add(pointItem);
                }
                // isSelectMap is already updated even when the adapter does not exist yet. In that
                // case only the visible grid is left unchanged.
                if (adapter!=null) {
                    AddItem addItem=new AddItem();
                    items.add(addItem);

                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                }
            }
            if (addViewBinder!=null){
                // The binder receives the event's map even when it is null or empty. When it is
                // null, the grid and isSelectMap keep their previous contents.
                addViewBinder.isSelectMap=event.isSelectMap;
            }

        }
    }
}
