/*
 * Sets DraftUI's two view fields from their ids, and clears them again on unbind. Lookup throws if
 * a view is missing or has another type. Unbind may run only once per binding.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.draft;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayout;

public class DraftUI_ViewBinding implements Unbinder {
    private DraftUI target;

    @UiThread
    public DraftUI_ViewBinding(DraftUI target) {
        // An activity binds against its window's decor view, which holds the whole content
        // hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DraftUI_ViewBinding(DraftUI target, View source) {
        this.target = target;

        target.rv_container = Utils.findRequiredViewAsType(source, R.id.rv_container, "field 'rv_container'", RecyclerView.class);
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", MyRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DraftUI target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before the fields, so a second unbind hits the check above instead
        // of clearing again.
        this.target = null;

        target.rv_container = null;
        target.refresh_layout = null;
    }
}
