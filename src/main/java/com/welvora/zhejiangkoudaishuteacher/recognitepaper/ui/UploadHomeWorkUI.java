/*
 * Shows the teacher's photographed homework pages in a grid and reads a QR code from the top-left
 * third of each page before they go on to review. prepareData turns the incoming paths into a File
 * list plus one trailing placeholder, then posts one decode pass to a HandlerThread that fills
 * qrResult, failPositions and delPositions while holding the files lock. The right button either
 * runs next() at once or, under the activity lock, registers a listener that the decode thread
 * calls when it finishes. next() blocks on any unreadable code, otherwise drops duplicate pages
 * and opens ReviewResultUI. The static backImgPaths carries the page list across returns from the
 * add-photo screens.
 */
package com.welvora.zhejiangkoudaishuteacher.recognitepaper.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torravio.zxinglib.qrcode.qrcode.QRCodeDecoder;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.recognitepaper.adapter.UploadHomeworkAdapter;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.FileUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ImageUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.StringUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;
import com.welvora.zhejiangkoudaishuteacher.views.BaseDialog;
import com.welvora.zhejiangkoudaishuteacher.views.BasePopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UploadHomeWorkUI extends BaseUI implements View.OnClickListener {

    @BindView(R.id.grid_view)
    GridView gridView;
    private UploadHomeworkAdapter adapter;
    /**
     * Mirrors imgPaths index for index, plus one trailing placeholder entry, and is also the lock
     * that the decode thread and the delete callback share.
     */
    private List<File> files = new ArrayList<>();
    private Dialog loadingDialog;
    private HandlerThread mHandlerThread;
    /**
     * Read and written only while holding the activity's monitor, so the click handler and the
     * decode thread agree on whether the finish listener will still be called.
     */
    private boolean qrDecodeFinish;
    /**
     * Decoded strings handed to ReviewResultUI; it is assigned the same list object as qrResult,
     * so removing duplicates from it also shrinks qrResult.
     */
    private ArrayList<String> datas = new ArrayList<>();
    /**
     * Set once the user confirms abandoning the upload, so onPause discards the saved page list
     * instead of keeping it.
     */
    private boolean clearDataType;
    private BasePopupWindow pop;
    private static final String TAG = "UploadHomeWorkUI";
    /**
     * Indices of pages whose decoded text repeats an earlier page; next() deletes these before
     * moving on.
     */
    private List<Integer> delPositions = new ArrayList<>();
    private ArrayList<String> qrResult = new ArrayList<>();
    private ArrayList<String> imgPaths;
    private List<Integer> failPositions;
    private QrFinishListener qrFinishListener;
    /**
     * Static, so it outlives this activity: onPause stores the current list here and
     * setControlBasis appends newly captured paths to it when the screen is opened again.
     */
    public static ArrayList<String> backImgPaths = new ArrayList<>();
    private BasePopupWindow addPop;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.ll_right)
    LinearLayout llRight;

    @Override
    protected void back() {

        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_homework;
    }

    /**
     * 相关的初始化操作
     */
    @Override
    protected void setControlBasis() {
        // When CommonUtils.checkList accepts the saved list, the new paths are appended to it and
        // that same list object becomes imgPaths, so later edits change both.
        imgPaths = getIntent().getStringArrayListExtra("imgPaths");
        if (CommonUtils.checkList(backImgPaths)) {
            backImgPaths.addAll(imgPaths);
            imgPaths = backImgPaths;
        }

        tvRight.setTextColor(ContextCompat.getColor(this, R.color.text_orange));
        llLeft.setOnClickListener(this);
        llRight.setOnClickListener(this);
        backGone();
        leftVisible("取消");
        rightVisible("下一步");
    }

    /**
     * 数据准备
     */
    @Override
    protected void prepareData() {

        adapter = new UploadHomeworkAdapter(this);
        gridView.setAdapter(adapter);
        adapter.setDeleteListener(new UploadHomeworkAdapter.DeleteListener() {
            @Override
            public void delete(int position) {
                // Holds the same lock as the decode thread, so a delete cannot interleave with a
                // background decode pass over files.
                synchronized (files) {
                    // imgPaths and files are removed at the same index to keep them aligned.
                    imgPaths.remove(position);
                    files.remove(position);
                    // Drops the deleted index from the pending duplicate list; the list is rebuilt
                    // a few lines below anyway.
                    for (int i = 0; i < delPositions.size(); i++) {
                        if (delPositions.get(i) == position) {
                            delPositions.remove(i);
                            Log.d(TAG, "手动删除重复照片: " + position);
                        }
                    }
                    adapter.clear();
                    adapter.addAll(files);
                    setTitle("上传试卷（共" + (files.size() - 1) + "张）");

                    // Re-decodes every remaining page synchronously on the UI thread, because all
                    // stored indices shift after a removal.
                    qrResult = qrDecode(files);
                    findFailPositions(qrResult);
                    delPositions = findDuplicatePositions(qrResult);
                    adapter.qrFaild(failPositions);
                    datas = qrResult;
                }
            }
        });
        adapter.setOnItemClickListener(new UploadHomeworkAdapter.OnItemClickListener() {
            @Override
            public void onClick(boolean islast, int position) {
                if (islast) {
                    initPopAdd();

                } else {
                    Intent intent = new Intent(UploadHomeWorkUI.this, PhotoShowUI.class);
                    intent.putExtra("position", position);
                    intent.putStringArrayListExtra("imgPaths", imgPaths);
                    intent.putExtra(PhotoShowUI.TAG, PhotoShowUI.SHOW_TYPE1);
                    startActivity(intent);
                }
            }
        });
        List<String> list = StringUtils.replaceLists(imgPaths, "file://");
        for (String string : list) {
            File file = new File(string);
            files.add(file);
        }
        // Trailing placeholder that is not a page; the title count subtracts one for it.
        files.add(new File(""));
        adapter.clear();
        adapter.addAll(files);
        setTitle("上传试卷（共" + (files.size() - 1) + "张）");

        //开启子线程解析二维码
        mHandlerThread = new HandlerThread("qrdecode-handler-thread");
        mHandlerThread.start();
        // Decoding runs on the HandlerThread's looper, so qrFinishListener may be called off the
        // UI thread.
        Handler handler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Results are built and published under the files lock so a delete on the UI
                // thread never sees a half-finished set.
                synchronized (files) {
                    qrDecodeFinish = false;
                    qrResult = qrDecode(files);
                    //记录识别结果为空的位置
                    findFailPositions(qrResult);
                    //记录集合中重复元素的位置
                    delPositions = findDuplicatePositions(qrResult);
                    datas = qrResult;
                }
                QrFinishListener listener;
                // The finish flag and the listener are set and read under the same monitor as
                // onClick, and the call itself happens outside the lock so next() runs without
                // holding it.
                synchronized (UploadHomeWorkUI.this) {
                    qrDecodeFinish = true;
                    listener = qrFinishListener;
                }
                if (listener != null) {
                    listener.qrFinish();
                }
            }
        };
        // Exactly one decode pass is queued; after that, results are refreshed only by the delete
        // callback.
        handler.sendEmptyMessage(0);
        }

    /**
     * 识别结果为空的位置
     */
    private void findFailPositions(List<String> qrResult) {
        // Rebuilt from scratch each time, so it holds the indices of null results in ascending
        // order.
        failPositions = new ArrayList<>();
        for (int i = 0; i < qrResult.size(); i++) {
            Log.d(TAG, "二维码识别结果: " + qrResult.get(i));
            if (qrResult.get(i) == null) {
                failPositions.add(i);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unless the user abandoned the upload, the current list is kept in the static field so a
        // return from the camera or gallery screen can append to it.
        if (!clearDataType) {
            backImgPaths = imgPaths;
        } else if (backImgPaths != null) {
            backImgPaths.clear();
            backImgPaths = null;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Stops the decode looper and closes open dialogs and popups so none of them outlives the
        // activity.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        if (mHandlerThread != null)
            mHandlerThread.quit();
        if (pop != null)
            pop.dismiss();
        if (addPop != null)
            addPop.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first back event shows the abandon prompt and consumes the key; repeats
                // of a held key go to the default handling.
                if (event.getRepeatCount() == 0) {
                    b = true;
                    initPop(0, "是否放弃本次试卷上传？");
                } else {
                    b = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                b = super.onKeyDown(keyCode, event);
                break;
        }
        return b;
    }

    @Override
    public void onLoadOver() {

    }

    public static void startActivity(Context context, ArrayList<String> imgPaths) {
        Intent intent = new Intent(context, UploadHomeWorkUI.class);
        intent.putStringArrayListExtra("imgPaths", imgPaths);
        // CLEAR_TOP returns to an existing instance instead of stacking a second upload screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                initPop(0, "是否放弃本次试卷上传？");
                break;
            case R.id.ll_right:
                // With no pages left there is nothing to decode or review.
                if (imgPaths.isEmpty()) {
                    ToastUtils.showToast("没有上传的试卷");
                    return;
                }
                // While decoding is still running, the click is deferred: the listener posts
                // next() to the UI thread when the decode thread finishes, and a loading dialog
                // covers the wait.
                synchronized (this) {
                    // Example: if the decode thread finishes first, this check sees true and
                    // next() runs directly; otherwise the listener is stored before the thread can
                    // read it, so it is called when decoding ends and next() runs on the UI
                    // thread.
                    if (!qrDecodeFinish) {
                        //二维码未解码完成
                        setQrFinishListener(new QrFinishListener() {
                            @Override
                            public void qrFinish() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        next();
                                    }
                                });
                            }
                        });
                        loadingDialog = BaseDialog.createLoadingDialog(this, "正在识别二维码...", false);
                        loadingDialog.show();
                        return;
                    }
                }
                next();
                break;
        }
    }

    /**
     * Only one listener is kept; a second click while decoding replaces the first.
     */
    private void setQrFinishListener(QrFinishListener qrFinishListener) {
        this.qrFinishListener = qrFinishListener;
    }

    /**
     * Callback invoked on the decode thread once results are ready.
     */
    interface QrFinishListener {
        void qrFinish();
    }

    /**
     * @return true： 可以检阅结果了
     * false:还不能检阅结果
     */
    private boolean next() {
        //有为空，就弹提示
        if (!failPositions.isEmpty()) {
            // Any paper without a readable code blocks moving on. This is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.qrFaild(failPositions);
                    initPop(2, "无法识别部分照片中的二维码！");
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
            });
            // Returns false without removing duplicates or leaving the screen, so the user can
            // delete or replace the marked photos first.
            return false;
        } else {
            //如果重复识别结果不为空，先删除重复的照片
            if (!delPositions.isEmpty()) {
                // Removals must come before the grid refresh and before imgPaths and datas are
                // passed on, so the review screen receives aligned lists with no repeated pages.
                deleteRepeatList(delPositions);
                adapter.clear();
                adapter.addAll(files);
                // The count is read before delPositions is cleared.
                ToastUtils.showToast("删除了" + delPositions.size() + "张重复试卷");
                delPositions.clear();
            }
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // imgPaths and datas now have the same length and order, one decoded string per page.
            startActivity(new Intent(this, ReviewResultUI.class)
                    .putStringArrayListExtra("imgPaths", imgPaths)
                    .putStringArrayListExtra("datas", datas));
            return true;
        }

    }

    /**
     * pop弹框
     */
    private void initPop(int type, String title) {
        // type 0 asks whether to abandon the upload and leaves to HouseHolderUI on confirm; type 2
        // is a notice with only a confirm button that just dismisses.
        pop = new BasePopupWindow.Builder(this)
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
                        View v = view.findViewById(R.id.view);
                        content.setText(title);
                        // For notices, the divider and cancel button are hidden so only confirm
                        // remains.
                        if (type == 2) {
                            v.setVisibility(View.GONE);
                            cancel.setVisibility(View.GONE);
                        }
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
                                if (type == 2)
                                    return;
                                Intent intent = new Intent(UploadHomeWorkUI.this, HouseHolderUI.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                // onPause reads this flag to decide whether the saved page list is
                                // discarded.
                                clearDataType = true;
                            }
                        });
                    }
                }).create();
        pop.showAtLocation(llLeft, Gravity.CENTER, 0, 0);

    }

    /**
     * 解析二维码
     */
    private ArrayList<String> qrDecode(List<File> files) {
        // Returns one entry per existing file, null where no code was found or the image could
        // not be loaded or decoded.
        QRCodeDecoder.Builder decoder;
        // Entries are added only for files that exist, so results line up with files only when
        // every listed file exists.
        ArrayList<String> qrcodeStrings = new ArrayList<>();
        for (File f : files) {
            // Missing files, such as a path that no longer exists, add no entry at all rather than
            // a null.
            if (!f.exists()) {
                continue;
            }
            try {
                Bitmap qrcodeBitmap = FileUtils.fileToBitmap(f);
                int width = qrcodeBitmap.getWidth();
                int height = qrcodeBitmap.getHeight();
                int abs = Math.abs(width - 1080);
                //主要识别左上角的3分之一
                Bitmap cropBitmap = ImageUtils.cropBitmap(qrcodeBitmap, 0, 0, width / 3, height / 3);
                decoder = new QRCodeDecoder.Builder();
                // Example: a 3000×4000 photo is cropped to its 1000×1333 top-left region, and only
                // that region is searched for a code.
                String decode = decoder.build().decode(cropBitmap);
                qrcodeStrings.add(decode);
            } catch (Exception e) {
                e.printStackTrace();
                // A load or decode failure records null, which findFailPositions then reports as
                // an unreadable page.
                qrcodeStrings.add(null);
            }
        }
        return qrcodeStrings;

    }

    /**
     * 集合中相同元素，得到相同元素的下标
     */
    private List<Integer> findDuplicatePositions(List<String> list) {
        // The first occurrence of each value is kept; each later occurrence's index is recorded.
        // Example: [A, B, A, B, C] gives [2, 3].
        List<Integer> delPositions = new ArrayList<>();
        // contains() makes the scan quadratic in the number of pages, which is fine for a few
        // dozen photos.
        List listTemp = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            if (!listTemp.contains(list.get(i))) {
                listTemp.add(list.get(i));
            } else {
                // Repeated nulls are not duplicates, since they already count as failures and must
                // not be removed silently.
                if (list.get(i) != null) {//资源照片中包含空
                    delPositions.add(i);
                }
            }
        }
        return delPositions;
    }

    /**
     * 删除重复试卷
     */
    private void deleteRepeatList(List<Integer> delPositions) {
        int delPosition;
        if (CommonUtils.checkList(delPositions)) {
            // Removes from the highest index down so earlier indices stay valid. Example: for [2,
            // 3] on [A, B, A, B, C], removing 3 then 2 leaves [A, B, C], whereas removing 2 first
            // would shift C to index 3 and delete it.
            for (int i = delPositions.size(); i > 0; i--) {
                delPosition = delPositions.get(i - 1);
                try {
                    imgPaths.remove(delPosition);
                    files.remove(delPosition);
                    datas.remove(delPosition);
                } catch (Exception e) {
                    // An index already past the end of a list is logged and skipped, and the other
                    // removals still go ahead.
                    Log.d(TAG, "重复照片已经不存在！" + delPosition);
                }
                Log.d(TAG, "删除重复元素位置下标：" + delPosition);
            }

        }
    }

    /**
     * pop弹框
     */
    private void initPopAdd() {
        // Bottom sheet, opened from the grid's last cell, for adding more pages by camera or
        // gallery; the current list survives through backImgPaths when onPause runs.
        addPop = new BasePopupWindow.Builder(this)
                .setView(R.layout.pop_head)
                .setBackgroundDrawable(new BitmapDrawable())
                .setTouchable(true)
                .setFocusable(true)
                .setBackGroundLevel(0.9f)
                .setAnimationStyle(R.style.PopupWindow_style)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnclickListener(new BasePopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        TextView camera = (TextView) view.findViewById(R.id.camera);
                        TextView photos = (TextView) view.findViewById(R.id.photos);
                        TextView cancel = (TextView) view.findViewById(R.id.cancel);
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addPop.dismiss();
                            }
                        });
                        photos.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addPop.dismiss();
                                Intent intent = new Intent(UploadHomeWorkUI.this, SelectPhotoUI.class);
                                // CLEAR_TOP together with SINGLE_TOP reuses an existing
                                // SelectPhotoUI instead of opening a new copy.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                            }
                        });
                        camera.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addPop.dismiss();
                                Intent intent = new Intent(UploadHomeWorkUI.this, TakePhotoUI.class);
                                // The exitActivity flag is read by TakePhotoUI.
                                intent.putExtra("exitActivity", true);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                            }
                        });
                    }
                }).create();
        addPop.showAtLocation(llLeft, Gravity.BOTTOM, 0, 0);

    }
}
