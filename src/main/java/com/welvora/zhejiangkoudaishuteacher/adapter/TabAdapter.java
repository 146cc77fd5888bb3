/*
 * Serves pages from a caller-built Fragment list and titles from a parallel list of strings. The
 * page count comes from the fragments, so titles needs at least as many entries, or getPageTitle
 * throws IndexOutOfBoundsException.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 标签页的适配器:每页一个 Fragment,标题与页一一对应
 */
public class TabAdapter extends FragmentPagerAdapter {
    private List<Fragment> list;
    private List<String> titles;

    public TabAdapter(FragmentManager fm, List<Fragment> list, List<String> titles) {
        super(fm);
        this.list = list;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
