/*
 * Connects SettingUI's annotated fields to views found by id under a source view, and clears them
 * again on unbind. The one-argument constructor searches the activity's decor view. Each lookup is
 * required, so a view that is missing or of the wrong type fails binding at once rather than
 * leaving a null field.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;

public class SettingUI_ViewBinding implements Unbinder {
    private SettingUI target;

    @UiThread
    public SettingUI_ViewBinding(SettingUI target) {
        // Uses the window's decor view as the search root, so the content layout must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingUI_ViewBinding(SettingUI target, View source) {
        this.target = target;

        // Each call looks up the id, casts to the given class, and uses the quoted field name in
        // its error message if the view is absent.
        target.modify = Utils.findRequiredViewAsType(source, R.id.modify_rl, "field 'modify'", RelativeLayout.class);
        target.notice = Utils.findRequiredViewAsType(source, R.id.notice_rl, "field 'notice'", RelativeLayout.class);
        target.wifi = Utils.findRequiredViewAsType(source, R.id.wifi_rl, "field 'wifi'", RelativeLayout.class);
        target.clear = Utils.findRequiredViewAsType(source, R.id.clear_rl, "field 'clear'", RelativeLayout.class);
        target.about = Utils.findRequiredViewAsType(source, R.id.about_rl, "field 'about'", RelativeLayout.class);
        target.logoff = Utils.findRequiredViewAsType(source, R.id.logoff, "field 'logoff'", RelativeLayout.class);
        target.cacheTv = Utils.findRequiredViewAsType(source, R.id.cache_tv, "field 'cacheTv'", TextView.class);
        target.modifyTel = Utils.findRequiredViewAsType(source, R.id.modify_tel, "field 'modifyTel'", RelativeLayout.class);
        target.agree = Utils.findRequiredViewAsType(source, R.id.agreement_rl, "field 'agree'", RelativeLayout.class);
        target.check = Utils.findRequiredViewAsType(source, R.id.check_rl, "field 'check'", RelativeLayout.class);
        target.lastTv = Utils.findRequiredViewAsType(source, R.id.last_tv, "field 'lastTv'", TextView.class);
        target.checkIv = Utils.findRequiredViewAsType(source, R.id.check_iv, "field 'checkIv'", ImageView.class);
        target.rl_feedback = Utils.findRequiredViewAsType(source, R.id.rl_feedback, "field 'rl_feedback'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingUI target = this.target;
        // A second unbind throws instead of silently clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind hit the exception above.
        this.target = null;

        target.modify = null;
        target.notice = null;
        target.wifi = null;
        target.clear = null;
        target.about = null;
        target.logoff = null;
        target.cacheTv = null;
        target.modifyTel = null;
        target.agree = null;
        target.check = null;
        target.lastTv = null;
        target.checkIv = null;
        target.rl_feedback = null;
    }
}
