/*
 * Settings screen with one switch that controls whether notices are received. The saved flag is
 * read through ShareUtils under the "notice" key, with false as the default, and sets both the
 * switch and its explanatory text. Each toggle then rewrites the text and the stored flag
 * together, so the stored value follows the switch.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.utils.ShareUtils;

public class NoticeSettingUI extends BaseUI {

    @BindView(R.id.switch_key)
    Switch aSwitch;
    @BindView(R.id.notice_tv)
    TextView noticeTv;

    /**
     * Public key for the stored flag; any code that reads this preference must use this same key.
     */
    public static final String NOTICE = "notice";
    @Override
    protected void back() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_setting_ui;
    }

    @Override
    protected void setControlBasis() {
        setTitle("通知设置提醒");
        boolean noticeOn = ShareUtils.getBoolean(NOTICE, false);
        // setChecked runs before the listener is attached, so restoring the saved state neither
        // fires the listener nor writes the value back.
        aSwitch.setChecked(noticeOn);
        if (noticeOn) {
            noticeTv.setText(getResources().getString(R.string.notice_receive));
        } else {
            noticeTv.setText(getResources().getString(R.string.notice_noreceive));
        }
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The switch's own checked state is read here rather than the isChecked argument;
                // the text and the stored boolean are updated from it together.
                if (buttonView.isChecked()) {
                    noticeTv.setText(getResources().getString(R.string.notice_receive));
                    ShareUtils.put(NOTICE, true);
                } else {
                    noticeTv.setText(getResources().getString(R.string.notice_noreceive));
                    ShareUtils.put(NOTICE, false);
                }
            }
        });
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onLoadOver() {

    }

    public static void start(Context context) {
        Intent starter = new Intent(context, NoticeSettingUI.class);
        context.startActivity(starter);
    }
}
