/*
 * Assigns ForgetMMUI's five bound views from its layout by id, and releases them again on unbind.
 * The one-argument constructor searches the activity's decor view. unbind throws if called a
 * second time.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;

public class ForgetMMUI_ViewBinding implements Unbinder {
    private ForgetMMUI target;

    @UiThread
    public ForgetMMUI_ViewBinding(ForgetMMUI target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgetMMUI_ViewBinding(ForgetMMUI target, View source) {
        this.target = target;

        target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", TextView.class);
        target.oldTel = Utils.findRequiredViewAsType(source, R.id.old_tel, "field 'oldTel'", EditText.class);
        // The get_code_rl layout is bound to getCode, the field that setSmsSuccess disables and
        // the countdown's onFinish re-enables.
        target.getCode = Utils.findRequiredViewAsType(source, R.id.get_code_rl, "field 'getCode'", RelativeLayout.class);
        target.codeTv = Utils.findRequiredViewAsType(source, R.id.code_tv, "field 'codeTv'", TextView.class);
        target.yzm = Utils.findRequiredViewAsType(source, R.id.yzm_code, "field 'yzm'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgetMMUI target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so any later unbind call fails rather than nulling the fields
        // again.
        this.target = null;

        target.next = null;
        target.oldTel = null;
        target.getCode = null;
        target.codeTv = null;
        target.yzm = null;
    }
}
