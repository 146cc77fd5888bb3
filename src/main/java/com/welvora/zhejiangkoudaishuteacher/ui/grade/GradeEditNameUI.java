/*
 * Edits a class name. The field is prefilled from the name and classId intent extras. Save trims
 * the text, rejects an empty name or one over 45 characters, then calls GradeEditNameP. On success
 * it posts RefreshEvent(1) and closes, so subscribed screens such as GradeDetailUI reload. The
 * toolbar back and the hardware back key both compare the trimmed text with the original and ask
 * before leaving with unsaved changes.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.grade;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.event.RefreshEvent;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class GradeEditNameUI extends BaseUI implements View.OnClickListener, GradeEditNameP.Listener {
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.tv_right)
    TextView tv_right;
    GradeEditNameP p;

    int classId;
    /**
     * The name received from the intent, compared on back to detect edits.
     */
    String originName;

    @Override
    protected void back() {
        editName = et_name.getText().toString().trim();
        // Trailing spaces do not count as an edit: an original "A" with the field showing "A "
        // closes at once.
        if (originName.equals(editName)) {
            finish();
        } else {
            // Confirming this prompt finishes without saving; cancel only dismisses it.
            showAlertDialog(R.layout.dialog_double_click, 1, "是否退出保存", null);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_grade_edit_name_ui;
    }

    @Override
    protected void setControlBasis() {
        setTitle("编辑班级名称");
        rightVisible("保存");
        Intent intent = getIntent();
        if (intent != null) {
            originName = intent.getStringExtra("name");
            // A missing classId defaults to 0.
            classId = intent.getIntExtra("classId", 0);
        }
        et_name.setText(originName);
        tv_right.setOnClickListener(this);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                String name = et_name.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast("班级名称不能为空");
                    return;
                }
                // Length counts UTF-16 chars after trimming: 45 passes and 46 is rejected.
                if (name.length() > 45) {
                    ToastUtils.showToast("班级名称长度不超过45");
                    return;
                }
                // The presenter is created lazily on the first save and reused for retries.
                if (p == null) {
                    p = new GradeEditNameP(this, this);
                }
                p.update_className(classId, name);
                break;
            default:
                break;
        }
    }

    String editName;
    AlertDialog alertDialog;

    public void showAlertDialog(int resource, final int type, String title, String confirm) {
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(getActivity(), R.style.dialog).create();
        }
        alertDialog.show();
        alertDialog.getWindow().setContentView(resource);
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView tv_title = ((TextView) alertDialog.getWindow().findViewById(R.id.tv_title));
        TextView tv_confirm = ((TextView) alertDialog.getWindow().findViewById(R.id.tv_confirm));
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        if (!TextUtils.isEmpty(confirm)) {
            tv_confirm.setText(confirm);
        }
        // In this screen confirm always closes the activity, whatever type is passed.
        alertDialog.getWindow().findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAlertDialog();
                finish();
            }
        });
        if (type != 0) {
            alertDialog.getWindow().findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAlertDialog();
                }
            });
        }


    }

    public void dismissAlertDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(String s) {
        // The event is posted before finishing so listeners reload with the new name.
        EventBus.getDefault().post(new RefreshEvent(1));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;

        // Handles the back key the same way as back(). Returning true consumes the key so the
        // default finish does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            editName = et_name.getText().toString().trim();
            if (originName.equals(editName)) {
                finish();
            } else {
                showAlertDialog(R.layout.dialog_double_click, 1, "是否退出保存", null);
            }
            result = true;
        } else {
            // Other keys keep their default handling.
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
