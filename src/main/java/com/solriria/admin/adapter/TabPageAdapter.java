/*
 * Holds pager fragments added one at a time through addData, and takes tab titles from a fixed
 * array matched to those fragments by position.
 */
package com.solriria.admin.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.solriria.admin.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class TabPageAdapter extends FragmentPagerAdapter {

    /**
     * Titles are read by page index, so the array needs one entry for each added fragment, in the
     * order the fragments were added.
     */
    private String[] mTitle;

    private List<BaseFragment> mData;

    public TabPageAdapter(FragmentManager fm,String[] title) {
        super(fm);
        this.mTitle = title;
        mData = new ArrayList<>();
    }

    @Override
    public BaseFragment getItem(int i) {
        return mData.get(i);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    /**
     * The page count grows with each call, so add every page before the pager is attached, or
     * refresh the adapter afterwards so that getCount reports the new size.
     */
    public void addData(BaseFragment fragment) {
        mData.add(fragment);
    }

    /**
     * 重写此方法，添加tab标题
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitle[position];
    }
}
