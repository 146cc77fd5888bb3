/*
 * Lists the per-question results of one practice paper. The paper id comes from the intent, and
 * PracticeResultP fetches the list while a loading dialog is shown. setData rebuilds the rows: an
 * optional paper header, then either one row per result or a single empty placeholder. It also
 * hands the paper's id to the result binder. A no-network event adds a retry hint that reruns
 * prepareData; the next successful load removes it.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.home.EmptyViewBinder;
import com.welvora.zhejiangkoudaishuteacher.adapter.practice.PracticeResultListiViewBinder;
import com.welvora.zhejiangkoudaishuteacher.adapter.practice.PracticeTitleViewBinder;
import com.welvora.zhejiangkoudaishuteacher.bean.home.EmptyItem;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PracticeBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PracticeResultBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PracticeResultListBean;
import com.welvora.zhejiangkoudaishuteacher.event.NetWorkEvent;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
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
public class PracticeResultUI extends BaseUI implements View.OnClickListener, PracticeResultP
        .PracticeResultListener {
    /**
     * Paper id from the intent's "id" extra; it defaults to 0 when the extra is missing.
     */
    int id;
    PracticeResultP p;
    @ViewInject(R.id.root)
    RelativeLayout root;
    @ViewInject(R.id.rv_container)
    RecyclerView rv_container;
    MultiTypeAdapter adapter;
    Items items;
    CourseHintUtils courseHintUtils;
    /**
     * Kept as a field so setData can give it the paper id (testId) after data arrives.
     */
    PracticeResultListiViewBinder practiceResultListiViewBinder;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getIntExtra("id", 0);
        }
        rv_container.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MultiTypeAdapter();
        adapter.register(PracticeBean.class, new PracticeTitleViewBinder());
        practiceResultListiViewBinder = new PracticeResultListiViewBinder();
        adapter.register(PracticeResultBean.class, practiceResultListiViewBinder);
        adapter.register(EmptyItem.class, new EmptyViewBinder());
        items = new Items();
        rv_container.setAdapter(adapter);
        // Fixed title, unlike the class result screen, which takes its title from the intent.
        setTitle("练习结果");
    }

    @Override
    protected void prepareData() {
        // Closed by closeLoading in onPaperResultList or onFail; a retry from the hint opens a new
        // dialog and builds a new presenter.
        dialog = BaseDialog.createLoadingDialog(getActivity(), "加载中", true);
        dialog.show();
        p = new PracticeResultP(this);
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
    public void onPaperResultList(PracticeResultListBean PracticeResultListBean) {
        setData(PracticeResultListBean);
        closeLoading();
    }

    @Override
    public void onFail(String msg) {
        closeLoading();
        ToastUtils.showToast(msg);
    }

    public void getDataByModel() {
        // Depends on p, which prepareData creates, so it must not run before prepareData.
        p.getPaperResultList(id);
    }

    /**
     * bean.data must be non-null, because both info and list are read from it.
     */
    public void setData(PracticeResultListBean bean) {
        if (courseHintUtils != null) {
            courseHintUtils.removeView();
            courseHintUtils = null;
        }
        // testId is set before notifyDataSetChanged, so result rows are bound with the current
        // paper's id.
        if (practiceResultListiViewBinder != null && bean.data.info != null) {
            practiceResultListiViewBinder.testId = bean.data.info.id;
        }
        PracticeBean practiceBean = bean.data.info;
        List<PracticeResultBean> list = bean.data.list;
        // The list is cleared first; the header row is added only when info is present.
        items.clear();
        if (practiceBean != null) {
            items.add(practiceBean);
        }
        EmptyItem emptyItem = null;
        boolean isData = false;
        // A null or empty list produces exactly one EmptyItem placeholder with an icon, so the
        // screen never shows just the header.
        if (list != null && list.size() != 0) {
            if (isData) {
                items.remove(emptyItem);
            }
            if (list != null && list.size() != 0) {
                for (int i = 0; i < list.size(); i++) {
                    items.add(list.get(i));
                }
            }
        } else {
            items.add(new EmptyItem("暂无数据", R.mipmap.kbaogao));
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void netWorkState(NetWorkEvent netWorkEvent) {
        // A hint appears only when there is no network, the screen is in front and no hint is
        // showing; the retry reloads everything through prepareData.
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
