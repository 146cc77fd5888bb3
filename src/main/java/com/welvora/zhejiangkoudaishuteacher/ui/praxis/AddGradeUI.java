/*
 * Screen where the user types a class number and taps add to look it up. The trimmed text goes
 * through AddGradeP.searchClass, and the reply arrives in onClassList. That callback opens
 * AddGradeValidateUI with the first matching ClassBean, or else shows a not-found toast. The
 * activity registers itself with MyApplication under the key "AddGradeUI" so that
 * AddGradeValidateUI can close it once a join request succeeds.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ClassBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ClassListBean;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;

public class AddGradeUI extends BaseUI implements AddGradeP.Listener {

    /**
     * Created in prepareData; the add button's click handler dereferences it without a check.
     */
    AddGradeP p;
    @BindView(R.id.grade_number)
    EditText gradeNumber;
    @BindView(R.id.add)
    TextView add;

    int group_id;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_grade_ui;
    }

    @Override
    protected void setControlBasis() {
        // This key must match the string AddGradeValidateUI.onAdded passes to destoryActivity.
        MyApplication.getInstance().addDestoryActivity(this, "AddGradeUI");
        setTitle("加入班级");
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = gradeNumber.getText().toString().trim();
                // The text is trimmed but not checked, so an empty entry is still sent as the
                // search content.
                p.searchClass(id, "", "", "");
            }
        });
    }

    @Override
    protected void prepareData() {
        p = new AddGradeP(this, this);

    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onClassList(ClassListBean bean) {
        // A null reply or null data gets the same toast as an empty result list.
        if(bean==null||bean.data==null){
            ToastUtils.showToast("输入班级号不存在");
            return;
        }
        if (CommonUtils.checkList(bean.data.list)) {
            // Only the first entry is used, even when several classes match.
            ClassBean classBean = bean.data.list.get(0);
            if (classBean != null) {
                // The ClassBean travels as a Serializable extra under "class_bean". No "model"
                // extra is set, so the next screen reads 0 and hides its tip.
                Intent intent = new Intent(AddGradeUI.this,AddGradeValidateUI.class);
                intent.putExtra("class_bean",classBean);
                startActivity(intent);
            } else {
                ToastUtils.showToast("输入班级号不存在");
            }
        } else {
            ToastUtils.showToast("输入班级号不存在");
        }

    }


}
