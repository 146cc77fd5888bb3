/*
 * Stores and looks up ExerciseDetailBean rows in the LitePal database through a single shared
 * instance. Every query adds the current user_id from CommonUtils.getUserId, so each signed-in
 * user sees only their own rows. With no user stored that ID is 0, and all such rows share it. The
 * two save methods work as upserts: one keyed on client_id, the other on questionId.
 */
package com.welvora.zhejiangkoudaishuteacher.utils;

import android.text.TextUtils;
import android.util.Log;

import com.welvora.zhejiangkoudaishuteacher.bean.exercise.ExerciseDetailBean;

import java.util.List;

import org.litepal.LitePal;

public class ExerciseDBUtils {
    private static ExerciseDBUtils instance;

    /**
     * Double-checked lazy creation, so at most one instance is built even when threads race on the
     * first call.
     */
    public static ExerciseDBUtils init() {
        if (instance == null) {
            synchronized (ExerciseDBUtils.class) {
                if (instance == null) {
                    instance = new ExerciseDBUtils();
                }
            }
        }
        return instance;
    }

    public boolean saveByClientId(ExerciseDetailBean detailBean) {
        boolean flag = false;
        if (detailBean != null) {
            // Read on each call, so rows follow whichever user is stored at save time.
            int user_id = CommonUtils.getUserId();
            // The lookup is scoped to the user, so one client_id can exist once per user.
            ExerciseDetailBean db = LitePal.where("client_id = ? and user_id =? ", detailBean.client_id + "", user_id + "").findFirst(ExerciseDetailBean.class);
            boolean update = true;
            if (db == null) {
                db = new ExerciseDetailBean();
                update = false;
            }
            db.quesTypeId = detailBean.quesTypeId;
            db.title = detailBean.title;
            db.easyLevel = detailBean.easyLevel;
            db.pointId = detailBean.pointId;
            db.client_id = detailBean.client_id;
            db.questionId = detailBean.questionId;
            db.type = detailBean.type;
            db.user_id = user_id;
            db.fileListJson = detailBean.fileListJson;
            db.pointListJson = detailBean.pointListJson;
            // On update the stored row's id is reused and a positive affected-row count counts as
            // success; on insert, save() reports the result.
            if (update) {
                if (db.update(db.id) > 0)
                    flag = true;
            } else {
                flag = db.save();
            }
        }
        return flag;
    }

    public boolean saveVideoByQuestionId(ExerciseDetailBean data) {
        boolean flag = false;
        if (!TextUtils.isEmpty(data.questionId + "")) {
            int user_id = CommonUtils.getUserId();
            ExerciseDetailBean db = LitePal.where("questionId = ? and user_id =? ", data.questionId + "", user_id + "").findFirst(ExerciseDetailBean.class);
            boolean update = true;
            if (db == null) {
                db = new ExerciseDetailBean();
                update = false;
            }
            // Only the question and video fields are copied, so an existing row keeps its other
            // columns, such as quesTypeId and pointId, and a new row leaves them at their
            // defaults.
            db.questionId = data.questionId;
            db.explain_url = data.explain_url;
            db.client_id = data.client_id;
            db.title = data.title;
            db.user_id = user_id;


            db.explain_video_url = data.explain_video_url;
            Log.e("db  save:", db.toString());
            if (update) {
                if (db.update(db.id) > 0)
                    flag = true;
            } else {
                flag = db.save();
            }
        }
        return flag;
    }

    public ExerciseDetailBean getByClientId(String client_id) {
        int user_id = CommonUtils.getUserId();
        // Returns null when the current user has no row with this client_id.
        return LitePal.where("client_id = ? and user_id =? ", client_id, user_id + "").findFirst(ExerciseDetailBean.class);

    }

    public ExerciseDetailBean getByQuestionId(String questionId) {
        int user_id = CommonUtils.getUserId();
        return LitePal.where("questionId = ? and user_id =? ", questionId, user_id + "").findFirst(ExerciseDetailBean.class);

    }

    public List<ExerciseDetailBean> getList() {
        int user_id = CommonUtils.getUserId();
        // May be empty when the current user has no saved exercises.
        return LitePal.where("user_id = ? ", user_id + "").find(ExerciseDetailBean.class);
    }

    public void deleteByClientId(String client_id) {
        int user_id = CommonUtils.getUserId();
        // Removes rows of the current user only; the same client_id under other users is left in
        // place.
        LitePal.deleteAll(ExerciseDetailBean.class, "client_id = ? and user_id =?", client_id, user_id + "");
    }

    public void deleteByQuestionId(String questionId) {
        int user_id = CommonUtils.getUserId();
        LitePal.deleteAll(ExerciseDetailBean.class, "questionId = ? and user_id =?", questionId, user_id + "");
    }
}
