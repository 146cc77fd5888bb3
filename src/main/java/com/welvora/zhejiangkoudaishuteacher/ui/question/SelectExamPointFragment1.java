/*
 * Loads a chapter tree for a subject and material version, flattens it into NodeBean rows for a
 * tree adapter, and lets the user tick chapters while ticked leaf ids and names are kept in
 * isSelectPointMap. A FragmentQuestionEvent with fragmentPostion 1 supplies the subject, version
 * and selection maps; a changed subject or version triggers a fresh chapter request whose
 * onChapters callback rebuilds the adapter, otherwise the existing tree just has its ticks
 * restored. SelectExamPointEvent (model 1) toggles a node, cascading to its subtree and adjusting
 * its parent, and PointTagEvent (fragmentPosition 2) sets one node's state from outside. The back
 * and confirm buttons post FragmentQuestionEvent back out, the confirm one carrying both maps.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.question;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.question.ExamPointTreeListViewAdapter1;
import com.welvora.zhejiangkoudaishuteacher.bean.question.NodeBean;
import com.welvora.zhejiangkoudaishuteacher.bean.question.QuestionChapterBean;
import com.welvora.zhejiangkoudaishuteacher.bean.question.QuestionChapterTreeBean;
import com.welvora.zhejiangkoudaishuteacher.bean.question.QuestionPointBean;
import com.welvora.zhejiangkoudaishuteacher.bean.question.QuestionPointTreeBean;
import com.welvora.zhejiangkoudaishuteacher.event.FragmentQuestionEvent;
import com.welvora.zhejiangkoudaishuteacher.event.PointTagEvent;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseAppFragment;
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

public class SelectExamPointFragment1 extends BaseAppFragment implements SelectQuestionPointP.Listener {

    @BindView(R.id.back)
    RelativeLayout back;
    /**
     * Maps leaf node id to node name for every ticked leaf; replaced by the map instance carried
     * in each FragmentQuestionEvent handled by changeFragment.
     */
    HashMap<Integer, String> isSelectPointMap = new HashMap<>();
    HashMap<Integer, String> isSelectChapterMap = new HashMap<>();
    /**
     * True until a chapter tree has been built; reset in changeFragment whenever subject or
     * material version changes, and onChapters ignores responses while it is false.
     */
    boolean isFirst = true;
    @BindView(R.id.lv_container)
    ListView mTree;
    ExamPointTreeListViewAdapter1<NodeBean> mAdapter;
    @BindView(R.id.tv_right)
    TextView tv_right;
    int subjectId;
    int materialVersionId;
    SelectQuestionPointP p;
    List<QuestionPointBean> listPoint;
    /**
     * Adapter position of the last clicked leaf that is not type 1; setPoint inserts point rows
     * there.
     */
    int pointPosition;
    int chapterId;
    List<QuestionChapterBean> listChapter;
    List<NodeBean> nodeBeanList = new ArrayList<>();
    /**
     * Set to 1 while an event-driven toggle runs and back to 0 when it finishes; tree clicks also
     * reset it to 0.
     */
    public int selectModel = 0;
    Node evetNode;
    boolean eventFlag = false;

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        this.view = inflater.inflate(R.layout.activity_select_question_point_ui, container, false);
    }

    @Override
    protected void setControlBasis() {

        this.setTitle("选择章节");
        rightVisible("确定");

        //返回
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EventBus.getDefault().post(new FragmentQuestionEvent(0, 1));

            }
        });

        //确定
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //刷新选择界面
                EventBus.getDefault().post(new FragmentQuestionEvent(0, isSelectPointMap, isSelectChapterMap, 2));
            }
        });
    }

    /**
     * 初始化之后的点击事件
     */
    private void initEvent() {

        mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
            @Override
            public void onClick(final Node node, int position) {
                // recursiveTree marks chapters without sub_chapter as type 1, so only other leaf
                // rows are recorded here as the insertion target for setPoint.
                if (node.isLeaf() && node.type != 1) {
                    selectModel = 0;
                    chapterId = node.getId();
                    pointPosition = position;
                }


            }


        });

    }

    @Override
    protected void prepareData() {

    }

    /**
     * Creates the presenter once and reuses it; the result arrives asynchronously in onChapters.
     * The trailing 1 is passed through unchanged.
     */
    public void getChapters() {
        if (p == null) {
            p = new SelectQuestionPointP(this, this);
        }
        p.selectallchapters(subjectId, materialVersionId, 1);
    }

    @Override
    public void onSucess(QuestionPointTreeBean.Data data) {

    }


    /**
     * Runs only while isFirst is true, so a stale response after the tree is built changes nothing
     * except hiding the hint; null data or an empty list shows the no-data state instead.
     */
    @Override
    public void onChapters(QuestionChapterTreeBean.Data data) {
        mTree.setVisibility(View.VISIBLE);
        removeCourseHintUtils();

        if (isFirst) {

            if (data != null) {

                listChapter = data.data;

                if (CommonUtils.checkList(listChapter)) {
                    // Forces every top-level chapter's parent_id to 0 before flattening so they
                    // become roots; sub chapters keep the parent_id they were sent with.
                    clearRootId();
                    nodeBeanList.clear();
                    recursiveTree(listChapter);

                    // The old adapter's node lists are emptied and redrawn before a new adapter
                    // replaces it on the list.
                    if (mAdapter != null) {
                        mAdapter.mAllNodes.clear();
                        mAdapter.mVisibleNodes.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    try {
                        mAdapter = new ExamPointTreeListViewAdapter1<>(mTree, SelectExamPointFragment1.this.getActivity(), nodeBeanList, 0);
                        mAdapter.model = 1;
                        mTree.setAdapter(mAdapter);
                    } catch (IllegalAccessException e) {
                        // The exception is only logged, so mAdapter stays as it was before this
                        // try.
                        e.printStackTrace();
                    }
                    //初始化点击事件
                    initEvent();
                    isFirst = false;

                    //恢复标签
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
     * Flattens the tree in pre-order: chapter A with subs A1, A2 followed by chapter B without
     * subs gives [A, A1, A2, B], with A1, A2 and B typed 1 and every row starting at selectType 2.
     */
    public void recursiveTree(List<QuestionChapterBean> list) {

        for (QuestionChapterBean questionChapterBean : list) {
            NodeBean nodeBean = new NodeBean();

            nodeBean.chapter_id = questionChapterBean.chapter_id;
            nodeBean.chapter_name = questionChapterBean.chapter_name;
            nodeBean.parent_id = questionChapterBean.parent_id;
            if (!CommonUtils.checkList(questionChapterBean.sub_chapter)) {
                nodeBean.type = 1;
            }
            nodeBean.selectType = 2;
            nodeBeanList.add(nodeBean);

            if (CommonUtils.checkList(questionChapterBean.sub_chapter)) {
                recursiveTree(questionChapterBean.sub_chapter);
            }
        }


    }

    /**
     * Appends every point in listPoint as an extra node at pointPosition. The final notify sits
     * outside the null check, so callers need mAdapter to exist even when listPoint is empty.
     */
    public void setPoint() {

        if (mAdapter != null && CommonUtils.checkList(listPoint)) {

            for (int i = 0; i < listPoint.size(); i++) {
                mAdapter.addExtraNodes(pointPosition, listPoint.get(i).point_name, listPoint.get(i).point_id, 2);
            }

        }
        mAdapter.notifyDataSetChanged();

    }

    /**
     * 选择标签
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void seletPoint(SelectExamPointEvent event) {

        if (event != null) {

            //选择知识点
            if (event.model == 1) {


                if (event.node != null) {
                    selectModel = 1;
                    evetNode = event.node;
                    setLeafNodeSelect(event.node);
                }
            }


        }
    }

    /**
     * selectType 1 就选中 2 就未选中
     *
     * @param node
     */
    public void setLeafNodeSelect(Node node) {
        // Nodes not of type 1 toggle their whole subtree, updating the point map for leaf
        // descendants; type 1 nodes toggle only themselves and add or remove their own map entry.
        // In both branches the node gets its new state before checkIsUnSelect, which relies on it
        // when scanning siblings.
        if (node.type != 1) {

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

    /**
     * 设置选中状态
     *
     * @param node
     */
    public void setSelectType(Node node, int type) {
        node.selectType = type;
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    /**
     * 添加标签
     *
     * @param node
     */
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
     * Marks only the direct parent of node, and only when selectType is 1; a value of 2 leaves
     * everything unchanged.
     */
    public void setTreeParentSelectType(List<Node> nodesAll, int selectType, Node node) {

        if (CommonUtils.checkList(nodesAll)) {

            for (int i = 0; i < nodesAll.size(); i++) {

                if (nodesAll.get(i).getId() == node.getpId() && selectType == 1) {
                    nodesAll.get(i).selectType = 1;
                }

            }

        }

    }

    /**
     * 检查是否需要取消
     *
     * @param node
     * @param selectType
     */
    public void checkIsUnSelect(Node node, int selectType) {

        // Becomes true when some other child of the parent is still ticked, which keeps the parent
        // ticked after a deselect.
        boolean flag = false;
        Node nodeParent = null;

        if (node != null && mAdapter != null) {

            List<Node> nodesAll = mAdapter.mAllNodes;
            if (CommonUtils.checkList(nodesAll)) {


                // Finds the direct parent by id; a select ticks the parent immediately. Only one
                // level is adjusted, so grandparents keep their state.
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


                // Deselect example: parent P with C1 at 1 and C2 just set to 2 keeps P at 1
                // because flag is true; once C1 is also 2, P becomes 2.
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
        }


    }

    /**
     * Depth-first walk that finds each node's children by scanning the whole list for matching
     * pId, so every level costs one full pass; only leaves are added to or removed from
     * isSelectPointMap.
     */
    public void setChildSeletType(Node node, int selectType, List<Node> nodesAll) {

        if (CommonUtils.checkList(nodesAll)) {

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

    }

    /**
     * 全选全不选
     *
     * @param node 需要改变父类旁边的对号
     */
    public void setChidsSelectType(Node node, int selectType) {

        if (node != null && mAdapter != null) {

            List<Node> nodesAll = mAdapter.mAllNodes;

            setChildSeletType(node, selectType, nodesAll);
            // The node itself is updated after its descendants but never written to the point map
            // here.
            node.selectType = selectType;
            if (mAdapter != null)
                mAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Clears every tick, then for each stored id ticks that node and walks up through its
     * ancestors, so any chapter holding a ticked leaf shows ticked too.
     */
    public void initLeafSelect() {

        if (mAdapter != null) {
            List<Node> nodes = mAdapter.mAllNodes;
            if (CommonUtils.checkList(nodes)) {

                for (int i = 0; i < nodes.size(); i++) {
                    nodes.get(i).selectType = 2;
                }


                for (Map.Entry<Integer, String> entry : isSelectPointMap.entrySet()) {
                    initSelect(nodes, entry.getKey());
                }

            }

            mAdapter.notifyDataSetChanged();

        }

    }

    /**
     * Recursion follows getpId upward and stops when no node has the requested id; with stored
     * leaf 12 under chapter 5 under a root, nodes 12, 5 and the root are ticked.
     */
    public void initSelect(List<Node> nodes, int id) {
        for (int i = 0; i < nodes.size(); i++) {

            if (nodes.get(i).getId() == id) {
                nodes.get(i).selectType = 1;
                initSelect(nodes, nodes.get(i).getpId());
            }

        }
    }

    /**
     * Only events for fragmentPostion 1 are handled; subject and version are compared before being
     * overwritten so a change forces a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeFragment(FragmentQuestionEvent event) {
        if (event.fragmentPostion == 1) {


            if (subjectId != event.subjectId) {
                isFirst = true;
            }


            if (materialVersionId != event.materialVersionId) {
                isFirst = true;
            }


            subjectId = event.subjectId;
            materialVersionId = event.materialVersionId;

            isSelectPointMap = event.isSelectPointMap;
            isSelectChapterMap = event.isSelectChapterMap;
            // A null point map is replaced so initLeafSelect and addPoint can iterate and write
            // without checks; the chapter map is only replaced when reloading.
            if (isSelectPointMap == null) {
                isSelectPointMap = new HashMap<>();
            }


            if (isFirst) {

                isSelectChapterMap = new HashMap<>();


                // Ticks are restored later in onChapters, once the new tree exists.
                getChapters();
            } else {
                //恢复标签
                initLeafSelect();
            }

        }
    }

    /**
     * Sets the matching node's state and adjusts its direct parent only; children and
     * isSelectPointMap are left untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pointTagStatus(PointTagEvent event) {



        if (event != null) {


            if (event.fragmentPosition == 2) {
                if (mAdapter != null) {
                    List<Node> nodes = mAdapter.mAllNodes;
                    if(CommonUtils.checkList(nodes)){

                        for (int i = 0; i < nodes.size(); i++) {

                            if(event.id == nodes.get(i).getId()){
                                nodes.get(i).selectType = event.selectType;
                                checkIsUnSelect(nodes.get(i),event.selectType);
                            }
                        }


                    }
                    mAdapter.notifyDataSetChanged();


                }

            }
        }


    }

    @Override
    protected void loadingStateUI(int state) {
        // The tree is hidden before the base class shows the hint; only NO_DATA gets its own text
        // and image, other states use the base behaviour.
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
