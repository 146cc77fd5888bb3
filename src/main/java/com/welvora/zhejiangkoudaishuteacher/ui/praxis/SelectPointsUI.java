/*
 * Shows a three-level tree of knowledge points for one subject in a six-span grid and lets the
 * user tick them. setControlBasis reads the subject and any earlier selection from the Intent,
 * asks PointP for the tree and shows a loading dialog; PointP answers through onPoints or onFail.
 * Clicks arrive as PointSelectEvent in updateSelect, which hands each level to its own method.
 * That method updates the isSelect flags in pointBeanList and the leaf id-to-name map isSelectMap,
 * then recomputes the partial or full state of the parent nodes. The right-hand button posts
 * isSelectMap in a PointMapEvent and closes the screen.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ExamPointBeanItemParent;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PointBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PointBean2;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PointMapEvent;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PointSelectEvent;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.CourseHintUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;
import com.welvora.zhejiangkoudaishuteacher.views.BaseDialog;
import com.welvora.zhejiangkoudaishuteacher.views.treerecyclerview.adpater.TreeRecyclerAdapter;
import com.welvora.zhejiangkoudaishuteacher.views.treerecyclerview.factory.ItemHelperFactory;
import com.welvora.zhejiangkoudaishuteacher.views.treerecyclerview.item.TreeItem;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ContentView(R.layout.activity_select_points_ui)
public class SelectPointsUI extends BaseUI implements PointP.PointPListener{
    @ViewInject(R.id.rv_point)
    RecyclerView rv_point;

    /**
     * Created in setControlBasis with this screen as its listener, so its results come back
     * through onPoints, onFail and onLoadOver.
     */
    PointP pointP;  //获取知识点数据
    /**
     * Loading dialog shown right after the request starts; onPoints and onFail each dismiss it.
     */
    Dialog dialog;

    /**
     * Tree of points: top-level PointBean entries, their sub_point middle entries, and the
     * sub_point leaves of those, which are PointBean2. It stays empty until onPoints replaces it
     * with the server data.
     */
    public List<PointBean> pointBeanList = new ArrayList<>();

    TreeRecyclerAdapter treeRecyclerAdapter;

    /**
     * Keys are leaf ids and values are leaf names; only leaves are ever put in or removed, never
     * top or middle nodes. It may be replaced by a null Intent extra, and onPoints then swaps in a
     * fresh map.
     */
    public HashMap<Integer,String> isSelectMap = new HashMap<>(); //点击选择知识点
    /**
     * Read from the Intent in setControlBasis, with missing ints defaulting to 0, and sent to
     * PointP as the request parameters.
     */
    public  String subjectName;
    public int subjectId;
    public int materialVersionId;
    public int materialId;

    /**
     * Empty-state view over root; it stays null while data is showing, so onPoints can tell
     * whether one must be removed first.
     */
    CourseHintUtils courseHintUtils;  //异常状态提示
    @ViewInject(R.id.root)
    RelativeLayout root;

    @Override
    protected void back() {
        finish();
    }

    @ViewInject(R.id.tv_right)
    TextView tv_right;

    @Override
    protected void setControlBasis() {
        // Reads the earlier selection so a reopened screen can show previous ticks; setSelectPoint
        // applies them once the tree arrives.
        Intent intent = getIntent();
        if (intent!=null){
            subjectName = intent.getStringExtra("subjectName");
            subjectId = intent.getIntExtra("subjectId",0);
            materialVersionId = intent.getIntExtra("materialVersionId",0);
            isSelectMap = (HashMap<Integer, String>) intent.getSerializableExtra("isSelectMap");
        }
        if (!TextUtils.isEmpty(subjectName)){
            setTitle(subjectName);
        }else {
            setTitle("选择知识点");
        }
        rightVisible("确定");
        pointP = new PointP(this);
        // The ids are passed as strings, so a missing subjectId is sent as "0".
        pointP.getPoints(subjectName,""+materialVersionId,""+subjectId);
        dialog = BaseDialog.createLoadingDialog(getActivity(),"加载中",false);
        dialog.show();


        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts whatever the map holds at the moment of the click, even if the tree has
                // not loaded yet, then closes the screen.
                EventBus.getDefault().post(new PointMapEvent(isSelectMap));
                finish();
            }
        });
    }

    @Override
    protected void prepareData() {
    }


    @Override
    public void onLoadOver() {

    }

    @Override
    public void onPoints(List<PointBean> data) {
        // Clears an empty-state view left by an earlier load so it does not cover the list that
        // may follow.
        if (courseHintUtils != null) {
            courseHintUtils.removeView();
            courseHintUtils = null;
        }
        if (CommonUtils.checkList(data)){
            rv_point.setLayoutManager(new GridLayoutManager(this,6));
            rv_point.setItemAnimator(new DefaultItemAnimator());
            // Adds 10 px of right spacing to every cell except those in the last span column,
            // which for a span count of 6 means span index 5. Top spacing is forced to 0.
            rv_point.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.top = 0;
                    if (view.getLayoutParams() instanceof GridLayoutManager.LayoutParams){
                        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view
                                .getLayoutParams();
                        int currentSpanIndex = layoutParams.getSpanIndex();
                        if (currentSpanIndex != ((GridLayoutManager) (parent.getLayoutManager())).getSpanCount() - 1) {
                            outRect.right = 10;
                        }
                    }
                }
            });
            // Gives every node a 1-based index, its sibling count, and for lower levels the
            // parent's 1-based index and the parent level's size. These are filled in before the
            // tree items are built from the same objects. A top node gets index and size only
            // inside the inner loop, so a top node without sub_point keeps its defaults. Example:
            // with 3 top nodes, the second middle node under the first top node gets index 2,
            // parentIndex 1 and parentSize 3.
            for (int i = 0; i < data.size(); i++) {
                if (CommonUtils.checkList(data.get(i).sub_point)){
                    for (int j = 0; j < data.get(i).sub_point.size(); j++) {
                        data.get(i).index = i+1;
                        data.get(i).size = data.size();
                        data.get(i).sub_point.get(j).index = j+1;
                        data.get(i).sub_point.get(j).parentIndex = i+1;
                        data.get(i).sub_point.get(j).size = data.get(i).sub_point.size();
                        data.get(i).sub_point.get(j).parentSize = data.size();
                        if (CommonUtils.checkList(data.get(i).sub_point.get(j).sub_point)){
                            for (int k = 0; k < data.get(i).sub_point.get(j).sub_point.size(); k++) {
                                data.get(i).sub_point.get(j).sub_point.get(k).size = data.get(i).sub_point.get(j).sub_point.size();
                                data.get(i).sub_point.get(j).sub_point.get(k).index = k+1;
                                data.get(i).sub_point.get(j).sub_point.get(k).parentIndex = j+1;
                                data.get(i).sub_point.get(j).sub_point.get(k).parentSize = data.get(i).sub_point.size();
                            }
                        }
                    }
                }
            }
            pointBeanList = data;
            // Builds tree items from the top-level beans, using ExamPointBeanItemParent as the
            // item type, so the adapter shows the same objects the selection methods mutate.
            List<TreeItem> list = ItemHelperFactory.createTreeItemList(pointBeanList,
                    ExamPointBeanItemParent.class, null);
            treeRecyclerAdapter = new TreeRecyclerAdapter();
            treeRecyclerAdapter.setDatas(list);
            rv_point.setAdapter(treeRecyclerAdapter);

            // Restores the Intent selection onto the fresh tree. Otherwise it makes sure the map
            // is non-null before clicks start adding to it.
            if (isSelectMap!=null && isSelectMap.size()>0){
                setSelectPoint(isSelectMap);
            }else {
                isSelectMap = new HashMap<>();
            }
        }else {
            // Empty or missing data shows a "no points" hint with an image instead of the list.
            if (courseHintUtils == null) {
                courseHintUtils = new CourseHintUtils(getActivity(), root);
            }
            courseHintUtils.setNullIvText("暂无知识点");
            courseHintUtils.setIv(R.mipmap.noclass);
            courseHintUtils.setTextColor(R.color.c_66);
        }

        // Runs for both branches, so the dialog goes away whether or not data came back.
        if (dialog!=null){
            dialog.dismiss();
        }
    }

    @Override
    public void onFail(String msg) {
        // An empty message shows no toast; either way the loading dialog is dismissed and the list
        // stays as it was.
        if (!TextUtils.isEmpty(msg)){
            ToastUtils.showToast(msg);
        }
        if (dialog!=null){
            dialog.dismiss();
        }
    }


    /**
     * 是否选中
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSelect(PointSelectEvent event){
        if (event!=null){
            // Routes by tree depth: 1 is a top node, 2 a middle node, 3 a leaf; any other level is
            // ignored. Each branch passes event.isSelect through and then refreshes the whole
            // adapter, because a click can change flags on ancestors and descendants at once.
            switch (event.level){
                case 1:
                    if (event.isSelect){
                        selectPointLevel1(true,event);
                    }else {
                        selectPointLevel1(false,event);
                    }
                    if (treeRecyclerAdapter!=null){
                        treeRecyclerAdapter.notifyDataSetChanged();
                    }
                    break;
                case 2:
                    if (event.isSelect) {
                        selectPointLevel2(true,event);
                    } else {
                        selectPointLevel2(false,event);
                    }
                    if (treeRecyclerAdapter!=null){
                        treeRecyclerAdapter.notifyDataSetChanged();
                    }
                    break;

                case 3:
                    if (event.isSelect) {
                        selectPointLevel3(true,event);
                    } else {
                        selectPointLevel3(false,event);
                    }
                    if (treeRecyclerAdapter!=null){
                        treeRecyclerAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * 父级点击，更新其下中间级和最后一级的数据
     */
    public void selectPointLevel1(boolean isSelect,PointSelectEvent event){
        // Cascades down only. Every middle node with leaves under the matching top node, and all
        // of its leaves, get the new flag, and each leaf id is added to or removed from the map.
        // Middle nodes without leaves are left untouched, and the top node's own isSelect and
        // selectType are not changed here.
        if (CommonUtils.checkList(pointBeanList)) {
            for (int i = 0; i < pointBeanList.size(); i++) {
                if (pointBeanList.get(i).id == event.id) {
                    if (CommonUtils.checkList(pointBeanList.get(i).sub_point)) {
                        for (int j = 0; j < pointBeanList.get(i).sub_point.size(); j++) {
                            if (CommonUtils.checkList(pointBeanList.get(i).sub_point.get(j).sub_point)){
                                pointBeanList.get(i).sub_point.get(j).isSelect = isSelect;
                                for (int k = 0; k < pointBeanList.get(i).sub_point.get(j).sub_point.size(); k++){
                                    pointBeanList.get(i).sub_point.get(j).sub_point.get(k).isSelect = isSelect;
                                    PointBean2 pointBean2 = pointBeanList.get(i).sub_point.get(j).sub_point.get(k);
                                    if (isSelect){
                                        isSelectMap.put(pointBean2.id,pointBean2.name);
                                    }else {
                                        isSelectMap.remove(pointBean2.id);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 中间级点击
     * @param event
     */
    public void selectPointLevel2(boolean isSelect,PointSelectEvent event){
        // childrenSelect is only the starting value handed to checkLevel2StatusUp. index stays -1
        // until the clicked middle node is found, so top nodes scanned before the match are not
        // recomputed.
        boolean childrenSelect = false;
        int index = -1;
        if (CommonUtils.checkList(pointBeanList)) {
            for (int i = 0; i < pointBeanList.size(); i++) {
                if (CommonUtils.checkList(pointBeanList.get(i).sub_point)) {
                    for (int j = 0; j < pointBeanList.get(i).sub_point.size(); j++) {
                        if (pointBeanList.get(i).sub_point.get(j).id == event.id) {
                            index = i;
                            if (isSelect){
                                // Selecting forces the parent on at once; deselecting leaves the
                                // parent to be settled by checkLevel2StatusUp from its children.
                                pointBeanList.get(i).isSelect = isSelect;
                            }
                            if (CommonUtils.checkList(pointBeanList.get(i).sub_point.get(j).sub_point)){
                                pointBeanList.get(i).sub_point.get(j).isSelect = isSelect;
                                for (int k = 0; k < pointBeanList.get(i).sub_point.get(j).sub_point.size(); k++){
                                    pointBeanList.get(i).sub_point.get(j).sub_point.get(k).isSelect = isSelect;
                                    PointBean2 pointBean2 = pointBeanList.get(i).sub_point.get(j).sub_point.get(k);
                                    if (isSelect){
                                        isSelectMap.put(pointBean2.id,pointBean2.name);
                                    }else {
                                        isSelectMap.remove(pointBean2.id);
                                    }
                                }
                            }
                        }

                    }
                    // Runs for every top node that has children, but only changes the one whose
                    // position equals index. Example: a click on a middle node under the second of
                    // three top nodes leaves i=0 untouched while index is -1, recomputes i=1, and
                    // skips i=2 because index stays 1. If several middle nodes share the id, each
                    // is updated and index ends at the last match's parent.
                    checkLevel2StatusUp(i,index,childrenSelect);
                }
            }
        }
    }
    /**
     * 最后一级点击处理
     * @param event
     */
    public void selectPointLevel3(boolean isSelect,PointSelectEvent event){
        // index1 and index2 record the top and middle position of the clicked leaf so only that
        // group and its top node get their state recomputed.
        boolean  childrenSelect = false;
        boolean  leafSelected = false; //二级是否有选中
        int index1 = -1;
        int index2 = -1;
        if (CommonUtils.checkList(pointBeanList)) {
            for (int i = 0; i < pointBeanList.size(); i++) {
                if (CommonUtils.checkList(pointBeanList.get(i).sub_point)) {
                    for (int j = 0; j < pointBeanList.get(i).sub_point.size(); j++) {
                        if (CommonUtils.checkList(pointBeanList.get(i).sub_point.get(j).sub_point)) {
                            for (int k = 0; k < pointBeanList.get(i).sub_point.get(j).sub_point.size(); k++) {
                                if (pointBeanList.get(i).sub_point.get(j).sub_point.get(k).id == event.id) {
                                    index1 = i;
                                    index2 = j;
                                    // Selecting a leaf forces its middle node on right away; on
                                    // deselect the middle node is settled by the group scan below.
                                    if (isSelect){
                                        pointBeanList.get(i).sub_point.get(j).isSelect = isSelect;
                                    }
                                    pointBeanList.get(i).sub_point.get(j).sub_point.get(k).isSelect = isSelect;
                                    PointBean2 pointBean2 = pointBeanList.get(i).sub_point.get(j).sub_point.get(k);
                                    if (isSelect){
                                        isSelectMap.put(pointBean2.id,pointBean2.name);
                                    }else {
                                        isSelectMap.remove(pointBean2.id);
                                    }
                                }
                            }
                            //二级状态处理
                            boolean isSelectNotAll1 = false; //是否有未选中
                            // The scan finds whether any leaf in the group is on (leafSelected)
                            // and whether any is off (isSelectNotAll1). The recomputation just
                            // after it uses only the clicked group, matched by i and j.
                            for (int v = 0; v < pointBeanList.get(i).sub_point.get(j).sub_point.size(); v++) {
                                if (index1>=0 && index2>=0){
                                    if (i == index1 && j == index2){
                                        // leafSelected is declared at method scope and never
                                        // reset. Once any leaf in the clicked group is selected,
                                        // it stays true for the rest of the scan.
                                        if (leafSelected || pointBeanList.get(i).sub_point.get(j).sub_point.get(v).isSelect){
                                            leafSelected = true;
                                        }else {
                                            leafSelected = false;
                                        }
                                    }
                                    if (!pointBeanList.get(i).sub_point.get(j).sub_point.get(v).isSelect){
                                        isSelectNotAll1 = true;
                                    }
                                }
                            }
                            // selectType 1 means no leaf is on, 2 means some but not all, and 3
                            // means all. Example: 3 leaves with 2 on gives isSelect true and
                            // selectType 2; all 3 on gives 3; none on gives isSelect false and
                            // selectType 1.
                            if (index1>=0 && index2>=0){
                                if (i == index1 && j == index2){
                                    if (leafSelected){
                                        if (isSelectNotAll1){
                                            pointBeanList.get(i).sub_point.get(j).isSelect = true;
                                            pointBeanList.get(i).sub_point.get(j).selectType = 2;
                                        }else {
                                            pointBeanList.get(i).sub_point.get(j).isSelect = true;
                                            pointBeanList.get(i).sub_point.get(j).selectType = 3;
                                        }
                                    }else {
                                        pointBeanList.get(i).sub_point.get(j).isSelect = false;
                                        pointBeanList.get(i).sub_point.get(j).selectType = 1;
                                    }
                                }
                            }
                        }

                    }
                    // Passes the change up to the top node of the clicked leaf, using the middle
                    // states just written.
                    checkLevel2StatusUp(i,index1,childrenSelect);
                }
            }
        }
    }

    /**
     * 根据子集状态更改最外层状态
     * @param i
     * @param index 判断是否修改2级状态，只修改index对应i的数据
     * @param childrenSelect
     */
    public void checkLeve2Status(int i,int index,boolean childrenSelect){
        // Same roll-up as checkLevel2StatusUp except it sets only isSelect and never selectType.
        // It reads sub_point without a check, so the caller must pass a top node whose sub_point
        // list exists.
        for (int k = 0; k < pointBeanList.get(i).sub_point.size(); k++) {
            if (index>=0 && i == index){
                if (childrenSelect || pointBeanList.get(i).sub_point.get(k).isSelect){
                    childrenSelect = true;
                }else {
                    childrenSelect = false;
                }
            }
        }
        //根据二级选中情况更新一级状态
        if (index>=0 && i == index){
            if (childrenSelect){
                pointBeanList.get(i).isSelect = true;
            }else {
                pointBeanList.get(i).isSelect = false;
            }
        }
    }

    /**
     * 根据子集状态更改最外层状态
     * @param i
     * @param index 判断是否修改2级状态，只修改index对应i的数据
     * @param childrenSelect
     */
    public void checkLevel2StatusUp(int i,int index,boolean childrenSelect){
        // The callers check sub_point before calling, which this method needs because it reads the
        // list directly. childrenSelect starts the running "any child on" test, and once true it
        // stays true for the remaining children.
        boolean isSelectNotAll1 = false; //是否有未选中
        for (int k = 0; k < pointBeanList.get(i).sub_point.size(); k++) {
            if (index>=0) {

                if (i == index){
                    if (childrenSelect || pointBeanList.get(i).sub_point.get(k).isSelect){
                        childrenSelect = true;
                    }else {
                        childrenSelect = false;
                    }
                }

                // Counts as "not all" any middle node that is off. Example: middle states on, off,
                // on give childrenSelect true and isSelectNotAll1 true, so the top node becomes
                // selectType 2.
                if (!pointBeanList.get(i).sub_point.get(k).isSelect){
                    isSelectNotAll1 = true;
                }
            }
        }
        //根据二级选中情况更新一级状态
        if (index>=0 && i == index){
            if (childrenSelect){
                if (isSelectNotAll1){
                    pointBeanList.get(i).isSelect = true;
                    pointBeanList.get(i).selectType = 2;
                }else {
                    pointBeanList.get(i).isSelect = true;
                    pointBeanList.get(i).selectType = 3;
                }
            }else {
                pointBeanList.get(i).isSelect = false;
                pointBeanList.get(i).selectType = 1;
            }
        }
    }

    /**
     * 查看传过来的知识点是否被选中，是就更新选中状态
     */
    public void setSelectPoint(HashMap<Integer,String> isSelectMap){
        // Marks every leaf whose id is a key in the given map, turning its middle and top node on
        // at the same time. It then recomputes each matched group's middle selectType and rolls
        // that up to its top node. The map is not changed; leaves whose ids are absent are not
        // cleared.
        boolean  childrenSelect = false;
        boolean  leafSelected = false; //二级是否有选中
        int index1 = -1;
        int index2 = -1;
        if (CommonUtils.checkList(pointBeanList)) {
            for (int i = 0; i < pointBeanList.size(); i++) {
                if (CommonUtils.checkList(pointBeanList.get(i).sub_point)) {
                    for (int j = 0; j < pointBeanList.get(i).sub_point.size(); j++) {
                        if (CommonUtils.checkList(pointBeanList.get(i).sub_point.get(j).sub_point)) {
                            //选中最后一级的状态
                            for (int k = 0; k < pointBeanList.get(i).sub_point.get(j).sub_point.size(); k++) {
                                PointBean2 pointBean = pointBeanList.get(i).sub_point.get(j).sub_point.get(k);
                                // Compares each leaf against every map entry, so the work grows
                                // with leaf count times map size.
                                for (Map.Entry<Integer,String> entry:isSelectMap.entrySet()){
                                    if (entry.getKey() == pointBean.id){
                                        // index1 and index2 move to the latest match, so the group
                                        // checks that follow for this j, and the top-node roll-up
                                        // for this i, apply only when the match was in that group
                                        // or that top node.
                                        index1 = i;
                                        index2 = j;
                                        pointBeanList.get(i).isSelect = true;
                                        pointBeanList.get(i).sub_point.get(j).isSelect = true;
                                        pointBeanList.get(i).sub_point.get(j).sub_point.get(k).isSelect = true;
                                    }
                                }
                            }
                            //二级状态处理
                            boolean isSelectNotAll1 = false; //是否有未选中
                            // Same any-on and any-off scan as in selectPointLevel3;
                            // isSelectNotAll1 is reset for each group, while leafSelected carries
                            // over.
                            for (int v = 0; v < pointBeanList.get(i).sub_point.get(j).sub_point.size(); v++) {
                                if (index1>=0 && index2>=0){
                                    if (i == index1 && j == index2){
                                        if (leafSelected || pointBeanList.get(i).sub_point.get(j).sub_point.get(v).isSelect){
                                            leafSelected = true;
                                        }else {
                                            leafSelected = false;
                                        }
                                    }
                                    if (!pointBeanList.get(i).sub_point.get(j).sub_point.get(v).isSelect){
                                        isSelectNotAll1 = true;
                                    }
                                }
                            }
                            if (index1>=0 && index2>=0){
                                if (i == index1 && j == index2){
                                    if (leafSelected){
                                        if (isSelectNotAll1){
                                            pointBeanList.get(i).sub_point.get(j).isSelect = true;
                                            pointBeanList.get(i).sub_point.get(j).selectType = 2;
                                        }else {
                                            pointBeanList.get(i).sub_point.get(j).isSelect = true;
                                            pointBeanList.get(i).sub_point.get(j).selectType = 3;
                                        }
                                    }else {
                                        pointBeanList.get(i).sub_point.get(j).isSelect = false;
                                        pointBeanList.get(i).sub_point.get(j).selectType = 1;
                                    }
                                }
                            }
                        }
                    }
                    // Recomputes selectType for a top node only when the most recent match lies
                    // under it; top nodes with no matches keep their current flags.
                    checkLevel2StatusUp(i,index1,childrenSelect);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
