/*
 * Specializes BaseEncoder for audio: the config's codec name goes to the base constructor, and the
 * MediaFormat is built from the same config.
 */
package com.welvora.zhejiangkoudaishuteacher.screencap;

import android.media.MediaFormat;

class AudioEncoder extends BaseEncoder {

    private final AudioEncodeConfig mConfig;

    AudioEncoder(AudioEncodeConfig config) {
        super(config.codecName);
        mConfig = config;
    }

    @Override
    protected MediaFormat createMediaFormat() {
        return mConfig.toFormat();
    }
}
