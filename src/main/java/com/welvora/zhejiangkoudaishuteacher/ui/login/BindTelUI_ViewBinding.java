/*
 * Connects BindTelUI's annotated fields to views in its layout, and clears them again later. The
 * constructor finds each field's view by id and assigns it into the activity. unbind sets every
 * field to null and may run only once per binding.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;

public class BindTelUI_ViewBinding implements Unbinder {
    private BindTelUI target;

    @UiThread
    public BindTelUI_ViewBinding(BindTelUI target) {
        // Searches from the window's decor view, so every view in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindTelUI_ViewBinding(BindTelUI target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent or the view has another type. The
        // quoted field name goes into that error message.
        target.newTel = Utils.findRequiredViewAsType(source, R.id.msg_tel, "field 'newTel'", EditText.class);
        target.numCode = Utils.findRequiredViewAsType(source, R.id.sms_num, "field 'numCode'", EditText.class);
        target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", Button.class);
        target.getCode = Utils.findRequiredViewAsType(source, R.id.get_code, "field 'getCode'", RelativeLayout.class);
        target.codeTv = Utils.findRequiredViewAsType(source, R.id.code_tv, "field 'codeTv'", TextView.class);
        target.et_invite = Utils.findRequiredViewAsType(source, R.id.invite, "field 'et_invite'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindTelUI target = this.target;
        // A second unbind throws, because target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.newTel = null;
        target.numCode = null;
        target.next = null;
        target.getCode = null;
        target.codeTv = null;
        target.et_invite = null;
    }
}
