// Stand-in for the cloud video upload client, a small working replacement of the members the app
// calls. On start() each added file is announced with onUploadStarted, which the app answers with
// setUploadAuthAndAddress; the address and auth the backend issued (base64 JSON: Endpoint, Bucket,
// FileName; AccessKeyId, AccessKeySecret, SecurityToken) are decoded and the file is stored as
// FileName in Bucket off the main thread with the OSS SDK and those STS credentials, through the
// app's storage client (net/HttpManager, which points it at the backend stand-in where app.server
// is set). Progress, success and failure (file missing, no address or auth, store refused) are
// reported on the main thread.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.welvora.zhejiangkoudaishuteacher.net.HttpManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class VODUploadClientImpl implements VODUploadClient {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<UploadFileInfo> files = new ArrayList<>();
    private final Context context;
    private VODUploadCallback callback;
    private String uploadAuth;
    private String uploadAddress;
    private boolean stopped;

    public VODUploadClientImpl(Context context) {
        this.context = context.getApplicationContext();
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
                    callback.onUploadStarted(info);
                    upload(info);
                }
            }
        });
    }

    private void upload(final UploadFileInfo info) {
        JSONObject address;
        JSONObject auth;
        try {
            address = decode(uploadAddress);
            auth = decode(uploadAuth);
        } catch (JSONException | IllegalArgumentException e) {
            failed(info, "InvalidUploadAuth", "No valid upload address and auth: " + e.getMessage());
            return;
        }
        PutObjectRequest request = new PutObjectRequest(address.optString("Bucket"), address.optString("FileName"), info.getFilePath());
        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, final long currentSize, final long totalSize) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onUploadProgress(info, currentSize, totalSize);
                    }
                });
            }
        });
        HttpManager.ossClient(context, address.optString("Endpoint"), new OSSStsTokenCredentialProvider(
                auth.optString("AccessKeyId"), auth.optString("AccessKeySecret"), auth.optString("SecurityToken")))
                .asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        onMain(new Runnable() {
                            @Override
                            public void run() {
                                callback.onUploadSucceed(info);
                            }
                        });
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        if (serviceException != null) {
                            failed(info, serviceException.getErrorCode(), serviceException.getRawMessage());
                        } else {
                            failed(info, "ClientError", clientException == null ? "" : clientException.getMessage());
                        }
                    }
                });
    }

    private static JSONObject decode(String base64Json) throws JSONException {
        if (base64Json == null) {
            throw new IllegalArgumentException("not set");
        }
        return new JSONObject(new String(Base64.decode(base64Json, Base64.DEFAULT), StandardCharsets.UTF_8));
    }

    private void failed(final UploadFileInfo info, final String code, final String message) {
        onMain(new Runnable() {
            @Override
            public void run() {
                callback.onUploadFailed(info, code, message);
            }
        });
    }

    /** Runs a callback on the main thread, unless the upload was stopped meanwhile. */
    private void onMain(final Runnable report) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!stopped) {
                    report.run();
                }
            }
        });
    }

    @Override
    public void stop() {
        // Here stop only drops the reports still to come, and a put already handed to the storage
        // client goes on, whereas the SDK's stop halts the upload itself.
        stopped = true;
    }

    @Override
    public void resumeWithAuth(String uploadAuth) {
        // Here the new auth is only stored for files started later and nothing is resumed, unlike
        // the SDK, which carries on the paused upload with it; this stub also never calls
        // onUploadTokenExpired or the retry callbacks.
        this.uploadAuth = uploadAuth;
    }

    @Override
    public void setUploadAuthAndAddress(UploadFileInfo uploadFileInfo, String uploadAuth, String uploadAddress) {
        this.uploadAuth = uploadAuth;
        this.uploadAddress = uploadAddress;
    }
}
