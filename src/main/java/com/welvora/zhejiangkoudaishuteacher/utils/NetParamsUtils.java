/*
 * Turns profile, teacher-certification and identity beans into string maps of request parameters.
 * getUpDataParams4, getTeacherAuthParams and getIdentity add a key only when its value is
 * non-empty, so blank fields are left out of the request. authParams instead sends every key and
 * turns a blank value into "". Numeric fields become text through concatenation with "".
 */
package com.welvora.zhejiangkoudaishuteacher.utils;

import android.text.TextUtils;

import com.welvora.zhejiangkoudaishuteacher.bean.login.LoginBean;
import com.welvora.zhejiangkoudaishuteacher.bean.my.IdentityBean;
import com.welvora.zhejiangkoudaishuteacher.bean.my.TeacherAuthParams;
import com.welvora.zhejiangkoudaishuteacher.bean.my.TeacherAuthResultBean;

import java.util.HashMap;
import java.util.Map;

public class NetParamsUtils {
    public static Map<String, String> getUpDataParams4(LoginBean.DataBean.UserBean value) {
        Map<String, String> params = new HashMap<>();
        // Teacher fields are read only when a teacher object exists, and image is skipped when
        // getPut() equals 1.
        if (value.teacher != null) {
            if (value.getPut() != 1) {
                if (!TextUtils.isEmpty(value.teacher.image))
                    params.put("image", value.teacher.image);
            }
            if (!TextUtils.isEmpty(value.teacher.teacher_certified_image)) {
                params.put("teacher_certified_image", value.teacher.teacher_certified_image);
            }
        }


        if (!TextUtils.isEmpty(value.getNickname())) {
            params.put("nickname", value.getNickname());
        }
        // The real name is sent only when the "real" flag stored in ShareUtils is true.
        if (ShareUtils.getBoolean("real", false)) {
            if (!TextUtils.isEmpty(value.getName())) {
                params.put("name", value.getName());
            }
        }
        // gender and id are always sent, turned into text by concatenation; an int gender of 1
        // becomes "1".
        params.put("gender", value.getGender() + "");
        if (!TextUtils.isEmpty(value.getBirthday())) {
            params.put("birthday", value.getBirthday());
        }
        params.put("id", value.getId() + "");
        if (value.teacher != null) {
            if (!TextUtils.isEmpty(value.teacher.desc)) {
                params.put("teacher_desc", value.teacher.desc);
            }
        }
        // subjectId is sent under the key "subject".
        if (!TextUtils.isEmpty(value.subjectId)) {
            params.put("subject", value.subjectId);
        }
        if (!TextUtils.isEmpty(value.province)) {
            params.put("province", value.province);
        }
        if (!TextUtils.isEmpty(value.city)) {
            params.put("city", value.city);
        }
        if (!TextUtils.isEmpty(value.country)) {
            params.put("country", value.country);
        }
        return params;
    }

    /**
     * Sends each of nine certification fields only when it is non-empty, under a key equal to its
     * field name.
     */
    public static Map<String, String> getTeacherAuthParams(TeacherAuthParams value) {
        Map<String, String> params = new HashMap<>();


        if (!TextUtils.isEmpty(value.graduate_school)) {
            params.put("graduate_school", value.graduate_school);
        }
        if (!TextUtils.isEmpty(value.education)) {
            params.put("education", value.education);
        }
        if (!TextUtils.isEmpty(value.major)) {
            params.put("major", value.major);
        }
        if (!TextUtils.isEmpty(value.start_date)) {
            params.put("start_date", value.start_date);
        }
        if (!TextUtils.isEmpty(value.end_date)) {
            params.put("end_date", value.end_date);
        }
        if (!TextUtils.isEmpty(value.company_name)) {
            params.put("company_name", value.company_name);
        }
        if (!TextUtils.isEmpty(value.job_desc)) {
            params.put("job_desc", value.job_desc);
        }
        if (!TextUtils.isEmpty(value.teacher_certified_image)) {
            params.put("teacher_certified_image", value.teacher_certified_image);
        }
        if (!TextUtils.isEmpty(value.credentials_image)) {
            params.put("credentials_image", value.credentials_image);
        }
        return params;
    }

    public static Map<String, String> authParams(TeacherAuthResultBean.DataBean bean) {
        Map<String, String> authResultParams = new HashMap<>();
        // surname, name and cardId go in as they are and are not rechecked below, so they can map
        // to null.
        authResultParams.put("surname", bean.surname);
        authResultParams.put("name", bean.name);
        authResultParams.put("cardId", bean.cardId);
        authResultParams.put("certified_image", bean.certified_image);
        authResultParams.put("certified_image_back", bean.certified_image_back);
        authResultParams.put("hand_certified_image", bean.hand_certified_image);
        authResultParams.put("credentials_image", bean.credentials_image);
        authResultParams.put("graduate_school", bean.graduate_school);
        authResultParams.put("education", bean.education);
        authResultParams.put("major", bean.major);
        authResultParams.put("start_date", bean.start_date);
        authResultParams.put("end_date", bean.end_date);
        authResultParams.put("company_name", bean.company_name);
        authResultParams.put("job_desc", bean.job_desc);
        // The checks below overwrite each blank value (null or "") with "", so these eleven keys
        // never map to null; a null education, for example, is sent as "".
        if (TextUtils.isEmpty(bean.certified_image)) authResultParams.put("certified_image", "");
        if (TextUtils.isEmpty(bean.certified_image_back))
            authResultParams.put("certified_image_back", "");
        if (TextUtils.isEmpty(bean.hand_certified_image))
            authResultParams.put("hand_certified_image", "");
        if (TextUtils.isEmpty(bean.credentials_image))
            authResultParams.put("credentials_image", "");
        if (TextUtils.isEmpty(bean.graduate_school))
            authResultParams.put("graduate_school", "");
        if (TextUtils.isEmpty(bean.education))
            authResultParams.put("education", "");
        if (TextUtils.isEmpty(bean.major))
            authResultParams.put("major", "");
        if (TextUtils.isEmpty(bean.start_date))
            authResultParams.put("start_date", "");
        if (TextUtils.isEmpty(bean.end_date))
            authResultParams.put("end_date", "");
        if (TextUtils.isEmpty(bean.company_name))
            authResultParams.put("company_name", "");
        if (TextUtils.isEmpty(bean.job_desc))
            authResultParams.put("job_desc", "");

        return authResultParams;
    }

    /**
     * 身份认证的参数,键名与 authParams 相同;只放入非空的字段
     */
    public static Map<String, String> getIdentity(IdentityBean value) {
        Map<String, String> params = new HashMap<>();
        // Keys differ from the field names: surName becomes surname, realname becomes name,
        // telphone becomes telephone, and smscode becomes sms_code.
        if (!TextUtils.isEmpty(value.surName)) {
            params.put("surname", value.surName);
        }
        if (!TextUtils.isEmpty(value.realname)) {
            params.put("name", value.realname);
        }
        if (!TextUtils.isEmpty(value.cardId)) {
            params.put("cardId", value.cardId);
        }
        if (!TextUtils.isEmpty(value.telphone)) {
            params.put("telephone", value.telphone);
        }
        if (!TextUtils.isEmpty(value.smscode)) {
            params.put("sms_code", value.smscode);
        }
        if (!TextUtils.isEmpty(value.province)) {
            params.put("province", value.province);
        }
        if (!TextUtils.isEmpty(value.city)) {
            params.put("city", value.city);
        }
        if (!TextUtils.isEmpty(value.country)) {
            params.put("country", value.country);
        }
        if (!TextUtils.isEmpty(value.handImg)) {
            // The image fields map to the same keys that authParams uses: handImg to
            // hand_certified_image, cerImg to certified_image and backImg to certified_image_back.
            params.put("hand_certified_image", value.handImg);
        }
        if (!TextUtils.isEmpty(value.cerImg)) {
            params.put("certified_image", value.cerImg);
        }
        if (!TextUtils.isEmpty(value.backImg)) {
            params.put("certified_image_back", value.backImg);
        }
        return params;
    }
}
