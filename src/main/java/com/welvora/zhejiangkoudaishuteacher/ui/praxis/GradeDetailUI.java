/*
 * Shows one class's details as a single-column list: the class info row, a teacher header with its
 * teachers, then a student header with its students. setControlBasis reads the role and class id
 * from the launching intent and registers a row binder for each bean type. prepareData shows a
 * loading dialog and asks the presenter for the class detail, and onClassDetail turns the reply
 * into list rows. Deleting a member or getting a refresh event reloads the whole list through
 * prepareData.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.practice.FirstViewBinder;
import com.welvora.zhejiangkoudaishuteacher.adapter.practice.StudentViewBinder;
import com.welvora.zhejiangkoudaishuteacher.adapter.practice.TagViewBinder;
import com.welvora.zhejiangkoudaishuteacher.adapter.practice.TeacherViewBinder;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ClassBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ClassDetailBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.StudentBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.TagItem;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.TeacherBean;
import com.welvora.zhejiangkoudaishuteacher.event.DelMemberEvent;
import com.welvora.zhejiangkoudaishuteacher.event.RefreshEvent;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;
import com.welvora.zhejiangkoudaishuteacher.views.BaseDialog;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ContentView(R.layout.activity_grade_detail_ui)
public class GradeDetailUI extends BaseUI implements GradeDetailP.GradeListener {

    @ViewInject(R.id.detail_rv)
    RecyclerView detailRv;

    /**
     * presenter
     */
    GradeDetailP p;
    /**
     * data
     */
    Items items;
    /**
     * adapter
     */
    private MultiTypeAdapter adapter;
    /**
     * 列数
     */
    private static final int SPAN_COUNT = 1;

    /**
     * Class id from the intent; it is sent to the presenter as a string for both loading and
     * deleting.
     */
    String class_id;
    /**
     * Role from the intent, defaulting to 0; it is handed to the student and teacher binders so
     * their rows can render by role.
     */
    int role;
    int index = -1;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("班级详情");
        Intent intent = getIntent();
        role = intent.getIntExtra("role", 0);
        class_id = intent.getStringExtra("class_id");
        adapter = new MultiTypeAdapter();
        adapter.register(ClassBean.class,new FirstViewBinder());
        adapter.register(TagItem.class,new TagViewBinder());
        StudentViewBinder studentViewBinder = new StudentViewBinder();
        // The role must be set before registration so every student row sees it.
        studentViewBinder.role = role;
        adapter.register(StudentBean.class,studentViewBinder);
        TeacherViewBinder teacherViewBinder = new TeacherViewBinder();
        teacherViewBinder.role = role;
        adapter.register(TeacherBean.class,teacherViewBinder);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        // Each position spans the full SPAN_COUNT, so every row of any type is full width.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return SPAN_COUNT;
            }
        });
        detailRv.setLayoutManager(layoutManager);
        detailRv.setAdapter(adapter);
    }

    @Override
    protected void prepareData() {
        // A new presenter is built on each load, including reloads after a delete or refresh.
        p = new GradeDetailP(this);
        if (dialog == null) {
            dialog = BaseDialog.createLoadingDialog(getActivity(), "加载中", true);
        }
        dialog.show();
        p.getClassDetail("" + class_id);
        // A fresh Items means each reload rebuilds the list rather than appending to the old rows.
        items = new Items();
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onClassDetail(ClassDetailBean.DataBean bean) {
        // The dialog is closed before the null check, so an empty reply still stops the spinner.
        closeLoading();
        if (bean == null) {
            return;
        }
        if(bean.info!=null){
            items.add(bean.info);
        }
        // A header row is always added, with the list size or 0, so an empty section still shows
        // its title; e.g. 3 teachers and no students give info, Tag(3), three teachers, Tag(0).
        if(CommonUtils.checkList(bean.teacher)){
            items.add(new TagItem(bean.teacher.size(),"老师"));
            for (int i=0;i<bean.teacher.size();i++){
                items.add(bean.teacher.get(i));
            }
        }else{
            items.add(new TagItem(0,"老师"));
        }
        if(CommonUtils.checkList(bean.student)){
            items.add(new TagItem(bean.student.size(),"学生"));
            for (int i=0;i<bean.student.size();i++){
                items.add(bean.student.get(i));
            }
        }else{
            items.add(new TagItem(0,"学生"));
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDel(String message) {
        // A successful delete reloads the full detail instead of removing a single row.
        prepareData();
    }

    @Override
    public void onFail(String menssage) {
        closeLoading();
        ToastUtils.showToast(menssage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void del(DelMemberEvent event) {
        if (event != null) {
            p.delMember(""+event.id);
            index = event.index;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshEvent event) {
        if(event!=null){
            prepareData();
        }
    }
}
