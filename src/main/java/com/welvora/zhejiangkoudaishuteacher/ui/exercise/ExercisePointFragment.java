/*
 * Shows the knowledge points chosen for an exercise as tags in a TagFlowLayout, ending with an add
 * tag, and keeps the count text in step. isSelectMap (id to name) holds the selection, and list is
 * rebuilt from it as the chosen points plus one trailing empty PointItem drawn as the add tag.
 * Tapping the add tag sends a copy of the selection and the subject id through a
 * FragmentExerciseEvent. Picked points come back as an AddExercisePointEvent, and a whole
 * selection can arrive in a FragmentExerciseEvent. Tapping a chosen tag removes it, and a
 * PointTagEvent removes one by id.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.exercise;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.login.LoginBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PointItem;
import com.welvora.zhejiangkoudaishuteacher.event.PointTagEvent;
import com.welvora.zhejiangkoudaishuteacher.event.exercise.AddExercisePointEvent;
import com.welvora.zhejiangkoudaishuteacher.event.exercise.FragmentExerciseEvent;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseAppFragment;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 知识点选择
 */
public class ExercisePointFragment extends BaseAppFragment implements View.OnClickListener {
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.tv_point_num)
    TextView tv_point_num;
    @BindView(R.id.lv_class)
    TagFlowLayout lv_class;
    @BindView(R.id.iv_right)
    ImageView iv_right;

    LayoutInflater mInflater;
    /**
     * Chosen points keyed by id, so choosing the same id twice keeps one entry with the newer
     * name; its size is the count shown in tv_point_num.
     */
    HashMap<Integer, String> isSelectMap = new HashMap<>();
    @BindView(R.id.btn_confirm)
    Button btn_confirm;

    /**
     * Tags on screen: the chosen points come first and the last element is the add tag, which both
     * the tap handler and getView locate at position size()-1.
     */
    List<PointItem> list = new ArrayList<>();
    @BindView(R.id.ll_right)
    LinearLayout ll_right;
    /**
     * Stays 0 unless prepareData finds a teacher subject; add() sends whatever value it holds.
     */
    int subjectId = 0;

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.activity_exercise_point, container, false);
    }

    @Override
    protected void setControlBasis() {
        setTitle("选择知识点");
        rightVisible(R.mipmap.icon_search_gray);
        back.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);

        mInflater = LayoutInflater.from(getActivity());
        // trailing "add" tag
        list.add(new PointItem());

        lv_class.setAdapter(new TagAdapter<PointItem>(list) {
            @Override
            public View getView(FlowLayout parent, int position, PointItem o) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_select_point,
                        parent, false);
                // Only the last position gets the add background; its text comes from the empty
                // PointItem.
                if (position == list.size() - 1)
                    tv.setBackgroundResource(R.mipmap.tianjia);
                tv.setText(o.text);
                return tv;
            }
        });

        lv_class.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Taps are told apart by position: the last tag opens the picker, and any other
                // tag removes that point.
                if (position == list.size() - 1) {
                    add();
                } else {
                    if (CommonUtils.checkList(list)) {
                        if (list.size() > position) {
                            // Listeners learn the removed id from the event before the entry is
                            // dropped here.
                            EventBus.getDefault().post(new PointTagEvent(list.get(position).id, 2,2));
                            // The map entry must go before the list entry, because
                            // removeIsSelectMap reads the id from list at this position.
                            removeIsSelectMap(list, position);
                            list.remove(list.get(position));
                            // Redrawing rebuilds the adapter and updates the count from
                            // isSelectMap.
                            refreshTagList();
                        }

                    }
                }
                return true;
            }
        });


    }

    public void refreshTagList() {
        if (list != null) {
            // Puts the add tag back if every entry was removed, so the row still offers a way to
            // add points.
            if (list.size() <= 0) {
                list.add(new PointItem());
            }
            lv_class.setAdapter(new TagAdapter<PointItem>(list) {
                @Override
                public View getView(FlowLayout parent, int position, PointItem o) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.item_select_point,
                            parent, false);
                    if (position == list.size() - 1)
                        tv.setBackgroundResource(R.mipmap.tianjia);
                    tv.setText(o.text);
                    return tv;
                }
            });
            tv_point_num.setText("知识点（已选" + isSelectMap.size() + "个）");
        }

    }


    @Override
    protected void prepareData() {
        // Uses the first of the teacher's subjects; with none, only a toast is shown and subjectId
        // keeps 0.
        if (CommonUtils.checkTeacherSubject(getActivity())) {
            LoginBean.DataBean.UserBean userBean = CommonUtils.getSharedUserBean();
            subjectId = userBean.teacher.subject.get(0).id;
        } else {
            ToastUtils.showToast(getResources().getString(R.string.tip_subject));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Confirm hands over the live isSelectMap itself, not a copy.
                EventBus.getDefault().post(new FragmentExerciseEvent(0, 0, isSelectMap));
                break;
            case R.id.back:
                EventBus.getDefault().post(new FragmentExerciseEvent(0, 1));
                break;
            case R.id.iv_right:
                // Search opens a separate activity instead of switching pages.
                startActivity(new Intent(getContext(), SearchExercisePointUI.class));
                break;
            default:
                break;
        }
    }

    /**
     * Removes the selection for the tag at position, ignoring positions past the end of list.
     */
    public void removeIsSelectMap(List<PointItem> list, int position) {
        if (isSelectMap != null && isSelectMap.size() > 0 && CommonUtils.checkList(list)) {
            if (list.size() > position) {
                isSelectMap.remove(list.get(position).id);
            }
        }
    }

    public void add() {
        // The receiver gets its own copy, so its changes to the map do not alter this fragment's
        // selection until they come back in an event.
        HashMap<Integer, String> tempSelectMap = new HashMap<>();
        initSelectMap(tempSelectMap, isSelectMap);
        EventBus.getDefault().post(new FragmentExerciseEvent(subjectId, 2,tempSelectMap));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addPoint(AddExercisePointEvent event) {
        if (isSelectMap == null) {
            isSelectMap = new HashMap<>();
        }
        // The tags are rebuilt from the whole map rather than appended, so their order follows
        // HashMap iteration, not the order in which points were picked.
        list = new ArrayList<>();
        // Example: with {3:"A"} selected, an event for id 5 named "B" gives two entries and a
        // count of 2; a repeated id 3 keeps one entry and replaces its name.
        isSelectMap.put(event.id, event.name);
        tv_point_num.setText("知识点（已选" + isSelectMap.size() + "个）");
        Items items = new Items();
        for (Map.Entry<Integer, String> entry : isSelectMap.entrySet()) {
            PointItem pointItem = new PointItem();
            pointItem.text = entry.getValue();
            pointItem.id = entry.getKey().intValue();
            items.add(pointItem);
            list.add(pointItem);
        }
        // The add tag goes back at the end after each rebuild.
        list.add(new PointItem());
        if (CommonUtils.checkList(list)) {
            lv_class.setAdapter(new TagAdapter<PointItem>(list) {
                @Override
                public View getView(FlowLayout parent, int position, PointItem o) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.item_select_point,
                            parent, false);
                    if (position == list.size() - 1)
                        tv.setBackgroundResource(R.mipmap.tianjia);
                    tv.setText(o.text);
                    return tv;
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeFragment(FragmentExerciseEvent event) {
        if (event != null) {
            // Only events whose type is not 1 and whose fragmentPostion is 1 rebuild the tags
            // here.
            if (event.type != 1) {
                if (event.fragmentPostion == 1) {
                    list = new ArrayList<>();
                    // When the event carries no map, the tags shrink to just the add tag, while
                    // isSelectMap and the count text keep their old values.
                    if (event.isSelectPointMap != null) {
                        // The event's map replaces the selection by reference, so this fragment
                        // and the sender then share one map object.
                        isSelectMap = event.isSelectPointMap;
                        tv_point_num.setText("知识点（已选" + isSelectMap.size() + "个）");
                        Items items = new Items();
                        for (Map.Entry<Integer, String> entry : event.isSelectPointMap.entrySet()) {
                            PointItem pointItem = new PointItem();
                            pointItem.text = entry.getValue();
                            pointItem.id = entry.getKey().intValue();
                            items.add(pointItem);
                            list.add(pointItem);
                        }

                    }
                    list.add(new PointItem());
                    if (CommonUtils.checkList(list)) {
                        lv_class.setAdapter(new TagAdapter<PointItem>(list) {
                            @Override
                            public View getView(FlowLayout parent, int position, PointItem o) {
                                TextView tv = (TextView) mInflater.inflate(R.layout.item_select_point,
                                        parent, false);
                                if (position == list.size() - 1)
                                    tv.setBackgroundResource(R.mipmap.tianjia);
                                tv.setText(o.text);
                                return tv;
                            }
                        });
                    }
                }
            }
        }

    }


    /**
     * Copies every entry of source into hashMap, overwriting equal keys; a null or empty source
     * adds nothing.
     */
    public void initSelectMap(HashMap<Integer, String> hashMap, HashMap<Integer, String> source) {
        if (source != null && source.size() > 0) {
            for (Map.Entry<Integer, String> entry : source.entrySet()) {
                hashMap.put(entry.getKey(), entry.getValue());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(PointTagEvent event) {
        // Only removals aimed at page 1 are applied; the map entry, the tag and the count text are
        // updated together.
        if (event.fragmentPosition == 1) {
            removeIsSelectMap(event.id);
            removeList(event.id);
            refreshTagList();
        }

    }

    /**
     * Removing an id that is not selected changes nothing.
     */
    public void removeIsSelectMap(int id) {
        if (isSelectMap != null && isSelectMap.size() > 0) {
            isSelectMap.remove(id);
        }
    }

    /**
     * Drops the tag whose id matches; the map entry is removed separately by
     * removeIsSelectMap(int).
     */
    public void removeList(int id) {
        if (CommonUtils.checkList(list)) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).id == id) {
                    list.remove(i);
                }
            }
        }

    }
}
