/* Small stand-in for the UMeng share/sign-in SDK written for this app: only the members the app calls; no sign-in or share service is available. */
package com.umeng.socialize.bean;

/**
 * Platforms the app signs in with or shares to.
 */
public enum SHARE_MEDIA {
    QQ,
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA
}
