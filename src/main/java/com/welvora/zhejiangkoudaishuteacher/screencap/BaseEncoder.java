/*
 * Manages one MediaCodec encoder's lifecycle for subclasses: prepare builds the format, picks the
 * codec by name or by the format's mime type, configures it for encoding and starts it. Subclasses
 * reach the running codec through getEncoder and report failures through notifyError, then end
 * with stop and release. After release the encoder field is null again, so prepare may run once
 * more.
 */
package com.welvora.zhejiangkoudaishuteacher.screencap;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.IOException;

/**
 * MediaCodec 编码器的公共部分:prepare 按名字(为空时按格式的 mime)创建编码器,
 * 用子类 createMediaFormat 给出的格式配置并启动;stop/release 结束编码。
 * 编码器抛出的异常交给 Callback。
 */
abstract class BaseEncoder implements Encoder {
    private String mCodecName;
    private MediaCodec mEncoder;
    private Callback mCallback;

    BaseEncoder(String codecName) {
        this.mCodecName = codecName;
    }

    @Override
    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    /**
     * 编码格式由子类给出
     */
    protected abstract MediaFormat createMediaFormat();

    @Override
    public void prepare() throws IOException {
        // Preparing twice without a release in between is refused.
        if (mEncoder != null) {
            throw new IllegalStateException("prepared!");
        }
        MediaFormat format = createMediaFormat();
        MediaCodec encoder;
        if (mCodecName != null && mCodecName.length() > 0) {
            encoder = MediaCodec.createByCodecName(mCodecName);
        } else {
            encoder = MediaCodec.createEncoderByType(format.getString(MediaFormat.KEY_MIME));
        }
        // If configure or start fails, the codec is released and the error is rethrown as
        // IOException, leaving mEncoder null so nothing half-started is kept.
        try {
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoder.start();
        } catch (RuntimeException e) {
            encoder.release();
            throw new IOException(e);
        }
        mEncoder = encoder;
    }

    /**
     * 已启动的编码器,prepare 之前为 null
     */
    protected final MediaCodec getEncoder() {
        return mEncoder;
    }

    protected void notifyError(Exception e) {
        if (mCallback != null) {
            mCallback.onError(this, e);
        }
    }

    @Override
    public void stop() {
        // A stop failure goes to the callback rather than the caller; the codec stays held until
        // release.
        if (mEncoder != null) {
            try {
                mEncoder.stop();
            } catch (IllegalStateException e) {
                notifyError(e);
            }
        }
    }

    @Override
    public void release() {
        if (mEncoder != null) {
            mEncoder.release();
            mEncoder = null;
        }
    }
}
