/*
 * Lets a teacher choose how many questions of each type a practice should contain, then creates
 * the practice. The PracticeInfoBean from the intent supplies class_id, point_id and source to
 * PracticeNumP.choiceQuestion. Its onChoiceQuestion callback fills the list with one row per
 * question type, followed by a tip row and a next row. Counts arrive through EventBus: a
 * PracticeTypeNumEvent replaces the per-type map, and a PracticeNumEvent validates it, writes
 * practiceInfoBean.type_number and asks the presenter to create the practice. The presenter's
 * onCreateQuestion then opens ExamH5UI with the created data.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.practice.PracticeNumNextViewBinder;
import com.welvora.zhejiangkoudaishuteacher.adapter.practice.PracticeNumTipViewBinder;
import com.welvora.zhejiangkoudaishuteacher.adapter.practice.PracticeNumViewBinder;
import com.welvora.zhejiangkoudaishuteacher.bean.SelectExamQuestion;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PracticeInfoBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PracticeNumEvent;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PracticeNumNext;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PracticeNumTip;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PracticeTypeNumEvent;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.QuestionDataBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.QuestionTypeBean;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ShareUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择训练数量
 */

public class SelectPracticeNumsUI extends BaseUI implements PracticeNumP.Listener {

    @BindView(R.id.rv_container) RecyclerView rv_container;
    MultiTypeAdapter adapter;
    Items items;
    PracticeNumP practiceNumP;
    AlertDialog alertTipDialog;
    List<QuestionTypeBean> questionTypeBeanList;
    @BindView(R.id.back) RelativeLayout back;
    public PracticeInfoBean practiceInfoBean;
    /**
     * Selected question types with their counts, keyed by an Integer the events supply. It is
     * replaced wholesale by PracticeTypeNumEvent and read when the next step is confirmed.
     */
    HashMap<Integer, QuestionTypeBean> typeNum = new HashMap<>();
    public int materialId;
    public int materialVersionId;
    public int subjectId;
    public String pointIds;
    public String subjectName;
    /**
     * Forwarded to choiceQuestion; stays 0 when the intent carries no PracticeInfoBean.
     */
    int source = 0;

    @Override
    protected void back() {
        finish();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_select_practice_nums_ui;
    }

    @Override
    protected void setControlBasis() {
        Intent intent = getIntent();
        if(null != intent){
            practiceInfoBean = (PracticeInfoBean) intent.getSerializableExtra("practiceInfoBean");
        }

        if(!TextUtils.isEmpty(subjectName)){
            setTitle(subjectName);
        }else{
            setTitle("选择习题数量");
        }

        if(null != practiceInfoBean){
            // subjectId comes from class_id and is the first argument to choiceQuestion in
            // prepareData.
            subjectId = practiceInfoBean.class_id;
            pointIds = practiceInfoBean.point_id;//知识点
            source = practiceInfoBean.source;
        }

        adapter = new MultiTypeAdapter();
        // Each registered class maps to its own row binder; items of any other class added to the
        // list would have no binder.
        adapter.register(QuestionTypeBean.class, new PracticeNumViewBinder());
        adapter.register(PracticeNumTip.class, new PracticeNumTipViewBinder());
        adapter.register(PracticeNumNext.class, new PracticeNumNextViewBinder());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_container.setAdapter(adapter);
        rv_container.setLayoutManager(layoutManager);
    }

    @Override
    protected void prepareData() {
        practiceNumP = new PracticeNumP(this,this);
        practiceNumP.choiceQuestion(subjectId,0,pointIds,source);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key press finishes the screen directly and consumes the event, so the superclass
        // back handling is not reached for it.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onChoiceQuestion(List<QuestionTypeBean> data) {

        PracticeNumTip practiceNumTip = new PracticeNumTip();
        PracticeNumNext practiceNumNext = new PracticeNumNext();
        // A fresh Items list is built on each callback, so a second response replaces the rows
        // rather than appending to them.
        items = new Items();
        for(QuestionTypeBean questionTypeBean:data){
            items.add(questionTypeBean);
        }
        // The tip and next rows always come last, after every question type row.
        items.add(practiceNumTip);
        items.add(practiceNumNext);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        questionTypeBeanList = data;
    }

    @Override
    public void onCreateQuestion(QuestionDataBean.DataBean data) {
        Intent intent = new Intent(this,ExamH5UI.class);
        intent.putExtra("bean",data);
        // Registered under the key "SelectPracticeNumsUI" before the exam screen starts.
        MyApplication.getInstance().addDestoryActivity(this,"SelectPracticeNumsUI");
        startActivity(intent);

    }


    @Override
    public void onLoadOver() {

    }

    /**
     * 设置题目数量
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void  next(PracticeTypeNumEvent event){
        if(null == event) return;
        // A null or empty map is ignored, so the previous selection stays in effect.
        if(null != event.typeNum && event.typeNum.size() > 0){
            typeNum = event.typeNum;
        }
    }

    /**
     * 下一步
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void  next(PracticeNumEvent event) {
        if (null == event) return;

        boolean qflag = false;
        // Cleared first so that a repeated confirm does not append to an earlier string.
        practiceInfoBean.type_number = "";
        if(null != typeNum && typeNum.size() > 0){
            for ( Map.Entry<Integer,QuestionTypeBean> entry : typeNum.entrySet()) {
                QuestionTypeBean questionTypeBean = entry.getValue();
                // Stops at the first type whose count exceeds maxCount. Because typeNum is a
                // HashMap, which type is reported when several exceed depends on its iteration
                // order.
                if(questionTypeBean.count > questionTypeBean.maxCount){
                    ToastUtils.showToast(questionTypeBean.name+"的题目数量不得超过"+questionTypeBean.maxCount);
                    qflag = true;
                    break;
                }
            }
        }else{
            ToastUtils.showToast("请选择题目数量");
            return;
        }

        if(!qflag){

            // Builds entries "id=count#" and sums the counts in map iteration order. For example,
            // type 3 with 5 and type 7 with 2 give "3=5#7=2#" and num 7.
            int num = 0;
            for ( Map.Entry<Integer,QuestionTypeBean> entry : typeNum.entrySet()) {
                QuestionTypeBean questionTypeBean = entry.getValue();
                practiceInfoBean.type_number += questionTypeBean.id+"="+questionTypeBean.count+"#";
                num += questionTypeBean.count;
            }

            // Reuses any stored SelectExamQuestion, overwrites only num, and saves it back as Gson
            // JSON under the key "SelectExamQuestion".
            SelectExamQuestion sele = CommonUtils.getSelectExamQuestion();
            if(null == sele){
                sele = new SelectExamQuestion();
            }
            sele.num = num;
            ShareUtils.put("SelectExamQuestion",new Gson().toJson(sele));

            // The map is non-empty here, so the string ends with '#'. Dropping that last character
            // turns "3=5#7=2#" into "3=5#7=2".
            practiceInfoBean.type_number = practiceInfoBean.type_number.substring(0,practiceInfoBean.type_number.length()-1);
            practiceNumP.createPractice(practiceInfoBean);
        }
    }




    public void showAlertTipDialog(String msg){
        // The dialog is created once and reused by later calls.
        if(alertTipDialog == null){
            alertTipDialog = new AlertDialog.Builder(getActivity(),R.style.dialog).create();
        }
        alertTipDialog.show();
        // Content is set on the window after show(), replacing the dialog's default content; the
        // click listener is attached again on every call.
        alertTipDialog.getWindow().setContentView(R.layout.dialog_single_click);
        alertTipDialog.setCancelable(true);
        alertTipDialog.setCanceledOnTouchOutside(true);
        // Clears FLAG_ALT_FOCUSABLE_IM on the dialog window so it interacts with the input method
        // normally.
        alertTipDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView tv_confirm = (TextView)alertTipDialog.getWindow().findViewById(R.id.tv_confirm);
        TextView tv_title = (TextView)alertTipDialog.getWindow().findViewById(R.id.tv_title);
        // An empty msg leaves the layout's own title text in place.
        if(!TextUtils.isEmpty(msg)){
            tv_title.setText(msg);
        }
        tv_confirm.setText("我知道了");
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAlertTipDialog();
            }
        });
    }

    public void dismissAlertTipDialog(){
        if(alertTipDialog != null){
            alertTipDialog.dismiss();
        }
    }
}
