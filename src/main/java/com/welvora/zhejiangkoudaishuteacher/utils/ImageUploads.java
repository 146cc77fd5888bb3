/*
 * Starts photo uploads to OSS and tracks how many are in flight. upload raises a counter and
 * starts the request. The completion callbacks run off the main thread and post back to it, where
 * they lower the counter and either report the stored key through Listener or show an error toast.
 */
package com.welvora.zhejiangkoudaishuteacher.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.util.UUID;

/**
 * 表单里选中的照片:异步传到 OSS,每张一个新文件名;OSS 的回调不在主线程,结果转回主线程处理。
 * 记着还没传完的张数,为 0 才能提交
 */
public class ImageUploads {

    public interface Listener {
        /**
         * 第 index 张照片在 OSS 上的文件名(主线程)
         */
        void setImage(int index, String objectKey);
    }

    private final Listener listener;
    /**
     * Count of uploads started but not finished. Only the posted main-thread runnables lower it,
     * so it returns to 0 once every callback has run.
     */
    private int uploading;

    public ImageUploads(Listener listener) {
        this.listener = listener;
    }

    public boolean isUploading() {
        return uploading > 0;
    }

    /**
     * 开始上传;还没拿到 bucket 时提示并返回 false
     */
    public boolean upload(OSS oss, final int index, Uri uri) {
        String bucket = ShareUtils.getString(Constant.BUCKET);
        if (TextUtils.isEmpty(bucket)) {
            ToastUtils.showToast("上传配置未获取,请稍后再试");
            return false;
        }
        // The time plus a random UUID keeps keys distinct even for uploads in the same
        // millisecond. Every key ends in .jpg whatever the image format.
        final String objectKey = "upload/" + System.currentTimeMillis() + "_" + UUID.randomUUID().toString() + ".jpg";
        // Raised before the request starts, so isUploading is already true when upload returns.
        uploading++;
        oss.asyncPutObject(new PutObjectRequest(bucket, objectKey, uri), new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                NetUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        uploading--;
                        // On failure this is not called, so the slot at index keeps whatever it
                        // held before.
                        listener.setImage(index, objectKey);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                if (clientException != null) {
                    clientException.printStackTrace();
                }
                NetUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        uploading--;
                        ToastUtils.showToast("图片上传失败,请重新选择");
                    }
                });
            }
        });
        return true;
    }
}
