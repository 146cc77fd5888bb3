/*
 * Single-page certification screen that collects real-name details with three ID photos, an
 * optional certificate photo, education and work history. prepareData asks AuthP for the saved
 * record and for OSS STS credentials. setSucess swaps authBean for the returned record, fills the
 * form and hides submitting while the review is pending or passed. Photos go from pickImage
 * through the gallery and onActivityResult to ImageUploads, and setImage writes each object key
 * into authBean. commit checks the input and the agreement box before authentications4, and
 * uploadSucess fetches the record again so the new status shows.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.squareup.picasso.Picasso;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.net.HttpManager;
import com.welvora.zhejiangkoudaishuteacher.bean.my.TeacherAuthResultBean;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.utils.ImageUploads;
import com.welvora.zhejiangkoudaishuteacher.utils.ImangeUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.TextListener;

import java.util.Calendar;
import java.util.Locale;

/**
 * 认证:实名信息(姓名、身份证号、三张证件照)、证书、学历与工作经历写在一页里提交。
 * 打开时取回已提交的资料与审核状态,照片先传到 OSS,提交时只带 OSS 上的文件名
 */
public class AuthUI extends BaseUI implements View.OnClickListener, AuthP.Listener, ImageUploads.Listener {
    /**
     * The region endpoint that setToken pairs with each new set of STS credentials.
     */
    private static final String ENDPOINT = "https://oss-cn-hangzhou.aliyuncs.com";
    /**
     * 工作描述最多的字数
     */
    private static final int MAX_DESC = 200;
    /**
     * 四张照片:手持身份证、身份证正面、身份证反面、证书
     */
    private static final int IMG_HAND = 0;
    private static final int IMG_FACE = 1;
    private static final int IMG_BACK = 2;
    /**
     * Any index outside 0 to 2 maps to the certificate slot in both imageOf and setImage, so a new
     * slot needs a case in both.
     */
    private static final int IMG_CERTIFICATE = 3;

    @BindView(R.id.iv_status)
    ImageView iv_status;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_reject)
    TextView tv_reject;
    @BindView(R.id.ll_reject)
    LinearLayout ll_reject;
    @BindView(R.id.et_surname)
    EditText et_surname;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_card)
    EditText et_card;
    @BindView(R.id.iv_hand)
    ImageView iv_hand;
    @BindView(R.id.iv_face)
    ImageView iv_face;
    @BindView(R.id.iv_con)
    ImageView iv_con;
    @BindView(R.id.iv_certificate)
    ImageView iv_certificate;
    @BindView(R.id.et_xueli)
    EditText et_xueli;
    @BindView(R.id.et_major)
    EditText et_major;
    @BindView(R.id.et_school)
    EditText et_school;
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
    @BindView(R.id.gou)
    CheckBox gou;
    @BindView(R.id.xieyi)
    TextView xieyi;
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    @BindView(R.id.ll_xieyi)
    LinearLayout ll_xieyi;
    @BindView(R.id.line_end)
    View line_end;

    private AuthP authP;
    /**
     * 要提交的资料,取回已提交的资料后换成那一份
     */
    private TeacherAuthResultBean.DataBean authBean = new TeacherAuthResultBean.DataBean();
    /**
     * Null until the first setToken call. pickImage will not open the gallery while it is null.
     */
    private OSS oss;
    /**
     * Remembers which slot the gallery was opened for, because onActivityResult gets only the Uri
     * back.
     */
    private int pickIndex;
    /**
     * commit checks this so a form with a photo still uploading cannot be sent.
     */
    private ImageUploads uploads = new ImageUploads(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_ui;
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("认证");
        // The presenter is created here, so prepareData depends on setControlBasis having run
        // first.
        authP = new AuthP(this, this);
        iv_hand.setOnClickListener(this);
        iv_face.setOnClickListener(this);
        iv_con.setOnClickListener(this);
        iv_certificate.setOnClickListener(this);
        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
        xieyi.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        // The reject reason stays hidden until setSucess finds a failed review with a non-empty
        // reason.
        ll_reject.setVisibility(View.GONE);
        // The counter starts at 0/200 because the listener below runs only on text changes,
        // including the setText in setSucess.
        tv_txt_num.setText("0/" + MAX_DESC);
        et_work_desc.addTextChangedListener(new TextListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                tv_txt_num.setText(s.length() + "/" + MAX_DESC);
            }
        });
    }

    @Override
    protected void prepareData() {
        // The saved record and the credentials are requested together. setSucess and setToken
        // handle the replies.
        authP.authen_info();
        authP.getOss();
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_hand:
                pickImage(IMG_HAND);
                break;
            case R.id.iv_face:
                pickImage(IMG_FACE);
                break;
            case R.id.iv_con:
                pickImage(IMG_BACK);
                break;
            case R.id.iv_certificate:
                pickImage(IMG_CERTIFICATE);
                break;
            case R.id.tv_start_time:
                pickDate(tv_start_time);
                break;
            case R.id.tv_end_time:
                pickDate(tv_end_time);
                break;
            case R.id.xieyi:
                // Opens the agreement page that the checkbox refers to. It does not tick the box.
                startActivity(new Intent(this, AgreeMentUI.class));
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
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // Months start at 0, so month 2 prints as 03. Zero padding keeps dates the same
                // length so commit can compare them as text.
                target.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * 实名信息与三张证件照必填,学历、工作经历、证书可以不填
     */
    private void commit() {
        // Text fields are read again on every attempt, while the photo keys already in authBean
        // are left as they are.
        authBean.surname = et_surname.getText().toString().trim();
        authBean.name = et_name.getText().toString().trim();
        authBean.cardId = et_card.getText().toString().trim();
        authBean.education = et_xueli.getText().toString().trim();
        authBean.major = et_major.getText().toString().trim();
        authBean.graduate_school = et_school.getText().toString().trim();
        authBean.start_date = tv_start_time.getText().toString().trim();
        authBean.end_date = tv_end_time.getText().toString().trim();
        authBean.company_name = et_work.getText().toString().trim();
        authBean.job_desc = et_work_desc.getText().toString().trim();
        // Surname and given name are separate fields, and both must be filled in.
        if (TextUtils.isEmpty(authBean.surname) || TextUtils.isEmpty(authBean.name)) {
            showToast("请输入姓名");
            return;
        }
        // Only the length is checked: 15 or 18 characters pass and 17 is refused. The characters
        // themselves are not looked at.
        if (authBean.cardId.length() != 15 && authBean.cardId.length() != 18) {
            showToast("请输入正确的身份证号码");
            return;
        }
        // This check comes before the photo check because a photo being replaced has its key
        // cleared until its upload ends, which would otherwise give a misleading message.
        if (uploads.isUploading()) {
            showToast("图片上传中,请稍候");
            return;
        }
        // The three ID photos are required. The certificate photo, credentials_image, is optional.
        if (TextUtils.isEmpty(authBean.hand_certified_image) || TextUtils.isEmpty(authBean.certified_image)
                || TextUtils.isEmpty(authBean.certified_image_back)) {
            showToast("请上传证件照片");
            return;
        }
        // The length is counted after trimming, so surrounding spaces do not count toward
        // MAX_DESC.
        if (authBean.job_desc.length() > MAX_DESC) {
            showToast("工作描述最多" + MAX_DESC + "字");
            return;
        }
        // 入职、离职时间都是 yyyy-MM-dd,按文字比较即可
        if (!TextUtils.isEmpty(authBean.start_date) && !TextUtils.isEmpty(authBean.end_date)
                && authBean.start_date.compareTo(authBean.end_date) > 0) {
            showToast("离职时间不能早于入职时间");
            return;
        }
        // The agreement check comes last, so errors in the fields are reported first.
        if (!gou.isChecked()) {
            showToast("请先阅读并同意用户协议");
            return;
        }
        // Sends the whole authBean, including any fields kept from the record fetched earlier.
        authP.authentications4(authBean);
    }

    private void pickImage(int index) {
        if (oss == null) {
            // 凭证还没取到时重新取一次
            showToast("正在准备上传,请稍后再试");
            authP.getOss();
            return;
        }
        // 临时凭证会过期,每次选图前重新取一次
        authP.getOss();
        // Set only once the gallery is sure to open, so a refused pick keeps the earlier slot.
        pickIndex = index;
        ImangeUtils.selectPicFromLocal(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and empty results are ignored, so the previous
        // photo and key stay.
        if (resultCode == Activity.RESULT_OK && requestCode == ImangeUtils.REQUEST_CODE_LOCAL
                && data != null && data.getData() != null) {
            upload(pickIndex, data.getData());
        }
    }

    /**
     * Maps a slot index to its preview view and has to stay in step with setImage's mapping.
     */
    private ImageView imageOf(int index) {
        switch (index) {
            case IMG_HAND:
                return iv_hand;
            case IMG_FACE:
                return iv_face;
            case IMG_BACK:
                return iv_con;
            default:
                return iv_certificate;
        }
    }

    @Override
    public void setImage(int index, String objectKey) {
        // Also called with null when an upload starts, which clears the old key until the new one
        // is written.
        switch (index) {
            case IMG_HAND:
                authBean.hand_certified_image = objectKey;
                break;
            case IMG_FACE:
                authBean.certified_image = objectKey;
                break;
            case IMG_BACK:
                authBean.certified_image_back = objectKey;
                break;
            default:
                authBean.credentials_image = objectKey;
                break;
        }
    }

    /**
     * 开始上传后显示选中的图片
     */
    private void upload(int index, Uri uri) {
        // The preview and key reset happen only if ImageUploads accepts the upload. Otherwise the
        // previous photo stays in effect.
        if (uploads.upload(oss, index, uri)) {
            Picasso.with(this).load(uri).fit().centerCrop().into(imageOf(index));
            // 换图时先清掉旧的文件名,传完再记下新的
            setImage(index, null);
        }
    }

    @Override
    public void setToken(String accessKeyId, String accessKeySecret, String SecurityToken, String expiration) {
        // Each reply builds a new client that replaces the earlier one, so later uploads use the
        // newest token.
        oss = HttpManager.ossClient(getApplicationContext(), ENDPOINT, new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, SecurityToken));
    }

    /**
     * 已提交过的资料:填回表单并显示审核状态,照片沿用已有的文件名
     */
    @Override
    public void setSucess(TeacherAuthResultBean.DataBean bean) {
        // Null means nothing has been submitted yet. The form and status keep their defaults.
        if (bean == null) {
            return;
        }
        // From here on, edits and uploads write into the returned object itself, so its other
        // fields are part of what commit sends.
        authBean = bean;
        et_surname.setText(bean.surname);
        et_name.setText(bean.name);
        et_card.setText(bean.cardId);
        et_xueli.setText(bean.education);
        et_major.setText(bean.major);
        et_school.setText(bean.graduate_school);
        tv_start_time.setText(bean.start_date);
        tv_end_time.setText(bean.end_date);
        et_work.setText(bean.company_name);
        et_work_desc.setText(bean.job_desc);
        // Stored photo values are both shown through Picasso and kept as the keys to send again.
        loadImage(bean.hand_certified_image, iv_hand);
        loadImage(bean.certified_image, iv_face);
        loadImage(bean.certified_image_back, iv_con);
        loadImage(bean.credentials_image, iv_certificate);
        // is_checked:-1 审核中,0 审核失败(显示原因),1 已认证;审核中或已认证时不能再提交
        boolean editable = true;
        // Hidden first so a reason from an earlier fetch does not stay visible after the status
        // changes.
        ll_reject.setVisibility(View.GONE);
        if ("-1".equals(bean.is_checked)) {
            iv_status.setImageResource(R.mipmap.wrzteacher);
            tv_status.setText("审核中");
            editable = false;
        } else if ("0".equals(bean.is_checked)) {
            iv_status.setImageResource(R.mipmap.wrzteacher);
            tv_status.setText("审核失败");
            // A failed review with an empty reason shows only the status text.
            if (!TextUtils.isEmpty(bean.certified_desc)) {
                ll_reject.setVisibility(View.VISIBLE);
                tv_reject.setText(bean.certified_desc);
            }
        } else if ("1".equals(bean.is_checked)) {
            iv_status.setImageResource(R.mipmap.rzteacher);
            tv_status.setText("已认证");
            editable = false;
        } else {
            iv_status.setImageResource(R.mipmap.wrzteacher);
            tv_status.setText("未认证");
        }
        // The agreement row, divider and submit button share one visibility, so a pending or
        // passed record shows none of them.
        ll_xieyi.setVisibility(editable ? View.VISIBLE : View.GONE);
        line_end.setVisibility(editable ? View.VISIBLE : View.GONE);
        tv_commit.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    private void loadImage(String url, ImageView imageView) {
        // An empty or null value leaves the view's current image in place.
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(this).load(url).fit().centerCrop().into(imageView);
        }
    }

    @Override
    public void onComplete() {

    }

    /**
     * 提交成功后重新取回资料,显示新的审核状态
     */
    @Override
    public void uploadSucess(String string) {
        showToast(string);
        // Fetching again lets setSucess show the pending status and hide the submit controls.
        authP.authen_info();
    }
}
