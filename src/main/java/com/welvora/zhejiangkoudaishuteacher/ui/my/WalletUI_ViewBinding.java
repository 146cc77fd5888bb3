/*
 * Binds WalletUI's two row fields to views found by id and clears them on unbind. Lookups are
 * required, so a missing or wrongly typed view fails binding immediately.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;

public class WalletUI_ViewBinding implements Unbinder {
    private WalletUI target;

    @UiThread
    public WalletUI_ViewBinding(WalletUI target) {
        // Searches the activity's decor view, so WalletUI's layout must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WalletUI_ViewBinding(WalletUI target, View source) {
        this.target = target;

        // Each lookup casts to RelativeLayout and names the field in the error if the id is
        // absent.
        target.devoteRl = Utils.findRequiredViewAsType(source, R.id.devote_rl, "field 'devoteRl'", RelativeLayout.class);
        target.shubiRl = Utils.findRequiredViewAsType(source, R.id.shubi_rl, "field 'shubiRl'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WalletUI target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.devoteRl = null;
        target.shubiRl = null;
    }
}
