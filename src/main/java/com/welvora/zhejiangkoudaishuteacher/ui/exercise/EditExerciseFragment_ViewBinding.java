/*
 * Connects EditExerciseFragment to the views of its layout. The constructor finds every required
 * view under source by id and writes it into the fragment's field of the same role, and unbind
 * undoes this by nulling all nineteen fields. A missing id or a view of another type makes
 * Utils.findRequiredViewAsType throw with the field's name in the message, so the layout has to
 * supply every id listed. Between construction and unbind the binding keeps a reference to the
 * fragment; unbind may be called only once.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.exercise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aliyun.vodplayerview.widget.AliyunVodNoAutoOrientalPlayerView;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class EditExerciseFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; the null check in unbind depends on it.
     */
    private EditExerciseFragment target;

    @UiThread
    public EditExerciseFragment_ViewBinding(EditExerciseFragment target, View source) {
        this.target = target;

        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", RelativeLayout.class);
        target.tfl_ques_type = Utils.findRequiredViewAsType(source, R.id.tfl_ques_type, "field 'tfl_ques_type'", TagFlowLayout.class);
        target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
        target.rv_pic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rv_pic'", RecyclerView.class);
        target.tv_simple = Utils.findRequiredViewAsType(source, R.id.tv_simple, "field 'tv_simple'", TextView.class);
        target.tv_middle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tv_middle'", TextView.class);
        target.tv_diffcult = Utils.findRequiredViewAsType(source, R.id.tv_diffcult, "field 'tv_diffcult'", TextView.class);
        target.tfl_point = Utils.findRequiredViewAsType(source, R.id.tfl_point, "field 'tfl_point'", TagFlowLayout.class);
        target.iv_record = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'iv_record'", ImageView.class);
        target.btn_send = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btn_send'", Button.class);
        target.rl_video_container = Utils.findRequiredViewAsType(source, R.id.rl_video_container, "field 'rl_video_container'", RelativeLayout.class);
        // The field mAliyunVodPlayerView is filled from R.id.video; the quoted text is used only
        // to describe the field if the lookup fails.
        target.mAliyunVodPlayerView = Utils.findRequiredViewAsType(source, R.id.video, "field 'mAliyunVodPlayerView'", AliyunVodNoAutoOrientalPlayerView.class);
        target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
        target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
        target.fl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", RelativeLayout.class);
        target.iv_del = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'iv_del'", ImageView.class);
        target.tv_record_title = Utils.findRequiredViewAsType(source, R.id.tv_record_title, "field 'tv_record_title'", TextView.class);
        target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
        target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        EditExerciseFragment target = this.target;
        // Calling unbind twice throws here, so the fragment must release its binding exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // With target cleared before the fields, a repeated call is caught by the check above.
        this.target = null;

        // Every bound field is reset, so the fragment no longer refers to views of a destroyed
        // layout and later reads of them return null.
        target.back = null;
        target.tfl_ques_type = null;
        target.et_title = null;
        target.rv_pic = null;
        target.tv_simple = null;
        target.tv_middle = null;
        target.tv_diffcult = null;
        target.tfl_point = null;
        target.iv_record = null;
        target.btn_send = null;
        target.rl_video_container = null;
        target.mAliyunVodPlayerView = null;
        target.iv_play = null;
        target.iv_cover = null;
        target.fl_container = null;
        target.iv_del = null;
        target.tv_record_title = null;
        target.tv_right = null;
        target.btn_save = null;
    }
}
