/*
 * Builds and sends the app's HTTP form POST requests, one public method per server endpoint, and
 * hands each response to the caller's Callback. Callers get the shared instance from
 * getNetworkUtils, which also refreshes three static values (push client id, login cookie, user
 * id) that the request methods read. setApplication must be called before any request, because the
 * network check, the URL builder and resource lookups all use that field. Each request method
 * first checks NetUtils.isNetwork; when offline it calls netErroTip and the callback is never
 * invoked. URLs use one of three base hosts: host_Address through getUrl, host_tiku, or
 * host_java_new.
 */
package com.welvora.zhejiangkoudaishuteacher.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.CourseObject;
import com.welvora.zhejiangkoudaishuteacher.bean.PraxisParams;
import com.welvora.zhejiangkoudaishuteacher.bean.TeacherCourseObject;
import com.welvora.zhejiangkoudaishuteacher.bean.exercise.ExerciseDetailBean;
import com.welvora.zhejiangkoudaishuteacher.bean.login.LoginBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.WorkParams;
import com.welvora.zhejiangkoudaishuteacher.event.NetWorkEvent;
import com.welvora.zhejiangkoudaishuteacher.ui.video.present.VideoUploadObject;
import com.mzhy.http.okhttp.OkHttpUtils;
import com.mzhy.http.okhttp.builder.PostFormBuilder;
import com.mzhy.http.okhttp.callback.Callback;

import java.util.Map;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

/**
 * Lazily created shared instance that holds only the application reference; the per-user request
 * state lives in static fields that every request method reads.
 */
public class NetWorkUtils {

    /**
     * Null until setApplication runs. getUrl, the hand-built URLs and every NetUtils.isNetwork
     * check pass this field, so requests made before it is set have no context to work with.
     */
    protected MyApplication application;
    OkHttpClient client;
    /**
     * Created on the first getNetworkUtils call and then reused for the life of the process.
     */
    private static NetWorkUtils netWorkUtils;
    /**
     * Header name the host_java_new class-transfer, question-type, point and uploaded-question
     * endpoints use to carry the stored cookie value.
     */
    public static final String TOKEN = "token";
    /**
     * Header name that most endpoints use for the session value; it carries the same string as the
     * TOKEN header, and only the header name differs.
     */
    public static final String COOKIE = "cookie";
    /**
     * Push client id, read from ShareUtils under "cid". It is sent as gt_cid by the login,
     * registration, third-party login and question-bank calls.
     */
    private static String cid;
    /**
     * Session value read from ShareUtils under the COOKIE key. Because it is static, one held
     * instance keeps sending whatever the most recent getNetworkUtils call loaded.
     */
    private static String cookie;
    /**
     * Id of the stored user, sent as user_id or userId by the host_tiku and host_java_new calls.
     * It stays 0 until a stored user bean is first found.
     */
    private static int userId;

    // 每次获取时刷新缓存的 cid、cookie 和用户 id
    public static NetWorkUtils getNetworkUtils() {
        // These reads run on every call, not only when the instance is first created, so a cookie
        // saved after login is picked up the next time a caller asks for the instance.
        cid = ShareUtils.getString("cid");
        cookie = ShareUtils.getString(COOKIE);

        // The instance is created only once; later calls skip this block and just refresh the
        // static fields above.
        if (netWorkUtils == null) {
            netWorkUtils = new NetWorkUtils();
        }
        LoginBean.DataBean.UserBean userBean = CommonUtils.getSharedUserBean();
        // When no stored user bean is found, userId keeps its previous value (0 if none was ever
        // loaded) rather than being cleared.
        if (userBean != null) {
            userId = userBean.getId();
        }
        return netWorkUtils;
    }

    /**
     * Must run before any request method is called, because every network check and getUrl read
     * this reference.
     */
    public void setApplication(MyApplication application) {
        this.application = application;
    }


    /**
     * Joins host_Address, the string resource named by id, and a query holding the app version and
     * device id. For example, host H, path P, version V and device id D give
     * HP?version=V&client_Id=D. The version comes from MyApplication.applicationContext, while the
     * path and device id come from the application field.
     */
    public String getUrl(int id) {

        // Recomputed on every URL build; the value is appended as the client_Id query parameter.
        String client_Id = DeviceUtils.getUniqueId(application);
        String url = MyApplication.host_Address + application.getString(id) +"?version=" +
                CommonUtils.getVersionName(MyApplication.applicationContext)+"&client_Id="+client_Id;
        return url;
    }
    /**
     * Only shows the "check network" toast when offline. It posts no event and returns nothing, so
     * callers cannot branch on its result.
     */
    public void checkNet() {
        if(!NetUtils.isNetwork(application)) {
            ToastUtils.showToast("请检查网络");
        }
    }
    /**
     * Called by every request method in place of sending when NetUtils reports no network. It
     * shows the toast and posts NetWorkEvent(-1) on the default EventBus, so that subscribers can
     * react even though the request's callback will not fire.
     */
    public void netErroTip() {
        ToastUtils.showToast("请检查网络");
        EventBus.getDefault().post(new NetWorkEvent(-1));
    }

    // 二维码
    public void getQr(Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.qr)).addParams("source","1").addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    // 验证码
    public void getSms(String tel, Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.sms_login)).addParams("telephone",tel).addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }
    /**
     * Same sms_login request as getSms, with icon_class fixed at "1"; getSmsLogin("1", tel, cb)
     * sends the same fields.
     */
    public void getCo(String tel, Callback callback) {

        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.sms_login)).addParams("icon_class","1").addParams("telephone",tel).addHeader(COOKIE, cookie).build().execute(callback);
        }else {
            netErroTip();
        }

    }
    // 验证码
    public void getYz(String sms,String tel, Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.yzs)).addParams("sms_code", sms).addParams("telephone", tel).addHeader(COOKIE, cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }
    // 注册
    public void getSign(String tel, String sms, String psd,String invite, Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.sign)).addParams("icon_class", "0").addParams("telephone", tel).addParams("sms_code", sms).addParams("password", psd).addParams("invitation_code", invite).addParams("gt_cid", cid).addParams("registered_from", "3").build().execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * Same registration request as getSign, with province, city and country fields added between
     * password and invitation_code.
     */
    public void getSign2(String tel, String sms, String psd, String provice, String city, String country, String invite, Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.sign)).addParams("icon_class", "0").addParams("telephone", tel).addParams("sms_code", sms).addParams("password", psd).addParams("province", provice).addParams("city", city).addParams("country", country).addParams("invitation_code", invite).addParams("gt_cid", cid).addParams("registered_from", "3").build().execute(callback);
        }else {
            netErroTip();
        }
    }
    // 登录
    public void getLogin(String tel, String psd, Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.login)).addParams("telephone", tel).addParams("password", psd).addParams("gt_cid", cid).build().execute(callback);
        }else {
            netErroTip();
        }
    }
    // QQ
    public void getQQ(String token, Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.qq)).addParams("access_token", token).addParams("gt_cid", cid).addParams("registered_from", "3").build().execute(callback);
        }else {
            netErroTip();
        }
    }
    // 微信
    public void getWx(String token, String uid,String openid,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.wx)).addParams("access_token", token).addParams("unionid",uid).addParams("openid",openid).addParams("gt_cid", cid).addParams("registered_from", "3").build().execute(callback);
        }else {
            netErroTip();
        }
    }
    // 微博
    public void getWeibo(String token, String uid, Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.weibo)).addParams("access_token", token).addParams("uid", uid).addParams("gt_cid", cid).addParams("registered_from", "3").build().execute(callback);
        }else {
            netErroTip();
        }
    }
    // 用户登录时验证码
    public void getYzLogin(String sms, String tel, Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.yz)).addParams("icon_class", "1").addParams("sms_code", sms).addParams("telephone", tel).addParams("gt_cid", cid).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * General form of the sms_login request: index goes out as icon_class, so getSmsLogin("2",
     * tel, cb) sends the same fields as getSmsss(tel, cb).
     */
    public void getSmsLogin(String index, String tel, Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.sms_login)).addParams("icon_class", index).addParams("telephone", tel).addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * Binds a new phone: tel goes out as mobile, oldTel as old_mobile, and code as sms_code.
     */
    public void getEditNewTel(String tel, String oldTel, String code, Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.bind_new)).addParams("mobile", tel).addParams("old_mobile", oldTel).addParams("sms_code", code).addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * Sends mobile and sms_code to the three_tel resource with the session cookie, so the bound
     * account is the one that cookie identifies.
     */
    public void getBindTel(String tel,String code, Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.three_tel)).addParams("mobile",tel).addParams("sms_code",code).addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * sms_login request with icon_class fixed at "2".
     */
    public void getSmsss(String tel, Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.sms_login)).addParams("icon_class", "2").addParams("telephone", tel).addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * Parameter order matters: psd is sent as new_password and newpsd as password_repeat, while
     * code and tel fill sms_code and telephone.
     */
    public void getReset(String code, String tel, String psd, String newpsd, Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.reset)).addParams("sms_code", code).addParams("telephone", tel).addParams("new_password", psd).addParams("password_repeat", newpsd).addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * Sends the new password twice (new_password and password_repeat) plus telephone; nothing here
     * compares the two values, so any match check happens before the call or on the server.
     */
    public void getModifyPsd(String newPsd, String newRepeatPsd, String tel, Callback callback) {

        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.psd_edit)).addParams("new_password", newPsd).addParams("password_repeat", newRepeatPsd).addParams("telephone", tel).addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * An id of "2" means no paid filter: that branch omits is_paid. Any other id is sent as
     * is_paid. For example, getOrders("0", "1", cb) sends is_paid=0, page=1 and
     * limit=Constant.LIMIT, while getOrders("2", "1", cb) sends only page and limit.
     */
    public void getOrders(String id,String page,Callback callback) {

        if (NetUtils.isNetwork(application)) {
            // Written as "2".equals(id), so a null id falls into the filtered branch instead of
            // throwing here.
            if("2".equals(id)) {
                OkHttpUtils.post().url(getUrl(R.string.orders)).addParams("page",page).addParams("limit",Constant.LIMIT).addHeader(COOKIE,cookie).build().execute(callback);
            } else {
                OkHttpUtils.post().url(getUrl(R.string.orders)).addParams("is_paid",id).addParams("page",page).addParams("limit",Constant.LIMIT).addHeader(COOKIE,cookie).build().execute(callback);
            }
        }else {
            netErroTip();
        }
    }

    public void getOrderInfo(String id,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.order_detail)).addParams("id",id).addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * Copies the five paging and filter fields straight from courseObject and sends no cookie
     * header, unlike most calls in this class.
     */
    public void getUserComment(CourseObject courseObject,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.user_comment_list))
                    .addParams("course_id",courseObject.course_id)
                    .addParams("course_video_id",courseObject.video_id)
                    .addParams("is_user",courseObject.is_user)
                    .addParams("limit",courseObject.limit)
                    .addParams("page",courseObject.page)
                    .build().execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * Sends course_id under the field name id to the delete_course resource; getDelCourse targets
     * a different resource, del_course.
     */
    public void delCourse(String course_id,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.delete_course))
                    .addParams("id",course_id)
                    .addHeader(COOKIE,cookie)
                    .build().execute(callback);
        }else {
            netErroTip();
        }
    }

    public void delVideo(String video_id,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.delete_video))
                    .addParams("id",video_id)
                    .addHeader(COOKIE,cookie)
                    .build().execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * Sends the nine VideoUploadObject fields as form fields; desc is included here, but editVideo
     * sends it only in its branch where id is non-empty.
     */
    public void uploadVideo(VideoUploadObject uploadObject, Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.upload_video))
                    .addParams("class_id",uploadObject.class_id)
                    .addParams("course_id",uploadObject.course_id)
                    .addParams("desc",uploadObject.desc)
                    .addParams("image",uploadObject.image)
                    .addParams("month_price",uploadObject.month_price)
                    .addParams("price",uploadObject.price)
                    .addParams("title",uploadObject.title)
                    .addParams("video_id",uploadObject.video_id)
                    .addParams("year_price",uploadObject.year_price)
                    .addHeader(COOKIE,cookie)
                    .build()
                    .execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * A parameterless request that relies only on the cookie header to identify whose amount is
     * returned.
     */
    public void getUserAmount(Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.get_user_amount))
                    .addHeader(COOKIE,cookie)
                    .build().execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * Forwards the filter and paging fields of teacherCourseObject (class, name, checked, deleted,
     * good, limit, page) unchanged to teacher_course.
     */
    public void grtTeacherCourse(TeacherCourseObject teacherCourseObject, Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.teacher_course))
                    .addParams("class_id",teacherCourseObject.class_id)
                    .addParams("courseName",teacherCourseObject.courseName)
                    .addParams("is_checked",teacherCourseObject.is_checked)
                    .addParams("is_delete",teacherCourseObject.is_delete)
                    .addParams("is_good",teacherCourseObject.is_good)
                    .addParams("limit",teacherCourseObject.limit)
                    .addParams("page",teacherCourseObject.page)
                    .addHeader(COOKIE,cookie)
                    .build()
                    .execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * Chooses the field set from teacherCourseObject.name: an empty or null name sends only limit,
     * page and type, and a non-empty name also sends course_id and name.
     */
    public void getTeacherVideoList(TeacherCourseObject teacherCourseObject,Callback callback) {
        if (NetUtils.isNetwork(application)) {

            // TextUtils.isEmpty treats both null and "" as empty, so either leaves course_id out
            // of the request as well.
            if (TextUtils.isEmpty(teacherCourseObject.name)) {
                OkHttpUtils.post().url(getUrl(R.string.teacher_course_video_list))
                        .addParams("limit",teacherCourseObject.limit)
                        .addParams("page",teacherCourseObject.page)
                        .addParams("type",teacherCourseObject.type)
                        .addHeader(COOKIE,cookie)
                        .build()
                        .execute(callback);
            }else {

                OkHttpUtils.post().url(getUrl(R.string.teacher_course_video_list))
                        .addParams("course_id",teacherCourseObject.course_id)
                        .addParams("limit",teacherCourseObject.limit)
                        .addParams("page",teacherCourseObject.page)
                        .addParams("type",teacherCourseObject.type)
                        .addParams("name",teacherCourseObject.name)
                        .addHeader(COOKIE,cookie)
                        .build()
                        .execute(callback);
            }
        }else {
            netErroTip();
        }
    }

    /**
     * Sends the delete flag, the video id as id, and the status, all as the caller's strings;
     * their values are interpreted only by the server.
     */
    public void changeVideoStatus(String delete, String video_id, String status, Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.video_status))
                    .addParams("delete",delete)
                    .addParams("id",video_id)
                    .addParams("status",status)
                    .addHeader(COOKIE,cookie)
                    .build().execute(callback);
        }else {
            netErroTip();
        }
    }

    // 退出登录
    public void getLogoff(Callback callback) {
        // Sends only the cookie header; clearing the locally stored cookie is left to the caller,
        // because this class never writes it.
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.exit)).addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    // 资料修改
    public void getSave(Map<String, String> params, Callback callback) {
        // Every entry of params becomes a form field, followed by the cookie header; user_edit2,
        // user_edit4, authen_teacher_add2 and authentications4 follow the same map pattern on
        // other resources.
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.edit_user)).params(params).addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    public void getOss(Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.oss)).addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * Sends no cookie header, so it can be called before login.
     */
    public void getConfiguration(Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.config)).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    public void getFeed(String content, String num, Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.feedba)).addParams("content", content).addParams("contact_info", num).addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    public void getUserAddress(Callback callback) {
        if (NetUtils.isNetwork(application)) {
            // Also sent without a cookie header or fields, so the response does not depend on the
            // logged-in user.
            OkHttpUtils.post().url(getUrl(R.string.user_address)).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    public void getAuthList(Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.auth_teachers)).addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * Sends the teacher's image value as the single form field image.
     */
    public void getAuthTeacher(String img, Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.auth_teacher)).addParams("image", img).addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    public void getDelTeacher(String id, Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.del_teacher)).addParams("id", id).addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * Map-based submission to the auth resource; the caller decides which fields are sent.
     */
    public void getAuth(Map<String, String> params, Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.auth)).params(params).addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    public void getAuthStatus(Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.auth_status)).addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    public void getAuthInfo(Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.auth_info)).addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * Sends no cookie header. The ""+id concatenation means a null id is sent as the text null
     * rather than being omitted.
     */
    public void getClassData(String id, Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.classify)).addParams("class_id",""+id).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    public void getAmout(Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.get_amount)).addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * Paged request: type and page come from the caller, and limit is always Constant.LIMIT.
     */
    public void getDetail(String type, String page, Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.detail)).addParams("type", type).addParams("page", page).addParams("limit",Constant.LIMIT).addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * Same type/page/limit shape as getDetail, sent to the income_detail resource instead of
     * detail.
     */
    public void getIncomDel(String type, String page, Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.income_detail)).addParams("type", type).addParams("page", page).addParams("limit",Constant.LIMIT).addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * Base teacher_list query; getSearchList adds name, getDraftList adds is_delete "3", getDrafts
     * adds both, and getTeacherList3 adds is_check.
     */
    public void getTeacherList(String page, Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.teacher_list)).addParams("page", page).addParams("limit",Constant.LIMIT).addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    public void getSearchList(String name,String page, Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.teacher_list)).addParams("page", page).addParams("limit",Constant.LIMIT).addParams("name",name).addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * is_delete "3" is the same flag value that getDraft uses when saving, so this lists what
     * getDraft stores.
     */
    public void getDraftList(String page, Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.teacher_list)).addParams("page", page).addParams("limit",Constant.LIMIT).addParams("is_delete","3").addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    public void getDrafts(String name,String page, Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.teacher_list)).addParams("page", page).addParams("limit",Constant.LIMIT).addParams("name",name).addParams("is_delete","3").addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * 提交课程
     * @param classid 课程分类id
     * @param desc 课程描述
     * @param img  课程图片
     * @param name 课程名称
     * @param list 视频id列表
     */
    public void getAddCourse(String classid, String desc, String img, String name, String list, Callback callback) {
        // Publishing and saving a draft share the add_course resource; this call sends is_delete
        // "0", while getDraft sends "3".
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.add_course)).addParams("class_id", classid).addParams("desc",desc).addParams("image",img).addParams("name",name).addParams("video_id",list).addParams("is_delete","0").addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    public void getDraft(String classid, String desc, String img, String name, String list, Callback callback) {
        if (NetUtils.isNetwork(application)) {
            // Identical to getAddCourse except that is_delete is "3".
            OkHttpUtils.post().url(getUrl(R.string.add_course)).addParams("class_id", classid).addParams("desc",desc).addParams("image",img).addParams("name",name).addParams("video_id",list).addParams("is_delete","3").addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    // 删除课程
    public void getDelCourse(String id, Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.del_course)).addParams("id", id).addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    // 课程详情
    public void getCourseInfo(String id, Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.info_course)).addParams("id", id).addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * Edits a course including a new image; the overload without img sends the same fields minus
     * image.
     */
    public void getEditCourse(String id, String name, String classid, String img, String list, Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.edit_course)).addParams("id", id).addParams("class_id",classid).addParams("image",img).addParams("name",name).addParams("video_id",list).addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * Overload for edits that keep the current image: no image field is sent at all.
     */
    public void getEditCourse(String id, String name, String classid, String list, Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.edit_course)).addParams("id", id).addParams("class_id",classid).addParams("name",name).addParams("video_id",list).addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    public void getExchange(String coin, Callback callback) {
        if (NetUtils.isNetwork(application)) {
            // Sends coin as the single form field to exchange_shu.
            OkHttpUtils.post().url(getUrl(R.string.exchange_shu)).addParams("coin", coin).addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    public void getAuths(Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.auth1)).addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    public void getTeacherCourseList(Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.teacher_course_list)).addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * The video id goes out under the field name id, the same field naming used by delVideo.
     */
    public void getVideoDetail(String video_id,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.video_detail))
                    .addParams("id", video_id)
                    .addHeader(COOKIE,cookie)
                    .build()
                    .execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * Chooses the field set from videoUploadObject.id. When id is null or empty, video_id is sent
     * as id and desc is left out. Otherwise id is sent as video_id, video_id as id, and desc is
     * included.
     */
    public void editVideo(VideoUploadObject videoUploadObject,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            // This branch never sends a video_id field, so the server sees only the id field.
            if (TextUtils.isEmpty(videoUploadObject.id)) {
                OkHttpUtils.post().url(getUrl(R.string.edit_video))
                        .addParams("class_id",videoUploadObject.class_id)
                        .addParams("course_id",videoUploadObject.course_id)
                        .addParams("id",videoUploadObject.video_id)
                        .addParams("status_shelves",videoUploadObject.status_shelves)
                        .addParams("price",videoUploadObject.price)
                        .addParams("month_price",videoUploadObject.month_price)
                        .addParams("year_price",videoUploadObject.year_price)
                        .addParams("title",videoUploadObject.title)
                        .addParams("image",videoUploadObject.image)
                        .addHeader(COOKIE,cookie)
                        .build().execute(callback);
            }else {
                // Both identifiers are sent here under swapped field names: the object's id
                // becomes video_id and its video_id becomes id.
                OkHttpUtils.post().url(getUrl(R.string.edit_video))
                        .addParams("video_id",videoUploadObject.id)
                        .addParams("class_id",videoUploadObject.class_id)
                        .addParams("course_id",videoUploadObject.course_id)
                        .addParams("id",videoUploadObject.video_id)
                        .addParams("status_shelves",videoUploadObject.status_shelves)
                        .addParams("price",videoUploadObject.price)
                        .addParams("month_price",videoUploadObject.month_price)
                        .addParams("year_price",videoUploadObject.year_price)
                        .addParams("title",videoUploadObject.title)
                        .addParams("desc",videoUploadObject.desc)
                        .addParams("image",videoUploadObject.image)
                        .addHeader(COOKIE,cookie)
                        .build().execute(callback);
            }

        }else {
            netErroTip();
        }
    }

    /**
     * The int type is turned into its decimal text, for example 1 becomes "1".
     */
    public void getCourseVideoCatalogInfo(String id,int type,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.course_video_catalog))
                    .addHeader(COOKIE,cookie)
                    .addParams("id",id)
                    .addParams("type",type+"")
                    .build().execute(callback);
        }else {
            netErroTip();
        }
    }

    public void getMsgs(Callback callback) {
        if (NetUtils.isNetwork(application)) {
            // Message count request with type fixed at "2"; getSys sends the same type on a paged
            // endpoint.
            OkHttpUtils.post().url(getUrl(R.string.msgs)).addParams("type", "2").addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    public void getSys(String page, Callback callback) {
        if (NetUtils.isNetwork(application)) {
            // Paged system messages: page from the caller, limit from Constant.LIMIT, type "2".
            OkHttpUtils.post().url(getUrl(R.string.sys)).addParams("page", page).addParams("limit",Constant.LIMIT).addParams("type", "2").addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    public void getMsgDetail(String id,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.msg_det)).addParams("id", id).addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    public void getComments(String page,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            // Paged comment list with is_user fixed at "2".
            OkHttpUtils.post().url(getUrl(R.string.comments)).addParams("page",page).addParams("limit",Constant.LIMIT).addParams("is_user", "2").addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }

    }

    public void getReply(String id,String content,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            // content goes out as the reply field and id as id.
            OkHttpUtils.post().url(getUrl(R.string.reply)).addParams("id",id).addParams("reply",content).addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    public void getRecent(Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.recent)).addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * name and account are sent as name and username to addPay.
     */
    public void getAddPay(String name,String account,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.addPay)).addParams("name",name).addParams("username",account).addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    public void getPayList(Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.paylist)).addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * amount and id are sent as amount and user_account_id; the id is expected to come from an
     * entry of the getPayList response.
     */
    public void getCash(String amount,String id,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.apply)).addParams("amount",amount).addParams("user_account_id",id).addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    public void getUser(Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.userbean)).addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    public void getGrades(Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.grades)).addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    public void getMaterials(String class_id,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            // class_id is passed straight through; getMaterials3 sends the same field to the
            // materails3 resource.
            OkHttpUtils.post().url(getUrl(R.string.materails)).addParams("class_id",class_id).addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    public void getSubjects(Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.subjects)).addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * The book id goes out as book_id to materails_version.
     */
    public void getMaterialsVersion(String book_id,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.materails_version))
                    .addParams("book_id",book_id)
                    .addHeader(COOKIE,cookie)
                    .build()
                    .execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * Only grade_id and class_id are sent; appending "" turns a null value into the text null.
     */
    public void getPoints(String name,String grade_id,String class_id,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.points))
                    .addParams("grade_id",grade_id+"")
                    .addParams("class_id",class_id+"")
                    .addHeader(COOKIE,cookie)
                    .build()
                    .execute(callback);
        }else {
            netErroTip();
        }
    }

    public void choiceQuestion(String class_id,String point_id,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            // point_id and class_id are sent as given, with no source field, unlike
            // choice_question3.
            OkHttpUtils.post().url(getUrl(R.string.choice_question))
                    .addParams("point_id",point_id)
                    .addParams("class_id",class_id)
                    .addHeader(COOKIE,cookie)
                    .build()
                    .execute(callback);
        }else {
            netErroTip();
        }
    }

    // source 为 0 时按知识点出卷,为 1 时按章节出卷
    public void createPractice(String point_id,String name,String book_id,String class_id,String type_number,int source,Callback callback) {
        // Whichever mode is chosen, the request carries source "1". In chapter mode the same
        // point_id argument is sent under chapter_id. Any source other than 0 or 1 matches neither
        // branch, so nothing is sent, no tip is shown and the callback never fires.
        if (NetUtils.isNetwork(application)) {

            if (source == 0) {
                OkHttpUtils.post().url(getUrl(R.string.create_paper))
                        .addParams("point_id",point_id)
                        .addParams("book_id",book_id+"")
                        .addParams("class_id",class_id+"")
                        .addParams("type_number",type_number+"")
                        .addParams("source","1")
                        .addHeader(COOKIE,cookie)
                        .build()
                        .execute(callback);
            }else if (source == 1) {
                OkHttpUtils.post().url(getUrl(R.string.create_paper))
                        .addParams("chapter_id",point_id)
                        .addParams("book_id",book_id+"")
                        .addParams("class_id",class_id+"")
                        .addParams("type_number",type_number+"")
                        .addParams("source","1")
                        .addHeader(COOKIE,cookie)
                        .build()
                        .execute(callback);
            }
        }else {
            netErroTip();
        }
    }

    /**
     * start_time and end_time are sent as decimal text of the long values (for example 0 becomes
     * "0"), along with caller-chosen page and limit.
     */
    public void getPaperList(long start_time,long end_time,int page,int limit,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.paper_list))
                    .addParams("start_time",start_time+"")
                    .addParams("end_time",end_time+"")
                    .addParams("page",page+"")
                    .addParams("limit",limit+"")
                    .addHeader(COOKIE,cookie)
                    .build()
                    .execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * Result list for one paper within one group; both ids are sent as given strings.
     */
    public void getPraxisResult(String paper_id,String group_id,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.praxis_result_list))
                    .addParams("paper_id",paper_id)
                    .addParams("group_id",group_id)
                    .addHeader(COOKIE,cookie)
                    .build()
                    .execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * Adds student_id to the paper and group pair to narrow the analysis to one student.
     */
    public void getKnowledgeAnalyze(String paper_id,String group_id,String student_id,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.knowledge_analyze))
                    .addParams("paper_id",paper_id)
                    .addParams("group_id", group_id)
                    .addParams("student_id",student_id)
                    .addHeader(COOKIE,cookie)
                    .build()
                    .execute(callback);
        }else {
            netErroTip();
        }
    }

    public void getAnswerAnalyze(String paper_id,String group_id,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.answer_analyze))
                    .addParams("paper_id",paper_id)
                    .addParams("group_id",group_id)
                    .addHeader(COOKIE,cookie)
                    .build()
                    .execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * Sends the paper and group ids to call_work with the session cookie.
     */
    public void callWork(String paper_id,String group_id,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.call_work))
                    .addParams("paper_id",paper_id)
                    .addParams("group_id",group_id)
                    .addHeader(COOKIE,cookie)
                    .build()
                    .execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * Same time-range paging fields as getPaperList, sent to result_paper_list.
     */
    public void getPaperResultList(long start_time,long end_time,int page,int limit,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.result_paper_list))
                    .addParams("start_time",start_time+"")
                    .addParams("end_time",end_time+"")
                    .addParams("page",page+"")
                    .addParams("limit",limit+"")
                    .addHeader(COOKIE,cookie)
                    .build()
                    .execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * The int id is sent as decimal text.
     */
    public void getResultPaperInfo(int id,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.result_paper_info))
                    .addParams("id",id+"")
                    .addHeader(COOKIE,cookie)
                    .build()
                    .execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * Per-group result: the id and group_id ints are both converted to text.
     */
    public void getClassResultPaperInfo(int id,int group_id,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.classes_result_info))
                    .addParams("id",id+"")
                    .addParams("group_id",group_id+"")
                    .addHeader(COOKIE,cookie)
                    .build()
                    .execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * Per-student result: user_id here is the argument, not the cached static userId.
     */
    public void getStuResultPaperInfo(int id,int user_id,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.user_result_info))
                    .addParams("id", id + "")
                    .addParams("user_id",user_id+"")
                    .addHeader(COOKIE,cookie)
                    .build()
                    .execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * The id is sent as text with no paging; getMyClass3 adds page and limit and uses
     * classes_list3.
     */
    public void getMyClass(int id,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.classes_list))
                    .addParams("id", id + "")
                    .addHeader(COOKIE,cookie)
                    .build()
                    .execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * paper_id and class_id are appended to "", so nulls go out as the text null.
     */
    public void sendPaper(String paper_id,String class_id,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.send_paper))
                    .addParams("paper_id",paper_id+"")
                    .addParams("class_id",class_id+"")
                    .addHeader(COOKIE,cookie)
                    .build()
                    .execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * One of two overloads on classes_add. This one sends paper_id and class_id; the other creates
     * a class from school_id, grade and name.
     */
    public void addClass(String paper_id,String class_id,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.classes_add))
                    .addParams("paper_id",paper_id+"")
                    .addParams("class_id",class_id+"")
                    .addHeader(COOKIE,cookie)
                    .build()
                    .execute(callback);
        }else {
            netErroTip();
        }
    }

    public void getSchoolsBySite(String region_id,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.school_list))
                    .addParams("region_id", region_id+"")
                    .addHeader(COOKIE,cookie)
                    .build()
                    .execute(callback);
        }else {
            netErroTip();
        }
    }

    public void getGradeList(Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.grade_list))
                    .addHeader(COOKIE,cookie)
                    .build()
                    .execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * Creates a class: school_id, grade and name are each concatenated with "", so a null becomes
     * the text null.
     */
    public void addClass(String school_id,String grade,String name,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.classes_add))
                    .addParams("school_id",school_id+"")
                    .addParams("grade",grade+"")
                    .addParams("name",name+"")
                    .addHeader(COOKIE,cookie)
                    .build()
                    .execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * class_id is sent under the field name id.
     */
    public void getClassDetail(String class_id,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.classes_info))
                    .addParams("id",class_id+"")
                    .addHeader(COOKIE,cookie)
                    .build()
                    .execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * Removes by id through the del_classes resource.
     */
    public void delMember(String id,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.del_classes))
                    .addParams("id",id+"")
                    .addHeader(COOKIE,cookie)
                    .build()
                    .execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * All four filters are always sent, and an unset (null) one arrives as the text null rather
     * than being left out.
     */
    public void searchClass(String content,String grade_id,String paper_id,String school_id,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.search_classes))
                    .addParams("content",content+"")
                    .addParams("grade_id",grade_id+"")
                    .addParams("paper_id",paper_id+"")
                    .addParams("school_id",school_id+"")
                    .addHeader(COOKIE,cookie)
                    .build()
                    .execute(callback);
        }else {
            netErroTip();
        }
    }

    public void getAuthStuList(Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.auth_list))
                    .addHeader(COOKIE,cookie)
                    .build()
                    .execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * type and id are forwarded as text to auth_classes.
     */
    public void authClass(String type,String id,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.auth_classes))
                    .addParams("type",type+"")
                    .addParams("id",id+"")
                    .addHeader(COOKIE,cookie)
                    .build()
                    .execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * Sends group_id, content and role, each concatenated with "".
     */
    public void joinClass(String group_id,String content,String role,String subject,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.join_classes))
                    .addParams("group_id",group_id+"")
                    .addParams("content",content+"")
                    .addParams("role",role+"")
                    .addHeader(COOKIE,cookie)
                    .build()
                    .execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * Confirms a paper by id; determine_paper3 sends the same field to a different resource.
     */
    public void determine_paper(String id,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.determine_paper))
                    .addParams("id",id+"")
                    .addHeader(COOKIE,cookie)
                    .build()
                    .execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * Saves by id only; save_paper3 also sends a name.
     */
    public void save_paper(String id,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.save_paper))
                    .addParams("id",id+"")
                    .addHeader(COOKIE,cookie)
                    .build()
                    .execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * No fields; the cookie header alone identifies the user.
     */
    public void auto_info(Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.auto_info))
                    .addHeader(COOKIE,cookie)
                    .build()
                    .execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * group_id is sent only when positive, so 0 or a negative value asks for the unfiltered list.
     * For example, work_list(0, "a", 1, 20, cb) sends keyword=a, page=1 and limit=20. A null
     * keyword is sent as the text null.
     */
    public void work_list(int group_id,String keyword,int page,int limit,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            if (group_id > 0) {
                OkHttpUtils.post().url(getUrl(R.string.work_list))
                        .addParams("group_id",group_id+"")
                        .addParams("keyword",keyword+"")
                        .addParams("page",page+"")
                        .addParams("limit",limit+"")
                        .addHeader(COOKIE,cookie)
                        .build()
                        .execute(callback);
            }else {
                OkHttpUtils.post().url(getUrl(R.string.work_list))
                        .addParams("keyword",keyword+"")
                        .addParams("page",page+"")
                        .addParams("limit",limit+"")
                        .addHeader(COOKIE,cookie)
                        .build()
                        .execute(callback);
            }

        }else {
            netErroTip();
        }
    }

    /**
     * Paged search: keyword, page and limit are converted to text.
     */
    public void question_video_list(String keyword,int page,int limit,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.question_video_list))
                    .addParams("keyword",keyword+"")
                    .addParams("page",page+"")
                    .addParams("limit",limit+"")
                    .addHeader(COOKIE,cookie)
                    .build()
                    .execute(callback);


        }else {
            netErroTip();
        }
    }

    /**
     * Always filters by point: it sends class_id, is_work, point_id and source "1", matching the
     * type 0 branch of the overload below.
     */
    public void choice_question3(int class_id, int is_work, String point_id, Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.choice_question3))
                        .addParams("class_id",class_id+"")
                        .addParams("is_work",is_work+"")
                        .addParams("point_id",point_id+"")
                        .addParams("source","1")
                        .addHeader(COOKIE,cookie)
                        .build()
                        .execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * type 0 sends point_id under point_id, type 1 sends it under chapter_id, and any other type
     * sends nothing and never calls callback.
     */
    public void choice_question3(int class_id,int is_work,String point_id,int type,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            if (type == 0) {
                OkHttpUtils.post().url(getUrl(R.string.choice_question3))
                        .addParams("class_id", class_id + "")
                        .addParams("is_work", is_work + "")
                        .addParams("point_id", point_id + "")
                        .addParams("source","1")
                        .addHeader(COOKIE, cookie)
                        .build()
                        .execute(callback);
            }else if (type == 1) {
                OkHttpUtils.post().url(getUrl(R.string.choice_question3))
                        .addParams("class_id", class_id + "")
                        .addParams("is_work", is_work + "")
                        .addParams("source","1")
                        .addParams("chapter_id", point_id + "")
                        .addHeader(COOKIE, cookie)
                        .build()
                        .execute(callback);
            }
        }else {
            netErroTip();
        }
    }

    public void getMaterials3(String class_id,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.materails3)).addParams("class_id",class_id).addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * class_id and book_id are appended to "", while the other PraxisParams fields are passed as
     * they are.
     */
    public void select_work_question(PraxisParams params, Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.select_work_question))
                    .addParams("keyword",params.keyword)
                    .addParams("class_id",params.class_id+"")
                    .addParams("book_id",params.book_id+"")
                    .addParams("point_id",params.point_id)
                    .addParams("question_type_id",params.question_type_id)
                    .addParams("difficulty",params.difficulty)
                    .addParams("sort",params.sort)
                    .addHeader(COOKIE,cookie)
                    .build()
                    .execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * All three ids are always sent as text, including 0 values.
     */
    public void my_group_list(int group_id,int school_id,int paper_id,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.my_group_list))
                    .addParams("group_id", group_id + "")
                    .addParams("school_id",school_id+"")
                    .addParams("paper_id",paper_id+"")
                    .addHeader(COOKIE,cookie)
                    .build()
                    .execute(callback);
        }else {
            netErroTip();
        }
    }

    public void determine_paper3(String id,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.determine_paper3))
                    .addParams("id",id+"")
                    .addHeader(COOKIE,cookie)
                    .build()
                    .execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * Sends the paper id and its name to save_paper3.
     */
    public void save_paper3(String id,String name,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.save_paper3))
                    .addParams("id",id+"")
                    .addParams("name",name)
                    .addHeader(COOKIE,cookie)
                    .build()
                    .execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * A book_id of 0 is sent as an empty string rather than "0"; any other value is sent as its
     * decimal text.
     */
    public void save_work(WorkParams params,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            // This is the only difference between the two branches; title, question_ids and
            // class_id are built the same way in both.
            if (params.book_id == 0) {
                OkHttpUtils.post().url(getUrl(R.string.save_work))
                        .addParams("title", params.title + "")
                        .addParams("question_ids", params.question_ids + "")
                        .addParams("class_id", params.class_id + "")
                        .addParams("book_id", "")
                        .addHeader(COOKIE, cookie)
                        .build()
                        .execute(callback);
            }else {
                OkHttpUtils.post().url(getUrl(R.string.save_work))
                        .addParams("title", params.title + "")
                        .addParams("question_ids", params.question_ids + "")
                        .addParams("class_id", params.class_id + "")
                        .addParams("book_id", params.book_id + "")
                        .addHeader(COOKIE, cookie)
                        .build()
                        .execute(callback);
            }
        }else {
            netErroTip();
        }
    }

    /**
     * Same fields as sendPaper, sent to the send_paper3 resource.
     */
    public void sendPaper3(String paper_id,String class_id,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.send_paper3))
                    .addParams("paper_id",paper_id+"")
                    .addParams("class_id",class_id+"")
                    .addHeader(COOKIE,cookie)
                    .build()
                    .execute(callback);
        }else {
            netErroTip();
        }
    }

    public void authen_teacher_add2(Map<String, String> params, Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.authen_teacher_add2)).params(params).addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    public void authen_info(Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.authen_info)).addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * video_id and the int question_id are sent as text to link a video to a question;
     * question_video_del removes the link by question_id alone.
     */
    public void question_video_add(String video_id,int question_id,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.question_video_add))
                    .addParams("video_id",video_id+"")
                    .addParams("question_id",question_id+"")
                    .addHeader(COOKIE,cookie)
                    .build()
                    .execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * Paged version of getMyClass, with limit taken from Constant.LIMIT.
     */
    public void getMyClass3(int id,int page,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.classes_list3))
                    .addParams("id",id+"")
                    .addParams("page",page+"")
                    .addParams("limit",Constant.LIMIT)
                    .addHeader(COOKIE,cookie)
                    .build()
                    .execute(callback);
        }else {
            netErroTip();
        }
    }
    /**
     * The int is_check is converted to text and added to the base teacher_list query.
     */
    public void getTeacherList3(String page, int is_check, Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.teacher_list)).addParams("page", page).addParams("is_check",is_check+"").addParams("limit",Constant.LIMIT).addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    public void question_video_del(int question_id,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.question_video_del))
                    .addParams("question_id",question_id+"")
                    .addHeader(COOKIE,cookie)
                    .build()
                    .execute(callback);
        }else {
            netErroTip();
        }
    }

    public void user_edit2(Map<String, String> params, Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.user_edit2)).params(params).addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * Sends the question id and feedback text, with a null content sent as the text null.
     */
    public void question_feedback(int question_id,String content,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.question_feedback))
                    .addParams("question_id",question_id+"")
                    .addParams("content",content+"")
                    .addHeader(COOKIE,cookie)
                    .build()
                    .execute(callback);
        }else {
            netErroTip();
        }
    }

    public void getQQ3(String token, Callback callback) {
        if (NetUtils.isNetwork(application)) {
            // Same fields as getQQ plus client_type "teacher", sent to the qq3 resource.
            OkHttpUtils.post().url(getUrl(R.string.qq3)).addParams("access_token", token).addParams("gt_cid", cid).addParams("client_type", "teacher").addParams("registered_from", "3").build().execute(callback);
        }else {
            netErroTip();
        }
    }

    public void getWx3(String token, String uid,String openid,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            // WeChat login on the wx3 resource; uid is still sent as unionid.
            OkHttpUtils.post().url(getUrl(R.string.wx3)).addParams("access_token", token).addParams("unionid",uid).addParams("openid",openid).addParams("gt_cid", cid).addParams("client_type", "teacher").addParams("registered_from", "3").build().execute(callback);
        }else {
            netErroTip();
        }
    }
    /**
     * Weibo login on the weibo3 resource with client_type "teacher" added.
     */
    public void getWeibo3(String token, String uid, Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.weibo3)).addParams("access_token", token).addParams("uid", uid).addParams("gt_cid", cid).addParams("client_type", "teacher").addParams("registered_from", "3").build().execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * Binds a phone with mobile, sms_code and invitation_code, using the session cookie.
     */
    public void bind_mobile3(String tel,String code,String invite,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.bind_mobile3)).addParams("mobile",tel).addParams("sms_code",code).addParams("invitation_code",invite).addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * Uses the same edit_user resource as getSave, with the fixed fields province, city, country
     * and id instead of a caller map.
     */
    public void getEditArea(String id,String province,String city,String country,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.edit_user))
                    .addParams("province",province)
                    .addParams("city",city)
                    .addParams("country",country)
                    .addParams("id",id)
                    .addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }

    }

    public void user_edit4(Map<String, String> params, Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.user_edit4)).params(params).addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }
    public void authentications4(Map<String, String> params, Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.authentications4)).params(params).addHeader(COOKIE,cookie).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * Password login against user_login3 with gt_cid and no cookie header, the same fields as
     * getLogin.
     */
    public void user_login3(String tel, String psd, Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.user_login3)).addParams("telephone", tel).addParams("password", psd).addParams("gt_cid", cid).build().execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * The question-bank calls build their URL by hand on host_tiku, with the same query suffix
     * getUrl appends. They send user_id and gt_cid as form fields and no session header.
     */
    public void selectallchapters(int stage_class_id,int book_id,int is_work,Callback callback) {
        // The URL is built before the network check, so the device id and version are looked up
        // even when the request is then skipped.
        String client_Id = DeviceUtils.getUniqueId(application);
        String url = MyApplication.host_tiku + application.getString(R.string.selectallchapters) +"?version=" +
                CommonUtils.getVersionName(MyApplication.applicationContext)+"&client_Id="+client_Id;
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(url).addParams("stage_class_id",stage_class_id+"")
                    .addParams("book_id",book_id+"")
                    .addParams("user_id",userId+"")
                    .addParams("is_work",is_work+"")
                    .addParams("gt_cid",cid)
                    .build().execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * The chapter_id field narrows the knowledge-point list to one chapter; the other fields match
     * selectallchapters except that book_id is not sent.
     */
    public void selectallknowledagesbychapter(int stage_class_id, int chapter_id, int is_work, Callback callback) {
        String client_Id = DeviceUtils.getUniqueId(application);
        String url = MyApplication.host_tiku + application.getString(R.string.selectallknowledagesbychapter) +"?version=" +
                CommonUtils.getVersionName(MyApplication.applicationContext)+"&client_Id="+client_Id;
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(url)
                    .addParams("stage_class_id",stage_class_id+"")
                    .addParams("chapter_id",chapter_id+"")
                    .addParams("user_id",userId+"")
                    .addParams("is_work",is_work+"")
                    .addParams("gt_cid",cid)
                    .build().execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * Sends stage_class_id, user_id, is_work and gt_cid to list versions and books.
     */
    public void selectversionandbooks(int stage_class_id,int is_work,Callback callback) {
        String client_Id = DeviceUtils.getUniqueId(application);
        String url = MyApplication.host_tiku + application.getString(R.string.selectversionandbooks) +"?version=" +
                CommonUtils.getVersionName(MyApplication.applicationContext)+"&client_Id="+client_Id;
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(url)
                    .addParams("stage_class_id",stage_class_id+"")
                    .addParams("user_id",userId+"")
                    .addParams("is_work",is_work+"")
                    .addParams("gt_cid",cid)
                    .build().execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * Of the host_tiku calls, this one alone sends no user_id; point_id is concatenated with "",
     * so null becomes the text null.
     */
    public void selectquestiontype(int stage_class_id, int is_work, String point_id, Callback callback) {
        String client_Id = DeviceUtils.getUniqueId(application);
        String url = MyApplication.host_tiku + application.getString(R.string.selectquestiontype) +"?version=" +
                CommonUtils.getVersionName(MyApplication.applicationContext)+"&client_Id="+client_Id;
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(url)
                    .addParams("stage_class_id",stage_class_id+"")
                    .addParams("is_work",is_work+"")
                    .addParams("point_id",point_id+"")
                    .addParams("gt_cid",cid)
                    .build().execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * Same fields as selectversionandbooks, sent to the selectallknowledages resource.
     */
    public void selectallknowledages(int stage_class_id,int is_work, Callback callback) {
        String client_Id = DeviceUtils.getUniqueId(application);
        String url = MyApplication.host_tiku + application.getString(R.string.selectallknowledages) +"?version=" +
                CommonUtils.getVersionName(MyApplication.applicationContext)+"&client_Id="+client_Id;
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(url)
                    .addParams("stage_class_id",stage_class_id+"")
                    .addParams("user_id",userId+"")
                    .addParams("is_work",is_work+"")
                    .addParams("gt_cid",cid)
                    .build().execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * host_java_new calls use camelCase field names (classId, userId). This group sends the
     * session value in the TOKEN header rather than COOKIE.
     */
    public void update_className(int classId,String className,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            String client_Id = DeviceUtils.getUniqueId(application);
            String url = MyApplication.host_java_new + application.getString(R.string.update_className) +"?version=" +
                    CommonUtils.getVersionName(MyApplication.applicationContext)+"&client_Id="+client_Id;
            // userId here is the static value cached by getNetworkUtils, not an argument.
            OkHttpUtils.post().url(url)
                    .addParams("classId",classId+"")
                    .addParams("className",className+"")
                    .addParams("userId",userId+"")
                    .addHeader(TOKEN,cookie)
                    .build().execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * Removes a class application by id, again carrying the session value in the TOKEN header.
     */
    public void del_class_apply(int id,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            String client_Id = DeviceUtils.getUniqueId(application);
            String url = MyApplication.host_java_new + application.getString(R.string.del_class_apply) +"?version=" +
                    CommonUtils.getVersionName(MyApplication.applicationContext)+"&client_Id="+client_Id;
            OkHttpUtils.post().url(url)
                    .addParams("id",id+"")
                    .addParams("userId",userId+"")
                    .addHeader(TOKEN,cookie)
                    .build().execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     *
     * @param toTeacherId 被转交的老师id
     * @param classId 班级id
     */
    public void transfer_class_auth(int toTeacherId,String classId, Callback callback) {
        // toTeacherId and classId are converted to text and joined by the cached userId.
        if (NetUtils.isNetwork(application)) {
            String client_Id = DeviceUtils.getUniqueId(application);
            String url = MyApplication.host_java_new + application.getString(R.string.transfer_class_auth) +"?version=" +
                    CommonUtils.getVersionName(MyApplication.applicationContext)+"&client_Id="+client_Id;
            OkHttpUtils.post().url(url)
                    .addParams("toTeacherId",toTeacherId+"")
                    .addParams("classId",classId+"")
                    .addParams("userId",userId+"")
                    .addHeader(TOKEN,cookie)
                    .build().execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * The stage id is sent as stageClassId; the "" concatenation turns a null into the text null.
     */
    public void get_questypelist(String stage_class_id,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            String client_Id = DeviceUtils.getUniqueId(application);
            String url = MyApplication.host_java_new + application.getString(R.string.get_questypelist) +"?version=" +
                    CommonUtils.getVersionName(MyApplication.applicationContext)+"&client_Id="+client_Id;
            OkHttpUtils.post().url(url)
                    .addHeader(TOKEN,cookie)
                    .addParams("stageClassId",stage_class_id+"")
                    .addParams("userId",userId+"")
                    .build().execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * parentId is fixed at "0", and gt_cid is sent in addition to userId and the token header.
     */
    public void get_allpointlist(int stage_class_id,Callback callback) {
        String client_Id = DeviceUtils.getUniqueId(application);
        String url = MyApplication.host_java_new + application.getString(R.string.get_allpointlist) +"?version=" +
                CommonUtils.getVersionName(MyApplication.applicationContext)+"&client_Id="+client_Id;
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(url)
                    .addParams("stageClassId",stage_class_id+"")
                    .addParams("parentId","0")
                    .addParams("userId",userId+"")
                    .addHeader(TOKEN,cookie)
                    .addParams("gt_cid",cid)
                    .build()
                    .execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * Paged point search: page and num are converted to text, and a null name is sent as the text
     * null.
     */
    public void get_pointlistbyname(String name,int page,int num,Callback callback) {
        String client_Id = DeviceUtils.getUniqueId(application);
        String url = MyApplication.host_java_new + application.getString(R.string.get_pointlistbyname) +"?version=" +
                CommonUtils.getVersionName(MyApplication.applicationContext)+"&client_Id="+client_Id;
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(url)
                    .addParams("name",name+"")
                    .addParams("page",page+"")
                    .addParams("num",num+"")
                    .addParams("userId",userId+"")
                    .addHeader(TOKEN,cookie)
                    .build()
                    .execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * The question fields are flattened into form text. fileList is serialized to a JSON string
     * with Gson, so a null list is sent as null and an empty list as [].
     */
    public void submit_recques(ExerciseDetailBean bean,Callback callback) {
        String client_Id = DeviceUtils.getUniqueId(application);
        String url = MyApplication.host_java_new + application.getString(R.string.submit_recques) +"?version=" +
                CommonUtils.getVersionName(MyApplication.applicationContext)+"&client_Id="+client_Id;
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(url)
                    .addParams("questionId",bean.questionId+"")
                    .addParams("quesTypeId",bean.quesTypeId+"")
                    .addParams("title",bean.title+"")
                    .addParams("files",new Gson().toJson(bean.fileList)+"")
                    .addParams("easyLevel",bean.easyLevel+"")
                    .addParams("pointId",bean.pointId+"")
                    .addParams("userId",userId+"")
                    .addHeader(TOKEN,cookie)
                    .build().execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * Fetches one uploaded question by questionId together with the cached userId.
     */
    public void get_uploadquesdetail(int questionId,Callback callback) {
        String client_Id = DeviceUtils.getUniqueId(application);
        String url = MyApplication.host_java_new + application.getString(R.string.get_uploadquesdetail) +"?version=" +
                CommonUtils.getVersionName(MyApplication.applicationContext)+"&client_Id="+client_Id;
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(url)
                    .addParams("questionId",questionId+"")
                    .addParams("userId",userId+"")
                    .addHeader(TOKEN,cookie)
                    .build()
                    .execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * Same fields as get_uploadquesdetail, sent to the del_recques resource.
     */
    public void del_recques(int questionId,Callback callback) {
        String client_Id = DeviceUtils.getUniqueId(application);
        String url = MyApplication.host_java_new + application.getString(R.string.del_recques) +"?version=" +
                CommonUtils.getVersionName(MyApplication.applicationContext)+"&client_Id="+client_Id;
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(url)
                    .addParams("questionId",questionId+"")
                    .addParams("userId",userId+"")
                    .addHeader(TOKEN,cookie)
                    .build()
                    .execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * From here on the host_java_new calls send the session value under the COOKIE header instead
     * of TOKEN, still with the cached userId as a field.
     */
    public void query_classlist(int id, int page, int num, int isRole, Callback callback) {
        if (NetUtils.isNetwork(application)) {
            String client_Id = DeviceUtils.getUniqueId(application);
            String url = MyApplication.host_java_new + application.getString(R.string.query_classlist) +"?version=" +
                    CommonUtils.getVersionName(MyApplication.applicationContext)+"&client_Id="+client_Id;
            OkHttpUtils.post().url(url)
                    .addParams("id",id+"")
                    .addParams("page",page+"")
                    .addParams("num",num+"")
                    .addParams("isRole",isRole+"")
                    .addParams("userId",userId+"")
                    .addHeader(COOKIE,cookie)
                    .build()
                    .execute(callback);
        }else {
            netErroTip();
        }
    }
    /**
     *晋级班级
     * @param classId
     */
    public void up_grade(int classId,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            String client_Id = DeviceUtils.getUniqueId(application);
            String url = MyApplication.host_java_new + application.getString(R.string.up_grade) +"?version=" +
                    CommonUtils.getVersionName(MyApplication.applicationContext)+"&client_Id="+client_Id;
            OkHttpUtils.post().url(url)
                    .addParams("classId",classId+"")
                    .addParams("userId",userId+"")
                    .addHeader(COOKIE,cookie)
                    .build()
                    .execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * Only userId and the cookie header are sent; the count comes back through callback.
     */
    public void get_classnewapplycount(Callback callback) {
        if (NetUtils.isNetwork(application)) {
            String client_Id = DeviceUtils.getUniqueId(application);
            String url = MyApplication.host_java_new + application.getString(R.string.get_classnewapplycount) +"?version=" +
                    CommonUtils.getVersionName(MyApplication.applicationContext)+"&client_Id="+client_Id;
            OkHttpUtils.post().url(url)
                    .addParams("userId",userId+"")
                    .addHeader(COOKIE,cookie)
                    .build()
                    .execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * Returns to the getUrl host and sends paper_images as a single form field.
     */
    public void upload_paper_result(String paper_images,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            OkHttpUtils.post().url(getUrl(R.string.upload_paper_result))
                    .addParams("paper_images",paper_images)
                    .addHeader(COOKIE,cookie)
                    .build()
                    .execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * 查询组织申请的数据
     */
    public void get_orgassociation(int pageNum, int pageSize, Callback callback) {
        if (NetUtils.isNetwork(application)) {
            String client_Id = DeviceUtils.getUniqueId(application);
            String url = MyApplication.host_java_new + application.getString(R.string.get_orgassociation) +"?version=" +
                    CommonUtils.getVersionName(MyApplication.applicationContext)+"&client_Id="+client_Id;
            OkHttpUtils.post().url(url)
                    .addParams("pageNum",pageNum+"")
                    .addParams("pageSize",pageSize+"")
                    .addParams("userId",userId+"")
                    .addHeader(COOKIE,cookie)
                    .build()
                    .execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * Same shape as get_classnewapplycount, targeting the org apply count resource.
     */
    public void get_orgnewapplycount(Callback callback) {
        if (NetUtils.isNetwork(application)) {
            String client_Id = DeviceUtils.getUniqueId(application);
            String url = MyApplication.host_java_new + application.getString(R.string.get_orgnewapplycount) +"?version=" +
                    CommonUtils.getVersionName(MyApplication.applicationContext)+"&client_Id="+client_Id;
            OkHttpUtils.post().url(url)
                    .addParams("userId",userId+"")
                    .addHeader(COOKIE,cookie)
                    .build()
                    .execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * Paged invite list filtered by the int type, all converted to text with the cached userId.
     */
    public void query_invitelist(int pageNum,int pageSize,int type,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            String client_Id = DeviceUtils.getUniqueId(application);
            String url = MyApplication.host_java_new + application.getString(R.string.query_invitelist) +"?version=" +
                    CommonUtils.getVersionName(MyApplication.applicationContext)+"&client_Id="+client_Id;
            OkHttpUtils.post().url(url)
                    .addParams("pageNum",pageNum+"")
                    .addParams("pageSize",pageSize+"")
                    .addParams("type",type+"")
                    .addParams("userId",userId+"")
                    .addHeader(COOKIE,cookie)
                    .build()
                    .execute(callback);
        }else {
            netErroTip();
        }
    }
    /**
     * id and isDelete are sent as text and the cached userId is appended.
     */
    public void delete_invite(int id,int isDelete,Callback callback) {
      if (NetUtils.isNetwork(application)) {
           String client_Id = DeviceUtils.getUniqueId(application);
           String url = MyApplication.host_java_new + application.getString(R.string.delete_invite) +"?version=" +
                   CommonUtils.getVersionName(MyApplication.applicationContext)+"&client_Id="+client_Id;
           OkHttpUtils.post().url(url)
                   .addParams("id",id+"")
                   .addParams("isDelete",isDelete+"")
                   .addParams("userId",userId+"")
                   .addHeader(COOKIE,cookie)
                   .build()
                   .execute(callback);
      }else {
           netErroTip();
      }
    }

    /**
     * isAgree and type are passed through as text; what their values mean is decided only by the
     * server.
     */
    public void agree_invite(int id,int isAgree,int type, Callback callback) {
        if (NetUtils.isNetwork(application)) {
            String client_Id = DeviceUtils.getUniqueId(application);
            String url = MyApplication.host_java_new + application.getString(R.string.agree_invite) +"?version=" +
                    CommonUtils.getVersionName(MyApplication.applicationContext)+"&client_Id="+client_Id;
            OkHttpUtils.post().url(url)
                    .addParams("id",id+"")
                    .addParams("isAgree",isAgree+"")
                    .addParams("type",type+"")
                    .addParams("userId",userId+"")
                    .addHeader(COOKIE,cookie)
                    .build()
                    .execute(callback);
        }else {
            netErroTip();
        }
    }

    /**
     * Sends id and status as text with the cached userId and cookie header to cancel_teacher.
     */
    public void cancel_teacher(int id,int status,Callback callback) {
        if (NetUtils.isNetwork(application)) {
            String client_Id = DeviceUtils.getUniqueId(application);
            String url = MyApplication.host_java_new + application.getString(R.string.cancel_teacher) +"?version=" +
                    CommonUtils.getVersionName(MyApplication.applicationContext)+"&client_Id="+client_Id;
            OkHttpUtils.post().url(url)
                    .addParams("id",id+"")
                    .addParams("status",status+"")
                    .addParams("userId",userId+"")
                    .addHeader(COOKIE,cookie)
                    .build()
                    .execute(callback);
        }else {
            netErroTip();
        }
    }

}
