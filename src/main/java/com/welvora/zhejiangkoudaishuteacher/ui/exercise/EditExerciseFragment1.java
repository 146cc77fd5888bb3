/*
 * Lets a teacher create an exercise (model 0) or edit an existing one (model 1). The exercise has
 * a question type, a title, a difficulty, knowledge points, up to nine pictures and an optional
 * recorded explanation video. setControlBasis wires the views and asks the presenter for upload
 * credentials, which come back through setToken. prepareData requests the question types, and
 * onQuestionType then either builds an empty form or requests the stored detail, which setEditData
 * loads into the form. On send, checkData validates the fields and uploadPic splits the pictures
 * into ones already stored remotely and new local files. asyncPutObjectFromLocalFile uploads the
 * new files one after another, and submitData then posts the assembled bean through the presenter.
 * The point tags (listPoint and isSelectMap) and the recorded video are also updated from EventBus
 * events sent by other screens.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.exercise;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayerview.CustomOnScreenModelClickListener;
import com.aliyun.vodplayerview.CustomPlayStateClickListener;
import com.aliyun.vodplayerview.widget.AliyunScreenMode;
import com.aliyun.vodplayerview.widget.AliyunVodNoAutoOrientalPlayerView;
import com.midanix.futia.mylib.model.Result;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.net.HttpManager;
import com.welvora.zhejiangkoudaishuteacher.adapter.exercise.AddPicViewBinder;
import com.welvora.zhejiangkoudaishuteacher.adapter.exercise.ExercisePicViewBinder;
import com.welvora.zhejiangkoudaishuteacher.bean.BlankBean;
import com.welvora.zhejiangkoudaishuteacher.bean.exercise.ExerciseDetailBean;
import com.welvora.zhejiangkoudaishuteacher.bean.exercise.ExerciseQuesTypeBean;
import com.welvora.zhejiangkoudaishuteacher.bean.exercise.PicUploadBean;
import com.welvora.zhejiangkoudaishuteacher.bean.login.LoginBean;
import com.welvora.zhejiangkoudaishuteacher.bean.my.STSGetter;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PointItem;
import com.welvora.zhejiangkoudaishuteacher.event.PointTagEvent;
import com.welvora.zhejiangkoudaishuteacher.event.RefreshEvent;
import com.welvora.zhejiangkoudaishuteacher.event.exercise.ExerciseVideoEvent;
import com.welvora.zhejiangkoudaishuteacher.event.exercise.FragmentExerciseEvent;
import com.welvora.zhejiangkoudaishuteacher.screencap.ExerciseScreenCapActivity;
import com.welvora.zhejiangkoudaishuteacher.screencap.TDevice;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseAppFragment;
import com.welvora.zhejiangkoudaishuteacher.ui.exercise.presenter.EditExerciseP;
import com.welvora.zhejiangkoudaishuteacher.ui.photo.PathBean;
import com.welvora.zhejiangkoudaishuteacher.ui.photo.PhotoActivity;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.FileProvider7;
import com.welvora.zhejiangkoudaishuteacher.utils.ImangeUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.RuntimeRationale;
import com.welvora.zhejiangkoudaishuteacher.utils.ScreenStatusController;
import com.welvora.zhejiangkoudaishuteacher.utils.ShareUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;
import com.welvora.zhejiangkoudaishuteacher.views.tree.bean.FileBean;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Setting;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's result listener (question types, detail, submit, delete, credentials),
 * as the picture binders' callback target (addPic, delPic) and as the click handler for its own
 * views.
 */
public class EditExerciseFragment1 extends BaseAppFragment implements EditExerciseP.Listener, ExercisePicListener,
        View.OnClickListener {
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.tfl_ques_type)
    TagFlowLayout tfl_ques_type;
    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.rl_video_container)
    RelativeLayout rl_video_container;

    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.iv_del)
    ImageView iv_del;

    @BindView(R.id.tfl_point)
    TagFlowLayout tfl_point;
    @BindView(R.id.rv_pic)
    RecyclerView rv_pic;
    @BindView(R.id.btn_save)
    Button btn_save;
    @BindView(R.id.btn_send)
    Button btn_send;
    @BindView(R.id.iv_record)
    ImageView iv_record;
    @BindView(R.id.tv_record_title)
    TextView tv_record_title;
    MultiTypeAdapter adapterPic;
    @BindView(R.id.tv_simple)
    TextView tv_simple;
    @BindView(R.id.tv_middle)
    TextView tv_middle;
    @BindView(R.id.tv_diffcult)
    TextView tv_diffcult;
    /**
     * Mode taken from the arguments. With 0 the form starts empty and the button reads send; with
     * 1 the stored question is loaded and the top-right action deletes it.
     */
    int model;
    /**
     * Request codes that tell the gallery result apart from the camera result in onActivityResult.
     */
    private static int REQUEST_CODE_LOCAL = 4;
    private static int REQUEST_CODE_CAMERA = 2;
    int subjectId;
    /**
     * Id of the question being edited. It is copied into the submitted bean and passed to the
     * delete request.
     */
    int questionId;
    LayoutInflater mInflater;
    /**
     * Question types for the subject, replaced as a whole by onQuestionType. Each bean's isSelect
     * flag decides how its tag is drawn.
     */
    List<ExerciseQuesTypeBean> listQuesType = new ArrayList<>();
    /**
     * Selected knowledge points, followed by one empty PointItem that is drawn as the add tile.
     * The click handler treats the last index as that tile, so every rebuild must append it.
     */
    List<PointItem> listPoint = new ArrayList<>();
    /**
     * Selected point id mapped to point name. Its keys become the comma-separated pointId sent on
     * submit, and a copy is handed to the point picker.
     */
    HashMap<Integer, String> isSelectMap = new HashMap<>();

    EditExerciseP p;
    AlertDialog alertDialog;

    String picturePath;

    //oss相关
    static String endpoint = "https://oss-cn-hangzhou.aliyuncs.com";
    /**
     * Replaced in setControlBasis by the stored "bucket" value, with this literal restored when
     * nothing is stored.
     */
    String bucket = "koudairoo";
    /**
     * Null until setToken runs. An upload attempted while it is null aborts and asks the presenter
     * for credentials again.
     */
    OSS oss;
    /**
     * Rows of the picture list: PathBean rows followed by an optional BlankBean add tile.
     * onQuestionType and setEditData use it without a null check, so they rely on prepareData
     * having created it.
     */
    Items itemsPic;

    /**
     * Pictures of the exercise, either local file paths or remote ones marked as uploaded. putPic
     * keeps the list at nine entries or fewer.
     */
    List<PathBean> listPaths = new ArrayList<>();
    /**
     * Camera output file. It is created before the camera is launched and read back when the
     * camera result arrives.
     */
    File imageFile;
    /**
     * Set by checkData and read by submitData, so a submit always uses the values from the last
     * validation.
     */
    String title, pointId;
    List<FileBean> files;

    AlertDialog alertTipDialog;
    /**
     * A value of -1 means nothing has been chosen, and checkData rejects it. easyLevel uses 0, 1
     * and 2 for simple, middle and difficult.
     */
    int quesTypeId = -1, easyLevel = -1;
    private AliyunLocalSource.AliyunLocalSourceBuilder aliyunLocalSourceBuilder;
    private ScreenStatusController mScreenStatusController;
    @BindView(R.id.video)
    AliyunVodNoAutoOrientalPlayerView mAliyunVodPlayerView;
    @BindView(R.id.fl_container)
    RelativeLayout fl_container;
    @BindView(R.id.iv_cover)
    ImageView iv_cover;
    /**
     * listPicUrls holds one entry per picture, in listPaths order, for the submission.
     * listTempPicUrls holds only the pending uploads and is consumed from the front by the upload
     * chain.
     */
    List<PicUploadBean> listPicUrls = new ArrayList<>();
    List<PicUploadBean> listTempPicUrls = new ArrayList<>();
    /**
     * Counters that uploadPic resets before each run. The upload chain compares them to decide
     * when to submit.
     */
    int uploadSize, uploadLine;
    /**
     * Cleared when the upload client is missing or an upload fails. submitData shows a warning
     * when it is false.
     */
    boolean uploadFlag = true;
    /**
     * Id of the recorded video. When it is non-empty, submitData adds a video entry. It comes from
     * the recording event or from the loaded detail, and the delete icon clears it.
     */
    String videoId;
    String videoUrl;
    protected ImmersionBar mImmersionBar;

    /**
     * Stores model and questionId in the arguments bundle, where setControlBasis reads them back.
     */
    public static EditExerciseFragment1 newInstance(int model, int questionId) {
        Bundle args = new Bundle();
        args.putInt("model", model);
        args.putInt("questionId", questionId);
        EditExerciseFragment1 fragment = new EditExerciseFragment1();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_edit_exercise1, container, false);

    }

    /**
     * One-time view setup. It reads the arguments, builds the picture list, picks the upload
     * bucket, requests credentials and adapts the buttons to the mode.
     */
    @Override
    protected void setControlBasis() {
        setTitle("题目信息");
        mInflater = LayoutInflater.from(getActivity());
        model = getArguments().getInt("model");
        // The default is the field itself, so a missing argument leaves questionId at its initial
        // 0.
        questionId = getArguments().getInt("questionId", questionId);

        adapterPic = new MultiTypeAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_pic.setLayoutManager(linearLayoutManager);
        // Two binders share the list. A PathBean row shows a picture with a delete action, a
        // BlankBean row is the add tile, and both call back into this fragment.
        ExercisePicViewBinder exercisePicViewBinder = new ExercisePicViewBinder();
        exercisePicViewBinder.setListener(this);
        adapterPic.register(PathBean.class, exercisePicViewBinder);
        AddPicViewBinder addPicViewBinder = new AddPicViewBinder();
        addPicViewBinder.setListener(this);
        adapterPic.register(BlankBean.class, addPicViewBinder);
        rv_pic.setAdapter(adapterPic);
        back.setOnClickListener(this);
        iv_record.setOnClickListener(this);
        bucket = ShareUtils.getString("bucket");
        if (TextUtils.isEmpty(bucket)) {
            bucket = "koudairoo";
            endpoint = "https://oss-cn-hangzhou.aliyuncs.com";
        }
        // getOss only starts the credential request. The upload client exists once the presenter
        // calls setToken.
        p = new EditExerciseP(this, this);
        p.getOss();
        tv_diffcult.setOnClickListener(this);
        tv_middle.setOnClickListener(this);
        tv_simple.setOnClickListener(this);
        btn_send.setOnClickListener(this);

        iv_play.setOnClickListener(this);
        iv_del.setOnClickListener(this);
        // The delete icon sits above the player view, so it stays clickable while the video area
        // is shown.
        iv_del.bringToFront();

        iv_del.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);
        if (model == 0) {
            tv_right.setText("");
            btn_send.setText("发送");
        } else if (model == 1) {
            rightVisible("删除");
            btn_send.setText("保存");
        }

    }

    /**
     * Routes every registered click. Actions that need permissions first store dialogType, which
     * the grant callback then reads.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_play:
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.start();
                    isShowIvBack(false);
                }
                break;
            case R.id.back:
                // Confirmation with dialogLogicType 0, so confirming finishes the activity without
                // saving.
                showAlertTipDialog(R.layout.dialog_double_click, 1, "是否要退出保存", "确定", 0);
                break;
            case R.id.iv_del:
                // Clearing videoId removes the video from the next submission, and showVideo with
                // an empty string brings back the record button.
                tv_record_title.setText("录制视频");
                videoId = "";
                showVideo("");
                break;
            case R.id.tv_simple:
                // Difficulty is 0, 1 or 2. setDiffcult then highlights the matching tag and greys
                // the other two.
                easyLevel = 0;
                setDiffcult();
                break;
            case R.id.tv_middle:
                easyLevel = 1;
                setDiffcult();
                break;
            case R.id.tv_diffcult:
                easyLevel = 2;
                setDiffcult();
                break;
            case R.id.iv_record:
                // Recording needs microphone and storage access. Once both are granted, dialogType
                // 3 leads to startScreenCap.
                dialogType = 3;
                requestPermission(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case R.id.btn_send:
                checkData();
                break;
            case R.id.tv_right:
                // Confirmation with dialogLogicType 1, so confirming sends the delete request.
                showAlertTipDialog(R.layout.dialog_double_click, 1, "是否要删除该讲题视频", "确定", 1);
                break;
            default:
                break;
        }
    }

    /**
     * Takes the subject from the first subject of the stored teacher and requests its question
     * types. The result arrives in onQuestionType, which builds the rest of the form.
     */
    @Override
    protected void prepareData() {
        itemsPic = new Items();
        if (CommonUtils.checkTeacherSubject(getActivity())) {
            LoginBean.DataBean.UserBean userBean = CommonUtils.getSharedUserBean();
            subjectId = userBean.teacher.subject.get(0).id;
            getQuestionType(subjectId + "");
        } else {
            ToastUtils.showToast(getResources().getString(R.string.tip_subject));
        }
    }


    /**
     * Assigns a new tag adapter that draws selected types blue and the others grey. With an empty
     * list the previous adapter stays in place.
     */
    public void setQuesTypeData() {
        if (CommonUtils.checkList(listQuesType)) {
            tfl_ques_type.setAdapter(new TagAdapter<ExerciseQuesTypeBean>(listQuesType) {
                @Override
                public View getView(FlowLayout parent, int position, ExerciseQuesTypeBean bean) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.item_ques_type, parent, false);
                    if (bean.isSelect) {
                        tv.setBackgroundResource(R.drawable.background_blue_radio5);
                        tv.setTextColor(getActivity().getResources().getColor(R.color.white));
                    } else {
                        tv.setBackgroundResource(R.drawable.background_ec_radio5);
                        tv.setTextColor(getActivity().getResources().getColor(R.color.hint));
                    }
                    tv.setText(bean.quesTypeName);
                    return tv;
                }
            });
        }
    }

    /**
     * Toggles a single question type. Tapping the selected type resets quesTypeId to -1, and
     * tapping another type selects it. setQuesTypeStatus then recomputes every flag. Example:
     * types 5 and 7 with 5 selected; tapping 7 sets quesTypeId to 7, leaving 5 false and 7 true.
     */
    public void setQuesTypeClick() {
        //标签点击事件
        tfl_ques_type.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Restyles the tapped view at once, although setQuesTypeStatus redraws the whole
                // adapter right after.
                TextView tv_type = view.findViewById(R.id.tv_type);
                if (CommonUtils.checkList(listQuesType)) {
                    if (listQuesType.get(position).isSelect) {
                        quesTypeId = -1;
                        listQuesType.get(position).isSelect = false;
                        tv_type.setBackgroundResource(R.drawable.background_ec_radio5);
                        tv_type.setTextColor(getActivity().getResources().getColor(R.color.hint));
                    } else {
                        quesTypeId = listQuesType.get(position).quesTypeId;
                        listQuesType.get(position).isSelect = true;
                        tv_type.setBackgroundResource(R.drawable.background_blue_radio5);
                        tv_type.setTextColor(getActivity().getResources().getColor(R.color.white));
                    }

                    setQuesTypeStatus();
                }

                return true;
            }
        });
    }

    /**
     * Last item gets the add background. Position comparison is used because the trailing item
     * carries no text.
     */
    public void setPointData() {
        if (CommonUtils.checkList(listPoint)) {
            tfl_point.setAdapter(new TagAdapter<PointItem>(listPoint) {
                @Override
                public View getView(FlowLayout parent, int position, PointItem bean) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.item_select_point, parent, false);
                    if (position == (listPoint.size() - 1)) {
                        tv.setBackgroundResource(R.mipmap.tianjia);
                    }
                    tv.setText(bean.text);
                    return tv;
                }
            });
        }
    }

    /**
     * Same drawing as setPointData, but it first puts back the add item when the list is empty, so
     * a blank add tile always remains to tap.
     */
    public void refreshTagList() {
        if (listPoint != null) {
            if (listPoint.size() <= 0) {
                listPoint.add(new PointItem());
            }
            tfl_point.setAdapter(new TagAdapter<PointItem>(listPoint) {
                @Override
                public View getView(FlowLayout parent, int position, PointItem bean) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.item_select_point, parent, false);
                    if (position == (listPoint.size() - 1)) {
                        tv.setBackgroundResource(R.mipmap.tianjia);
                    }
                    tv.setText(bean.text);
                    return tv;
                }
            });
        }
    }

    /**
     * The last tag opens the point picker. Any other tag removes that point, after posting two
     * PointTagEvents for its id that differ only in their last argument.
     */
    public void setPointClick() {
        tfl_point.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (position == listPoint.size() - 1) {
                    add();
                } else {
                    if (CommonUtils.checkList(listPoint) && listPoint.size() > position) {
                        EventBus.getDefault().post(new PointTagEvent(listPoint.get(position).id, 2, 1));
                        EventBus.getDefault().post(new PointTagEvent(listPoint.get(position).id, 2, 2));
                        // The map entry is removed first because removeIsSelectMap reads the point
                        // at this position, which the next line removes.
                        removeIsSelectMap(listPoint, position);
                        listPoint.remove(listPoint.get(position));
                        refreshTagList();
                    }

                }

                return true;
            }
        });
    }


    /**
     * Sets isSelect only on the type whose id equals quesTypeId and clears it on all others, so at
     * most one type shows as selected. A negative quesTypeId clears them all. The adapter is
     * redrawn afterwards.
     */
    public void setQuesTypeStatus() {
        if (CommonUtils.checkList(listQuesType)) {
            for (int i = 0; i < listQuesType.size(); i++) {
                if (quesTypeId >= 0) {
                    if (quesTypeId == listQuesType.get(i).quesTypeId) {
                        listQuesType.get(i).isSelect = true;
                    } else {
                        listQuesType.get(i).isSelect = false;
                    }
                } else {
                    listQuesType.get(i).isSelect = false;
                }
            }
        }
        setQuesTypeData();
    }

    /**
     * Lazily creates the presenter. The types arrive in onQuestionType.
     */
    public void getQuestionType(String stage_class_id) {
        if (p == null) {
            p = new EditExerciseP(this, this);
        }
        p.get_questypelist(stage_class_id);
    }

    /**
     * Sends the delete for questionId. Success comes back through onDel.
     */
    public void delQuestion() {
        if (p == null) {
            p = new EditExerciseP(this, this);
        }
        p.del_recques(questionId);
    }

    /**
     * Handles the type list. In mode 0 it builds an empty form: the tags, a lone point add tile
     * and a lone picture add tile. In mode 1 it asks for the stored detail, and setEditData builds
     * the form. With no types, mode 0 still builds the empty form after the toast, while mode 1
     * builds nothing.
     */
    @Override
    public void onQuestionType(List<ExerciseQuesTypeBean> list) {
        hideDialog();
        if (CommonUtils.checkList(list)) {
            listQuesType = list;
            if (model == 0) {
                setQuesTypeData();
                setQuesTypeClick();

                setPointClick();

                listPoint.add(new PointItem());
                setPointData();


                itemsPic.add(new BlankBean());
                adapterPic.setItems(itemsPic);
                adapterPic.notifyDataSetChanged();
            } else if (model == 1) {
                // Detail result arrives in onDetail, which fills the form through setEditData.
                p.get_uploadquesdetail(questionId);
            }
        } else {
            ToastUtils.showToast("该学科没有题型");
            if (model == 0) {
                setQuesTypeData();
                setQuesTypeClick();

                setPointClick();

                listPoint.add(new PointItem());
                setPointData();
                itemsPic.add(new BlankBean());
                adapterPic.setItems(itemsPic);
                adapterPic.notifyDataSetChanged();
            }
        }


    }

    /**
     * Drops the map entry for the point at position. It does nothing when the map is empty or the
     * position is out of range.
     */
    public void removeIsSelectMap(List<PointItem> list, int position) {
        if (isSelectMap != null && isSelectMap.size() > 0) {
            if (CommonUtils.checkList(list) && list.size() > position) {
                isSelectMap.remove(list.get(position).id);
            }
        }
    }


    /**
     * Sends the picker a copy of the current selection, so its changes do not touch isSelectMap
     * directly. The event uses type 1, which changeFragment ignores, and the chosen points come
     * back in a later event.
     */
    public void add() {
        HashMap<Integer, String> tempSelectMap = new HashMap<>();
        initSelectMap(tempSelectMap, isSelectMap);
        EventBus.getDefault().post(new FragmentExerciseEvent(subjectId, 1, tempSelectMap));
    }


    /**
     * Copies every entry of source into hashMap. A null or empty source leaves hashMap unchanged.
     */
    public void initSelectMap(HashMap<Integer, String> hashMap, HashMap<Integer, String> source) {
        if (source != null && source.size() > 0) {
            for (Map.Entry<Integer, String> entry : source.entrySet()) {
                // 将 entrykey和value 传递给 map
                hashMap.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Called by the presenter once credentials arrive. It builds the upload client from the
     * temporary key, secret, token and expiry, together with the current endpoint.
     */
    @Override
    public void setToken(String accessKeyId, String accessKeySecret, String securityToken, String expiration) {
        OSSCredentialProvider credentialProvider = new STSGetter(accessKeyId, accessKeySecret, securityToken,
                expiration);
        oss = HttpManager.ossClient(getActivity(), endpoint, credentialProvider);
    }

    /**
     * Submit succeeded: it asks listeners to refresh, closes the activity registered under that
     * name and finishes the host activity.
     */
    @Override
    public void onSubmit(Result data) {
        hideDialog();
        ToastUtils.showToast("提交成功");
        EventBus.getDefault().post(new RefreshEvent(1));
        MyApplication.getInstance().destoryActivity("ExamVideoDetailH5UI");
        getActivity().finish();
    }

    @Override
    public void onDetail(ExerciseDetailBean data) {
        hideDialog();
        setEditData(data);
    }

    /**
     * Delete succeeded, and the same refresh and closing steps follow as after a submit.
     */
    @Override
    public void onDel(Result data) {
        hideDialog();
        this.showToast("删除成功");
        MyApplication.getInstance().destoryActivity("ExamVideoDetailH5UI");
        EventBus.getDefault().post(new RefreshEvent(1));
        getActivity().finish();
    }

    /**
     * Opens the bottom sheet offering camera or gallery.
     */
    @Override
    public void addPic() {
        showAlertDialog(R.layout.dialog_photo);
    }

    @Override
    public void showPic(String path) {
    }

    /**
     * Removes the first picture whose path matches. While fewer than nine remain, the rows are
     * rebuilt with the add tile; otherwise itemsPic keeps its old rows and only the adapter is
     * refreshed.
     */
    @Override
    public void delPic(String path, int position) {
        if (CommonUtils.checkList(listPaths)) {
            for (int i = 0; i < listPaths.size(); i++) {
                if (path.equals(listPaths.get(i).getPath())) {
                    listPaths.remove(i);
                    break;
                }
            }
        }
        if (itemsPic == null) {
            itemsPic = new Items();
        }
        if (listPaths.size() < 9) {
            itemsPic.clear();
            itemsPic.addAll(listPaths);
            BlankBean blankBean = new BlankBean();
            itemsPic.add(blankBean);
        }
        if (adapterPic != null) {
            adapterPic.setItems(itemsPic);
            adapterPic.notifyDataSetChanged();
        }

    }

    /**
     * Results other than RESULT_OK are ignored. The gallery returns a "photos" list, and the
     * camera result is read from imageFile, which was set before launching. Both feed putPic, and
     * the list is then redrawn with the add tile.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_LOCAL) {
                List<String> photos = new ArrayList<>();
                photos = data.getStringArrayListExtra("photos");
                if (CommonUtils.checkList(photos)) {
                    for (int i = 0; i < photos.size(); i++) {
                        putPic(photos.get(i));
                    }
                }
                initPic(true);
            } else if (requestCode == REQUEST_CODE_CAMERA) {
                picturePath = imageFile.getAbsolutePath();
                putPic(picturePath);
                initPic(true);
            }

        }
    }


    /**
     * Rebuilds the picture row from listPaths. With withAddTile true, the add tile is appended
     * after the pictures while fewer than 9 exist, so 9 pictures show no add tile.
     */
    public void initPic(boolean withAddTile) {
        if (itemsPic != null) {
            itemsPic.clear();
            BlankBean blankBean = new BlankBean();
            if (CommonUtils.checkList(listPaths)) {
                itemsPic.addAll(listPaths);
            }
            //总图片数9
            if (withAddTile) {
                if (listPaths.size() < 9) {
                    itemsPic.add(blankBean);
                }
            }


        }
        if (adapterPic != null) {
            adapterPic.setItems(itemsPic);
            adapterPic.notifyDataSetChanged();
        }
    }

    /**
     * Appends a path unless it is empty or already present. A new path is also dropped when nine
     * pictures exist. Example: with nine pictures a tenth is silently ignored, while a list that
     * is null or empty accepts the path directly.
     */
    public void putPic(String picturePath) {
        boolean flag = false;
        if (!TextUtils.isEmpty(picturePath)) {
            if (listPaths != null && listPaths.size() > 0) {
                for (PathBean bean : listPaths) {
                    if (picturePath.equals(bean.getPath())) {
                        flag = true;
                    }
                }
                if (!flag) {
                    if (listPaths.size() < 9) {
                        listPaths.add(new PathBean(picturePath));
                    }

                }
            } else {
                if (listPaths == null) {
                    listPaths = new ArrayList<>();
                }
                listPaths.add(new PathBean(picturePath));
            }
        }
    }

    /**
     * Highlights the tag matching easyLevel. Any other value, such as -1, leaves all three tags as
     * they are.
     */
    public void setDiffcult() {
        if (easyLevel == 0) {
            tv_simple.setBackgroundResource(R.drawable.background_blue_radio5);
            tv_middle.setBackgroundResource(R.drawable.bg_gray_stroke_radio_5);
            tv_diffcult.setBackgroundResource(R.drawable.bg_gray_stroke_radio_5);
            tv_simple.setTextColor(getActivity().getResources().getColor(R.color.white));
            tv_middle.setTextColor(getActivity().getResources().getColor(R.color.label));
            tv_diffcult.setTextColor(getActivity().getResources().getColor(R.color.label));
        } else if (easyLevel == 1) {
            tv_simple.setBackgroundResource(R.drawable.bg_gray_stroke_radio_5);
            tv_middle.setBackgroundResource(R.drawable.background_blue_radio5);
            tv_diffcult.setBackgroundResource(R.drawable.bg_gray_stroke_radio_5);
            tv_simple.setTextColor(getActivity().getResources().getColor(R.color.label));
            tv_middle.setTextColor(getActivity().getResources().getColor(R.color.white));
            tv_diffcult.setTextColor(getActivity().getResources().getColor(R.color.label));
        } else if (easyLevel == 2) {
            tv_simple.setBackgroundResource(R.drawable.bg_gray_stroke_radio_5);
            tv_middle.setBackgroundResource(R.drawable.bg_gray_stroke_radio_5);
            tv_diffcult.setBackgroundResource(R.drawable.background_blue_radio5);
            tv_simple.setTextColor(getActivity().getResources().getColor(R.color.label));
            tv_middle.setTextColor(getActivity().getResources().getColor(R.color.label));
            tv_diffcult.setTextColor(getActivity().getResources().getColor(R.color.white));
        }
    }

    /**
     * Uploads the head of listUrls, removes it and calls itself again for the rest, one file at a
     * time. An entry with an empty path or a missing file is skipped and lowers uploadLine.
     * Example: three pending files where the second is missing; after the first success uploadSize
     * is 1 and uploadLine 3, the skip makes uploadLine 2, and the third success makes uploadSize
     * 2, which triggers submitData. The chain ends when the list is empty.
     */
    public void asyncPutObjectFromLocalFile(List<PicUploadBean> listUrls) {
        if (listUrls.size() > 0) {
            String locationPath = listUrls.get(0).locationPath;
            final String uploadPath = listUrls.get(0).uploadPath;
            if (TextUtils.isEmpty(locationPath)) {
                listUrls.remove(0);
                uploadLine--;
                // Skipped entries can also complete the run. With one pending file that is
                // missing, uploadLine drops from 1 to 0, which equals uploadSize 0, so the submit
                // happens without any upload.
                if (uploadLine == uploadSize) {
                    hideDialog();
                    submitData();
                }
                asyncPutObjectFromLocalFile(listUrls);
            } else {
                File file = new File(locationPath);
                if (file == null || !file.exists()) {
                    listUrls.remove(0);
                    uploadLine--;
                    if (uploadLine == uploadSize) {
                        hideDialog();
                        submitData();
                    }
                    asyncPutObjectFromLocalFile(listUrls);
                } else {
                    // No client yet: the run stops without submitting and credentials are
                    // requested again, so a later send can succeed.
                    if (oss == null) {
                        uploadFlag = false;
                        hideDialog();
                        ToastUtils.showToast("上传失败");
                        p.getOss();
                        return;
                    }
                    // 构造上传请求
                    PutObjectRequest put = new PutObjectRequest(bucket, uploadPath, locationPath);
                    // 异步上传时可以设置进度回调
                    put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                        @Override
                        public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                            Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                        }
                    });

                    // Completion arrives through callbacks. On success the chain continues with
                    // the next file, and on failure it stops.
                    oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                            Log.d("PutObject", "UploadSuccess");
                            Log.e("PutObject", "上传图片成功");

                            Log.d("ETag", result.getETag());
                            Log.d("RequestId", result.getRequestId());
                            // uploadSize counts successful uploads in this run, and uploadLine is
                            // the number pending when the run started, less any skipped. With 3 new
                            // pictures, uploadLine is 3, so submitData runs right after the third
                            // success.
                            uploadSize++;
                            if (uploadLine == uploadSize) {
                                hideDialog();
                                submitData();
                            }
                            listUrls.remove(0);

                            asyncPutObjectFromLocalFile(listUrls);
                        }

                        // Failure stops the chain and no submission is made. The toast is posted
                        // to the UI thread through runOnUiThread.
                        @Override
                        public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                            // 请求异常
                            uploadFlag = false;
                            hideDialog();
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showToast("上传失败");
                                }
                            });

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
                        }
                    });
                }


            }


        }

    }

    /**
     * Reuses a single dialog instance anchored to the bottom of the window. It sets the photo
     * layout and wires camera, gallery and cancel. Camera and gallery request the same permissions
     * and differ only in the dialogType stored for the grant callback.
     */
    public void showAlertDialog(int layoutId) {

        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(getActivity(), R.style.matchDialog).create();
        }

        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
        Window window = alertDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        alertDialog.getWindow().setContentView(layoutId);
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        TextView tv_photo = (TextView) window.findViewById(R.id.tv_photo);
        TextView tv_pic = (TextView) window.findViewById(R.id.tv_pic);
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogType = 2;
                dismissAlertDialog();
                requestPermission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        });
        tv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogType = 1;
                dismissAlertDialog();
                requestPermission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAlertDialog();
            }
        });
    }

    public void dismissAlertDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * Shared confirmation dialog. Confirming with dialogLogicType 1 deletes the question and with
     * 0 finishes the activity. Empty title or confirm text keeps the layout's own text, and a type
     * of 0 leaves the cancel button without a listener.
     */
    public void showAlertTipDialog(int layoutId, int type, String title, String confirm, int dialogLogicType) {
        if (alertTipDialog == null) {
            alertTipDialog = new AlertDialog.Builder(getActivity(), R.style.dialog).create();
        }
        alertTipDialog.show();
        alertTipDialog.getWindow().setContentView(layoutId);
        alertTipDialog.setCancelable(true);
        alertTipDialog.setCanceledOnTouchOutside(true);
        alertTipDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView tv_title = alertTipDialog.getWindow().findViewById(R.id.tv_title);
        TextView tv_confirm = alertTipDialog.getWindow().findViewById(R.id.tv_confirm);
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        if (!TextUtils.isEmpty(confirm)) {
            tv_confirm.setText(confirm);
        }
        alertTipDialog.getWindow().findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAlertTipDialog();

                if (dialogLogicType == 1) {
                    delQuestion();
                } else if (dialogLogicType == 0) {
                    getActivity().finish();
                }

            }
        });
        if (type != 0) {
            alertTipDialog.getWindow().findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAlertTipDialog();
                }
            });
        }

    }

    public void dismissAlertTipDialog() {
        if (alertTipDialog != null) {
            alertTipDialog.dismiss();
        }

    }

    /**
     * Action awaiting a permission grant: 1 opens the gallery, 2 the camera and 3 the screen
     * recording.
     */
    int dialogType;

    /**
     * Requests the runtime permissions and, when granted, runs the action stored in dialogType. A
     * denial leads to the settings dialog only when a permission is permanently denied; otherwise
     * nothing happens.
     */
    private void requestPermission(String... permission) {
        AndPermission.with(this)
                .runtime()
                .permission(permission)
                .rationale(new RuntimeRationale())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (dialogType == 1) {
                            if (CommonUtils.checkList(listPaths)) {
                                if (listPaths.size() < 9) {
                                    // The picker receives the number of pictures already chosen in
                                    // the "size" extra. With no pictures the extra is omitted.
                                    startActivityForResult(new Intent(getActivity(), PhotoActivity.class).putExtra("size", listPaths.size()), REQUEST_CODE_LOCAL);

                                } else {
                                    ToastUtils.showToast("图片不得超过九张");
                                }
                            } else {
                                startActivityForResult(new Intent(getActivity(), PhotoActivity.class), REQUEST_CODE_LOCAL);

                            }
                        } else if (dialogType == 2) {
                            // The photo is written to a new file named after the current time in
                            // milliseconds. Its content URI from FileProvider7 is passed as the
                            // output target with read permission granted, and the result path is
                            // taken from imageFile rather than from the returned intent.
                            if (listPaths.size() < 9) {
                                imageFile = ImangeUtils.creatFile(getActivity(), "/img", System.currentTimeMillis() + ".jpg");
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                        FileProvider7.getUriForFile(getContext(), imageFile));
                                Uri uri = FileProvider7.getUriForFile(getContext(), imageFile);
                                getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.putExtra("return-data", false);
                                startActivityForResult(intent, REQUEST_CODE_CAMERA);
                            } else {
                                ToastUtils.showToast("图片不得超过九张");
                            }

                        } else if (dialogType == 3) {
                            startScreenCap();
                        }

                    }
                }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(@NonNull List<String> permissions) {
                if (AndPermission.hasAlwaysDeniedPermission(getActivity(), permissions)) {
                    showSettingDialog(getActivity(), permissions);
                }
            }
        }).start();
    }

    /**
     * Lists the readable names of the denied permissions. The positive button opens the app's
     * permission settings, and cancel only closes the dialog.
     */
    public void showSettingDialog(Context context, List<String> permissions) {
        List<String> permissionNames = Permission.transformText(context, permissions);
        String message = context.getString(R.string.message_permission_always_failed, TextUtils.join("\n", permissionNames));

        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.title_dialog)
                .setMessage(message)
                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setPermission();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    private void setPermission() {
        AndPermission.with(this).runtime().setting().onComeback(new Setting.Action() {
            @Override
            public void onAction() {
            }
        }).start();
    }

    /**
     * Receives the points chosen in the picker. Events of type 1 and events for another position
     * are ignored. listPoint is rebuilt from the map with the add item appended, and the fragment
     * adopts the event's map object itself as isSelectMap.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeFragment(FragmentExerciseEvent event) {
        if (event.type != 1 && event.fragmentPostion == 0) {
            listPoint = new ArrayList<>();
            if (event != null) {
                if (event.isSelectPointMap != null) {
                    isSelectMap = event.isSelectPointMap;
                    Items items = new Items();
                    PointItem pointItem;
                    for (Map.Entry<Integer, String> entry : event.isSelectPointMap.entrySet()) {
                        pointItem = new PointItem();
                        pointItem.text = entry.getValue();
                        pointItem.id = entry.getKey();
                        items.add(pointItem);
                        listPoint.add(pointItem);
                    }
                }
                listPoint.add(new PointItem());
                if (listPoint != null) {
                    if (CommonUtils.checkList(listPoint)) {
                        setPointData();
                    }
                }
            }
        }
    }

    /**
     * Receives a finished recording. A local path stores the video id and shows the player on that
     * file without autoplay. An empty path shows the record button and leaves videoId unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initVideo(ExerciseVideoEvent event) {
        if (!TextUtils.isEmpty(event.localPath)) {
            videoId = event.videoId;
            iv_record.setVisibility(View.GONE);
            rl_video_container.setVisibility(View.VISIBLE);
            initVideoPlayer(event.localPath, "", false);
        } else {
            iv_record.setVisibility(View.VISIBLE);
            rl_video_container.setVisibility(View.GONE);
        }
    }

    /**
     * Recording needs the memory check to pass, API level LOLLIPOP or higher and at least one
     * picture. Remote pictures, detected by "http" in the path, are loaded into bitmaps with
     * blocking Glide calls on a worker thread, and a picture that fails to load is logged and
     * skipped. The recording screen is started on the UI thread afterwards.
     */
    public void startScreenCap() {

        TDevice.getTotalMemorySize(getContext());
        if (TDevice.getTotalMemorySize(getContext()) >= 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (CommonUtils.checkList(listPaths)) {
                    showDialog();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            for (PathBean bean : listPaths) {
                                if (bean.getPath().contains("http")) {
                                    try {
                                        Bitmap bitmap = Glide.with(getActivity()).asBitmap().load(bean.getPath()).submit().get();
                                        bean.setBitmap(bitmap);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    } catch (ExecutionException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideDialog();
                                    Intent intent = new Intent(getContext(), ExerciseScreenCapActivity.class);
                                    // The recording activity receives the pictures through a
                                    // static field, which is assigned before it starts so they are
                                    // there when it opens.
                                    ExerciseScreenCapActivity.listPaths = listPaths;
                                    startActivity(intent);
                                }
                            });

                        }
                    }).start();

                } else {
                    hideDialog();
                    ToastUtils.showToast("请选择图片");
                }

            } else {
                ToastUtils.showToast("该设备不支持录屏");
            }
        } else {
            ToastUtils.showToast("该设备硬件规格不支持录屏");
        }


    }

    /**
     * Points the player at a local or remote path and attaches listeners that show or hide the
     * delete icon and the cover. The icon is hidden once the first frame renders and shown again
     * on error or completion. Any exception during setup is printed and the player stays as it
     * was.
     */
    private void initVideoPlayer(String path, String title, boolean auto) {

        try {
            //设置视频源
            aliyunLocalSourceBuilder = new AliyunLocalSource.AliyunLocalSourceBuilder();
            aliyunLocalSourceBuilder.setTitle("      ");
            //设置视频路径
            aliyunLocalSourceBuilder.setSource(path);
            AliyunLocalSource localSource = aliyunLocalSourceBuilder.build();
            //获取视频源后封装
            mAliyunVodPlayerView.setLocalSource(localSource);
            // When the screen turns back on, the activity is forced to portrait.
            mScreenStatusController = new ScreenStatusController(getActivity());
            mScreenStatusController.setScreenStatusListener(new ScreenStatusController.ScreenStatusListener() {
                @Override
                public void onScreenOn() {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

                @Override
                public void onScreenOff() {

                }
            });
            mAliyunVodPlayerView.setOnRePlayListener(new IAliyunVodPlayer.OnRePlayListener() {
                @Override
                public void onReplaySuccess() {
                    isShowIvBack(false);
                }
            });
            mAliyunVodPlayerView.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
                @Override
                public void onPrepared() {
                    isShowIvBack(false);
                }
            });
            mAliyunVodPlayerView.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
                @Override
                public void onError(int i, int i1, String s) {
                    isShowIvBack(false);
                    iv_del.setVisibility(View.VISIBLE);
                    iv_del.bringToFront();
                }
            });
            mAliyunVodPlayerView.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
                @Override
                public void onCompletion() {
                    isShowIvBack(false);
                    iv_del.setVisibility(View.VISIBLE);
                    iv_del.bringToFront();
                }
            });
            mAliyunVodPlayerView.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {
                @Override
                public void onFirstFrameStart() {
                    iv_del.setVisibility(View.GONE);
                }
            });
            mAliyunVodPlayerView.setOnInfoListener(new IAliyunVodPlayer.OnInfoListener() {
                @Override
                public void onInfo(int i, int i1) {
                }
            });
            // After a tap on the play control, the delete icon is shown in the Paused, Error,
            // Completed, Stopped, Released and Prepared states and hidden in any other state, such
            // as while playing.
            mAliyunVodPlayerView.setCustomPlayStateClickListener(new CustomPlayStateClickListener() {
                @Override
                public void onPlayStateClick() {
                    iv_del.bringToFront();
                    if (mAliyunVodPlayerView.getPlayerState() == IAliyunVodPlayer.PlayerState.Paused) {
                        iv_del.setVisibility(View.VISIBLE);
                    } else if (mAliyunVodPlayerView.getPlayerState() == IAliyunVodPlayer.PlayerState.Error) {
                        iv_del.setVisibility(View.VISIBLE);
                    } else if (mAliyunVodPlayerView.getPlayerState() == IAliyunVodPlayer.PlayerState.Completed) {
                        iv_del.setVisibility(View.VISIBLE);
                    } else if (mAliyunVodPlayerView.getPlayerState() == IAliyunVodPlayer.PlayerState.Stopped) {
                        iv_del.setVisibility(View.VISIBLE);
                    } else if (mAliyunVodPlayerView.getPlayerState() == IAliyunVodPlayer.PlayerState.Released) {
                        iv_del.setVisibility(View.VISIBLE);
                    } else if (mAliyunVodPlayerView.getPlayerState() == IAliyunVodPlayer.PlayerState.Prepared) {
                        iv_del.setVisibility(View.VISIBLE);
                    } else {
                        iv_del.setVisibility(View.GONE);
                    }

                }
            });
            // Screen-mode taps go to updatePlayerViewMode, which moves the player between the
            // inline container and the full-screen container.
            mAliyunVodPlayerView.setCustomOnScreenModelClickListener(new CustomOnScreenModelClickListener() {
                @Override
                public void onClick(AliyunScreenMode targetMode) {
                    updatePlayerViewMode(targetMode);
                }
            });


            if (auto) {
                mAliyunVodPlayerView.setAutoPlay(auto);
            } else {
                mAliyunVodPlayerView.setAutoPlay(auto);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Player lifecycle calls are forwarded only while the view exists. onDestroy sets it to null,
     * so the later null checks skip it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onResume();
        }
    }

    /**
     * Leaving the screen pauses and stops playback.
     */
    @Override
    public void onStop() {
        super.onStop();

        stopVideo();
    }

    /**
     * After a rotation, the player is returned to inline mode when the new orientation is
     * portrait.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        updatePlayerViewOrieation();

    }

    @Override
    public void onDestroy() {
        try {
            if (mAliyunVodPlayerView != null) {
                mAliyunVodPlayerView.onDestroy();
                mAliyunVodPlayerView = null;
            }
            if (mScreenStatusController != null) {
                mScreenStatusController.stopListen();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private void stopVideo() {
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.pause();
            mAliyunVodPlayerView.onStop();
        }
    }

    /**
     * Small mode clears the fullscreen window flag and puts the player back in the inline
     * container at the dm360 height. Full mode sets fullscreen and immersive flags and moves the
     * player into fl_container. The player is removed from both containers before being added,
     * because a view can have only one parent and addView throws for a view that already has one.
     */
    private void updatePlayerViewMode(AliyunScreenMode targetMode) {
        if (mAliyunVodPlayerView != null) {
            int currentOrientation = this.getResources().getConfiguration().orientation;
            if (targetMode == AliyunScreenMode.Small) {
                //变成小屏模式
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mAliyunVodPlayerView.setSystemUiVisibility(View.VISIBLE);
                ViewGroup.LayoutParams aliVcVideoViewLayoutParams = mAliyunVodPlayerView.getLayoutParams();
                aliVcVideoViewLayoutParams.height = (int) this.getResources().getDimension(R.dimen.dm360);
                aliVcVideoViewLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                fl_container.setVisibility(View.GONE);
                fl_container.removeView(mAliyunVodPlayerView);
                rl_video_container.removeView(mAliyunVodPlayerView);
                rl_video_container.addView(mAliyunVodPlayerView);
                mAliyunVodPlayerView.changeScreenMode(AliyunScreenMode.Small);
            } else if (targetMode == AliyunScreenMode.Full) {
                //变成全屏模式
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mAliyunVodPlayerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                ViewGroup.LayoutParams aliVcVideoViewLayoutParams = mAliyunVodPlayerView.getLayoutParams();
                aliVcVideoViewLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                int width = TDevice.getRealScreenSize(getActivity())[0];
                int height = TDevice.getRealScreenSize(getActivity())[1];
                int width2 = TDevice.getScreenWidth(getActivity());
                int height2 = TDevice.getScreenHeight(getActivity());
                // Full-screen width is the longer real screen edge, so a 1080 by 2340 screen gives
                // 2340 whichever way it is held.
                aliVcVideoViewLayoutParams.width = width > height ? width : height;
                fl_container.setVisibility(View.VISIBLE);
                fl_container.removeView(mAliyunVodPlayerView);
                rl_video_container.removeView(mAliyunVodPlayerView);
                fl_container.addView(mAliyunVodPlayerView);
                mAliyunVodPlayerView.changeScreenMode(AliyunScreenMode.Full);
                isShowIvBack(false);
            }
        }
    }

    /**
     * Only the portrait case is handled, returning the player to inline mode. Other orientations
     * leave the layout as it is.
     */
    private void updatePlayerViewOrieation() {
        if (mAliyunVodPlayerView != null) {
            int currentOrientation = this.getResources().getConfiguration().orientation;
            if (currentOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mAliyunVodPlayerView.setSystemUiVisibility(View.VISIBLE);
                ViewGroup.LayoutParams aliVcVideoViewLayoutParams = mAliyunVodPlayerView.getLayoutParams();
                aliVcVideoViewLayoutParams.height = (int) this.getResources().getDimension(R.dimen.dm360);
                aliVcVideoViewLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                mAliyunVodPlayerView.changeScreenMode(AliyunScreenMode.Small);
                fl_container.setVisibility(View.GONE);
                fl_container.removeView(mAliyunVodPlayerView);
                rl_video_container.removeView(mAliyunVodPlayerView);
                rl_video_container.addView(mAliyunVodPlayerView);
            }
        }
    }

    /**
     * With false, the cover and play button are hidden and the player may show its title and
     * control bars. With true, the reverse. In both cases the delete icon is raised above the
     * player.
     */
    private void isShowIvBack(boolean isShow) {
        try {
            if (isShow) {
                iv_cover.setVisibility(View.VISIBLE);
                iv_play.setVisibility(View.VISIBLE);
                iv_del.bringToFront();

                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.setTitleBarCanShow(false);
                    mAliyunVodPlayerView.setControlBarCanShow(false);
                }
            } else {
                iv_cover.setVisibility(View.GONE);
                iv_play.setVisibility(View.GONE);
                iv_del.bringToFront();
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.setTitleBarCanShow(true);
                    mAliyunVodPlayerView.setControlBarCanShow(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //保存
    public void checkData() {
        title = et_title.getText().toString().trim();
        String tempPointIds = "";
        pointId = "";
        for (Map.Entry<Integer, String> entry : isSelectMap.entrySet()) {
            tempPointIds += (entry.getKey() + ",");
        }
        // Strips the trailing comma. An empty map leaves pointId empty, which the check below
        // rejects.
        if (!TextUtils.isEmpty(tempPointIds) && tempPointIds.length() >= 2) {
            pointId = tempPointIds.substring(0, (tempPointIds.length() - 1));
        }

        if (quesTypeId < 0) {
            ToastUtils.showToast("请选择题型");
        } else if (TextUtils.isEmpty(title)) {
            ToastUtils.showToast("请填写标题");

        } else if (easyLevel < 0) {
            ToastUtils.showToast("请选择难易度");
        } else if (TextUtils.isEmpty(pointId)) {
            ToastUtils.showToast("请选择知识点");
        } else if (!CommonUtils.checkList(listPaths)) {
            ToastUtils.showToast("请选择题目图片");
        } else {
            uploadPic();
        }
    }

    /**
     * Starts a submission. Pictures already stored reuse their relative URL. New ones get an
     * "upload/" key made from a random UUID with a ".jpg" suffix and are queued for upload. With
     * nothing to upload, the submission happens at once.
     */
    public void uploadPic() {
        showDialog("正在提交");
        uploadFlag = true;
        uploadSize = 0;
        uploadLine = 0;

        listPicUrls.clear();
        if (CommonUtils.checkList(listPaths)) {

            for (PathBean data : listPaths) {
                PicUploadBean urlBean = new PicUploadBean();
                // tempBean is a separate copy for listTempPicUrls. The upload chain removes entries
                // from that list, while listPicUrls must keep every picture for the submission.
                PicUploadBean tempBean = new PicUploadBean();
                if (data.isUplaoded()) {
                    urlBean.uploadPath = data.getHttpUrl();
                    listPicUrls.add(urlBean);
                } else {
                    final String uploadPath = "upload/" + UUID.randomUUID() + ".jpg";
                    String locationPath = data.getPath();
                    urlBean.uploadPath = uploadPath;
                    urlBean.locationPath = locationPath;

                    tempBean.uploadPath = uploadPath;
                    tempBean.locationPath = locationPath;
                    listPicUrls.add(urlBean);
                    listTempPicUrls.add(tempBean);
                }
            }


            uploadLine = listTempPicUrls.size();
            if (CommonUtils.checkList(listTempPicUrls)) {
                asyncPutObjectFromLocalFile(listTempPicUrls);
            } else {
                uploadFlag = true;
                submitData();
            }

        }

    }

    /**
     * Builds the request bean from the validated fields. Each picture becomes a fileType 1 entry
     * with its upload path, in listPaths order, and a non-empty videoId adds one fileType 2 entry.
     */
    public void submitData() {
        if (!uploadFlag) {
            ToastUtils.showToast("图片上传失败");
        }
        ExerciseDetailBean bean = new ExerciseDetailBean();
        bean.questionId = questionId;
        bean.quesTypeId = quesTypeId;
        bean.title = title;
        bean.easyLevel = easyLevel;
        bean.pointId = pointId;

        List<ExerciseDetailBean.FileBean> files = new ArrayList<>();
        if (CommonUtils.checkList(listPicUrls)) {
            for (PicUploadBean picUploadBean : listPicUrls) {
                ExerciseDetailBean.FileBean fileBean = new ExerciseDetailBean.FileBean();
                fileBean.fileType = 1;
                fileBean.fileUrl = picUploadBean.uploadPath;
                files.add(fileBean);
            }
        }
        if (!TextUtils.isEmpty(videoId)) {
            ExerciseDetailBean.FileBean fileBean = new ExerciseDetailBean.FileBean();
            fileBean.fileType = 2;
            fileBean.videoId = videoId;
            files.add(fileBean);
        }
        if (p == null) {
            p = new EditExerciseP(this, this);
        }
        bean.fileList = files;
        Gson gson = new Gson();
        String s = gson.toJson(bean);
        p.submit_recques(bean);

    }

    /**
     * Fills the form from the stored detail. Pictures (fileType 1) are marked as uploaded, with
     * fileUrl used for display and fileUrlRelative kept for resubmission, and the video (fileType
     * 2) sets the url and id. Points are written into both isSelectMap and listPoint, and the add
     * tiles are appended to both lists.
     */
    public void setEditData(ExerciseDetailBean data) {
        quesTypeId = data.quesTypeId;
        title = data.title;
        easyLevel = data.easyLevel;
        // Only matching types are set to selected here. Flags are not cleared, so the result
        // depends on the list arriving unselected.
        if (CommonUtils.checkList(listQuesType)) {
            for (int i = 0; i < listQuesType.size(); i++) {
                if (data.quesTypeId == listQuesType.get(i).quesTypeId) {
                    listQuesType.get(i).isSelect = true;
                }

            }

        }
        setQuesTypeData();
        setQuesTypeClick();
        et_title.setText(data.title);
        listPaths.clear();
        if (CommonUtils.checkList(data.fileList)) {
            for (ExerciseDetailBean.FileBean fileBean : data.fileList) {
                if (fileBean.fileType == 1) {
                    PathBean pathBean = new PathBean();
                    pathBean.setPath(fileBean.fileUrl);
                    pathBean.setUplaoded(true);
                    pathBean.setHttpUrl(fileBean.fileUrlRelative);
                    listPaths.add(pathBean);
                } else if (fileBean.fileType == 2) {
                    videoUrl = fileBean.fileUrl;
                    videoId = fileBean.videoId;
                }
            }
        }

        showVideo(videoId, videoUrl);
        itemsPic.addAll(listPaths);
        itemsPic.add(new BlankBean());
        adapterPic.setItems(itemsPic);
        adapterPic.notifyDataSetChanged();
        easyLevel = data.easyLevel;
        setDiffcult();
        listPoint.clear();
        if (CommonUtils.checkList(data.pointList)) {
            for (ExerciseDetailBean.PointBean bean : data.pointList) {
                PointItem item = new PointItem();
                item.id = bean.pointId;
                item.text = bean.pointName;
                isSelectMap.put(item.id, item.text);
                listPoint.add(item);
            }
        }

        listPoint.add(new PointItem());
        setPointData();
        setPointClick();
    }

    public void saveLocal() {

    }

    /**
     * Shows the player for a non-empty path, otherwise the record button.
     */
    public void showVideo(String url) {
        if (!TextUtils.isEmpty(url)) {
            iv_record.setVisibility(View.GONE);
            rl_video_container.setVisibility(View.VISIBLE);
            initVideoPlayer(url, "", false);
        } else {
            iv_record.setVisibility(View.VISIBLE);
            rl_video_container.setVisibility(View.GONE);
        }
    }

    /**
     * A video id without a url means the video exists but cannot be played yet. The area is shown
     * with the "in production" title instead of a player, and without an id the record button
     * returns.
     */
    public void showVideo(String videoId, String url) {
        tv_record_title.setText("录制视频");
        if (!TextUtils.isEmpty(videoId)) {
            iv_record.setVisibility(View.GONE);
            rl_video_container.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(url)) {
                initVideoPlayer(url, "", false);
            } else {
                tv_record_title.setText("录制视频(正在制作中)");
            }

        } else {
            iv_record.setVisibility(View.VISIBLE);
            rl_video_container.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the system navigation bar for the host activity through ImmersionBar.
     */
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(getActivity());
        mImmersionBar.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();

    }
}
