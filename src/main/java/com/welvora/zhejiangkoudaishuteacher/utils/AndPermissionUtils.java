/*
 * Runs one runtime permission request through AndPermission and forwards each outcome to a
 * caller-supplied PermissionRequest. The rationale step is handed to the caller together with the
 * executor, and the granted and denied lists are passed through. After a denial, onSetting follows
 * in the same callback when the library reports a permanent refusal among the denied permissions.
 */
package com.welvora.zhejiangkoudaishuteacher.utils;

import android.app.Activity;
import android.content.Context;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

/**
 * 动态权限申请:结果交给 PermissionRequest。被拒绝时回调 onDenied,
 * 其中有被永久拒绝(不再询问)的权限时再回调 onSetting,由调用方决定是否引导去设置页
 */
public class AndPermissionUtils {
    private Activity activity;

    public AndPermissionUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * Nothing is requested until start() at the end of the chain; each call builds and launches a
     * new request.
     */
    public void getPermission(String[] permissions, final PermissionRequest request) {
        AndPermission.with(activity)
                .runtime()
                .permission(permissions)
                .rationale(new Rationale<List<String>>() {
                    @Override
                    public void showRationale(Context context, List<String> data, RequestExecutor executor) {
                        request.rationale(context, data, executor);
                    }
                })
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        request.onGranted(data);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // onDenied always comes first, so a caller handling both sees onSetting
                        // right after it, with the same list.
                        request.onDenied(data);
                        if (AndPermission.hasAlwaysDeniedPermission(activity, data)) {
                            request.onSetting(data);
                        }
                    }
                })
                .start();
    }

    public interface PermissionRequest {
        /**
         * 用户拒绝过一次后再次申请前调用,须调用 executor.execute() 继续或 cancel() 放弃
         */
        void rationale(Context context, List<String> permissions, RequestExecutor executor);

        void onGranted(List<String> permissions);

        void onDenied(List<String> permissions);

        void onSetting(List<String> permissons);
    }
}
