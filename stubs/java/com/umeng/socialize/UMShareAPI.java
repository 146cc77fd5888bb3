/* Small stand-in for the UMeng share/sign-in SDK written for this app: only the members the app calls; no sign-in or share service is available. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Sign-in entry point. Every request is answered at once with onError, because no sign-in
 * service is available.
 */
public class UMShareAPI {

    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_AUTHORIZE, listener);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_DELETE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_GET_PROFILE, listener);
    }

    /**
     * Nothing is waiting for an activity result, so this does nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static void answer(SHARE_MEDIA platform, int action, UMAuthListener listener) {
        if (listener != null) {
            listener.onError(platform, action,
                    new UnsupportedOperationException("No sign-in service is available for " + platform));
        }
    }
}
