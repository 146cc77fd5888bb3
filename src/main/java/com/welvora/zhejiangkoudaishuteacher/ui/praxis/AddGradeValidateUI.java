/*
 * Second step of joining a class: shows the class chosen in AddGradeUI, takes a verification
 * message, and sends a join request through GradeValidateP.joinClass. The intent extras
 * "class_bean" and "model" set the title, the target group id and whether the tip is visible. On
 * success, onAdded closes the earlier AddGradeUI screen by its registered key and posts
 * RefreshEvent(1) on the EventBus so subscribers can reload. It then finishes itself.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import android.content.Intent;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ClassBean;
import com.welvora.zhejiangkoudaishuteacher.event.RefreshEvent;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.utils.TextListener;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class AddGradeValidateUI extends BaseUI implements GradeValidateP.Listener {
    /**
     * Stays null when the intent has no "class_bean" extra; group_id then remains 0.
     */
    ClassBean bean;
    GradeValidateP p;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_txt)
    EditText et_txt;
    @BindView(R.id.tv_add)
    TextView tv_add;

    @BindView(R.id.tv_txt_num)
    TextView tv_txt_num;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    int model;
    int role;
    int group_id;
    String content;
    int subject;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_grade_validate_ui;
    }

    @Override
    protected void setControlBasis() {
        MyApplication.getInstance().addDestoryActivity(this, "AddGradeValidateUI");
        setTitle("加入班级");
        Intent intent = getIntent();
        if (intent != null) {
            bean = (ClassBean) intent.getSerializableExtra("class_bean");
            model = intent.getIntExtra("model", 0);
        }
        if (bean != null) {
            // Parts are joined without separators, e.g. school "A", grade "B", name "C" gives
            // "ABC".
            tv_title.setText(bean.school_name + bean.grade_name + bean.name);
            group_id = bean.id;
        }
        // Only the value 1 shows the tip; a missing extra defaults to 0 and hides it.
        if (model == 1) {
            tv_tip.setVisibility(View.VISIBLE);
        } else {
            tv_tip.setVisibility(View.GONE);
        }
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = et_txt.getText().toString().trim();
                // The message is trimmed before the empty check, so input made only of spaces
                // counts as empty.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast("验证信息不能为空");
                } else {
                    // Creates the presenter lazily in case a click arrives before prepareData has
                    // run.
                    if (p == null) {
                        prepareData();
                    }
                    // The int id is turned into a string (42 becomes "42"); the third argument is
                    // always the fixed string "2".
                    p.joinClass(group_id + "", content, "2");

                }
            }
        });
        TextWatcher mTextWatcher = new TextListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // The counter changes only for lengths 1 to 100. At 0 or above 100 it keeps its
                // last text, so clearing the field leaves e.g. "1/100".
                if (s.length() > 100 || s.length() == 0) {
                    et_txt.setFocusable(true);
                } else {
                    et_txt.setFocusable(true);
                    tv_txt_num.setText(s.length() + "/100");
                }


            }
        };
        et_txt.addTextChangedListener(mTextWatcher);

    }

    @Override
    protected void prepareData() {
        p = new GradeValidateP(this, this);
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onAdded(String str) {
        // Closes the search screen first so that, after this activity finishes, the user does not
        // land back on it.
        MyApplication.getInstance().destoryActivity("AddGradeUI");
        ToastUtils.showToast("申请成功");
        EventBus.getDefault().post(new RefreshEvent(1));
        finish();


    }
}
