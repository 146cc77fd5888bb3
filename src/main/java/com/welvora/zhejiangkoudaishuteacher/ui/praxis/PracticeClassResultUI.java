/*
 * Shows one class's result for a practice paper. setControlBasis reads id, group_id and name from
 * the launching intent and registers one view binder per row type. prepareData shows a loading
 * dialog, creates a PracticeClassResultP bound to this listener and requests data for id and
 * group_id. The onPaperClassResultList or onFail callback closes the dialog. setData rebuilds the
 * shared items list in a fixed order: paper info header, class result rows, point-section header,
 * point rows, then a trailing blank row. A no-network event overlays a retry hint on root; the
 * retry reruns prepareData, and the next successful load removes the hint.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.home.EmptyViewBinder;
import com.welvora.zhejiangkoudaishuteacher.adapter.practice.PracticeClassResultListiViewBinder;
import com.welvora.zhejiangkoudaishuteacher.adapter.practice.PracticeClassTitleViewBinder;
import com.welvora.zhejiangkoudaishuteacher.adapter.practice.PracticePointListViewBinder;
import com.welvora.zhejiangkoudaishuteacher.adapter.practice.PracticePointTitleViewBinder;
import com.welvora.zhejiangkoudaishuteacher.adapter.practice.PracticePointVideoViewBinder;
import com.welvora.zhejiangkoudaishuteacher.bean.BlankBean;
import com.welvora.zhejiangkoudaishuteacher.bean.home.EmptyItem;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PracticeBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PracticeClassResultBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PracticeClassResultListBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PracticePointResultBean;
import com.welvora.zhejiangkoudaishuteacher.event.NetWorkEvent;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.CourseHintUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.NetUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;
import com.welvora.zhejiangkoudaishuteacher.views.BaseDialog;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ContentView(R.layout.activity_practice_result_ui)
public class PracticeClassResultUI extends BaseUI implements View.OnClickListener, PracticeClassResultP.PracticeClassResultListener {
    /**
     * Both ids and name come from intent extras; the ids default to 0 when the extra is absent.
     */
    int id;
    int group_id;
    String name;
    /**
     * Created in prepareData, so getDataByModel must not run before prepareData.
     */
    PracticeClassResultP p;
    @ViewInject(R.id.root)
    RelativeLayout root;
    @ViewInject(R.id.rv_container)
    RecyclerView rv_container;
    MultiTypeAdapter adapter;
    Items items;
    /**
     * Non-null only while the no-network hint is on screen; netWorkState uses it to avoid stacking
     * a second hint.
     */
    CourseHintUtils courseHintUtils;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getIntExtra("id", 0);
            group_id = intent.getIntExtra("group_id", 0);
            name = intent.getStringExtra("name");
        }

        rv_container.setLayoutManager(new LinearLayoutManager

                (getActivity()));
        // Each bean class maps to one binder: DataBean renders the point-section title and
        // BlankBean renders the closing video row.
        adapter = new MultiTypeAdapter();
        adapter.register(PracticeBean.class, new PracticeClassTitleViewBinder());
        PracticeClassResultListiViewBinder practiceClassResultListiViewBinder = new PracticeClassResultListiViewBinder();
        adapter.register(PracticeClassResultBean.class, practiceClassResultListiViewBinder);
        adapter.register(PracticePointResultBean.class, new PracticePointListViewBinder());
        adapter.register(PracticeClassResultListBean.DataBean.class, new PracticePointTitleViewBinder());
        adapter.register(BlankBean.class, new PracticePointVideoViewBinder());
        adapter.register(EmptyItem.class, new EmptyViewBinder());
        // Created once here; setData clears and refills this same list on every load.
        items = new Items();
        rv_container.setAdapter(adapter);
        // The title is the intent's name extra, which is null if the launcher did not pass it.
        setTitle(name);
    }

    @Override
    protected void prepareData() {
        // Each call, including a retry from the network hint, shows a new dialog and builds a new
        // presenter; closeLoading in either callback dismisses it.
        dialog = BaseDialog.createLoadingDialog(getActivity(), "加载中", true);
        dialog.show();
        p = new PracticeClassResultP(this);
        getDataByModel();
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onPaperClassResultList(PracticeClassResultListBean PracticeClassResultListBean) {
        // Rows are rebuilt before the dialog closes, so the list is already filled when the dialog
        // goes away.
        setData(PracticeClassResultListBean);
        closeLoading();
    }

    @Override
    public void onFail(String msg) {
        closeLoading();
        ToastUtils.showToast(msg);
    }

    public void getDataByModel() {
        p.getClassResultPaperInfo(id, group_id);
    }

    /**
     * Rows replace the contents of items, which is created once in setControlBasis.
     */
    public void setData(PracticeClassResultListBean bean) {
        // A successful load means the network is back, so any retry hint is removed and the field
        // reset, letting a later outage show a hint again.
        if (courseHintUtils != null) {
            courseHintUtils.removeView();
            courseHintUtils = null;
        }
        items.clear();
        // bean.data must be non-null here, because info, list and point are all read from it.
        PracticeBean practiceBean = bean.data.info;
        List<PracticeClassResultBean> list = bean.data.list;
        items.add(practiceBean);
        if (CommonUtils.checkList(list)) {
            for (int i = 0; i < list.size(); i++) {
                // Each row is told its place and the total, e.g. three rows get poistion 0, 1 and
                // 2, each with size 3, so the binder can treat the first and last rows
                // differently.
                list.get(i).poistion = i;
                list.get(i).size = list.size();
                items.add(list.get(i));
            }
        }

        PracticeClassResultListBean.DataBean dataBean = bean.data;
        if (dataBean != null) {
            // The data object itself becomes the header row for the point section, drawn by
            // PracticePointTitleViewBinder.
            items.add(dataBean);
        }
        List<PracticePointResultBean> PracticePointResultBeanList = bean.data.point;
        if (CommonUtils.checkList(PracticePointResultBeanList)) {
            for (int i = 0; i < PracticePointResultBeanList.size(); i++) {
                // Point numbering is 1-based: the first point gets index 1.
                PracticePointResultBeanList.get(i).index = i + 1;
                items.add(PracticePointResultBeanList.get(i));
            }
        }
        // A blank row always closes the list, after all points, and is rendered by the video
        // binder.
        BlankBean blankBean = new BlankBean();
        items.add(blankBean);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs on the main thread. A hint appears only when the event reports NETWORK_NONE, this
     * screen is in front and no hint is already shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void netWorkState(NetWorkEvent netWorkEvent) {
        if (netWorkEvent != null && netWorkEvent.netWorkState == NetUtils.NETWORK_NONE && isFront
                && courseHintUtils == null) {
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
