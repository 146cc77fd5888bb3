package com.welvora.zhejiangkoudaishuteacher;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/**
 * A plain stand-in for the device's recorder (MediaRecorder) under the test host, registered in
 * robolectric.properties: the host has no encoder, so on top of Robolectric's shadow (which keeps
 * the settings and states) a recording that stops leaves a file at its output path, holding what
 * was recorded (size, frame rate, length) instead of video.
 */
@Implements(MediaRecorder.class)
public class DeviceRecorder extends ShadowMediaRecorder {
    private long started;

    @Implementation
    @Override
    protected void start() {
        super.start();
        started = System.currentTimeMillis();
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        String recorded = "stand-in recording " + getVideoWidth() + "x" + getVideoHeight() + " " + getVideoFrameRate()
                + " fps, " + (System.currentTimeMillis() - started) + " ms\n";
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            out.write(recorded.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
