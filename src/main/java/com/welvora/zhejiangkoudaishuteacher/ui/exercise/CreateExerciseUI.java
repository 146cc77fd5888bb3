/*
 * Hosts the three-page exercise-creation flow: an edit page, a chosen-points page and a
 * point-picking page, held in a NoScrollViewPager so that only code changes the page.
 * setControlBasis reads the launch extras, builds the pages in that fixed order and attaches them.
 * After that, a FragmentExerciseEvent passed to changeFragment moves to another page, and the back
 * key in onKeyDown steps back one page at a time. showAlertTipDialog and dismissAlertTipDialog
 * share one dialog, built on first use, whose confirm button closes the screen.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.exercise;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.TabAdapter;
import com.welvora.zhejiangkoudaishuteacher.event.exercise.FragmentExerciseEvent;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.views.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发习题
 */
public class CreateExerciseUI extends BaseUI {

    /**
     * Pages in ViewPager order; the indexes 0, 1 and 2 are what onKeyDown and event positions
     * refer to.
     */
    final List<Fragment> list = new ArrayList<>();
    @BindView(R.id.viewpager)
    NoScrollViewPager viewPager;

    /**
     * One empty title per page, kept the same length as list for TabAdapter.
     */
    List<String> titles = new ArrayList<>();

    /**
     * Launch mode from the "model" extra, 0 when absent; it is passed to the edit page together
     * with questionId.
     */
    int model;
    int questionId;
    /**
     * Built on the first call to showAlertTipDialog and reused on later calls.
     */
    AlertDialog alertTipDialog;
    /**
     * Read only when model is 2; otherwise it stays 0, and 0 is what the edit page receives.
     */
    long client_id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_exercise;
    }

    @Override
    protected void setControlBasis() {
        Intent intent1 = getIntent();
        model = intent1.getIntExtra("model", 0);
        questionId = intent1.getIntExtra("questionId", 0);
        // For example, an intent with model 2 and client_id 42 passes (2, questionId, 42) to the
        // edit page, while model 1 with the same extras passes (1, questionId, 0).
        if (model == 2) {
            client_id = intent1.getLongExtra("client_id", 0);
        }
        list.add(EditExerciseFragment.newInstance(model,questionId,client_id));
        list.add(new ExercisePointFragment());
        list.add(new SelectExercisePointFragment());

        titles.add("");
        titles.add("");
        titles.add("");

        TabAdapter adapter = new TabAdapter(getSupportFragmentManager(), list, titles);
        viewPager.setAdapter(adapter);
        // With a limit of 3, all three pages stay alive, so switching pages does not recreate a
        // fragment and lose its typed or selected state.
        viewPager.setOffscreenPageLimit(3);
        // Swiping is turned off, so only the setCurrentItem calls in onKeyDown and changeFragment
        // move between pages.
        viewPager.setNoScroll(true);
    }

    @Override
    protected void back() {

    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onLoadOver() {

    }

    //快捷回退
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here because flag stays true; every other key keeps the default
        // handling.
        boolean flag = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back walks the pages in reverse: page 2 goes to 1 and page 1 goes to 0. Only on
                // page 0 does back close the screen.
                if (viewPager.getCurrentItem() == 1) {
                    viewPager.setCurrentItem(0);
                } else if (viewPager.getCurrentItem() == 2) {
                    viewPager.setCurrentItem(1);
                } else {
                    finish();
                }
                break;
            default:
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeFragment(FragmentExerciseEvent event) {
        if (event != null) {
            // The event's fragmentPostion is used directly as the page index, so it must be 0, 1
            // or 2.
            viewPager.setCurrentItem(event.fragmentPostion);
        }

    }

    /**
     * Shows a tip dialog with the given layout. title and confirm replace the layout's texts only
     * when they are non-empty, and type 0 leaves the cancel view without a click listener.
     */
    public void showAlertTipDialog(int layoutId, final int type, String title, String confirm, final int logicType) {
        if (alertTipDialog == null) {
            alertTipDialog = new AlertDialog.Builder(getActivity(), R.style.dialog).create();
        }
        // show() runs before setContentView on the window, so the custom layout replaces the
        // dialog's content, and the findViewById calls below rely on that layout already being
        // set.
        alertTipDialog.show();
        alertTipDialog.getWindow().setContentView(layoutId);
        alertTipDialog.setCancelable(true);
        alertTipDialog.setCanceledOnTouchOutside(true);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets an input field in the custom layout bring up the
        // soft keyboard.
        alertTipDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        TextView tv_title = (TextView) alertTipDialog.getWindow().findViewById(R.id.tv_title);
        TextView tv_confirm = (TextView) alertTipDialog.getWindow().findViewById(R.id.tv_confirm);

        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        if (!TextUtils.isEmpty(confirm)) {
            tv_confirm.setText(confirm);
        }

        // Confirm dismisses the dialog first and then finishes the activity.
        alertTipDialog.getWindow().findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAlertTipDialog();
                finish();
            }
        });
        if (type != 0) {
            alertTipDialog.getWindow().findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAlertTipDialog();
                }
            });
        }
    }

    /**
     * Does nothing if no dialog has been built yet.
     */
    public void dismissAlertTipDialog() {
        if (alertTipDialog != null) {
            alertTipDialog.dismiss();
        }
    }
}
