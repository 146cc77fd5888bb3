// Plain stand-in for the cloud video player view, a video player that is not rebuilt here: a
// FrameLayout showing a dark placeholder that keeps its source, listeners and settings and does
// not play.
package com.aliyun.vodplayerview.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;

public class AliyunVodPlayerView extends FrameLayout {

    private AliyunLocalSource localSource;
    private IAliyunVodPlayer.OnPreparedListener onPreparedListener;
    private IAliyunVodPlayer.OnErrorListener onErrorListener;
    private IAliyunVodPlayer.OnCompletionListener onCompletionListener;
    private IAliyunVodPlayer.OnFirstFrameStartListener onFirstFrameStartListener;
    private IAliyunVodPlayer.OnInfoListener onInfoListener;
    private IAliyunVodPlayer.OnRePlayListener onRePlayListener;
    private boolean autoPlay;
    private boolean titleBarCanShow = true;
    private boolean controlBarCanShow = true;
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;

    public AliyunVodPlayerView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setLocalSource(AliyunLocalSource localSource) {
        this.localSource = localSource;
    }

    public void setOnPreparedListener(IAliyunVodPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(IAliyunVodPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnCompletionListener(IAliyunVodPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnFirstFrameStartListener(IAliyunVodPlayer.OnFirstFrameStartListener listener) {
        onFirstFrameStartListener = listener;
    }

    public void setOnInfoListener(IAliyunVodPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnRePlayListener(IAliyunVodPlayer.OnRePlayListener listener) {
        onRePlayListener = listener;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setTitleBarCanShow(boolean canShow) {
        titleBarCanShow = canShow;
    }

    public void setControlBarCanShow(boolean canShow) {
        controlBarCanShow = canShow;
    }

    /**
     * Only records the mode; the screen that holds the view sizes it.
     */
    public void changeScreenMode(AliyunScreenMode mode) {
        screenMode = mode;
    }

    public void pause() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    /**
     * Drops the source and listeners.
     */
    public void onDestroy() {
        localSource = null;
        onPreparedListener = null;
        onErrorListener = null;
        onCompletionListener = null;
        onFirstFrameStartListener = null;
        onInfoListener = null;
        onRePlayListener = null;
    }

    /**
     * The placeholder handles no keys: true tells the caller to go on with its own handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }
}
