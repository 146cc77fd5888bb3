/*
 * Lets the user pick a start and an end date on an inline wheel picker, then hands the pair back
 * through EventBus. onCreate fills the start field with today's date and embeds the picker. Every
 * date picked on the wheel is written into the start field. Tapping the end field copies the
 * wheel's current date into it. Tapping a field moves the blue highlight, delete puts back the
 * placeholder texts, and confirm runs check() and then posts the event class chosen by the "model"
 * extra before closing.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.JobTimePickerView;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.event.PracticeTimeEvent1;
import com.welvora.zhejiangkoudaishuteacher.event.PracticeTimeEvent2;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择时间段
 */
public class SelectTimeUI extends Activity implements View.OnClickListener {


    private TextView startTv;
    private TextView endTv;
    private ImageView delete;
    JobTimePickerView customTimePickerView;
    /**
     * Tracks which field is highlighted: onClick sets it to 1 for the start field and 2 for the
     * end field.
     */
    int model = 1;
    String endTime;
    String startTime;
    RelativeLayout line_start, line_end;
    /**
     * Comes from the "model" extra and defaults to 0. On confirm, 1 posts PracticeTimeEvent1 and 2
     * posts PracticeTimeEvent2. Any other value posts nothing, but the screen still finishes.
     */
    int fragmentModel;

    LinearLayout ll_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_time_ui);
        fragmentModel = getIntent().getIntExtra("model", 0);
        startTv = findViewById(R.id.start_tv);
        endTv = findViewById(R.id.end_tv);
        delete = findViewById(R.id.delete);
        TextView cancel = findViewById(R.id.cancel);
        TextView confirm = findViewById(R.id.confirm);
        ll_container = findViewById(R.id.ll_container);
        line_start = findViewById(R.id.line_start);
        line_end = findViewById(R.id.line_end);

        startTv.setOnClickListener(this);
        endTv.setOnClickListener(this);
        delete.setOnClickListener(this);
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);

        // Starts the start field at today's date, so it only shows its placeholder after delete is
        // tapped.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String date = format.format(new Date());
        startTv.setText(date);
        // The wheel covers years from 1994 up to the current year taken from the calendar above.
        // showInContainer places the picker inside ll_container as part of the layout.
        customTimePickerView = new JobTimePickerView(this, JobTimePickerView.Type.YEAR_MONTH_DAY, 1994, year);
        customTimePickerView.setCyclic(false);
        customTimePickerView.showInContainer(ll_container);
        customTimePickerView.setOnTimeSelectListener(new JobTimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeReturn(String time) {
                startTv.setText(time);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_tv://选择时间
                model = 1;
                startTv.setTextColor(getResources().getColor(R.color.blue));
                line_start.setBackgroundColor(getResources().getColor(R.color.blue));
                endTv.setTextColor(getResources().getColor(R.color.c_03));
                line_end.setBackgroundColor(getResources().getColor(R.color.e1));
                break;
            case R.id.end_tv://结束时间
                model = 2;
                // The end field does not follow the wheel afterwards. It takes the date the wheel
                // shows at the moment of the tap, read through wheelTime.getTimeYMD.
                endTv.setText(customTimePickerView.wheelTime.getTimeYMD());
                endTv.setTextColor(getResources().getColor(R.color.blue));
                line_end.setBackgroundColor(getResources().getColor(R.color.blue));
                startTv.setTextColor(getResources().getColor(R.color.c_03));
                line_start.setBackgroundColor(getResources().getColor(R.color.e1));
                break;
            case R.id.delete:
                // These placeholder strings must match exactly the literals check() compares
                // against, or the empty-field checks stop matching.
                startTv.setText("开始时间");
                endTv.setText("结束时间");
                startTv.setTextColor(ContextCompat.getColor(this, R.color.c_03));
                endTv.setTextColor(ContextCompat.getColor(this, R.color.c_03));
                break;
            case R.id.cancel://取消
                finish();
                break;
            case R.id.confirm:
                if (check()) {
                    if (fragmentModel == 1) {
                        // The start text is trimmed and the end text is passed as shown.
                        // fragmentModel also travels in the event so the receiver knows which mode
                        // sent it.
                        EventBus.getDefault().post(new PracticeTimeEvent1(startTv.getText().toString().trim(), endTv.getText().toString(), fragmentModel));
                    } else if (fragmentModel == 2) {
                        EventBus.getDefault().post(new PracticeTimeEvent2(startTv.getText().toString().trim(), endTv.getText().toString(), fragmentModel));
                    }
                    // Runs for every fragmentModel once check() passes, so the screen closes even
                    // when no event was posted.
                    finish();
                }
                break;
        }
    }

    /**
     * Blocks only when exactly one field still shows its placeholder. For example, a start of
     * "开始时间" with a picked end date shows the start toast and returns false. Two picked dates, or
     * two placeholders, return true.
     */
    private boolean check() {

        boolean flag = false;
        if ("开始时间".equals(startTv.getText().toString()) && !"结束时间".equals(endTv.getText().toString())) {
            ToastUtils.showToast("请选择开始时间");
        } else if (!"开始时间".equals(startTv.getText().toString()) && "结束时间".equals(endTv.getText().toString())) {
            ToastUtils.showToast("请选择结束时间");
        } else {
            flag = true;
        }
        return flag;
    }
}
