/*
 * Lifecycle contract for encoders. prepare may throw IOException, and errors are reported through
 * the Callback set with setCallback.
 */
package com.welvora.zhejiangkoudaishuteacher.screencap;

import java.io.IOException;

interface Encoder {

    interface Callback {
        void onError(Encoder encoder, Exception exception);
    }

    void setCallback(Callback callback);

    void release();

    void stop();

    void prepare() throws IOException;
}
