/*
 * Pages over a caller-built Fragment list by index. getPageTitle keeps FragmentPagerAdapter's
 * default, which returns null, so this adapter gives the TabLayout no titles.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.practice;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 作业详情的页面:每页一个 Fragment(全班结果、答题分析),标题由页面在 TabLayout 上设置
 */
public class PraxisDetailPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public PraxisDetailPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
