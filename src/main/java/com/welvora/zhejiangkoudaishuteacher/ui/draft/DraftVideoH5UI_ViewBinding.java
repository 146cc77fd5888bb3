/*
 * Connects the activity's four annotated view fields to views found by id, and clears them again
 * on unbind. Each lookup must find a view of the given type, with the field name as its message.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.draft;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.tbs.utils.X5WebView;

public class DraftVideoH5UI_ViewBinding implements Unbinder {
    private DraftVideoH5UI target;

    @UiThread
    public DraftVideoH5UI_ViewBinding(DraftVideoH5UI target) {
        // Without an explicit root, views are looked up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DraftVideoH5UI_ViewBinding(DraftVideoH5UI target, View source) {
        this.target = target;

        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", X5WebView.class);
        target.mAliyunVodPlayerView = Utils.findRequiredViewAsType(source, R.id.video, "field 'mAliyunVodPlayerView'", AliyunVodPlayerView.class);
        target.tv_screen = Utils.findRequiredViewAsType(source, R.id.tv_screen, "field 'tv_screen'", TextView.class);
        target.tv_upload = Utils.findRequiredViewAsType(source, R.id.tv_upload, "field 'tv_upload'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        DraftVideoH5UI target = this.target;
        // A second unbind throws, since target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webview = null;
        target.mAliyunVodPlayerView= null;
        target.tv_screen = null;
        target.tv_upload = null;
    }
}
