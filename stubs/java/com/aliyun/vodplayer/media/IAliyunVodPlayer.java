// Plain stand-in for the cloud video player's interface, a video player that is not rebuilt here:
// only the listener types and player states the app uses.
package com.aliyun.vodplayer.media;

public interface IAliyunVodPlayer {

    enum PlayerState {
        Idle,
        Prepared,
        Paused,
        Stopped,
        Completed,
        Released,
        Error
    }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnErrorListener {
        void onError(int errorCode, int errorEvent, String errorMessage);
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnFirstFrameStartListener {
        void onFirstFrameStart();
    }

    interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    interface OnRePlayListener {
        void onReplaySuccess();
    }
}
