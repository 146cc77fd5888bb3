/*
 * Screen that saves a homework or exam paper and, optionally, sends it to chosen classes. Intent
 * extras pick the mode: model 1 only saves, model 2 loads the teacher's classes through
 * SelectQuestionClasssP and sends to those selected; paper_type 1 means homework, any other value
 * a paper. For a new item (no paper_name), the save request runs first. Its callback stores the
 * returned id in paper_id and posts a ClassSendBean, whose handler joins the selected class ids
 * and asks the presenter to send. Class selections arrive as ClassModel events and collect in
 * selectedClasses, which both the confirmation dialog and the send step read. Success callbacks
 * close the related question-picking screens by name and post a RefreshEvent before finishing.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.practice.ClassIndexAdapter;
import com.welvora.zhejiangkoudaishuteacher.bean.SelectExamQuestion;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ClassIndexListBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ClassModel;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ClassSendBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.WorkParams;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.WorkSaveListBean;
import com.welvora.zhejiangkoudaishuteacher.event.NetWorkEvent;
import com.welvora.zhejiangkoudaishuteacher.event.RefreshEvent;
import com.welvora.zhejiangkoudaishuteacher.event.ReturnMessageEvent;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.CourseHintUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.NetUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectQuestionClassUI extends BaseUI implements View.OnClickListener,SelectQuestionClasssP.Listener{

    @BindView(R.id.rv_container)
    RecyclerView rv_container;

    @BindView(R.id.tv_send)
    TextView tv_send;

    @BindView(R.id.root)
    RelativeLayout root;

    ClassIndexAdapter adapter;

    @BindView(R.id.tv_class_list)
    TextView tv_class_list;

    List<ClassModel> list;

    @BindView(R.id.et_name)
    EditText et_name;

    WorkParams workparams;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_title)
    TextView tv_title;

    AlertDialog alertDialog;
    Dialog dialog;

    /**
     * Read once from the Intent in setControlBasis, and missing extras default to 0. A model other
     * than 1 or 2 leaves the titles unset and makes operate() do nothing. paper_id is later
     * overwritten by the id a save returns.
     */
    int paper_id,paper_type,model,send;
    String paper_name;
    SelectQuestionClasssP p;

    CourseHintUtils courseHintUtils;

    /**
     * Selected classes keyed by class id, so selecting the same class again replaces its entry
     * instead of adding a duplicate. The iteration order of this HashMap decides the order of ids
     * sent and of names shown.
     */
    HashMap<Integer, ClassModel> selectedClasses = new HashMap<>();

    @Override
    protected void back() {
        // Tells subscribers the user left this screen before closing it; the R.id.back case in
        // onClick finishes without posting this event.
        EventBus.getDefault().post(new ReturnMessageEvent(""));
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_question_class;
    }

    @Override
    protected void setControlBasis() {

        Intent intent=getIntent();
        if(intent!=null){
            paper_id=intent.getIntExtra("paper_id",0);
            paper_name=intent.getStringExtra("paper_name");
            paper_type=intent.getIntExtra("paper_type",0);
            model=intent.getIntExtra("model",0);
            send=intent.getIntExtra("send",0);
            workparams=(WorkParams) intent.getSerializableExtra("workparams");
        }

        // Model 1 hides the class list because a plain save needs no classes; model 2 shows it for
        // choosing targets.
        if(model==1){
            rv_container.setVisibility(View.GONE);
            tv_class_list.setVisibility(View.GONE);
            if(paper_type==1){
                setTitle("保存作业");
                tv_send.setText("保存作业");
                tv_title.setText("作业名称");
            }else{
                setTitle("保存试卷");
                tv_send.setText("保存试卷");
                tv_title.setText("试卷名称");
            }
        }else if(model==2){
            rv_container.setVisibility(View.VISIBLE);
            tv_class_list.setVisibility(View.VISIBLE);
            if(paper_type==1){
                setTitle("发送作业");
                tv_send.setText("发送作业");
                tv_title.setText("作业名称");
            }else{
                setTitle("发送试卷");
                tv_send.setText("发送试卷");
                tv_title.setText("试卷名称");
            }
        }

        // A passed paper_name means the item already exists, so the name is shown read-only and
        // the input is hidden; operate() also uses it to skip saving.
        if(!TextUtils.isEmpty(paper_name)){
            tv_name.setText(paper_name);
            tv_name.setVisibility(View.VISIBLE);
            et_name.setVisibility(View.GONE);
        }else{
            tv_name.setVisibility(View.GONE);
            et_name.setVisibility(View.VISIBLE);
        }

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        rv_container.setLayoutManager(linearLayoutManager);
        adapter=new ClassIndexAdapter(getActivity());
        rv_container.setNestedScrollingEnabled(false);
        rv_container.setAdapter(adapter);
        tv_send.setOnClickListener(this);
    }

    @Override
    protected void prepareData() {
        // A fresh presenter is created on each call, including when the network-failure hint's
        // retry reruns this method.
        p = new SelectQuestionClasssP(this,this);
        getDataByModel();
    }

    @Override
    public void onClassList(ClassIndexListBean bean) {
        list=new ArrayList<>();
        Set<String> set=new HashSet<>();
        if(bean!=null&&CommonUtils.checkList(bean.data.list)){
            for(int i=0;i<bean.data.list.size();i++){
                if(CommonUtils.checkList(bean.data.list.get(i).school_group_list)){
                    for(int j=0;j<bean.data.list.get(i).school_group_list.size();j++){
                        bean.data.list.get(i).school_group_list.get(j).type=bean.data.list.get(i).school_name;
                        list.add(bean.data.list.get(i).school_group_list.get(j));
                    }
                }
            }
        }
        setData(list);
    }

    public void setData(List<ClassModel> list){
        // Any hint view left from an earlier load or a network failure is removed first, so a
        // successful reload clears it.
        if(null!=courseHintUtils){
            courseHintUtils.removeView();
            courseHintUtils = null;
        }

        if(CommonUtils.checkList(list)){
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }else{
            // An empty result shows the no-class placeholder inside root.
            if(null==courseHintUtils){
                courseHintUtils = new CourseHintUtils(getActivity(), root);
            }
            courseHintUtils.setNullIvText("暂无班级");
            courseHintUtils.setIv(R.mipmap.nobanji);
        }
    }

    @Override
    public void onSended() {
        // The send succeeded: this closes the question-selection screens by name, asks others to
        // refresh and dismisses the confirmation dialog before finishing.
        MyApplication.getInstance().destoryActivity("NewPraxisUI");
        MyApplication.getInstance().destoryActivity("NewExamUI");
        MyApplication.getInstance().destoryActivity("SelectPracticeNumsUI");
        MyApplication.getInstance().destoryActivity("ExamH5UI");
        MyApplication.getInstance().destoryActivity("PraxisH5UI");
        MyApplication.getInstance().destoryActivity("SelectQuestionWorkUI");
        MyApplication.getInstance().destoryActivity("SelectQuestionExamUI");
        ToastUtils.showToast("发送成功");
        EventBus.getDefault().post(new RefreshEvent(1));
        if(alertDialog!=null&&alertDialog.isShowing()){
            alertDialog.dismiss();
        }
        finish();
    }

    @Override
    public void onSavePaper(WorkSaveListBean.DataBean bean) {
        // Model 1 is a plain save and ends the flow here. In model 2 the save is only the first
        // step: the returned id replaces paper_id, and a ClassSendBean starts
        // sendPractice(ClassSendBean) to send that id. A null bean in model 2 stops without
        // sending.
        if(model==1) {
            MyApplication.getInstance().destoryActivity("NewExamUI");
            MyApplication.getInstance().destoryActivity("SelectPracticeNumsUI");
            MyApplication.getInstance().destoryActivity("ExamH5UI");
            MyApplication.getInstance().destoryActivity("SelectQuestionWorkUI");
            MyApplication.getInstance().destoryActivity("SelectQuestionExamUI");
            ToastUtils.showToast("保存成功");
            EventBus.getDefault().post(new RefreshEvent(1));
            finish();
        }else if(model==2){
            if(null!=bean){
                paper_id=bean.id;
                EventBus.getDefault().post(new ClassSendBean());
            }
        }
    }

    @Override
    public void onSaveWork(WorkSaveListBean.DataBean bean) {
        // Same two-step logic as onSavePaper, but this closes the homework-side screens.
        if(model==1){
            MyApplication.getInstance().destoryActivity("NewPraxisUI");
            MyApplication.getInstance().destoryActivity("PraxisH5UI");
            MyApplication.getInstance().destoryActivity("SelectQuestionWorkUI");
            MyApplication.getInstance().destoryActivity("SelectQuestionExamUI");
            ToastUtils.showToast("保存成功");
            EventBus.getDefault().post(new RefreshEvent(1));
            finish();
        }else if(model==2){
            if(null!=bean){
                paper_id=bean.id;
                EventBus.getDefault().post(new ClassSendBean());
            }
        }
    }

    public void getDataByModel(){
        // When send is 1, the class list is requested with the current paper_id; otherwise 0 is
        // passed.
        if(send==1){
            p.my_group_list(paper_id);
        }else{
            p.my_group_list(0);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void netWorkState(NetWorkEvent event){
        // The failure hint is added only for a no-network event while this screen is in front and
        // no hint is showing, so repeated events don't stack views.
        if (event != null && event.netWorkState == NetUtils.NETWORK_NONE){
            if(isFront&&null==courseHintUtils){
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendPractice(ClassModel event) {
        // Keeps selectedClasses in step with each ClassModel event. isSelect true adds or replaces
        // the entry by id, and false removes it; removing an id that isn't there has no effect.
        if(event!=null){
            if(event.isSelect){
                selectedClasses.put(event.id,event);
            }else{
                selectedClasses.remove(event.id);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendPractice(ClassSendBean event) {
        // Builds the comma-separated id list: keys 3 and 7 give "3,7," and the trailing comma is
        // then cut to "3,7". With nothing selected, it shows a prompt and sends nothing.
        if(event!=null){
            String class_id="";
            if(selectedClasses!=null&&selectedClasses.size()>0){
                for (Map.Entry<Integer, ClassModel> entry : selectedClasses.entrySet()) {
                    class_id+=entry.getKey()+",";
                }
            }else {
                ToastUtils.showToast("请选择班级");
                return;
            }
            class_id=class_id.substring(0,class_id.length() - 1);
            // paper_id holds either the Intent value or the id set by the preceding save callback,
            // and is sent as a string.
            p.sendPaper3(paper_id+"",class_id);
        }
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.tv_send:
                operate();
                break;
        }
    }

    public void operate(){
        // Chooses by paper_type, by whether a name was passed, and by model. New items are saved
        // first; in model 2 this happens only after at least one class is chosen and the dialog is
        // confirmed. Existing items in model 1 just close the flow, and in model 2 go straight to
        // the send step.
        if(paper_type==1){
            if(TextUtils.isEmpty(paper_name)){
                if(model==1){
                    saveWork();
                }else if(model==2){
                    if(null!=selectedClasses&&selectedClasses.size()>0){
                        initDialog();
                    }else{
                        ToastUtils.showToast("请选择班级");
                    }
                }
            }else{
                if(model==1){
                    MyApplication.getInstance().destoryActivity("NewPraxisUI");
                    MyApplication.getInstance().destoryActivity("PraxisH5UI");
                    MyApplication.getInstance().destoryActivity("SelectQuestionWorkUI");
                    MyApplication.getInstance().destoryActivity("SelectQuestionExamUI");
                    finish();
                }else if(model==2){
                    EventBus.getDefault().post(new ClassSendBean());
                }
            }
        }else{
            if(TextUtils.isEmpty(paper_name)){
                if(model==1){
                    savePaper();
                }else if(model==2){
                    if(null!=selectedClasses&&selectedClasses.size()>0){
                        initDialog();
                    }else{
                        ToastUtils.showToast("请选择班级");
                    }
                }
            }else{
                if(model==1){
                    MyApplication.getInstance().destoryActivity("SelectPracticeNumsUI");
                    MyApplication.getInstance().destoryActivity("ExamH5UI");
                    MyApplication.getInstance().destoryActivity("SelectQuestionWorkUI");
                    finish();
                }else if(model==2){
                    EventBus.getDefault().post(new ClassSendBean());
                }
            }
        }
    }

    /**
     * Requires a non-empty title from the input; the server's answer arrives in onSavePaper, which
     * then decides by model.
     */
    public void savePaper(){
        String title=et_name.getText().toString();
        if(TextUtils.isEmpty(title)){
            ToastUtils.showToast("请填写标题");
            return;
        }
        p.save_paper3(paper_id+"",title);
    }

    /**
     * Does nothing when no workparams extra was passed.
     */
    public void saveWork(){
        //保存作业
        if(null!=workparams){
            String title = et_name.getText().toString();
            String question_ids = "";
            workparams.title = title;
            if (TextUtils.isEmpty(title)) {
                ToastUtils.showToast("请填写标题");
                return;
            }

            // question_ids arrives as a JSON int array and is sent "#"-separated: "[12,15]" builds
            // "12#15#", which is trimmed to "12#15". An empty array leaves question_ids empty.
            if(!TextUtils.isEmpty(workparams.question_ids)){
                String joinedIds="";
                int[] numberArray= new Gson().fromJson(workparams.question_ids, int[].class );
                if(numberArray!=null&&numberArray.length>0){
                    for (int i = 0; i < numberArray.length; i++) {
                        joinedIds+=numberArray[i]+"#";
                    }
                }
                if(joinedIds.length()>0){
                    question_ids=joinedIds.substring(0,joinedIds.length()-1);
                }
            }

            // Only book_id, class_id, question_ids and title are copied into the request object.
            WorkParams saveParams=new WorkParams();
            saveParams.book_id=workparams.book_id;
            saveParams.class_id=workparams.class_id;
            saveParams.question_ids=question_ids;
            saveParams.title=workparams.title;

            p.save_work(saveParams);
        }
    }

    public void initDialog(){
        // The dialog is built once and reused, but its content view is set again after show() on
        // every call, so the views below are fresh each time.
        if(alertDialog==null)
            alertDialog = new AlertDialog.Builder(this, R.style.dialog).create();
        alertDialog.show();
        alertDialog.getWindow().setContentView(R.layout.dialog_select_question_class);
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog window interact with the input method.
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        TextView tv_point=(TextView) alertDialog.getWindow().findViewById(R.id.tv_point);
        TextView tv_num=(TextView) alertDialog.getWindow().findViewById(R.id.tv_num);
        TextView tv_class=(TextView) alertDialog.getWindow().findViewById(R.id.tv_class);

        // The point name and question count come from CommonUtils.getSelectExamQuestion(); when it
        // returns null, those views keep their layout text.
        SelectExamQuestion bean=CommonUtils.getSelectExamQuestion();
        if(bean!=null){
            tv_point.setText(bean.name);
            tv_num.setText(bean.num+"题");
        }

        // Selected class names are joined with spaces, leaving a trailing space.
        String classNames="";
        if(null!=selectedClasses&&selectedClasses.size()>0){
            for (Map.Entry<Integer, ClassModel> entry : selectedClasses.entrySet()) {
                classNames+=entry.getValue().name+" ";
            }
        }
        tv_class.setText(classNames);

        TextView tv_confirm =(TextView) alertDialog.getWindow().findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled at once so a second tap can't start a second save; the dismiss listener
                // enables it again.
                tv_confirm.setEnabled(false);
                if(p==null)
                    p = new SelectQuestionClasssP(SelectQuestionClassUI.this,SelectQuestionClassUI.this);

                if(paper_type==1){
                    saveWork();
                }else{
                    savePaper();
                }

            }
        });
        alertDialog.getWindow().findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        // Replaced on each initDialog call, so it re-enables the confirm view of the current
        // content.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                tv_confirm.setEnabled(true);
            }
        });

    }
}
