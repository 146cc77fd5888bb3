/*
 * Edits a course summary. The title comes from the "summary" intent extra, and the "保存" right
 * button returns the trimmed text. Saving sets result code 2 with that text under "summary" and
 * finishes. Back closes at once when the trimmed text equals summarys. Otherwise it shows the
 * give-up/cancel popup.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.home;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_course_summary_ui)
public class CourseSummaryUI extends BaseUI {



    @ViewInject(R.id.summary_et)
    EditText summaryEt;

    @ViewInject(R.id.tv_right)
    TextView tvRight;

    private PopupWindow popupWindow;
    /**
     * Baseline for the unsaved-change check in back(). Nothing here assigns it, so it stays "" and
     * any non-blank text triggers the prompt.
     */
    private String summarys = "";

    @Override
    protected void back() {
        // Comparison uses trimmed text, so text made only of spaces counts as unchanged and exits
        // without the prompt.
        if (summarys.equals(summaryEt.getText().toString().trim())){
            finish();
        }else{
            initPopChange();
        }
    }

    /**
     * Same discard prompt as in AddVideoUI: give up finishes, cancel closes, and dismiss restores
     * full window alpha.
     */
    private void initPopChange() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_course_summary_ui, null);
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_edit2, null);
        popupWindow = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView giveUp = (TextView) popView.findViewById(R.id.give_up);
        TextView cancel = (TextView) popView.findViewById(R.id.cancel);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        backgroundAlpha(0.9f);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        giveUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Sets the activity window's alpha through its layout params (0 to 1); used to dim behind the
     * popup.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected void setControlBasis() {
        // The extra is used as the screen title.
        String summary = getIntent().getStringExtra("summary");
        setTitle(summary);
        rightVisible("保存");
        tvRight.setTextColor(ContextCompat.getColor(this, R.color.black));
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the untrimmed length. Empty text does nothing, but "  " passes and is
                // saved as "".
                if (summaryEt.getText().length()==0){
                    return;
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("summary",summaryEt.getText().toString().trim());
                    setResult(2,intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void onLoadOver() {

    }
}
