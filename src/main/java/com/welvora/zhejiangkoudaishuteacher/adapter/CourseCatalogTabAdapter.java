/*
 * Supplies the three pages of the course detail pager and builds a new Fragment for each position
 * requested. titles fixes the count at three, so getItem sees positions 0 to 2: 1 gives the intro,
 * 2 the comments and 0, through default, the catalog.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welvora.zhejiangkoudaishuteacher.ui.fragment.CourseCatalogFragment;
import com.welvora.zhejiangkoudaishuteacher.ui.fragment.CourseCommentFragment;
import com.welvora.zhejiangkoudaishuteacher.ui.fragment.CourseIntrocFragment;

/**
 * 课程详情的三个标签页:0 目录、1 简介、2 评价,页序与 CourseCatalogUI 翻页时的处理一致
 */
public class CourseCatalogTabAdapter extends FragmentPagerAdapter {
    private String[] titles = new String[]{"目录", "简介", "评价"};

    public CourseCatalogTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 1 or 2 falls through to default and gets the catalog fragment.
        switch (position) {
            case 1:
                return new CourseIntrocFragment();
            case 2:
                return new CourseCommentFragment();
            default:
                return new CourseCatalogFragment();
        }
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
