/*
 * Edits the signed-in teacher's profile. prepareData loads the locally stored user, fills the rows
 * through showUser and asks PersonalP for OSS credentials. setToken turns those credentials into
 * the OSS client that showPhotoPop needs before any image can be picked. Dialogs and pickers write
 * the user's choices straight into userBean, and picked images go to ImageUploads, which reports
 * their object keys back through setImage. save then copies the text fields into userBean and
 * submits it through PersonalP. Subject and area lists are fetched on the first tap and kept in
 * fields, and the PersonalP callbacks open the matching picker once the data arrives.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.bigkoo.pickerview.OptionsPickerView;
import com.squareup.picasso.Picasso;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.net.HttpManager;
import com.welvora.zhejiangkoudaishuteacher.bean.SubjectBean;
import com.welvora.zhejiangkoudaishuteacher.bean.home.ProvinceBean;
import com.welvora.zhejiangkoudaishuteacher.bean.login.LoginBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.SubjectItem;
import com.welvora.zhejiangkoudaishuteacher.event.LoginEvent;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ImageUploads;
import com.welvora.zhejiangkoudaishuteacher.utils.ImangeUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ShareUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.TextListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 个人资料:头像、昵称、真实姓名、性别、生日、简介、学科、地区、教师形象照与教师简介。
 * 资料取自本地保存的用户,点右上角保存后提交;图片先传到 OSS,提交时只带 OSS 上的文件名
 */
public class PersonalUI extends BaseUI implements View.OnClickListener, PersonalP.PersonalListener, ImageUploads.Listener {
    /**
     * Region endpoint handed to the OSS client that setToken builds.
     */
    private static final String ENDPOINT = "https://oss-cn-hangzhou.aliyuncs.com";
    /**
     * 简介最多的字数
     */
    private static final int MAX_DESC = 200;
    /**
     * onRequestPermissionsResult reacts only to this code and passes every other code to super.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 5;
    /**
     * 两张图片:头像、教师形象照
     */
    private static final int IMG_HEAD = 0;
    /**
     * This index travels through showPhotoPop, pickIndex, upload and setImage. setImage treats any
     * index other than IMG_HEAD as the figure photo.
     */
    private static final int IMG_FIGURE = 1;

    @BindView(R.id.head_img)
    ImageView headIv;
    @BindView(R.id.open)
    RelativeLayout open;
    @BindView(R.id.nickname_et)
    EditText nickName;
    @BindView(R.id.realname_et)
    EditText realName;
    @BindView(R.id.sex_rl)
    RelativeLayout sex;
    @BindView(R.id.sex_tv)
    TextView sexTv;
    @BindView(R.id.birth_rl)
    RelativeLayout birth;
    @BindView(R.id.birth_tv)
    TextView birthTv;
    @BindView(R.id.et_desc)
    EditText desc;
    @BindView(R.id.tv_right)
    TextView saveTv;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_subject)
    TextView tv_subject;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.iv_figure)
    ImageView iv_figure;
    @BindView(R.id.et_teacher_desc)
    EditText et_teacher_desc;
    @BindView(R.id.tv_figure)
    TextView tv_figure;
    @BindView(R.id.tv_teacher_desc)
    TextView tv_teacher_desc;
    @BindView(R.id.ll_container)
    LinearLayout ll_container;
    @BindView(R.id.tv_txt_num)
    TextView tv_txt_num;

    private PersonalP personalP;
    /**
     * Working user object. Dialogs, pickers and save write into it directly, and it reaches local
     * storage only from the server's reply in setSaveSuccess.
     */
    private LoginBean.DataBean.UserBean userBean;
    /**
     * Stays null until the first fetch succeeds. A non-null value means the list is cached and
     * later taps open the picker without fetching again.
     */
    private List<SubjectItem> subjectItems;
    private ProvinceBean provinceBean;
    /**
     * Null until setToken runs. showPhotoPop refuses to open while it is null.
     */
    private OSS oss;
    /**
     * Records which image the pending pick is for, because onActivityResult only receives the
     * request code and the returned data.
     */
    private int pickIndex;
    /**
     * This activity is the upload listener. save checks isUploading on it before submitting.
     */
    private ImageUploads uploads = new ImageUploads(this);
    /**
     * The file the camera app is told to write into. onActivityResult uploads it only if the file
     * exists.
     */
    private File cameraFile;
    /**
     * Kept in a field so the click listeners created inside showPhotoPop can dismiss it.
     */
    private PopupWindow popupWindow;

    public static void start(Context context) {
        Intent intent = new Intent(context, PersonalUI.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_ui;
    }

    @Override
    protected void back() {
        finish();
    }

    /**
     * Only sets up views and listeners. The user data is loaded later, in prepareData.
     */
    @Override
    protected void setControlBasis() {
        setTitle("个人资料");
        rightVisible("保存");
        personalP = new PersonalP(this, this);
        open.setOnClickListener(this);
        sex.setOnClickListener(this);
        birth.setOnClickListener(this);
        tv_subject.setOnClickListener(this);
        tv_area.setOnClickListener(this);
        iv_figure.setOnClickListener(this);
        saveTv.setOnClickListener(this);
        // The counter is not capped. For example, 230 characters show as 230/200, and save then
        // refuses the text.
        desc.addTextChangedListener(new TextListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                tvNum.setText(s.length() + "/" + MAX_DESC);
            }
        });
        et_teacher_desc.addTextChangedListener(new TextListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                tv_txt_num.setText(s.length() + "/" + MAX_DESC);
            }
        });
        // Any later setText on the two fields, such as the one in showUser, also fires the
        // watchers and replaces these starting values.
        tvNum.setText("0/" + MAX_DESC);
        tv_txt_num.setText("0/" + MAX_DESC);
    }

    @Override
    protected void prepareData() {
        userBean = CommonUtils.getSharedUserBean();
        // With no stored user the page closes. The return keeps showUser from reading a null
        // userBean.
        if (userBean == null) {
            showToast("请先登录");
            finish();
            return;
        }
        // An empty teacher object lets showUser, save and setImage read and write teacher fields
        // without null checks.
        if (userBean.teacher == null) {
            userBean.teacher = new LoginBean.DataBean.UserBean.TeacherBean();
        }
        showUser();
        // Credentials are requested up front so the OSS client is usually ready by the time a
        // photo is picked.
        personalP.getOss();
    }

    @Override
    public void onLoadOver() {

    }

    /**
     * 把本地保存的用户填到各行
     */
    private void showUser() {
        LoginBean.DataBean.UserBean.TeacherBean teacher = userBean.teacher;
        // The teacher image wins over the user icon. With neither one, the placeholder image is
        // shown.
        String head = !TextUtils.isEmpty(teacher.image) ? teacher.image : userBean.getIcon();
        if (!TextUtils.isEmpty(head)) {
            Picasso.with(this).load(head).placeholder(R.mipmap.maozip).error(R.mipmap.maozip).fit().into(headIv);
        } else {
            headIv.setImageResource(R.mipmap.maozip);
        }
        nickName.setText(userBean.getNickname());
        realName.setText(userBean.getName());
        sexTv.setText(sexText(userBean.getGender()));
        birthTv.setText(userBean.getBirthday());
        desc.setText(userBean.des);
        et_teacher_desc.setText(teacher.desc);
        if (CommonUtils.checkList(teacher.subject)) {
            StringBuilder subjects = new StringBuilder();
            for (SubjectBean subject : teacher.subject) {
                // The separator is added only after the first name. For example, subjects A and B
                // give "A、B".
                subjects.append(subjects.length() > 0 ? "、" : "").append(subject.class_name);
            }
            tv_subject.setText(subjects.toString());
        }
        // areaText skips missing parts, so a user with only a province shows just that name.
        tv_area.setText(areaText(userBean.province_name, userBean.city_name, userBean.country_name));
        // 形象照与教师简介改过后要审核,审核中的内容放在 check_ 开头的字段里
        if (!TextUtils.isEmpty(userBean.check_teacher_certified_image_url)) {
            // A figure photo waiting for review takes precedence over the approved one.
            Picasso.with(this).load(userBean.check_teacher_certified_image_url).fit().centerCrop().into(iv_figure);
            tv_figure.setText("审核中");
        } else if (!TextUtils.isEmpty(teacher.teacher_certified_image_url)) {
            Picasso.with(this).load(teacher.teacher_certified_image_url).fit().centerCrop().into(iv_figure);
        }
        // Only the label changes here. The edit field still shows the approved teacher.desc, not
        // the text under review.
        if (!TextUtils.isEmpty(userBean.check_desc)) {
            tv_teacher_desc.setText("审核中");
        }
    }

    /**
     * 性别:1 男,2 女
     */
    private String sexText(String gender) {
        // Any other value, including null or an empty string, gives an empty label.
        if ("1".equals(gender)) {
            return "男";
        } else if ("2".equals(gender)) {
            return "女";
        }
        return "";
    }

    /**
     * Joins the non-empty names with single spaces. For example, ("A", null, "C") gives "A C", and
     * all-empty input gives "".
     */
    private String areaText(String... names) {
        StringBuilder text = new StringBuilder();
        for (String name : names) {
            if (!TextUtils.isEmpty(name)) {
                text.append(text.length() > 0 ? " " : "").append(name);
            }
        }
        return text.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.open:
                showPhotoPop(IMG_HEAD);
                break;
            case R.id.iv_figure:
                showPhotoPop(IMG_FIGURE);
                break;
            case R.id.sex_rl:
                showSexDialog();
                break;
            case R.id.birth_rl:
                showBirthDialog();
                break;
            case R.id.tv_subject:
                // The first tap only fetches, and onSubjects opens the picker once the data
                // arrives. After a failed fetch the field stays null, so the next tap tries again.
                if (subjectItems == null) {
                    personalP.getSubjects();
                } else {
                    showSubjectPicker();
                }
                break;
            case R.id.tv_area:
                if (provinceBean == null) {
                    personalP.getAddress();
                } else {
                    showAreaPicker();
                }
                break;
            case R.id.tv_right:
                save();
                break;
        }
    }

    /**
     * Checks run in this order: nickname, the length of both descriptions, then any upload in
     * progress. Nothing is written to userBean until all of them pass.
     */
    private void save() {
        if (userBean == null) {
            return;
        }
        String nick = nickName.getText().toString().trim();
        if (TextUtils.isEmpty(nick)) {
            showToast("请输入昵称");
            return;
        }
        // Lengths are measured before trimming, so leading and trailing spaces count toward the
        // 200.
        if (desc.getText().length() > MAX_DESC || et_teacher_desc.getText().length() > MAX_DESC) {
            showToast("简介最多" + MAX_DESC + "字");
            return;
        }
        // Waiting here keeps a key still to come from setImage from being left out of the
        // submission.
        if (uploads.isUploading()) {
            showToast("图片上传中,请稍候");
            return;
        }
        String name = realName.getText().toString().trim();
        // 真实姓名只在改过时提交(NetParamsUtils 按 "real" 决定是否带上姓名)
        ShareUtils.put("real", !name.equals(userBean.getName() == null ? "" : userBean.getName()));
        userBean.nickname = nick;
        userBean.name = name;
        userBean.des = desc.getText().toString().trim();
        userBean.teacher.desc = et_teacher_desc.getText().toString().trim();
        // The fields above are already overwritten when the request starts. If it fails they stay
        // edited in memory, so retrying save resubmits them.
        personalP.user_edit4(userBean);
    }

    private void showSexDialog() {
        final String[] items = new String[]{"男", "女"};
        new AlertDialog.Builder(this)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Row 0 becomes "1" and row 1 becomes "2", which is the same mapping
                        // sexText reads back.
                        userBean.gender = String.valueOf(which + 1);
                        sexTv.setText(items[which]);
                    }
                })
                .show();
    }

    /**
     * 生日按 yyyy-MM-dd;已有生日时从那天开始选
     */
    private void showBirthDialog() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String birthday = userBean.getBirthday();
        // Month and day may have one or two digits. For example, "1990-3-7" starts the picker at
        // 1990, Calendar month 2 (zero-based), day 7. Any other value starts it at today.
        if (birthday != null && birthday.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
            String[] parts = birthday.split("-");
            year = Integer.parseInt(parts[0]);
            month = Integer.parseInt(parts[1]) - 1;
            day = Integer.parseInt(parts[2]);
        }
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                // The picker's month is zero-based, so 1 is added. For example, y=1990, m=2, d=7
                // is stored as "1990-03-07", which the regex above accepts on the next open.
                userBean.birthday = String.format(Locale.US, "%04d-%02d-%02d", y, m + 1, d);
                birthTv.setText(userBean.birthday);
            }
        }, year, month, day);
        // Capping the picker at the current time keeps a future birthday from being chosen.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    /**
     * 两级:学段、学科
     */
    private void showSubjectPicker() {
        // Nothing opens if the cached list fails CommonUtils.checkList.
        if (!CommonUtils.checkList(subjectItems)) {
            return;
        }
        ArrayList<String> groups = new ArrayList<>();
        ArrayList<ArrayList<String>> subjects = new ArrayList<>();
        // groups and subjects are filled in the same loop, so the picker's indexes point straight
        // back into subjectItems.
        for (SubjectItem item : subjectItems) {
            groups.add(item.name);
            ArrayList<String> names = new ArrayList<>();
            if (item.list != null) {
                // This is the practice SubjectBean, not the one imported for teacher.subject, so
                // it is written with its full name.
                for (com.welvora.zhejiangkoudaishuteacher.bean.practice.SubjectBean subject : item.list) {
                    names.add(subject.class_name);
                }
            }
            subjects.add(names);
        }
        OptionsPickerView<String> picker = new OptionsPickerView<>(this);
        picker.setPicker(groups, subjects, true);
        picker.setCyclic(false);
        picker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                List<com.welvora.zhejiangkoudaishuteacher.bean.practice.SubjectBean> list = subjectItems.get(options1).list;
                // A group with a null or short list gives an empty column. In that case the pick
                // changes nothing.
                if (list == null || option2 >= list.size()) {
                    return;
                }
                com.welvora.zhejiangkoudaishuteacher.bean.practice.SubjectBean subject = list.get(option2);
                // Only subjectId is set. teacher.subject stays as loaded, while the row now shows
                // just the one chosen subject.
                userBean.subjectId = String.valueOf(subject.id);
                tv_subject.setText(subject.class_name);
            }
        });
        picker.show();
    }

    /**
     * 三级:省、市、区,选中后记下三级的 id 与名称
     */
    private void showAreaPicker() {
        // provinceBean is non-null here because both callers reach this method only after it has
        // been set.
        if (provinceBean.data == null || provinceBean.data.isEmpty()) {
            return;
        }
        ArrayList<String> provinces = new ArrayList<>();
        ArrayList<ArrayList<String>> cities = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<String>>> areas = new ArrayList<>();
        // The three levels are built in nested loops over the same data, so options1, option2 and
        // options3 index straight back into provinceBean.data.
        for (ProvinceBean.AddressData province : provinceBean.data) {
            provinces.add(province.name);
            ArrayList<String> cityNames = new ArrayList<>();
            ArrayList<ArrayList<String>> cityAreas = new ArrayList<>();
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
        OptionsPickerView<String> picker = new OptionsPickerView<>(this);
        picker.setPicker(provinces, cities, areas, true);
        picker.setCyclic(false);
        picker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                ProvinceBean.AddressData province = provinceBean.data.get(options1);
                userBean.province = String.valueOf(province.id);
                userBean.province_name = province.name;
                // Lower levels are cleared first, so a province without cities does not keep a
                // city from an earlier pick. Its row then shows only the province name.
                userBean.city = null;
                userBean.city_name = null;
                userBean.country = null;
                userBean.country_name = null;
                // Both bounds checks guard against empty columns, which the picker still reports
                // as index 0.
                if (province.sub != null && option2 < province.sub.size()) {
                    ProvinceBean.AddressData.CitySubData city = province.sub.get(option2);
                    userBean.city = String.valueOf(city.id);
                    userBean.city_name = city.name;
                    if (city.sub != null && options3 < city.sub.size()) {
                        ProvinceBean.AddressData.CitySubData.AreaSub area = city.sub.get(options3);
                        userBean.country = String.valueOf(area.id);
                        userBean.country_name = area.name;
                    }
                }
                tv_area.setText(areaText(userBean.province_name, userBean.city_name, userBean.country_name));
            }
        });
        picker.show();
    }

    /**
     * 拍照或从相册选图,index 说明选的是头像还是形象照
     */
    private void showPhotoPop(final int index) {
        if (oss == null) {
            // 凭证还没取到时重新取一次
            showToast("正在准备上传,请稍后再试");
            personalP.getOss();
            return;
        }
        // Saved before the popup opens, because the gallery or camera result comes back later
        // through onActivityResult.
        pickIndex = index;
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_head, null);
        popupWindow = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView camera = (TextView) popView.findViewById(R.id.camera);
        TextView photos = (TextView) popView.findViewById(R.id.photos);
        TextView cancel = (TextView) popView.findViewById(R.id.cancel);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Dims the window to 0.9 while the popup shows. The dismiss listener set below restores it
        // to 1.
        backgroundAlpha(0.9f);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        photos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ImangeUtils.selectPicFromLocal(PersonalUI.this);
            }
        });
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the camera permission, the request is made and the popup stays open.
                // After granting it, the user has to tap camera again, because the permission
                // result does not start the camera.
                if (ContextCompat.checkSelfPermission(PersonalUI.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(PersonalUI.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_PERMISSIONS);
                    return;
                }
                popupWindow.dismiss();
                // The file is named by the current milliseconds, so each shot gets a new file.
                cameraFile = ImangeUtils.creatFile(PersonalUI.this, "/img", System.currentTimeMillis() + ".jpg");
                ImangeUtils.selectPicFromCamera(PersonalUI.this, cameraFile);
            }
        });
        popupWindow.showAtLocation(ll_container, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Changes the alpha of the whole activity window, not just the background behind the popup.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS) {
            // Only a denial is reported. A grant needs no action, because the popup is still open.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                showToast("没有开启拍照权限");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick is ignored. pickIndex keeps its value until the next showPhotoPop.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // A gallery pick returns its URI in data. The camera instead writes into cameraFile, so
        // that file's existence is checked.
        if (requestCode == ImangeUtils.REQUEST_CODE_LOCAL && data != null && data.getData() != null) {
            upload(pickIndex, data.getData());
        } else if (requestCode == ImangeUtils.REQUEST_CODE_CAMERA && cameraFile != null && cameraFile.exists()) {
            upload(pickIndex, Uri.fromFile(cameraFile));
        }
    }

    @Override
    public void setImage(int index, String objectKey) {
        // The value stored is the OSS object key, not a URL, and it is what the save request
        // sends.
        if (index == IMG_HEAD) {
            userBean.teacher.image = objectKey;
        } else {
            userBean.teacher.teacher_certified_image = objectKey;
        }
    }

    /**
     * 开始上传后显示选中的图片
     */
    private void upload(int index, Uri uri) {
        // The preview appears only when ImageUploads reports that the upload started. Otherwise
        // the old image stays.
        if (uploads.upload(oss, index, uri)) {
            Picasso.with(this).load(uri).fit().centerCrop().into(index == IMG_HEAD ? headIv : iv_figure);
        }
    }

    @Override
    public void setToken(String accessKeyId, String accessKeySecret, String securityToken, String expiration) {
        // Each new token replaces the client. Credentials are not otherwise checked for expiry
        // here.
        oss = HttpManager.ossClient(getApplicationContext(), ENDPOINT, new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken));
    }

    /**
     * 保存成功:把服务器返回的用户存到本地,回到上一页时显示新的资料
     */
    @Override
    public void setSaveSuccess(String message, LoginEvent loginEvent) {
        // The server's message is preferred, with a default text when it is empty.
        showToast(TextUtils.isEmpty(message) ? "保存成功" : message);
        // Local storage is replaced only when the reply carries a user. The page closes either
        // way.
        if (loginEvent.getmUserBean() != null) {
            CommonUtils.setUserBean(loginEvent.getmUserBean());
        }
        finish();
    }

    @Override
    public void setSaveFail(String message) {
        // The page stays open with its edits, so the user can fix the problem and save again.
        showToast(message);
    }

    @Override
    public void onSubjects(List<SubjectItem> subjectItems) {
        // The list is cached before the picker opens. If null is passed, the field stays null and
        // the next tap fetches again.
        this.subjectItems = subjectItems;
        showSubjectPicker();
    }

    @Override
    public void setAddressSuccess(ProvinceBean proVinceBean) {
        // The result is cached, so later taps on the area row open the picker without another
        // request.
        provinceBean = proVinceBean;
        showAreaPicker();
    }

    @Override
    public void onFail(String message) {
        // Failed subject or area fetches end here, leaving the cache fields unchanged.
        showToast(message);
    }
}
