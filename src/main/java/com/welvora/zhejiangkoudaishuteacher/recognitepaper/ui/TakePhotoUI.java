package com.welvora.zhejiangkoudaishuteacher.recognitepaper.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.screencap.TDevice;
import com.welvora.zhejiangkoudaishuteacher.utils.CameraManager;
import com.welvora.zhejiangkoudaishuteacher.utils.Constant;
import com.welvora.zhejiangkoudaishuteacher.utils.FileUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.GlideUtil;
import com.welvora.zhejiangkoudaishuteacher.utils.ImangeUtils;
import com.welvora.zhejiangkoudaishuteacher.views.BasePopupWindow;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TakePhotoUI extends Activity implements SurfaceHolder.Callback, View.OnClickListener, View.OnTouchListener {

    public static final String TAG = "TakePhotoUI";
    /**
     * Request code for the PhotoUI confirm screen opened after each capture.
     */
    public static final int REQUEST_CODE = 99;

    private boolean lightStatus = false;
    private SurfaceHolder sh;
    private ImageView takePhotoIv;
    private Camera mCamera;
    private ImageView closeIv;
    private SurfaceView sv;
    private ImageView flashLightIv;
    private ImageView okIv;
    private RelativeLayout rlThumbnail;
    private ImageView thumbnailIv;
    private TextView tvCount;
    private BasePopupWindow pop;
    private ArrayList<String> imgPaths = new ArrayList<>();
    private File file;
    private String fileName;
    /**
     * Post-incremented when a photo is accepted, so the first accepted photo shows "1", the second
     * "2".
     */
    private int thumbnailCount = 1;
    private RelativeLayout root;
    /**
     * Read from the "exitActivity" extra; startActivity(Context) below never sets it, so that path
     * leaves it false and close asks for confirmation.
     */
    private boolean exitActivity = false;
    /**
     * True once a preview has started; cleared when a capture is sent so repeated taps are ignored
     * until pc runs.
     */
    private boolean safeToTakePicture = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TDevice.setFullScreen(this);
        setContentView(R.layout.activity_take_photo);
        exitActivity = getIntent().getBooleanExtra("exitActivity", false);
        sv = (SurfaceView) findViewById(R.id.sv);
        closeIv = (ImageView) findViewById(R.id.close);
        flashLightIv = (ImageView) findViewById(R.id.flashlight_iv);
        takePhotoIv = (ImageView) findViewById(R.id.take_photo_iv);
        thumbnailIv = (ImageView) findViewById(R.id.thumbnail_iv);
        rlThumbnail = (RelativeLayout) findViewById(R.id.rl_thumbnail);
        okIv = (ImageView) findViewById(R.id.ok_iv);
        tvCount = (TextView) findViewById(R.id.tv_count);
        root = (RelativeLayout) findViewById(R.id.root);

        setViewListener();

        sh = sv.getHolder();
        sh.addCallback(this);

        // Lifts the shutter button by the navigation bar height so the bar does not cover it.
        if (TDevice.checkDeviceHasNavigationBar(getWindowManager())) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) takePhotoIv.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dm030) + TDevice.getNavigationBarHeight(this));
        }


    }

    private void setViewListener() {
        flashLightIv.setOnClickListener(TakePhotoUI.this);
        closeIv.setOnClickListener(TakePhotoUI.this);
        takePhotoIv.setOnClickListener(TakePhotoUI.this);
        okIv.setOnClickListener(TakePhotoUI.this);
        rlThumbnail.setOnClickListener(TakePhotoUI.this);
        sv.setOnTouchListener(TakePhotoUI.this);
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, TakePhotoUI.class);
        context.startActivity(intent);

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only re-runs setup when onResume has already opened a camera; with no camera this does
        // nothing.
        if (mCamera != null) {
            showViews(mCamera, sh);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mCamera != null) {
            // The preview is stopped before showViews sets new preview and picture sizes and
            // starts it again.
            mCamera.stopPreview();
            showViews(mCamera, sh);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    private void showViews(Camera camera, SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            // Turns the sensor's landscape preview to portrait; pc turns the saved bitmap by the
            // same 90 degrees.
            camera.setDisplayOrientation(90);

            Camera.Parameters param = camera.getParameters();
            // Picks the supported preview size that CameraManager finds closest to the screen
            // size.
            Camera.Size preSize = CameraManager.getInstance(this).getCloselyPreSize(TDevice.getScreenWidth(this), TDevice.getScreenHeight(this), param.getSupportedPreviewSizes());
            // The picture size closest to 1080x1920 is requested. setParameters failures are
            // caught so a rejected mode does not stop the preview from starting.
            Camera.Size picSize = CameraManager.getInstance(this).getCloselyPicSize(1080, 1920, param.getSupportedPictureSizes());

            param.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            param.setPreviewSize(preSize.width, preSize.height);
            param.setPictureSize(picSize.width, picSize.height);
            param.setPictureFormat(ImageFormat.JPEG);
            param.set("jpeg-quality", 100);
            try {
                camera.setParameters(param);
            } catch (Exception e) {
                e.printStackTrace();
            }
            camera.startPreview();
            // Only reached after startPreview; an IOException from setPreviewDisplay skips it and
            // the shutter stays blocked if it was blocked.
            safeToTakePicture = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a screen touch into the camera's area space of -1000..1000. Screen x feeds centerY and
     * y feeds centerX because the sensor is turned 90 degrees. Example on a 1080x1920 screen, tap
     * (540, 480), coefficient 1: centerY = 0, centerX = -500, areaSize 300, left = -650, top =
     * -150, giving rect (-650, -150, -350, 150).
     */
    private Rect calculateTapArea(float x, float y, float coefficient, Camera.Size previewSize) {
        float focusAreaSize = 300;
        int areaSize = Float.valueOf(focusAreaSize * coefficient).intValue();
        int centerY = (int) ((x / TDevice.getScreenWidth(this)) * 2000 - 1000);
        int centerX = (int) ((y / TDevice.getScreenHeight(this)) * 2000 - 1000);
        int left = clamp(centerX - areaSize / 2, -1000, 1000 - areaSize);
        int top = clamp(centerY - areaSize / 2, -1000, 1000 - areaSize);
        RectF rectF = new RectF(left, top, left + areaSize, top + areaSize);
        return new Rect(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.right), Math.round(rectF.bottom));
    }

    /**
     * Keeps left/top no lower than -1000 and no higher than 1000 - areaSize, so the whole square
     * stays inside the area space.
     */
    private static int clamp(int x, int min, int max) {
        if (x > max) {
            return max;
        }
        if (x < min) {
            return min;
        }
        return x;
    }

    /**
     * Devices that report no focus areas just autofocus on the whole frame. Otherwise any running
     * autofocus is cancelled, the tap gets a 300-unit focus square and a 450-unit metering square,
     * both weighted 1000, and the mode switches to FOCUS_MODE_AUTO. That mode stays until
     * showViews sets continuous focus again.
     */
    private void onFocus(MotionEvent event, Camera.AutoFocusCallback callback) {

        if (null != mCamera) {
            Camera.Parameters parameters = mCamera.getParameters();
            if (parameters.getMaxNumFocusAreas() <= 0) {
                mCamera.autoFocus(callback);
            } else {
                mCamera.cancelAutoFocus();
                List<Camera.Area> areas = new ArrayList<Camera.Area>();
                List<Camera.Area> areasMetrix = new ArrayList<Camera.Area>();
                Camera.Size previewSize = parameters.getPreviewSize();
                Rect focusRect = calculateTapArea(event.getRawX(), event.getRawY(), 1.0f, previewSize); //聚焦矩陣
                Rect metrixRect = calculateTapArea(event.getRawX(), event.getRawY(), 1.5f, previewSize);//測光矩陣
                areas.add(new Camera.Area(focusRect, 1000));
                areasMetrix.add(new Camera.Area(metrixRect, 1000));
                parameters.setMeteringAreas(areasMetrix);
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                parameters.setFocusAreas(areas);
                try {
                    mCamera.setParameters(parameters);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mCamera.autoFocus(callback);
            }
        }
    }

    /**
     * Releases the camera and nulls the field so onResume opens it again; until then the surface
     * callbacks and onFocus do nothing.
     */
    private void clearCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        clearCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null == mCamera) {
            // getcCamera returns null if Camera.open throws, and Camera.open returns null on a
            // device with no back-facing camera; in both cases the preview is not started.
            mCamera = getcCamera();
            if (null != sh && null != mCamera) {
                showViews(mCamera, sh);
            }
        }
    }

    private Camera getcCamera() {
        Camera camera = null;
        try {
            camera = Camera.open();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return camera;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.take_photo_iv:
                // Ignores shutter taps before the preview runs and while a capture is still
                // waiting for pc.
                if (!safeToTakePicture) {
                    return;
                }
                if (mCamera != null) {
                    mCamera.takePicture(null, null, pc);
                    safeToTakePicture = false;
                }
                break;
            case R.id.flashlight_iv:
                lightSwitch();
                break;
            case R.id.close:
                if (exitActivity) {
                    finish();
                } else {
                    initPop("是否放弃本次试卷上传？");
                }
                break;
            case R.id.ok_iv:
            // Finishing hands over every path still in imgPaths; cancelled captures were already
            // removed in onActivityResult.
            case R.id.rl_thumbnail:
                UploadHomeWorkUI.startActivity(this, imgPaths);
                finish();
                break;
        }
    }

    //重写拍照的callback
    private Camera.PictureCallback pc = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // Re-enables the shutter as soon as the picture data arrives.
            safeToTakePicture = true;
            File storageDir = ImangeUtils.getStorageDir(TakePhotoUI.this);
            file = new File(storageDir.getPath() + Constant.LOCAL_HOMEWORK_DIR);
            file.mkdirs();

            // Files are named by the time to the second under the homework folder of ImangeUtils'
            // storage dir.
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
            Date date = new Date();
            String nowtime = df.format(date);

            fileName = file.getPath() + File.separator + nowtime + ".jpg";
            imgPaths.add("file://" + fileName);
            Bitmap bMap = BitmapFactory.decodeByteArray(data, 0, data.length);
            Bitmap bMapRotate;
            Matrix matrix = new Matrix();
            matrix.reset();
            // Matches the 90-degree display rotation so the saved image is upright in portrait.
            matrix.postRotate(90.0f);
            bMapRotate = Bitmap.createBitmap(bMap, 0, 0, bMap.getWidth(), bMap.getHeight(), matrix, false);
            bMap = bMapRotate;
            BufferedOutputStream bos = null;
            try {
                bos = new BufferedOutputStream(new FileOutputStream(fileName));
                // Re-encoded at quality 85, so the quality 100 asked of the camera is not what
                // ends up on disk.
                bMap.compress(Bitmap.CompressFormat.JPEG, 85, bos);
                bos.flush();
            } catch (Exception e) {
                e.printStackTrace();
                // On a write failure the just-added path is removed and the preview restarted, and
                // PhotoUI is not opened.
                imgPaths.remove(imgPaths.size() - 1);
                camera.startPreview();
                return;
            } finally {
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            FileUtils.scanFileAsync(TakePhotoUI.this, file);

            Intent intent = new Intent(TakePhotoUI.this, PhotoUI.class);
            intent.putExtra("path", fileName);
            // The answer comes back in onActivityResult, which keeps or removes the path added
            // above.
            startActivityForResult(intent, REQUEST_CODE);
        }
    };


    /**
     * Builds the confirm popup with the given text. Cancel only dismisses it, while confirm
     * dismisses it and closes this screen, dropping the collected paths.
     */
    private void initPop(final String title) {

        pop = new BasePopupWindow.Builder(TakePhotoUI.this)
                .setView(R.layout.pop_custom)
                .setBackgroundDrawable(new BitmapDrawable())
                .setTouchable(true)
                .setFocusable(true)
                .setBackGroundLevel(0.9f)
                .setAnimationStyle(R.style.PopupWindow_style)
                .setViewOnclickListener(new BasePopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {

                        RelativeLayout cancel = (RelativeLayout) view.findViewById(R.id.cancel);
                        RelativeLayout confirm = (RelativeLayout) view.findViewById(R.id.confirm);
                        TextView content = (TextView) view.findViewById(R.id.tv_content);
                        content.setText(title);

                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pop.dismiss();
                            }
                        });
                        confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pop.dismiss();
                                finish();
                            }
                        });

                    }
                }).create();
        pop.showAtLocation(closeIv, Gravity.CENTER, 0, 0);
    }

    /**
     * The icon and lightStatus flip before flash support is checked, so they change even on
     * devices without a flash. Only when FEATURE_CAMERA_FLASH is listed is torch or off applied,
     * opening the camera first if none is held.
     */
    private void lightSwitch() {
        String flashMode;
        if (lightStatus) {
            flashMode = Camera.Parameters.FLASH_MODE_OFF;
            flashLightIv.setBackgroundResource(R.mipmap.shoudian);
            lightStatus = false;
        } else {
            flashMode = Camera.Parameters.FLASH_MODE_TORCH;
            flashLightIv.setBackgroundResource(R.mipmap.shoudian_on);
            lightStatus = true;
        }

        PackageManager pm = this.getPackageManager();
        FeatureInfo[] features = pm.getSystemAvailableFeatures();
        for (FeatureInfo f : features) {
            if (PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) { //判断设备是否支持闪光灯
                if (null == mCamera) {
                    mCamera = android.hardware.Camera.open();
                }
                Camera.Parameters parameters = mCamera.getParameters();
                parameters.setFlashMode(flashMode);
                try {
                    mCamera.setParameters(parameters);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mCamera.startPreview();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK shows the thumbnail of the returned path and the OK button. RESULT_CANCELED
        // drops the last path, which pc added for this capture. Other result codes leave imgPaths
        // unchanged.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                rlThumbnail.setVisibility(View.VISIBLE);
                okIv.setVisibility(View.VISIBLE);
                String path = data.getStringExtra("path");
                GlideUtil.loadImage(this, path, thumbnailIv);
                tvCount.setText(String.valueOf(thumbnailCount++));
            } else if (resultCode == RESULT_CANCELED) {
                imgPaths.remove(imgPaths.size() - 1);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Without exitActivity every key, not just back, opens the confirm popup and returns
        // false.
        if (exitActivity) {
            return super.onKeyDown(keyCode, event);
        } else {
            initPop("是否放弃本次试卷上传？");
        }
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Every touch on the preview starts a focus at that point; the result callback does
        // nothing, and returning true consumes the event.
        onFocus(motionEvent, new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean b, Camera camera) {
            }
        });
        return true;
    }

}
