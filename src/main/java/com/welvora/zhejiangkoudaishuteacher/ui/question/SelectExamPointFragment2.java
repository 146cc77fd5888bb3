/*
 * Shows a subject's knowledge-point tree as a tickable list, and keeps the ids and names of ticked
 * leaves in a map that is handed back on confirm. A FragmentQuestionEvent with fragmentPostion 2
 * supplies the subject and earlier selections. When the subject changes, the presenter is asked
 * for the tree, onSucess flattens it into NodeBean rows for a new adapter, and initLeafSelect
 * restores the ticks. Taps arrive as SelectExamPointEvent or PointTagEvent and flip selectType,
 * where 1 means ticked and 2 unticked; the parent's state is then rederived. The back and confirm
 * buttons post FragmentQuestionEvent for the hosting activity.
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
import com.welvora.zhejiangkoudaishuteacher.adapter.question.ExamPointTreeListViewAdapter2;
import com.welvora.zhejiangkoudaishuteacher.bean.question.NodeBean;
import com.welvora.zhejiangkoudaishuteacher.bean.question.QuestionChapterTreeBean;
import com.welvora.zhejiangkoudaishuteacher.bean.question.QuestionOldPointBean;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectExamPointFragment2 extends BaseAppFragment implements SelectQuestionPointP.Listener {
    @BindView(R.id.lv_container)
    ListView mTree;



    /**
     * Built anew on each successful load. Its mAllNodes list is the shared node set that every
     * selection method reads and changes.
     */
    ExamPointTreeListViewAdapter2<NodeBean>  mAdapter;

    int subjectId;
    int materialVersionId;

    List<QuestionOldPointBean> listChapter;
    List<QuestionPointBean> listPoint;
    /**
     * Maps the id of each ticked leaf to its name. It is posted on confirm, and initLeafSelect
     * uses it to rebuild the ticks.
     */
    HashMap<Integer,String> isSelectPointMap=new HashMap<>();
    /**
     * Never filled here: it is only taken from the incoming event, reset on a subject change and
     * posted back on confirm.
     */
    HashMap<Integer,String> isSelectChapterMap=new HashMap<>();

    Node evetNode;

    /**
     * True until the first tree is built and again whenever a new subject arrives, so the tree is
     * fetched once per subject.
     */
    boolean isFirst=true;

    List<NodeBean>  nodeBeanList=new ArrayList<>();

    int chapterId;

    /**
     * Row index recorded by the tree click listener; setPoint inserts extra rows at this position.
     */
    int pointPosition;

    SelectQuestionPointP p;

    @BindView(R.id.back)
    RelativeLayout back;

    @BindView(R.id.tv_right)
    TextView tv_right;

    /**
     * Set to 1 while an incoming selection event is being applied and back to 0 afterwards.
     */
    public  int selectModel=0;

    boolean eventFlag=false;

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.activity_select_question_point_ui, container, false);
    }

    @Override
    protected void setControlBasis() {
        setTitle("选择知识点");
        rightVisible("确定");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without sending the selection maps; the host activity switches page from
                // this event.
                EventBus.getDefault().post(new FragmentQuestionEvent(0, 1));
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm sends both selection maps together with position code 2.
                EventBus.getDefault().post(new FragmentQuestionEvent(0, isSelectPointMap, isSelectChapterMap, 2));
            }
        });
    }

    private void initEvent() {
        mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
            @Override
            public void onClick(Node node, int position) {
                // Only rows that show no children and are not data leaves (type 1) are recorded,
                // so setPoint can insert points beneath them.
                if (node.isLeaf() && node.type!=1) {

                    selectModel=0;
                    chapterId=node.getId();
                    pointPosition=position;
                }

            }
        });

    }

    @Override
    protected void prepareData() {

    }


    /**
     * Creates the presenter on first use and asks for the current subject's knowledge tree with
     * is_paper 1; the answer comes back in onSucess.
     */
    public void getChapters(){
        if (p==null){
            p=new SelectQuestionPointP(this,this);
        }
        p.selectallknowledages(subjectId,1);
    }

    @Override
    public void onSucess(QuestionPointTreeBean.Data data) {

        mTree.setVisibility(View.VISIBLE);
        super.removeCourseHintUtils();
        // Responses are ignored unless a fresh load was requested, so a repeated response for a
        // tree that is already built changes nothing.
        if (isFirst){
        if (data!=null){


                listChapter=data.list;
                if (CommonUtils.checkList(listChapter)){
                    // Top-level entries get parent 0 so they become roots; nodeBeanList is cleared
                    // because recursiveTree only appends to it.
                    clearRootId();
                    nodeBeanList.clear();
                    recursiveTree(listChapter);

                    // Empties the old adapter's lists before it is replaced, so the list view does
                    // not keep stale rows.
                    if (mAdapter!=null){
                        mAdapter.mAllNodes.clear();
                        mAdapter.mVisibleNodes.clear();
                        mAdapter.notifyDataSetChanged();
                    }

                    try {
                        // If the constructor throws IllegalAccessException, the trace is printed
                        // and mAdapter keeps its previous value.
                        mAdapter = new ExamPointTreeListViewAdapter2<>(mTree, getActivity(), nodeBeanList, 0);
                        mAdapter.model=2;
                        mTree.setAdapter(mAdapter);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }

                    // The click listener is attached only after the new adapter exists, and the
                    // ticks are restored only once the node list is built.
                    initEvent();
                    isFirst=false;
                    initLeafSelect();

                }else {
                    // An empty list and a null payload both end in the no-data hint with the tree
                    // hidden.
                    super.initCourseHintUtils(CourseHintUtils.NO_DATA);
                    loadingStateUI(CourseHintUtils.NO_DATA);
                }


        }else {
            super.initCourseHintUtils(CourseHintUtils.NO_DATA);
            loadingStateUI(CourseHintUtils.NO_DATA);
        }
        }

    }

    @Override
    public void onChapters(QuestionChapterTreeBean.Data data) {

    }

    /**
     * Forces every top-level entry's parent_id to 0 so the tree treats them as roots, whatever
     * value arrived.
     */
    public void clearRootId(){
        if (CommonUtils.checkList(listChapter))
            for (int i=0;i<listChapter.size();i++){
                listChapter.get(i).parent_id=0;
            }
    }

    /**
     * Flattens the tree depth-first, each parent before its children. An entry with no sub_point
     * becomes type 1, and every row starts unticked (2). Example: A with children B and C yields
     * the rows A, B, C.
     */
    public void recursiveTree(List<QuestionOldPointBean> list){
        for (QuestionOldPointBean bean:list){
            NodeBean nodeBean=new NodeBean();
            nodeBean.chapter_id=bean.point_id;
            nodeBean.chapter_name=bean.point_name;
            nodeBean.parent_id=bean.parent_id;
            if (!CommonUtils.checkList(bean.sub_point))
                nodeBean.type=1;

            nodeBean.selectType=2;
            nodeBeanList.add(nodeBean);
            if (CommonUtils.checkList(bean.sub_point)){
                recursiveTree(bean.sub_point);
            }
        }
    }


    /**
     * Adds every listPoint entry as an extra row of kind 2 at pointPosition, then refreshes the
     * list.
     */
    public void setPoint(){
        if (mAdapter!=null){



            if (CommonUtils.checkList(listPoint)){
                for (int i=0;i<listPoint.size();i++){
                    mAdapter.addExtraNodes(pointPosition, listPoint.get(i).point_name, listPoint.get(i).point_id,2);

                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void seletPoint(SelectExamPointEvent event){
        // Only events for model 2 are handled, matching the model set on this fragment's adapter.
        if (event!=null&&event.model==2){
            if (event.node!=null){
                selectModel=1;
                evetNode=event.node;
                setLeafNodeSelect(event.node);

            }
        }

    }



    /**
     * Toggles a node. A branch ticks or unticks its whole subtree; a data leaf ticks or unticks
     * only itself and updates isSelectPointMap. In both cases the parent is then rederived. Any
     * state other than 2 counts as ticked, so it becomes 2.
     */
    public void setLeafNodeSelect(Node node){
        if (node.type!=1){
           //非叶子节点
            if (node.selectType!=2){
                setChidsSelectType(node,2);
                checkIsUnSelect(node,2);
            }else {
                setChidsSelectType(node,1);
                checkIsUnSelect(node,1);
            }
            selectModel=0;
        }else {
            if (node.selectType!=2){
                setSelectType(node,2);
                deletePoint(node);
                checkIsUnSelect(node,2);

            }else {
                setSelectType(node,1);
                addPoint(node);
                checkIsUnSelect(node,1);
            }
            selectModel=0;
        }
    }

    /**
     * Sets one node's state and redraws; its children and parent are untouched.
     */
    public void setSelectType(Node node,int selectType){
        node.selectType=selectType;
        if (mAdapter!=null){
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Recreates the map if it is null so a tick is not lost; a repeated id just overwrites its
     * name.
     */
    public void addPoint(Node node){

        if (node!=null){
            if (isSelectPointMap==null)
                isSelectPointMap=new HashMap<>();
            isSelectPointMap.put(node.getId(),node.getName());

        }
    }

    /**
     * Removing an id that is not in the map has no effect.
     */
    public void deletePoint(Node node){

        if (node!=null){
            if (isSelectPointMap==null)
                isSelectPointMap=new HashMap<>();
            isSelectPointMap.remove(node.getId());

        }
    }

    /**
     * Updates only the direct parent. Ticking (1) always ticks the parent; unticking (2) leaves
     * the parent ticked only if some sibling is still 1. Example: if A and B under P are ticked,
     * unticking A keeps P at 1, and unticking B as well sets P to 2. A node whose parent id
     * matches no row changes nothing.
     */
    public void checkIsUnSelect(Node node,int selectType){

        boolean flag=false;
        Node  nodeParent=null;
        if (node!=null){
            if (mAdapter!=null){
                List<Node> nodesAll=mAdapter.mAllNodes;

                if (CommonUtils.checkList(nodesAll)){
                    for (int i=0;i<nodesAll.size();i++){
                        // When several rows share the parent id, the last one found becomes
                        // nodeParent.
                        if (nodesAll.get(i).getId()==node.getpId()){
                            nodeParent=nodesAll.get(i);
                            if (selectType==1){
                                nodesAll.get(i).selectType=1;
                            }

                        }

                    }

                    for (int i=0;i<nodesAll.size();i++){
                        if (nodeParent!=null&&selectType==2&&nodesAll.get(i).getpId()==nodeParent.getId()&&nodesAll.get(i).selectType==1 ){
                            flag=true;

                        }
                    }
                    if (selectType==2&&nodeParent!=null){
                        if (flag){
                            nodeParent.selectType=1;
                        }else {
                            nodeParent.selectType=2;
                        }
                    }

                    if (mAdapter!=null){
                        mAdapter.notifyDataSetChanged();
                    }
                }

            }

        }

    }

    /**
     * Walks the subtree below node by matching parent ids. Each descendant gets the same state,
     * and each leaf row is added to or removed from isSelectPointMap so the map follows the ticks.
     * Every level rescans the whole list.
     */
    public void setChildSeletType(Node node,int selectType,List<Node> nodesAll){

        if (CommonUtils.checkList(nodesAll)){
            for (int i=0;i<nodesAll.size();i++){
                if (nodesAll.get(i).getpId()==node.getId()){
                    nodesAll.get(i).selectType=selectType;
                    //同步集合
                    if (nodesAll.get(i).isLeaf()){
                        if (selectType==1){
                            //addPoint
                            addPoint(nodesAll.get(i));
                        }else if (selectType==2){
                            //deletePoint
                            deletePoint(nodesAll.get(i));
                        }
                    }

                    setChildSeletType(nodesAll.get(i),selectType,nodesAll);

                }
            }

        }
    }

    /**
     * Descendants are set first, then the node itself, and the list is redrawn once.
     */
    public void setChidsSelectType(Node node,int selectType){


        if (node!=null){
            if (mAdapter!=null){
                List<Node> nodesAll=mAdapter.mAllNodes;
                setChildSeletType(node,selectType,nodesAll);
                node.selectType=selectType;
                if (mAdapter!=null){
                    mAdapter.notifyDataSetChanged();
                }

            }
        }
    }

    /**
     * Rebuilds all ticks from isSelectPointMap: every row is reset to 2, then each stored id and
     * all of its ancestors are set to 1.
     */
    public void initLeafSelect(){
        if (mAdapter!=null){
            List<Node> nodesLeaf=new ArrayList<>();
            List<Node> nodes=mAdapter.mAllNodes;
            if (CommonUtils.checkList(nodes)){
                for (int i=0;i<nodes.size();i++){
                    nodes.get(i).selectType=2;
                }

                Iterator iter=isSelectPointMap.entrySet().iterator();
                Map.Entry entry;
                while (iter.hasNext()){
                    entry=(Map.Entry)iter.next();
                    // Keys are read through toString because the raw iterator yields untyped
                    // entries.
                    initSelect(nodes,Integer.valueOf(entry.getKey().toString()));
                }


            }


            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Ticks every row with this id, then recurses on that row's parent id; recursion stops when no
     * row has the id. Example: id 7 under 3 under root 1 ticks 7, 3 and 1, then finds no row with
     * id 0.
     */
    public void initSelect(List<Node> nodes,int id){

        for (int i=0;i<nodes.size();i++){
            if (nodes.get(i).getId()==id){
                nodes.get(i).selectType=1;
                int pid=nodes.get(i).getpId();

                initSelect(nodes,nodes.get(i).getpId());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeFragment(FragmentQuestionEvent event){
        if (event != null&&event.fragmentPostion==2) {
            // A different subject means the built tree no longer applies, so the steps below
            // reload it.
            if (subjectId!=event.subjectId){
                isFirst=true;

            }
            subjectId=event.subjectId;
            materialVersionId=event.materialVersionId;
            // Adopts the sender's maps, replacing null with empty ones so later puts and the loop
            // in initLeafSelect always have a map.
            isSelectPointMap=event.isSelectPointMap;
            isSelectChapterMap=event.isSelectChapterMap;

            if (isSelectPointMap==null){
                isSelectPointMap=new HashMap<>();

            }

            if (isSelectChapterMap==null){
                isSelectChapterMap=new HashMap<>();

            }

            if (isFirst) {

                // On a reload the incoming selections are dropped; for the same subject the
                // existing tree is re-ticked from the received map.
                isSelectPointMap=new HashMap<>();
                isSelectChapterMap=new HashMap<>();
                getChapters();
            }else {
                initLeafSelect();
            }

        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pointTagStatus(PointTagEvent event){
        // Sets the matching row's state directly and rederives its parent; unlike
        // setLeafNodeSelect it does not touch isSelectPointMap.
        if (event!=null&&event.fragmentPosition==2){
            if (mAdapter!=null){
                List<Node> nodes=mAdapter.mAllNodes;
                if (CommonUtils.checkList(nodes)){
                    for (int i=0;i<nodes.size();i++){
                        if (event.id==nodes.get(i).getId()){
                            nodes.get(i).selectType=event.selectType;
                            checkIsUnSelect(nodes.get(i),event.selectType);
                        }
                    }
                }



                mAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    protected void loadingStateUI(int state) {
        // The tree is hidden before the base class shows its hint; only NO_DATA gets a custom text
        // and image.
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
