/*
 * Loads a three-level tree of knowledge points for one subject, shows it in a grid, and lets the
 * user tick points at any level while keeping a map of the chosen third-level points.
 * setControlBasis reads the subject and any earlier selection from the intent and starts the
 * request. onPoints numbers the tree, builds the adapter and restores earlier ticks. Each tick
 * arrives as a PointSelectEvent on the main thread and is routed by level to a method that
 * rewrites isSelect flags in pointBeanList and adds or removes leaf ids in isSelectMap, then the
 * whole adapter is refreshed. Confirm posts the map in a PointMapEvent and closes the screen.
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
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PointBeanItemParent;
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

/**
 * Receives the point list or an error message from PointP through the PointPListener callbacks
 * onPoints and onFail.
 */
@ContentView(R.layout.activity_select_points_ui)
public class SelectPointsUI1 extends BaseUI implements PointP.PointPListener {

    @ViewInject(R.id.rv_point)
    RecyclerView rv_point;
    /**
     * Replaced by the list handed to onPoints; every selection method walks and changes this same
     * list.
     */
    public List<PointBean> pointBeanList = new ArrayList<>();
    TreeRecyclerAdapter treeRecyclerAdapter;
    /**
     * Maps a third-level point id to its name; only third-level ids are ever put here, so first-
     * and second-level ticks are recorded through their leaves alone.
     */
    public HashMap<Integer, String> isSelectMap = new HashMap<>();
    //科目名称
    public String subjectName;
    /**
     * Filled from the intent with 0 when absent and sent to PointP as a string.
     */
    public int subjectId;
    public int materialVersionId;
    public int materialId;

    @ViewInject(R.id.tv_right)
    TextView tv_right;

    PointP pointP;

    @ViewInject(R.id.root)
    RelativeLayout root;

    /**
     * Shows the empty-list hint over root; kept so a later non-empty result can remove it.
     */
    CourseHintUtils courseHintUtils;

    /**
     * Loading dialog shown after the request starts and dismissed by onPoints or onFail.
     */
    Dialog dialog;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        Intent intent = getIntent();
        if (intent != null) {
            subjectName = intent.getStringExtra("subjectName");
            subjectId = intent.getIntExtra("subjectId", 0);
            materialVersionId = intent.getIntExtra("materialVersionId", 0);
            // Earlier selection passed back in; stays null if the extra is absent, and onPoints
            // replaces a null or empty map with a new one once points arrive.
            isSelectMap = (HashMap<Integer, String>) intent.getSerializableExtra("isSelectMap");
        }

        if (!TextUtils.isEmpty(subjectName)) {
            setTitle(subjectName);
        } else {
            setTitle("选择知识点");
        }

        rightVisible("确定");

        pointP = new PointP(this);
        // Numeric ids are sent as strings, so a missing extra becomes "0".
        pointP.getPoints(subjectName, "" + materialVersionId, "" + subjectId);
        dialog = BaseDialog.createLoadingDialog(getActivity(), "加载中", false);
        dialog.show();

        // Confirm hands the current map to subscribers of PointMapEvent and closes the screen
        // without any further check.
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new PointMapEvent(isSelectMap));
                finish();
            }
        });
    }

    /**
     * Empty because the request is started in setControlBasis.
     */
    @Override
    protected void prepareData() {

    }

    /**
     * No extra work here; the loading dialog is handled in onPoints and onFail.
     */
    @Override
    public void onLoadOver() {

    }

    /**
     * On a non-empty list it sets up the grid, numbers every node, builds the tree adapter and
     * restores ticks; otherwise it shows the empty hint. In both cases it closes the loading
     * dialog.
     */
    @Override
    public void onPoints(List<PointBean> points) {

        // Drops the hint left by an earlier empty result before content is shown.
        if (courseHintUtils != null) {
            courseHintUtils.removeView();
            courseHintUtils = null;
        }

        if (CommonUtils.checkList(points)) {
            //分割线
            rv_point.setLayoutManager(new GridLayoutManager(this, 6));
            rv_point.setItemAnimator(new DefaultItemAnimator());
            // Gives each cell a 10 px right gap except cells in the last span: with 6 spans, span
            // indexes 0 to 4 get 10 and index 5 gets 0, so rows end flush.
            rv_point.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.top = 0;

                    if (view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
                        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();

                        int position = params.getSpanIndex();
                        if (position != ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() - 1) {
                            outRect.right = 10;
                        }
                    }
                }
            });


            //设置各层级的序号和数量
            for (int i = 0; i < points.size(); i++) {
                // Gives every node its 1-based position and its sibling count, plus its parent's
                // position and the parent's sibling count. Example: with 3 first-level points
                // whose second has 4 children, that point gets index 2 and size 3, and its
                // children get index 1 to 4, size 4, parentIndex 2 and parentSize 3. A first-level
                // point without children is skipped and keeps its default index and size.
                if (CommonUtils.checkList(points.get(i).sub_point)) {
                    for (int n = 0; n < points.get(i).sub_point.size(); n++) {
                        // These first-level values are written once per child, each time with the
                        // same result.
                        PointBean pointBean = points.get(i);
                        pointBean.index = (i + 1);
                        pointBean.size = points.size();

                        points.get(i).sub_point.get(n).index = (n + 1);
                        points.get(i).sub_point.get(n).parentIndex = (i + 1);
                        points.get(i).sub_point.get(n).size = points.get(i).sub_point.size();
                        points.get(i).sub_point.get(n).parentSize = points.size();
                        if (CommonUtils.checkList(points.get(i).sub_point.get(n).sub_point)) {
                            for (int m = 0; m < points.get(i).sub_point.get(n).sub_point.size(); m++) {
                                // Third-level points record their second-level parent's position
                                // and that parent's sibling count, not the first-level ones.
                                PointBean2 pointBean3 = points.get(i).sub_point.get(n).sub_point.get(m);
                                pointBean3.size = (points.get(i).sub_point.get(n).sub_point.size());
                                pointBean3.index = (m + 1);
                                pointBean3.parentIndex = (n + 1);
                                pointBean3.parentSize = (points.get(i).sub_point.size());
                            }
                        }
                    }
                }
            }

            pointBeanList = points;

            // Builds the displayed tree from pointBeanList with PointBeanItemParent as the
            // first-level item type.
            List<TreeItem> treeItems = ItemHelperFactory.createTreeItemList(pointBeanList, PointBeanItemParent.class, null);
            treeRecyclerAdapter = new TreeRecyclerAdapter();
            treeRecyclerAdapter.setDatas(treeItems);
            rv_point.setAdapter(treeRecyclerAdapter);

            // Earlier ticks are restored only after pointBeanList is set, because setSelectPoint
            // searches that list.
            if (isSelectMap != null && isSelectMap.size() > 0) {
                setSelectPoint(isSelectMap);
            } else {
                isSelectMap = new HashMap<>();
            }

        } else {
            // Empty or null list: the hint is created once and reused on later empty results.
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

    @Override
    public void onFail(String msg) {
        // Empty messages show no toast, but the dialog is still closed.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(msg);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 更新各层级选中状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSelect(PointSelectEvent selectEvent) {
        // Routes by level 1, 2 or 3; any other level changes nothing and does not refresh. A
        // whole-list refresh follows because one tick can change flags on other levels too.
        if (selectEvent != null) {
            switch (selectEvent.level) {
                case 1:
                    if (selectEvent.isSelect) {
                        selectPointLevel1(true, selectEvent);
                    } else {
                        selectPointLevel1(false, selectEvent);
                    }
                    if (treeRecyclerAdapter != null) {
                        treeRecyclerAdapter.notifyDataSetChanged();
                    }
                    break;
                case 2:
                    if (selectEvent.isSelect) {
                        selectPointLevel2(true, selectEvent);
                    } else {
                        selectPointLevel2(false, selectEvent);
                    }
                    if (treeRecyclerAdapter != null) {
                        treeRecyclerAdapter.notifyDataSetChanged();
                    }
                    break;
                case 3:
                    if (selectEvent.isSelect) {
                        selectPointLevel3(true, selectEvent);
                    } else {
                        selectPointLevel3(false, selectEvent);
                    }
                    if (treeRecyclerAdapter != null) {
                        treeRecyclerAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * 更新层级之间逻辑
     */
    public void selectPointLevel1(boolean isSelect, PointSelectEvent selectEvent) {
        // Ticking a first-level point sets every child second-level point that has third-level
        // children, and all those leaves, to the same state, adding or removing each leaf in
        // isSelectMap. Second-level points without leaves are left alone, and the first-level flag
        // itself is not changed here.
        if (CommonUtils.checkList(pointBeanList)) {
            for (int i = 0; i < pointBeanList.size(); i++) {
                if (pointBeanList.get(i).id == selectEvent.id) {
                    if (CommonUtils.checkList(pointBeanList.get(i).sub_point)) {
                        //遍历所有第二级
                        for (int j = 0; j < pointBeanList.get(i).sub_point.size(); j++) {
                            if (CommonUtils.checkList(pointBeanList.get(i).sub_point.get(j).sub_point)) {
                                pointBeanList.get(i).sub_point.get(j).isSelect = isSelect;

                                for (int j2 = 0; j2 < pointBeanList.get(i).sub_point.get(j).sub_point.size(); j2++) {
                                    pointBeanList.get(i).sub_point.get(j).sub_point.get(j2).isSelect = isSelect;
                                    PointBean2 pointBean2 = pointBeanList.get(i).sub_point.get(j).sub_point.get(j2);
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
     * Ticking a second-level point sets its leaves and the map as in the first-level case, selects
     * its parent on select only, and then lets checkLeve2Status work out the parent's flag from
     * all its second-level children.
     */
    public void selectPointLevel2(boolean isSelect, PointSelectEvent selectEvent) {
        boolean leve2Status = false;
        int leve2ItemPosition = -1;
        if (CommonUtils.checkList(pointBeanList)) {
            for (int i = 0; i < pointBeanList.size(); i++) {
                //遍历第二级
                if (CommonUtils.checkList(pointBeanList.get(i).sub_point)) {
                    //遍历所有第二级
                    for (int j = 0; j < pointBeanList.get(i).sub_point.size(); j++) {
                        if (pointBeanList.get(i).sub_point.get(j).id == selectEvent.id) {
                            // Remembered first-level position; it stays set for the rest of the
                            // scan, so checkLeve2Status only acts when i equals it.
                            leve2ItemPosition = i;

                            //其父元素只由选择才选中父元素
                            if (isSelect) {
                                pointBeanList.get(i).isSelect = isSelect;
                            }
                            if (CommonUtils.checkList(pointBeanList.get(i).sub_point.get(j).sub_point)) {
                                // The second-level flag is written only when the point has leaves.
                                pointBeanList.get(i).sub_point.get(j).isSelect = isSelect;

                                for (int j2 = 0; j2 < pointBeanList.get(i).sub_point.get(j).sub_point.size(); j2++) {
                                    pointBeanList.get(i).sub_point.get(j).sub_point.get(j2).isSelect = isSelect;

                                    PointBean2 pointBean2 = pointBeanList.get(i).sub_point.get(j).sub_point.get(j2);
                                    if (isSelect) {
                                        isSelectMap.put(pointBean2.id, pointBean2.name);
                                    } else {
                                        isSelectMap.remove(pointBean2.id);
                                    }
                                }
                            }

                        }
                    }

                    // Runs for every first-level point with children, but changes only the parent
                    // of the hit. Example: deselecting the only ticked second-level point clears
                    // its parent, while another ticked sibling keeps the parent selected.
                    checkLeve2Status(i, leve2ItemPosition, leve2Status);
                }
            }
        }
    }

    /**
     * Ticking a leaf sets its flag and map entry, then marks its second-level parent as ticked
     * when any of its leaves is ticked, and then the first-level point as ticked when any of its
     * second-level points is.
     */
    public void selectPointLevel3(boolean isSelect, PointSelectEvent selectEvent) {
        boolean leve2Status = false;
        boolean leve3Status = false;
        //命中项所在的第一级、第二级位置
        int leve24Position = -1;
        int leve23Position = -1;

        if (CommonUtils.checkList(pointBeanList)) {
            for (int i = 0; i < pointBeanList.size(); i++) {
                if (CommonUtils.checkList(pointBeanList.get(i).sub_point)) {
                    for (int j = 0; j < pointBeanList.get(i).sub_point.size(); j++) {
                        if (CommonUtils.checkList(pointBeanList.get(i).sub_point.get(j).sub_point)) {
                            for (int k = 0; k < pointBeanList.get(i).sub_point.get(j).sub_point.size(); k++) {
                                if (pointBeanList.get(i).sub_point.get(j).sub_point.get(k).id == selectEvent.id) {
                                    leve24Position = i;
                                    leve23Position = j;

                                    if (isSelect) {
                                        pointBeanList.get(i).sub_point.get(j).isSelect = isSelect;
                                    }
                                    pointBeanList.get(i).sub_point.get(j).sub_point.get(k).isSelect = isSelect;
                                    PointBean2 pointBean2 = pointBeanList.get(i).sub_point.get(j).sub_point.get(k);
                                    if (isSelect) {
                                        isSelectMap.put(pointBean2.id, pointBean2.name);
                                    } else {
                                        isSelectMap.remove(pointBean2.id);
                                    }
                                }
                            }

                            // leve3Status becomes the OR of all leaf flags under the hit's
                            // second-level parent; it is only changed at that one parent position.
                            for (int n = 0; n < pointBeanList.get(i).sub_point.get(j).sub_point.size(); n++) {
                                if (leve24Position >= 0 && leve23Position >= 0) {
                                    if (i == leve24Position && j == leve23Position) {
                                        if (leve3Status || pointBeanList.get(i).sub_point.get(j).sub_point.get(n).isSelect) {
                                            leve3Status = true;
                                        } else {
                                            leve3Status = false;
                                        }
                                    }
                                }
                            }
                            // Example: if the only ticked leaf of a second-level point is cleared,
                            // leve3Status stays false and that point is cleared; ticking any leaf
                            // makes it true.
                            if (leve24Position >= 0 && leve23Position >= 0) {
                                if (i == leve24Position && j == leve23Position) {
                                    if (leve3Status) {
                                        pointBeanList.get(i).sub_point.get(j).isSelect = true;
                                    } else {
                                        pointBeanList.get(i).sub_point.get(j).isSelect = false;
                                    }
                                }
                            }
                        }
                    }
                    // Recomputed for the first-level point that holds the hit; earlier points run
                    // before any position is set and later ones differ from it, so they stay
                    // unchanged.
                    checkLeve2Status(i, leve24Position, leve2Status);
                }
            }
        }
    }


    //检查第二级
    public void checkLeve2Status(int i, int leve4Position, boolean leve3Status) {
        for (int j = 0; j < pointBeanList.get(i).sub_point.size(); j++) {
            if (leve4Position >= 0) {
                if (i == leve4Position) {
                    if (leve3Status || pointBeanList.get(i).sub_point.get(j).isSelect) {
                        leve3Status = true;
                    } else {
                        leve3Status = false;
                    }
                }
            }
        }
        if (leve4Position >= 0) {
            if (i == leve4Position) {
                if (leve3Status) {
                    pointBeanList.get(i).isSelect = true;
                } else {
                    pointBeanList.get(i).isSelect = false;
                }
            }
        }
    }

    //设置已经选择过的状态
    public void setSelectPoint(HashMap<Integer, String> isSelectMap) {
        // Marks each leaf whose id is a key in the map, together with its second-level and
        // first-level parents. It only ever sets flags to true, so nothing is cleared here. The
        // parameter hides the field of the same name; onPoints passes the field itself.
        if (CommonUtils.checkList(pointBeanList)) {
            for (int i = 0; i < pointBeanList.size(); i++) {
                if (CommonUtils.checkList(pointBeanList.get(i).sub_point)) {
                    for (int j = 0; j < pointBeanList.get(i).sub_point.size(); j++) {
                        if (CommonUtils.checkList(pointBeanList.get(i).sub_point.get(j).sub_point)) {
                            for (int k = 0; k < pointBeanList.get(i).sub_point.get(j).sub_point.size(); k++) {
                                PointBean2 pointBean2 = pointBeanList.get(i).sub_point.get(j).sub_point.get(k);

                                // Each leaf scans every map entry, so the work grows with the
                                // number of leaves times the map size.
                                for (Map.Entry<Integer, String> entry : isSelectMap.entrySet()){
                                    if (entry.getKey() == pointBean2.id) {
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
}
