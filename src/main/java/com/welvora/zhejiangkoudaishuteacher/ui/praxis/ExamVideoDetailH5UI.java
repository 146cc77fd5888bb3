/*
 * Shows a question's H5 page in an X5WebView below an explanation-video area. The user can record
 * an explanation or delete the video, or, for model 3, edit or delete the question itself. Extras
 * read in setControlBasis fix the page url, question id, model and initial video, and the page can
 * supply a video later through the window.android bridge. videoUrl drives showVideo, which toggles
 * the cover, the play button and the delete button; playVideo hands the url to the Aliyun player,
 * and updatePlayerViewMode resizes the video area on resume and on configuration change. Deletions
 * and feedback go through ExamVideoDetailH5P, whose callbacks onDel and feedBackSuccess update the
 * screen.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayerview.utils.ScreenUtils;
import com.aliyun.vodplayerview.widget.AliyunScreenMode;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.ExamVideoH5Bean;
import com.welvora.zhejiangkoudaishuteacher.bean.login.LoginBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ImageListBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ShareBean;
import com.welvora.zhejiangkoudaishuteacher.event.RefreshEvent;
import com.welvora.zhejiangkoudaishuteacher.screencap.ScreenCapActivity3;
import com.welvora.zhejiangkoudaishuteacher.screencap.TDevice;
import com.welvora.zhejiangkoudaishuteacher.tbs.utils.X5WebView;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.ImageShowActivity;
import com.welvora.zhejiangkoudaishuteacher.ui.MyShareActivity;
import com.welvora.zhejiangkoudaishuteacher.ui.exercise.CreateExerciseUI;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.RuntimeRationale;
import com.welvora.zhejiangkoudaishuteacher.utils.ScreenStatusController;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 试题详情:上面是讲解视频(封面加播放按钮,没有视频时显示提示),下面是试题的 H5 页面,
 * 底部按钮录制讲解/删除视频。
 * extras:"url" 试题页面,"question_id" 题目id(没有时不显示底部按钮),"explain_url" 录制讲解用的
 * 页面(为空时用 url),"videoUrl" 讲解视频,页面也可以通过 setVideoInfo 把视频告诉本页。
 * "model":1 试卷/作业里的题目,2 题库题目的讲解,3 自己上传的习题(按钮是编辑/删除习题)。
 * 本页登记在 "ExamVideoDetailH5UI" 下,录屏上传或编辑习题完成后由那些页面关闭。
 */
public class ExamVideoDetailH5UI extends BaseUI implements ExamVideoDetailH5P.Listener {
    /**
     * 自己上传的习题
     */
    public static final int MODEL_OWN = 3;

    @BindView(R.id.webview)
    X5WebView webview;
    @BindView(R.id.ll_screen_container)
    LinearLayout ll_screen_container;
    @BindView(R.id.ll_container)
    LinearLayout ll_container;
    /**
     * Player view. It is nulled in onDestroy, which is why every later use checks for null, and it
     * stays hidden until the play button is tapped.
     */
    @BindView(R.id.video)
    AliyunVodPlayerView mAliyunVodPlayerView;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.rl_video_container)
    RelativeLayout rl_video_container;
    /**
     * Its text and action depend on model: edit for own questions, record an explanation
     * otherwise.
     */
    @BindView(R.id.tv_screen)
    TextView tv_screen;
    @BindView(R.id.tv_del)
    TextView tv_del;
    @BindView(R.id.tv_no_video)
    TextView tv_no_video;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.iv_cover)
    ImageView iv_cover;
    @BindView(R.id.ivShare)
    ImageView ivShare;

    /**
     * 0 when the extra is missing. The bottom buttons are then hidden, and feedback without a
     * page-supplied id shows no dialog.
     */
    private int question_id;
    private String url;
    private String explain_url;
    /**
     * Empty or null means there is no video. It is set from the extras, filled by the page through
     * setVideoInfo only while still empty, and cleared after a video delete.
     */
    private String videoUrl;
    /**
     * Defaults to 1 when the extra is absent. MODEL_OWN switches the button texts, the delete
     * target and what onDel does.
     */
    private int model;

    /**
     * Presenter for the delete and feedback requests; its results come back through onDel and
     * feedBackSuccess.
     */
    private ExamVideoDetailH5P p;
    /**
     * Created on the first play and kept for later plays; stopped in onDestroy.
     */
    private ScreenStatusController mScreenStatusController;
    /**
     * Created once and reused for every feedback request, so its listeners are set again on each
     * show.
     */
    private AlertDialog feedbackDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exam_video_detail_h5_ui;
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        MyApplication.getInstance().addDestoryActivity(this, "ExamVideoDetailH5UI");
        // Keeps the screen on while this window is visible, which covers video playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent intent = getIntent();
        if (intent != null) {
            question_id = intent.getIntExtra("question_id", 0);
            url = intent.getStringExtra("url");
            explain_url = intent.getStringExtra("explain_url");
            videoUrl = intent.getStringExtra("videoUrl");
            model = intent.getIntExtra("model", 1);
        }
        // The presenter exists before any click listener below can call it.
        p = new ExamVideoDetailH5P(this, this);

        // The bridge object is added before the first loadUrl, so the page can reach
        // window.android from its first load.
        webview.addJavascriptInterface(new JavaScriptinterface(), "android");
        if (!TextUtils.isEmpty(url)) {
            webview.loadUrl(url);
        }

        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo();
            }
        });

        // 没有题目id时不能录制、删除或编辑
        ll_screen_container.setVisibility(question_id > 0 ? View.VISIBLE : View.GONE);
        if (model == MODEL_OWN) {
            tv_screen.setText("编辑");
            tv_del.setText("删除");
        } else {
            tv_screen.setText("录制讲解");
            tv_del.setText("删除视频");
        }
        tv_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For own questions, the edit screen opens with model 1 and the question id.
                if (model == MODEL_OWN) {
                    Intent edit = new Intent(ExamVideoDetailH5UI.this, CreateExerciseUI.class);
                    edit.putExtra("model", 1);
                    edit.putExtra("questionId", question_id);
                    startActivity(edit);
                } else {
                    LoginBean.DataBean.UserBean userBean = CommonUtils.getSharedUserBean();
                    // Recording needs a stored user whose is_teacher is "1"; a missing user or any
                    // other value only shows a toast.
                    if (userBean != null && "1".equals(userBean.is_teacher)) {
                        requestPermission(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    } else {
                        ToastUtils.showToast("没有权限");
                    }
                }
            }
        });
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete();
            }
        });
        // Runs last so the button texts are set before showVideo decides whether tv_del is
        // visible.
        showVideo();
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onLoadOver() {

    }

    /**
     * 有视频时显示封面和播放按钮,没有时显示"暂无讲解视频"并隐藏删除视频按钮
     */
    private void showVideo() {
        // Stops any playback first, because showVideo also runs after a delete or after a
        // page-supplied video. The player is then hidden again until play is tapped.
        stopVideo();
        mAliyunVodPlayerView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(videoUrl)) {
            tv_no_video.setVisibility(View.GONE);
            iv_cover.setVisibility(View.VISIBLE);
            iv_play.setVisibility(View.VISIBLE);
            // The cover is loaded from videoUrl itself; no separate cover address is used.
            Glide.with(this).load(videoUrl).into(iv_cover);
        } else {
            tv_no_video.setText("暂无讲解视频");
            tv_no_video.setVisibility(View.VISIBLE);
            iv_cover.setVisibility(View.GONE);
            iv_play.setVisibility(View.GONE);
        }
        // For own questions, tv_del deletes the whole question, so its visibility does not depend
        // on the video.
        if (model != MODEL_OWN) {
            tv_del.setVisibility(TextUtils.isEmpty(videoUrl) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 点播放后隐藏封面,用播放器播放讲解视频
     */
    private void playVideo() {
        // Nothing happens without a video; the play button is hidden in that case anyway.
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        iv_cover.setVisibility(View.GONE);
        iv_play.setVisibility(View.GONE);
        mAliyunVodPlayerView.setVisibility(View.VISIBLE);
        try {
            AliyunLocalSource.AliyunLocalSourceBuilder builder = new AliyunLocalSource.AliyunLocalSourceBuilder();
            builder.setTitle("      ");
            builder.setSource(videoUrl);
            mAliyunVodPlayerView.setLocalSource(builder.build());
            // Created once per page, so repeated plays do not register a second screen listener.
            if (mScreenStatusController == null) {
                // 亮屏时回到竖屏
                mScreenStatusController = new ScreenStatusController(this);
                mScreenStatusController.setScreenStatusListener(new ScreenStatusController.ScreenStatusListener() {
                    @Override
                    public void onScreenOn() {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }

                    @Override
                    public void onScreenOff() {

                    }
                });
                mScreenStatusController.startListen();
            }
            // Playback errors only show a toast, and the player stays visible.
            mAliyunVodPlayerView.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
                @Override
                public void onError(int i, int i1, String s) {
                    ToastUtils.showToast("视频播放失败");
                }
            });
            mAliyunVodPlayerView.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
                @Override
                public void onCompletion() {
                }
            });
            mAliyunVodPlayerView.setAutoPlay(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pause and onStop together halt playback; the null check matters once onDestroy has cleared
     * the player.
     */
    private void stopVideo() {
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.pause();
            mAliyunVodPlayerView.onStop();
        }
    }

    /**
     * 分享试题页面
     */
    private void share() {
        // Sharing uses the question page url; without it the user only sees a toast.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast("分享链接为空");
            return;
        }
        ShareBean shareBean = new ShareBean();
        // No cover image is sent, the title is fixed, and MyShareActivity receives the bean under
        // "share_bean".
        shareBean.cover = "";
        shareBean.title = "试题讲解";
        shareBean.url = url;
        Intent intent = new Intent(this, MyShareActivity.class);
        intent.putExtra("share_bean", shareBean);
        startActivity(intent);
    }

    /**
     * 自己上传的习题删除整道题,其它删除讲解视频
     */
    private void confirmDelete() {
        new AlertDialog.Builder(this)
                .setMessage(model == MODEL_OWN ? "确定删除这道习题吗?" : "确定删除讲解视频吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs only after the user confirms. MODEL_OWN removes the question; every
                        // other model removes just the video.
                        if (model == MODEL_OWN) {
                            p.del_recques(question_id);
                        } else {
                            p.question_video_del(question_id);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void onDel(Object result) {
        ToastUtils.showToast("删除成功");
        // Posts RefreshEvent(1) so subscribers such as refresh reload their data.
        EventBus.getDefault().post(new RefreshEvent(1));
        // A deleted own question leaves nothing to show, so the page closes. A deleted video
        // clears videoUrl, and showVideo then switches to the no-video text and hides tv_del.
        if (model == MODEL_OWN) {
            finish();
        } else {
            videoUrl = null;
            showVideo();
        }
    }

    @Override
    public void feedBackSuccess(String msg) {
        if (feedbackDialog != null) {
            feedbackDialog.dismiss();
        }
        ToastUtils.showToast("反馈成功");
    }

    /**
     * 试题纠错反馈,内容不能为空
     */
    private void showFeedbackDialog(final int questionId) {
        if (feedbackDialog == null) {
            feedbackDialog = new AlertDialog.Builder(this, R.style.dialog).create();
        }
        feedbackDialog.show();
        // 先 show 再设置内容,否则会被对话框默认布局替换
        feedbackDialog.getWindow().setContentView(R.layout.dialog_question_feedback);
        feedbackDialog.setCanceledOnTouchOutside(true);
        feedbackDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Listeners are set again on each show because setContentView above inflates fresh views
        // each time.
        feedbackDialog.getWindow().findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the text when confirm is tapped; an empty entry only shows a toast and
                // keeps the dialog open.
                EditText et_content = feedbackDialog.getWindow().findViewById(R.id.et_content);
                String content = et_content.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast("请填写反馈内容");
                } else {
                    // The dialog stays open until feedBackSuccess dismisses it.
                    p.question_feedback(questionId, content);
                }
            }
        });
        feedbackDialog.getWindow().findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedbackDialog.dismiss();
            }
        });
    }

    /**
     * 录制讲解要麦克风和存储权限,永久拒绝时引导去设置
     */
    private void requestPermission(String... permissions) {
        // When the permissions are granted, the recorder opens. A plain denial does nothing; only
        // a permanent denial shows the settings dialog.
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
                        if (AndPermission.hasAlwaysDeniedPermission(ExamVideoDetailH5UI.this, permissions)) {
                            showSettingDialog(ExamVideoDetailH5UI.this, permissions);
                        }
                    }
                })
                .start();
    }

    private void showSettingDialog(Context context, List<String> permissions) {
        // Turns the permission strings into readable names, one per line, inside the always-failed
        // message.
        List<String> permissionNames = Permission.transformText(context, permissions);
        String message = context.getString(R.string.message_permission_always_failed, TextUtils.join("\n", permissionNames));
        new android.app.AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.title_dialog)
                .setMessage(message)
                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the app's permission settings; nothing here rechecks the result
                        // afterwards.
                        AndPermission.with(ExamVideoDetailH5UI.this).runtime().setting().start();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * 打开录屏页,讲解页面用 explain_url,没有时用试题页面
     */
    private void startScreenCap() {
        // Devices whose TDevice total-memory value is below 1 are refused before the API level
        // check.
        if (TDevice.getTotalMemorySize(this) < 1) {
            ToastUtils.showToast("该设备硬件规格不支持录屏");
            return;
        }
        // Below Android 5.0 (API 21), recording is refused with a toast.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ToastUtils.showToast("该手机版本不支持录屏");
            return;
        }
        Intent intent = new Intent(this, ScreenCapActivity3.class);
        // explain_url wins when set; for example, an empty explain_url sends the question url
        // instead.
        intent.putExtra("http_url", TextUtils.isEmpty(explain_url) ? url : explain_url);
        intent.putExtra("question_id", question_id);
        startActivity(intent);
    }

    /**
     * Reapplies the video layout for the current orientation, since it may have changed while the
     * page was in the background, then resumes the player.
     */
    @Override
    public void onResume() {
        super.onResume();
        updatePlayerViewMode();
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback is paused whenever the page stops being visible.
        stopVideo();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Each orientation change resizes the video area and toggles the rest of the page.
        updatePlayerViewMode();
    }

    /**
     * 竖屏时视频区按 16:9 显示在页面上方;横屏时视频全屏,隐藏页面和按钮
     */
    private void updatePlayerViewMode() {
        if (mAliyunVodPlayerView == null) {
            return;
        }
        int orientation = getResources().getConfiguration().orientation;
        ViewGroup.LayoutParams layoutParams = rl_video_container.getLayoutParams();
        // Landscape makes the video area fill the screen and hides the page, the buttons and the
        // share icon.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mAliyunVodPlayerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            ll_container.setVisibility(View.GONE);
            ivShare.setVisibility(View.GONE);
            mAliyunVodPlayerView.changeScreenMode(AliyunScreenMode.Full);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // View.VISIBLE is 0, so this clears every system UI flag set in landscape.
            mAliyunVodPlayerView.setSystemUiVisibility(View.VISIBLE);
            // Example: a 1080 px wide screen gives 1080 * 9 / 16 = 607.5, truncated to 607 px.
            layoutParams.height = (int) (ScreenUtils.getWidth(this) * 9.0f / 16);
            ll_container.setVisibility(View.VISIBLE);
            ivShare.setVisibility(View.VISIBLE);
            mAliyunVodPlayerView.changeScreenMode(AliyunScreenMode.Small);
        }
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        rl_video_container.setLayoutParams(layoutParams);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 横屏播放时返回键先回到竖屏
        if (keyCode == KeyEvent.KEYCODE_BACK
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The back press is consumed, so the page stays open; a second back in portrait goes
            // to the normal handling.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 录屏上传、习题修改后刷新页面
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshEvent event) {
        // The event's content is ignored; the question page is simply loaded again.
        if (webview != null && !TextUtils.isEmpty(url)) {
            webview.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        // Player teardown is wrapped so that an exception there still lets the web view cleanup
        // and super.onDestroy run.
        try {
            if (mAliyunVodPlayerView != null) {
                mAliyunVodPlayerView.onDestroy();
                // Cleared so later calls such as stopVideo and updatePlayerViewMode skip the
                // destroyed player.
                mAliyunVodPlayerView = null;
            }
            if (mScreenStatusController != null) {
                mScreenStatusController.stopListen();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (webview != null) {
            webview.destoryWebView();
        }
        super.onDestroy();
    }

    /**
     * 页面通过 window.android 调用;JavaScript 的调用在子线程,界面操作切回主线程
     */
    public class JavaScriptinterface {
        @JavascriptInterface
        public void backFn(String data) {
            // The data argument is ignored; the page's back action simply closes this activity.
            finish();
        }

        /**
         * 页面告诉本页讲解视频:json 为 {"videoUrl":..., "videoStatus":...}
         */
        @JavascriptInterface
        public void setVideoInfo(final String json) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the bean's videoUrl is read, and only while no video is known yet, so a
                    // video from the extras is never replaced.
                    ExamVideoH5Bean bean = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, ExamVideoH5Bean.class);
                    if (bean != null && TextUtils.isEmpty(videoUrl)) {
                        videoUrl = bean.videoUrl;
                        showVideo();
                    }
                }
            });
        }

        @JavascriptInterface
        public void viewImage(String imgData) {
            // Runs on the JavaScript thread and starts ImageShowActivity directly. An empty
            // string, or a bean without image urls, opens nothing.
            if (TextUtils.isEmpty(imgData)) {
                return;
            }
            ImageListBean imageListBean = new Gson().fromJson(imgData, ImageListBean.class);
            if (imageListBean != null && imageListBean.imgUrl != null && imageListBean.imgUrl.length > 0) {
                ArrayList<String> urls = new ArrayList<>();
                for (String imgUrl : imageListBean.imgUrl) {
                    urls.add(imgUrl);
                }
                Intent intent = new Intent(getActivity(), ImageShowActivity.class);
                intent.putExtra("urls", urls);
                // page 从1开始,超出范围时显示第一张
                intent.putExtra("index", imageListBean.page >= 1 && imageListBean.page <= urls.size() ? imageListBean.page - 1 : 0);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void feedback(final String q_id) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int id = question_id;
                    // A digits-only q_id such as "123" replaces question_id. An empty or
                    // non-numeric one such as "12a" keeps question_id, and an id of 0 shows no
                    // dialog.
                    if (!TextUtils.isEmpty(q_id) && TextUtils.isDigitsOnly(q_id)) {
                        id = Integer.parseInt(q_id);
                    }
                    if (id > 0) {
                        showFeedbackDialog(id);
                    }
                }
            });
        }
    }
}
