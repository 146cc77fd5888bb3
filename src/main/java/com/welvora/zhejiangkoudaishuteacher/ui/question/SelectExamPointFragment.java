/*
 * Builds a selectable tree of chapters and exam points and reports the picked ones through
 * EventBus. A FragmentQuestionEvent with position 1 either loads chapters through
 * SelectQuestionPointP or restores selection marks. The chapter list is flattened into NodeBean
 * items for the tree adapter, and a leaf chapter's points are fetched only when it is clicked or
 * selected, then inserted under it. Selection is kept both in each node's selectType (1 selected,
 * 2 not) and in two id-to-name maps, one for points and one for chapters, which the confirm button
 * posts back. requestIds records which chapters already answered and whether they had points.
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
import com.welvora.zhejiangkoudaishuteacher.adapter.question.QuestionPointTreeListViewAdapter;
import com.welvora.zhejiangkoudaishuteacher.bean.question.NodeBean;
import com.welvora.zhejiangkoudaishuteacher.bean.question.QuestionChapterBean;
import com.welvora.zhejiangkoudaishuteacher.bean.question.QuestionChapterTreeBean;
import com.welvora.zhejiangkoudaishuteacher.bean.question.QuestionPointBean;
import com.welvora.zhejiangkoudaishuteacher.bean.question.QuestionPointListBean;
import com.welvora.zhejiangkoudaishuteacher.event.FragmentQuestionEvent;
import com.welvora.zhejiangkoudaishuteacher.event.PointTagEvent;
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

public class SelectExamPointFragment extends BaseAppFragment implements SelectQuestionPointP.Listener {
    @ViewInject(R.id.lv_container)
    ListView mTree;
    @ViewInject(R.id.tv_right)
    TextView tv_right;
    /**
     * Created anew on every fresh chapter load in onSucess; the helpers below read and change its
     * mAllNodes list directly.
     */
    QuestionPointTreeListViewAdapter<NodeBean> mAdapter;
    int subjectId;
    int materialVersionId;
    List<QuestionChapterBean> listChapter;
    List<QuestionPointBean> listPoint;
    SelectQuestionPointP p;
    /**
     * Point id to point name for every selected point; replaced by changeFragment and posted by
     * the confirm button.
     */
    HashMap<Integer, String> isSelectPointMap = new HashMap<>();
    /**
     * Chapter id to chapter name for every chapter currently shown as selected.
     */
    HashMap<Integer, String> isSelectChapterMap = new HashMap<>();
    /**
     * Chapter id to 1 if its point request returned points, 0 if it returned none; a missing key
     * means the chapter has not had a successful reply yet.
     */
    HashMap<Integer, Integer> requestIds = new HashMap<>();
    int chapterId;
    /**
     * List position of the chapter whose points are being fetched; setPoint inserts the new point
     * nodes there.
     */
    int pointPosition;
    /**
     * True until a chapter tree has been built; set back to true when the subject or material
     * version changes, so the next show refetches chapters.
     */
    boolean isFirst = true;
    @ViewInject(R.id.back)
    RelativeLayout back;
    List<NodeBean> nodeBeanList = new ArrayList<>();
    /**
     * 0 when selection comes from a list click, 1 when it comes from a SelectPointEvent; onPoint
     * checks for 1 to finish a selection that had to wait for a fetch.
     */
    public int selectModel = 0;
    boolean eventFlag = false;

    @Override
    protected void loadViewLayout(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        view = layoutInflater.inflate(R.layout.activity_select_question_point_ui, viewGroup, false);

    }

    @Override
    protected void setControlBasis() {
        setTitle("选择知识点");
        rightVisible("确定");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关闭当前界面
                EventBus.getDefault().post(new FragmentQuestionEvent(0, 1));
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the current selection maps themselves, not copies, so later edits here
                // show in whatever holds them.
                EventBus.getDefault().post(new FragmentQuestionEvent(0, isSelectPointMap, isSelectChapterMap));
            }
        });
    }

    @Override
    protected void prepareData() {

    }

    /**
     * 初始化listview点击事件
     */
    private void initEvent() {
        mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
            @Override
            public void onClick(Node node, int position) {
                //选择的是叶子  更新知识点
                if (node.isLeaf() && node.type != 1) { // type=   1  是知识点
                    selectModel = 0;
                    chapterId = node.getId();
                    pointPosition = position;
                    // First click on a chapter fetches its points. After a reply the chapter is in
                    // requestIds, so a second click only repeats the empty-chapter toast and
                    // inserts nothing again.
                    if (!checkHasId(requestIds, chapterId)) {
                        showDialog();
                        getPoints();
                    } else {
                        //请求过此章节的知识点,
                        if (requestIds.get(chapterId) == 0) {
                            ToastUtils.showToast("该章节下没有知识点");
                        }
                    }
                }
            }

        });
    }


    /**
     * 获取章节树
     */
    public void getChapters() {
        showDialog();
        if (p == null) {
            p = new SelectQuestionPointP(this);
        }
        // The trailing 0 is passed through unchanged; the reply arrives in onSucess.
        p.selectallchapters(subjectId, materialVersionId, 0);
    }

    /**
     * 获取知识点
     */
    public void getPoints() {
        if (p == null) {
            p = new SelectQuestionPointP(this);
        }
        p.selectallknowledagesbychapter(subjectId, chapterId, 0);
    }

    @Override
    public void onSucess(QuestionChapterTreeBean.Data data) {
        mTree.setVisibility(View.VISIBLE);
        super.removeCourseHintUtils();
        hideDialog();
        //章节
        if (isFirst) {
            listChapter = data.data;
            if (CommonUtils.checkList(listChapter)) {
                // Top-level chapters are given parent id 0 before flattening, so their NodeBean
                // copies carry that value.
                clearRootId();
                nodeBeanList.clear();
                // Point results from the previous tree no longer apply, so every chapter must be
                // fetched again.
                requestIds.clear();
                recursiveTree(listChapter);
                // Empties the old adapter's node lists before it is replaced, so the list does not
                // show stale rows while the new adapter is attached.
                if (mAdapter != null) {
                    mAdapter.mAllNodes.clear();
                    mAdapter.mVisibleNodes.clear();
                    mAdapter.notifyDataSetChanged();
                }
                try {
                    // The adapter constructor can throw IllegalAccessException; in that case
                    // mAdapter keeps its old value and the click listener is attached to that
                    // adapter.
                    mAdapter = new QuestionPointTreeListViewAdapter<NodeBean>(mTree, getActivity(), nodeBeanList, 0);
                    mTree.setAdapter(mAdapter);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                initEvent();
                isFirst = false;
            } else {
                super.initCourseHintUtils(CourseHintUtils.NO_DATA);
                loadingStateUI(CourseHintUtils.NO_DATA);
            }
        }
    }

    @Override
    public void onPoint(QuestionPointListBean.Data data) {
        hideDialog();
        //知识点
        if (requestIds != null) {
            // A non-empty reply marks the chapter with 1 and inserts its points; an empty one
            // marks it with 0, so later clicks or selections only show the toast.
            if (CommonUtils.checkList(data.data)) {
                requestIds.put(chapterId, 1); // 设置该章节下是否有知识点
                listPoint = data.data;
                setPoint();

                // When a SelectPointEvent had to wait for this fetch, the stored node is selected
                // now, with its children present in the tree.
                if (selectModel == 1 && evetNode != null) {
                    setLeafNodeSelect(evetNode);
                }

            } else {
                requestIds.put(chapterId, 0); // 设置改章节下是否有知识点
                ToastUtils.showToast("该章节下没有知识点");
            }
        }
    }

    /**
     * Returns true when chapterId is a key in requestIds, and false for a null map.
     */
    public boolean checkHasId(HashMap<Integer, Integer> requestIds, int chapterId) {
        boolean flag = false;
        if (requestIds != null) {
            for (Map.Entry<Integer, Integer> entry : requestIds.entrySet()) {
                if (entry.getKey() == chapterId) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * 清除root章节下没有 父Id
     */
    public void clearRootId() {
        // Only the top-level entries are changed; sub_chapter parent ids stay as the server sent
        // them.
        if (CommonUtils.checkList(listChapter)) {
            for (int i = 0; i < listChapter.size(); i++) {
                listChapter.get(i).parent_id = 0;
            }
        }
    }

    /**
     * Depth-first, parent before children: a chapter 1 with sub-chapters 2 and 3 yields the order
     * 1, 2, 3, which is the order passed to the adapter.
     */
    public void recursiveTree(List<QuestionChapterBean> tree) {
        for (QuestionChapterBean item : tree) {
            NodeBean temp = new NodeBean();
            temp.chapter_id = item.chapter_id;
            temp.chapter_name = item.chapter_name;
            temp.parent_id = item.parent_id;
            // Chapters whose is_parent is not 1 get type 2, which the click listener and
            // setLeafNodeSelect treat as a chapter that can hold points.
            if (item.is_parent != 1) {
                temp.type = 2; // 叶子
            }
            temp.selectType = 2;// 默认没选中
            nodeBeanList.add(temp);

            if (CommonUtils.checkList(item.sub_chapter)) {
                recursiveTree(item.sub_chapter);
            }
        }
    }


    /**
     * 将知识点添加到相应章节下
     */
    public void setPoint() {
        if (mAdapter != null) {
            if (CommonUtils.checkList(listPoint)) {
                // Each point of listPoint is inserted at the clicked chapter's position, together
                // with its name and id.
                for (int i = 0; i < listPoint.size(); i++) {
                    mAdapter.addExtraNodes(pointPosition, listPoint.get(i).point_name, listPoint.get(i).point_id, 2);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(String txt) {
        hideDialog();
        if (!TextUtils.isEmpty(txt)) {
            ToastUtils.showToast(txt);
        }
    }

    /**
     * 跟知识点书的知识点 点击 对应操作
     *
     * @param event
     */
    Node evetNode;

    /**
     * Selection requested from outside this list; both branches select the same way, and
     * setLeafNodeSelect decides by the node's type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void seletPoint(SelectPointEvent event) {
        if (event != null && event.node != null) {
            selectModel = 1; // 1 代表事件操控Adapter选择
            evetNode = event.node;
            if (event.node.isLeaf()) {// 叶子节点
                setLeafNodeSelect(event.node);
            } else if (event.node.type == 2) {
                setLeafNodeSelect(event.node);
            }
        }
    }

    /**
     * 设置对应叶子节点
     *
     * @param node
     */
    public void setLeafNodeSelect(Node node) {
        //章节

        if (node.type == 2) {
            // A chapter whose points are already loaded toggles as a whole: all its children and
            // the chapter itself switch together.
            if (checkHasId(requestIds, node.getId())) {
                if (requestIds.get(node.getId()) == 1) {
                    if (node.selectType != 2) { // 已选定 取消选择
                        setChidsSelectType(node, 2);
                    } else { // 否则全部选中
                        setChidsSelectType(node, 1);
                    }
                } else { // 网络请求知识点没有结果所以本身不能选择
                    // A chapter that returned no points is forced back to unselected, since
                    // nothing under it can be picked.
                    setSelectType(node, 2);
                    ToastUtils.showToast("该章节下没有知识点");
                }
                selectModel = 0;
            } else {
                // Not fetched yet: the chapter's id and position are stored and the fetch started;
                // selectModel stays 1, so onPoint calls this method again once the points arrive.
                chapterId = node.getId();
                pointPosition = node.position;
                eventFlag = true;
                getPoints();
            }
        }
        //知识点
        else if (node.type == 1) {

            // A point toggles on its own, updates the point map, and then checkIsUnSelect brings
            // its parent chapter into line.
            if (node.selectType != 2) { // 代表已选定
                setSelectType(node, 2);// 设置该知识点为未选定
                deletePoint(node);//  删除知识点
                checkIsUnSelect(node, 2);//叶子设置选择效果
            } else {
                setSelectType(node, 1); // 设置该知识点为选定
                addPoint(node);//  添加知识点
                checkIsUnSelect(node, 1);//叶子设置选择效果
            }
            selectModel = 0;
        }

    }

    /**
     * type  : 1 被选中 2 未被选
     * 设置该叶子的选中状态
     *
     * @param node 节点
     * @param type 选中类型
     */
    public void setSelectType(Node node, int type) {
        node.selectType = type;
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }

    /**
     * 添加章节树
     *
     * @param node
     */
    public void addChapterLeaf(Node node) {

        if (node != null) {
            if (isSelectChapterMap == null) {
                isSelectChapterMap = new HashMap<>();
            }
            isSelectChapterMap.put(node.getId(), node.getName());
        }

    }

    /**
     * 删除节点
     *
     * @param node
     */
    public void deleteChapterLeaf(Node node) {
        if (node != null) {
            if (isSelectChapterMap == null) {
                isSelectChapterMap = new HashMap<>();
            }
            isSelectChapterMap.remove(node.getId());
        }
    }

    /**
     * 添加知识点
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

    /**
     * 删除知识点
     *
     * @param node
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
     * 根据兄弟节点的选中情况更新父节点的选中状态
     *
     * @param node 需要判定的节点条件
     * @param type 1 选中 2 未被选
     */
    public void checkIsUnSelect(Node node, int type) {
        // Parent rule: selecting a child always selects the parent, and deselecting a child leaves
        // the parent selected only while another child is still selected. Example: chapter 7 has
        // selected points 11 and 12; deselecting 11 finds 12 still at 1, so chapter 7 stays
        // selected and stays in isSelectChapterMap.
        boolean flag = false;
        Node nodeParent = null; //记录查询到的父节点
        if (node != null && mAdapter != null) {
            List<Node> nodesAll = mAdapter.mAllNodes;
            if (CommonUtils.checkList(nodesAll)) {
                // The parent is found by matching the node's parent id against every id in
                // mAllNodes; if several nodes share that id, the last one found is used.
                for (int i = 0; i < nodesAll.size(); i++) { //找到父节点
                    if (nodesAll.get(i).getId() == node.getpId()) {
                        nodeParent = nodesAll.get(i);
                        if (type == 1) {
                            nodesAll.get(i).selectType = 1;
                            addChapterLeaf(nodesAll.get(i));
                        }
                    }
                }
                // Looks only at children of the parent found above, so the node's siblings and the
                // node itself, which was already set to 2, decide the parent's state.
                for (int i = 0; i < nodesAll.size(); i++) {
                    if (nodeParent != null && type == 2) {
                        if (nodesAll.get(i).getpId() == nodeParent.getId()) {
                            if (nodesAll.get(i).selectType == 1) { //代表有子类是选中的
                                flag = true;
                            }
                        }
                    }
                }

                // The select path already marked the parent and added it to isSelectChapterMap
                // above. The deselect path updates the parent here.
                if (type == 2) {
                    if (flag == true) { //代表有选中的
                        nodeParent.selectType = 1;
                        addChapterLeaf(nodeParent);
                    } else {
                        nodeParent.selectType = 2;
                        deleteChapterLeaf(nodeParent);
                    }
                }
                if (mAdapter != null) mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 设置其子类以下的选中类型
     *
     * @param node
     * @param type
     */
    public void setChildSeletType(Node node, int type, List<Node> nodesAll) {
        // Walks all nodes whose parent id matches, then recurses into each, so every level below
        // the node gets the type, and each of them is added to or removed from the point map.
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
     * 进行结点的子类选择 和 父类选择
     *
     * @param node
     */
    public void setChidsSelectType(Node node, int type) {
        if (node != null && mAdapter != null) {
            List<Node> nodesAll = mAdapter.mAllNodes;
            setChildSeletType(node, type, nodesAll);//  设置子类全部结点的选择类型
            // The chapter itself is set after its children and recorded in the chapter map to
            // match.
            node.selectType = type;
            if (type == 1) {
                addChapterLeaf(node);
            } else if (type == 2) {
                deleteChapterLeaf(node);
            }
            if (mAdapter != null) mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 判断当前的叶子 是否有被知识书选中的
     */
    public void initLeafSelect() {
        if (mAdapter != null) {
            List<Node> nodesAll = mAdapter.mAllNodes;
            if (CommonUtils.checkList(nodesAll)) {
                for (int i = 0; i < nodesAll.size(); i++) {
                    // Every mark is cleared first, then set again only from the two maps, so the
                    // tree shows exactly what the maps hold.
                    nodesAll.get(i).selectType = 2;// 设置所有节点为未选中
                }
                // Ids from both maps are compared against every node id, chapters and points
                // alike.
                for (int i = 0; i < nodesAll.size(); i++) {
                    if (isSelectChapterMap != null && isSelectChapterMap.size() > 0) {
                        for (Map.Entry<Integer, String> entry : isSelectChapterMap.entrySet()) {
                            if (entry.getKey() == nodesAll.get(i).getId()) {
                                nodesAll.get(i).selectType = 1;
                                break;
                            } else {
                                if (nodesAll.get(i).selectType == 1) {
                                    nodesAll.get(i).selectType = 0;
                                }
                            }
                        }
                    }
                    if (isSelectPointMap != null && isSelectPointMap.size() > 0) {
                        for (Map.Entry<Integer, String> entry : isSelectPointMap.entrySet()) {
                            if (entry.getKey() == nodesAll.get(i).getId()) { //代表是被选中的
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
     * 显示当前界面
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeFragment(FragmentQuestionEvent event) {
        // Only position 1 reloads or restores this screen; other FragmentQuestionEvents, including
        // the ones this fragment posts, are ignored here.
        if (event != null && event.fragmentPostion == 1) { // 1代表由筛选切换过来 唤醒界面
            //是否选科目或者版本改变
            if (subjectId != event.subjectId) {
                isFirst = true;
            }
            if (materialVersionId != event.materialVersionId) {
                isFirst = true;
            }
            //刷新UI
            subjectId = event.subjectId;
            materialVersionId = event.materialVersionId;
            // The event's maps become this fragment's own selection state, shared with the sender.
            isSelectPointMap = event.isSelectPointMap;
            isSelectChapterMap = event.isSelectChapterMap;

            // A new subject or material version throws away the incoming selection and rebuilds
            // the tree; otherwise the existing tree is remarked from the maps.
            if (isFirst) {
                isSelectPointMap = new HashMap<>();
                isSelectChapterMap = new HashMap<>();
                getChapters();
            } else {
                initLeafSelect();
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pointTagStatus(PointTagEvent event) {
        // Applies a selection change sent for position 2 to every node with the given id and
        // updates its parent chapter the same way a click would.
        if (event != null && event.fragmentPosition == 2) {
            if (mAdapter != null) {
                List<Node> nodes = mAdapter.mAllNodes;
                if (CommonUtils.checkList(nodes)) {
                    for (int i = 0; i < nodes.size(); i++) {
                        if (event.id == nodes.get(i).getId()) {
                            nodes.get(i).selectType = event.selectType;
                            checkIsUnSelect(nodes.get(i), event.selectType);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void loadingStateUI(int loadState) {
        // The list is hidden before the base class shows the hint; NO_DATA also gets its own text
        // and image.
        mTree.setVisibility(View.GONE);
        super.loadingStateUI(loadState);
        switch (loadState) {
            case CourseHintUtils.NO_DATA: //暂无数据
                courseHintUtils.setNullIvText("暂无章节");
                courseHintUtils.setIv(R.mipmap.noclass);
                break;
        }
    }
}
