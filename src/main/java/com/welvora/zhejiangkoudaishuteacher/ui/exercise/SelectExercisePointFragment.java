/*
 * Shows a subject's exercise point tree with check states and keeps isSelectPointMap, from point
 * id to name, for the chosen points. A FragmentExerciseEvent for position 2 supplies the subject
 * and the map. The first time, or when the subject changes, it loads the tree through
 * SelectExercisePointP. Otherwise it only reapplies the map. onSucess flattens the nested reply
 * into nodeBeanList, builds a new adapter and marks the chosen nodes. SelectExamPointEvent toggles
 * a node or its subtree and then fixes its parent, while PointTagEvent sets one node. Confirm
 * posts the map back.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.exercise;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.question.ExamPointTreeListViewAdapter2;
import com.welvora.zhejiangkoudaishuteacher.bean.exercise.ExercisePointTreeBean;
import com.welvora.zhejiangkoudaishuteacher.bean.question.NodeBean;
import com.welvora.zhejiangkoudaishuteacher.bean.question.QuestionOldPointBean;
import com.welvora.zhejiangkoudaishuteacher.bean.question.QuestionPointBean;
import com.welvora.zhejiangkoudaishuteacher.event.PointTagEvent;
import com.welvora.zhejiangkoudaishuteacher.event.exercise.FragmentExerciseEvent;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseAppFragment;
import com.welvora.zhejiangkoudaishuteacher.ui.question.SelectExamPointEvent;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.CourseHintUtils;
import com.welvora.zhejiangkoudaishuteacher.views.tree.adapter.TreeListViewAdapter;
import com.welvora.zhejiangkoudaishuteacher.views.tree.bean.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectExercisePointFragment extends BaseAppFragment implements SelectExercisePointP.Listener {
    @BindView(R.id.lv_container)
    ListView mTree;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.tv_right)
    TextView tv_right;
    SelectExercisePointP p;
    /**
     * selectType 1 means checked and 2 means unchecked, as initLeafSelect clears every node to 2
     * and marks the map's ids 1.
     */
    HashMap<Integer, String> isSelectPointMap = new HashMap<>();
    /**
     * isFirst stays true until a tree has been built and is set again when the subject changes;
     * onSucess ignores replies while it is false.
     */
    boolean isFirst = true;
    ExamPointTreeListViewAdapter2<NodeBean> mAdapter;
    List<NodeBean> nodeBeanList = new ArrayList<>();
    int pointPosition;
    public int selectModel = 0;//0默认状态，1增加知识点

    Node evetNode;

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.activity_select_question_point_ui, container, false);
    }

    @Override
    protected void setControlBasis() {
        setTitle("\u9009\u62e9\u77e5\u8bc6\u70b9");
        rightVisible("确定");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new FragmentExerciseEvent(1, 1));
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm sends the current selection map. Back posts the event without it.
                EventBus.getDefault().post(new FragmentExerciseEvent(0, 1, isSelectPointMap));
            }
        });
    }

    int subjectId;
    boolean eventFlag = false;

    private void initEvent() {

        mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
            @Override
            public void onClick(Node node, int position) {

                // type 1 marks a placeholder node
                if (node.isLeaf() && node.type != 1) {
                    selectModel = 0;
                    // A plain click only records the position; check states change through
                    // seletPoint.
                    pointPosition = position;
                }
            }


        });
    }

    List<QuestionOldPointBean> listChapter;
    List<QuestionPointBean> listPoint;

    @Override
    protected void prepareData() {

    }

    public void getPoints() {
        if (p == null) {
            p = new SelectExercisePointP(this, this);
        }
        p.get_allpointlist(subjectId);
    }

    @Override
    public void onSucess(ExercisePointTreeBean.Data data) {
        mTree.setVisibility(View.VISIBLE);
        super.removeCourseHintUtils();
        // A reply that arrives after the tree is built is ignored until changeFragment sets
        // isFirst again.
        if (isFirst) {

            if (data != null) {

                listChapter = data.list;
                if (CommonUtils.checkList(listChapter)) {

                    // Top-level entries get parent_id 0 before flattening so they become roots
                    // whatever the server sent.
                    clearRootId();
                    nodeBeanList.clear();
                    recursiveTree(listChapter);
                    // The old adapter's node lists are emptied and redrawn before it is replaced.
                    if (mAdapter != null) {
                        mAdapter.mAllNodes.clear();
                        mAdapter.mVisibleNodes.clear();
                        mAdapter.notifyDataSetChanged();
                    }

                    try {
                        mAdapter = new ExamPointTreeListViewAdapter2<NodeBean>(mTree, getActivity(), nodeBeanList, 0);
                        mTree.setAdapter(mAdapter);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }

                    initEvent();
                    isFirst = false;


                    // Runs after the new adapter exists so that the map's ids are marked on the
                    // fresh nodes.
                    initLeafSelect();

                } else {
                    super.initCourseHintUtils(CourseHintUtils.NO_DATA);
                    loadingStateUI(CourseHintUtils.NO_DATA);
                }
            } else {
                super.initCourseHintUtils(CourseHintUtils.NO_DATA);
                loadingStateUI(CourseHintUtils.NO_DATA);
            }
        }

    }

    public void clearRootId() {
        if (CommonUtils.checkList(listChapter)) {
            for (int i = 0; i < listChapter.size(); i++) {
                listChapter.get(i).parent_id = 0;
            }
        }
    }

    /**
     * Flattens depth-first in preorder: chapter A with children a1 and a2 gives A, a1, a2. Entries
     * whose is_parent is not 1 get type 1, and every node starts unchecked (2).
     */
    public void recursiveTree(List<QuestionOldPointBean> list) {

        for (QuestionOldPointBean bean : list) {
            NodeBean nodeBean = new NodeBean();

            nodeBean.chapter_id = bean.point_id;
            nodeBean.chapter_name = bean.point_name;
            nodeBean.parent_id = bean.parent_id;
            if (bean.is_parent != 1) {
                nodeBean.type = 1;
            }

            nodeBean.selectType = 2;
            nodeBeanList.add(nodeBean);

            if (CommonUtils.checkList(bean.sub_point)) {
                recursiveTree(bean.sub_point);
            }
        }
    }

    /**
     * 选择知识点事件
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void seletPoint(SelectExamPointEvent event) {
        if (event == null || event.node == null)
            return;
        // selectModel is set to 1 while the event is handled; setLeafNodeSelect puts it back to 0
        // on both branches.
        this.selectModel = 1;
        evetNode = event.node;
        setLeafNodeSelect(event.node);
    }

    /**
     * 选择子节点时
     */
    public void setLeafNodeSelect(Node node) {
        // A node that is not type 1 toggles its whole subtree, which adds or removes the leaves in
        // the map. A type 1 node toggles alone and updates the map itself. Either way
        // checkIsUnSelect then adjusts the direct parent.
        if (node.type != 1) {
            //设置全选，或者部分全选
            if (node.selectType != 2) {
                setChidsSelectType(node, 2);
                checkIsUnSelect(node, 2);
            } else {
                setChidsSelectType(node, 1);
                checkIsUnSelect(node, 1);
            }
            selectModel = 0;
        } else {
            if (node.selectType != 2) {
                setSelectType(node, 2);
                deletePoint(node);
                checkIsUnSelect(node, 2);
            } else {
                setSelectType(node, 1);
                addPoint(node);
                checkIsUnSelect(node, 1);
            }
            selectModel = 0;
        }
    }


    public void setSelectType(Node node, int type) {
        node.selectType = type;
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();

    }

    public void addPoint(Node node) {
        if (node != null) {
            if (isSelectPointMap == null) {
                isSelectPointMap = new HashMap<>();
            }
            isSelectPointMap.put(node.getId(), node.getName());
        }
    }

    public void deletePoint(Node node) {
        if (node != null) {
            if (isSelectPointMap == null) {
                isSelectPointMap = new HashMap<>();
            }
            isSelectPointMap.remove(node.getId());
        }
    }

    /**
     * Only the direct parent is updated. Checking sets the parent to 1. Unchecking keeps the
     * parent at 1 while any child is still 1, else sets it to 2. Example: parent P with checked
     * children x and y; uncheck x and P stays 1; uncheck y and P becomes 2. Grandparents are not
     * revisited.
     */
    public void checkIsUnSelect(Node node, int selectType) {
        boolean flag = false;
        Node nodeParent = null;
        if (node == null || mAdapter == null)
            return;

        List<Node> nodesAll = mAdapter.mAllNodes;
        if (!CommonUtils.checkList(nodesAll)) {
            return;
        }
        for (int i = 0; i < nodesAll.size(); i++) {
            if (nodesAll.get(i).getId() == node.getpId()) {
                nodeParent = nodesAll.get(i);
                if (selectType == 1) {
                    nodesAll.get(i).selectType = 1;
                }

            }
        }

        for (int i = 0; i < nodesAll.size(); i++) {
            if (nodeParent != null && selectType == 2) {
                if (nodesAll.get(i).getpId() == nodeParent.getId() && nodesAll.get(i).selectType == 1) {
                    flag = true;
                }
            }
        }

        if (selectType == 2 && nodeParent != null) {
            if (flag) {
                nodeParent.selectType = 1;
            } else {
                nodeParent.selectType = 2;
            }
        }

        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();

    }

    /**
     * Scans the whole node list for each node it visits and recurses into each child, so every
     * descendant gets selectType. Only leaves are added to or removed from the map.
     */
    public void setChildSeletType(Node node, int selectType, List<Node> nodesAll) {

        if (!CommonUtils.checkList(nodesAll)) {
            return;
        }

        for (int i = 0; i < nodesAll.size(); i++) {
            if (nodesAll.get(i).getpId() == node.getId()) {
                nodesAll.get(i).selectType = selectType;
                if (nodesAll.get(i).isLeaf()) {
                    if (selectType == 1) {
                        addPoint(nodesAll.get(i));
                    } else if (selectType == 2) {
                        deletePoint(nodesAll.get(i));
                    }
                }
                setChildSeletType(nodesAll.get(i), selectType, nodesAll);
            }
        }
    }

    //父节也直接设计成全选
    public void setChidsSelectType(Node node, int selectType) {
        if (node == null || mAdapter == null)
            return;
        List<Node> nodesAll = mAdapter.mAllNodes;
        setChildSeletType(node, selectType, nodesAll);

        // The node itself is set after its subtree has been handled.
        node.selectType = selectType;

        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    //显示选择
    public void initLeafSelect() {
        List<Node> nodes;
        if (mAdapter != null) {
            nodes = new ArrayList<>();
            nodes = mAdapter.mAllNodes;
            if (CommonUtils.checkList(nodes)) {
                for (int i = 0; i < nodes.size(); i++) {
                    nodes.get(i).selectType = 2;
                }

                // Each selected id is marked together with all its ancestors, so a branch shows
                // checked if any point below it is in the map.
                for (Map.Entry<Integer, String> entry : isSelectPointMap.entrySet()) {
                    initSelect(nodes, entry.getKey());
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Walks up by parent id until no node carries that id. Example: id 15 under 3 under a root
     * with pId 0 marks 15 and 3, then finds no node 0 and stops.
     */
    public void initSelect(List<Node> nodes, int id) {
        for (int i = 0; i < nodes.size(); i++) {
            if (nodes.get(i).getId() == id) {
                nodes.get(i).selectType = 1;
                int parentId = nodes.get(i).getpId();
                initSelect(nodes, nodes.get(i).getpId());
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeFragment(FragmentExerciseEvent event) {
        if (event == null)
            return;

        if (event.fragmentPostion != 2)
            return;

        // A different subject forces a fresh load of the tree instead of only reapplying the
        // selection.
        if (subjectId != event.subjectId) {
            isFirst = true;
        }

        subjectId = event.subjectId;
        // The event's map object itself is kept, so later edits here change that same map.
        isSelectPointMap = event.isSelectPointMap;

        if (isSelectPointMap == null) {
            isSelectPointMap = new HashMap<>();
        }
        if (isFirst) {
            if (isSelectPointMap == null) {
                isSelectPointMap = new HashMap<>();
            }
            getPoints();
        } else {
            initLeafSelect();
        }

    }

    /**
     * Sets the state of the node whose id matches and fixes its parent; the selection map is not
     * touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pointTagStatus(PointTagEvent pointTagEvent) {
        if (pointTagEvent == null)
            return;
        if (pointTagEvent.fragmentPosition != 2)
            return;
        if (mAdapter != null) {
            List<Node> nodes = mAdapter.mAllNodes;
            if (CommonUtils.checkList(nodes)) {
                for (int i = 0; i < nodes.size(); i++) {
                    if (pointTagEvent.id == nodes.get(i).getId()) {
                        nodes.get(i).selectType = pointTagEvent.selectType;
                        checkIsUnSelect(nodes.get(i), pointTagEvent.selectType);
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void loadingStateUI(int state) {
        // Both callers in this fragment call initCourseHintUtils first, so courseHintUtils is set
        // by the time the switch uses it.
        mTree.setVisibility(View.GONE);
        super.loadingStateUI(state);
        switch (state) {
            case CourseHintUtils.NO_DATA:
                courseHintUtils.setNullIvText("暂无知识点");
                courseHintUtils.setIv(R.mipmap.noclass);
                break;
        }
    }
}
