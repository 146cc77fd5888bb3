/*
 * Runs the teacher identity verification form. It loads temporary OSS credentials, the current
 * verification status and previously submitted data, then lets the user fill in the fields,
 * request an SMS code, pick a region and choose three ID photos. IdentityFragmentP makes the
 * server calls and answers through the listener methods here, and ImageUploads uploads each picked
 * photo. identityBean gathers everything commit sends: text fields are read at commit time, photo
 * keys arrive through setImage or setSucess, and region ids come through the picker or setSucess.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.bigkoo.pickerview.OptionsPickerView;
import com.squareup.picasso.Picasso;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.net.HttpManager;
import com.welvora.zhejiangkoudaishuteacher.bean.home.ProvinceBean;
import com.welvora.zhejiangkoudaishuteacher.bean.my.AuthInfoBean;
import com.welvora.zhejiangkoudaishuteacher.bean.my.IdentityBean;
import com.welvora.zhejiangkoudaishuteacher.bean.my.TeacherAuthResultBean;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseAppFragment;
import com.welvora.zhejiangkoudaishuteacher.utils.ImageUploads;
import com.welvora.zhejiangkoudaishuteacher.utils.ImangeUtils;

import java.util.ArrayList;

/**
 * 身份认证页:姓名、身份证号、手机验证码、地区和三张证件照片,照片选好后先传到 OSS,
 * 提交时只带 OSS 上的文件名。选图由所在的 Activity 启动,结果由 Activity 转给本页的
 * onActivityResult(AuthSplitUI、IdentityStatusUI1 都这样转发)
 */
public class IdentityStatusFragment extends BaseAppFragment implements View.OnClickListener, IdentityFragmentP.IdentityListener, ImageUploads.Listener {
    /**
     * Region endpoint given to the OSS client built in setToken.
     */
    private static final String ENDPOINT = "https://oss-cn-hangzhou.aliyuncs.com";
    /**
     * 三张照片:手持身份证、身份证正面、身份证反面
     */
    private static final int IMG_HAND = 0;
    private static final int IMG_FACE = 1;
    private static final int IMG_BACK = 2;

    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.et_surname)
    EditText et_surname;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_card)
    EditText et_card;
    @BindView(R.id.msg_tel)
    EditText et_tel;
    @BindView(R.id.yzm_code)
    EditText et_code;
    @BindView(R.id.code_tv)
    TextView tv_code;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.iv_hand)
    ImageView iv_hand;
    @BindView(R.id.iv_face)
    ImageView iv_face;
    @BindView(R.id.iv_con)
    ImageView iv_con;
    @BindView(R.id.tv_commit)
    TextView tv_commit;

    /**
     * Created in setControlBasis; every server request of this page goes through it.
     */
    private IdentityFragmentP identityFragmentP;
    /**
     * What commit sends. Photo keys and region ids persist between edits, while the text fields
     * are overwritten from the inputs on every commit.
     */
    private IdentityBean identityBean = new IdentityBean();
    /**
     * Region tree, kept once fetched so later area taps open the picker without another request.
     */
    private ProvinceBean provinceBean;
    /**
     * Built by setToken from the latest temporary credentials; while it is null, no photo can be
     * picked.
     */
    private OSS oss;
    /**
     * 正在选的是哪一张照片
     */
    private int pickIndex;
    /**
     * Tracks uploads in flight; commit refuses to submit while one is running.
     */
    private ImageUploads uploads = new ImageUploads(this);
    /**
     * Running resend countdown, or null once it has finished or was never started; setFailed reads
     * it before re-enabling the code button.
     */
    private CountDownTimer timer;

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_identity_status, container, false);
    }

    @Override
    protected void setControlBasis() {
        identityFragmentP = new IdentityFragmentP(this);
        tv_code.setOnClickListener(this);
        tv_area.setOnClickListener(this);
        iv_hand.setOnClickListener(this);
        iv_face.setOnClickListener(this);
        iv_con.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
    }

    @Override
    protected void prepareData() {
        // Starts three independent requests; their replies come back through the listener methods
        // in whatever order the server answers.
        identityFragmentP.getOss();
        identityFragmentP.getAuthInfo();
        identityFragmentP.authen_info();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.code_tv:
                String tel = et_tel.getText().toString().trim();
                // Only the length is checked, so any 11-character entry is sent.
                if (tel.length() != 11) {
                    showToast("请输入正确的手机号");
                    return;
                }
                // Stays disabled until setFailed runs or the countdown started in setSmsSuccess
                // ends, so repeated taps send no duplicate requests.
                tv_code.setEnabled(false);
                identityFragmentP.getSmsLogin(tel);
                break;
            case R.id.tv_area:
                // While no tree is cached, a tap fetches it and setAddressSuccess opens the picker
                // when it arrives; once it is cached, taps reuse it.
                if (provinceBean == null) {
                    identityFragmentP.getAddress();
                } else {
                    showAreaPicker();
                }
                break;
            case R.id.iv_hand:
                pickImage(IMG_HAND);
                break;
            case R.id.iv_face:
                pickImage(IMG_FACE);
                break;
            case R.id.iv_con:
                pickImage(IMG_BACK);
                break;
            case R.id.tv_commit:
                commit();
                break;
        }
    }

    /**
     * 检查必填项后提交;照片还在上传时先等待
     */
    private void commit() {
        // Inputs are copied into identityBean before validation, so even a rejected commit leaves
        // the bean holding the latest text.
        identityBean.surName = et_surname.getText().toString().trim();
        identityBean.realname = et_name.getText().toString().trim();
        identityBean.cardId = et_card.getText().toString().trim();
        identityBean.telphone = et_tel.getText().toString().trim();
        identityBean.smscode = et_code.getText().toString().trim();
        if (TextUtils.isEmpty(identityBean.surName) || TextUtils.isEmpty(identityBean.realname)) {
            showToast("请输入姓名");
            return;
        }
        // Only the length is checked: 15 or 18 characters pass, and any other length, empty
        // included, is rejected.
        if (identityBean.cardId.length() != 15 && identityBean.cardId.length() != 18) {
            showToast("请输入正确的身份证号码");
            return;
        }
        if (TextUtils.isEmpty(identityBean.telphone) || TextUtils.isEmpty(identityBean.smscode)) {
            showToast("请输入手机号和验证码");
            return;
        }
        // Only the province is required; city and country may be null when the chosen level has no
        // sub-levels.
        if (TextUtils.isEmpty(identityBean.province)) {
            showToast("请选择地区");
            return;
        }
        // Checked before the photo keys because a photo still uploading has its key cleared to
        // null, which would otherwise give the missing-photo message.
        if (uploads.isUploading()) {
            showToast("图片上传中,请稍候");
            return;
        }
        if (TextUtils.isEmpty(identityBean.handImg) || TextUtils.isEmpty(identityBean.cerImg)
                || TextUtils.isEmpty(identityBean.backImg)) {
            showToast("请上传证件照片");
            return;
        }
        // Re-enabled by authSuccess or setFailed, so a pending submission cannot be sent twice.
        tv_commit.setEnabled(false);
        identityFragmentP.getAuth(identityBean);
    }

    private void pickImage(int index) {
        if (oss == null) {
            // 凭证还没取到时重新取一次
            showToast("正在准备上传,请稍后再试");
            identityFragmentP.getOss();
            return;
        }
        // 临时凭证会过期,每次选图前重新取一次
        identityFragmentP.getOss();
        // Kept for onActivityResult, whose result carries no photo index of its own.
        pickIndex = index;
        ImangeUtils.selectPicFromLocal(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without a URI are ignored, leaving the
        // previous photo and key in place.
        if (resultCode == Activity.RESULT_OK && requestCode == ImangeUtils.REQUEST_CODE_LOCAL
                && data != null && data.getData() != null) {
            upload(pickIndex, data.getData());
        }
    }

    /**
     * Maps a photo index to its view; any index other than IMG_HAND or IMG_FACE gives the
     * back-side view.
     */
    private ImageView imageOf(int index) {
        if (index == IMG_HAND) {
            return iv_hand;
        } else if (index == IMG_FACE) {
            return iv_face;
        }
        return iv_con;
    }

    @Override
    public void setImage(int index, String objectKey) {
        if (index == IMG_HAND) {
            identityBean.handImg = objectKey;
        } else if (index == IMG_FACE) {
            identityBean.cerImg = objectKey;
        } else {
            identityBean.backImg = objectKey;
        }
    }

    /**
     * 开始上传后显示选中的图片
     */
    private void upload(int index, Uri uri) {
        // Preview and key clearing happen only when uploads.upload returns true; otherwise the old
        // photo and key stay.
        if (uploads.upload(oss, index, uri)) {
            Picasso.with(getActivity()).load(uri).fit().centerCrop().into(imageOf(index));
            // 换图时先清掉旧的文件名,传完再记下新的
            setImage(index, null);
        }
    }

    /**
     * 省市区三级选择,选中后记下三级的 id
     */
    private void showAreaPicker() {
        // Returns without a picker when the server sent no provinces.
        if (provinceBean.data == null || provinceBean.data.isEmpty()) {
            return;
        }
        // The picker takes three parallel lists (province names, city names per province, and area
        // names per city), indexed like provinceBean.data.
        final ArrayList<String> provinces = new ArrayList<>();
        final ArrayList<ArrayList<String>> cities = new ArrayList<>();
        final ArrayList<ArrayList<ArrayList<String>>> areas = new ArrayList<>();
        for (ProvinceBean.AddressData province : provinceBean.data) {
            provinces.add(province.name);
            ArrayList<String> cityNames = new ArrayList<>();
            ArrayList<ArrayList<String>> cityAreas = new ArrayList<>();
            // A province or city without sub-levels still adds an empty list, keeping the indexes
            // aligned with provinceBean.data.
            if (province.sub != null) {
                for (ProvinceBean.AddressData.CitySubData city : province.sub) {
                    cityNames.add(city.name);
                    ArrayList<String> areaNames = new ArrayList<>();
                    if (city.sub != null) {
                        for (ProvinceBean.AddressData.CitySubData.AreaSub area : city.sub) {
                            areaNames.add(area.name);
                        }
                    }
                    cityAreas.add(areaNames);
                }
            }
            cities.add(cityNames);
            areas.add(cityAreas);
        }
        OptionsPickerView<String> picker = new OptionsPickerView<>(getActivity());
        picker.setPicker(provinces, cities, areas, true);
        picker.setCyclic(false);
        picker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The picked indexes map straight back into provinceBean.data because the lists
                // were built from it in the same order.
                ProvinceBean.AddressData province = provinceBean.data.get(options1);
                StringBuilder text = new StringBuilder(province.name);
                identityBean.province = String.valueOf(province.id);
                // Cleared first so a new choice never keeps city or area ids from an earlier,
                // deeper selection.
                identityBean.city = null;
                identityBean.country = null;
                // The bounds checks cover provinces with no cities. For example, picking one whose
                // sub is empty stores only the province id and shows only its name.
                if (province.sub != null && option2 < province.sub.size()) {
                    ProvinceBean.AddressData.CitySubData city = province.sub.get(option2);
                    text.append(" ").append(city.name);
                    identityBean.city = String.valueOf(city.id);
                    if (city.sub != null && options3 < city.sub.size()) {
                        ProvinceBean.AddressData.CitySubData.AreaSub area = city.sub.get(options3);
                        text.append(" ").append(area.name);
                        identityBean.country = String.valueOf(area.id);
                    }
                }
                tv_area.setText(text.toString());
            }
        });
        picker.show();
    }

    @Override
    public void setAddressSuccess(ProvinceBean mBean) {
        provinceBean = mBean;
        showAreaPicker();
    }

    /**
     * 验证码已发送,60 秒后才能再发
     */
    @Override
    public void setSmsSuccess() {
        showToast("验证码已发送");
        // Cancels a previous countdown so two timers never write to the button at once.
        if (timer != null) {
            timer.cancel();
        }
        // Ticks every second for 60 s, showing whole seconds left; for example, 59500 ms left
        // displays 59s.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_code.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                tv_code.setText("获取验证码");
                tv_code.setEnabled(true);
                // Nulling it lets a later setFailed re-enable the button.
                timer = null;
            }
        };
        timer.start();
    }

    @Override
    public void setToken(String accessKeyId, String accessKeySecret, String securityToken, String expiration) {
        // Each credential reply replaces the client, so uploads started afterwards use the newest
        // token.
        oss = HttpManager.ossClient(getActivity().getApplicationContext(), ENDPOINT,
                new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken));
    }

    @Override
    public void authSuccess() {
        // Reloading the status hides the submit button again if the server now reports the request
        // under review.
        tv_commit.setEnabled(true);
        showToast("提交成功,请等待审核");
        identityFragmentP.getAuthInfo();
    }

    /**
     * 显示审核状态:审核中或已认证时不能再提交
     */
    @Override
    public void authInfo(AuthInfoBean.DataBean mBean) {
        if (mBean == null) {
            return;
        }
        // Server values fill only empty inputs, so anything already typed is kept.
        if (TextUtils.isEmpty(et_surname.getText()) && !TextUtils.isEmpty(mBean.getSurname())) {
            et_surname.setText(mBean.getSurname());
        }
        if (TextUtils.isEmpty(et_name.getText()) && !TextUtils.isEmpty(mBean.getName())) {
            et_name.setText(mBean.getName());
        }
        if (TextUtils.isEmpty(et_card.getText()) && !TextUtils.isEmpty(mBean.getCardId())) {
            et_card.setText(mBean.getCardId());
        }
        // "-1" (under review) and "1" (verified) hide the submit button; "0" and any other value,
        // null included, keep it visible.
        if ("-1".equals(mBean.getIs_checked())) {
            tv_status.setText("审核中");
            tv_status.setBackgroundResource(R.drawable.background_org_radio);
            tv_commit.setVisibility(View.GONE);
        } else if ("0".equals(mBean.getIs_checked())) {
            tv_status.setText("审核失败");
            tv_status.setBackgroundResource(R.drawable.background_red_radio);
            tv_commit.setVisibility(View.VISIBLE);
        } else if ("1".equals(mBean.getIs_checked())) {
            tv_status.setText("已认证");
            tv_status.setBackgroundResource(R.drawable.background_blue3_radio);
            tv_commit.setVisibility(View.GONE);
        } else {
            tv_status.setText("未认证");
            tv_commit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setFailed(String msg) {
        tv_commit.setEnabled(true);
        // Re-enabled only when no countdown is running, so a failed submit does not cut short the
        // resend wait.
        if (timer == null) {
            tv_code.setEnabled(true);
        }
        showToast(msg);
    }

    /**
     * 已提交过的资料:填回照片与地区,照片沿用已有的文件名
     */
    @Override
    public void setSucess(TeacherAuthResultBean.DataBean data) {
        if (data == null) {
            return;
        }
        // Each photo is taken only when present, so an empty one leaves any key an upload has
        // already set.
        if (!TextUtils.isEmpty(data.hand_certified_image)) {
            identityBean.handImg = data.hand_certified_image;
            Picasso.with(getActivity()).load(data.hand_certified_image).fit().centerCrop().into(iv_hand);
        }
        if (!TextUtils.isEmpty(data.certified_image)) {
            identityBean.cerImg = data.certified_image;
            Picasso.with(getActivity()).load(data.certified_image).fit().centerCrop().into(iv_face);
        }
        if (!TextUtils.isEmpty(data.certified_image_back)) {
            identityBean.backImg = data.certified_image_back;
            Picasso.with(getActivity()).load(data.certified_image_back).fit().centerCrop().into(iv_con);
        }
        // 0 means no saved province; city and country use 0 the same way and become null.
        if (data.province != 0) {
            identityBean.province = String.valueOf(data.province);
            identityBean.city = data.city != 0 ? String.valueOf(data.city) : null;
            identityBean.country = data.country != 0 ? String.valueOf(data.country) : null;
            StringBuilder text = new StringBuilder();
            // Joins the non-empty names with single spaces; for example, a province and city
            // without an area give "P C" with no trailing space.
            for (String name : new String[]{data.province_name, data.city_name, data.country_name}) {
                if (!TextUtils.isEmpty(name)) {
                    text.append(text.length() > 0 ? " " : "").append(name);
                }
            }
            tv_area.setText(text.toString());
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown before the view goes away so onTick and onFinish no longer touch
        // tv_code.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroyView();
    }
}
