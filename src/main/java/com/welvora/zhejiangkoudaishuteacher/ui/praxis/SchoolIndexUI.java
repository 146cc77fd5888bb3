/*
 * Lists the schools of one region, grouped by type, with a side index for jumping between groups.
 * setControlBasis reads region_id and wires up the list and the feedback link, and prepareData
 * creates the presenter and requests the schools, whose reply arrives in onSchool. onSchool
 * flattens the groups into a single list, tags each school with its group's type, hands the list
 * to setData and builds the side index from the types. A lost-network event shows a retry hint
 * that calls prepareData again.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.practice.SchoolIndexAdapter;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.SchoolListBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.SchoolModel;
import com.welvora.zhejiangkoudaishuteacher.event.NetWorkEvent;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.FeedBackH5UI;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.CourseHintUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.NetUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ShareUtils;
import com.welvora.zhejiangkoudaishuteacher.views.SideBar;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 地区下的所有学校
 */
public class SchoolIndexUI extends BaseUI implements View.OnClickListener, SchoolIndexP.Listener {

  @BindView(R.id.root)
  RelativeLayout root;

  @BindView(R.id.rv_container)
  RecyclerView rv_container;

  @BindView(R.id.sb_school)
  SideBar sb_school;

  /**
   * Read from the Intent and passed unchanged to the presenter, and null if the extra is missing.
   */
  String region_id;

  /**
   * Flattened schools in display order. The side index listener reads this field, so it always
   * searches the most recent reply.
   */
  List<SchoolModel> list;

  SchoolIndexP p;

  SchoolIndexAdapter adapter;

  CourseHintUtils courseHintUtils;

  LinearLayoutManager linearLayoutManager;
  @BindView(R.id.ll_feedback)
  LinearLayout ll_feedback;

  @BindView(R.id.tv_letter)
  TextView tv_letter;

  @Override
  protected void back() {
    finish();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_school_index;
  }

  @Override
  protected void setControlBasis() {

    Intent i = getIntent();
    if (i != null) {
      region_id = i.getStringExtra("region_id");
    }
    linearLayoutManager = new LinearLayoutManager(getActivity());
    rv_container.setLayoutManager(linearLayoutManager);
    adapter = new SchoolIndexAdapter(this);
    rv_container.setAdapter(adapter);

    setTitle("选择学校");

    // Opens the help page whose address is stored under "help_url" in ShareUtils.
    ll_feedback.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String url = ShareUtils.getString("help_url");
        Intent intent = new Intent(SchoolIndexUI.this, FeedBackH5UI.class);
        intent.putExtra("url", url);
        startActivity(intent);
      }
    });
  }

  @Override
  protected void prepareData() {
    // A new presenter is created on every call, including each retry from the offline hint.
    p = new SchoolIndexP(this, this);
    getDataByModel();
  }

  @Override
  public void onLoadOver() {
  }

  @Override
  public void onSchool(SchoolListBean bean) {

    list = new ArrayList<>();

    // The LinkedHashSet drops duplicate types and keeps the server's order. Sidebar letters follow the set's
    // iteration order. Only types of groups with at least one school are added.
    Set<String> data = new LinkedHashSet<>();

    if (bean != null && CommonUtils.checkList(bean.data.list)) {
      for (int i = 0; i < bean.data.list.size(); i++) {
        if (CommonUtils.checkList(bean.data.list.get(i).list)) {
          for (int j = 0; j < bean.data.list.get(i).list.size(); j++) {
            // The group type is copied onto each school so the side index can find a group by
            // scanning the flat list.
            bean.data.list.get(i).list.get(j).type = bean.data.list.get(i).type;
            list.add(bean.data.list.get(i).list.get(j));
            data.add(bean.data.list.get(i).type);
          }
        }
      }
    }

    // setData is called even when nothing was added, and in that case it shows the empty-region
    // hint.
    setData(list);

    List<String> index = new ArrayList<>();
    if (data != null && data.size() > 0) {
      for (String s : data) {
        index.add(s);
      }
    }

    // Example: groups typed A, B, A, C that all hold schools give the index A, B, C.
    sb_school.setLetters(index);

    sb_school.setOnLetterChangeListener(new SideBar.OnLetterChangeListener() {
      @Override
      public void onLetterChange(int position, String letter) {
        tv_letter.setText(letter);
        tv_letter.setVisibility(View.VISIBLE);
        // The "#" entry jumps to the top instead of searching for a type.
        if (!"#".equals(letter)) {

          for (int i = 0; i < list.size(); i++) {
            SchoolModel schoolModel = list.get(i);
            String type = schoolModel.type;
            // Types are compared ignoring case, and the first matching school wins. An offset of 0
            // puts that school at the top of the list, and a letter with no matching school leaves
            // the scroll position unchanged.
            if (letter.compareToIgnoreCase(type) == 0) {
              linearLayoutManager.scrollToPositionWithOffset(i,0);
              break;
            }
          }

        } else {
          rv_container.scrollToPosition(0);
        }
      }
    });


    // The letter bubble is shown on down and move and hidden on up and cancel. Returning false
    // leaves the touch to the SideBar itself, so letter changes still fire.
    sb_school.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
          case MotionEvent.ACTION_DOWN:
            tv_letter.setVisibility(View.VISIBLE);
            break;
          case MotionEvent.ACTION_UP:

            tv_letter.setVisibility(View.GONE);
            break;
          case MotionEvent.ACTION_CANCEL:

            tv_letter.setVisibility(View.GONE);
            break;
          case MotionEvent.ACTION_MOVE:

            tv_letter.setVisibility(View.VISIBLE);
            break;
        }
        return false;
      }
    });
  }


  /**
   * 获取列表
   */
  public void getDataByModel() {
    // p is assigned in prepareData, which must run before this.
    p.getSchoolList(region_id);
  }

  /**
   * 设置列表数据
   *
   * @param list list
   */
  public void setData(List<SchoolModel> list) {

    // The hint view is removed and the field cleared, so a new instance is created when the
    // list is empty.
    if (courseHintUtils != null) {
      courseHintUtils.removeView();
      courseHintUtils = null;
    }

    // A list that passes CommonUtils.checkList goes to the adapter. Otherwise the
    // region-not-opened hint is shown over root, and the adapter keeps its previous data.
    if (CommonUtils.checkList(list)) {
      adapter.setData(list);
      adapter.notifyDataSetChanged();
    } else {
      if (courseHintUtils == null) {
        courseHintUtils = new CourseHintUtils(getActivity(), root);
      }
      courseHintUtils.setNullIvText("该地区暂未开通");
      courseHintUtils.setIv(R.mipmap.nobanji);
    }
  }

  @Override
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void netWorkState(NetWorkEvent netWorkEvent) {

    if (netWorkEvent != null) {
      if (netWorkEvent.netWorkState == NetUtils.NETWORK_NONE) {
        // The hint is shown only while the activity is in front and no other hint is displayed, so
        // repeated events do not stack views. Its retry button calls prepareData.
        if (isFront && courseHintUtils == null) {
          courseHintUtils = new CourseHintUtils(getActivity(), root);
          courseHintUtils.setNullIvText("连接失败,请检查网络");
          courseHintUtils.setIv(R.mipmap.wxh);
          courseHintUtils.setAgain(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              prepareData();
            }
          });
        }
      }
    }
  }

  @Override
  public void onClick(View v) {
    // Only the back view's id is handled, and other ids do nothing.
    switch (v.getId()) {
      case R.id.back:
        finish();
        break;
    }
  }
}
