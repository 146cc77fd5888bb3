/*
 * Shows a subject's knowledge points as a three-level tree and lets the teacher pick one level-3
 * point, then hands the choice back over EventBus. setControlBasis reads the subject and any
 * earlier selection from the intent, starts the PointP load and shows a loading dialog. onPoints
 * or onFail ends the load: onPoints numbers every node, builds the tree adapter and restores the
 * earlier selection, while onFail only shows a toast. Later taps arrive as PointSelectEvent, and
 * selectPointLevel3 updates the flags on the beans and the shared isSelectMap. The right title
 * button or a PointBean2 event then posts that map in a PointMapEvent and closes the screen.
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
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PointBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PointBean2;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PointMapEvent;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PointSelectEvent;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PraxisPointBeanItemParent;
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

@ContentView(R.layout.activity_select_praxis_points_ui)
public class SelectPraxisPointsUI extends BaseUI implements PointP.PointPListener {
    /**
     * 选择知识点
     */

    @ViewInject(R.id.tv_right)
    TextView tv_right;

    @ViewInject(R.id.root)
    RelativeLayout root;
    /**
     * Empty-state overlay; it exists only while the last load returned no points, and onPoints
     * removes it and sets it back to null before showing a new result.
     */
    CourseHintUtils courseHintUtils;
    @ViewInject(R.id.rv_point)
    RecyclerView rv_point;//知识点视图
    /**
     * Root level of the loaded tree; each PointBean holds its level-2 children in sub_point, and
     * those hold the level-3 PointBean2 leaves.
     */
    public List<PointBean> pointBeanList = new ArrayList<>();
    TreeRecyclerAdapter treeRecyclerAdapter;
    public String subjectName;
    public int subjectId;
    public int materialId;
    public int materialVersionId;
    PointP pointP;
    Dialog dialog;
    /**
     * Selected level-3 point ids mapped to their names; this is the map the result event carries
     * back, so only leaf ids are ever put into it.
     */
    public HashMap<Integer, String> isSelectMap = new HashMap<>();

    @Override
    protected void back() {
        finish();
    }

    /**
     * Runs the load in a fixed order: it reads the extras, sets the title, starts the request and
     * then opens the dialog that onPoints or onFail dismisses.
     */
    @Override
    protected void setControlBasis() {
        Intent intent = getIntent();
        if (intent != null) {
            subjectName = intent.getStringExtra("subjectName");
            subjectId = intent.getIntExtra("subjectId", 0);
            materialVersionId = intent.getIntExtra("materialVersionId", 0);
            // This may leave the field null when the caller passed no map; onPoints replaces a
            // null or empty map with a new one once data arrives.
            isSelectMap = (HashMap<Integer, String>) intent.getSerializableExtra("isSelectMap");
        }
        if (!TextUtils.isEmpty(subjectName)) {
            setTitle(subjectName);
        } else {
            setTitle("选择知识点");
        }
        // The request starts before the dialog is created, so both callbacks check the dialog for
        // null before dismissing it.
        pointP = new PointP(this);
        pointP.getPoints(subjectName, "" + materialVersionId, "" + subjectId);
        dialog = BaseDialog.createLoadingDialog(getActivity(), "加载中", false);
        dialog.show();
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts whatever map the field holds at tap time, which is the map from the intent
                // if the tree has not loaded yet.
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

    /**
     * Fills the list on success or shows the empty overlay, and dismisses the loading dialog in
     * both cases.
     */
    @Override
    public void onPoints(List<PointBean> beans) {
        if (courseHintUtils != null) {
            courseHintUtils.removeView();
            courseHintUtils = null;
        }
        if (CommonUtils.checkList(beans)) {
            // Six spans per row, so several short point labels can share one grid row.
            rv_point.setLayoutManager(new GridLayoutManager(this, 6));
            rv_point.setItemAnimator(new DefaultItemAnimator());
            // Adds 10 pixels of right spacing to every cell except those in the last column; for
            // example, with 6 spans the cells at span index 0 to 4 get the gap and the cell at
            // index 5 does not.
            rv_point.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.top = 0;
                    if (view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
                        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                        int spanIndex = layoutParams.getSpanIndex();
                        if (spanIndex != ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() - 1) {
                            outRect.right = 10;
                        }
                    }

                }
            });
            // Gives each node a 1-based position and its sibling count, plus its parent's position
            // and the parent's sibling count; for example, the second leaf under the first level-2
            // node of the third level-1 node gets index 2, parentIndex 1 and parentSize set to
            // that level-1 node's child count.
            for (int i = 0; i < beans.size(); i++) {
                if (CommonUtils.checkList(beans.get(i).sub_point)) {
                    for (int j = 0; j < beans.get(i).sub_point.size(); j++) {
                        // These level-1 fields are written inside the child loop, so they are set
                        // only for level-1 nodes that have children, and the same values are
                        // written once per child.
                        beans.get(i).index = i + 1;
                        beans.get(i).size = beans.size();
                        beans.get(i).sub_point.get(j).index = j + 1;
                        beans.get(i).sub_point.get(j).parentIndex = i + 1;
                        beans.get(i).sub_point.get(j).size = beans.get(i).sub_point.size();
                        beans.get(i).sub_point.get(j).parentSize = beans.size();
                        if (CommonUtils.checkList(beans.get(i).sub_point.get(j).sub_point)) {
                            for (int k = 0; k < beans.get(i).sub_point.get(j).sub_point.size(); k++) {
                                beans.get(i).sub_point.get(j).sub_point.get(k).size = beans.get(i).sub_point.get(j).sub_point.size();
                                beans.get(i).sub_point.get(j).sub_point.get(k).index = k + 1;
                                beans.get(i).sub_point.get(j).sub_point.get(k).parentIndex = j + 1;
                                beans.get(i).sub_point.get(j).sub_point.get(k).parentSize = beans.get(i).sub_point.size();
                            }
                        }
                    }
                }
            }
            // The adapter items are built from this same list, so the flags later changed in
            // selectPointLevel3 and setSelectPoint are changed on the beans behind the shown
            // items.
            this.pointBeanList = beans;
            List<TreeItem> treeItems = ItemHelperFactory.createTreeItemList(this.pointBeanList,
                    PraxisPointBeanItemParent.class, null);
            treeRecyclerAdapter = new TreeRecyclerAdapter();
            treeRecyclerAdapter.setDatas(treeItems);
            rv_point.setAdapter(treeRecyclerAdapter);
            // A non-empty map from the caller is marked on the tree. Otherwise the field gets a
            // new empty map, so the later put, remove and clear calls never see null.
            if (isSelectMap != null && isSelectMap.size() > 0) {
                setSelectPoint(isSelectMap);
            } else {
                isSelectMap = new HashMap<>();
            }
        } else {
            // The null check avoids adding a second overlay when the overlay from an earlier empty
            // result is still in place.
            if (courseHintUtils == null) {
                courseHintUtils = new CourseHintUtils(getActivity(), root);
            }
            courseHintUtils.setNullIvText("暂无知识点");
            courseHintUtils.setIv(R.mipmap.noclass);
            courseHintUtils.setTextColor(R.color.c_66);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * On a failed load only a toast is shown and the dialog is closed; no list or empty overlay is
     * set up.
     */
    @Override
    public void onFail(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(msg);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Handles tap events on the main thread; only level 3 is handled, so events with any other
     * level change nothing and do not refresh the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSelect(PointSelectEvent event) {
        if (event != null) {
            switch (event.level) {
                case 3:
                    if (event.isSelect) {
                        selectPointLevel3(true, event);
                    } else {
                        selectPointLevel3(false, event);
                    }
                    if (treeRecyclerAdapter != null) {
                        // The whole list is redrawn because one tap can change flags on any
                        // level-1, level-2 or leaf node in the tree.
                        treeRecyclerAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * Sets the flag on every level-2 child that has leaves, and on all of those leaves, under the
     * level-1 node whose id matches the event. Each leaf id is added to or removed from the map,
     * and level-2 nodes without leaves are left untouched.
     */
    public void selectPointLevel1(boolean isSelect, PointSelectEvent event) {
        if (CommonUtils.checkList(pointBeanList)) {
            for (int i = 0; i < pointBeanList.size(); i++) {
                if (pointBeanList.get(i).id == event.id) {//效验被选择的知识点一级目录的id是否正确
                    //然后设置其下面的二级和三级知识点的选中状态
                    if (CommonUtils.checkList(pointBeanList.get(i).sub_point)) {
                        for (int j = 0; j < pointBeanList.get(i).sub_point.size(); j++) {
                            if (CommonUtils.checkList(pointBeanList.get(i).sub_point.get(j).sub_point)) {
                                pointBeanList.get(i).sub_point.get(j).isSelect = isSelect;
                                for (int k = 0; k < pointBeanList.get(i).sub_point.get(j).sub_point.size(); k++) {
                                    pointBeanList.get(i).sub_point.get(j).sub_point.get(k).isSelect = isSelect;
                                    //向集合中添加点选择的最小级别的知识点
                                    PointBean2 pointBean2 = pointBeanList.get(i).sub_point.get(j).sub_point.get(k);
                                    if (isSelect) {
                                        isSelectMap.put(pointBean2.id, pointBean2.name);
                                    } else {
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
     * 二级目录的全选逻辑
     *
     * @param isSelect 选择状态
     * @param event    点击事件，包含id和选中状态
     */
    public void selectPointLevel2(boolean isSelect, PointSelectEvent event) {
        // parentPosition stays -1 until the matching level-2 node is found, so checkLeve2Status
        // does nothing for the level-1 nodes before the match and acts only on the matched one.
        int parentPosition = -1;
        boolean childrenSelect = false;
        if (CommonUtils.checkList(pointBeanList)) {
            for (int i = 0; i < pointBeanList.size(); i++) {
                //向二级目录循环遍历
                if (CommonUtils.checkList(pointBeanList.get(i).sub_point)) {
                    for (int j = 0; j < pointBeanList.get(i).sub_point.size(); j++) {
                        if (pointBeanList.get(i).sub_point.get(j).id == event.id) {//效验id，查找二级目录，然后设置选中情况
                            parentPosition = i;
                            // When selecting, the level-1 parent is marked at once; when clearing,
                            // checkLeve2Status later works out whether any sibling still keeps the
                            // parent selected.
                            if (isSelect) {
                                pointBeanList.get(i).isSelect = true;
                            }
                            if (CommonUtils.checkList(pointBeanList.get(i).sub_point.get(j).sub_point)) {//同时设置三级的选中状态
                                pointBeanList.get(i).sub_point.get(j).isSelect = isSelect;
                                for (int k = 0; k < pointBeanList.get(i).sub_point.get(j).sub_point.size(); k++) {
                                    pointBeanList.get(i).sub_point.get(j).sub_point.get(k).isSelect = isSelect;
                                    //向集合中添加点选择的最小级别的知识点
                                    PointBean2 pointBean2 = pointBeanList.get(i).sub_point.get(j).sub_point.get(k);
                                    if (isSelect) {
                                        isSelectMap.put(pointBean2.id, pointBean2.name);
                                    } else {
                                        isSelectMap.remove(pointBean2.id);
                                    }
                                }
                            }
                        }
                    }
                    // Runs after each level-1 node's children are scanned and passes false as the
                    // seed, so the parent flag comes only from its level-2 flags.
                    checkLeve2Status(i, parentPosition, childrenSelect);
                }
            }
        }
    }

    /**
     * 三级目录的选择逻辑
     *
     * @param isSelect 选择状态
     * @param event    点击事件，包含id和选中状态
     */
    public void selectPointLevel3(boolean isSelect, PointSelectEvent event) {
        // Only one leaf can stay selected. For each level-2 node with leaves, the pass clears its
        // flag, its parent's flag and every leaf, then marks the tapped leaf again and recomputes
        // the flags of its level-2 node and level-1 node. If no leaf matches the event id,
        // everything is left cleared and the map is not touched.
        boolean parentSelect = false;
        boolean childrenSelect = false;
        int parentPosition = -1;
        int parentChildPosition = -1;
        if (CommonUtils.checkList(pointBeanList)) {
            for (int i = 0; i < pointBeanList.size(); i++) {
                if (CommonUtils.checkList(pointBeanList.get(i).sub_point)) {
                    for (int j = 0; j < pointBeanList.get(i).sub_point.size(); j++) {
                        //向三级目录循环遍历
                        if (CommonUtils.checkList(pointBeanList.get(i).sub_point.get(j).sub_point)) {
                            // Every leaf in the whole tree is cleared before the clicked one is
                            // re-marked, so at most one level-3 point stays selected. Level-2 and
                            // level-1 flags above leaves are cleared too and recomputed below.
                            pointBeanList.get(i).isSelect = false;
                            pointBeanList.get(i).sub_point.get(j).isSelect = false;
                            for (int k = 0; k < pointBeanList.get(i).sub_point.get(j).sub_point.size(); k++) {
                                //所有三级目录的选中状态先设置为false
                                pointBeanList.get(i).sub_point.get(j).sub_point.get(k).isSelect = false;
                                // Leaf ids are compared across the whole tree, and the match saves
                                // its level-1 index in parentPosition and its level-2 index in
                                // parentChildPosition.
                                if (pointBeanList.get(i).sub_point.get(j).sub_point.get(k).id == event.id) {
                                    //找到被选
                                    parentPosition = i;
                                    parentChildPosition = j;

                                    if (isSelect) {//如果被选择，二级目录的选择状态为选中
                                        pointBeanList.get(i).sub_point.get(j).isSelect = true;
                                    }
                                    //同时设置三级的选中状态
                                    pointBeanList.get(i).sub_point.get(j).sub_point.get(k).isSelect = isSelect;
                                    //向集合中添加点选择的最小级别的知识点
                                    PointBean2 pointBean2 = pointBeanList.get(i).sub_point.get(j).sub_point.get(k);
                                    // Selecting replaces the whole map, so tapping leaf 7 while
                                    // the map holds {5} leaves only {7}.
                                    if (isSelect) {
                                        isSelectMap.clear();//只能选一个
                                        isSelectMap.put(pointBean2.id, pointBean2.name);
                                    } else {
                                        // Deselecting removes the id and then clears the whole
                                        // map, so the map ends up empty.
                                        isSelectMap.remove(pointBean2.id);
                                        isSelectMap.clear();
                                    }

                                }
                            }
                            // Only for the matched level-2 node, this ORs its leaves' flags into
                            // childrenSelect. After the clearing pass only the tapped leaf can be
                            // true, so the result equals isSelect.
                            for (int n = 0; n < pointBeanList.get(i).sub_point.get(j).sub_point.size(); n++) {
                                if (parentPosition >= 0 && parentChildPosition >= 0) {
                                    if (i == parentPosition && j == parentChildPosition) {
                                        if (childrenSelect || pointBeanList.get(i).sub_point.get(j).sub_point.get(n).isSelect) {
                                            childrenSelect = true;
                                        } else {
                                            childrenSelect = false;
                                        }
                                    }
                                }
                            }
                            // Writes the level-2 flag from that OR, which again matters only for
                            // the node that held the tapped leaf.
                            if (parentPosition >= 0 && parentChildPosition >= 0) {
                                if (i == parentPosition && j == parentChildPosition) {
                                    if (childrenSelect) {
                                        pointBeanList.get(i).sub_point.get(j).isSelect = true;
                                    } else {
                                        pointBeanList.get(i).sub_point.get(j).isSelect = false;
                                    }
                                }
                            }
                        }
                    }
                    // Recomputes the level-1 flag of the tapped leaf's parent after all of its
                    // level-2 nodes have been visited. Other level-1 nodes keep the false set
                    // during the clearing pass.
                    checkLeve2Status(i, parentPosition, parentSelect);
                }
            }
        }
    }

    /**
     * 一级目录状态的校验
     *
     * @param i              外层遍历的i
     * @param parentPosition 被选择的知识点的position
     */
    public void checkLeve2Status(int i, int parentPosition, boolean childrenSelect) {
        // Despite the name, this sets the level-1 flag: it is true when the seed or any level-2
        // child flag is true. It relies on the caller having checked that sub_point is non-empty,
        // because it reads sub_point without a check.
        for (int n = 0; n < pointBeanList.get(i).sub_point.size(); n++) {
            if (parentPosition >= 0) {
                if (i == parentPosition) {
                    if (childrenSelect || pointBeanList.get(i).sub_point.get(n).isSelect) {
                        childrenSelect = true;
                    } else {
                        childrenSelect = false;
                    }
                }
            }
        }
        // The guard makes calls for any other row a no-op, so each caller can call it once per
        // level-1 node without hurting other rows.
        if (parentPosition >= 0) {
            if (i == parentPosition) {
                if (childrenSelect) {
                    pointBeanList.get(i).isSelect = true;
                } else {
                    pointBeanList.get(i).isSelect = false;
                }
            }
        }
    }

    /**
     * 从包含三级知识点的集合中选出选中的知识点，然后设置选中状态
     */
    public void setSelectPoint(HashMap<Integer, String> selectMap) {
        // Marks every leaf whose id is a key in selectMap, along with its level-2 node and level-1
        // node. It only sets flags to true and never clears any, so it relies on freshly loaded
        // beans for the other flags.
        if (CommonUtils.checkList(pointBeanList)) {
            for (int i = 0; i < pointBeanList.size(); i++) {
                //向二级目录循环遍历
                if (CommonUtils.checkList(pointBeanList.get(i).sub_point)) {
                    for (int j = 0; j < pointBeanList.get(i).sub_point.size(); j++) {
                        //向三级目录循环遍历
                        if (CommonUtils.checkList(pointBeanList.get(i).sub_point.get(j).sub_point)) {
                            for (int k = 0; k < pointBeanList.get(i).sub_point.get(j).sub_point.size(); k++) {
                                PointBean2 bean2 = pointBeanList.get(i).sub_point.get(j).sub_point.get(k);
                                // Scans the full map for every leaf, so the cost is the leaf count
                                // times the map size; names in the map are ignored, and only ids
                                // are compared.
                                for (Map.Entry<Integer, String> mapEvery : selectMap.entrySet()) {
                                    int mapId = mapEvery.getKey();
                                    if (mapId == bean2.id) {//点被选中
                                        //设置要显示的知识点状态为选中
                                        pointBeanList.get(i).isSelect = true;
                                        pointBeanList.get(i).sub_point.get(j).isSelect = true;
                                        pointBeanList.get(i).sub_point.get(j).sub_point.get(k).isSelect = true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Any non-null PointBean2 event ends the screen the same way the right button does: it posts
     * the current map and finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void returnNew(PointBean2 bean2) {
        if (bean2 != null) {
            EventBus.getDefault().post(new PointMapEvent(isSelectMap));
            finish();
        }
    }
}
