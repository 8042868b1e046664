/*
 * Serves a fragment list supplied by the caller to a ViewPager and takes each tab title from the
 * fragment itself. Whenever the pager asks for a page, the adapter hands that fragment the stored
 * activity, so setActivity should run before pages are created.
 */
package com.solriria.admin.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.solriria.admin.activity.BaseActivity;
import com.solriria.admin.fragment.BaseFragment;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    /**
     * ViewPager 数据
     */
    private List<BaseFragment> fragments;

    private BaseActivity activity;

    public TabPagerAdapter(FragmentManager fm, List<BaseFragment> fragmentList) {
        super(fm);
        // The list is kept by reference, so later changes the caller makes to it change what the
        // pager shows.
        fragments = fragmentList;
    }

    @Override
    public BaseFragment getItem(int position) {
        // The activity is pushed to the fragment each time its page is requested; until
        // setActivity runs, the value passed is null.
        fragments.get(position).setActivity(activity);
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come from each fragment's getTitle, so there is no separate title array to keep
        // in step with the fragments.
        return fragments.get(position).getTitle();
    }
}
