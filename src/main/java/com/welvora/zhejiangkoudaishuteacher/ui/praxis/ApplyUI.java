/*
 * Screen under the "new applications" title that lists entries in a vertical RecyclerView through
 * ApplyAdapter with the item_apply row layout. The entries are added in setControlBasis before the
 * adapter is built, and it makes no presenter or network call.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.practice.ApplyAdapter;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;

import java.util.ArrayList;
import java.util.List;

public class ApplyUI extends BaseUI {
    @BindView(R.id.apply_rv)
    RecyclerView applyRv;
    /**
     * The same list instance is given to the adapter, so the adapter sees any later change to it.
     */
    private List<String> list = new ArrayList<>();

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_ui;
    }

    @Override
    protected void setControlBasis() {
        // Fills the list before the adapter is attached, so the first layout already shows these
        // two rows.
        list.add("s");
        list.add("s");
        setTitle("新的申请");
        // LinearLayoutManager defaults to a vertical orientation.
        applyRv.setLayoutManager(new LinearLayoutManager(ApplyUI.this));
        ApplyAdapter adapter = new ApplyAdapter(R.layout.item_apply,list);
        applyRv.setAdapter(adapter);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onLoadOver() {

    }
}
