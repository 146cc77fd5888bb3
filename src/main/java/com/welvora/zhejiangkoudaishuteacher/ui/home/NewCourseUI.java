/*
 * Runs the screen for creating a course or editing an existing one: the teacher picks a cover
 * (camera or gallery, then a crop), a title, a summary, a subject and videos, then publishes or
 * saves a draft. Cover images go to Alibaba Cloud OSS through a client that is built only after
 * NewCourseP delivers temporary credentials to setToken. Upload callbacks arrive on SDK threads
 * and post a message code to the Handler, and the Handler calls back into the presenter on the
 * main thread to add, edit or draft the course. Form state lives in fields shared by the click
 * handlers, onActivityResult and setInfo. back() compares that state with the snapshot setInfo
 * records to decide whether to leave at once or ask first.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.home;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.net.HttpManager;
import com.welvora.zhejiangkoudaishuteacher.adapter.home.VideoAdapter;
import com.welvora.zhejiangkoudaishuteacher.bean.home.CourseInfoBean;
import com.welvora.zhejiangkoudaishuteacher.bean.my.STSGetter;
import com.welvora.zhejiangkoudaishuteacher.event.PopEvent;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.course.view.ConfirmView;
import com.welvora.zhejiangkoudaishuteacher.ui.listener.DelListener;
import com.welvora.zhejiangkoudaishuteacher.ui.login.AccountLoginUI;
import com.welvora.zhejiangkoudaishuteacher.ui.manager.DelManager;
import com.welvora.zhejiangkoudaishuteacher.ui.video.view.ClassifyUI;
import com.welvora.zhejiangkoudaishuteacher.utils.FileProvider7;
import com.welvora.zhejiangkoudaishuteacher.utils.ImangeUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.PathUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ContentView(R.layout.activity_new_course_ui)
public class NewCourseUI extends BaseUI implements View.OnClickListener, NewCourseP.NewCourseListener,DelListener {
    /**
     * Permission request codes. onRequestPermissionsResult checks only these two; any other code,
     * such as the 2 used for READ_EXTERNAL_STORAGE in onActivityResult, goes to super.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 5;
    private static final int REQUEST_WIRTE_ASK_PERMISSIONS = 9;
    /**
     * Request codes matched in onActivityResult. CROP shares the value 3 with the subject picker,
     * but the two never clash: the crop branch sits under RESULT_OK and the subject branch needs
     * resultCode 4.
     */
    private final int REQUEST_CODE_LOCAL = 4;
    private final int REQUEST_CODE_CAMERA = 2;
    private final int CROP = 3;
    /**
     * Target file for the camera shot. After a crop starts it is replaced by the crop output,
     * which the CROP result then loads into the preview.
     */
    private File imageFile;
    /**
     * Shared by both bottom popups. Each opening overwrites it, and the CROP result dismisses
     * whichever popup was stored last.
     */
    private PopupWindow popupWindow;
    private NewCourseP newCourseP;
    /**
     * Local path of the chosen cover. It stays null until an image is picked, and null means "no
     * new cover" for publish, edit, draft and back().
     */
    private String picturePath;
    //上传空间名称
    private String testBucket = "example-image-dev";
    //上传文件路径
    private String uploadObject = getPhotoFileName();
    private static final String endpoint = "https://oss-cn-hangzhou.aliyuncs.com";
    /**
     * Stays null until setToken runs. The upload methods test it and report UPLOADFAIL instead of
     * uploading.
     */
    private OSS oss;
    //课程分类ID
    private String class_id = "";
    //课程简介
    private String summarys = "";
    /**
     * Message codes the upload callbacks post to the handler. Each one selects what happens after
     * an upload succeeds or fails.
     */
    private static final int UPLOADSUCCESS = 7;
    private static final int UPLOADFAIL = 8;
    private static final int UPLOADSUCCESSED = 10;
    private static final int UPLOADDRAFT = 11;
    //课程icon
    private String icon = "";
    //课程名称
    private String title = "";
    //课程简介
    private String sum = "点击添加课程简介";
    /**
     * Empty or absent means create mode; anything else is the server id of the course being
     * edited.
     */
    private String courseId;
    private String clasid = "";
    private String listid = "";
    /**
     * Created while the activity is built, so messages are handled on the main thread. That lets
     * the branches below read the EditText and call the presenter, even though they are posted
     * from OSS callback threads.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent by the create path (publish button), so a successful upload adds a new
                // course.
                case UPLOADSUCCESS:
                    //图片上传成功后新建课程
                    if (check()) {
                        newCourseP.getAddCourse(class_id,summarys,uploadObject, courseTitleEt.getText().toString().trim(),list);
                    }
                    break;
                // Sent by the draft path once the picked cover is stored.
                case UPLOADDRAFT:
                    // The draft is saved without check(), so an incomplete form can still be
                    // stored as a draft.
                    newCourseP.getDraft(class_id,summarys,uploadObject, courseTitleEt.getText().toString().trim(),list);
                    break;
                case UPLOADFAIL:
                    ToastUtils.showToast("图片上传失败，请重新上传");
                    // A failure with no client usually means the credentials never arrived. Asking
                    // again lets setToken build the client before the next attempt.
                    if (oss == null) {
                        newCourseP.getOss();
                    }
                    break;
                // Posted only by asyncPutObjectFromLocalFile2, the edit path that has a new cover.
                // A course opened from drafts is submitted through getAddCourse; otherwise the
                // edit call carries the new cover key.
                case UPLOADSUCCESSED:
                    if (check()) {
                       if ("drafts".equals(draft)) {
                            newCourseP.getAddCourse(class_id,summarys,uploadObject, courseTitleEt.getText().toString().trim(),list);
                       } else {
                           newCourseP.getEditCourse(courseId,courseTitleEt.getText().toString().trim(),class_id, uploadObject ,list);
                       }
                    }
                    break;
            }
        }
    };
    /**
     * The "draft" intent extra. The value "drafts" makes the edit-mode publish submit as a new
     * course.
     */
    private String draft;
    /**
     * Comma-separated ids of the course's videos with no trailing comma, for example "12,15". It
     * is sent with every add, edit and draft call.
     */
    private String list = "";
    @ViewInject(R.id.videos_lv)
    ListView videosLv;
    /**
     * Position of the video whose deletion is waiting for DelManager. delSuccess removes this row.
     */
    private int pos;

    // 获得图片的文件名，使用当前时间给图片命名
    public static String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS",
                Locale.getDefault());
        return "upload/" + dateFormat.format(date) + ".jpg";

    }

    @Override
    protected void back() {
        // Leaves without asking only when all four comparisons match the snapshot. These are: no
        // new cover (or the picked path equals the stored icon), unchanged summary text and title,
        // unchanged or null subject id, and an unchanged video id list. Any difference opens the
        // discard/draft prompt.
        if (icon.equals(picturePath) || picturePath == null) {
            if (sum.equals(summary.getText().toString()) && title.equals(courseTitleEt.getText().toString())) {
                // class_id can become null when the subject picker returns no "class_id" extra.
                // That case counts as unchanged.
                if (clasid.equals(class_id) || class_id == null) {
                    if (listid.equals(list)) {
                        finish();
                    } else {
                        initPopChange();
                    }
                } else {
                    initPopChange();
                }

            } else {
                initPopChange();
            }
        } else {
            initPopChange();
        }
    }


    /**
     * Bottom prompt with three choices: keep editing, discard and finish, or save a draft. The
     * window is dimmed to 0.9 while it shows and restored by the dismiss listener.
     */
    private void initPopChange() {
        // This fresh, unattached inflation serves only as the anchor view for showAtLocation.
        View view = LayoutInflater.from(NewCourseUI.this).inflate(R.layout.activity_new_course_ui, null);
        View popView = LayoutInflater.from(NewCourseUI.this).inflate(R.layout.pop_edit, null);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final TextView giveUp = (TextView) popView.findViewById(R.id.give_up);
        final TextView cancel = (TextView) popView.findViewById(R.id.cancel);
        TextView saveDraft = (TextView) popView.findViewById(R.id.save_draft);
        popupWindow.setFocusable(true);
        // With focus on and outside touches off, taps outside the popup neither dismiss it nor
        // reach the screen below.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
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
        // The popup closes at once. When an upload is started, the draft call follows later
        // through the UPLOADDRAFT message and the presenter's save callback.
        saveDraft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //保存草稿
                if (picturePath != null) {
                    // The draft names the cover by uploadObject, so the picked cover is stored
                    // first. The storage client uploads on its own threads.
                    asyncPutObjectFromLocalFile(uploadObject, picturePath, UPLOADDRAFT);
                } else {
                    newCourseP.getDraft(class_id,summarys,uploadObject, courseTitleEt.getText().toString().trim(),list);
                }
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
     * Sets the whole activity window's alpha, from 0 for transparent to 1 for opaque. Both popups
     * dim with 0.9 and restore with 1 when they close.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @ViewInject(R.id.img)
    ImageView img;//封面图
    @ViewInject(R.id.edit_pic)
    TextView editPic;//点击编辑图片
    @ViewInject(R.id.course_title_et)
    EditText courseTitleEt;//课程标题
    @ViewInject(R.id.course_summary)
    TextView summary;//课程简介
    @ViewInject(R.id.course_subject_tv)
    TextView subject;//可选择类型
    @ViewInject(R.id.course_price)
    TextView coursePrice;//价格
    @ViewInject(R.id.add_video)
    LinearLayout addVideo;//新加视频
    @ViewInject(R.id.publish)
    TextView publish;//发布
    @ViewInject(R.id.tv_right)
    TextView tvRight;//发布

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reads the mode from the intent: no courseId shows the bottom publish button; a courseId
     * shows a right title button instead and loads the course through getCourseInfo.
     */
    @Override
    protected void setControlBasis() {
        newCourseP = new NewCourseP(this);
        Intent intent = getIntent();
        courseId = intent.getStringExtra("courseId");
        draft = intent.getStringExtra("draft");
        if (TextUtils.isEmpty(courseId)) {
            setTitle("新建课程");
            publish.setVisibility(View.VISIBLE);
        } else {
            setTitle("编辑课程");
            rightVisible("发布");
            tvRight.setTextColor(ContextCompat.getColor(this, R.color.black));
            publish.setVisibility(View.GONE);
            newCourseP.getCourseInfo(courseId);
            // Edit-mode publish. With a new cover it uploads first and finishes in the
            // UPLOADSUCCESSED branch. Without one it validates here and calls getEditCourse2,
            // which takes no cover key, or getAddCourse for a draft.
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (picturePath != null) {
                        //上传图片
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                asyncPutObjectFromLocalFile2(uploadObject,picturePath);
                            }
                        }).start();
                    } else {
                        if (check()) {
                            if ("drafts".equals(draft)) {
                                newCourseP.getAddCourse(class_id,summarys,uploadObject, courseTitleEt.getText().toString().trim(),list);
                            } else {
                                newCourseP.getEditCourse2(courseId,courseTitleEt.getText().toString().trim(),class_id, list);
                            }
                        }
                    }

                }
            });
        }
        editPic.setOnClickListener(this);
        addVideo.setOnClickListener(this);
        // setInfo later replaces this summary listener in edit mode, so only new courses can open
        // the summary editor.
        summary.setOnClickListener(this);
        publish.setOnClickListener(this);
        subject.setOnClickListener(this);
        adapter = new VideoAdapter(this);
        videosLv.setAdapter(adapter);
    }

    @Override
    protected void prepareData() {
        // Requests temporary storage credentials. The presenter answers through setToken, and
        // until then uploads fail at once with UPLOADFAIL.
        newCourseP.getOss();
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.publish:
                // A cover is required before a new course can be published. The form itself is
                // validated with check() only after the cover upload succeeds, in the
                // UPLOADSUCCESS branch.
                if (picturePath!=null){
                    //上传图片
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            asyncPutObjectFromLocalFile(uploadObject,picturePath,UPLOADSUCCESS);
                        }
                    }).start();
                } else {
                    ToastUtils.showToast("请选择封面图片");
                }
                break;
            case R.id.edit_pic:
                //点击编辑图片
                initPopun();
                break;
            case R.id.course_summary:
                //课程简介
                intent = new Intent(this, CourseSummaryUI.class);
                intent.putExtra("summary","课程简介");
                // Request code 1; the summary screen is expected to answer with result code 2 and
                // a "summary" extra.
                startActivityForResult(intent, 1);
                break;
            case R.id.course_subject_tv:
                //科目
                intent = new Intent(this, ClassifyUI.class);
                // Request code 3; the picker is expected to answer with result code 4 and the
                // extras "className" and "class_id".
                startActivityForResult(intent, 3);
                break;
            case R.id.add_video:
                //添加视频
                intent = new Intent(this, AddVideoUI.class);
                intent.putExtra("type","保存");
                // courseId is null for a new course. The video screen answers request code 11 with
                // result code 4 and the video's id, title, free flag and three prices.
                intent.putExtra("course_id", courseId);
                startActivityForResult(intent, 11);
                break;
        }
    }

    private VideoAdapter adapter;

    /**
     * Uploads the file at locationPath under the key uploadObject, which shadows the field of the
     * same name. On success it posts the message code passed as success: UPLOADSUCCESS from
     * publish, UPLOADDRAFT from the draft prompt. Every failure, including a missing client, posts
     * UPLOADFAIL.
     */
    public void asyncPutObjectFromLocalFile(String uploadObject,String locationPath,int success) {
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(testBucket, uploadObject, locationPath);
        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });

        // The progress callback above is set before this check, but nothing is sent when the
        // client is missing; the handler reports the failure and asks for credentials again.
        if (oss == null) {
            handler.obtainMessage(UPLOADFAIL).sendToTarget();
            return;
        }
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                Log.e("PutObject", "上传图片成功");

                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());
                // obtainMessage plus sendToTarget queues the code on the main-thread handler,
                // because this callback runs on an SDK thread.
                handler.obtainMessage(success).sendToTarget();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                handler.obtainMessage(UPLOADFAIL).sendToTarget();
            }
        });

    }

    /**
     * Same upload as asyncPutObjectFromLocalFile, but success always posts UPLOADSUCCESSED, which
     * leads to the edit-mode submission.
     */
    public void asyncPutObjectFromLocalFile2(String uploadObject,String locationPath) {
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(testBucket, uploadObject, locationPath);
        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });

        if (oss == null) {
            handler.obtainMessage(UPLOADFAIL).sendToTarget();
            return;
        }
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                Log.e("PutObject", "上传图片成功");

                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());
                handler.obtainMessage(UPLOADSUCCESSED).sendToTarget();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                handler.obtainMessage(UPLOADFAIL).sendToTarget();
            }
        });

    }

    /**
     * Checks the title, then the summary, then the subject, and stops at the first one missing
     * with a toast naming it. A summary or subject counts as missing when it is empty or still
     * shows its placeholder text.
     */
    private boolean check() {
        boolean isAll = false;

        if (courseTitleEt.getText().length() == 0) {
            ToastUtils.showToast("请添加课程标题");
        } else if ("点击添加课程简介".equals(summary.getText().toString()) || summary.getText().length() == 0) {
            ToastUtils.showToast("请添加课程简介");
        } else if ("点击选择科目".equals(subject.getText().toString()) || subject.getText().length() == 0) {
            ToastUtils.showToast("请选择科目");
        } else {
            isAll = true;
        }
        return isAll;
    }

    /**
     * Cover picker popup. Each button checks its permission first. When the permission is missing
     * it requests it and returns, so after granting the user has to tap again;
     * onRequestPermissionsResult only reports denials.
     */
    private void initPopun() {
        View view = LayoutInflater.from(NewCourseUI.this).inflate(R.layout.activity_new_course_ui, null);
        View popView = LayoutInflater.from(NewCourseUI.this).inflate(R.layout.pop_head, null);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final TextView camera = (TextView) popView.findViewById(R.id.camera);
        final TextView photos = (TextView) popView.findViewById(R.id.photos);
        final TextView cancel = (TextView) popView.findViewById(R.id.cancel);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        backgroundAlpha(0.9f);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        photos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int hasStorage = ContextCompat.checkSelfPermission(NewCourseUI.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                //申请WRITE_EXTERNAL_STORAGE权限
                if (hasStorage != PackageManager.PERMISSION_GRANTED) {
                    // The check looks only at WRITE_EXTERNAL_STORAGE but requests READ and WRITE
                    // together. The result for READ is the first entry in grantResults.
                    ActivityCompat.requestPermissions(NewCourseUI.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WIRTE_ASK_PERMISSIONS);
                    return;
                }
                ImangeUtils.selectPicFromLocal(NewCourseUI.this);


            }
        });
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int hasCamera = ContextCompat.checkSelfPermission(NewCourseUI.this, Manifest.permission.CAMERA);
                //拍照权限
                if (hasCamera != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(NewCourseUI.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_PERMISSIONS);
                    return;
                }
                // The capture file is named after the current milliseconds and kept in imageFile.
                // The REQUEST_CODE_CAMERA result wraps it in a content URI for cropping.
                imageFile = ImangeUtils.creatFile(NewCourseUI.this, "/img", System.currentTimeMillis() + ".jpg");
                ImangeUtils.selectPicFromCamera(NewCourseUI.this, imageFile);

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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS) {
            // Only the first result is inspected, and only a denial produces a toast. A grant does
            // not resume the picker.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                ToastUtils.showToast("没有开启拍照权限");
            }
        } else if (requestCode == REQUEST_WIRTE_ASK_PERMISSIONS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                ToastUtils.showToast("没有开启存储权限");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The image branches run only on RESULT_OK. The summary, subject and video results below
        // use their own result codes (2 and 4) and are checked independently.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_LOCAL) {
                if (data == null) {
                    return;
                }
                android.net.Uri uri = data.getData();
                //系统裁剪图片
                imageFile = ImangeUtils.goCrop(this, "/img", System.currentTimeMillis() + ".jpg", uri, 875, 500, "img");
                Uri imgUri = Uri.fromFile(imageFile);//获取文件路径
                // Uri.fromFile produces a file: URI, so the path is read straight from it.
                if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(imgUri.getScheme())) {
                    picturePath = imgUri.getPath();
                    return;
                }
                //安卓4.4以上对Uri进行了封装，需要解析
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    int hasReadStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (hasReadStorage != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                        return;
                    }

                    picturePath = PathUtils.getPath(this, imgUri);
                } else {
                    picturePath = PathUtils.getRealPathFromURI(this, imgUri);
                }
            } else if (requestCode == REQUEST_CODE_CAMERA) {

                //系统裁剪图片
                imageFile = ImangeUtils.goCropCa(this, "/img", System.currentTimeMillis() + ".jpg", FileProvider7.getUriForFile(NewCourseUI.this, imageFile), 875, 500, "img");
                Uri imgUri = Uri.fromFile(imageFile);//获取文件路径
                if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(imgUri.getScheme())) {
                    picturePath = imgUri.getPath();
                    return;
                }
                //安卓4.4以上对Uri进行了封装，需要解析
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    int hasReadStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (hasReadStorage != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                        return;
                    }

                    picturePath = PathUtils.getPath(this, imgUri);
                } else {
                    picturePath = PathUtils.getRealPathFromURI(this, imgUri);
                }
            } else if (requestCode == CROP) {
                // Shows the cropped file in the cover view, using the placeholder while it loads
                // and on error, and closes the picker popup.
                if (data != null) {
                    Picasso.with(this).load(imageFile).placeholder(R.mipmap.zhanwei).error(R.mipmap.zhanwei).fit().into(img);
                    popupWindow.dismiss();
                }

            }

        }
        if (resultCode == 2 && requestCode == 1) {
            // The subject and video branches below also read extras without a null check on data.
            summarys = data.getStringExtra("summary");//得到用户输入的简介
            summary.setText(summarys);
            summary.setTextColor(ContextCompat.getColor(this, R.color.grey));
        }
        //返回分类
        if (resultCode == 4) {
            if (requestCode == 3) {
                String className = data.getStringExtra("className");//得到选择的科目名称
                // Changing the subject updates class_id, which back() compares with clasid.
                class_id = data.getStringExtra("class_id");//得到选择的课程类型id
                subject.setText(className);
                subject.setTextColor(ContextCompat.getColor(this, R.color.grey));
            } else if (requestCode==11) {

                String id = data.getStringExtra("id");
                String title = data.getStringExtra("title");
                String free = data.getStringExtra("free");
                String v1 = data.getStringExtra("v1");
                String  v2 = data.getStringExtra("v2");
                String  v3 = data.getStringExtra("v3");


                // Appends the new id and then drops the trailing comma. For example, "" plus id 12
                // gives "12," and then "12"; adding id 15 then gives "12,15," and then "12,15".
                list = (TextUtils.isEmpty(list) ? "" : list + ",") + id + ",";

                if (list != null && list.length() > 0) {
                    list = list.substring(0, list.lastIndexOf(","));
                }
                // The free branch only changes the label and leaves dayTotal, monthTotal and
                // yearTotal untouched, so a later paid video adds onto the totals from before.
                if ("free".equals(free)) {
                    coursePrice.setTextColor(ContextCompat.getColor(this, R.color.grey));
                    coursePrice.setText(
                            "0"+ "元/1天  " +
                                    "0"+ "元/30天  " +
                                    "0"+ "元/365天");
                } else {

                    // Each paid video adds its prices to the running totals. Starting from 0.0
                    // with v1 "3", dayTotal becomes 3.0 and the label shows "3.0元/1天". A price
                    // that is not a number makes Double.parseDouble throw.
                    dayTotal = dayTotal+Double.parseDouble(v1);
                    monthTotal= monthTotal+Double.parseDouble(v2);
                    yearTotal = yearTotal+Double.parseDouble(v3);
                    coursePrice.setTextColor(ContextCompat.getColor(this, R.color.grey));
                    coursePrice.setText(
                            dayTotal+ "元/1天 " +
                                    monthTotal+ "元/30天 " +
                                    yearTotal+ "元/365天");
                }

                // The adapter receives a bean with only its title set; the id lives in list.
                List<CourseInfoBean.DataBean.VideoBean> videoBeens = new ArrayList<>();
                CourseInfoBean.DataBean.VideoBean b = new CourseInfoBean.DataBean.VideoBean();
                b.setTitle(title);
                videoBeens.add(b);

                adapter.addAll(videoBeens);

            }
        }


    }

    @Override
    public void setToken(String accessKeyId, String accessKeySecret, String securityToken, String expiration) {
        // Wraps the temporary credentials in STSGetter and builds the client for the fixed
        // endpoint. Only after this assignment can uploads proceed.
        OSSCredentialProvider credentialProvider = new STSGetter(accessKeyId, accessKeySecret, securityToken, expiration);

        OSSClient oss = HttpManager.ossClient(this, endpoint, credentialProvider);


        this.oss = oss;
    }

    @Override
    public void setFail() {

    }

    /**
     * Each success callback shows a toast and closes the screen.
     */
    @Override
    public void setSuccess() {
        ToastUtils.showToast("发布成功");
        finish();
    }

    @Override
    public void save() {
        ToastUtils.showToast("保存成功");
        finish();
    }


    /**
     * Running price totals for one day, 30 days and 365 days. setInfo seeds them with the course's
     * prices, and each paid video added afterwards increases them.
     */
    private Double dayTotal = 0.0;
    private Double monthTotal= 0.0;
    private Double yearTotal= 0.0;
    /**
     * Fills the form from a loaded course and records the snapshot (icon, title, sum, clasid,
     * listid) that back() compares against. An empty description gives sum "" so that an unchanged
     * empty summary still matches.
     */
    @Override
    public void setInfo(CourseInfoBean.DataBean data) {

        if (!TextUtils.isEmpty(data.getImage())) {
            Picasso.with(this).load(data.getImage()).placeholder(R.mipmap.zhanwei).error(R.mipmap.zhanwei).fit().into(img);
            icon = data.getImage();
        }
        courseTitleEt.setText(data.getName());
        title = data.getName();
        summary.setText(data.getDesc());
        if (TextUtils.isEmpty(data.getDesc())) {
            sum = "";
        } else {
            sum = data.getDesc();
        }
        summarys = sum;
        summary.setTextColor(ContextCompat.getColor(this, R.color.grey));
        summary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.showToast("请至示例课堂网页端修改课程简介");
            }
        });
        subject.setText(data.getClassX());
        clasid = data.getClass_id();
        subject.setTextColor(ContextCompat.getColor(this, R.color.grey));
        class_id = data.getClass_id();

        String dayPrice = data.getPrice();
        String monthPrice = data.getMonth_price();
        String yearPrice = data.getYear_price();

        // Missing prices keep the current total, 0.0 on a fresh screen. A value that is not a
        // number makes Double.parseDouble throw.
        if (dayPrice != null) {
            dayTotal = Double.parseDouble(dayPrice);
        }
        if (monthPrice!=null) {
            monthTotal = Double.parseDouble(monthPrice);
        }
        if (yearPrice!=null) {
            yearTotal= Double.parseDouble(yearPrice);
        }

        coursePrice.setTextColor(ContextCompat.getColor(this, R.color.grey));
        coursePrice.setText(dayTotal + "元/1天 " +
                monthTotal+ "元/30天 " +
                yearTotal+ "元/365天");

        List<CourseInfoBean.DataBean.VideoBean> videoBeans = new ArrayList<>();
        if (data.getVideo() != null && data.getVideo().size() != 0) {
            for (int i = 0; i < data.getVideo().size(); i++) {
                videoBeans.add(data.getVideo().get(i));
            }
            adapter.addAll(videoBeans);

            // listid and list are built the same way, so an untouched course has equal strings.
            // For example, ids 3 and 7 give "3,7," and then "3,7".
            for (CourseInfoBean.DataBean.VideoBean videoBean : videoBeans) {
                listid = listid + videoBean.getId()+",";
                list = list + videoBean.getId()+",";

            }

            if (listid != null && listid.length() > 0) {
                listid = listid.substring(0, listid.lastIndexOf(","));
            }

            if (list != null && list.length() > 0) {
                list = list.substring(0, list.lastIndexOf(","));
            }
        }


    }

    /**
     * EventBus delivers the delete request on the main thread with the video id and its row. The
     * row is kept in pos for delSuccess, and a confirm dialog sized to the dm480 dimension with a
     * transparent background is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPop(PopEvent popEvent) {
        final String id = popEvent.getId();
        pos = popEvent.getPos();
        final AlertDialog alertDialog = new AlertDialog.Builder(NewCourseUI.this).create();
        alertDialog.show();
        ConfirmView confirm = new ConfirmView(NewCourseUI.this);
        View confirmView = confirm.confirmView;
        confirm.setContentText("删除视频将无法恢复,确认删除吗？");
        alertDialog.setContentView(confirmView);
        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
        lp.width = (int) getResources().getDimension(R.dimen.dm480);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        alertDialog.getWindow().setAttributes(lp);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        confirm.setOk(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //删除
                DelManager.getInstance().setDelListener(NewCourseUI.this);
                DelManager.getInstance().delVideo(id);
                alertDialog.dismiss();
            }
        });
        confirm.setCan(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }
    @Override
    public void setEdit() {
        ToastUtils.showToast("发布成功");
        finish();
    }

    @Override
    public void setFailed(String message) {

    }

    @Override
    public void toLogin() {
        // Sends the user to the login screen when the presenter asks for it.
        AccountLoginUI.start(this);
    }

    @Override
    public void delSuccess() {
        // Removes the row saved in pos by the most recent onPop.
        adapter.remove(pos);
    }
}
