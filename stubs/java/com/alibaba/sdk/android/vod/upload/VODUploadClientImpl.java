// Plain stand-in for the cloud video upload client, an upload service that is not rebuilt here.
// It records the added files and auth; start() reports each file as failed on the main thread,
// because no upload service is reachable.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import java.util.ArrayList;
import java.util.List;

public class VODUploadClientImpl implements VODUploadClient {

    private static final String FAILED_CODE = "ServiceUnavailable";
    private static final String FAILED_MESSAGE = "The video upload service is not available in this build";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<UploadFileInfo> files = new ArrayList<>();
    private VODUploadCallback callback;
    private String uploadAuth;
    private String uploadAddress;
    private boolean stopped;

    public VODUploadClientImpl(Context context) {
    }

    @Override
    public void init(VODUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void addFile(String filePath, VodInfo vodInfo) {
        UploadFileInfo info = new UploadFileInfo();
        info.setFilePath(filePath);
        info.setVodInfo(vodInfo);
        files.add(info);
    }

    @Override
    public void start() {
        stopped = false;
        final List<UploadFileInfo> pending = new ArrayList<>(files);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (UploadFileInfo info : pending) {
                    if (stopped || callback == null) {
                        return;
                    }
                    callback.onUploadFailed(info, FAILED_CODE, FAILED_MESSAGE);
                }
            }
        });
    }

    @Override
    public void stop() {
        stopped = true;
    }

    @Override
    public void resumeWithAuth(String uploadAuth) {
        this.uploadAuth = uploadAuth;
    }

    @Override
    public void setUploadAuthAndAddress(UploadFileInfo uploadFileInfo, String uploadAuth, String uploadAddress) {
        this.uploadAuth = uploadAuth;
        this.uploadAddress = uploadAddress;
    }
}
