/*
 * Lets a teacher pick a class for a school and grade. It reads the school and grade ids and names
 * from the launching intent and asks SelectClassP to search classes for those ids. When the
 * presenter calls back onClassList, the results are shown as labels. Tapping a label opens
 * AddGradeValidateUI with that ClassBean, while the right-hand 确定 button posts the typed class
 * name on EventBus as a SelectClassEvent and closes the screen. prepareData relies on school_id
 * and grade_id having already been read in setControlBasis.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ClassBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ClassListBean;
import com.welvora.zhejiangkoudaishuteacher.event.SelectClassEvent;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;
import com.welvora.zhejiangkoudaishuteacher.views.LabelsView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择班级
 */
public class SelectClassUI extends BaseUI implements View.OnClickListener, SelectClassP.Listener{


    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.lv_class) LabelsView lv_class;
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.class_et) EditText classEt;
    private List<String> list = new ArrayList<>();
    /**
     * Ids and names copied from the intent extras; any of them stays null when its extra is
     * absent.
     */
    public String grade_id;
    public String school_id;
    public String grade_name;
    public String school_name;
    SelectClassP p;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_class_ui;
    }

    @Override
    protected void setControlBasis() {
        Intent intent = getIntent();
        if(null != intent){
            school_id = intent.getStringExtra("school_id");
            grade_id = intent.getStringExtra("grade_id");
            school_name = intent.getStringExtra("school_name");
            grade_name = intent.getStringExtra("grade_name");
        }

        // The prompt title is set only when both names are present, so a missing name leaves the
        // layout's default text.
        if(!TextUtils.isEmpty(school_name) && !TextUtils.isEmpty(grade_name)){
            tv_title.setText(school_name+grade_name+"已创建以下班级，是否选择加入已有班级");
        }
        // Registers this screen with the application under the key "selectClass".
        MyApplication.getInstance().addDestoryActivity(this,"selectClass");
        setTitle("班级");
        rightVisible("确定");
        tvRight.setOnClickListener(this);

    }

    @Override
    protected void prepareData() {
       p = new SelectClassP(this,this);
       // The first and third search arguments are passed as empty strings; only grade_id and
       // school_id come from the intent.
       p.searchClass("",grade_id,"",school_id);
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_right:
                // An empty entry blocks confirming. Both the posted class name and this check are
                // trimmed.
                if(TextUtils.isEmpty(classEt.getText().toString().trim())){
                    ToastUtils.showToast("请输入班级或者选择加入班级");
                    return;
                }
                EventBus.getDefault().post(new SelectClassEvent(classEt.getText().toString().trim()));
                finish();
                break;
        }
    }

    @Override
    public void onClassList(ClassListBean data) {
        if (data != null){
            // Labels are replaced only when the returned list passes CommonUtils.checkList;
            // otherwise the label view keeps what it already showed.
            if(CommonUtils.checkList(data.data.list)){
                lv_class.setLabels(data.data.list,
                        new LabelsView.LabelTextProvider<ClassBean>() {
                            @Override
                            public CharSequence getLabelText(TextView label, int position, ClassBean data) {
                                return data.name;
                            }
                        });
            }
        }
        // The selection listener is attached even when no data arrived. The handler ignores
        // isSelect, so every call opens the validation screen, whichever way the selection
        // changed.
        lv_class.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {

                // The cast holds because the labels were set from data.data.list, whose items are
                // ClassBean.
                ClassBean classBean = (ClassBean)data;
                //选中后跳转
                Intent intent = new Intent(SelectClassUI.this,AddGradeValidateUI.class);
                intent.putExtra("class_bean",classBean);
                startActivity(intent);
            }
        });
    }
}
