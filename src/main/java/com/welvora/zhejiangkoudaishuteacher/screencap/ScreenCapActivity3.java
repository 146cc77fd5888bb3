/*
 * Runs the question-explanation recording screen over a web page and handles its optional upload.
 * Recording goes through a ScreenRecorder: request, then onActivityResult, startRecord and
 * stopRecord. Each successful stop replaces videoPath and the draft for questionId. Upload is a
 * chain of callbacks: the click asks ScreenCapP for credentials, onAuthVideo stores them in
 * authBean and starts uploadVideo, and the VOD client's success callback links the video id to the
 * question. ScreenCapP then answers with uploadSuccess or uploadFailed, and the loading dialog
 * opened on click is closed on success and on each failure path shown.
 */
package com.welvora.zhejiangkoudaishuteacher.screencap;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.AuthBean;
import com.welvora.zhejiangkoudaishuteacher.bean.exercise.ExerciseDetailBean;
import com.welvora.zhejiangkoudaishuteacher.event.RefreshEvent;
import com.welvora.zhejiangkoudaishuteacher.tbs.utils.X5WebView;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.utils.ExerciseDBUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 题目讲解录屏:显示题目的讲解页面(extra "http_url"),老师边讲边操作页面,整个屏幕连同麦克风
 * 声音录成视频。录完的视频按题目id(extra "question_id")存进草稿箱(草稿箱里可再播放、上传),
 * 也可以在本页直接上传:取点播上传凭证、上传视频、把视频id关联到题目,成功后删除草稿并关闭
 * 题目详情页。录屏需要系统授权(MediaProjection),授权被拒或录制器启动失败时提示并留在本页。
 */
public class ScreenCapActivity3 extends BaseUI implements ScreenCapP.Listener, View.OnClickListener {
    private static final String TAG = "ScreenCapActivity3";
    /**
     * Request code for the screen-capture permission, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_SCREEN = 5;

    private X5WebView webview;
    private TextView tv_record;
    private TextView tv_time;
    private TextView tv_upload;

    private String httpUrl;
    private int questionId;

    private ScreenRecorder recorder = new ScreenRecorder(this);
    /**
     * 录好并存进草稿的视频路径,没有录过时为空
     */
    private String videoPath;

    private ScreenCapP screenCapP;
    /**
     * Credentials from the last onAuthVideo call. isVodMode and the upload callbacks read it, so
     * they may only run after a non-null bean with data has arrived.
     */
    private AuthBean authBean;
    /**
     * At most one upload client is kept: uploadVideo stops the previous one before replacing it,
     * and onDestroy stops the last one.
     */
    private VODUploadClient uploadClient;

    private Handler handler = new Handler();
    private int seconds = 0;
    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            seconds++;
            showTime();
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_screen_cap3;
    }

    @Override
    protected void back() {
        // 录制中返回时先结束录制,视频存进草稿
        if (recorder.isRecording()) {
            stopRecord();
        } else {
            finish();
        }
    }

    @Override
    protected void setControlBasis() {
        setTitle("录制讲解");
        // Keeps the display from dimming or locking while this page is shown, even during a long
        // explanation.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent intent = getIntent();
        if (intent != null) {
            httpUrl = intent.getStringExtra("http_url");
            // Without extras, questionId stays 0 and no page is loaded.
            questionId = intent.getIntExtra("question_id", 0);
        }
        webview = (X5WebView) findViewById(R.id.webview);
        tv_record = (TextView) findViewById(R.id.tv_record);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_upload = (TextView) findViewById(R.id.tv_upload);

        tv_record.setText("开始录制");
        tv_record.setOnClickListener(this);
        tv_upload.setText("上传");
        // Upload stays hidden until a recording has been saved; stopRecord shows it once videoPath
        // is set.
        tv_upload.setVisibility(View.GONE);
        tv_upload.setOnClickListener(this);
        showTime();

        if (!TextUtils.isEmpty(httpUrl)) {
            webview.loadUrl(httpUrl);
        }
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_record:
                if (recorder.isRecording()) {
                    stopRecord();
                } else {
                    recorder.request(REQUEST_CODE_SCREEN);
                }
                break;
            case R.id.tv_upload:
                // Clicks are ignored when nothing has been recorded. The presenter is created on
                // the first upload and reused afterwards.
                if (!TextUtils.isEmpty(videoPath)) {
                    showDialog("上传中");
                    if (screenCapP == null) {
                        screenCapP = new ScreenCapP(this);
                    }
                    // The answer arrives through the Listener methods, normally onAuthVideo, which
                    // continues the chain.
                    screenCapP.getAuth(this);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SCREEN) {
            if (resultCode == RESULT_OK && data != null) {
                startRecord(resultCode, data);
            } else {
                ToastUtils.showToast("未获得录屏权限");
            }
        }
    }

    private void startRecord(int resultCode, Intent data) {
        // The video is named after questionId and the current milliseconds, e.g. 0_<millis>.mp4
        // when no question id was passed.
        File videoFile = ImangeUtils.creatFile(this, "/video", questionId + "_" + System.currentTimeMillis() + ".mp4");
        if (!recorder.start(resultCode, data, videoFile)) {
            return;
        }
        tv_record.setText("结束录制");
        // Upload is hidden while recording; stopRecord decides afterwards whether it reappears.
        tv_upload.setVisibility(View.GONE);
        seconds = 0;
        showTime();
        handler.postDelayed(timeRunnable, 1000);
    }

    /**
     * 结束录制:成功则把视频存进草稿并可上传(替换掉上一次录的视频),时间过短没有画面时删掉文件
     */
    private void stopRecord() {
        handler.removeCallbacks(timeRunnable);
        File videoFile = recorder.stop();
        if (videoFile != null) {
            // A new successful take replaces the old one: the earlier file is deleted before
            // videoPath moves to the new file.
            if (!TextUtils.isEmpty(videoPath)) {
                new File(videoPath).delete();
            }
            videoPath = videoFile.getAbsolutePath();
            saveDraft();
            tv_record.setText("重新录制");
        } else {
            ToastUtils.showToast("录制时间太短");
            // A failed take keeps any earlier video, so the label goes back to re-record when one
            // exists.
            tv_record.setText(TextUtils.isEmpty(videoPath) ? "开始录制" : "重新录制");
            seconds = 0;
            showTime();
        }
        // After either branch, upload is shown exactly when a saved video exists.
        tv_upload.setVisibility(TextUtils.isEmpty(videoPath) ? View.GONE : View.VISIBLE);
    }

    /**
     * 按题目id存草稿(同一题只留最新的一条),草稿箱据此显示讲解页面和本地视频
     */
    private void saveDraft() {
        ExerciseDetailBean bean = new ExerciseDetailBean();
        bean.questionId = questionId;
        bean.explain_url = httpUrl;
        bean.explain_video_url = videoPath;
        bean.client_id = System.currentTimeMillis();
        bean.title = "试题讲解";
        // Only the toast depends on the boolean returned by saveVideoByQuestionId.
        if (ExerciseDBUtils.init().saveVideoByQuestionId(bean)) {
            ToastUtils.showToast("已保存到草稿箱");
        } else {
            ToastUtils.showToast("保存失败");
        }
        // The refresh event is posted whether or not saving worked.
        EventBus.getDefault().post(new RefreshEvent(1));
    }

    private void showTime() {
        tv_time.setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
    }

    /**
     * 上传凭证里有 uploadAuth 时按点播方式上传
     */
    private boolean isVodMode() {
        // Precondition: authBean and its data are non-null, which onAuthVideo checks before any
        // upload starts. An empty or null uploadAuth means non-VOD mode.
        String uploadAuth = authBean.getData().getUploadAuth();
        return uploadAuth != null && uploadAuth.length() > 0;
    }

    private VodInfo getVodInfo() {
        VodInfo vodInfo = new VodInfo();
        // Every upload is marked for processing with an empty tag list; only VOD mode adds the
        // watermark and priority settings.
        vodInfo.setIsProcess(true);
        vodInfo.setTags(new ArrayList<String>());
        if (isVodMode()) {
            vodInfo.setIsShowWaterMark(false);
            vodInfo.setPriority(7);
        }
        return vodInfo;
    }

    @Override
    public void onAuthVideo(AuthBean bean) {
        // The bean is stored before the check, so a failed call also replaces the earlier
        // credentials.
        authBean = bean;
        if (bean == null || bean.getData() == null) {
            hideDialog();
            ToastUtils.showToast("上传失败");
            return;
        }
        uploadVideo();
    }

    /**
     * 上传成功后把视频id关联到题目,结果回到 uploadSuccess / uploadFailed
     */
    private void uploadVideo() {
        if (uploadClient != null) {
            // A client left from an earlier attempt, such as one before a token refresh, is
            // stopped before a new one replaces it.
            uploadClient.stop();
        }
        uploadClient = new VODUploadClientImpl(getActivity());
        uploadClient.init(new VODUploadCallback() {
            @Override
            public void onUploadSucceed(UploadFileInfo info) {
                // The video id comes from the credentials fetched before this upload, not from the
                // upload result.
                screenCapP.question_video_add(ScreenCapActivity3.this, authBean.getData().getVideoId(), questionId);
            }

            @Override
            public void onUploadFailed(UploadFileInfo info, String code, String message) {
                Log.i(TAG, "upload failed: " + code + "," + message);
                hideDialog();
                ToastUtils.showToast("上传失败");
            }

            @Override
            public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
            }

            @Override
            public void onUploadTokenExpired() {
                // In VOD mode new credentials are fetched. onAuthVideo then runs uploadVideo
                // again, which stops this client and uploads the file afresh with a new one.
                if (isVodMode()) {
                    screenCapP.getAuth(ScreenCapActivity3.this);
                }
            }

            @Override
            public void onUploadRetry(String code, String message) {
            }

            @Override
            public void onUploadRetryResume() {
            }

            @Override
            public void onUploadStarted(UploadFileInfo uploadFileInfo) {
                if (isVodMode()) {
                    // Each started file gets the credentials' upload auth and address; outside VOD
                    // mode nothing is set here.
                    uploadClient.setUploadAuthAndAddress(uploadFileInfo, authBean.getData().getUploadAuth(),
                            authBean.getData().getUploadAddress());
                }
            }
        });
        uploadClient.addFile(videoPath, getVodInfo());
        uploadClient.start();
    }

    @Override
    public void uploadSuccess(Object result) {
        hideDialog();
        ToastUtils.showToast("上传成功");
        // The question's draft is deleted by its id passed as a string, and draft lists are then
        // told to refresh.
        ExerciseDBUtils.init().deleteByQuestionId(questionId + "");
        EventBus.getDefault().post(new RefreshEvent(1));
        // Closes the activity registered under the name ExamVideoDetailH5UI before this screen
        // finishes.
        MyApplication.getInstance().destoryActivity("ExamVideoDetailH5UI");
        finish();
    }

    @Override
    public void uploadFailed(String msg) {
        hideDialog();
        ToastUtils.showToast("上传失败");
    }

    @Override
    public void onFail() {
        hideDialog();
        ToastUtils.showToast("上传失败");
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(timeRunnable);
        // 未正常结束的录制直接丢弃
        if (recorder.isRecording()) {
            recorder.discard();
        }
        // An upload still in progress is stopped along with the screen.
        if (uploadClient != null) {
            uploadClient.stop();
            uploadClient = null;
        }
        if (webview != null) {
            webview.destoryWebView();
            webview = null;
        }
        super.onDestroy();
    }
}
