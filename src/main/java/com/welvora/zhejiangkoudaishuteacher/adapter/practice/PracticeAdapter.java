/*
 * Creates a new PracticeListFragment for each page, choosing its model from the position alone.
 * The page count and titles both come from titles.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.practice;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welvora.zhejiangkoudaishuteacher.ui.fragment.PracticeListFragment;

import java.util.List;

/**
 * 习题管理的标签页:第1页是习题列表,第2页是练习结果列表,都用 PracticeListFragment
 * (model 1 习题、model 2 练习结果)。页数和标题来自 titles;两页按位置区分,ids 不用。
 */
public class PracticeAdapter extends FragmentPagerAdapter {
    private List<String> titles;

    public PracticeAdapter(FragmentManager fm, List<String> titles, List<String> ids) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Only position 0 is tested, so a third title would add another MODEL_RESULT page.
        return PracticeListFragment.newInstance(position == 0 ? PracticeListFragment.MODEL_PRACTICE
                : PracticeListFragment.MODEL_RESULT);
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
