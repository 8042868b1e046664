package com.solriria.admin.activity;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solriria.admin.R;
import com.solriria.admin.adapter.TabPageAdapter;
import com.solriria.admin.fragment.ApprovalCostFragment;
import com.solriria.admin.fragment.ApprovalLeaveFragment;
import com.solriria.admin.fragment.ApprovalMaintenanceFragment;
import com.solriria.admin.fragment.ApprovalVehicleFragment;
import com.solriria.admin.fragment.BaseFragment;

import java.util.Arrays;

/**
 * Approval lists reached from the home menu: a pending and a processed tab of one approval kind.
 * The kind is the word the menu URL carries after "?" ("vehicle", "maintenance", "cost" or
 * "leave"), put under this class's full name; any other word shows vehicle approvals.
 */
public class ApprovalActivity extends BaseActivity {

    private static final String[] WORDS = {"vehicle", "maintenance", "cost", "leave"};

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        int kind = Math.max(0, Arrays.asList(WORDS).indexOf(getIntent().getStringExtra(getClass().getName())));
        setTitleName(getResources().getStringArray(R.array.approval_titles)[kind]);
        TabPageAdapter adapter = new TabPageAdapter(getSupportFragmentManager(), getResources().getStringArray(R.array.approval_tabs));
        // Status 1 lists the pending approvals with their buttons, 2 the processed ones.
        adapter.addData(newFragment(kind, 1));
        adapter.addData(newFragment(kind, 2));
        ViewPager pager = findViewById(R.id.view_pager);
        pager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(pager);
    }

    private static BaseFragment newFragment(int kind, int status) {
        switch (kind) {
            case 1:
                return ApprovalMaintenanceFragment.newFragment(status);
            case 2:
                return ApprovalCostFragment.newFragment(status);
            case 3:
                return ApprovalLeaveFragment.newFragment(status);
            default:
                return ApprovalVehicleFragment.newFragment(status);
        }
    }
}
