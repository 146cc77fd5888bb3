/*
 * Holds fixed audio encoder settings and turns them into a MediaFormat that an encoder can be
 * configured with.
 */
package com.welvora.zhejiangkoudaishuteacher.screencap;

import android.media.MediaFormat;

/**
 * 录音编码参数:编码器名(为空时按 mimeType 选),采样率、声道数、码率和 AAC profile
 */
public class AudioEncodeConfig {
    final String codecName;
    final String mimeType;
    final int bitRate;
    final int sampleRate;
    final int channelCount;
    final int profile;

    public AudioEncodeConfig(String codecName, String mimeType,
                             int bitRate, int sampleRate, int channelCount, int profile) {
        this.codecName = codecName;
        this.mimeType = mimeType;
        this.bitRate = bitRate;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.profile = profile;
    }

    MediaFormat toFormat() {
        // createAudioFormat fills in mime, sample rate and channel count; profile and bit rate are
        // added as integer keys, and codecName is not written into the format.
        MediaFormat format = MediaFormat.createAudioFormat(mimeType, sampleRate, channelCount);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, profile);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        return format;
    }
}
