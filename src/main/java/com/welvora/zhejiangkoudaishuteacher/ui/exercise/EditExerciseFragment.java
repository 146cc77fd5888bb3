/*
 * Drives a form for creating or editing an exercise question: question type, title, difficulty,
 * knowledge points, up to nine pictures and an optional recorded video. The model argument picks
 * the starting data: a blank form (0), a server detail fetched by questionId (1), or a local draft
 * looked up by client_id (2), and every model waits for the question-type request to answer in
 * onQuestionType before the form is filled. Saving writes a draft through ExerciseDBUtils keyed by
 * client_id. Sending validates the form, uploads new pictures one at a time to object storage,
 * then uploads a pending local video through the VOD client, and finally submits through the
 * presenter. Knowledge points and recorded video paths come back from other screens as EventBus
 * events.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.exercise;

import android.Manifest;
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
import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayerview.CustomOnScreenModelClickListener;
import com.aliyun.vodplayerview.CustomPlayStateClickListener;
import com.aliyun.vodplayerview.widget.AliyunScreenMode;
import com.aliyun.vodplayerview.widget.AliyunVodNoAutoOrientalPlayerView;
import com.midanix.futia.mylib.model.Result;
import com.midanix.futia.mylib.rx.RxAppActivity;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.net.HttpManager;
import com.welvora.zhejiangkoudaishuteacher.adapter.exercise.AddPicViewBinder;
import com.welvora.zhejiangkoudaishuteacher.adapter.exercise.ExercisePicViewBinder;
import com.welvora.zhejiangkoudaishuteacher.bean.AuthBean;
import com.welvora.zhejiangkoudaishuteacher.bean.BlankBean;
import com.welvora.zhejiangkoudaishuteacher.bean.exercise.ExerciseDetailBean;
import com.welvora.zhejiangkoudaishuteacher.bean.exercise.ExerciseQuesTypeBean;
import com.welvora.zhejiangkoudaishuteacher.bean.exercise.PicUploadBean;
import com.welvora.zhejiangkoudaishuteacher.bean.login.LoginBean;
import com.welvora.zhejiangkoudaishuteacher.bean.my.STSGetter;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PointItem;
import com.welvora.zhejiangkoudaishuteacher.event.PointTagEvent;
import com.welvora.zhejiangkoudaishuteacher.event.RefreshEvent;
import com.welvora.zhejiangkoudaishuteacher.event.SaveDraftEvent;
import com.welvora.zhejiangkoudaishuteacher.event.exercise.ExerciseVideoEvent;
import com.welvora.zhejiangkoudaishuteacher.event.exercise.FragmentExerciseEvent;
import com.welvora.zhejiangkoudaishuteacher.screencap.ExerciseScreenCapActivity;
import com.welvora.zhejiangkoudaishuteacher.screencap.ScreenCapP;
import com.welvora.zhejiangkoudaishuteacher.screencap.TDevice;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseAppFragment;
import com.welvora.zhejiangkoudaishuteacher.ui.exercise.presenter.EditExerciseP;
import com.welvora.zhejiangkoudaishuteacher.ui.photo.PathBean;
import com.welvora.zhejiangkoudaishuteacher.ui.photo.PhotoActivity;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ExerciseDBUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.FileProvider7;
import com.welvora.zhejiangkoudaishuteacher.utils.GsonUtils;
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

import static android.app.Activity.RESULT_OK;

/**
 * 添加习题
 */

public class EditExerciseFragment extends BaseAppFragment implements EditExerciseP.Listener, ExercisePicListener, ScreenCapP.Listener, View.OnClickListener {
    /**
     * Horizontal picture strip fed by adapterPic; its items are the PathBeans of listPaths
     * followed, in most cases, by one BlankBean add tile.
     */
    @BindView(R.id.rv_pic)
    RecyclerView rv_pic;
    /**
     * The three difficulty labels set easyLevel to 0, 1 and 2 in onClick, and setDiffcult restyles
     * all three together so only the chosen one is highlighted.
     */
    @BindView(R.id.tv_simple)
    TextView tv_simple;
    @BindView(R.id.tv_middle)
    TextView tv_middle;
    @BindView(R.id.tv_diffcult)
    TextView tv_diffcult;
    /**
     * Single-choice question type tags backed by listQuesType; a tag is drawn as selected when its
     * entry's isSelect flag is true.
     */
    @BindView(R.id.tfl_ques_type)
    TagFlowLayout tfl_ques_type;
    /**
     * Knowledge point tags backed by listPoint, which is kept with an empty PointItem at the end
     * that is drawn and handled as the add button.
     */
    @BindView(R.id.tfl_point)
    TagFlowLayout tfl_point;
    /**
     * Record button, hidden whenever a video is attached and shown again when the video is removed
     * or an empty path arrives.
     */
    @BindView(R.id.iv_record)
    ImageView iv_record;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.iv_cover)
    ImageView iv_cover;
    /**
     * The player view is moved between rl_video_container (small mode) and fl_container (full
     * screen) by updatePlayerViewMode, and it is released and set to null in onDestroy, which is
     * why later code checks it for null.
     */
    @BindView(R.id.video)
    AliyunVodNoAutoOrientalPlayerView mAliyunVodPlayerView;
    /**
     * Full-screen host for the player; it stays GONE except while the player is in full mode.
     */
    @BindView(R.id.fl_container)
    RelativeLayout fl_container;
    @BindView(R.id.rl_video_container)
    RelativeLayout rl_video_container;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    /**
     * Removes the attached video; it is brought to front repeatedly elsewhere so it is drawn above
     * the player and the cover.
     */
    @BindView(R.id.iv_del)
    ImageView iv_del;
    @BindView(R.id.btn_save)
    Button btn_save;
    @BindView(R.id.btn_send)
    Button btn_send;
    /**
     * Title bar action that asks for confirmation and then deletes the question on the server
     * through delQuestion.
     */
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.tv_record_title)
    TextView tv_record_title;
    /**
     * Key of the local draft in ExerciseDBUtils. It is resolved once in setControlBasis and kept,
     * so every save from this screen uses the same key and a successful submit deletes that same
     * draft.
     */
    public long client_id;
    LayoutInflater mInflater;
    /**
     * Request codes matched in onActivityResult to tell a camera capture from a gallery pick.
     */
    private static int REQUEST_CODE_CAMERA = 2;
    private static int REQUEST_CODE_LOCAL = 4;
    MultiTypeAdapter adapterPic;
    /**
     * Bottom dialog offering camera or gallery; created on first use and reused for later calls.
     */
    AlertDialog alertDialog;
    /**
     * Confirmation dialog shared by the exit and the delete prompts; its content and listeners are
     * set again on each showing.
     */
    AlertDialog alertTipDialog;

    /**
     * The three values travel as arguments and are read back in setControlBasis. model picks which
     * data fills the form, questionId names a question on the server (0 for none), and a client_id
     * of 0 or less lets setControlBasis resolve a key itself.
     */
    public static EditExerciseFragment newInstance(int model, int questionId, long client_id) {
        Bundle args = new Bundle();
        args.putInt("model", model);
        args.putInt("questionId", questionId);
        args.putLong("client_id", client_id);
        EditExerciseFragment fragment = new EditExerciseFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_edit_exercise, container, false);
    }

    @Override
    protected void setControlBasis() {
        setTitle("题目信息");
        mInflater = LayoutInflater.from(getActivity());
        // getArguments is read without a null check, so the fragment has to be created through
        // newInstance or be given the same argument keys.
        model = getArguments().getInt("model");
        questionId = getArguments().getInt("questionId", 0);
        client_id = getArguments().getLong("client_id", 0);
        Log.e("xw", "questionId" + questionId);
        Log.e("xw", "client_id 1 :" + client_id);

        // A client_id passed in wins. Otherwise a question that already has a server id looks for
        // a draft saved under that questionId, so editing it again reuses that draft's key; if
        // none is found, the current time in milliseconds becomes a new key.
        if (client_id <= 0 && questionId > 0) {
            ExerciseDetailBean bean = ExerciseDBUtils.init().getByQuestionId(questionId + "");
            if (bean != null) {
                client_id = bean.client_id;
                Log.e("xw", "client_id 2: " + client_id);
            }
        }
        if (client_id <= 0) {
            client_id = System.currentTimeMillis();
            Log.e("xw", "client_id 3 :" + client_id);
        }
        // Two view binders share one adapter: PathBean items use the picture binder and BlankBean
        // the add-tile binder, and both report back to this fragment as their listener, where
        // addPic opens the picture dialog and delPic removes a picture.
        adapterPic = new MultiTypeAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_pic.setLayoutManager(linearLayoutManager);
        ExercisePicViewBinder exercisePicViewBinder = new ExercisePicViewBinder();
        exercisePicViewBinder.setListener(this);
        adapterPic.register(PathBean.class, exercisePicViewBinder);
        AddPicViewBinder addPicViewBinder = new AddPicViewBinder();
        addPicViewBinder.setListener(this);
        adapterPic.register(BlankBean.class, addPicViewBinder);
        rv_pic.setAdapter(adapterPic);
        back.setOnClickListener(this);

        iv_record.setOnClickListener(this);
        // A stored bucket name overrides the default. When none is stored, both bucket and the
        // static endpoint get their default values, and since endpoint is static that value is
        // shared by every instance.
        bucket = ShareUtils.getString("bucket");
        if (TextUtils.isEmpty(bucket)) {
            bucket = "example-bucket";
            endpoint = "https://oss-cn-hangzhou.aliyuncs.com";
        }
        // Storage credentials are requested up front so the upload client can exist before the
        // user sends; setToken builds it when the answer arrives.
        presenter = new EditExerciseP(this, this);
        presenter.getOss();
        tv_diffcult.setOnClickListener(this);
        tv_middle.setOnClickListener(this);
        tv_simple.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        iv_play.setOnClickListener(this);
        iv_del.setOnClickListener(this);
        // The delete button starts visible and above the video container; player callbacks in
        // initVideoPlayer toggle it later.
        iv_del.bringToFront();
        iv_del.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        if (model == 0) {
            tv_right.setText("");
            btn_send.setText("上传");
        } else if (model == 1) {
            tv_right.setText("");
            btn_send.setText("上传");
        } else if (model == 2) {
            tv_right.setText("");
            if (questionId > 0) {
                btn_send.setText("上传");
            } else {
                btn_send.setText("上传");
            }
        }

    }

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
                // Confirming runs dialogLogicType 0 in showAlertTipDialog, which finishes the host
                // activity.
                showAlertTipDialog(R.layout.dialog_double_click, 1, "是否要退出保存", "确定", 0);
                break;
            case R.id.iv_del:
                // Clearing both video fields drops the video from later saves (which check
                // videoUrl) and submits (which check videoId); showVideo with an empty path shows
                // the record button again.
                tv_record_title.setText("录制视频");
                videoId = "";
                videoUrl = "";
                showVideo("");
                break;
            case R.id.tv_simple:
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
                // dialogType tells the shared permission callback what to do once granted; 3 means
                // start screen recording, which needs microphone and storage access.
                dialogType = 3;
                requestPermission(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case R.id.btn_save:
                // Saves the draft and closes the screen; only a title is required for this.
                saveLocal(true);
                break;
            case R.id.btn_send:
                // Validates the form and, when complete, starts the upload chain that ends in
                // submit_recques.
                checkData();
                break;
            case R.id.tv_right:
                // Confirming runs dialogLogicType 1, which calls delQuestion with the current
                // questionId.
                showAlertTipDialog(R.layout.dialog_double_click, 1, "是否要删除该讲题视频", "确定", 1);
                break;
        }
    }

    @Override
    protected void prepareData() {
        // itemsPic has to exist before onQuestionType or setEditData add to it, so it is created
        // before the question-type request goes out.
        itemsPic = new Items();
        // Question types are requested for the first subject of the signed-in teacher, and
        // subjectId is also sent in add(). Without a subject no request is made, so onQuestionType
        // never runs and the type, point and picture lists stay unfilled.
        if (CommonUtils.checkTeacherSubject(getActivity())) {
            LoginBean.DataBean.UserBean bean = CommonUtils.getSharedUserBean();
            subjectId = bean.teacher.subject.get(0).id;
            getQuestionType(subjectId + "");
        } else {
            ToastUtils.showToast(getResources().getString(R.string.tip_subject));
        }

    }

    /**
     * Rebuilds the type tag adapter from listQuesType, drawing a tag blue with white text when
     * isSelect is set and grey with hint text otherwise. An empty list leaves the previous adapter
     * in place.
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

    public void setQuesTypeClick() {
        // Toggles a single type. Tapping the selected tag clears quesTypeId to -1, tapping another
        // sets quesTypeId to its id. The tapped view is restyled at once, then setQuesTypeStatus
        // recomputes isSelect for every tag and rebuilds the adapter, so a tag selected earlier
        // loses its highlight.
        tfl_ques_type.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                TextView tv_type = (TextView) view.findViewById(R.id.tv_type);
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
     * Binds listPoint to the point tags; the last position gets the add background and, being an
     * empty PointItem, no text, while every other tag shows its point name.
     */
    public void setPointData() {
        if (CommonUtils.checkList(listPoint)) {
            tfl_point.setAdapter(new TagAdapter<PointItem>(listPoint) {
                @Override
                public View getView(FlowLayout parent, int position, PointItem bean) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.item_select_point, parent, false);
                    if (position == listPoint.size() - 1) {
                        tv.setBackgroundResource(R.mipmap.tianjia);
                    }
                    tv.setText(bean.text);
                    return tv;
                }
            });
        }
    }

    /**
     * 刷新添加知识点添加
     */
    public void refreshTagList() {
        // Unlike setPointData, this puts an add item back when the list has become empty, so the
        // add button reappears; a null list leaves the tags untouched.
        if (listPoint != null) {
            if (listPoint.size() <= 0) {
                listPoint.add(new PointItem());
            }
            tfl_point.setAdapter(new TagAdapter<PointItem>(listPoint) {
                @Override
                public View getView(FlowLayout parent, int position, PointItem bean) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.item_select_point, parent, false);
                    if (position == listPoint.size() - 1) {
                        tv.setBackgroundResource(R.mipmap.tianjia);
                    }
                    tv.setText(bean.text);
                    return tv;
                }
            });

        }
    }

    /**
     * The last tag opens the point selection through add(). Any other tag is removed: two
     * PointTagEvents carrying its id are posted, then it leaves isSelectMap, which feeds checkData
     * and saveLocal, and listPoint, and the tags are rebuilt.
     */
    public void setPointClick() {
        tfl_point.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // listPoint is read from the field at click time, so this listener keeps working
                // after changeFragment replaces the list object.
                if (position == listPoint.size() - 1) {
                    add();
                } else {
                    if (CommonUtils.checkList(listPoint) && listPoint.size() > position) {
                        EventBus.getDefault().post(new PointTagEvent(listPoint.get(position).id, 2, 1));
                        EventBus.getDefault().post(new PointTagEvent(listPoint.get(position).id, 2, 2));
                        // The map entry is removed before the list item, because removeIsSelectMap
                        // finds the id by position in the list.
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
     * Marks only tags whose quesTypeId equals the current one: with quesTypeId 5 every tag with id
     * 5 becomes selected and all others are cleared, and with -1 every tag is cleared. The adapter
     * is rebuilt in either case.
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
     * The presenter is created on demand if it does not exist yet; the answer arrives in
     * onQuestionType.
     */
    public void getQuestionType(String stage_class_id) {
        if (presenter == null) {
            presenter = new EditExerciseP(this, this);
        }
        presenter.get_questypelist(stage_class_id);
    }

    /**
     * Deletes the server question with the current questionId; the presenter answers in onDel.
     */
    public void delQuestion() {
        if (presenter == null) {
            presenter = new EditExerciseP(this, this);
        }
        presenter.del_recques(questionId);
    }

    @Override
    public void onQuestionType(List<ExerciseQuesTypeBean> list) {
        hideDialog();
        if (CommonUtils.checkList(list)) {
            listQuesType = list;
            if (model == 0) {
                setQuesTypeData();
                setQuesTypeClick();
                //知识点标签
                setPointClick();
                // The empty PointItem is the add tag and BlankBean the add tile; a blank form
                // starts with only these two.
                listPoint.add(new PointItem());
                setPointData();
                itemsPic.add(new BlankBean());
                adapterPic.setItems(itemsPic);
                adapterPic.notifyDataSetChanged();
            } else if (model == 1) {
                presenter.get_uploadquesdetail(questionId);
            } else if (model == 2) {
                ExerciseDetailBean bean = ExerciseDBUtils.init().getByClientId(client_id + "");
                if (bean != null) {
                    setEditData(bean);
                } else {
                    setQuesTypeData();
                    setQuesTypeClick();
                    //知识点标签
                    setPointClick();
                    listPoint.add(new PointItem());
                    setPointData();
                    itemsPic.add(new BlankBean());
                    adapterPic.setItems(itemsPic);
                    adapterPic.notifyDataSetChanged();
                }
            }
        } else {
            // Without types, listQuesType keeps its previous contents and the same per-model
            // loading still runs, so a draft or server detail fills the other fields; setEditData
            // still sets quesTypeId from that data even though no tag shows it.
            ToastUtils.showToast("该学科没有题型");
            ExerciseDetailBean bean = model == 2 ? ExerciseDBUtils.init().getByClientId(client_id + "") : null;
            if (model == 1) {
                presenter.get_uploadquesdetail(questionId);
            } else if (bean != null) {
                setEditData(bean);
            } else if (model == 0 || model == 2) {
                setQuesTypeData();
                setQuesTypeClick();
                //知识点标签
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
     * Drops the point at position from isSelectMap by its id; an empty map or a position outside
     * the list leaves the map unchanged.
     */
    public void removeIsSelectMap(List<PointItem> list, int position) {
        if (isSelectMap != null && isSelectMap.size() > 0) {
            if (CommonUtils.checkList(list) && list.size() > position) {
                isSelectMap.remove(list.get(position).id);
            }
        }
    }

    /**
     * Posts a copy of the current selection together with subjectId, so whoever receives it can
     * change its map without touching isSelectMap. changeFragment ignores events of type 1, so
     * this fragment does not act on its own post.
     */
    public void add() {
        HashMap<Integer, String> tempSelectMap = new HashMap<>();
        initSelectMap(tempSelectMap, isSelectMap);
        EventBus.getDefault().post(new FragmentExerciseEvent(subjectId, 1, tempSelectMap));
    }

    /**
     * Copies every entry of source into hashMap (the map itself is new, the keys and names are
     * shared); a null or empty source adds nothing.
     */
    public void initSelectMap(HashMap<Integer, String> hashMap, HashMap<Integer, String> source) {
        if (source != null) {
            if (source.size() > 0) {
                for (Map.Entry<Integer, String> entry : source.entrySet()) {
                    hashMap.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    @Override
    public void setToken(String accessKeyId, String accessKeySecret, String securityToken, String expiration) {
        OSSCredentialProvider credentialProvider = new STSGetter(accessKeyId, accessKeySecret, securityToken, expiration);
        oss = HttpManager.ossClient(getActivity(), endpoint, credentialProvider);
    }

    /**
     * After a successful submit, the local draft stored under this client_id is deleted and the
     * detail page is closed along with this screen.
     */
    @Override
    public void onSubmit(Result data) {
        hideDialog();
        ToastUtils.showToast("提交成功");
        ExerciseDBUtils.init().deleteByClientId(client_id + "");
        EventBus.getDefault().post(new RefreshEvent(1));
        MyApplication.getInstance().destoryActivity("ExamVideoDetailH5UI");
        getActivity().finish();
    }

    @Override
    public void onDetail(ExerciseDetailBean data) {
        hideDialog();
        setEditData(data);
    }

    @Override
    public void onDel(Result data) {
        hideDialog();
        showToast("删除成功");
        MyApplication.getInstance().destoryActivity("ExamVideoDetailH5UI");
        EventBus.getDefault().post(new RefreshEvent(1));
        getActivity().finish();
    }

    @Override
    public void addPic() {
        showAlertDialog(R.layout.dialog_photo);
    }

    @Override
    public void showPic(String path) {

    }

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
        // After a removal the list holds at most eight, so this branch runs; if nothing matched
        // and nine pictures remain, the strip is left as it was.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_LOCAL) {
                List<String> tempList = new ArrayList<>();
                tempList = data.getStringArrayListExtra("photos");
                if (CommonUtils.checkList(tempList)) {
                    for (int i = 0; i < tempList.size(); i++) {
                        // putPic drops duplicate paths and anything past nine, so a pick that
                        // exceeds the remaining room is trimmed here.
                        putPic(tempList.get(i));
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
     * Rebuilds itemsPic from listPaths and appends the add tile only when flag is set and fewer
     * than nine pictures are held; with nine pictures the strip shows just the nine.
     */
    public void initPic(boolean flag) {
        if (itemsPic != null) {
            itemsPic.clear();
            BlankBean blankBean = new BlankBean();
            if (CommonUtils.checkList(listPaths)) {
                itemsPic.addAll(listPaths);
            }
            if (flag && listPaths.size() < 9) {
                itemsPic.add(blankBean);

            }
        }
        if (adapterPic != null) {
            adapterPic.setItems(itemsPic);
            adapterPic.notifyDataSetChanged();
        }
    }

    /**
     * Appends a PathBean for a new non-empty path. With an existing list, a duplicate path or a
     * list already holding nine is ignored, which makes nine the cap; an empty or null list takes
     * the first path without these checks.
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
                if (!flag && listPaths.size() < 9) {
                    listPaths.add(new PathBean(picturePath));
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
     * Highlights only the label matching easyLevel; with -1, when nothing has been chosen, no
     * label is restyled.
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
     * Type tags from the server; each entry's isSelect flag decides how its tag is drawn.
     */
    List<ExerciseQuesTypeBean> listQuesType = new ArrayList<>();
    /**
     * Displayed point tags, followed by an empty add item; the chosen ids themselves live in
     * isSelectMap.
     */
    List<PointItem> listPoint = new ArrayList<>();
    /**
     * Chosen knowledge points, id to name. checkData and saveLocal build pointId from its keys,
     * and changeFragment may replace the whole map with the one carried by an event.
     */
    HashMap<Integer, String> isSelectMap = new HashMap<>();
    EditExerciseP presenter;
    /**
     * -1 means no type chosen, and checkData refuses to send; easyLevel below uses -1 the same way
     * for difficulty.
     */
    int quesTypeId = -1;
    int easyLevel = -1;
    /**
     * 0, 1 or 2 from the arguments; onQuestionType and setEditData show how each value loads its
     * data.
     */
    int model;
    /**
     * Server id of the question, 0 for one not yet on the server; sent with submit and delete and
     * stored in drafts.
     */
    int questionId;
    int subjectId = 0;
    String title;
    String pointId;

    /**
     * Builds pointId by joining each isSelectMap key with a trailing comma and cutting the last
     * character: keys 3 and 8 give "3,8," and then "3,8", in the map's iteration order. The checks
     * run in a fixed order of type, title, difficulty, points and pictures, only the first failure
     * is reported, and uploadPic starts when all pass.
     */
    public void checkData() {
        title = et_title.getText().toString().trim();
        String tempPointIds = "";
        // pointId is reset first so that an empty selection leaves it null and the point check
        // fails, instead of reusing a value from an earlier save.
        pointId = null;
        for (Map.Entry<Integer, String> entry : isSelectMap.entrySet()) {
            tempPointIds += (entry.getKey() + ",");
        }
        if (!TextUtils.isEmpty(tempPointIds)) {
            if (tempPointIds.length() >= 2) {
                pointId = tempPointIds.substring(0, tempPointIds.length() - 1);
            }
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
     * Splits listPaths into two lists. listPicUrls keeps one entry per picture in display order
     * and is what submitData sends: a new random "upload/" key ending in .jpg for a local file, or
     * the stored httpUrl for a picture already uploaded. listTempPicUrls holds only the local ones
     * as the upload queue, counted by uploadLine. Two local pictures and one uploaded give three
     * submitted entries, two queued, and uploadLine 2.
     */
    public void uploadPic() {
        showDialog("正在提交");
        uploadFlag = true;
        // Counters and lists are reset so that a later send starts over; keys are generated again,
        // so a picture sent twice gets a new object name.
        uploadSize = 0;
        uploadLine = 0;
        listPicUrls.clear();
        listTempPicUrls.clear();
        if (CommonUtils.checkList(listPaths)) {
            for (PathBean data : listPaths) {
                PicUploadBean urlBean = new PicUploadBean();
                PicUploadBean tempBean = new PicUploadBean();
                if (!data.isUplaoded()) {
                    uploadLine++;
                    String uploadPath = "upload/" + UUID.randomUUID() + ".jpg";
                    String locationPath = data.getPath();
                    urlBean.uploadPath = uploadPath;
                    urlBean.locationPath = locationPath;
                    tempBean.uploadPath = uploadPath;
                    tempBean.locationPath = locationPath;
                    listPicUrls.add(urlBean);
                    listTempPicUrls.add(tempBean);

                } else {
                    urlBean.uploadPath = data.getHttpUrl();
                    listPicUrls.add(urlBean);
                }
            }
            // With nothing to upload, the flow goes straight to the video step or to submit, the
            // same choice nextOnceAllUploaded makes.
            if (CommonUtils.checkList(listTempPicUrls)) {
                asyncPutObjectFromLocalFile(listTempPicUrls);
            } else {
                uploadFlag = true;
                if (!TextUtils.isEmpty(videoUrl) && TextUtils.isEmpty(videoId)) {
                    authVideo();
                } else {
                    submitData();
                }
            }
        }
    }

    /**
     * Assembles the question from the form fields and upload results. Each listPicUrls entry
     * becomes a picture file (fileType 1) whose fileUrl is its object key or URL, and a known
     * videoId adds one video file (fileType 2); a video with no videoId is left out. The presenter
     * answers in onSubmit.
     */
    public void submitData() {
        if (!uploadFlag) {
            ToastUtils.showToast("图片上传失败");
        }
        ExerciseDetailBean bean = new ExerciseDetailBean();
        bean.questionId = questionId;
        bean.quesTypeId = quesTypeId;
        Log.e("xw", "questionId submit" + questionId);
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
        if (presenter == null) {
            presenter = new EditExerciseP(this, this);
        }
        bean.fileList = files;
        new Gson().toJson(bean);
        presenter.submit_recques(bean);
    }

    /**
     * Null until setToken runs; checked before each picture upload.
     */
    OSS oss;
    /**
     * Static, so a value assigned in setControlBasis is seen by every instance of this fragment.
     */
    static String endpoint = "https://oss-cn-hangzhou.aliyuncs.com";
    /**
     * uploadLine is the number of pictures awaited in this send, lowered by skipPic, and
     * uploadSize the number finished; nextOnceAllUploaded moves on when the two are equal.
     */
    int uploadLine;
    int uploadSize;
    /**
     * Set to false when a picture upload fails or no storage client exists; submitData reads it.
     */
    boolean uploadFlag = true;
    /**
     * Target file for the camera, created before the capture intent is sent and read back in
     * onActivityResult.
     */
    File imageFile;
    List<FileBean> files;
    /**
     * Local path or remote URL of the attached video; a non-empty value without a videoId marks a
     * video that still has to be uploaded.
     */
    String videoUrl;
    String bucket = "example-bucket";
    /**
     * Attached pictures, at most nine, in display order; each PathBean holds the display path, the
     * uploaded URL and whether it is already on the server.
     */
    List<PathBean> listPaths = new ArrayList<>();
    String picturePath;
    /**
     * Adapter contents: the PathBeans of listPaths plus, in most cases, a trailing BlankBean add
     * tile.
     */
    Items itemsPic;

    /**
     * Uploads the pending pictures one at a time. Each success removes the head of the list and
     * recurses, and the chain ends when the list is empty. Entries with an empty local path, or
     * whose file no longer exists, are dropped from the submitted list and no longer awaited, and the
     * next one is tried.
     */
    public void asyncPutObjectFromLocalFile(final List<PicUploadBean> listUrls) {
        // An empty list ends the recursion; the next step is started by nextOnceAllUploaded, not
        // by this method returning.
        if (listUrls.size() > 0) {
            final String locationPath = listUrls.get(0).locationPath;
            final String uploadPath = listUrls.get(0).uploadPath;
            if (TextUtils.isEmpty(locationPath)) {
                skipPic(uploadPath);
                listUrls.remove(0);
                asyncPutObjectFromLocalFile(listUrls);
            } else {
                File file = new File(locationPath);
                if (file != null && file.exists()) {
                    // Without a client the whole send stops: the flag, dialog and toast report
                    // failure, credentials are requested again, and the user has to send again.
                    if (oss == null) {
                        uploadFlag = false;
                        hideDialog();
                        ToastUtils.showToast("上传失败");
                        presenter.getOss();
                        return;
                    }
                    // The object goes under the key chosen in uploadPic, which is the same value
                    // later submitted as fileUrl.
                    PutObjectRequest put = new PutObjectRequest(bucket, uploadPath, locationPath);
                    put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                        @Override
                        public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                            Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                        }
                    });
                    oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                            Log.d("xw", "UploadSuccess");
                            Log.e("xw", "上传图片成功");
                            Log.d("xw", result.getETag());
                            Log.d("xw", result.getRequestId());
                            uploadSize++;
                            Log.e("xw", "uploadSize :" + uploadSize);
                            Log.e("xw", "uploadLine :" + uploadLine);

                            // nextOnceAllUploaded runs before the head is removed. After the last
                            // success it schedules the next step on the UI thread, and the
                            // recursive call then finds the list empty and returns.
                            nextOnceAllUploaded();
                            listUrls.remove(0);
                            asyncPutObjectFromLocalFile(listUrls);
                        }

                        @Override
                        public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                            // 请求异常
                            uploadFlag = false;
                            // A failure ends the chain: the head is not removed and no further
                            // picture is tried, so nothing is submitted until the user sends
                            // again.
                            hideDialog();
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showToast("上传失败");
                                }
                            });
                            if (clientExcepion != null) {

                                // 本地异常如网络异常等
                                Log.e("xw", clientExcepion.getMessage());
                                clientExcepion.printStackTrace();
                            }
                            if (serviceException != null) {
                                // 服务异常
                                Log.e("xw", serviceException.getErrorCode());
                                Log.e("xw", serviceException.getRequestId());
                                Log.e("xw", serviceException.getHostId());
                                Log.e("xw", serviceException.getRawMessage());
                            }
                        }
                    });
                } else {
                    skipPic(uploadPath);
                    listUrls.remove(0);
                    asyncPutObjectFromLocalFile(listUrls);
                }
            }

        }
    }

    /**
     * A queued picture without a local file leaves the submitted list and is no longer awaited.
     */
    private void skipPic(String uploadPath) {
        // Iterates backwards so a removal does not shift entries not yet visited; every entry with
        // that key is removed. Lowering uploadLine lowers the target: three awaited, two done and
        // the third skipped gives 2 equal to 2, so the next step starts.
        for (int i = listPicUrls.size() - 1; i >= 0; i--) {
            if (uploadPath.equals(listPicUrls.get(i).uploadPath)) {
                listPicUrls.remove(i);
            }
        }
        uploadLine--;
        nextOnceAllUploaded();
    }

    /**
     * uploadLine is the number of pictures awaited from uploadPic, so this goes on once, after the
     * last of them is uploaded or skipped. A recorded video that has a local path but no videoId
     * is uploaded next (authVideo, then onAuthVideo, then uploadVideo), and submitData runs from
     * the video success callback. Otherwise the question is submitted now.
     * The storage callbacks run on the storage client's thread, so the next step (which shows
     * dialogs and starts requests) is moved to the UI thread.
     */
    private void nextOnceAllUploaded() {
        if (uploadLine == uploadSize) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(videoUrl) && TextUtils.isEmpty(videoId)) {
                        authVideo();
                    } else {
                        hideDialog();
                        submitData();
                    }
                }
            });
        }
    }

    //编辑
    String videoId;
    /**
     * Entries that submitData sends, built in uploadPic.
     */
    List<PicUploadBean> listPicUrls = new ArrayList<>();
    /**
     * Upload queue that asyncPutObjectFromLocalFile consumes from the head.
     */
    List<PicUploadBean> listTempPicUrls = new ArrayList<>();
    /**
     * String flag, "true" once a VOD upload has succeeded; uploadVideo stops an earlier client
     * only while this is still "false".
     */
    String isVideoUpload = "false";
    String isVideoCoverUpload = "false";


    /**
     * Fills every field from a detail or a draft. For model 2 the file and point lists arrive as
     * JSON strings and are parsed first. Pictures (fileType 1) become PathBeans, marked uploaded
     * when their path contains "http": model 2 reads path and fileUrl, model 1 reads fileUrl as
     * the path and fileUrlRelative as the URL. A video (fileType 2) sets videoUrl and videoId.
     * Points fill both isSelectMap and listPoint, and the add item is appended last.
     */
    public void setEditData(ExerciseDetailBean data) {
        if (model == 2) {
            if (!TextUtils.isEmpty(data.fileListJson)) {
                data.fileList = GsonUtils.init().fromJsonArray(data.fileListJson, ExerciseDetailBean.FileBean.class);
            }
            if (!TextUtils.isEmpty(data.pointListJson)) {
                data.pointList = GsonUtils.init().fromJsonArray(data.pointListJson, ExerciseDetailBean.PointBean.class);
            }
        }
        quesTypeId = data.quesTypeId;
        title = data.title;
        easyLevel = data.easyLevel;
        // Only matching tags are marked; tags that do not match keep their current isSelect.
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
        //题目
        listPaths.clear();
        if (CommonUtils.checkList(data.fileList)) {
            for (ExerciseDetailBean.FileBean fileBean : data.fileList) {
                Log.e("xw", fileBean.toString());
                if (fileBean.fileType == 1) {
                    PathBean pathBean = new PathBean();
                    pathBean.setUplaoded(false);
                    if (model == 2) {
                        if (!TextUtils.isEmpty(fileBean.path) && fileBean.path.contains("http")) {
                            pathBean.setUplaoded(true);
                        }
                        pathBean.setPath(fileBean.path);
                        pathBean.setHttpUrl(fileBean.fileUrl);
                    } else if (model == 1) {
                        if (!TextUtils.isEmpty(fileBean.fileUrl) && fileBean.fileUrl.contains("http")) {
                            pathBean.setUplaoded(true);
                        }
                        pathBean.setPath(fileBean.fileUrl);
                        pathBean.setHttpUrl(fileBean.fileUrlRelative);
                    }

                    listPaths.add(pathBean);
                } else if (fileBean.fileType == 2) {
                    videoUrl = fileBean.fileUrl;
                    videoId = fileBean.videoId;
                }
            }
        }
        // With a URL the player loads it; with only a videoId the container shows without a player
        // and the record title gets a note.
        showVideo(videoId, videoUrl);
        // itemsPic is appended to without being cleared, and the add tile is added whatever the
        // picture count; on the paths through onQuestionType and onDetail it is still empty here.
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
                // Loaded points go into isSelectMap, so a later send or save keeps them unless the
                // user removes their tags.
                isSelectMap.put(item.id, item.text);
                listPoint.add(item);
            }
        }
        listPoint.add(new PointItem());
        setPointData();
        setPointClick();
    }


    /**
     * One-value form used when the video is removed: an empty path shows the record button and
     * hides the player container.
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
     * Two-value form for loaded data. A videoId with no URL still shows the container, but with no
     * player loaded and a note added to the record title.
     */
    public void showVideo(String videoId, String url) {
        tv_record_title.setText("录制视频");
        if (!TextUtils.isEmpty(videoId) || !TextUtils.isEmpty(url)) {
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

    protected ImmersionBar mImmersionBar;

    /**
     * Hides the navigation bar of the host activity through ImmersionBar and keeps the instance in
     * mImmersionBar.
     */
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(getActivity());
        mImmersionBar.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
    }

    /**
     * Writes the current form to the local draft keyed by client_id. Only an empty title blocks
     * it. Points are stored twice: as pointId and as pointListJson with names, which setEditData
     * parses for model 2. Pictures keep their display path, URL and uploaded flag, and the video
     * is stored whenever videoUrl is set, with videoId possibly empty. isFinish false keeps the
     * screen open, as onSave uses it.
     */
    public void saveLocal(boolean isFinish) {
        ExerciseDetailBean bean = new ExerciseDetailBean();
        title = et_title.getText().toString().trim();
        String tempPointIds = "";
        List<ExerciseDetailBean.PointBean> pointList = new ArrayList<>();
        for (Map.Entry<Integer, String> entry : isSelectMap.entrySet()) {
            tempPointIds += (entry.getKey() + ",");
            ExerciseDetailBean.PointBean pointBean = new ExerciseDetailBean.PointBean();
            pointBean.pointId = entry.getKey();
            pointBean.pointName = entry.getValue();
            pointList.add(pointBean);
        }
        // pointId is overwritten only when points are selected; with none it keeps whatever value
        // it held before.
        if (!TextUtils.isEmpty(tempPointIds)) {
            if (tempPointIds.length() >= 2) {
                pointId = tempPointIds.substring(0, tempPointIds.length() - 1);
            }
        }
        bean.pointListJson = GsonUtils.init().obJtoJson(pointList);
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showToast("请填写标题");
        } else {
            bean.client_id = client_id;
            bean.questionId = questionId;
            Log.e("xw", "questionId loal" + questionId);
            bean.quesTypeId = quesTypeId;
            bean.title = title;
            bean.easyLevel = easyLevel;
            bean.pointId = pointId;
            List<ExerciseDetailBean.FileBean> files = new ArrayList<>();
            if (CommonUtils.checkList(listPaths)) {
                for (PathBean pathBean : listPaths) {
                    ExerciseDetailBean.FileBean fileBean = new ExerciseDetailBean.FileBean();
                    fileBean.fileType = 1;
                    fileBean.fileUrl = pathBean.getHttpUrl();
                    fileBean.isUplaoded = pathBean.isUplaoded();
                    fileBean.path = pathBean.getPath();
                    files.add(fileBean);
                }
            }
            if (!TextUtils.isEmpty(videoUrl)) {
                ExerciseDetailBean.FileBean fileBean = new ExerciseDetailBean.FileBean();
                fileBean.fileType = 2;
                fileBean.videoId = videoId;
                fileBean.fileUrl = videoUrl;
                files.add(fileBean);
            }
            bean.fileList = files;
            bean.fileListJson = GsonUtils.init().obJtoJson(files);
            if (ExerciseDBUtils.init().saveByClientId(bean)) {
                ToastUtils.showToast("保存成功");
            } else {
                ToastUtils.showToast("保存失败");
            }
            // RefreshEvent(1) is posted after the save whether it succeeded or failed.
            EventBus.getDefault().post(new RefreshEvent(1));
            if (isFinish) {
                MyApplication.getInstance().destoryActivity("ExamVideoDetailH5UI");
                getActivity().finish();
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSave(SaveDraftEvent event) {
        if (event != null) {
            Log.e("xw", "event path:" + event.localPath);
            if (!TextUtils.isEmpty(event.localPath)) {
                videoUrl = event.localPath;
                videoId = event.videoId;

                iv_record.setVisibility(View.GONE);
                Log.e("xw", "iv_record");
                rl_video_container.setVisibility(View.VISIBLE);
                initVideoPlayer(event.localPath, "", false);
            } else {
                iv_record.setVisibility(View.VISIBLE);
                rl_video_container.setVisibility(View.GONE);
            }
            saveLocal(false);
        }
    }

    /**
     * Shows the shared confirmation dialog. Content and listeners are set after show because an
     * AlertDialog installs its own content when first shown. dialogLogicType picks the confirm
     * action: 0 finishes the activity, 1 deletes the question. With type 0 the cancel view gets no
     * listener from this call.
     */
    public void showAlertTipDialog(int layoutId, int type, String title, String confirm, int dialogLogicType) {
        if (alertTipDialog == null) {
            alertTipDialog = new AlertDialog.Builder(
                    getActivity(), R.style.dialog).create();
        }
        alertTipDialog.show();
        alertTipDialog.getWindow().setContentView(layoutId);// 设置布局
        alertTipDialog.setCancelable(true);
        alertTipDialog.setCanceledOnTouchOutside(true);
        alertTipDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView tv_title = (TextView) alertTipDialog.getWindow().findViewById(R.id.tv_title);
        TextView tv_confirm = (TextView) alertTipDialog.getWindow().findViewById(R.id.tv_confirm);
        // An empty title or confirm text keeps the text from the layout.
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

    int dialogType;

    /**
     * Bottom-anchored picker with camera and gallery choices. Both request camera and storage
     * permissions and differ only in dialogType, 2 for the camera and 1 for the gallery, which the
     * granted callback in requestPermission reads.
     */
    public void showAlertDialog(int layoutId) {
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(
                    getActivity(), R.style.matchDialog).create();
        }
        // show is skipped when already visible, but the content and listeners are set again on
        // every call.
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
        //弹窗床屏幕底部的时候的属性
        Window window = alertDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        alertDialog.getWindow().setContentView(layoutId);// 选择布局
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
     * Asks for runtime permissions through AndPermission and branches on the dialogType stored by
     * the caller: 1 opens PhotoActivity for gallery picks, passing the current count as "size"
     * when pictures exist; 2 launches the camera into a new file; 3 starts screen recording.
     * Permissions denied for good lead to the settings dialog; other denials do nothing.
     */
    private void requestPermission(String... permissions) {
        AndPermission.with(this)
                .runtime()
                .permission(permissions)
                .rationale(new RuntimeRationale())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (dialogType == 1) {
                            if (CommonUtils.checkList(listPaths)) {
                                if (listPaths.size() < 9) {
                                    startActivityForResult(new Intent(getActivity(), PhotoActivity.class).putExtra("size", listPaths.size()), REQUEST_CODE_LOCAL);
                                } else {
                                    ToastUtils.showToast("图片不得超过九张");
                                }
                            } else {
                                startActivityForResult(new Intent(getActivity(), PhotoActivity.class), REQUEST_CODE_LOCAL);
                            }
                        } else if (dialogType == 2) {
                            // The nine-picture cap is checked before the file is created, since
                            // each capture adds one picture.
                            if (listPaths.size() < 9) {
                                imageFile = ImangeUtils.creatFile(getActivity(), "/img", System.currentTimeMillis() + ".jpg");
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // The camera writes to the content Uri passed as EXTRA_OUTPUT,
                                // while the plain file is kept in imageFile so onActivityResult
                                // can read its path.
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider7.getUriForFile(getContext(), imageFile));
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
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        // Permissions were denied.
                        if (AndPermission.hasAlwaysDeniedPermission(getActivity(), permissions)) {
                            showSettingDialog(getActivity(), permissions);
                        }
                    }
                })
                .start();
    }

    /**
     * Lists the permanently denied permissions by readable name and offers to open the permission
     * settings; the cancel button only closes the dialog.
     */
    public void showSettingDialog(Context context, final List<String> permissions) {
        List<String> permissionNames = Permission.transformText(context, permissions);
        String message = context.getString(R.string.message_permission_always_failed,
                TextUtils.join("\n", permissionNames));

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

    /**
     * Set permissions.
     */
    private void setPermission() {
        AndPermission.with(this)
                .runtime()
                .setting()
                .onComeback(new Setting.Action() {
                    @Override
                    public void onAction() {
                    }
                })
                .start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeFragment(FragmentExerciseEvent event) {
        if (event.type != 1) {
            if (event.fragmentPostion == 0) {
                listPoint = new ArrayList<>();
                if (event != null) {
                    if (event.isSelectPointMap != null) {
                        isSelectMap = event.isSelectPointMap;
                        Items items = new Items();
                        for (Map.Entry<Integer, String> entry : event.isSelectPointMap.entrySet()) {
                            PointItem pointItem = new PointItem();
                            pointItem.text = entry.getValue();
                            pointItem.id = entry.getKey();
                            items.add(pointItem);
                            listPoint.add(pointItem);
                        }
                    }
                    // The add item goes last so setPointData and the click handler treat the final
                    // position as the add button.
                    listPoint.add(new PointItem());
                    if (listPoint != null && CommonUtils.checkList(listPoint)) {
                        setPointData();
                    }
                }

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initVideo(ExerciseVideoEvent event) {
        if (!TextUtils.isEmpty(event.localPath)) {
            videoUrl = event.localPath;
            videoId = event.videoId;
            iv_record.setVisibility(View.GONE);
            rl_video_container.setVisibility(View.VISIBLE);
            initVideoPlayer(event.localPath, "", false);
        } else {
            iv_record.setVisibility(View.VISIBLE);
            rl_video_container.setVisibility(View.GONE);
        }
    }


    private AliyunLocalSource.AliyunLocalSourceBuilder aliyunLocalSourceBuilder;
    private ScreenStatusController mScreenStatusController;

    /**
     * Recording needs the memory figure from TDevice to be at least 1, API level 21 or higher, and
     * at least one picture. Remote pictures, whose paths contain "http", are fetched as bitmaps on
     * a worker thread because Glide's submit().get() blocks; a failed fetch is only printed and
     * leaves that picture without a bitmap. The list then reaches ExerciseScreenCapActivity
     * through its static field, with client_id as an extra.
     */
    public void startScreenCap() {
        TDevice.getTotalMemorySize(getContext());

        if ((TDevice.getTotalMemorySize(getContext())) >= 1) {
            if (Build.VERSION.SDK_INT >= 21) {
                if (CommonUtils.checkList(listPaths)) {
                    showDialog();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            for (PathBean bean : listPaths) {
                                if (bean.getPath().contains("http")) {
                                    try {
                                        Bitmap bitmap = Glide.with(getActivity())
                                                .asBitmap()
                                                .load(bean.getPath())
                                                .submit().get();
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
                                    intent.putExtra("client_id", client_id);
                                    // The list is handed over by reference, so the bitmaps set on
                                    // its PathBeans above reach the recording screen.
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
     * Loads path, a local file or a URL, as a local source and wires the listeners that keep the
     * cover, play button and delete button in step with playback. iv_del is hidden when the first
     * frame starts and shown again on error, on completion, and, on play-state clicks, in the
     * listed non-playing states. Any exception is caught and only printed, leaving the player as
     * it was.
     */
    private void initVideoPlayer(String path, String title, boolean auto) {
        Log.e("xw", "iv_record:" + path);

        try {
            aliyunLocalSourceBuilder = new AliyunLocalSource.AliyunLocalSourceBuilder();
            aliyunLocalSourceBuilder.setTitle("      ");
            aliyunLocalSourceBuilder.setSource(path);
            AliyunLocalSource localSource = aliyunLocalSourceBuilder.build();
            mAliyunVodPlayerView.setLocalSource(localSource);

            // A new controller is made on each load; when the screen turns back on, the activity
            // is forced to portrait, and the controller held last is stopped in onDestroy.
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
            //用户重播事件监听
            mAliyunVodPlayerView.setOnRePlayListener(new IAliyunVodPlayer.OnRePlayListener() {
                @Override
                public void onReplaySuccess() {
                    isShowIvBack(false);
                }
            });
            mAliyunVodPlayerView.setOnPreparedListener(() -> isShowIvBack(false));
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
            //辅助提示监听
            mAliyunVodPlayerView.setOnInfoListener(new IAliyunVodPlayer.OnInfoListener() {
                @Override
                public void onInfo(int what, int extra) {
                }
            });
            //播放按钮点击事件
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

            //全屏按钮点击事件
            mAliyunVodPlayerView.setCustomOnScreenModelClickListener(new CustomOnScreenModelClickListener() {
                @Override
                public void onClick(AliyunScreenMode aliyunScreenMode) {
                    updatePlayerViewMode(aliyunScreenMode);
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


    @Override
    public void onResume() {
        super.onResume();
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopVideo();
    }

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
            if (uploadClient != null) {
                uploadClient.stop();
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
     * Moves the player between its two hosts. It is removed from both parents before addView,
     * because a view that still has a parent cannot be added again. Small mode clears the
     * full-screen flags and sizes the player to dm360 high and parent-wide in rl_video_container.
     * Full mode sets immersive flags and puts it in fl_container, as wide as the larger real
     * screen dimension: a 1080 by 2340 display gives 2340.
     */
    private void updatePlayerViewMode(AliyunScreenMode targetMode) {

        if (mAliyunVodPlayerView != null) {
            int orientation = this.getResources().getConfiguration().orientation;
            if (targetMode == AliyunScreenMode.Small) {
                //切换成小屏
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mAliyunVodPlayerView.setSystemUiVisibility(View.VISIBLE);
                ViewGroup.LayoutParams aliVcVideoViewLayoutParams = mAliyunVodPlayerView.getLayoutParams();
                aliVcVideoViewLayoutParams.height = (int) getResources().getDimension(R.dimen.dm360);
                aliVcVideoViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

                fl_container.setVisibility(View.GONE);
                fl_container.removeView(mAliyunVodPlayerView);
                rl_video_container.removeView(mAliyunVodPlayerView);
                rl_video_container.addView(mAliyunVodPlayerView);
                mAliyunVodPlayerView.changeScreenMode(AliyunScreenMode.Small);
            } else if (targetMode == AliyunScreenMode.Full) {

                getActivity().getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mAliyunVodPlayerView.setSystemUiVisibility(  // 设置 UI 样式
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                ViewGroup.LayoutParams aliVcVideoViewLayoutParams = mAliyunVodPlayerView.getLayoutParams();
                aliVcVideoViewLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                int width = TDevice.getRealScreenSize(getActivity())[0];
                int height = TDevice.getRealScreenSize(getActivity())[1];
                int width2 = TDevice.getScreenWidth(getActivity());
                int height2 = TDevice.getScreenHeight(getActivity());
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
     * Portrait-only counterpart of the small branch of updatePlayerViewMode, run after a
     * configuration change.
     */
    private void updatePlayerViewOrieation() {
        if (mAliyunVodPlayerView != null) {
            int orientation = this.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                //切换成小屏
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mAliyunVodPlayerView.setSystemUiVisibility(View.VISIBLE);
                ViewGroup.LayoutParams aliVcVideoViewLayoutParams = mAliyunVodPlayerView.getLayoutParams();
                aliVcVideoViewLayoutParams.height = (int) getResources().getDimension(R.dimen.dm360);
                aliVcVideoViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                mAliyunVodPlayerView.changeScreenMode(AliyunScreenMode.Small);

                fl_container.setVisibility(View.GONE);
                fl_container.removeView(mAliyunVodPlayerView);
                rl_video_container.removeView(mAliyunVodPlayerView);
                rl_video_container.addView(mAliyunVodPlayerView);
            }
        }
    }

    /**
     * True when the stored auth carries a non-empty upload auth; it reads authBean, so it can only
     * be called after onAuthVideo has stored one.
     */
    private boolean isVodMode() {
        String uploadAuth = authBean.getData().getUploadAuth();
        boolean isVodMode = uploadAuth != null && uploadAuth.length() > 0;
        return isVodMode;
    }

    /**
     * Upload settings for the video: processing on and an empty tag list; with an upload auth, the
     * watermark is turned off and the priority set to 7.
     */
    private VodInfo getVodInfo() {
        VodInfo vodInfo = new VodInfo();
        vodInfo.setIsProcess(true);
        List<String> tags = new ArrayList<String>();
        vodInfo.setTags(tags);
        if (isVodMode()) {
            vodInfo.setIsShowWaterMark(false);
            vodInfo.setPriority(7);
        }
        return vodInfo;
    }


    AuthBean authBean;
    VODUploadClient uploadClient;
    ScreenCapP screenCapP;

    /**
     * Requests a video upload auth through ScreenCapP, answered in onAuthVideo. The host activity
     * must be an RxAppActivity or the cast throws.
     */
    public void authVideo() {
        if (screenCapP == null) {
            screenCapP = new ScreenCapP(this);
        }
        screenCapP.getAuth((RxAppActivity) getActivity());
    }

    /**
     * Starts a VOD upload of videoUrl. An earlier client is stopped and dropped only while no
     * upload has succeeded; a new client is created either way, given the callback and the file,
     * and started. On success the videoId from authBean is kept and submitData runs on the UI
     * thread; a failure hides the dialog and shows a toast without submitting.
     */
    public void uploadVideo() {
        if (uploadClient != null && isVideoUpload.equals("false")) {
            uploadClient.stop();
            uploadClient = null;
        }
        uploadClient = new VODUploadClientImpl(getActivity());
        VODUploadCallback callback = new VODUploadCallback() {
            @Override
            public void onUploadSucceed(UploadFileInfo info) {
                Log.i("onUploadSucceed", "succeed");
                isVideoUpload = "true";
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast("上传成功");
                        videoId = authBean.getData().getVideoId();
                        hideDialog();
                        submitData();
                    }
                });
            }

            @Override
            public void onUploadFailed(UploadFileInfo info, String code, String message) {
                Log.i("qqq", code + "," + message);
                hideDialog();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast("上传失败");
                    }
                });
            }

            @Override
            public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
                Log.i("total", totalSize + "");
                // Whole-number percentage in long arithmetic: 3 of 4 bytes gives 75.
                Log.i("progress", 100 * uploadedSize / totalSize + "");
            }

            @Override
            public void onUploadTokenExpired() {
                // On token expiry a new upload auth is requested, and the upload starts again with it.
                if (isVodMode()) {
                    authVideo();
                }
            }

            @Override
            public void onUploadRetry(String code, String message) {
                Log.i("kkk", message);
            }

            @Override
            public void onUploadRetryResume() {
                Log.i("onUploadRetryResume", "onUploadRetryResume");
            }

            @Override
            public void onUploadStarted(UploadFileInfo uploadFileInfo) {
                // With an upload auth, the auth and upload address from authBean are attached to
                // the file as its upload starts.
                if (isVodMode()) {
                    uploadClient.setUploadAuthAndAddress(uploadFileInfo, authBean.getData().getUploadAuth(), authBean.getData().getUploadAddress());
                }
                Log.i("start", "开始上传了");
            }
        };
        uploadClient.init(callback);
        uploadClient.addFile(videoUrl, getVodInfo());
        uploadClient.start();
    }

    @Override
    public void onAuthVideo(AuthBean bean) {
        authBean = bean;
        uploadVideo();
    }

    @Override
    public void uploadSuccess(Object obj) {

    }

    @Override
    public void uploadFailed(String msg) {

    }

    @Override
    public void onFail() {

    }

    /**
     * true shows the cover and play button and stops the player's title and control bars from
     * showing; false does the reverse. The delete button is raised either way so it stays drawn
     * above the cover.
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
}
