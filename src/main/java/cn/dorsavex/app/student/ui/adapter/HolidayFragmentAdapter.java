/*
 * Serves a given list of fragments to a ViewPager, one page per fragment, in list order.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 假期作业各科目页（一科一页），标签由 TabLayout 自己建。
 */
public class HolidayFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;

    public HolidayFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list is kept by reference, so changes to it made elsewhere change what getItem and
        // getCount return.
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
