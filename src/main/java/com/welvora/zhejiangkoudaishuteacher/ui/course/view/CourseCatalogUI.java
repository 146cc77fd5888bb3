/*
 * Shows one course as a cover image above tabbed pages and lets the teacher delete it.
 * setControlBasis reads the course id from the launching intent, wires the ViewPager and tabs, and
 * requests the course detail. Its success callback is passed to the handler, which loads the cover
 * and hands the bean to CourseCateP for posting. Settling on tab 1 or tab 2 asks CourseCateP for
 * the intro or the comments. The delete label opens a confirmation dialog whose OK button calls
 * CourseCatalogP, and a successful delete ends the screen with result code 2.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.course.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.CourseCatalogTabAdapter;
import com.welvora.zhejiangkoudaishuteacher.bean.CourseDetailBean;
import com.welvora.zhejiangkoudaishuteacher.bean.CourseObject;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.course.present.CourseCateP;
import com.welvora.zhejiangkoudaishuteacher.ui.login.AccountLoginUI;
import com.welvora.zhejiangkoudaishuteacher.ui.manager.CommentP;
import com.welvora.zhejiangkoudaishuteacher.ui.manager.CourseDetailManager;
import com.welvora.zhejiangkoudaishuteacher.utils.ConstantUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.PicassoUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.TabLayoutUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;

public class CourseCatalogUI extends BaseUI implements View.OnClickListener, ViewPager.OnPageChangeListener, CourseCatalogP.CourseCateListener, CommentP.CommentListener, CourseDetailManager.CourseDetailListener {
    @BindView(R.id.back_iv)
    ImageView backIv;

    @BindView(R.id.delete_tv)
    TextView deleteTv;
    @BindView(R.id.edit_tv)
    TextView editTv;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.course_cover)
    ImageView courseCover;
    private CourseCatalogTabAdapter courseCatalogTabAdapter;
    private CourseCateP courseP;
    private int beforePosition;
    private int currentPosition;
    private static final int COURSE_INFO = 22;
    private static final int COURSE_VIDEO_LIST = 23;
    /**
     * Static, so it is shared by every instance and replaced each time setControlBasis runs. The
     * delete and comment requests read it from here.
     */
    public static String course_id;
    private CourseCatalogP courseCatalogP;
    private static int REQUEST_TYPE = COURSE_INFO;
    /**
     * Created on the thread that builds the activity, so the detail result delivered to onSuccess
     * is handled on that thread's Looper.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case COURSE_INFO:
                    // The same bean is posted twice. showCourseCatalogView posts it and also
                    // stores it, so the intro tab can later read its author. showCourseVideoList
                    // posts it again.
                    CourseDetailBean result = (CourseDetailBean) msg.obj;
                    PicassoUtils.PicassoImg(CourseCatalogUI.this, result.data.image, courseCover);
                    courseP.showCourseCatalogView(result);
                    courseP.showCourseVideoList(result);
                    break;
                case ConstantUtils.TO_LOGIN:
                    AccountLoginUI.start(CourseCatalogUI.this);
                    break;
            }
        }
    };

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_catalog;
    }

    @Override
    protected void setControlBasis() {
        courseP = new CourseCateP(this);
        courseCatalogP = new CourseCatalogP(this, this);
        course_id = getIntent().getStringExtra("course_id");

        courseCatalogTabAdapter = new CourseCatalogTabAdapter(getSupportFragmentManager());
        viewPager.setAdapter(courseCatalogTabAdapter);
        viewPager.setOnPageChangeListener(this);
        // Keeps up to three pages on each side of the current one alive, so the tab fragments are
        // not destroyed while swiping.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(tabLayout.MODE_FIXED);
        TabLayoutUtils.setTabLayoutIndicator(getActivity(), tabLayout);


        setViewListener();

        REQUEST_TYPE = COURSE_INFO;
        CourseDetailManager courseDetailManager = new CourseDetailManager(this, this);
        courseDetailManager.getCourseDetail(course_id);

    }

    private void setViewListener() {
        backIv.setOnClickListener(this);
        deleteTv.setOnClickListener(this);
        editTv.setOnClickListener(this);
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
            case R.id.back_iv:
                back();
                break;
            case R.id.delete_tv://删除该课程
                // show() runs before setContentView so the dialog's own layout is already
                // installed and is then replaced by the custom view.
                final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.show();
                ConfirmView confirm = new ConfirmView(this);
                View confirmView = confirm.confirmView;
                confirm.setContentText("删除课程将同步删除该课程下所有视频,确认删除吗？");
                alertDialog.setContentView(confirmView);
                WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
                lp.width = (int) getResources().getDimension(R.dimen.dm480);
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
                alertDialog.getWindow().setAttributes(lp);
                // A zero colour is fully transparent, so only the rounded white background set in
                // ConfirmView is visible.
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x0000000));
                confirm.setOk(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        courseCatalogP.getDelCourse(course_id);
                        alertDialog.dismiss();
                    }
                });
                confirm.setCan(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {alertDialog.dismiss();}
                });
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
    /**
     * Incremented on every settle on tab 2, so the check below sees 1 only on the first visit.
     */
    private int cnt = 1;
    @Override
    public void onPageSelected(int position) {
        currentPosition = position;

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 0 is the idle state, so the tab action runs once the swipe settles and only when
        // the page differs from the last one handled. For example, swiping from 0 to 1 shows the
        // intro and sets beforePosition to 1, and returning to 0 triggers nothing.
        if (state == 0 && currentPosition != beforePosition) {
            beforePosition = currentPosition;
            switch (currentPosition) {
                case 1:
                    courseP.showCourseTrocView();
                    break;
                case 2:
                    // comments are only requested the first time this tab is shown
                    if (cnt == 1) {
                        CourseObject courseObject = new CourseObject();
                        courseObject.course_id = course_id;
                        courseP.showCourseCommentView(courseObject);
                    }
                    cnt++;
                    break;
            }
        }
    }

    @Override
    public void onDelSuccess() {
        ToastUtils.showToast("删除成功");
        Intent intent = new Intent();
        // Result code 2 with an empty intent tells the launching screen that the course was
        // deleted.
        setResult(2,intent);
        finish();
    }

    @Override
    public void onCommentSuccess(Object obj) {

    }

    @Override
    public void onSuccess(Object o) {
        // Posts the detail through the handler under COURSE_INFO, so the cover load and the
        // EventBus posts happen on the handler's thread.
        handler.obtainMessage(COURSE_INFO, o).sendToTarget();
    }

    @Override
    public void onCompelte() {

    }
}
