/*
 * onInitView builds the pager in code and adds it to the content frame. onInitValue creates one
 * fragment and one tab label for each menu entry, storing the label's index as its tag. A tab
 * click passes that tag to selectTab, which moves the pager, recolours the labels and restarts the
 * map fragment when it becomes current. Back presses are offered to the current fragment first.
 * The static sOpen flag, set in onInitView and cleared in onDestroy, lets launcherNeedMainActivity
 * skip starting a main screen while one is open.
 */
package com.solriria.admin.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.solriria.admin.R;
import com.solriria.admin.adapter.TabPagerAdapter;
import com.solriria.admin.fragment.BaseFragment;
import com.solriria.admin.fragment.DiscoverFragment;
import com.solriria.admin.fragment.HomeFragment;
import com.solriria.admin.fragment.MapManagerFragment;
import com.solriria.admin.fragment.UserFragment;
import com.solriria.admin.model.MenuParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The four tabs home, map, discover and me. The pager does not swipe (the map pans), tabs change
 * only from the bar; all four pages stay alive.
 */
public class MainActivity extends BaseActivity {

    /**
     * Whether a MainActivity is open, for screens that can be opened without it.
     */
    private static boolean sOpen;

    private ViewPager mPager;
    private LinearLayout mTabs;
    private final List<BaseFragment> mFragments = new ArrayList<>();

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        sOpen = true;
        disableParallaxBack();
        mTabs = findViewById(R.id.main_tabs);
        // Both touch hooks return false. The pager never takes a drag from its children and never
        // scrolls by itself, so only setCurrentItem changes the page.
        mPager = new ViewPager(this) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                return false;
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                return false;
            }
        };
        // The pager is created in code, so it has no layout id. It is given one here because the
        // fragment adapter places its pages by the container's id.
        mPager.setId(R.id.main_pager);
        ((FrameLayout) findViewById(R.id.main_content)).addView(mPager);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        List<MenuParam> menus = Arrays.asList(
                new MenuParam(R.mipmap.tab_home, R.string.tab_home, new HomeFragment()),
                new MenuParam(R.mipmap.tab_map, R.string.tab_map, new MapManagerFragment()),
                new MenuParam(R.mipmap.tab_discover, R.string.tab_discover, new DiscoverFragment()),
                new MenuParam(R.mipmap.tab_user, R.string.tab_user, new UserFragment()));
        // The tag i is the page index that onClick reads back, so the tab order must match the
        // order of mFragments.
        for (int i = 0; i < menus.size(); i++) {
            MenuParam menu = menus.get(i);
            mFragments.add((BaseFragment) menu.getFragment());
            TextView tab = new TextView(this);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(12);
            tab.setText(menu.getTitle());
            tab.setCompoundDrawablesWithIntrinsicBounds(0, menu.getIcon(), 0, 0);
            tab.setTag(i);
            tab.setOnClickListener(this);
            // Width 0 with weight 1 splits the bar equally among the labels.
            mTabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), mFragments);
        adapter.setActivity(this);
        // A limit of size minus 1 (3 for four tabs) keeps every page created, so switching tabs
        // does not rebuild a fragment.
        mPager.setOffscreenPageLimit(mFragments.size() - 1);
        mPager.setAdapter(adapter);
        // Selecting index 0 at the end shows home and gives the first label the selected colour.
        selectTab(0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        selectTab((int) v.getTag());
    }

    /**
     * Passing false jumps straight to the page with no scroll animation.
     */
    private void selectTab(int index) {
        mPager.setCurrentItem(index, false);
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            TextView tab = (TextView) mTabs.getChildAt(i);
            tab.setTextColor(ContextCompat.getColor(this, i == index ? R.color.color_2da0f0 : R.color.color_999999));
        }
        // The map polls only while it is the current tab, so coming back restarts its polling.
        if (getCurrentFragment() instanceof MapManagerFragment) {
            ((MapManagerFragment) getCurrentFragment()).handlerData(0);
        }
    }

    public BaseFragment getCurrentFragment() {
        // Returns null before onInitView has built the pager or onInitValue has filled the
        // fragments.
        return mPager == null || mFragments.isEmpty() ? null : mFragments.get(mPager.getCurrentItem());
    }

    @Override
    public void onBackPressed() {
        // Back first steps back in the discover page, then closes the map's vehicle info.
        BaseFragment fragment = getCurrentFragment();
        if (fragment instanceof DiscoverFragment && ((DiscoverFragment) fragment).onBack()) {
            return;
        }
        if (fragment instanceof MapManagerFragment && ((MapManagerFragment) fragment).dismissVehicleInfo()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once this screen is destroyed, launcherNeedMainActivity starts a new main screen again.
        sOpen = false;
    }

    /**
     * Opens the main screen when none is open, e.g. leaving a screen that a notification opened.
     */
    public static void launcherNeedMainActivity(Context context) {
        if (!sOpen) {
            context.startActivity(new Intent(context, MainActivity.class));
        }
    }
}
