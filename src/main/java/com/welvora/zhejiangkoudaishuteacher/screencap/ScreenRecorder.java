/*
 * Wraps one screen recording per start call. request asks the system for capture permission and
 * keeps the MediaProjectionManager. start turns the granted result into a MediaProjection, feeds a
 * virtual display into a MediaRecorder surface and starts writing the file. stop and discard both
 * end the recording through release. isRecording is true from the moment start creates the
 * MediaRecorder until release clears it.
 */
package com.welvora.zhejiangkoudaishuteacher.screencap;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.util.DisplayMetrics;

import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;

import java.io.File;

/**
 * 录屏页(ExerciseScreenCapActivity、ScreenCapActivity3)共用的录制:向系统申请录屏授权
 * (MediaProjection),屏幕画面经虚拟显示器送进 MediaRecorder,和麦克风声音一起写成 mp4
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ScreenRecorder {
    private final Activity activity;
    private MediaProjectionManager mediaProjectionManager;
    private MediaProjection mediaProjection;
    private VirtualDisplay virtualDisplay;
    private MediaRecorder mediaRecorder;
    private File videoFile;

    public ScreenRecorder(Activity activity) {
        this.activity = activity;
    }

    public boolean isRecording() {
        // mediaRecorder is non-null only between its creation in start and release, so a failed
        // start also reads as not recording.
        return mediaRecorder != null;
    }

    /**
     * 向系统申请录屏授权,结果在录屏页的 onActivityResult 里
     */
    public void request(int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ToastUtils.showToast("该设备不支持录屏");
            return;
        }
        mediaProjectionManager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (mediaProjectionManager == null) {
            ToastUtils.showToast("该设备不支持录屏");
            return;
        }
        try {
            // The permission result goes to the activity given in the constructor, under the
            // caller's request code.
            activity.startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), requestCode);
        } catch (RuntimeException e) {
            // 没有系统的录屏授权界面
            e.printStackTrace();
            ToastUtils.showToast("该设备不支持录屏");
        }
    }

    /**
     * 得到授权后开始录到 file;启动失败时提示并返回 false
     */
    public boolean start(int resultCode, Intent data, File file) {
        try {
            // Needs request to have run on this instance first. Otherwise the manager is null, and
            // the resulting NullPointerException is caught below like any other failure, giving
            // false.
            mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
        } catch (RuntimeException e) {
            e.printStackTrace();
            mediaProjection = null;
        }
        if (mediaProjection == null) {
            ToastUtils.showToast("录屏启动失败");
            return false;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // 宽度最多 720,按比例缩放,宽高取 16 的倍数以适配编码器
        if (width > 720) {
            // Scaled before rounding, e.g. a 1080x2340 screen becomes 720x1560, then 720x1552
            // after rounding down to multiples of 16.
            height = height * 720 / width;
            width = 720;
        }
        width = width / 16 * 16;
        height = height / 16 * 16;

        // Kept before setup so stop and discard can delete the file, even if setup below fails.
        videoFile = file;
        try {
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setOutputFile(videoFile.getAbsolutePath());
            mediaRecorder.setVideoSize(width, height);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // Width times height times 3, e.g. 720x1552 gives 3,352,320 bits per second.
            mediaRecorder.setVideoEncodingBitRate(width * height * 3);
            mediaRecorder.setVideoFrameRate(25);
            mediaRecorder.prepare();
            // Android 14 起须先注册回调才能创建虚拟显示器
            mediaProjection.registerCallback(new MediaProjection.Callback() {
            }, null);
            // The display renders into the recorder's input surface, so prepare must come before
            // getSurface; the activity's simple class name names the display.
            virtualDisplay = mediaProjection.createVirtualDisplay(activity.getClass().getSimpleName(), width, height, metrics.densityDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.getSurface(), null, null);
            mediaRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            // Any setup failure releases whatever was created and deletes the file, leaving the
            // recorder as it was before start.
            discard();
            ToastUtils.showToast("录屏启动失败");
            return false;
        }
        return true;
    }

    /**
     * 结束录制,返回录好的视频;时间过短没有画面时删掉文件并返回 null
     */
    public File stop() {
        boolean success = false;
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid data was recorded, which
            // is the short-recording case; the file is then deleted below.
            mediaRecorder.stop();
            success = true;
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // Resources are released on both outcomes before the file is judged.
        release();
        if (!success) {
            videoFile.delete();
            return null;
        }
        return videoFile;
    }

    /**
     * 丢弃未正常结束的录制
     */
    public void discard() {
        release();
        if (videoFile != null) {
            videoFile.delete();
        }
    }

    private void release() {
        if (mediaRecorder != null) {
            // Release order is recorder, then virtual display, then projection; each field is
            // nulled, so a repeated call skips it.
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
    }
}
