/*
 * Shows the results of on-device recognition of photographed paper pages, one page at a time, lets
 * the teacher correct them, then uploads the pages and results. For the current page, mRunnable
 * decodes the image on a new worker thread and calls the native setImageBitmap. MyHandler receives
 * the list on the main thread, shows it and caches it under the 1-based page number. The row
 * listeners edit those caches in place, and paging reuses them. Submitting gets credentials
 * through UploadHomeWorkP, puts the images one after another, then sends one JSON array with each
 * image key, data entry and type list.
 */
package com.welvora.zhejiangkoudaishuteacher.recognitepaper.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.my.STSGetter;
import com.welvora.zhejiangkoudaishuteacher.net.HttpManager;
import com.welvora.zhejiangkoudaishuteacher.recognitepaper.adapter.InsertTopicViewBinder;
import com.welvora.zhejiangkoudaishuteacher.recognitepaper.adapter.ReviewResultViewBinder;
import com.welvora.zhejiangkoudaishuteacher.recognitepaper.bean.InsertTopic;
import com.welvora.zhejiangkoudaishuteacher.recognitepaper.bean.PaperResult;
import com.welvora.zhejiangkoudaishuteacher.recognitepaper.bean.UploadHomeWorkBean;
import com.welvora.zhejiangkoudaishuteacher.recognitepaper.presenter.UploadHomeWorkP;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.GlideUtil;
import com.welvora.zhejiangkoudaishuteacher.utils.JsonUtil;
import com.welvora.zhejiangkoudaishuteacher.utils.ShareUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.StringUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;
import com.welvora.zhejiangkoudaishuteacher.views.BaseDialog;
import com.welvora.zhejiangkoudaishuteacher.views.BasePopupWindow;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class ReviewResultUI extends BaseUI implements View.OnClickListener {

    private static final String TAG = "ReviewResultUI";
    /**
     * The what code for recognition results sent from the worker thread to MyHandler, and the only
     * case MyHandler acts on.
     */
    public static final int SUCCESS = 200;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.fl_left)
    FrameLayout flLeft;
    @BindView(R.id.fl_right)
    FrameLayout flRight;

    @BindView(R.id.tv_count)
    TextView tvCount;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private ArrayList<String> imgPaths;
    /**
     * Files used for display and recognition; the index is the page number minus one.
     */
    private List<File> files = new ArrayList<>();
    static {
        System.loadLibrary("opencv");
    }
    // 调用本地库识别试卷图片，返回批阅结果
    public native List<PaperResult> setImageBitmap(Bitmap map);


    /**
     * 1-based number of the page on screen, kept within 1..imgPaths.size() by the arrows; it keys
     * resultMap and submitResultMap, and the worker thread reads it when recognition runs.
     */
    private int currentCount = 1;

    /**
     * Rows of the list: the current page's PaperResult entries followed by one InsertTopic row,
     * whose topic number is the result count.
     */
    private Items items;
    private MultiTypeAdapter adapter;
    private ReviewResultViewBinder resultViewBinder;
    private InsertTopicViewBinder topicViewBinder;
    private List<Integer> results;
    /**
     * Maps a page number to the list of result types submitted as that page's answers; both row
     * listeners keep it index-aligned with the same page's list in resultMap.
     */
    private Map<Integer, List<Integer>> submitResultMap;
    /**
     * Maps a page number to the recognized results shown for it; a page whose entry
     * CommonUtils.checkList rejects is recognized again when reached with the arrows.
     */
    private Map<Integer, List<PaperResult>> resultMap;
    private BasePopupWindow pop;
    private OSS oss;
    /**
     * Only an initial value: uploadOss replaces it with the stored "bucket" setting or a fallback
     * name before any put.
     */
    private String testBucket = "sample-image-dev";
    private List<UploadHomeWorkBean> homeWorkBeans;
    /**
     * Number of images stored so far in this submission. It is also the index into datas and, plus
     * one, the page key into submitResultMap; this holds because images are put strictly one after
     * another in page order.
     */
    private int successCount = 0;
    private UploadHomeWorkP uploadPresenter;
    private ArrayList<String> datas;
    private Dialog loadingDialog;
    /**
     * Latest asynchronous put, kept so the popup's cancel button can cancel it.
     */
    private OSSAsyncTask task;
    private HandlerThread mHandlerThread;
    /**
     * Created while the activity object is constructed, so it is bound to that thread's looper and
     * runs mRunnable there later rather than immediately.
     */
    private Handler mHandler = new Handler();
    /**
     * Outcome of the most recent recognition run: MyHandler sets it to true, or to false when the
     * list is rejected. The confirm button uploads only when it is true.
     */
    private boolean isOkSubmit;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_review_result;
    }

    @Override
    protected void setControlBasis() {
        // Both extras are required. imgPaths drives the page count and display, and datas needs at
        // least one entry per image, because each uploaded page reads datas at its upload index.
        imgPaths = getIntent().getStringArrayListExtra("imgPaths");
        datas = getIntent().getStringArrayListExtra("datas");
        for (String path : StringUtils.replaceLists(imgPaths, "file://")) {
            File file = new File(path);
            files.add(file);
        }
        // With one page there is nowhere to move, so the forward arrow is hidden from the start.
        if (imgPaths.size() == 1) {
            flRight.setVisibility(View.INVISIBLE);
        }
        // Page counter, such as "1/3" on the first of three pages.
        tvCount.setText(String.valueOf(currentCount).concat("/").concat(String.valueOf(imgPaths.size())));
        GlideUtil.loadImage(this, files.get(0), image);

        flLeft.setOnClickListener(this);
        flRight.setOnClickListener(this);
        image.setOnClickListener(this);
        llRight.setOnClickListener(this);


        setTitle("批阅结果");
        rightVisible("提交");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultiTypeAdapter();
        resultViewBinder = new ReviewResultViewBinder();
        adapter.register(PaperResult.class, resultViewBinder);
        topicViewBinder = new InsertTopicViewBinder();
        adapter.register(InsertTopic.class, topicViewBinder);

        recyclerView.setAdapter(adapter);

        topicViewBinder.setOnItemPickListener(new InsertTopicViewBinder.OnItemPickListener() {
            @Override
            public void onItemPicked(int adapterPosition, int type) {
                // Inserts a row of the picked type at adapterPosition into the type list, the
                // shown items and the cached results, so all three stay aligned. The stale
                // InsertTopic is then removed by index. For example, with 3 results and a pick at
                // 1, items become r0,new,r1,r2,T; the cached list grows to 4, remove(4) drops T,
                // and a new InsertTopic numbered 4 is appended.
                List<Integer> results = submitResultMap.get(currentCount);
                results.add(adapterPosition, type);
                submitResultMap.put(currentCount, results);

                PaperResult result = new PaperResult();
                result.setType(type);
                items.add(adapterPosition, result);
                List<PaperResult> paperResults = resultMap.get(currentCount);
                paperResults.add(adapterPosition, result);
                resultMap.put(currentCount, paperResults);

                InsertTopic insertTopic = new InsertTopic();
                insertTopic.setTopicNum(resultMap.get(currentCount).size());
                items.remove(resultMap.get(currentCount).size());
                items.add(insertTopic);
                adapter.notifyDataSetChanged();
            }
        });

        resultViewBinder.setOnItemModifyListener(new ReviewResultViewBinder.OnItemModifyListener() {
            @Override
            public void onItemModify(int adapterPosition, int type) {
                // A type of -1 deletes the row at adapterPosition from the type list, the
                // items and the cached results. Any other value replaces that row's type in
                // submitResultMap only.
                if (type == -1) {
                    // Removing the same index from the type list, the items and the cached results
                    // keeps them aligned. The trailing InsertTopic row stays last because the
                    // removed row lies before it.
                    List<Integer> results = submitResultMap.get(currentCount);
                    results.remove(adapterPosition);
                    submitResultMap.put(currentCount, results);

                    items.remove(adapterPosition);
                    adapter.notifyDataSetChanged();

                    List<PaperResult> paperResults = resultMap.get(currentCount);
                    paperResults.remove(adapterPosition);
                    resultMap.put(currentCount, paperResults);
                } else {
                    List<Integer> results = submitResultMap.get(currentCount);
                    results.set(adapterPosition, type);
                    submitResultMap.put(currentCount, results);
                }
            }
        });
    }

    @Override
    protected void prepareData() {
        // Starts recognition of page 1. The post only queues mRunnable on the looper, so the maps
        // created next exist before the runnable or its result is handled.
        mHandler.post(mRunnable);
        submitResultMap = new HashMap<>();
        resultMap = new HashMap<>();
        homeWorkBeans = new ArrayList<>();
    }

    @Override
    public void onLoadOver() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image:
                // Opens the full-size viewer on the current page; the viewer takes a zero-based
                // position, hence currentCount - 1.
                Intent intent = new Intent(this, PhotoShowUI.class);
                intent.putExtra("position", currentCount - 1);
                intent.putStringArrayListExtra("imgPaths", imgPaths);
                intent.putExtra(PhotoShowUI.TAG,PhotoShowUI.SHOW_TYPE1);
                startActivity(intent);
                break;
            case R.id.fl_left:
                // Moves back one page, never below 1, and hides the back arrow on page 1. Cached
                // results are shown directly with a fresh InsertTopic row. Otherwise mRunnable is
                // queued, and because it runs later, it recognizes the page set here.
                currentCount--;
                if (currentCount == 0) {
                    currentCount = 1;
                }
                if (currentCount == 1) {
                    flLeft.setVisibility(View.INVISIBLE);
                }
                if (!CommonUtils.checkList(resultMap.get(currentCount))) {
                    mHandler.post(mRunnable);
                } else {
                    if (items == null) {
                        items = new Items();
                    }
                    items.clear();
                    items.addAll(resultMap.get(currentCount));
                    InsertTopic insertTopic = new InsertTopic();
                    insertTopic.setTopicNum(resultMap.get(currentCount).size());
                    items.add(insertTopic);
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                }

                // A backward move always leaves a page ahead, so the forward arrow is shown.
                flRight.setVisibility(View.VISIBLE);
                GlideUtil.loadImage(this, files.get(currentCount - 1), image);
                tvCount.setText(String.valueOf(currentCount).concat("/").concat(String.valueOf(imgPaths.size())));
                break;
            case R.id.fl_right:
                // Mirrors the back arrow: moves forward, never past the last page, hides the
                // forward arrow there, and either shows cached results or queues recognition for
                // the new page.
                currentCount++;
                if (currentCount > imgPaths.size()) {
                    currentCount = imgPaths.size();
                }
                if (currentCount == imgPaths.size()) {
                    flRight.setVisibility(View.INVISIBLE);
                }
                if (!CommonUtils.checkList(resultMap.get(currentCount))) {
                    mHandler.post(mRunnable);
                } else {
                    if (items == null) {
                        items = new Items();
                    }
                    items.clear();
                    items.addAll(resultMap.get(currentCount));
                    InsertTopic insertTopic = new InsertTopic();
                    insertTopic.setTopicNum(resultMap.get(currentCount).size());
                    items.add(insertTopic);
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                }

                // A forward move always leaves a page behind, so the back arrow is shown.
                flLeft.setVisibility(View.VISIBLE);
                GlideUtil.loadImage(this, files.get(currentCount - 1), image);
                tvCount.setText(String.valueOf(currentCount).concat("/").concat(String.valueOf(imgPaths.size())));
                break;
            case R.id.ll_right:
                // Asks for confirmation in a popup. Confirm uploads only if the latest recognition
                // was accepted and otherwise shows a warning. Both buttons close the popup, and
                // cancel also cancels a put still in progress.
                pop = new BasePopupWindow.Builder(this).setView(R.layout.pop_custom).setBackgroundDrawable(new BitmapDrawable()).setTouchable(true).setFocusable(true).setBackGroundLevel(0.9f).setAnimationStyle(R.style.PopupWindow_style).setViewOnclickListener(new BasePopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        RelativeLayout cancel = view.findViewById(R.id.cancel);
                        RelativeLayout confirm = view.findViewById(R.id.confirm);
                        TextView content = view.findViewById(R.id.tv_content);
                        content.setText("是否提交试卷结果？");
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pop.dismiss();
                                if (task != null) {
                                    task.cancel();
                                }
                            }
                        });
                        confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (isOkSubmit) {
                                    uploadOss();
                                }else {
                                    ToastUtils.showToast("该试卷中存在老版本试卷或未能识别试卷，请核对检查并重新打印上传！");
                                }
                                pop.dismiss();
                            }
                        });
                    }
                }).create();
                pop.showAtLocation(llRight, Gravity.CENTER, 0, 0);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the weak reference makes MyHandler ignore any result still on its way. The
        // pending message, the queued recognition and the worker looper are removed too, and open
        // dialogs and popups are dismissed so none outlives the activity.
        super.onDestroy();
        handler.weakReference.clear();
        handler.removeMessages(SUCCESS);
        mHandler.removeCallbacks(mRunnable);
        if (mHandlerThread != null) {
            mHandlerThread.quit();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (pop != null) {
            pop.dismiss();
        }
    }

    private void uploadOss() {
        // The loading dialog stays up until success, failure or abortUpload dismisses it.
        loadingDialog = BaseDialog.createLoadingDialog(this, "正在上传...", false);
        loadingDialog.show();
        // The bucket comes from the stored "bucket" setting, or from a fallback name when that
        // setting is empty.
        testBucket = ShareUtils.getString("bucket");
        if (TextUtils.isEmpty(testBucket)) {
            testBucket = "sample-bucket";
        }
        // Uploading begins only in setToken, once the presenter calls it with credentials. The
        // client is built from those credentials with the settings below, and every image path is
        // then put in order.
        uploadPresenter = new UploadHomeWorkP(new UploadHomeWorkP.UploadHomeListener() {
            @Override
            public void setToken(String accessKeyId, String accessKeySecret, String securityToken, String expiration) {
                OSSCredentialProvider credentialProvider = new STSGetter(accessKeyId, accessKeySecret, securityToken, expiration);
                ClientConfiguration conf = new ClientConfiguration();
                conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
                conf.setSocketTimeout(15 * 1000); // socket超时15秒
                conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
                conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
                oss = HttpManager.ossClient(ReviewResultUI.this, "https://oss-cn-hangzhou.aliyuncs.com", credentialProvider, conf);
                ossUpload(StringUtils.replaceLists(imgPaths, "file://"));
            }
        }, new UploadHomeWorkP.OnSuccess() {
            @Override
            public void successs() {
                // Runs after the results are submitted. It clears the shared path list held by
                // UploadHomeWorkUI and returns to HouseHolderUI; if HouseHolderUI is already in
                // the task, FLAG_ACTIVITY_CLEAR_TOP clears the activities above it, this one
                // included.
                ToastUtils.showToast("试卷上传成功");
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (UploadHomeWorkUI.backImgPaths != null) {
                    UploadHomeWorkUI.backImgPaths.clear();
                    UploadHomeWorkUI.backImgPaths = null;
                }
                Intent intent1 = new Intent(ReviewResultUI.this, HouseHolderUI.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
            }

            @Override
            public void fail(String msg) {
                ToastUtils.showToast(msg);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Resetting the count and the collected entries lets a later confirm start over
                // from the first page.
                successCount = 0;
                if (homeWorkBeans != null) {
                    homeWorkBeans.clear();
                }
            }
        });
        uploadPresenter.getOss(this);
    }

    private void ossUpload(final List<String> urls) {
        // Puts the first path of urls and, on success, removes it and calls itself with the rest,
        // so only one put is active at a time. An empty list does nothing, while an empty path or
        // a missing file ends the submission through abortUpload.
        if (urls.size() > 0) {
            String url = urls.get(0);
            if (!TextUtils.isEmpty(url)) {
                File file = new File(url);
                if (!file.exists()) {
                    urls.remove(0);
                    abortUpload();
                } else {
                    // The suffix is the file name from its last dot on, so "p1.jpg" gives ".jpg";
                    // a name without a dot leaves it empty.
                    String sttffix = "";
                    if (file.isFile()) {
                        int dot = file.getName().lastIndexOf(".");
                        if (dot >= 0) {
                            sttffix = file.getName().substring(dot);
                        }
                    }
                    // The key is the upload folder plus the current time in milliseconds and the
                    // suffix, so each put gets a time-based name.
                    final String objectKey = "upload" + "/" + System.currentTimeMillis() + sttffix;

                    //创建上传请求
                    PutObjectRequest put = new PutObjectRequest(testBucket,
                            objectKey, url);
                    //设置上传进度监听函数
                    put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                        @Override
                        public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                        }
                    });
                    task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                            // Pairs the stored key with the data entry and the type list of the
                            // page just stored; the first success reads datas[0] and
                            // submitResultMap key 1.
                            UploadHomeWorkBean homeWorkBean = new UploadHomeWorkBean();
                            homeWorkBean.setImg(objectKey);
                            homeWorkBean.setData(datas.get(successCount));
                            homeWorkBean.setAnswerAry(submitResultMap.get(successCount + 1));
                            homeWorkBeans.add(homeWorkBean);
                            successCount++;
                            Log.d(TAG, "成功上传到OSS: " + successCount + "\n总共：" + imgPaths.size() + "\nhomeWorkBean:" + JsonUtil.toJson(homeWorkBean));
                            // Comparing against imgPaths.size() works because urls started as the
                            // full path list. After the last image, all entries are sent as one
                            // JSON array.
                            if (successCount == imgPaths.size()) {
                                Log.d(TAG, "homeWorkBeans: " + JsonUtil.toJson(homeWorkBeans));

                                uploadPresenter.upload_paper_result(ReviewResultUI.this, JsonUtil.toJson(homeWorkBeans));
                            } else {
                                urls.remove(0);
                                ossUpload(urls);
                            }
                        }

                        @Override
                        public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                            // 请求异常
                            if (clientExcepion != null) {
                                // 本地异常如网络异常等
                                Log.e("clientExcepion", clientExcepion.getMessage());
                            }
                            if (serviceException != null) {
                                // 服务异常
                                Log.e("clientExcepion", serviceException.getMessage());
                            }
                            // Either kind of exception stops the whole submission, and no later
                            // pages are tried.
                            abortUpload();
                        }
                    });
                }

            } else {
                urls.remove(0);
                abortUpload();
            }
        }
    }

    /**
     * Ends a failed upload. The toast and dialog are handled on the main thread through
     * runOnUiThread, since the storage callbacks are not assumed to run there. Resetting the
     * count makes a later confirm upload every page again from the first.
     */
    private void abortUpload() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast("上传试卷失败");
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        successCount = 0;
        if (homeWorkBeans != null) {
            homeWorkBeans.clear();
        }
    }

    private Runnable mRunnable = new Runnable() {
        // Runs on the main thread through mHandler: it shows a loading dialog, then starts a new
        // worker thread for this one recognition.
        @Override
        public void run() {
            loadingDialog =
                    BaseDialog.createLoadingDialog(ReviewResultUI.this, "正在识别结果...", false);
            loadingDialog.show();

            mHandlerThread = new HandlerThread("paper-handler-thread");
            mHandlerThread.start();

            // Handler on the worker looper; its single message does the decoding and the native
            // call off the main thread.
            Handler handler = new Handler(mHandlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    FileInputStream fis = null;
                    try {
                        // The page is chosen when the message is handled, so it follows
                        // currentCount at that moment. If the file cannot be opened, fis stays
                        // null and decodeStream returns null.
                        fis = new FileInputStream(files.get(currentCount - 1));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    Bitmap bitmap = BitmapFactory.decodeStream(fis);
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // The native result goes to MyHandler on the main thread, and quitting the
                    // looper ends this worker thread after its single job.
                    List<PaperResult> paperResults = setImageBitmap(bitmap);
                    ReviewResultUI.this.handler.obtainMessage(SUCCESS, paperResults).sendToTarget();
                    getLooper().quit();
                }
            };
            handler.sendEmptyMessage(0);
        }
    };
    /**
     * Created with the activity on its thread, so SUCCESS messages sent from the worker are
     * handled on that thread.
     */
    private MyHandler handler = new ReviewResultUI.MyHandler(this);

    /**
     * Static and holding the activity only through a weak reference, so queued messages do not
     * keep a destroyed activity alive.
     */
    private static class MyHandler extends Handler {
        private ReviewResultUI mActivity;
        private WeakReference<ReviewResultUI> weakReference;

        private MyHandler(ReviewResultUI activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Returns when the activity has been collected or onDestroy has cleared the reference.
            mActivity = weakReference.get();
            if (weakReference == null || mActivity == null) {
                return;
            }

            switch (msg.what) {
                case SUCCESS:
                    // Any result ends the loading dialog and counts as acceptable until the check
                    // below.
                    mActivity.loadingDialog.dismiss();
                    mActivity.isOkSubmit = true;
                    if (mActivity.items == null) {
                        mActivity.items = new Items();
                    }
                    List<PaperResult> paperResults = (List<PaperResult>) msg.obj;
                    // A rejected list blocks submission and empties the rows. Nothing is cached
                    // for the page, so returning to it runs recognition again.
                    if (!CommonUtils.checkList(paperResults)) {
                        ToastUtils.showToast("本页试卷为老版本试卷或未能识别试卷，请核对检查并重新打印上传！");
                        mActivity.isOkSubmit = false;
                        mActivity.items.clear();
                        mActivity.adapter.notifyDataSetChanged();
                        break;
                    }
                    // Shows the results plus an InsertTopic row numbered with their count; for
                    // example, 3 results give 4 rows, the last numbered 3.
                    mActivity.items.clear();
                    mActivity.items.addAll(paperResults);
                    InsertTopic insertTopic = new InsertTopic();
                    insertTopic.setTopicNum(paperResults.size());
                    mActivity.items.add(insertTopic);
                    mActivity.adapter.setItems(mActivity.items);
                    mActivity.adapter.notifyDataSetChanged();

                    // Caches the results under the page on screen now. Their types are then copied
                    // in the same order into a new list, which both row listeners edit and the
                    // upload submits.
                    mActivity.resultMap.put(mActivity.currentCount, paperResults);

                    mActivity.results = new ArrayList<>();
                    for (PaperResult paperResult : paperResults) {
                        mActivity.results.add(paperResult.getType());
                    }
                    mActivity.submitResultMap.put(mActivity.currentCount, mActivity.results);
                    break;
            }
            super.handleMessage(msg);
        }
    }

}
