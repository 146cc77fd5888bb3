/*
 * Lists the user's Alipay accounts and returns the chosen one to the calling screen. Each onResume
 * clears the adapter and asks AlipayP for a fresh list, which arrives in onSucceed. The add icon
 * opens AddAlipayUI, so a new account shows up on return. A PayEvent delivers the chosen id and
 * username back as this activity's result.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.my.AlipayAdapter;
import com.welvora.zhejiangkoudaishuteacher.bean.my.PayListBean;
import com.welvora.zhejiangkoudaishuteacher.event.PayEvent;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlipayUI extends BaseUI implements View.OnClickListener, AlipayP.Listener {

    @BindView(R.id.alipay_rv)
    RecyclerView alipayRv;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    private AlipayP alipayP;
    private AlipayAdapter alipayAdapter;
    /**
     * Taken from the caller's "id" extra and handed to the adapter; it is null when the extra is
     * absent.
     */
    String id;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alipay_ui;
    }

    @Override
    protected void setControlBasis() {
        rightVisible(R.mipmap.add);
        id = getIntent().getStringExtra("id");
        setTitle("支付宝");
        alipayP = new AlipayP(this, this);
        alipayRv.setLayoutManager(new LinearLayoutManager(this));
        alipayAdapter = new AlipayAdapter(R.layout.item_alipay, new ArrayList<PayListBean.DataBean>());
        alipayAdapter.id = id;
        alipayRv.setAdapter(alipayAdapter);
        ivRight.setOnClickListener(this);

    }

    @Override
    protected void prepareData() {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPay(PayEvent payEvent) {
        // This local id shadows the field and comes from the event, not from the intent.
        String id = payEvent.getId();
        String username = payEvent.getUsername();
        Intent intent = new Intent();
        intent.putExtra("id", id);
        intent.putExtra("name", username);
        // The caller receives result code 2, with "id" and "name" extras that both come from the
        // event.
        setResult(2, intent);
        finish();
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first keeps rows from doubling, since the list is fetched again on every
        // resume.
        alipayAdapter.clear();
        alipayP.getPayList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_right:
                Intent intent = new Intent(this, AddAlipayUI.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onSucceed(List<PayListBean.DataBean> list) {
        // On a null or empty list the adapter stays empty, because onResume has already cleared
        // it.
        if (list == null || list.size() == 0) {
            return;
        }
        // Only the first entry is checked; for three accounts the flags become true, false, false.
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                list.get(i).setCheck(true);
            } else {
                list.get(i).setCheck(false);
            }
        }
        alipayAdapter.addAll(list);
    }
}
