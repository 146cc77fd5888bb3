/*
 * Shows the chapter tree for one subject and material version. When a leaf chapter is tapped, it
 * fetches that chapter's knowledge points and inserts them under it, and it keeps one selected
 * point at a time. changeFragment takes the subject and version from an EventBus event and calls
 * getChapters. The presenter answers in onSucess, which flattens the chapters with recursiveTree
 * and builds the adapter; initEvent then wires taps to getPoints, whose answer comes through
 * onPoint and setPoint. Selection arrives as a SelectPointEvent and goes back out as a
 * FragmentQuestionEvent carrying the chosen id and name, with chapterId, pointPosition, requestIds
 * and isSelectPointMap shared across these steps.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.question;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.question.WorkPointTreeListViewAdapter;
import com.welvora.zhejiangkoudaishuteacher.bean.question.NodeBean;
import com.welvora.zhejiangkoudaishuteacher.bean.question.QuestionChapterBean;
import com.welvora.zhejiangkoudaishuteacher.bean.question.QuestionChapterTreeBean;
import com.welvora.zhejiangkoudaishuteacher.bean.question.QuestionPointBean;
import com.welvora.zhejiangkoudaishuteacher.bean.question.QuestionPointListBean;
import com.welvora.zhejiangkoudaishuteacher.event.FragmentQuestionEvent;
import com.welvora.zhejiangkoudaishuteacher.event.SelectPointEvent;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseAppFragment;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.CourseHintUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;
import com.welvora.zhejiangkoudaishuteacher.views.tree.adapter.TreeListViewAdapter;
import com.welvora.zhejiangkoudaishuteacher.views.tree.bean.Node;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the presenter's listener, so the chapter result arrives in onSucess, the point result
 * in onPoint and any error in onFail.
 */
public class SelectWorkPointFragment extends BaseAppFragment implements SelectQuestionPointP.Listener {
    @ViewInject(R.id.back)
    RelativeLayout back;


    @ViewInject(R.id.lv_container)
    ListView mTree;
    /**
     * A new adapter is created on every tree load, so the tap listener has to be registered again
     * each time.
     */
    WorkPointTreeListViewAdapter<NodeBean> mAdapter;

    SelectQuestionPointP p;
    List<QuestionChapterBean> listChapter;
    List<QuestionPointBean> listPoint;
    /**
     * Set by the latest tap and read again when the point response arrives, so the response is
     * stored under this chapter.
     */
    int chapterId;
    /**
     * Adapter position of the tapped chapter; setPoint inserts the fetched points below this
     * position.
     */
    int pointPosition;

    int materialVersionId;


    @ViewInject(R.id.tv_right)
    TextView tv_right;
    int subjectId;
    /**
     * Maps a selected point's id to its name; addPoint clears it first, so it holds at most one
     * entry.
     */
    HashMap<Integer, String> isSelectPointMap = new HashMap<>();
    HashMap<Integer, Integer> requestIds = new HashMap<>();//key为ChapterId，value为接口访问标志，1为有数据访问成功，0为没数据
    /**
     * True means the next changeFragment must fetch the chapters again; it is cleared only after a
     * non-empty tree has been built.
     */
    boolean isFirst = true;
    /**
     * Flat, depth-first list of chapter nodes that is handed to the adapter.
     */
    List<NodeBean> nodeBeanList = new ArrayList<>();

    public int selectModel = 0;//0为选择章节的模式，1为选择知识点的模式
    Node evetNode;
    boolean eventFlag = false;

    @Override
    protected void prepareData() {
    }

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.activity_select_question_point_ui, container, false);
    }

    @Override
    protected void setControlBasis() {
        setTitle("选择知识点");
        // Back does not close anything itself; it posts a FragmentQuestionEvent on the default
        // EventBus for the host to handle.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentQuestionEvent fragmentEvent = new FragmentQuestionEvent(0, 1);
                EventBus.getDefault().post(fragmentEvent);
            }
        });

    }


    private void initEvent() {
        mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
            @Override
            public void onClick(Node node, int position) {
                // Only leaf nodes whose type is not 1 start a point request; recursiveTree gives
                // type 2 to chapters that are not parents.
                if (node.isLeaf() && node.type != 1) {
                    chapterId = node.getId();
                    pointPosition = position;
                    // The first tap on a chapter sends a request. Later taps only repeat the toast
                    // if that chapter came back empty, and do nothing if its points are already
                    // inserted.
                    if (!checkHasId(requestIds, chapterId)) {
                        showDialog();
                        getPoints();
                    } else {
                        if (requestIds.get(chapterId) == 0) {
                            ToastUtils.showToast("该章节下没有知识点");
                        }
                    }
                }

            }
        });
    }

    public void getChapters() {
        showDialog();
        if (p == null) {
            p = new SelectQuestionPointP(this);
        }
        p.selectallchapters(subjectId, materialVersionId, 1);
    }

    public void getPoints() {
        if (p == null) {
            p = new SelectQuestionPointP(this);
        }
        p.selectallknowledagesbychapter(subjectId, chapterId, 1);
    }


    @Override
    public void onSucess(QuestionChapterTreeBean.Data data) {
        hideDialog();
        mTree.setVisibility(View.VISIBLE);
        super.removeCourseHintUtils();
        if (isFirst) {
            listChapter = data.data;
            if (CommonUtils.checkList(listChapter)) {
                clearRootId();
                nodeBeanList.clear();
                requestIds.clear();
                recursiveTree(listChapter);
                if (mAdapter != null) {
                    // Empties the old adapter's node lists and refreshes it before the new adapter
                    // is set, so the old tree is not shown.
                    mAdapter.mAllNodes.clear();
                    mAdapter.mVisibleNodes.clear();
                    mAdapter.notifyDataSetChanged();
                }
                try {
                    mAdapter = new WorkPointTreeListViewAdapter<NodeBean>(mTree, getActivity(), nodeBeanList, 0);
                    mTree.setAdapter(mAdapter);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // Must run after mAdapter is assigned, because it registers the listener on the
                // new adapter.
                initEvent();
                isFirst = false;
            } else {
                // An empty chapter list leaves isFirst true, so the next changeFragment fetches
                // again.
                super.initCourseHintUtils(CourseHintUtils.NO_DATA);
                loadingStateUI(CourseHintUtils.NO_DATA);
            }
        }
    }


    @Override
    public void onPoint(QuestionPointListBean.Data data) {
        if (requestIds != null) {
            if (CommonUtils.checkList(data.data)) {
                // Recording 1 marks the chapter as loaded, so a later tap on it sends no new
                // request and inserts no duplicate points.
                requestIds.put(chapterId, 1);
                listPoint = data.data;
                setPoint();
            } else {
                requestIds.put(chapterId, 0);
                ToastUtils.showToast("该章节下没有知识点");
            }
        }
        hideDialog();
    }

    /**
     * Scans every entry for the key, which gives the same result as containsKey; a null map yields
     * false.
     */
    public boolean checkHasId(HashMap<Integer, Integer> requestIds, int id) {
        boolean flag = false;
        if (requestIds != null) {
            for (Map.Entry<Integer, Integer> entry : requestIds.entrySet()) {
                if (entry.getKey() == id) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    //把根节点的父id置为0
    public void clearRootId() {
        if (CommonUtils.checkList(listChapter)) {
            for (int i = 0; i < listChapter.size(); i++) {
                listChapter.get(i).parent_id = 0;
            }
        }
    }


    /**
     * Flattens the tree in pre-order. For example, chapter A with sub-chapters B and C gives A, B,
     * C, and each node keeps its parent_id so the adapter can rebuild the tree.
     */
    public void recursiveTree(List<QuestionChapterBean> list) {
        for (QuestionChapterBean bean : list) {
            NodeBean nodeBean = new NodeBean();
            nodeBean.chapter_id = bean.chapter_id;
            nodeBean.chapter_name = bean.chapter_name;
            nodeBean.parent_id = bean.parent_id;
            if (bean.is_parent != 1) {
                nodeBean.type = 2;
            }
            // Every chapter starts unselected; in this class selectType 1 means selected and 2
            // means not selected.
            nodeBean.selectType = 2;
            nodeBeanList.add(nodeBean);
            if (CommonUtils.checkList(bean.sub_chapter)) {
                recursiveTree(bean.sub_chapter);
            }
        }

    }

    //将获取的知识点设置到该章下
    public void setPoint() {
        if (mAdapter != null) {
            if (CommonUtils.checkList(listPoint)) {
                for (int i = 0; i < listPoint.size(); i++) {
                    // Each point is passed to addExtraNodes with the same pointPosition, so all of
                    // them go under the tapped chapter.
                    mAdapter.addExtraNodes(pointPosition, listPoint.get(i).point_name, listPoint.get(i).point_id, 2);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(String error) {
        hideDialog();
        if (!TextUtils.isEmpty(error)) {
            ToastUtils.showToast(error);
        }
    }


    /**
     * EventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void seletPoint(SelectPointEvent event) {
        if (event != null) {
            // Only events meant for this fragment's position 1 are handled; a leaf node or a type
            // 2 node is passed on, and setLeafNodeSelect acts only on type 1.
            if (event.fragmentPosition == 1)
                if (event.node != null) {
                    selectModel = 1;
                    evetNode = event.node;
                    if (event.node.isLeaf()) {
                        setLeafNodeSelect(event.node);
                    } else if (event.node.type == 2) {
                        setLeafNodeSelect(event.node);
                    }
                }
        }
    }

    /**
     * Toggles the node. For example, a node with selectType 2 becomes 1 and is reported through
     * addPoint, while any other value is set back to 2 and removed from the map.
     */
    public void setLeafNodeSelect(Node node) {
        if (node.type == 1) {
            if (node.selectType != 2) {
                setSelectType(node, 2);
                deletePoint(node);
            } else {
                setSelectType(node, 1);
                addPoint(node);
            }
            selectModel = 1;
        }
    }


    /**
     * 查找出与位置相同和ChapterId相同的章
     */
    public void setSelectType(Node node, int type) {
        // A node's selectType is set only when both its id and its adapter position match; every
        // other node is reset to 2, so at most one node stays marked.
        if (mAdapter != null) {
            List<Node> nodesAll = mAdapter.mAllNodes;
            if (CommonUtils.checkList(nodesAll)) {
                for (int i = 0; i < nodesAll.size(); i++) {

                    if (nodesAll.get(i).getId() == node.getId()) {
                        if (nodesAll.get(i).position == node.position) {
                            nodesAll.get(i).selectType = type;
                        } else {
                            nodesAll.get(i).selectType = 2;
                        }
                    } else {
                        nodesAll.get(i).selectType = 2;
                    }
                }

            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the whole selection with this node, then posts the map in a FragmentQuestionEvent
     * built with 0.
     */
    public void addPoint(Node node) {
        if (node != null) {
            if (isSelectPointMap == null) {
                isSelectPointMap = new HashMap<>();
            }
            isSelectPointMap.clear();
            isSelectPointMap.put(node.getId(), node.getName());
            FragmentQuestionEvent event = new FragmentQuestionEvent(0, isSelectPointMap);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Only removes the id from the local map; nothing is posted, so listeners still hold the last
     * posted selection.
     */
    public void deletePoint(Node node) {
        if (node != null) {
            if (isSelectPointMap == null) {
                isSelectPointMap = new HashMap<>();
            }
            isSelectPointMap.remove(node.getId());

        }
    }


    /**
     * Walks down through children found by pId and recurses, applying type to every descendant and
     * adding or removing each one as it goes.
     */
    public void setChildSeletType(Node node, int type, List<Node> nodesAll) {
        if (CommonUtils.checkList(nodesAll)) {
            for (int i = 0; i < nodesAll.size(); i++) {
                if (nodesAll.get(i).getpId() == node.getId()) {
                    nodesAll.get(i).selectType = type;
                    if (type == 1) {
                        addPoint(nodesAll.get(i));
                    } else if (type == 2) {
                        deletePoint(nodesAll.get(i));
                    }
                    setChildSeletType(nodesAll.get(i), type, nodesAll);
                }
            }

        }
    }


    /**
     * First resets every node to unselected, then marks as selected each node whose id is a key in
     * isSelectPointMap.
     */
    public void initLeafSelect() {
        if (mAdapter != null) {
            List<Node> nodesAll = mAdapter.mAllNodes;
            if (CommonUtils.checkList(nodesAll)) {
                for (int i = 0; i < nodesAll.size(); i++) {
                    nodesAll.get(i).selectType = 2;

                }
                for (int i = 0; i < nodesAll.size(); i++) {
                    if (isSelectPointMap != null && isSelectPointMap.size() > 0) {
                        for (Map.Entry<Integer, String> map : isSelectPointMap.entrySet()) {
                            if (map.getKey() == nodesAll.get(i).getId()) {
                                nodesAll.get(i).selectType = 1;
                            }
                        }
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }


    }

    /**
     * Subject and version always take the event's values. A change to either one sets isFirst,
     * which forces a fresh chapter fetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeFragment(FragmentQuestionEvent event) {
        if (event != null) {
            if (event.fragmentPostion == 1) {
                if (subjectId != event.subjectId) {
                    isFirst = true;
                }
                if (materialVersionId != event.materialVersionId) {
                    isFirst = true;
                }
                subjectId = event.subjectId;
                materialVersionId = event.materialVersionId;
                // The map taken from the event is replaced by an empty one whenever the tree is
                // reloaded, so an old selection never carries over to a new tree.
                isSelectPointMap = event.isSelectPointMap;
                if (isFirst) {
                    isSelectPointMap = new HashMap<>();
                    getChapters();
                }
            }
        }
    }

    @Override
    protected void loadingStateUI(int state) {
        // Hides the tree before the base class shows the hint view; onSucess makes the tree
        // visible again.
        mTree.setVisibility(View.GONE);
        super.loadingStateUI(state);
        switch (state) {
            case CourseHintUtils.NO_DATA:
                courseHintUtils.setNullIvText("暂无章节");
                courseHintUtils.setIv(R.mipmap.noclass);
                break;
            default:
                break;
        }
    }
}
