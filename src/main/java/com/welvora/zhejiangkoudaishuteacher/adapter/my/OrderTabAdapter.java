/*
 * Creates one OrderFragment per page and passes it the status id found at the same index in ids,
 * as a string argument under OrderFragment.ID. titles decides the page count, so ids needs at
 * least as many entries as titles.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.my;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welvora.zhejiangkoudaishuteacher.ui.fragment.OrderFragment;

import java.util.List;

/**
 * 订单标签页:每页一个 OrderFragment,把同一位置的订单状态 id 传给它(0 全部、1 已完成、2 未完成)
 */
public class OrderTabAdapter extends FragmentPagerAdapter {
    private List<String> titles;
    private List<String> ids;

    public OrderTabAdapter(FragmentManager fm, List<String> titles, List<String> ids) {
        super(fm);
        this.titles = titles;
        this.ids = ids;
    }

    @Override
    public Fragment getItem(int position) {
        OrderFragment fragment = OrderFragment.newInstance();
        // Each call gets a fresh Bundle, so every new fragment carries only its own id.
        Bundle bundle = new Bundle();
        bundle.putString(OrderFragment.ID, ids.get(position));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
