/*
 * Confirms saving an already built paper. setControlBasis reads paper_id and title from the intent
 * and sets up NewPracticeP, which reports back through the NewPracticeListener callbacks. A tap on
 * tv_next shows a dialog and asks NewPracticeP to save the paper. On success, onSave closes the
 * named earlier screens, reopens SelectQuestionClassUI for the same paper and finishes. On
 * failure, onFail hides the dialog and shows the message.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PracticeH5Bean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PracticeH5SendBean;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseAppActivity;
import com.welvora.zhejiangkoudaishuteacher.ui.fragment.NewPracticeP;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 填完保存的类
 */

@ContentView(R.layout.activity_save_question)
public class SaveQuestionUI extends BaseAppActivity implements View.OnClickListener, NewPracticeP.NewPracticeListener {

    String title;

    @ViewInject(R.id.tv_next)
    TextView tv_next;

    @Override
    protected void back() {
        finish();
    }

    /**
     * 0 means no paper; then the next tap neither shows a dialog nor sends a save request.
     */
    int paper_id = 0;

    @Override
    protected void setControlBasis() {
        Intent intent = getIntent();
        if (intent != null) {
            paper_id = intent.getIntExtra("paper_id", 0);
            title = intent.getStringExtra("title");
        }
        setTitle(title);
        p = new NewPracticeP(this);
        tv_next.setOnClickListener(this);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onLoadOver() {

    }
    NewPracticeP p;
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                // The dialog is shown only when a save request will follow, so onSave or onFail is
                // there to hide it.
                if (paper_id > 0) {
                    super.showDialog();
                }
                savePager();
                break;
        }
    }

    /**
     * Creates the presenter again if it is missing and sends paper_id as a string, for example 42
     * becomes "42".
     */
    public void savePager(){
        if(p==null){
            p=new NewPracticeP(this);
        }
        if(paper_id>0){
            p.save_paper(paper_id+"");
        }
    }

    @Override
    public void onConfirm(PracticeH5Bean.DataBean dataBean) {

    }

    @Override
    public void onSave(String workBean) {
        super.hideDialog();
        // Closes the screens registered as "SelectPracticeNumsUI" and "ExamH5UI" before leaving.
        MyApplication.getInstance().destoryActivity("SelectPracticeNumsUI");
        MyApplication.getInstance().destoryActivity("ExamH5UI");
        if(paper_id>0){
            Intent i=new Intent(getActivity(), SelectQuestionClassUI.class);
            // Registers this screen as "SaveQuestionUI" before starting SelectQuestionClassUI, so
            // it can be closed by that name.
            MyApplication.getInstance().addDestoryActivity(getActivity(), "SaveQuestionUI");
            i.putExtra("paper_id", paper_id);
            startActivity(i);
        }
        finish();
    }

    @Override
    public void onSend(PracticeH5SendBean.DataBean dataBean) {

    }

    @Override
    public void onFail(String message) {
        super.hideDialog();
        // An empty message only hides the dialog; no toast is shown.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToast(message);
        }
    }
}
