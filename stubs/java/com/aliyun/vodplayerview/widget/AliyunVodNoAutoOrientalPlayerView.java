// Plain stand-in for the cloud video player view that does not follow the device orientation, a
// video player that is not rebuilt here: the same dark placeholder, which also keeps the custom
// play-state and screen-mode click listeners and always reports an idle player.
package com.aliyun.vodplayerview.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayerview.CustomOnScreenModelClickListener;
import com.aliyun.vodplayerview.CustomPlayStateClickListener;

public class AliyunVodNoAutoOrientalPlayerView extends AliyunVodPlayerView {

    private CustomPlayStateClickListener customPlayStateClickListener;
    private CustomOnScreenModelClickListener customOnScreenModelClickListener;

    public AliyunVodNoAutoOrientalPlayerView(Context context) {
        super(context);
    }

    public AliyunVodNoAutoOrientalPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCustomPlayStateClickListener(CustomPlayStateClickListener listener) {
        customPlayStateClickListener = listener;
    }

    public void setCustomOnScreenModelClickListener(CustomOnScreenModelClickListener listener) {
        customOnScreenModelClickListener = listener;
    }

    /**
     * Does not play: there is no player behind the placeholder.
     */
    public void start() {
    }

    public IAliyunVodPlayer.PlayerState getPlayerState() {
        return IAliyunVodPlayer.PlayerState.Idle;
    }
}
