/*
 * Lists the classes a practice paper can be sent to, lets the teacher pick several, and sends the
 * paper to them. prepareData asks PracticeClassP for the classes of paper_id, and onClassList
 * fills the list with the classes followed by a button row, or with an empty item. Class rows
 * report ticks as ClassBean events, collected in selectedClasses; a ClassSendBean event turns them
 * into a comma-separated id string for sendPaper. Success and the back action both close four
 * named activities through MyApplication and post a ReturnMessageEvent, with "发送成功" after a send
 * and an empty message on back.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.home.EmptyViewBinder;
import com.welvora.zhejiangkoudaishuteacher.adapter.practice.ClassButtonViewBinder;
import com.welvora.zhejiangkoudaishuteacher.adapter.practice.ClassListViewBinder;
import com.welvora.zhejiangkoudaishuteacher.bean.BlankBean;
import com.welvora.zhejiangkoudaishuteacher.bean.home.EmptyItem;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ClassBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ClassListBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ClassSendBean;
import com.welvora.zhejiangkoudaishuteacher.event.NetWorkEvent;
import com.welvora.zhejiangkoudaishuteacher.event.ReturnMessageEvent;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.CourseHintUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.NetUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives the class list, the send result and failures through PracticeClassListener.
 */
@ContentView(R.layout.activity_practice_result_ui)
public class SelectPracticeClassUI extends BaseUI implements View.OnClickListener, PracticeClassP.PracticeClassListener {


    Dialog dialog;

    @ViewInject(R.id.rv_container)
    RecyclerView rv_container;
    MultiTypeAdapter adapter;
    /**
     * Kept so onClassList can pass it the number of class rows.
     */
    ClassListViewBinder classListViewBinder;
    Items items;
    PracticeClassP p;
    CourseHintUtils courseHintUtils;
    @ViewInject(R.id.root)
    RelativeLayout root;

    /**
     * Keyed by class id, so repeated events for the same class replace each other instead of
     * adding duplicates.
     */
    HashMap<Integer, ClassBean> selectedClasses = new HashMap<>();

    /**
     * Read from the intent, 0 when absent; used for both the list request and the send.
     */
    int paper_id;

    @Override
    protected void back() {
        // Closes the screens named here, then tells subscribers with an empty message that the
        // flow ended without sending.
        MyApplication.getInstance().destoryActivity("SelectPracticeNumsUI");
        MyApplication.getInstance().destoryActivity("NewExercisesUI");
        MyApplication.getInstance().destoryActivity("NewPracticeUI");
        MyApplication.getInstance().destoryActivity("SelectQuestionExamUI");
        EventBus.getDefault().post(new ReturnMessageEvent(""));
        finish();
    }

    @Override
    protected void setControlBasis() {
        Intent intent = getIntent();
        if (intent != null) {
            paper_id = intent.getIntExtra("paper_id", 0);
        }

        rv_container.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MultiTypeAdapter();
        classListViewBinder = new ClassListViewBinder();
        // Three row types: a class, the trailing button row, and the empty-state row.
        adapter.register(ClassBean.class, classListViewBinder);
        adapter.register(BlankBean.class, new ClassButtonViewBinder());
        adapter.register(EmptyItem.class, new EmptyViewBinder());
        items = new Items();

        rv_container.setAdapter(adapter);

        setTitle("练习结果");
    }

    @Override
    protected void prepareData() {
        // Also run by the retry action of the no-network hint, which builds a new presenter each
        // time.
        showLoading();
        p = new PracticeClassP(this);
        getDataByModel();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onClassList(ClassListBean classListBean) {
        super.closeLoading();
        // Items are cleared first, so each result replaces the list instead of appending to it.
        items.clear();
        if (classListBean != null) {
            if (CommonUtils.checkList(classListBean.data.list)) {
                items.addAll(classListBean.data.list);
                if (classListViewBinder != null)
                    classListViewBinder.end = classListBean.data.list.size();
                items.add(new BlankBean());
            } else {
                items.add(new EmptyItem("暂无班级", R.mipmap.noxiti, 1));
            }
        } else {
            items.add(new EmptyItem("暂无班级", R.mipmap.noxiti, 1));
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSended(ClassSendBean sendBean) {
        closeLoading();
        // Same cleanup as back, but followed by a success message.
        MyApplication.getInstance().destoryActivity("SelectPracticeNumsUI");
        MyApplication.getInstance().destoryActivity("NewExercisesUI");
        MyApplication.getInstance().destoryActivity("NewPracticeUI");
        MyApplication.getInstance().destoryActivity("SelectQuestionExamUI");
        EventBus.getDefault().post(new ReturnMessageEvent("发送成功"));
        finish();
    }

    @Override
    public void onFail(String msg) {
        closeLoading();
        ToastUtils.showToast(msg);
    }

    public void getDataByModel() {
        p.getMyClass(paper_id);
    }

    public void setData(List<ClassBean> classBeans) {

        // Appends classes and a button row to the current items without clearing them, after
        // removing any hint.
        if (courseHintUtils != null) {
            courseHintUtils.removeView();
        }

        //增加数据
        if (classBeans != null && classBeans.size() != 0) {
            for (int i = 0; i < classBeans.size(); i++) {
                items.add(classBeans.get(i));
            }
        }
        BlankBean blankBean = new BlankBean();
        items.add(blankBean);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * EventbBus事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void netWorkState(NetWorkEvent netWorkEvent) {
        // Acts only when the event reports no network and this screen is in front; the hint is
        // built once and its retry reloads the data.
        if (netWorkEvent != null && netWorkEvent.netWorkState == NetUtils.NETWORK_NONE && isFront) {
            if (courseHintUtils == null) {
                courseHintUtils = new CourseHintUtils(getActivity(), root);
                courseHintUtils.setNullIvText("连接失败,请检查网络");
                courseHintUtils.setIv(R.mipmap.wxh);
                courseHintUtils.setAgain(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        prepareData();
                    }
                });
            }
        }
    }

    /**
     * EventbBus事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendPractice(ClassBean classBean) {
        if (classBean != null) {
            // A class event adds or removes that class according to its current isSelect flag.
            if (classBean.isSelect) {
                selectedClasses.put(classBean.id, classBean);
            } else {
                selectedClasses.remove(classBean.id);
            }
        }
    }

    /**
     * EventbBus事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendPractice(ClassSendBean send) {
        // Example: with classes 3 and 7 selected, the loop builds "3,7," and the trailing comma is
        // cut to give "3,7"; the order follows HashMap iteration. With no selection it shows a
        // toast and sends nothing.
        String class_ids = "";
        if (send != null) {
            if (selectedClasses != null && selectedClasses.size() > 0) {
                for (Map.Entry<Integer, ClassBean> entry : selectedClasses.entrySet()) {
                    class_ids += String.valueOf(entry.getKey()) + ",";
                }
            } else {
                ToastUtils.showToast("请选择班级");
                return;
            }
            class_ids = class_ids.substring(0, class_ids.length() - 1);
            showLoading();
            p.sendPaper(paper_id + "", class_ids);
        }
    }


}
