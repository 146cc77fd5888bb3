/*
 * Shows a subject's knowledge-point tree as an expandable list and keeps a single chosen point,
 * communicating only through EventBus. A FragmentQuestionEvent for position 2 sets the subject and
 * version. On a first load or a change, it clears the selection and asks SelectQuestionPointP for
 * knowledge points. onSucess then flattens the nested points into NodeBean rows and builds the
 * tree adapter. A SelectPointEvent toggles a node's selectType, and choosing a node replaces the
 * selection map with that node and posts it back. isFirst and isSelectPointMap are the state these
 * paths share, and a selection marks only matching nodes, not their ancestors.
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
import com.welvora.zhejiangkoudaishuteacher.adapter.question.WorkPointTreeListViewAdapter2;
import com.welvora.zhejiangkoudaishuteacher.bean.question.NodeBean;
import com.welvora.zhejiangkoudaishuteacher.bean.question.QuestionChapterTreeBean;
import com.welvora.zhejiangkoudaishuteacher.bean.question.QuestionOldPointBean;
import com.welvora.zhejiangkoudaishuteacher.bean.question.QuestionPointBean;
import com.welvora.zhejiangkoudaishuteacher.bean.question.QuestionPointTreeBean;
import com.welvora.zhejiangkoudaishuteacher.event.FragmentQuestionEvent;
import com.welvora.zhejiangkoudaishuteacher.event.SelectPointEvent;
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

public class SelectWorkPointFragment2 extends BaseAppFragment implements SelectQuestionPointP.Listener {

   @BindView(R.id.lv_container) ListView mTree;
   @BindView(R.id.back) RelativeLayout back;
   @BindView(R.id.tv_right) TextView tv_right;
   SelectQuestionPointP p;
   WorkPointTreeListViewAdapter2<NodeBean> mAdapter;
   /**
    * Chosen point ids mapped to names; reset to empty on each reload, and holding at most one
    * entry after addPoint.
    */
   HashMap<Integer, String> isSelectPointMap = new HashMap<>();

   int subjectId;
   int materialVersionId;
   /**
    * True until a point tree is built for the current subject and version; onSucess ignores
    * replies while it is false.
    */
   boolean isFirst = true;
   int pointPosition;
   List<QuestionOldPointBean> listChapter;
   List<QuestionPointBean> listPoint;
   /**
    * Depth-first flat list of rows given to the adapter, with parents before their children.
    */
   List<NodeBean> nodeBeanList = new ArrayList<>();
   int chapterId;
   Node evetNode;
   public int selectModel = 0;

   boolean eventFlag = false;

   @Override
   protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
      view = inflater.inflate(R.layout.activity_select_question_point_ui, container, false);
   }

   @Override
   protected void setControlBasis() {
      setTitle("选择知识点");
      back.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // Back is handled by posting a FragmentQuestionEvent built with (0, 1) rather than
            // locally.
            EventBus.getDefault().post(new FragmentQuestionEvent(0, 1));
         }
      });
   }

   private void initEvent() {
      mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
         @Override
         public void onClick(Node node, int position) {
            // Childless points carry type 1 from recursiveTree, so only other leaves update
            // chapterId and pointPosition.
            if (node.isLeaf() && node.type != 1) {
               chapterId = node.getId();
               pointPosition = position;
            }
         }
      });
   }

   @Override
   protected void prepareData() {

   }

   public void getChapters() {
      if (p == null) {
         p = new SelectQuestionPointP(this, this);
      }
      // Only subjectId is sent; the reply comes back asynchronously in onSucess.
      p.selectallknowledages(subjectId, 0);
   }

   @Override
   public void onSucess(QuestionPointTreeBean.Data data) {
      if (isFirst) {
         listChapter = data.list;
         if (CommonUtils.checkList(listChapter)) {
            // Top-level points get parent 0 so the adapter treats them as roots.
            clearRootId();
            nodeBeanList.clear();
            recursiveTree(listChapter);

            // The old node lists are emptied and refreshed before the adapter is swapped.
            if (mAdapter != null) {
               mAdapter.mAllNodes.clear();
               mAdapter.mVisibleNodes.clear();
               mAdapter.notifyDataSetChanged();
            }
            try {
               mAdapter = new WorkPointTreeListViewAdapter2<>(mTree, getActivity(), nodeBeanList, 0);
               mTree.setAdapter(mAdapter);
               // Showing the list and removing the hint sit inside the try, so both are skipped if
               // the adapter constructor throws.
               mTree.setVisibility(View.VISIBLE);
               removeCourseHintUtils();
            } catch (IllegalAccessException e) {
               e.printStackTrace();
            }
            initEvent();
            // No initLeafSelect follows, so a fresh tree shows every node at selectType 2, which
            // matches the empty map set in changeFragment.
            isFirst = false;
         } else {
            super.initCourseHintUtils(CourseHintUtils.NO_DATA);
            loadingStateUI(CourseHintUtils.NO_DATA);
         }
      }
   }

   @Override
   public void onChapters(QuestionChapterTreeBean.Data data) {
   }

   public void clearRootId() {
      if (CommonUtils.checkList(listChapter)) {
         for (int i = 0; i < listChapter.size(); i++) {
            listChapter.get(i).parent_id = 0;
         }
      }
   }

   /**
    * Pre-order walk in which a point precedes its sub-points, e.g. P(Q(R), S) gives P, Q, R, S.
    * Point ids and names go into the chapter fields of NodeBean. Childless points get type 1, and
    * every row starts at selectType 2.
    */
   public void recursiveTree(List<QuestionOldPointBean> tree) {
      for (QuestionOldPointBean treeBean : tree) {
         NodeBean node = new NodeBean();
         node.chapter_id = treeBean.point_id;
         node.chapter_name = treeBean.point_name;
         node.parent_id = treeBean.parent_id;
         if (!CommonUtils.checkList(treeBean.sub_point)) {
            node.type = 1;
         }
         node.selectType = 2;
         nodeBeanList.add(node);

         if (CommonUtils.checkList(treeBean.sub_point)) {
            recursiveTree(treeBean.sub_point);
         }
      }
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void seletPoint(SelectPointEvent event) {
      // Only SelectPointEvents for position 2 are handled.
      if (event != null && event.fragmentPosition == 2) {
         if (event != null && event.node != null) {
            selectModel = 1;
            evetNode = event.node;
            setLeafNodeSelect(event.node);
         }
      }
   }

   /**
    * Toggle: a node not at 2 returns to 2 with the map untouched, while a node at 2 becomes 1 and
    * is published via addPoint.
    */
   public void setLeafNodeSelect(Node node) {
      if (node.selectType != 2) {
         setOneSelectType(node, 2);
      } else {
         setOneSelectType(node, 1);
         addPoint(node);
      }
   }

   public void setOneSelectType(Node node, int selectType) {
      node.selectType = selectType;
      if (mAdapter != null) {
         mAdapter.notifyDataSetChanged();
      }
   }

   /**
    * Each node with the same id triggers the child cascade and the parent update, but its own
    * selectType is written only when the position matches too.
    */
   public void setSelectType(Node node, int selectType) {
      if (mAdapter != null) {
         List<Node> nodesAll = mAdapter.mAllNodes;
         if (CommonUtils.checkList(nodesAll)) {
            for (int i = 0; i < nodesAll.size(); i++) {
               if (nodesAll.get(i).getId() == node.getId()) {
                  if (nodesAll.get(i).position == node.position) {
                     nodesAll.get(i).selectType = selectType;
                  }
                  setChidsSelectType(node, selectType);
                  checkIsUnSelect(node, selectType);

               }
            }
         }
      }
      if (mAdapter != null) {
         mAdapter.notifyDataSetChanged();
      }
   }

   public void addPoint(Node node) {
      if (node != null) {
         if (isSelectPointMap == null) {
            isSelectPointMap = new HashMap<>();
         }
         // Clearing first keeps a single selected point: choosing B after A leaves only B.
         isSelectPointMap.clear();
         isSelectPointMap.put(node.getId(), node.getName());
         EventBus.getDefault().post(new FragmentQuestionEvent(0, isSelectPointMap));
      }
   }

   public void deletePoint(Node node) {
      if (node != null) {
         if (isSelectPointMap == null) {
            isSelectPointMap = new HashMap<>();
         }
         // Nothing is posted after removal, and an absent id leaves the map as it is.
         isSelectPointMap.remove(node.getId());
      }
   }

   public void checkIsUnSelect(Node node, int selectType) {
      if (node != null) {
         if (mAdapter != null) {
            boolean flag = false;
            List<Node> nodesAll = mAdapter.mAllNodes;
            if (CommonUtils.checkList(nodesAll)) {
               Node nodeParent = null;
               // Finds the direct parent by id and, when selecting, marks it 1 immediately; only
               // one level is updated.
               for (int i = 0; i < nodesAll.size(); i++) {
                  if (nodesAll.get(i).getId() == node.getpId()) {
                     nodeParent = nodesAll.get(i);

                     if (selectType == 1) {
                        nodesAll.get(i).selectType = 1;
                     }
                  }
               }
               // When deselecting, the parent stays 1 if any of its children is still 1 and drops
               // to 2 otherwise; e.g. clearing X while sibling Y is 1 keeps the parent at 1.
               for (int i = 0; i < nodesAll.size(); i++) {
                  if (nodeParent != null && selectType == 2) {
                     if (nodesAll.get(i).getpId() == nodeParent.getId()) {
                        if (nodesAll.get(i).selectType == 1) {
                           flag = true;
                        }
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
               if (mAdapter != null) {
                  mAdapter.notifyDataSetChanged();
               }
            }
         }
      }
   }

   /**
    * Recursively sets every descendant, scanning the full list at each level to find children.
    */
   public void setChildSeletType(Node node, int selectType, List<Node> nodesAll) {
      if (CommonUtils.checkList(nodesAll)) {
         for (int i = 0; i < nodesAll.size(); i++) {
            if (nodesAll.get(i).getpId() == node.getId()) {
               nodesAll.get(i).selectType = selectType;
               setChildSeletType(nodesAll.get(i), selectType, nodesAll);
            }
         }
      }
   }

   public void setChidsSelectType(Node node, int selectType) {
      if (node != null) {
         if (mAdapter != null) {
            List<Node> nodesAll = mAdapter.mAllNodes;
            setChildSeletType(node, selectType, nodesAll);
            // The node itself is updated after its descendants.
            node.selectType = selectType;
            if (mAdapter != null) {
               mAdapter.notifyDataSetChanged();
            }
         }
      }
   }

   public void initLeafSelect() {
      if (mAdapter != null) {
         List<Node> nodesAll = mAdapter.mAllNodes;
         //清空所有选择类型
         if (CommonUtils.checkList(nodesAll)) {
            for (int i = 0; i < nodesAll.size(); i++) {
               // Resets every node to 2 before re-marking from the map.
               nodesAll.get(i).selectType = 2;
            }
            // Marks only nodes whose id is a key of the map, with no ancestor marking; the work is
            // the number of nodes times the number of map entries.
            for (int i = 0; i < nodesAll.size(); i++) {
               if (isSelectPointMap != null && isSelectPointMap.size() > 0) {
                  for (Map.Entry<Integer, String> entry : isSelectPointMap.entrySet()) {
                     if (entry.getKey() == nodesAll.get(i).getId()) {
                        nodesAll.get(i).selectType = 1;
                     }
                  }
               }
            }
         }
         mAdapter.notifyDataSetChanged();
      }
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void changeFragment(FragmentQuestionEvent event) {
      // Only events for position 2 concern this fragment.
      if (event != null && event.fragmentPostion == 2) {
         //如果参数改变了
         if (subjectId != event.subjectId) {
            isFirst = true;
         }
         // A change in materialVersionId also forces a reload, although the request sends only
         // subjectId.
         if (materialVersionId != event.materialVersionId) {
            isFirst = true;
         }
         subjectId = event.subjectId;
         materialVersionId = event.materialVersionId;
         isSelectPointMap = event.isSelectPointMap;
         if (isFirst) {
            // On reload, the event's selection is dropped for an empty map; otherwise the event's
            // map, possibly null, is repainted onto the existing tree.
            isSelectPointMap = new HashMap<>();
            getChapters();
         } else {
            initLeafSelect();
         }
      }
   }

   @Override
   protected void loadingStateUI(int state) {
      // Hides the list before the base class shows its hint; NO_DATA shows a message that there
      // are no knowledge points, with an image.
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
