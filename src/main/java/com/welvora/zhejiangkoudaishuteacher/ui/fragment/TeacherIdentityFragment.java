/*
 * Teacher certification form shown in a fragment: education, work history and two photos that are
 * uploaded to OSS before the form is sent. prepareData asks TeacherAuthP for STS credentials and
 * for any earlier submission. setToken then builds the OSS client, and setSuccess fills the form
 * back in and shows the review status. Choosing a photo stores pickIndex and opens the gallery
 * through the host activity. onActivityResult hands the Uri to ImageUploads, and setImage writes
 * each object key into params. commit checks the input, refuses while an upload is running, and
 * disables the button until addSuccess or setFail enables it again.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.squareup.picasso.Picasso;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.net.HttpManager;
import com.welvora.zhejiangkoudaishuteacher.bean.my.TeacherAuthParams;
import com.welvora.zhejiangkoudaishuteacher.bean.my.TeacherAuthResultBean;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseAppFragment;
import com.welvora.zhejiangkoudaishuteacher.ui.my.TeacherAuthP;
import com.welvora.zhejiangkoudaishuteacher.utils.ImageUploads;
import com.welvora.zhejiangkoudaishuteacher.utils.ImangeUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.TextListener;

import java.util.Calendar;
import java.util.Locale;

/**
 * 教师认证页:学历、工作经历、教师资格证与其他证书照片。照片先传到 OSS,提交时只带 OSS 上的
 * 文件名。选图由所在的 Activity 启动,结果由 Activity 转给本页的 onActivityResult
 */
public class TeacherIdentityFragment extends BaseAppFragment implements View.OnClickListener, TeacherAuthP.TeacherListener, ImageUploads.Listener {
    /**
     * Region endpoint that setToken pairs with the STS credentials each time it builds a client.
     */
    private static final String ENDPOINT = "https://oss-cn-hangzhou.aliyuncs.com";
    /**
     * 工作描述最多的字数
     */
    private static final int MAX_DESC = 200;
    /**
     * 两张照片:教师资格证、其他证书
     */
    private static final int IMG_TEACHER = 0;
    /**
     * The indices double as slot ids for pickIndex, ImageUploads and setImage. Any index other
     * than IMG_TEACHER lands in credentials_image.
     */
    private static final int IMG_CREDENTIALS = 1;

    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.et_xueli)
    EditText et_xueli;
    @BindView(R.id.et_school)
    EditText et_school;
    @BindView(R.id.et_major)
    EditText et_major;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.et_work)
    EditText et_work;
    @BindView(R.id.et_work_desc)
    EditText et_work_desc;
    @BindView(R.id.tv_txt_num)
    TextView tv_txt_num;
    @BindView(R.id.iv_figure)
    ImageView iv_figure;
    @BindView(R.id.iv_certificate)
    ImageView iv_certificate;
    @BindView(R.id.tv_commit)
    TextView tv_commit;

    private TeacherAuthP teacherAuthP;
    /**
     * Holds what commit sends. The text fields are overwritten on every commit. The two photo keys
     * persist and are set either by uploads or by setSuccess.
     */
    private TeacherAuthParams params = new TeacherAuthParams();
    /**
     * Null until the first setToken call. While it is null, pickImage only asks for credentials
     * again and does not open the gallery.
     */
    private OSS oss;
    /**
     * The slot chosen before the gallery opens, read back in onActivityResult because the result
     * Intent does not say which slot it was for.
     */
    private int pickIndex;
    /**
     * commit checks isUploading here so a photo whose key was cleared at upload start cannot be
     * sent half finished.
     */
    private ImageUploads uploads = new ImageUploads(this);

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_teacher_identity, container, false);
    }

    @Override
    protected void setControlBasis() {
        // The presenter is created here and not in a field initializer, so prepareData only works
        // after setControlBasis has run.
        teacherAuthP = new TeacherAuthP(this);
        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
        iv_figure.setOnClickListener(this);
        iv_certificate.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        // The counter starts at 0/200 because the listener below runs only when the text changes.
        // setSuccess's setText also triggers it.
        tv_txt_num.setText("0/" + MAX_DESC);
        et_work_desc.addTextChangedListener(new TextListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // The counter shows the raw length even past the limit, for example 230/200. Only
                // commit rejects text that is too long.
                tv_txt_num.setText(s.length() + "/" + MAX_DESC);
            }
        });
    }

    @Override
    protected void prepareData() {
        // Fetching credentials here gives oss its first value through setToken. getList brings
        // back any earlier submission for setSuccess.
        teacherAuthP.getOss();
        teacherAuthP.getList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start_time:
                pickDate(tv_start_time);
                break;
            case R.id.tv_end_time:
                pickDate(tv_end_time);
                break;
            case R.id.iv_figure:
                pickImage(IMG_TEACHER);
                break;
            case R.id.iv_certificate:
                pickImage(IMG_CREDENTIALS);
                break;
            case R.id.tv_commit:
                commit();
                break;
        }
    }

    /**
     * 选日期,结果按 yyyy-MM-dd 写到 target
     */
    private void pickDate(final TextView target) {
        // The dialog opens at today's date, not at the date already shown in target.
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // DatePicker months start at 0, so 2 becomes 03. Zero padding with Locale.US
                // digits keeps every date the same length, which lets commit compare them as plain
                // text.
                target.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void commit() {
        // Every text field is read again from the views on each attempt, while the photo keys
        // already in params are left as they are.
        params.education = et_xueli.getText().toString().trim();
        params.graduate_school = et_school.getText().toString().trim();
        params.major = et_major.getText().toString().trim();
        params.start_date = tv_start_time.getText().toString().trim();
        params.end_date = tv_end_time.getText().toString().trim();
        params.company_name = et_work.getText().toString().trim();
        params.job_desc = et_work_desc.getText().toString().trim();
        // Only the three education fields are required. The work fields may stay blank.
        if (TextUtils.isEmpty(params.education) || TextUtils.isEmpty(params.graduate_school)
                || TextUtils.isEmpty(params.major)) {
            showToast("请填写学历信息");
            return;
        }
        // The length is counted after trimming, so leading and trailing spaces do not count toward
        // the 200.
        if (params.job_desc.length() > MAX_DESC) {
            showToast("工作描述最多" + MAX_DESC + "字");
            return;
        }
        // 入职、离职时间都是 yyyy-MM-dd,按文字比较即可
        if (!TextUtils.isEmpty(params.start_date) && !TextUtils.isEmpty(params.end_date)
                && params.start_date.compareTo(params.end_date) > 0) {
            showToast("离职时间不能早于入职时间");
            return;
        }
        // This check comes before the photo check because a photo being replaced has its key set
        // to null until its upload ends. Without it the user would be told to upload a photo that
        // is already on its way.
        if (uploads.isUploading()) {
            showToast("图片上传中,请稍候");
            return;
        }
        // Only the teacher certificate photo is required. credentials_image may stay null.
        if (TextUtils.isEmpty(params.teacher_certified_image)) {
            showToast("请上传教师资格证");
            return;
        }
        // Disabled to block a double submit. addSuccess or setFail enables it again.
        tv_commit.setEnabled(false);
        teacherAuthP.authen_teacher_add2(params);
    }

    private void pickImage(int index) {
        // With no client yet, the credential fetch is retried and the gallery stays closed, so a
        // picked photo can never arrive with nothing to upload it.
        if (oss == null) {
            showToast("正在准备上传,请稍后再试");
            teacherAuthP.getOss();
            return;
        }
        // 临时凭证会过期,每次选图前重新取一次
        teacherAuthP.getOss();
        // Set only once the gallery is actually about to open, so a refused pick leaves the
        // previous slot untouched.
        pickIndex = index;
        ImangeUtils.selectPicFromLocal(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without a Uri are ignored, so the
        // previous photo and its key stay as they were.
        if (resultCode == Activity.RESULT_OK && requestCode == ImangeUtils.REQUEST_CODE_LOCAL
                && data != null && data.getData() != null) {
            upload(pickIndex, data.getData());
        }
    }

    @Override
    public void setImage(int index, String objectKey) {
        // Any index other than IMG_TEACHER is treated as the credentials photo.
        if (index == IMG_TEACHER) {
            params.teacher_certified_image = objectKey;
        } else {
            params.credentials_image = objectKey;
        }
    }

    /**
     * 开始上传后显示选中的图片
     */
    private void upload(int index, Uri uri) {
        // The preview and key reset happen only when ImageUploads accepts the upload. If it
        // refuses, the old photo and key stay. Resetting the key stops commit from sending the old
        // key for a photo that has been replaced.
        if (uploads.upload(oss, index, uri)) {
            Picasso.with(getActivity()).load(uri).fit().centerCrop().into(index == IMG_TEACHER ? iv_figure : iv_certificate);
            setImage(index, null);
        }
    }

    /**
     * 已提交过的资料:填回表单,照片沿用已有的文件名
     */
    @Override
    public void setSuccess(TeacherAuthResultBean.DataBean dataBean) {
        // Null means there is no earlier submission. The form and status text stay as they are.
        if (dataBean == null) {
            return;
        }
        et_xueli.setText(dataBean.education);
        et_school.setText(dataBean.graduate_school);
        et_major.setText(dataBean.major);
        tv_start_time.setText(dataBean.start_date);
        tv_end_time.setText(dataBean.end_date);
        et_work.setText(dataBean.company_name);
        et_work_desc.setText(dataBean.job_desc);
        // Stored photo values serve both as the Picasso source and as the keys to send again, so
        // the user does not have to upload them again.
        if (!TextUtils.isEmpty(dataBean.teacher_certified_image)) {
            params.teacher_certified_image = dataBean.teacher_certified_image;
            Picasso.with(getActivity()).load(dataBean.teacher_certified_image).fit().centerCrop().into(iv_figure);
        }
        if (!TextUtils.isEmpty(dataBean.credentials_image)) {
            params.credentials_image = dataBean.credentials_image;
            Picasso.with(getActivity()).load(dataBean.credentials_image).fit().centerCrop().into(iv_certificate);
        }
        // is_checked:-1 审核中,0 审核失败,1 已认证;审核中或已认证时不能再提交
        if ("-1".equals(dataBean.is_checked)) {
            tv_status.setText("审核中");
            tv_commit.setVisibility(View.GONE);
        } else if ("0".equals(dataBean.is_checked)) {
            tv_status.setText("审核失败");
            tv_commit.setVisibility(View.VISIBLE);
        } else if ("1".equals(dataBean.is_checked)) {
            tv_status.setText("已认证");
            tv_commit.setVisibility(View.GONE);
        } else {
            tv_status.setText("未认证");
            tv_commit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void addSuccess() {
        tv_commit.setEnabled(true);
        showToast("提交成功,请等待审核");
        // Fetching again lets setSuccess show the new review status and hide the button when the
        // review is pending.
        teacherAuthP.getList();
    }

    @Override
    public void delSuccess() {
        teacherAuthP.getList();
    }

    @Override
    public void setToken(String keyId, String keyStr, String token, String expire) {
        // Each credential reply builds a new client that replaces the earlier one, so uploads
        // started after it use the newest token.
        oss = HttpManager.ossClient(getActivity().getApplicationContext(), ENDPOINT,
                new OSSStsTokenCredentialProvider(keyId, keyStr, token));
    }

    @Override
    public void setFail(String msg) {
        // The button is enabled again so the user can retry after reading the message.
        tv_commit.setEnabled(true);
        showToast(msg);
    }
}
