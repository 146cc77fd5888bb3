// Plain stand-in for the cloud video player view's screen mode, a video player that is not
// rebuilt here.
package com.aliyun.vodplayerview.widget;

public enum AliyunScreenMode {
    Small,
    Full
}
