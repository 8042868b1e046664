/*
 * Base screen with a TabLayout above a pull-to-refresh RecyclerView; subclasses supply the adapter
 * and the tab titles. onInitView builds the list, adds dividers and attaches the adapter with this
 * as item-click listener, and onInitValue then adds the tabs before registering for tab events.
 */
package com.solriria.admin.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solriria.admin.R;
import com.google.android.material.tabs.TabLayout;
import com.pull.refresh.divider.HorizontalDividerItemDecoration;

public abstract class TabRecyclerViewActivity<T extends BaseQuickAdapter> extends BaseActivity
    implements TabLayout.OnTabSelectedListener, BaseQuickAdapter.OnItemClickListener{

    protected TabLayout mTabLayout;
    protected T mAdapter;

    @Override
    public int onCustomContentId() {
        return R.layout.activity_tab_recycler_view;
    }

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mTabLayout = findViewById(R.id.tab_layout);
        LinearLayout container = findViewById(R.id.container);
        LinearLayout.LayoutParams params = getListLayoutParams();
        // The refresh view must be added first, because getRecyclerView below reads the list it
        // creates.
        container.addView(createRefreshRecyclerView(), params);

        RecyclerView recyclerView = getRecyclerView();
        HorizontalDividerItemDecoration decoration = new HorizontalDividerItemDecoration
                .Builder(this)
                .colorResId(R.color.background_color)
                .build();
        recyclerView.addItemDecoration(decoration);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mAdapter = newAdapter();
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Subclasses override this to give the list a size other than filling the container.
     */
    protected LinearLayout.LayoutParams getListLayoutParams() {
        return new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
    }

    protected abstract T newAdapter();

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();

        for (String tab: tabs()){
            TabLayout.Tab newTab = mTabLayout.newTab();
            newTab.setText(tab);
            mTabLayout.addTab(newTab);
        }

        // The listener is registered only after the tabs are added, so TabLayout's automatic
        // selection of the first added tab does not call onTabSelected.
        mTabLayout.addOnTabSelectedListener(this);
    }

    protected abstract String[] tabs();

    /**
     * Returns null when no tab is selected, because the position is then -1.
     */
    protected TabLayout.Tab getTabSelected(){
        return mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition());
    }

    /**
     * The three tab callbacks do nothing here; subclasses override the ones they need.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {}

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {}

    @Override
    public void onTabReselected(TabLayout.Tab tab) {}

}
