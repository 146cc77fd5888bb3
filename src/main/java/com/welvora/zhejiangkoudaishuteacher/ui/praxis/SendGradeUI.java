/*
 * Shows a text box with a remaining-characters counter and a "发送" button in the title bar, built
 * on BaseUI's template callbacks. setControlBasis sets the title, the button and the text watcher.
 * Tapping the button shows a success toast, closes the activities registered under three tags and
 * finishes this screen.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.utils.TextListener;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;

/**
 * 发送班级
 */
public class SendGradeUI extends BaseUI {
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_feed)
    EditText etFeed;
    @BindView(R.id.tv_feed)
    TextView tvFeed;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_grade_ui;
    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("加入班级");
        rightVisible("发送");
        // The watcher keeps tvFeed showing how many of the 100 characters are left.
        etFeed.addTextChangedListener(mTextWatcher);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three tags passed to destoryActivity below must match the tags that earlier
                // screens in this flow registered with addDestoryActivity, so that the whole chain
                // of screens closes along with this one.
                ToastUtils.showToast("消息发送成功");
                //这里整个列表全部结束
                MyApplication.getInstance().destoryActivity("addgrade");
                MyApplication.getInstance().destoryActivity("creategrade");
                MyApplication.getInstance().destoryActivity("selectClass");
                finish();
            }
        });
    }

    TextWatcher mTextWatcher = new TextListener() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            // Shows 100 minus the current length, so 30 typed characters display "70". Nothing
            // here clamps the value at zero.
            tvFeed.setText("" + (100 - s.length()));
        }

    };

    @Override
    public void onLoadOver() {

    }
}
