/*
 * Single-page pager whose getItem returns a new PageFragment. The pager calls setPrimaryItem
 * whenever it sets the page being shown, and the override records that Fragment in currentFragment
 * before passing the call on.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.welvora.zhejiangkoudaishuteacher.ui.fragment.PageFragment;

/**
 * 视频管理的标签页,每页一个 PageFragment;currentFragment 是当前显示的页,
 * 视频列表的结果由页面填进它的列表
 */
public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
    private String[] titles = new String[]{"视频"};
    /**
     * Stays null until the pager first calls setPrimaryItem.
     */
    public Fragment currentFragment;

    public TabFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Ignores position; every page is a PageFragment.
        return new PageFragment();
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        currentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }
}
