/*
 * Shows a course's chapter tree as an expandable list and tracks which knowledge point is picked,
 * talking to the rest of the screen only through EventBus. A FragmentQuestionEvent for position 1
 * carries the subject, the material version and the current selection. On a first load, or when
 * the subject or version changes, it asks SelectQuestionPointP for chapters. onChapters then
 * flattens them into NodeBean rows, builds the tree adapter and re-applies the selection. A
 * SelectPointEvent toggles a node's selectType, and selecting a node replaces the whole selection
 * with that node and posts it back in a FragmentQuestionEvent. isFirst and isSelectPointMap are
 * the state these paths share.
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
import com.welvora.zhejiangkoudaishuteacher.adapter.question.WorkPointTreeListViewAdapter1;
import com.welvora.zhejiangkoudaishuteacher.bean.question.NodeBean;
import com.welvora.zhejiangkoudaishuteacher.bean.question.QuestionChapterBean;
import com.welvora.zhejiangkoudaishuteacher.bean.question.QuestionChapterTreeBean;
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

public class SelectWorkPointFragment1 extends BaseAppFragment implements SelectQuestionPointP.Listener {

   @BindView(R.id.lv_container) ListView mTree;
   @BindView(R.id.back) RelativeLayout back;
   @BindView(R.id.tv_right) TextView tv_right;
   SelectQuestionPointP p;
   WorkPointTreeListViewAdapter1<NodeBean> mAdapter;
   /**
    * Selected point ids mapped to names; taken from incoming events, re-applied to the tree by
    * initLeafSelect, and cut down to at most one entry by addPoint.
    */
   HashMap<Integer, String> isSelectPointMap = new HashMap<>();
   int subjectId;
   int materialVersionId;
   /**
    * True until a chapter tree has been built for the current subject and version; onChapters
    * ignores replies while it is false, and changeFragment sets it back when either value changes.
    */
   boolean isFirst = true;
   /**
    * Row position of the last clicked leaf that may hold points; setPoint inserts the fetched
    * points there.
    */
   int pointPosition;
   List<QuestionChapterBean> listChapter;
   List<QuestionPointBean> listPoint;
   /**
    * Flat, depth-first list of rows given to the adapter, in which parents always come before
    * their children.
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
      // Back posts a FragmentQuestionEvent built with (0, 1) instead of closing anything here, so
      // the host decides what to show.
      back.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            EventBus.getDefault().post(new FragmentQuestionEvent(0, 1));
         }
      });
   }

   private void initEvent() {
      mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
         @Override
         public void onClick(Node node, int position) {
            // Childless chapters get type 1 in recursiveTree, so clicking them leaves chapterId
            // and pointPosition unchanged; only other leaves are remembered.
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
      // The answer arrives asynchronously in onChapters.
      p.selectallchapters(subjectId, materialVersionId, 0);
   }

   @Override
   public void onSucess(QuestionPointTreeBean.Data data) {

   }

   @Override
   public void onChapters(QuestionChapterTreeBean.Data data) {

      // Replies that arrive after the tree is built are dropped until changeFragment resets
      // isFirst.
      if (isFirst) {
         listChapter = data.data;
         if (CommonUtils.checkList(listChapter)) {
            // Top-level chapters get parent 0 so the adapter treats them as roots, whatever parent
            // the server sent.
            clearRootId();
            nodeBeanList.clear();
            recursiveTree(listChapter);

            // The old adapter's node lists are emptied and refreshed before it is replaced, so no
            // stale rows linger.
            if (mAdapter != null) {
               mAdapter.mAllNodes.clear();
               mAdapter.mVisibleNodes.clear();
               mAdapter.notifyDataSetChanged();
            }
            try {
               mAdapter = new WorkPointTreeListViewAdapter1<>(mTree, getActivity(), nodeBeanList, 0);
               mTree.setAdapter(mAdapter);
            } catch (IllegalAccessException e) {
               e.printStackTrace();
            }
            mTree.setVisibility(View.VISIBLE);
            removeCourseHintUtils();
            initEvent();
            isFirst = false;
            // Restores the selection received in changeFragment onto the new nodes, marking their
            // ancestors too.
            initLeafSelect();

         } else {
            super.initCourseHintUtils(CourseHintUtils.NO_DATA);
            loadingStateUI(CourseHintUtils.NO_DATA);
         }
      }
   }

   /**
    * Returns true when some key of hashMap equals childId; a null map gives false.
    */
   public boolean checkHasId(HashMap<Integer, Integer> hashMap, int childId) {
      boolean flag = false;
      if (hashMap != null) {
         for (Map.Entry<Integer, Integer> entry : hashMap.entrySet()) {
            if (entry.getKey() == childId) {
               flag = true;
            }
         }
      }
      return flag;
   }

   public void clearRootId() {
      if (CommonUtils.checkList(listChapter)) {

         for (int i = 0; i < listChapter.size(); i++) {
            // Only the top level is touched; nested chapters keep their parent ids.
            listChapter.get(i).parent_id = 0;
         }
      }
   }

   /**
    * Pre-order walk in which each chapter is added before its sub-chapters, e.g. A(B, C) gives A,
    * B, C. Chapters without sub-chapters get type 1, and every row starts with selectType 2.
    */
   public void recursiveTree(List<QuestionChapterBean> tree) {
      for (QuestionChapterBean treeBean : tree) {
         NodeBean node = new NodeBean();
         node.chapter_id = treeBean.chapter_id;
         node.chapter_name = treeBean.chapter_name;
         node.parent_id = treeBean.parent_id;
         if (!CommonUtils.checkList(treeBean.sub_chapter)) {
            node.type = 1;
         }
         node.selectType = 2;
         nodeBeanList.add(node);

         if (CommonUtils.checkList(treeBean.sub_chapter)) {
            recursiveTree(treeBean.sub_chapter);
         }
      }
   }

   /**
    * Inserts each point of listPoint as an extra node at pointPosition with type 2, then refreshes
    * once; does nothing without an adapter.
    */
   public void setPoint() {
      if (mAdapter != null) {
         if (CommonUtils.checkList(listPoint)) {
            for (int i = 0; i < listPoint.size(); i++) {
               mAdapter.addExtraNodes(pointPosition, listPoint.get(i).point_name, listPoint.get(i).point_id, 2);
            }
         }
         mAdapter.notifyDataSetChanged();
      }
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void seletPoint(SelectPointEvent event) {
      // Only SelectPointEvents for fragment position 2 are handled here.
      if (event != null && event.fragmentPosition == 2) {
         if (event != null && event.node != null) {
            // selectModel and evetNode record that the selection came from an event.
            selectModel = 1;
            evetNode = event.node;
            setLeafNodeSelect(event.node);
         }
      }
   }

   /**
    * Toggle: a node not at 2 goes back to 2 without touching isSelectPointMap, while a node at 2
    * becomes 1 and is published through addPoint. Only this node changes; parents are left alone.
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
    * Every node with the same id is visited; selectType is written only where the position also
    * matches, yet the child cascade and the parent update run for each id match.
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
         // Clearing first keeps the selection to one point: picking B after A leaves only B in the
         // map.
         isSelectPointMap.clear();

         isSelectPointMap.put(node.getId(), node.getName());
         // The new single-entry map is published to the host through EventBus.
         EventBus.getDefault().post(new FragmentQuestionEvent(0, isSelectPointMap));
      }
   }

   public void deletePoint(Node node) {

      if (node != null) {
         if (isSelectPointMap == null) {
            isSelectPointMap = new HashMap<>();
         }
         // Removing an id that is absent leaves the map unchanged, and nothing is posted here.
         isSelectPointMap.remove(node.getId());
      }
   }

   /**
    * Updates only the direct parent of node, never higher ancestors.
    */
   public void checkIsUnSelect(Node node, int selectType) {

      if (node != null) {
         if (mAdapter != null) {
            boolean flag = false;
            List<Node> nodesAll = mAdapter.mAllNodes;
            if (CommonUtils.checkList(nodesAll)) {
               Node nodeParent = null;
               for (int i = 0; i < nodesAll.size(); i++) {
                  // The first pass finds the parent by id; when selecting, the parent is marked 1
                  // at once.
                  if (nodesAll.get(i).getId() == node.getpId()) {
                     nodeParent = nodesAll.get(i);

                     if (selectType == 1) {
                        nodesAll.get(i).selectType = 1;
                     }
                  }
               }
               // When deselecting, the parent's children are scanned for any still at 1. For
               // parent P with children X and Y, clearing X while Y is 1 keeps P at 1, and
               // clearing both sets P to 2.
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
    * Depth-first over all descendants; each call scans the full list for children of node, so cost
    * grows with list size times descendant count.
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
            // The node itself is set after its descendants.
            node.selectType = selectType;
            if (mAdapter != null) {
               mAdapter.notifyDataSetChanged();
            }
         }
      }
   }

   public void initLeafSelect() {
      if (mAdapter != null) {
         List<Node> nodesClear = new ArrayList<>();
         List<Node> nodesAll = mAdapter.mAllNodes;
         //清空所有选择类型
         if (CommonUtils.checkList(nodesAll)) {
            for (int i = 0; i < nodesAll.size(); i++) {
               // Every node is reset to 2 before marking, so earlier choices not in the map
               // disappear.
               nodesAll.get(i).selectType = 2;
            }

            if (isSelectPointMap != null) {
               // Each selected id marks its node and that node's ancestors via initSelect.
               for (Map.Entry<Integer, String> entry : isSelectPointMap.entrySet()) {
                  initSelect(nodesAll, entry.getKey());
               }
            }
         }
         mAdapter.notifyDataSetChanged();
      }
   }

   // Marks the node and all its ancestors as selected
   public void initSelect(List<Node> nodesAll, int getId) {
      // Climbs by looking up the node whose id equals the current parent id. It stops when no node
      // carries that id, as for roots given parent 0. Several nodes sharing an id are all marked.
      for (int i = 0; i < nodesAll.size(); i++) {
         if (nodesAll.get(i).getId() == getId) {
            nodesAll.get(i).selectType = 1;
            int pId = nodesAll.get(i).getpId();
            initSelect(nodesAll, nodesAll.get(i).getpId());
         }
      }
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void changeFragment(FragmentQuestionEvent event) {
      // Only events for position 1 concern this fragment.
      if (event.fragmentPostion == 1) {
         //如果参数改变了
         if(subjectId != event.subjectId){
            isFirst = true;
         }
         if(materialVersionId != event.materialVersionId){
            isFirst = true;
         }
         subjectId = event.subjectId;
         materialVersionId = event.materialVersionId;
         // The event's map replaces the local one and may be null; on the reload path a null map
         // is swapped for an empty one.
         isSelectPointMap = event.isSelectPointMap;

         // Reload when the parameters changed or no tree exists yet; otherwise only repaint the
         // selection on the existing tree.
         if (isFirst) {

            if (isSelectPointMap == null) {
               isSelectPointMap = new HashMap<>();
            }
            getChapters();
         } else {
            initLeafSelect();
         }
      }
   }

   @Override
   protected void loadingStateUI(int state) {
      // The list is hidden before the base class shows its hint view; for NO_DATA the hint says no
      // knowledge points exist.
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
