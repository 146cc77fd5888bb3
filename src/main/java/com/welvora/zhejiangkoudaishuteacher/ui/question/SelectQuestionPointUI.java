/*
 * Lets a teacher pick knowledge points by chapter, starting from the point and chapter maps passed
 * in the launching intent and posting both maps back on confirm. The flow is: prepareData fetches
 * the chapter tree through the presenter, onSucess flattens it into the tree adapter, and tapping
 * a chapter loads its points lazily through getPoints and onPoint. SelectPointEvent toggles a
 * point or a whole chapter, and the parent chapter's state is recomputed from its children. The
 * fields chapterId, pointPosition, requestIds, eventFlag and evetNode carry state between a
 * request and its asynchronous reply.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.question;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.question.QuestionPointTreeListViewAdapter;
import com.welvora.zhejiangkoudaishuteacher.bean.question.NodeBean;
import com.welvora.zhejiangkoudaishuteacher.bean.question.QuestionChapterBean;
import com.welvora.zhejiangkoudaishuteacher.bean.question.QuestionChapterTreeBean;
import com.welvora.zhejiangkoudaishuteacher.bean.question.QuestionPointBean;
import com.welvora.zhejiangkoudaishuteacher.bean.question.QuestionPointListBean;
import com.welvora.zhejiangkoudaishuteacher.event.ChapterPointEvent;
import com.welvora.zhejiangkoudaishuteacher.event.SelectPointEvent;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseAppActivity;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;
import com.welvora.zhejiangkoudaishuteacher.views.tree.adapter.TreeListViewAdapter;
import com.welvora.zhejiangkoudaishuteacher.views.tree.bean.Node;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ContentView(R.layout.activity_select_question_point_ui)
public class SelectQuestionPointUI extends BaseAppActivity implements SelectQuestionPointP.Listener {
    @ViewInject(R.id.lv_container)
    ListView mTree;
    @ViewInject(R.id.tv_right)
    TextView tv_right;
    /**
     * Created lazily by getChapters or getPoints; it reports back through onSucess, onPoint and
     * onFail.
     */
    SelectQuestionPointP p;
    int subjectId;
    int materialVersionId;
    List<QuestionChapterBean> listChapter;
    /**
     * The chapter being fetched and its row in the tree; onPoint and setPoint read these after the
     * reply to know where the new point rows go.
     */
    int chapterId;
    List<QuestionPointBean> listPoint;
    /**
     * Maps each selected point_id to its name; this is what the confirm button sends back.
     */
    HashMap<Integer, String> isSelectPointMap =
            new HashMap<>();
    /**
     * Maps each selected chapter id to its name, and initLeafSelect uses it to pre-mark chapters.
     */
    HashMap<Integer, String> isSelectChapterMap = new HashMap<>();
    int pointPosition;
    //回调
    @Override
    protected void back() {
        finish();
    }


    QuestionPointTreeListViewAdapter<NodeBean> mAdapter;

    @Override
    protected void setControlBasis() {
        setTitle("选择知识点");
        rightVisible("确定");
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras default to 0 and are passed unchanged to both presenter requests.
            subjectId = intent.getIntExtra("subjectId", 0);
            materialVersionId = intent.getIntExtra("materialVersionId", 0);

            // If these extras are absent, the maps become null; the add and delete helpers
            // recreate them on first use, and the readers check for null.
            isSelectPointMap =
                    (HashMap<Integer, String>) intent.getSerializableExtra("isSelectMap");
            isSelectChapterMap =
                    (HashMap<Integer, String>) intent.getSerializableExtra("isSelectChapterMap");
        }
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both current maps go to subscribers of ChapterPointEvent; the activity is then
                // sent to the background instead of being finished.
                EventBus.getDefault().post(new ChapterPointEvent(isSelectPointMap,
                        isSelectChapterMap));

                SelectQuestionPointUI.this.moveTaskToBack(true);
            }
        });
    }

    private void initEvent() {
        // Registered only after the adapter exists, because onSucess calls this method right after
        // creating mAdapter.
        mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {

            @Override
            public void onClick(Node node, int position) {
                if (node.isLeaf()) {
                    // While a chapter's points are loading, chapterId and pointPosition stay its own.
                    if (node.type != 1 && !isLoadingPoint) {
                        SelectQuestionPointUI.this.chapterId = node.getId();
                        SelectQuestionPointUI.this.pointPosition = position;
                        // A chapter is fetched at most once, since requestIds records every
                        // chapter whose reply had points or was empty.
                        if (!checkHasId(requestIds, chapterId)) {
                            getPoints();
                        }

                    }
                }
            }
        });
    }

    @Override
    protected void prepareData() {
        getChapters();
    }

    @Override
    public void onLoadOver() {

    }

    public void getChapters() {
        if (p == null) {
            p = new SelectQuestionPointP(this);
        }
        p.selectallchapters(subjectId, materialVersionId, 0);

    }

    public void getPoints() {
        if (p == null) {
            p = new SelectQuestionPointP(this);
        }
        // This is set before the request so that clicks and events arriving meanwhile cannot
        // overwrite chapterId or pointPosition.
        isLoadingPoint = true;
        p.selectallknowledagesbychapter(subjectId, chapterId, 0);
    }


    @Override
    public void onSucess(QuestionChapterTreeBean.Data data) {
        listChapter = data.data;
        // Top-level chapters are forced to parent 0 so the adapter treats them as roots.
        clearRootId();
        recursiveTree(listChapter);
        try {
            // The adapter is built from the flat, pre-order node list; its reflective construction
            // can throw IllegalAccessException, which is only logged.
            mAdapter = new QuestionPointTreeListViewAdapter<>(mTree, SelectQuestionPointUI.this, nodeBeanList, 0);
            mTree.setAdapter(mAdapter);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        initEvent();

    }

    @Override
    public void onPoint(QuestionPointListBean.Data data) {
        // This is cleared first so that a new request is possible whatever the outcome.
        isLoadingPoint = false;
        if (requestIds == null) {
            return;
        }
        if (CommonUtils.checkList(data.data)) {
            // A value of 1 marks a chapter that has points; later toggles of the chapter then
            // apply to its children.
            requestIds.put(chapterId, 1);
            listPoint = data.data;
            setPoint();
            // If the load came from a selection event rather than a plain tap, that pending toggle
            // is applied now that the children exist.
            if (eventFlag) {
                eventFlag = false;
                if (evetNode != null) {
                    setLeafNodeSelect(evetNode);
                }
            }
        } else {
            eventFlag = false;
            // A value of 0 marks a chapter as empty, so later taps show the toast again without
            // sending a new request.
            requestIds.put(chapterId, 0);
            ToastUtils.showToast("该章节下没有知识点");
        }

    }

    @Override
    public void onFail(String errorInfo) {
        isLoadingPoint = false;
        // The pending event toggle is dropped; the chapter stays out of requestIds, so a later tap
        // retries the request.
        eventFlag = false;
    }

    /**
     * Returns true if nodeId is a key in requestIds, whatever its value; a null map gives false.
     */
    public boolean checkHasId(HashMap<Integer, Integer> requestIds, int nodeId) {
        boolean isHas = false;
        if (requestIds != null) {
            for (Map.Entry<Integer, Integer> entry : requestIds.entrySet()) {
                if (entry.getKey() == nodeId) {
                    isHas = true;
                }
            }
        }
        return isHas;
    }

    public void clearRootId() {
        if (CommonUtils.checkList(listChapter)) {
            for (int i = 0; i < listChapter.size(); i++) {
                listChapter.get(i).parent_id = 0;
            }
        }
    }

    List<NodeBean> nodeBeanList = new ArrayList<>();

    /**
     * Walks the chapter tree depth first and appends each chapter before its sub-chapters, so a
     * parent always precedes its children in nodeBeanList.
     */
    public void recursiveTree(List<QuestionChapterBean> listChapter) {
        for (QuestionChapterBean questionChapterBean : listChapter) {
            NodeBean nodeBean = new NodeBean();
            nodeBean.chapter_id = questionChapterBean.chapter_id;
            nodeBean.chapter_name = questionChapterBean.chapter_name;
            nodeBean.parent_id = questionChapterBean.parent_id;
            // Chapters whose is_parent is not 1 get type 2, which the click and selection code
            // treat as a point-bearing chapter.
            if (questionChapterBean.is_parent != 1) {
                nodeBean.type = 2;
            }
            initLeafSelect(nodeBean);
            nodeBeanList.add(nodeBean);
            if (CommonUtils.checkList(questionChapterBean.sub_chapter)) {
                recursiveTree(questionChapterBean.sub_chapter);
            }
        }
    }

    /**
     * Each point is inserted under the row at pointPosition, pre-selected when it is already in
     * isSelectPointMap. For example, with point 11 in the map, points 11 and 12 are added with
     * selectType 1 and 2 respectively.
     */
    public void setPoint() {
        if (mAdapter != null) {
            if (CommonUtils.checkList(listPoint)) {

                for (int i = 0; i < listPoint.size(); i++) {
                    //是否已经选中
                    if (isSelectPointMap != null && isSelectPointMap.size() > 0) {
                        if (isSelectPointMap.containsKey(listPoint.get(i).point_id)) {
                            mAdapter.addExtraNodes(pointPosition, listPoint.get(i).point_name, listPoint.get(i).point_id, 1);
                        } else {
                            mAdapter.addExtraNodes(pointPosition, listPoint.get(i).point_name, listPoint.get(i).point_id, 2);
                        }
                    } else {
                        mAdapter.addExtraNodes(pointPosition, listPoint.get(i).point_name, listPoint.get(i).point_id, 2);
                    }
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    //节点点击事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void seletPoint(SelectPointEvent pointEvent) {
        if (pointEvent == null) return;
        if (pointEvent.node == null) return;
        // Every handled event sets this to 1; it is public and is not read in this class.
        selectModel = 1;
        evetNode = pointEvent.node;

        // Points are leaves, but a type 2 chapter may already have point children, so it is
        // handled as well.
        if (pointEvent.node.isLeaf()) {
            setLeafNodeSelect(pointEvent.node);
        } else {
            if (pointEvent.node.type == 2) {
                setLeafNodeSelect(pointEvent.node);
            }
        }
    }

    /**
     * selectType 1 means selected and 2 means unselected, so each branch below toggles the current
     * state.
     */
    public void setLeafNodeSelect(Node node) {
        if (node.type == 2) {
            if (checkHasId(requestIds, node.getId())) {
                // If the chapter has points, the whole subtree flips: an unselected chapter
                // becomes selected with all its points, and vice versa.
                if (requestIds.get(node.getId()) == 1) {
                    if (node.selectType != 2) {
                        setChidsSelectType(node, 2);
                    } else {
                        setChidsSelectType(node, 1);
                    }
                } else {
                    setSelectType(node, 2);
                    ToastUtils.showToast("该章节下没有知识点");
                }
                selectModel = 1;
            } else if (!isLoadingPoint) {
                this.chapterId = node.getId();
                this.pointPosition = node.position;
                eventFlag = true;
                getPoints();
            }
        } else {
            if (node.type == 1) {
                // If the point is currently selected, it is unselected and removed from the point
                // map; otherwise it is selected and added. The parent chapter is then recomputed.
                if (node.selectType != 2) {
                    setSelectType(node, 2);
                    deletePoint(node);
                    checkIsUnSelect(node, 2);

                } else {
                    setSelectType(node, 1);
                    addPoint(node);
                    checkIsUnSelect(node, 1);
                }
                selectModel = 1;

            }

        }

    }

    public void setSelectType(Node node, int selectType) {
        node.selectType = selectType;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The chapter map is created on demand because the intent may have left it null; the same rule
     * applies to the three helpers below.
     */
    public void addChapterLeaf(Node node) {
        if (node == null) return;
        if (isSelectChapterMap == null) {
            isSelectChapterMap = new HashMap<>();
        }
        isSelectChapterMap.put(node.getId(), node.getName());
    }

    public void deleteChapterLeaf(Node node) {
        if (node == null) return;
        if (isSelectChapterMap == null) {
            isSelectChapterMap = new HashMap<>();
        }
        isSelectChapterMap.remove(node.getId());
    }

    public void addPoint(Node node) {
        if (node == null) return;
        if (isSelectPointMap == null) {
            isSelectPointMap = new HashMap<>();
        }
        isSelectPointMap.put(node.getId(), node.getName());
    }

    public void deletePoint(Node node) {
        if (node == null) return;
        if (isSelectPointMap == null) {
            isSelectPointMap = new HashMap<>();
        }
        isSelectPointMap.remove(node.getId());
    }

    /**
     * Selecting a child always selects its parent. When a child is unselected, the parent stays
     * selected only if one of its children is still selected. For example, if points 11 and 12
     * under chapter 7 are both unselected, chapter 7 becomes 2 and leaves the chapter map.
     */
    public void checkIsUnSelect(Node node, int selectType) {
        if (node == null) return;
        if (mAdapter == null) return;
        List<Node> mAllNodes = mAdapter.mAllNodes;
        if (!CommonUtils.checkList(mAllNodes)) return;
        Node parentNode = null;
        boolean isLine = false;
        for (int i = 0; i < mAllNodes.size(); i++) {
            if (mAllNodes.get(i).getId() == node.getpId()) {
                parentNode = mAllNodes.get(i);
                if (selectType == 1) {
                    mAllNodes.get(i).selectType = 1;
                    addChapterLeaf(mAllNodes.get(i));
                }
            }
        }

        // Siblings are found by matching pId with the parent's id across the flat node list.
        for (int i = 0; i < mAllNodes.size(); i++) {
            if (parentNode != null && selectType == 2) {
                if (mAllNodes.get(i).getpId() == parentNode.getId()) {
                    if (mAllNodes.get(i).selectType == 1) {
                        isLine = true;
                    }
                }
            }
        }
        if (selectType == 2) {
            if (isLine) {
                parentNode.selectType = 1;
                addChapterLeaf(parentNode);
            } else {
                parentNode.selectType = 2;
                deleteChapterLeaf(parentNode);
            }

        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Recurses through every descendant in the flat list; each descendant's id is added to or
     * removed from the point map, including chapter nodes.
     */
    public void setChildSeletType(Node node, int selectType, List<Node> mAllNodes) {
        if (!CommonUtils.checkList(mAllNodes)) return;
        for (int i = 0; i < mAllNodes.size(); i++) {
            if (mAllNodes.get(i).getpId() == node.getId()) {
                mAllNodes.get(i).selectType = selectType;
                if (selectType == 1) {
                    addPoint(mAllNodes.get(i));
                } else if (selectType == 2) {
                    deletePoint(mAllNodes.get(i));
                }
                setChildSeletType(mAllNodes.get(i), selectType, mAllNodes);
            }
        }
    }

    /**
     * The descendants are updated first, then the node itself; the chapter node goes to the
     * chapter map, not the point map.
     */
    public void setChidsSelectType(Node node, int selectType) {
        if (node == null) return;
        if (mAdapter == null) return;
        List<Node> mAllNodes = mAdapter.mAllNodes;
        setChildSeletType(node, selectType, mAllNodes);
        node.selectType = selectType;
        if (selectType == 1) {
            addChapterLeaf(node);
        } else if (selectType == 2) {
            deleteChapterLeaf(node);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Maps a fetched chapter id to 1 if it has points and to 0 if it has none.
     */
    HashMap<Integer, Integer> requestIds = new HashMap<>();
    /**
     * Set when a selection event starts a load, so that onPoint knows to apply that event
     * afterwards.
     */
    boolean eventFlag = false;
    // True from a chapter's points request until its reply or failure.
    boolean isLoadingPoint = false;
    /**
     * The node from the latest SelectPointEvent, replayed by onPoint when eventFlag is set.
     */
    Node evetNode;

    /**
     * A chapter starts selected only if its chapter_id is in the passed-in chapter map; otherwise
     * it starts unselected.
     */
    public void initLeafSelect(NodeBean node) {
        if (node == null) return;
        //是否已经选中
        if (isSelectChapterMap != null && isSelectChapterMap.size() > 0) {
            if (isSelectChapterMap.containsKey(node.chapter_id)) {
                node.selectType = 1;
            } else {
                node.selectType = 2;
            }
        } else {
            node.selectType = 2;
        }
    }

    public int selectModel = 0;
}
