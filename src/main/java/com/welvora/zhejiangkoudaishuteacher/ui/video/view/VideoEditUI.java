/*
 * Loads one video's details into an edit form and sends the edited values back through the shared
 * upload manager. setControlBasis reads the id and the views and hooks the header's right button
 * to save. prepareData starts the detail request, and its onSuccess fills the form and keeps the
 * detail. save needs that detail to post the edit, and uploadSuccess closes the screen with
 * RESULT_OK.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.video.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.VideoDetailBean;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.login.AccountLoginUI;
import com.welvora.zhejiangkoudaishuteacher.ui.manager.UploadManager;
import com.welvora.zhejiangkoudaishuteacher.ui.manager.VideoDetailManager;
import com.welvora.zhejiangkoudaishuteacher.ui.video.present.VideoUploadObject;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;

/**
 * 编辑课程里的一个视频:按 "video_id" 取视频详情,可改标题、单价、月价、年价和上下架,
 * 保存时用 UploadManager.editVideo 提交,分类、所属课程和封面沿用详情里的值
 */
public class VideoEditUI extends BaseUI implements VideoDetailManager.VideoDetailListener, UploadManager.UploadVideoListener {
    private EditText et_title;
    private EditText et_price;
    private EditText et_month_price;
    private EditText et_year_price;
    private CheckBox cb_shelves;

    private String video_id;
    /**
     * Null until the detail request succeeds with data; save does nothing while it is null.
     */
    private VideoDetailBean.Data detail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_edit;
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("编辑视频");
        rightVisible("保存");
        video_id = getIntent().getStringExtra("video_id");
        et_title = (EditText) findViewById(R.id.et_title);
        et_price = (EditText) findViewById(R.id.et_price);
        et_month_price = (EditText) findViewById(R.id.et_month_price);
        et_year_price = (EditText) findViewById(R.id.et_year_price);
        cb_shelves = (CheckBox) findViewById(R.id.cb_shelves);
        LinearLayout ll_right = (LinearLayout) findViewById(R.id.ll_right);
        // If the layout has no ll_right, nothing on this screen triggers save.
        if (ll_right != null) {
            ll_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    save();
                }
            });
        }
    }

    @Override
    protected void prepareData() {
        // Asynchronous; results come back through this class's listener methods.
        new VideoDetailManager(this, this).getVideoDetail(video_id);
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onSuccess(Object bean) {
        // Assigned before the null check, so a response without data leaves detail null and keeps
        // save inert.
        detail = ((VideoDetailBean) bean).data;
        if (detail == null) {
            return;
        }
        et_title.setText(detail.title);
        et_price.setText(String.valueOf(detail.price));
        et_month_price.setText(detail.month_price);
        et_year_price.setText(detail.year_price);
        // Only the string "0" leaves the box unchecked; "1", any other value or null shows the
        // video as listed.
        cb_shelves.setChecked(!"0".equals(detail.status));
    }

    /**
     * 标题不能为空,价格留空按 0 提交
     */
    private void save() {
        if (detail == null) {
            return;
        }
        String title = et_title.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showToast("请填写视频标题");
            return;
        }
        VideoUploadObject object = new VideoUploadObject();
        object.video_id = video_id;
        object.title = title;
        object.price = priceOf(et_price);
        object.month_price = priceOf(et_month_price);
        object.year_price = priceOf(et_year_price);
        // Checked maps back to "1" and unchecked to "0", matching the load rule above.
        object.status_shelves = cb_shelves.isChecked() ? "1" : "0";
        // Class, course and cover are sent unchanged from the loaded detail, with null sent as an
        // empty string.
        object.class_id = detail.class_id == null ? "" : detail.class_id;
        object.course_id = detail.course_id == null ? "" : detail.course_id;
        object.image = detail.image == null ? "" : detail.image;
        // Registered on the shared manager right before the edit, so that its success or failure
        // callbacks reach this screen.
        UploadManager.getInstance().setUploadVideoListener(this);
        UploadManager.getInstance().editVideo(object);
    }

    private String priceOf(EditText editText) {
        String price = editText.getText().toString().trim();
        // Blank or whitespace-only input becomes "0"; anything else is sent trimmed, e.g. " 9.9 "
        // becomes "9.9".
        return TextUtils.isEmpty(price) ? "0" : price;
    }

    @Override
    public void uploadSuccess(Object bean) {
        ToastUtils.showToast("保存成功");
        // Set before finish so the calling screen receives RESULT_OK and can refresh.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void uploadFailed(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void toLogin() {
        AccountLoginUI.start(this);
    }
}
