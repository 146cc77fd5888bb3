/*
 * Static helpers that read and write the signed-in user, the search history and a cached exam
 * question as fastjson strings through ShareUtils, query the package manager for version data, and
 * handle a few view and time tasks. getSharedUserBean is the hub: getUserId, checkTeacherSubject,
 * checkIsTeacher and checkIsAuth all parse the stored user on each call, so they see whatever
 * setUserBean last wrote. setUser converts the other login bean shape into the one that is stored.
 */
package com.welvora.zhejiangkoudaishuteacher.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.bean.SearchBean;
import com.welvora.zhejiangkoudaishuteacher.bean.SelectExamQuestion;
import com.welvora.zhejiangkoudaishuteacher.bean.login.LoginBean;
import com.welvora.zhejiangkoudaishuteacher.bean.login.LoginBean1;

import java.util.List;

public class CommonUtils {

    /**
     * False for both a null list and an empty one, so callers need only this single test.
     */
    public static boolean checkList(List list) {
        return (list != null && list.size() > 0);
    }

    /**
     * 获取版本号
     *
     * @return
     */
    public static int getVersionCode() {
        // Any lookup failure is swallowed and 0 is returned, so 0 means either no data or a real
        // version code of 0.
        int versionCode = 0;
        try {
            versionCode = MyApplication.getInstance().getPackageManager().getPackageInfo(MyApplication.getInstance().getPackageName(),
                    0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    /**
     * 获取版本号
     *
     * @param packageName 包名
     * @return
     */
    public static int getVersionCode(String packageName) {
        // Same as the no-argument form but for any installed package; a package that is not
        // installed gives 0.
        int versionCode = 0;
        try {
            versionCode = MyApplication.getInstance().getPackageManager().getPackageInfo(packageName,
                    0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    /**
     * 获取版本号名字
     *
     * @return
     */
    public static String getVersionName() {
        // Returns an empty string when the lookup fails, not null.
        String name = "";
        try {
            name = MyApplication.getInstance().getPackageManager().getPackageInfo(MyApplication.getInstance().getPackageName(),
                    0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return name;
    }

    /**
     * 获取版本号名字
     *
     * @param mContext 上下文
     * @return
     */
    public static String getVersionName(Context mContext) {
        // Uses the given context's own package instead of the application singleton, with the same
        // empty-string fallback.
        String name = "";
        try {
            name = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(),
                    0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return name;
    }

    public static boolean checkTeacherSubject(Activity context) {
        // True only when a user is stored, that user has a teacher object and the teacher's
        // subject list is non-empty.
        LoginBean.DataBean.UserBean bean = getSharedUserBean();
        return bean != null && bean.teacher != null && CommonUtils.checkList(bean.teacher.subject);
    }

    /**
     * 返回用户基本信息
     *
     * @return
     */
    public static LoginBean.DataBean.UserBean getSharedUserBean() {
        // Returns null for a missing or empty entry and also for JSON that fastjson cannot parse,
        // so a corrupt entry reads the same as no signed-in user.
        String s = ShareUtils.getString(Constant.USER);
        if (!TextUtils.isEmpty(s)) {
            try {
                return JSON.parseObject(s, LoginBean.DataBean.UserBean.class);
            } catch (Exception ignored) {

            }
        }
        return null;
    }

    /**
     * 返回用户id
     *
     * @return
     */
    public static int getUserId() {
        // Falls back to 0 when no user can be read; ExerciseDBUtils uses this value to scope its
        // queries.
        int userId = 0;
        LoginBean.DataBean.UserBean UserBean = getSharedUserBean();
        if (UserBean != null) {
            userId = UserBean.getId();
        }
        return userId;
    }

    /**
     * 设置用户基本信息
     *
     * @param bean
     */
    public static void setUserBean(LoginBean.DataBean.UserBean bean) {
        // Overwrites the whole stored user; later calls to getSharedUserBean and getUserId return
        // this bean.
        ShareUtils.put(Constant.USER, JSONObject.toJSONString(bean));
    }

    public static int checkIsTeacher(Activity context) {
        // Returns the stored is_auth value, or 0 when no user is stored.
        LoginBean.DataBean.UserBean bean = getSharedUserBean();
        return bean != null ? bean.is_auth : 0;
    }


    /**
     * 是否个人认证
     *
     * @param context
     * @return
     */

    public static String checkIsAuth(Activity context) {
        LoginBean.DataBean.UserBean bean = getSharedUserBean();
        // Returns the stored is_teacher string, or "0" when no user is stored.
        return bean != null ? bean.is_teacher : "0";
    }

    /**
     * 获取搜索历史
     *
     * @return
     */
    public static List<SearchBean> getSharedSearchBean() {
        // Returns null, not an empty list, when the history is missing, empty or unparseable.
        String s = ShareUtils.getString("search_history");
        if (!TextUtils.isEmpty(s)) {
            try {
                return JSON.parseArray(s, SearchBean.class);
            } catch (Exception ignored) {

            }
        }
        return null;
    }

    /**
     * 保存搜索历史
     *
     * @param bean
     */
    public static void setSearchBean(List<SearchBean> bean) {
        // Replaces the whole stored history with the given list.
        ShareUtils.put("search_history", JSONArray.toJSONString(bean));
    }

    /**
     * 切换用户
     *
     * @return
     */
    public static LoginBean.DataBean.UserBean setUser(LoginBean1.DataBean.UserBean bean1) {
        // A null argument gives a blank bean whose teacher field stays null.
        LoginBean.DataBean.UserBean bean = new LoginBean.DataBean.UserBean();
        if (bean1 != null) {
            bean.id = bean1.id;
            bean.wx_openid = bean1.wx_openid;
            bean.classX = bean1.classX;
            bean.kdx_id = bean1.kdx_id;
            bean.nickname = bean1.nickname;
            bean.password = bean1.password;
            bean.province = bean1.province;
            bean.city = bean1.city;
            bean.country = bean1.country;
            bean.gender = bean1.gender;
            bean.birthday = bean1.birthday;
            bean.autograph = bean1.autograph;
            bean.telephone = bean1.telephone;
            bean.amount_coin = bean1.amount_coin;
            bean.invitation_code = bean1.invitation_code;
            bean.status = bean1.status;
            bean.registered_from = bean1.registered_from;
            bean.is_delete = bean1.is_delete;
            bean.update_time = bean1.update_time;
            bean.create_time = bean1.create_time;
            bean.teacher_org_id = bean1.teacher_org_id;
            bean.teacher_org_status = bean1.teacher_org_status;
            bean.use_video = bean1.use_video;
            bean.use_paper = bean1.use_paper;
            bean.use_group = bean1.use_group;
            bean.is_auth = bean1.is_auth;
            bean.is_teacher = bean1.is_teacher;
            bean.name = bean1.name;
            bean.province_name = bean1.province_name;
            bean.city_name = bean1.city_name;
            bean.country_name = bean1.country_name;
            bean.des = bean1.des;
            bean.put = bean1.put;
            bean.check_desc = bean1.check_desc;
            bean.check_teacher_certified_image = bean1.check_teacher_certified_image;
            bean.check_teacher_certified_image_url = bean1.check_teacher_certified_image_url;
            // For any non-null argument the result always has a teacher object, left empty when
            // the source has none.
            bean.teacher = new LoginBean.DataBean.UserBean.TeacherBean();
            if (bean1.teacher != null) {
                bean.teacher.id = bean1.teacher.id;
                bean.teacher.user_id = bean1.teacher.user_id;
                bean.teacher.is_checked = bean1.teacher.is_checked;
                bean.teacher.name = bean1.teacher.name;
                bean.teacher.image = bean1.teacher.image;
                bean.teacher.invitation_code = bean1.teacher.invitation_code;
                bean.teacher.surname = bean1.teacher.surname;
                bean.teacher.desc = bean1.teacher.desc;
                // Plain assignment, so both beans refer to the same subject list object.
                bean.teacher.subject = bean1.teacher.subject;
                bean.teacher.teacher_certified_image = bean1.teacher.teacher_certified_image;
                bean.teacher.teacher_certified_image_url = bean1.teacher.teacher_certified_image_url;
                bean.teacher.teacher_check_status = bean1.teacher.teacher_check_status;
            }
        }

        return bean;
    }

    /**
     * 返回选择题的题目
     *
     * @return
     */
    public static SelectExamQuestion getSelectExamQuestion() {
        // Null when nothing is stored under this key or the stored text does not parse.
        String test = ShareUtils.getString("SelectExamQuestion");
        if (!TextUtils.isEmpty(test)) {
            try {
                return JSON.parseObject(test, SelectExamQuestion.class);
            } catch (Exception ignored) {

            }
        }
        return null;
    }

    public static String computeTime(int videoLength) {
        // Splits a count of seconds into hours, minutes and seconds; for example 3725 gives hour
        // 1, minute 2, second 5 and the result "01:02:05".
        int hour = (videoLength / 3600);
        int minute = (videoLength - hour * 3600) / 60;
        int second = (videoLength - hour * 3600 - minute * 60);
        String hourResult;
        String minuteResult;
        String sencondResult;
        String timeResult;
        // Each part is padded to two digits only when below 10; hours of 100 or more print in
        // full, so 360000 gives "100:00:00".
        if (hour < 10) {
            hourResult = "0" + hour;
        } else {
            hourResult = hour + "";
        }
        if (minute < 10) {
            minuteResult = "0" + minute;
        } else minuteResult = minute + "";
        if (second < 10) {
            sencondResult = "0" + second;
        } else {
            sencondResult = second + "";
        }
        timeResult = hourResult + ":" + minuteResult + ":" + sencondResult;
        return timeResult;
    }

    //检查服务是否在运行
    public static boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;
        // At most 100 running services are examined; on newer Android versions this platform call
        // reports only the app's own services.
        ActivityManager activityManager = (ActivityManager)
                mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList
                = activityManager.getRunningServices(100);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            // Needs the exact, fully qualified class name; the first match stops the loop.
            if (serviceList.get(i).service.getClassName().equals(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * 选过地区
     *
     * @return
     */
    public static boolean checkArea(LoginBean.DataBean.UserBean bean) {
        // A user counts as having chosen an area only when province_name is non-empty; a null bean
        // gives false.
        boolean flag = false;
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getProvince_name())) {
                flag = true;
            }
        }
        return flag;
    }

    public static void measureWidthAndHeight(View view) {
        // UNSPECIFIED specs place no limit, so the view measures to its own desired size, which
        // getMeasuredWidth and getMeasuredHeight report afterwards.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasureSpec, heightMeasureSpec);
    }


}
