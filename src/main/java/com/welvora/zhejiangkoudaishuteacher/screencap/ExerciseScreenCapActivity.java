/*
 * Runs the picture-explanation recording screen. Pictures come from the static listPaths in
 * prepareData or from a posted list in setLisPic, and are copied into pics. Every change goes
 * through initPic into the horizontal list and through showFirstPic into the large image. The
 * record button asks ScreenRecorder for permission, onActivityResult starts recording into a new
 * mp4, and stopRecord hands the file back by event and closes the screen. While recording, a
 * self-repeating one-second Handler task drives the timer and the list hides its add tile.
 */
package com.welvora.zhejiangkoudaishuteacher.screencap;

import android.content.Intent;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.event.SaveDraftEvent;
import com.welvora.zhejiangkoudaishuteacher.screencap.adapter.BlankBean;
import com.welvora.zhejiangkoudaishuteacher.screencap.adapter.ExerciseAddPicViewBinder;
import com.welvora.zhejiangkoudaishuteacher.screencap.adapter.ExercisePicListener;
import com.welvora.zhejiangkoudaishuteacher.screencap.adapter.ExercisePictureViewBinder;
import com.welvora.zhejiangkoudaishuteacher.screencap.adapter.ImageBean;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.photo.PathBean;
import com.welvora.zhejiangkoudaishuteacher.ui.photo.PhotoActivity;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 讲题录屏:把题目图片一张张放大显示,老师边讲边切换图片,整个屏幕连同麦克风声音录成视频。
 * 图片由编辑题目页在启动前放进静态字段 listPaths(网络图片已预先加载好 bitmap)。
 * 录制结束后把本地视频路径用 SaveDraftEvent 发回编辑页,由编辑页显示、保存草稿并上传。
 * 录屏需要系统授权(MediaProjection),授权被拒或录制器启动失败时提示并留在本页。
 */
public class ExerciseScreenCapActivity extends BaseUI implements ExercisePicListener, View.OnClickListener {
    /**
     * 编辑页传进来的题目图片
     */
    public static List<PathBean> listPaths;

    /**
     * Separate request codes let onActivityResult tell the photo picker's result (4) from the
     * screen-capture permission result (5).
     */
    private static final int REQUEST_CODE_LOCAL = 4;
    private static final int REQUEST_CODE_SCREEN = 5;
    /**
     * Upper limit on pictures: the add tile disappears at this count, and picker results beyond it
     * are dropped.
     */
    private static final int MAX_PIC = 9;

    private ImageView iv_pic;
    private RecyclerView rv_pic;
    private TextView tv_record;
    private TextView tv_time;

    private MultiTypeAdapter adapter;
    /**
     * The adapter is bound to this same Items instance in setControlBasis, so initPic only refills
     * it and calls notifyDataSetChanged.
     */
    private Items items = new Items();
    private List<ImageBean> pics = new ArrayList<>();
    private ExercisePictureViewBinder pictureViewBinder;
    private ExerciseAddPicViewBinder addPicViewBinder;

    private long client_id;

    /**
     * Created with this activity, so the permission result comes back to this activity's
     * onActivityResult.
     */
    private ScreenRecorder recorder = new ScreenRecorder(this);

    private Handler handler = new Handler();
    private int seconds = 0;
    /**
     * Each run adds a second, redraws the time and reposts itself, so it keeps ticking until
     * removeCallbacks in stopRecord or onDestroy.
     */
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
        return R.layout.activity_exercise_screen_cap;
    }

    @Override
    protected void back() {
        // 录制中返回时结束录制并把视频交给编辑页
        if (recorder.isRecording()) {
            stopRecord();
        } else {
            finish();
        }
    }

    @Override
    protected void setControlBasis() {
        setTitle("录制讲解");
        // A missing extra gives 0, which still becomes the prefix of the video file name.
        client_id = getIntent().getLongExtra("client_id", 0);
        iv_pic = (ImageView) findViewById(R.id.iv_pic);
        rv_pic = (RecyclerView) findViewById(R.id.rv_pic);
        tv_record = (TextView) findViewById(R.id.tv_record);
        tv_time = (TextView) findViewById(R.id.tv_time);

        adapter = new MultiTypeAdapter();
        pictureViewBinder = new ExercisePictureViewBinder();
        pictureViewBinder.setListener(this);
        addPicViewBinder = new ExerciseAddPicViewBinder();
        addPicViewBinder.setListener(this);
        addPicViewBinder.setAllow(true);
        adapter.register(ImageBean.class, pictureViewBinder);
        adapter.register(BlankBean.class, addPicViewBinder);
        rv_pic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter.setItems(items);
        rv_pic.setAdapter(adapter);

        tv_record.setText("开始录制");
        tv_record.setOnClickListener(this);
        showTime();
    }

    @Override
    protected void prepareData() {
        // Rebuilds pics from scratch; a null listPaths leaves an empty list and a blank large
        // image.
        pics.clear();
        if (listPaths != null) {
            for (PathBean pathBean : listPaths) {
                ImageBean imageBean = new ImageBean();
                imageBean.path = pathBean.getPath();
                // Carrying over a preloaded bitmap lets showPic skip Glide for that picture.
                imageBean.bitmap = pathBean.getBitmap();
                pics.add(imageBean);
            }
        }
        initPic();
        showFirstPic();
    }

    @Override
    public void onLoadOver() {

    }

    /**
     * 换一组图片显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setLisPic(List<ImageBean> list) {
        // A null list clears all pictures instead of failing.
        pics.clear();
        if (list != null) {
            pics.addAll(list);
        }
        initPic();
        showFirstPic();
    }

    /**
     * 刷新图片列表;录制中不能增删图片
     */
    private void initPic() {
        items.clear();
        items.addAll(pics);
        // The add tile appears only when not recording and below MAX_PIC; with 9 pictures, or
        // during a recording, there is no tile.
        if (!recorder.isRecording() && pics.size() < MAX_PIC) {
            BlankBean blankBean = new BlankBean();
            blankBean.type = 2;
            items.add(blankBean);
        }
        pictureViewBinder.type = recorder.isRecording() ? 1 : 0;
        adapter.notifyDataSetChanged();
    }

    /**
     * 放大显示第一张图片
     */
    private void showFirstPic() {
        if (pics.size() > 0) {
            showPic(pics.get(0));
        } else {
            iv_pic.setImageDrawable(null);
        }
    }

    @Override
    public void addPic() {
        // The current count goes to the picker as extra size; the chosen paths come back under
        // photos with REQUEST_CODE_LOCAL.
        startActivityForResult(new Intent(this, PhotoActivity.class).putExtra("size", pics.size()), REQUEST_CODE_LOCAL);
    }

    @Override
    public void delPic(String path) {
        // Only the first picture with a matching path is removed. Afterwards the first remaining
        // picture is enlarged, whichever one was on show.
        for (int i = 0; i < pics.size(); i++) {
            if (pics.get(i).path.equals(path)) {
                pics.remove(i);
                break;
            }
        }
        initPic();
        showFirstPic();
    }

    @Override
    public void showPic(ImageBean imageBean) {
        if (imageBean.bitmap != null) {
            // Clearing Glide first cancels any pending load for this view, which could otherwise
            // replace the bitmap when it finishes.
            Glide.with(this).clear(iv_pic);
            iv_pic.setImageBitmap(imageBean.bitmap);
        } else {
            String realPath = imageBean.path.contains("http") ? imageBean.path : "file://" + imageBean.path;
            Glide.with(this).load(realPath).into(iv_pic);
        }
    }

    @Override
    public void showExam() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_record:
                if (recorder.isRecording()) {
                    stopRecord();
                } else {
                    requestScreenCapture();
                }
                break;
        }
    }

    /**
     * 向系统申请录屏授权,结果在 onActivityResult 里
     */
    private void requestScreenCapture() {
        // Recording needs at least one picture, so permission is not requested while the list is
        // empty.
        if (pics.size() == 0) {
            ToastUtils.showToast("请选择图片");
            return;
        }
        recorder.request(REQUEST_CODE_SCREEN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SCREEN) {
            // A refusal or missing data only shows a toast; the screen stays ready to try again.
            if (resultCode == RESULT_OK && data != null) {
                startRecord(resultCode, data);
            } else {
                ToastUtils.showToast("未获得录屏权限");
            }
        } else if (requestCode == REQUEST_CODE_LOCAL && resultCode == RESULT_OK && data != null) {
            List<String> photos = data.getStringArrayListExtra("photos");
            boolean wasEmpty = pics.isEmpty();
            if (photos != null) {
                for (String photo : photos) {
                    // Picker results are appended until the limit; with 7 pictures and 4 chosen,
                    // only the first 2 are added.
                    if (pics.size() >= MAX_PIC) {
                        break;
                    }
                    ImageBean imageBean = new ImageBean();
                    imageBean.path = photo;
                    pics.add(imageBean);
                }
            }
            initPic();
            // The large image only switches when nothing was shown before, so adding pictures
            // doesn't move away from the current one.
            if (wasEmpty) {
                showFirstPic();
            }
        }
    }

    private void startRecord(int resultCode, Intent data) {
        // The file name is client_id, an underscore and the current time in milliseconds, e.g.
        // 0_<millis>.mp4 when no client_id was passed.
        File videoFile = ImangeUtils.creatFile(this, "/video", client_id + "_" + System.currentTimeMillis() + ".mp4");
        // On failure the recorder has already shown a toast and cleaned up, so the button and
        // timer are left untouched.
        if (!recorder.start(resultCode, data, videoFile)) {
            return;
        }
        tv_record.setText("结束录制");
        seconds = 0;
        showTime();
        handler.postDelayed(timeRunnable, 1000);
        // Recording is now on, so this refresh drops the add tile.
        initPic();
    }

    /**
     * 结束录制:成功则把视频交给编辑页并关闭本页,时间过短没有画面时删掉文件留在本页
     */
    private void stopRecord() {
        // Stopping the timer first keeps it from ticking on after recording ends, whichever branch
        // follows.
        handler.removeCallbacks(timeRunnable);
        File videoFile = recorder.stop();
        if (videoFile != null) {
            // The event carries an empty first argument and the absolute video path; this screen
            // closes right after posting it.
            EventBus.getDefault().post(new SaveDraftEvent("", videoFile.getAbsolutePath()));
            finish();
        } else {
            ToastUtils.showToast("录制时间太短");
            tv_record.setText("开始录制");
            seconds = 0;
            showTime();
            // No longer recording, so the add tile comes back.
            initPic();
        }
    }

    private void showTime() {
        // Minutes and seconds with two digits each, e.g. 125 seconds shows 02:05; minutes keep
        // counting past 59.
        tv_time.setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(timeRunnable);
        // 未正常结束的录制直接丢弃
        if (recorder.isRecording()) {
            recorder.discard();
        }
        // Clearing the static list keeps a later launch from picking up these pictures if nothing
        // new was set.
        listPaths = null;
        super.onDestroy();
    }
}
