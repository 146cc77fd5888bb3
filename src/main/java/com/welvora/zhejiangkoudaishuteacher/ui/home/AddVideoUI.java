/*
 * Runs the add-video form: a paid/free choice, cover-image and video pickers, and a link to the
 * summary screen. setControlBasis wires every click and checkbox listener, and onClick routes each
 * tap. The cover picker (initPopun), the video picker (initPopVideo) and the back-key discard
 * prompt (initPopChange) each build a bottom PopupWindow. They all store it in the shared
 * popupWindow field and dim the window while it is open. The camera and gallery actions check a
 * runtime permission first. onRequestPermissionsResult then only reports a denial.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.utils.ImangeUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;

@ContentView(R.layout.activity_add_video_ui)
public class AddVideoUI extends BaseUI implements View.OnClickListener {


    /**
     * moneyCb and freeCb are kept opposite by their listeners, so after any change exactly one of
     * the two is checked.
     */
    @ViewInject(R.id.money_cb)
    CheckBox moneyCb;

    @ViewInject(R.id.free_cb)
    CheckBox freeCb;

    /**
     * Opens VideoSummaryUI when tapped.
     */
    @ViewInject(R.id.to_summary)
    RelativeLayout toSummary;


    /**
     * Row for the paid option; tapping it ends with moneyCb checked.
     */
    @ViewInject(R.id.rl1)
    RelativeLayout rl1;

    /**
     * Row for the free option; tapping it ends with freeCb checked.
     */
    @ViewInject(R.id.rl2)
    RelativeLayout rl2;

    /**
     * Opens the cover-image picker popup; hidden once that popup's cancel is pressed.
     */
    @ViewInject(R.id.rl3)
    RelativeLayout rl3;

    /**
     * Opens the video picker popup; hidden once that popup's cancel is pressed.
     */
    @ViewInject(R.id.rl4)
    RelativeLayout rl4;

    @ViewInject(R.id.cover_rl)
    RelativeLayout coverRl;

    @ViewInject(R.id.video_rl)
    RelativeLayout videoRl;

    /**
     * Shared by all three popups; each new popup overwrites the reference, and the dismiss and
     * button listeners read it from here.
     */
    private PopupWindow popupWindow;

    /**
     * The back action always asks for confirmation, with no check for unsaved input.
     */
    @Override
    protected void back() {
        initPopChange();
    }

    /**
     * Shows the discard prompt. "give up" finishes the activity and "cancel" only closes the
     * popup. The dismiss listener resets the dim back to 1 on either path.
     */
    private void initPopChange() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_add_video_ui, null);
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_edit2, null);
        popupWindow = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView giveUp = (TextView) popView.findViewById(R.id.give_up);
        TextView cancel = (TextView) popView.findViewById(R.id.cancel);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        // A background drawable is set together with focusable, so the popup takes touch and key
        // focus while it is shown.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Dims the activity window to 90% opacity while the popup is up; restored to 1 in
        // onDismiss.
        backgroundAlpha(0.9f);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        giveUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }


    /**
     * Sets the whole activity window's alpha (0 transparent to 1 opaque) through its layout
     * params; the popup has its own window and is not dimmed.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }


    @Override
    protected void prepareData() {

    }

    @Override
    protected void setControlBasis() {
        setTitle("添加视频");
        rl1.setOnClickListener(this);
        rl2.setOnClickListener(this);
        // Keeps the two boxes opposite. Checking money unchecks free, and unchecking money checks
        // free. The nested call fires freeCb's listener, but it sets money to the value it already
        // has, so no further event follows and the chain stops.
        moneyCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    freeCb.setChecked(false);
                } else {
                    freeCb.setChecked(true);
                }
            }
        });
        // Mirror of the money listener, so whichever box changes, the other takes the opposite
        // state.
        freeCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    moneyCb.setChecked(false);
                } else {
                    moneyCb.setChecked(true);
                }
            }
        });
        rl3.setOnClickListener(this);
        rl4.setOnClickListener(this);
        toSummary.setOnClickListener(this);
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.to_summary:
                Intent intent = new Intent(AddVideoUI.this, VideoSummaryUI.class);
                startActivity(intent);
                break;
            case R.id.rl3:
                initPopun();
                break;
            case R.id.rl4:
                initPopVideo();
                break;
            // Selects paid. If free is checked, unchecking it makes freeCb's listener check money.
            // Otherwise money is checked directly, which unchecks free through its own listener.
            case R.id.rl1:
                if (freeCb.isChecked()) {
                    freeCb.setChecked(false);
                } else {
                    moneyCb.setChecked(true);
                }
                break;
            // Selects free, by the same route as rl1 with the roles swapped.
            case R.id.rl2:
                if (moneyCb.isChecked()) {
                    moneyCb.setChecked(false);
                } else {
                    freeCb.setChecked(true);
                }
        }
    }

    /**
     * Video source popup. Cancel closes it and swaps rl4 for videoRl. Gallery and camera each
     * start an external activity only when the needed permission is already granted.
     */
    private void initPopVideo() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_add_video_ui, null);
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_video, null);
        popupWindow = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView camera = (TextView) popView.findViewById(R.id.camera);
        TextView photos = (TextView) popView.findViewById(R.id.photos);
        TextView cancel = (TextView) popView.findViewById(R.id.cancel);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        backgroundAlpha(0.9f);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Replaces the add-video row with the video area.
                rl4.setVisibility(View.GONE);
                videoRl.setVisibility(View.VISIBLE);
            }
        });
        photos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only WRITE_EXTERNAL_STORAGE is checked, although READ is requested alongside it.
                int hasStorage = ContextCompat.checkSelfPermission(AddVideoUI.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (hasStorage != PackageManager.PERMISSION_GRANTED) {
                    // Requests the permission and returns without picking. The user has to tap
                    // again after granting, because onRequestPermissionsResult does not restart
                    // the pick.
                    ActivityCompat.requestPermissions(AddVideoUI.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WIRTE_ASK_PERMISSIONS);
                    return;
                }
                // Opens the system picker over external video media with ImangeUtils' local
                // request code.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI), ImangeUtils.REQUEST_CODE_LOCAL);
            }
        });
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int hasCamera = ContextCompat.checkSelfPermission(AddVideoUI.this, Manifest.permission.CAMERA);
                if (hasCamera != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AddVideoUI.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_PERMISSIONS);
                    return;
                }
                // Launches the system video recorder with no output file given, under ImangeUtils'
                // camera request code.
                startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), ImangeUtils.REQUEST_CODE_CAMERA);
            }
        });
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Cover-image popup, built like initPopVideo. Cancel swaps rl3 for coverRl, and the gallery
     * and camera actions go through ImangeUtils image helpers.
     */
    private void initPopun() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_add_video_ui, null);
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_head, null);
        popupWindow = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView camera = (TextView) popView.findViewById(R.id.camera);
        TextView photos = (TextView) popView.findViewById(R.id.photos);
        TextView cancel = (TextView) popView.findViewById(R.id.cancel);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        backgroundAlpha(0.9f);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                rl3.setVisibility(View.GONE);
                coverRl.setVisibility(View.VISIBLE);

            }
        });
        photos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int hasStorage = ContextCompat.checkSelfPermission(AddVideoUI.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (hasStorage != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AddVideoUI.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WIRTE_ASK_PERMISSIONS);
                    return;
                }
                // Hands image selection to ImangeUtils with this activity as the caller.
                ImangeUtils.selectPicFromLocal(AddVideoUI.this);
            }
        });
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int hasCamera = ContextCompat.checkSelfPermission(AddVideoUI.this, Manifest.permission.CAMERA);
                if (hasCamera != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AddVideoUI.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_PERMISSIONS);
                    return;
                }
                // Names the capture file after the current millisecond count plus ".jpg" under
                // "/img", and keeps it in imageFile for the camera helper.
                imageFile = ImangeUtils.creatFile(AddVideoUI.this, "/img", System.currentTimeMillis() + ".jpg");
                ImangeUtils.selectPicFromCamera(AddVideoUI.this, imageFile);
            }
        });
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Distinct request codes let onRequestPermissionsResult tell the camera request from the
     * storage request.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 5;
    private static final int REQUEST_WIRTE_ASK_PERMISSIONS = 9;
    private File imageFile;

    /**
     * Shows a toast when the first entry of the result is denied. For the storage request, entry 0
     * is READ_EXTERNAL_STORAGE, the first permission in the request array. An empty result array,
     * as when the request is interrupted, shows nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                ToastUtils.showToast("没有开启拍照权限");
            }

        } else if (requestCode == REQUEST_WIRTE_ASK_PERMISSIONS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                ToastUtils.showToast("没有开启存储权限");
            }
        } else {
            // Request codes this class did not issue go to the base implementation.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


}
