/*
 * Shows a draft question's explanation page in a web view, can play a local explanation video
 * above it, and lets a teacher either record the screen or upload that video. setControlBasis
 * reads the question id, video path and page URL from the launching intent, loads the page and
 * sets up the player only when a video path is present. Upload runs as a chain: the upload button
 * calls authVideo, the presenter's reply arrives in onAuthVideo, which stores authBean and calls
 * uploadVideo, and a finished upload asks the presenter to attach the video id to the question.
 * The dialog shown at the start of an upload is closed by uploadFailed, onFail, uploadSuccess or a
 * failed upload callback. Recording goes from a teacher check through the runtime permission
 * request to startScreenCap, while onResume and onConfigurationChanged keep the player's size in
 * line with the orientation.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.draft;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayerview.utils.ScreenUtils;
import com.aliyun.vodplayerview.widget.AliyunScreenMode;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.midanix.futia.mylib.rx.RxAppActivity;
import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.AuthBean;
import com.welvora.zhejiangkoudaishuteacher.bean.login.LoginBean;
import com.welvora.zhejiangkoudaishuteacher.event.RefreshEvent;
import com.welvora.zhejiangkoudaishuteacher.screencap.ScreenCapActivity3;
import com.welvora.zhejiangkoudaishuteacher.screencap.ScreenCapP;
import com.welvora.zhejiangkoudaishuteacher.screencap.TDevice;
import com.welvora.zhejiangkoudaishuteacher.tbs.utils.X5WebView;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ExerciseDBUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.RuntimeRationale;
import com.welvora.zhejiangkoudaishuteacher.utils.ScreenStatusController;
import com.welvora.zhejiangkoudaishuteacher.utils.ShareUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Setting;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DraftVideoH5UI extends BaseUI implements ScreenCapP.Listener {
    @BindView(R.id.webview)
    X5WebView webview;
    @BindView(R.id.video)
    AliyunVodPlayerView mAliyunVodPlayerView;
    @BindView(R.id.tv_screen)
    TextView tv_screen;
    @BindView(R.id.tv_upload)
    TextView tv_upload;
    /**
     * Built fresh on each initVideoPlayer call from the given local path.
     */
    private AliyunLocalSource.AliyunLocalSourceBuilder aliyunLocalSourceBuilder;
    private ScreenStatusController mScreenStatusController;
    String explain_url;
    String videoUrl;
    int question_id;
    /**
     * Holds "false" or "true" as text; onUploadSucceed sets it to "true", and uploadVideo only
     * stops an older client while it is still "false".
     */
    String isVideoUpload="false";
    String isVideoCoverUpload="false";
    RxPermissions rxPermissions;
    /**
     * Request code for the write-settings screen; onActivityResult matches it to decide whether to
     * start recording.
     */
    private static final int REQUEST_CODE_WRITE_SETTINGS = 55555;
    private static final int REQUEST_PERMISSIONS = 2;
    ScreenCapP screenCapP;
    /**
     * Null until the presenter delivers the first auth through onAuthVideo; isVodMode and the
     * upload callbacks read it, so they must not run before that.
     */
    AuthBean authBean;
    /**
     * Replaced on every uploadVideo call and stopped in onDestroy if one exists.
     */
    VODUploadClient uploadClient;
    String videoId;
    @Override
    protected void back() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_draft_video_h5_ui;
    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected void setControlBasis() {
        checkWebView();
        // Registers this activity with the application under the key "ExamVideoDetailH5UI".
        MyApplication.getInstance().addDestoryActivity(this, "ExamVideoDetailH5UI");
        LinearLayout ll_right = (LinearLayout) findViewById(R.id.ll_right);
        TextView tv_right = (TextView) findViewById(R.id.tv_right);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("");
        ll_right.setVisibility(View.VISIBLE);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("删除");
        // Deleting removes the local draft row for this question id (as a string), posts
        // RefreshEvent(1) so listeners can reload, and closes the screen.
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExerciseDBUtils.init().deleteByQuestionId(question_id+"");
                EventBus.getDefault().post(new RefreshEvent(1));
                finish();
            }
        });
        rxPermissions=new RxPermissions(this);

        // Keeps the display awake while the page, the video or an upload is in progress.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent intent = getIntent();
        if (intent != null) {
            // question_id falls back to 0 when the extra is missing; both extras below stay null
            // in that case.
            question_id = intent.getIntExtra("question_id", 0);
            videoUrl = intent.getStringExtra("explain_video_url");
            explain_url = intent.getStringExtra("explain_url");
            Log.e("draft","httpUrl:"+explain_url);
        }

        // explain_url is null if the intent or the extra is missing.
        webview.loadUrl(explain_url);
        // The player is only shown and prepared when a local video path was passed in; otherwise
        // it is hidden.
        if(!TextUtils.isEmpty(videoUrl)) {
            mAliyunVodPlayerView.setVisibility(View.VISIBLE);
            initVideoPlayer(videoUrl, "", false);
        }else{
            mAliyunVodPlayerView.setVisibility(View.GONE);
        }
        tv_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginBean.DataBean.UserBean userBean = CommonUtils.getSharedUserBean();
                // Only a saved user whose is_teacher equals "1" may start recording; a missing
                // user counts as not allowed.
                if(userBean!=null&&"1".equals(userBean.is_teacher)) {
                    requestPermission(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }else {
                    ToastUtils.showToast("没有权限");
                }
            }
        });
        tv_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The dialog stays up until one of the failure or success callbacks calls
                    // hideDialog.
                    showDialog("上传中");
                    authVideo();
            }
        });
    }


    /**
     * Copies the saved cookie string into the WebView cookie store for url, one setCookie call per
     * ";"-separated piece: "a=1;b=2" gives "a=1" and "b=2". Session cookies are removed first, and
     * the store is flushed (API 21+) or synced (older) so the page sees them. An empty url does
     * nothing.
     */
    public void synCookies(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            String cookie = ShareUtils.getString("cookie");
            if (Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.createInstance(this);
            }
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            String[] cookies = cookie.split(";");
            for (int i = 0; i < cookies.length; ++i) {
                cookieManager.setCookie(url, cookies[i]);
            }
            if (Build.VERSION.SDK_INT >= 21) {
                cookieManager.flush();
            } else {
                CookieSyncManager.getInstance().sync();
            }
            cookieManager.getCookie(url);
        }
    }

    /**
     * Clears every cookie in the WebView store and syncs the change.
     */
    private void removeCookie(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 播放本地视频
     */
    private void initVideoPlayer(String path, String title, boolean auto) {

        // Any exception during player setup is printed and swallowed, so the activity keeps
        // running with whatever part of the player was already set up.
        try {
            mAliyunVodPlayerView.setVisibility(View.VISIBLE);
            aliyunLocalSourceBuilder = new AliyunLocalSource.AliyunLocalSourceBuilder();
            // The source title is a string of spaces rather than the title argument.
            aliyunLocalSourceBuilder.setTitle("      ");
            aliyunLocalSourceBuilder.setSource(path);
            AliyunLocalSource localSource = aliyunLocalSourceBuilder.build();

            mAliyunVodPlayerView.setLocalSource(localSource);

            // Each time the screen turns on again the activity is forced back to portrait.
            mScreenStatusController = new ScreenStatusController(this);
            mScreenStatusController.setScreenStatusListener(new
                                                                    ScreenStatusController.ScreenStatusListener() {
                                                                        @Override
                                                                        public void onScreenOn() {
                                                                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                                                        }

                                                                        @Override
                                                                        public void onScreenOff() {

                                                                        }
                                                                    });

            mAliyunVodPlayerView.setOnRePlayListener(
                    new IAliyunVodPlayer.OnRePlayListener() {
                        @Override
                        public void onReplaySuccess() {
                        }
                    });
            mAliyunVodPlayerView.setOnErrorListener(
                    new IAliyunVodPlayer.OnErrorListener() {
                        @Override
                        public void onError(int i, int i1, String s) {
                        }
                    });
            mAliyunVodPlayerView.setOnCompletionListener(
                    new IAliyunVodPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion() {
                        }
                    });
            mAliyunVodPlayerView.setOnFirstFrameStartListener(
                    new IAliyunVodPlayer.OnFirstFrameStartListener() {
                        @Override
                        public void onFirstFrameStart() {
                        }
                    });
            mAliyunVodPlayerView.setOnInfoListener(
                    new IAliyunVodPlayer.OnInfoListener() {
                        @Override
                        public void onInfo(int i, int i1) {
                        }
                    });
            mScreenStatusController.startListen();
            // Both branches pass auto through unchanged; setControlBasis passes false, so the
            // video waits for the user to press play.
            if (auto) {
                mAliyunVodPlayerView.setAutoPlay(auto);
            } else {
                mAliyunVodPlayerView.setAutoPlay(auto);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resizes the player for the current orientation before letting it resume.
        updatePlayerViewMode();
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pausing here keeps audio from playing while the activity is not visible.
        stopVideo();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updatePlayerViewMode();
    }

    @Override
    protected void onDestroy() {

        // The player is nulled after destruction so later null checks in stopVideo and
        // updatePlayerViewMode skip it; stopping the upload client ends any upload still running.
        try {
            if (mAliyunVodPlayerView != null) {
                mAliyunVodPlayerView.onDestroy();
                mAliyunVodPlayerView = null;
            }
            if (mScreenStatusController != null) {
                mScreenStatusController.stopListen();
            }
            if (uploadClient != null) {
                uploadClient.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Kept outside the try so the web view is torn down even if player or upload cleanup
        // throws.
        if (webview != null) {
            webview.destoryWebView();
        }
        super.onDestroy();
    }

    /**
     * 停止视频播放
     */
    private void stopVideo() {
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.pause();
            mAliyunVodPlayerView.onStop();
        }
    }

    /**
     * 根据竖屏还是横屏模式更新播放器模式
     */
    private void updatePlayerViewMode() {
        if (mAliyunVodPlayerView != null) {
            int orientation = this.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // View.VISIBLE is 0, so this clears the full-screen and hide-navigation flags set
                // in landscape.
                mAliyunVodPlayerView.setSystemUiVisibility(View.VISIBLE);
                ViewGroup.LayoutParams aliVcVideoViewLayoutParams = mAliyunVodPlayerView.getLayoutParams();
                // Portrait keeps a 16:9 box across the full width: a 1080-pixel-wide screen gives
                // 1080 * 9 / 16 = 607.5, cast down to 607.
                aliVcVideoViewLayoutParams.height = (int) (ScreenUtils.getWidth(this) * 9.0f / 16);
                aliVcVideoViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                mAliyunVodPlayerView.changeScreenMode(AliyunScreenMode.Small);
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape hides the status and navigation bars, and the sticky immersive flag
                // re-hides them after a swipe.
                this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                                  WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mAliyunVodPlayerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                                                                   | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                                                   | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                ViewGroup.LayoutParams aliVcVideoViewLayoutParams = mAliyunVodPlayerView.getLayoutParams();
                aliVcVideoViewLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                aliVcVideoViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                mAliyunVodPlayerView.changeScreenMode(AliyunScreenMode.Full);
            }
        }
    }

    /**
     * 开始录屏
     */
    public void startScreenCap() {
        // The first call's result is discarded; only the second call's value decides.
        TDevice.getTotalMemorySize(this);
        // Recording is offered only when the reported memory size is at least 1 and the device
        // runs Lollipop or later; ScreenCapActivity3 receives the page URL and the question id.
        if (TDevice.getTotalMemorySize(this)>=1) {
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                Intent intent = new Intent(this, ScreenCapActivity3.class);
                intent.putExtra("http_url", explain_url);
                intent.putExtra("question_id", question_id);
                startActivity(intent);
            }else{
                ToastUtils.showToast("该设备不支持录屏");
            }
        }else{
            ToastUtils.showToast("该设备硬件规格不支持录屏");
        }
    }

    /**
     * A grant of all requested permissions goes straight to startScreenCap. A denial shows the
     * settings dialog only if a permission is marked "always denied"; any other denial does
     * nothing, so the user can tap again.
     */
    private void requestPermission(String... permissions) {
        AndPermission.with(this)
                .runtime()
                .permission(permissions)
                .rationale(new RuntimeRationale())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        startScreenCap();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(DraftVideoH5UI.this, permissions)) {
                            showSettingDialog(DraftVideoH5UI.this, permissions);
                        }
                    }
                })
                .start();
    }

    public void showSettingDialog(Context context, final List<String> permissions) {
        // Turns the permission strings into readable names, one per line of the message.
        List<String> permissionNames = Permission.transformText(context, permissions);
        String message = context.getString(R.string.message_permission_always_failed, TextUtils.join("\n", permissionNames));
        // Not cancelable, so the user must choose a button; the negative button only closes the
        // dialog.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.title_dialog)
                .setMessage(message)
                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setPermission();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    /**
     * Opens the system settings page for this app; the return callback does nothing, so recording
     * must be started again by hand.
     */
    private void setPermission() {
        AndPermission.with(this)
                .runtime()
                .setting()
                .onComeback(new Setting.Action() {
                    @Override
                    public void onAction() {//回调方法

                    }
                })
                .start();
    }

    private void checkWebView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Android needs this before WebViews are created; it lets the whole page, not just the
            // visible part, be drawn, for example into a capture.
            WebView.enableSlowWholeDocumentDraw();
        }
    }
    /**
     * Opens the system write-settings screen for this package; the outcome comes back to
     * onActivityResult under REQUEST_CODE_WRITE_SETTINGS.
     */
    private void requestWriteSettings() {

        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, REQUEST_CODE_WRITE_SETTINGS);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the write-settings request, recording starts only if writing is now allowed; any
        // other request code shows the set-permission toast.
        if (requestCode == REQUEST_CODE_WRITE_SETTINGS) {
            if (Settings.System.canWrite(this)) {

                startScreenCap();
            }
        }else{
            ToastUtils.showToast("请设置权限");
        }
    }
    /**
     * VOD mode means the presenter returned a non-empty upload auth; authBean must already be set
     * or this throws.
     */
    private boolean isVodMode() {
        String uploadAuth = authBean.getData().getUploadAuth();
        return (uploadAuth != null && uploadAuth.length() > 0);
    }
    /**
     * Every upload is marked for processing with an empty tag list; in VOD mode the watermark is
     * turned off and priority is set to 7.
     */
    private VodInfo getVodInfo() {
        VodInfo vodInfo = new VodInfo();
        vodInfo.setIsProcess(true);
        List<String> tags = new ArrayList<String>();
        vodInfo.setTags(tags);
        if (isVodMode()) {
            vodInfo.setIsShowWaterMark(false);
            vodInfo.setPriority(7);
        }
        return vodInfo;
    }
    /**
     * The presenter is created once and reused; its answer is expected through the Listener
     * methods, onAuthVideo on success.
     */
    public void authVideo(){
                if(screenCapP==null){
                    screenCapP=new ScreenCapP(this);
                }
                screenCapP.getAuth((RxAppActivity) getActivity());
    }

    /**
     * A client left over from an earlier attempt is stopped only while the video has not finished
     * uploading; a new client is then always created for the current auth.
     */
    public void uploadVideo(){
        if(uploadClient!=null&&isVideoUpload.equals("false")){
            uploadClient.stop();
            uploadClient = null;
        }
            uploadClient = new VODUploadClientImpl(getActivity());
            VODUploadCallback callback = new VODUploadCallback() {
                @Override
                public void onUploadSucceed(UploadFileInfo info) {
                    Log.i("onUploadSucceed","succeed");
                    isVideoUpload="true";
                    // The dialog stays open here; the presenter's reply to question_video_add
                    // decides the outcome. The video id comes from the same auth that started this
                    // upload.
                    screenCapP.question_video_add(DraftVideoH5UI.this, authBean.getData().getVideoId(), question_id);
                }
                @Override
                public void onUploadFailed(UploadFileInfo info, String code, String message) {
                    Log.i("qqq",code+","+message);
                    // A failed upload only closes the dialog and logs the code; no toast is shown.
                    hideDialog();
                }
                @Override
                public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
                    Log.i("total",totalSize+"");
                    // Multiplying before dividing keeps the integer percent from truncating to 0:
                    // 50 of 200 bytes logs 25.
                    Log.i("progress",(uploadedSize*100)/totalSize+"");
                }
                @Override
                public void onUploadTokenExpired() {
                    // A new upload auth is requested, and the upload starts again with it.
                    if (isVodMode()) {
                        authVideo();
                    }
                }
                @Override
                public void onUploadRetry(String code, String message) {
                    Log.i("kkk",message);
                }

                @Override
                public void onUploadRetryResume() {
                    Log.i("onUploadRetryResume","onUploadRetryResume");
                }
                @Override
                public void onUploadStarted(UploadFileInfo uploadFileInfo) {
                    if (isVodMode()) {
                        // In VOD mode each file gets the upload auth and address from authBean as
                        // it starts.
                        uploadClient.setUploadAuthAndAddress(uploadFileInfo, authBean.getData().getUploadAuth(),authBean.getData().getUploadAddress());
                    }
                    Log.i("start","开始上传了");
                }
            };

            // The callback must be registered before the file is added and the upload started.
            uploadClient.init(callback);
            uploadClient.addFile(videoUrl, getVodInfo());
            uploadClient.start();
    }
    @Override
    public void onAuthVideo(AuthBean bean) {
        // authBean must be stored before uploadVideo runs, since the upload callbacks read it; a
        // token renewal comes back through here and restarts the upload.
        authBean=bean;
        uploadVideo();
    }

    @Override
    public void uploadSuccess(Object obj) {
        hideDialog();
        ToastUtils.showToast("上传成功");
        ExerciseDBUtils.init().deleteByQuestionId(question_id+"");
        EventBus.getDefault().post(new RefreshEvent(1));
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
}
