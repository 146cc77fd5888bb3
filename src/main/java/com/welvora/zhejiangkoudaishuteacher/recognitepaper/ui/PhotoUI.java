package com.welvora.zhejiangkoudaishuteacher.recognitepaper.ui;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.screencap.TDevice;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.utils.FileUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.GlideUtil;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

public class PhotoUI extends BaseUI implements View.OnClickListener{
    public static final String TAG="PhotoUI";

    private PhotoView photoIv;
    private ImageView backIv,okIv;
    private RelativeLayout rlOk;
    private String path,filePath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paper_photo;
    }

    @Override
    protected void back() {
        //删除文件以及退出
        deleteFileAndExit();
    }

    @Override
    protected void setControlBasis() {
        TDevice.setFullScreen(this);
        photoIv = (PhotoView) findViewById(R.id.photo_iv);
        backIv = (ImageView) findViewById(R.id.back_iv);
        okIv = (ImageView) findViewById(R.id.ok_iv);
        rlOk = (RelativeLayout) findViewById(R.id.rl_ok);

        path = getIntent().getStringExtra("path");
        filePath = "file://" + new File(path).getPath();
        GlideUtil.loadImage(this,filePath,photoIv);
        setViewListener();

        //处理虚拟键盘高度
        if (TDevice.checkDeviceHasNavigationBar(getWindowManager())) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlOk.getLayoutParams();
            // The bottom margin is the dm030 dimension plus the navigation bar height; for
            // example, if dm030 resolves to 30px and the bar is 96px tall, the margin is 126px.
            layoutParams.setMargins(0,0,0, getResources().getDimensionPixelSize(R.dimen.dm030)
                    + TDevice.getNavigationBarHeight(this));
        }

    }

    @Override
    public void onLoadOver() {

    }

    @Override
    protected void prepareData() {

    }

    private void setViewListener(){
        backIv.setOnClickListener(this);
        okIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_iv:
                deleteFileAndExit();
                break;
            case R.id.ok_iv:
                Intent intent = new Intent();
                intent.putExtra("path",filePath);
                setResult(Activity.RESULT_OK,intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key, not only back, deletes the file and exits, and returning true consumes the
        // event.
        deleteFileAndExit();
        return true;
    }

    private void deleteFileAndExit(){
        //删除文件以及退出
        Intent intent = new Intent();
        if(FileUtils.deleteFile(path)){
            Log.d(TAG, "图片删除成功");
        }else{
            Log.d(TAG, "图片删除失败");
        }
        intent.putExtra("path",filePath);
        setResult(Activity.RESULT_CANCELED,intent);
        finish();
    }
}
