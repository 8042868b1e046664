/*
 * Lists either contacts (tab 0) or customer units (tab 1) with search, a header count and a menu
 * for adding entries. onInitView inserts a two-tab header into the search layout; when the intent
 * has the extra keyed by this class's name, the tabs are hidden and fixed at the given index,
 * otherwise each tab change clears the data and refreshes. requestListData builds a contacts or
 * customer request from the selected tab, adds a count request on the first page, and onResult
 * passes list data to the base class and stores the contact count for updateCount. Tapping an item
 * opens a detail screen only when the intent lacks the StickyRecyclerActivity extra, which both
 * static launchers set to true.
 */
package com.solriria.admin.activity;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solriria.admin.R;
import com.solriria.admin.adapter.CustomerAdapter;
import com.solriria.admin.factory.PopMenuHelper;
import com.solriria.admin.utils.Constants;
import com.google.android.material.tabs.TabLayout;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Solriria;
import com.work.api.open.model.CountContactsResp;
import com.work.api.open.model.ListContactsReq;
import com.work.api.open.model.ListContactsResp;
import com.work.api.open.model.ListCustomerReq;
import com.work.api.open.model.ListCustomerResp;
import com.work.api.open.model.client.OpenContacts;
import com.work.util.StringUtils;
import com.work.util.ToastUtil;
import com.pelrono.permission.PermissionsResultAction;

import java.util.List;

public class CustomerActivity extends StickyRecyclerActivity<OpenContacts, CustomerAdapter> implements TabLayout.OnTabSelectedListener {

    /**
     * Extra keys written by the launcher methods and read back in requestListData.
     */
    private static final String CUSTOMER_ID = "customerId";
    private static final String CUSTOMER_NAME = "customerName";
    private static final String CUSTOMER_TYPE = "customerType";

    private PopMenuHelper mMenu;
    private TabLayout mTabLayout;
    /**
     * Total from the last contact count response; reset to 0 whenever the tab changes.
     */
    private int mCount = 0;
    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        LinearLayout layout = findViewById(R.id.search_layout);

        // Inflated without attaching, then inserted at index 1 of the search layout with full
        // width and wrapped height.
        mTabLayout = (TabLayout) LayoutInflater.from(this).inflate(R.layout.header_customer_tab, layout, false);
        TabLayout.Tab tab = mTabLayout.newTab();
        tab.setText(R.string.label_customer_people);
        mTabLayout.addTab(tab);
        tab = mTabLayout.newTab();
        tab.setText(R.string.label_customer_unit);
        mTabLayout.addTab(tab);
        layout.addView(mTabLayout, 1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Whether the extra is present decides the mode; its value is only the tab index,
        // defaulting to 0.
        boolean isbyDefault = getIntent().hasExtra(CustomerActivity.class.getSimpleName());
        if (isbyDefault) {
            int defaultIndex = getIntent().getIntExtra(CustomerActivity.class.getSimpleName(), 0);
            mTabLayout.setVisibility(View.GONE);
            // In this branch the listener is never registered, so this selection does not run
            // onTabSelected's clear-and-refresh.
            selectTab(defaultIndex);
        } else {
            mTabLayout.addOnTabSelectedListener(this);
        }
    }

    @Override
    public View onCustomTitleRight(TextView v) {
        // In fixed-tab mode the right title view is left out, so the add menu cannot be opened.
        if (getIntent().hasExtra(CustomerActivity.class.getSimpleName())) {
            return null;
        }
        return super.onCustomTitleRight(v);
    }

    @Override
    protected void updateCount() {
        // Nothing is shown before the adapter exists or when getResCount returns -1; this class's
        // override always returns a real string id.
        if (null == mAdapter || getResCount() == -1) {
            return;
        }
        // The count fills the label's format argument, and its digits are passed separately with a
        // colour so that part of the label can be styled; for example, a count of 12 gives the
        // digits "12".
        String label = getString(getResCount(), mCount);
        setHeaderCount(StringUtils.getTextHeight(label, String.valueOf(mCount), ContextCompat.getColor(this, R.color.color_2da0f0)));
    }

    @Override
    public void onRightClickListener(View v) {
        super.onRightClickListener(v);
        if (null == mMenu) {
            mMenu = new PopMenuHelper(R.menu.customer, v, new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.address_book:
                            intentAddressBook();
                            break;
                        case R.id.new_contact:
                            Intent intent = new Intent(CustomerActivity.this, ContactAddActivity.class);
                            startActivityForResult(intent, 0);
                            // After launching the add screen the list switches to the tab matching
                            // what is being added, so the returned list shows that kind of entry.
                            selectTab(0);
                            break;
                        case R.id.new_customer:
                            Intent intent2 = new Intent(CustomerActivity.this, CustomerAddActivity.class);
                            startActivityForResult(intent2, 0);
                            selectTab(1);
                            break;
                    }
                    return false;
                }
            });
        }
        mMenu.showMenu(this);
    }

    private void selectTab(int index) {
        TabLayout.Tab tab = mTabLayout.getTabAt(index);
        if (null != tab) {
            tab.select();
        }
    }

    private void intentAddressBook() {
        // SystemContactActivity is opened at once if READ_CONTACTS is already held; otherwise the
        // permission is requested, the screen opens on grant, and a denial shows the
        // missing-permission dialog.
        final String[] permissionArray = new String[]{Manifest.permission.READ_CONTACTS};
        final Intent intent = new Intent(this, SystemContactActivity.class);
        if (hasPermission(permissionArray)) {
            startActivityForResult(intent, 0);
            selectTab(0);
        } else {
            onPermissionChecker(permissionArray, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    startActivityForResult(intent, 0);
                    selectTab(0);
                }

                @Override
                public void onDenied(String permission) {
                    showMissingPermissionDialog();
                }
            });
        }
    }


    @Override
    protected void requestListData(String search) {
        super.requestListData(search);
        // Tab 0 queries contacts and any other tab queries customers; both use the same keyword,
        // length and offset paging.
        if (mTabLayout.getSelectedTabPosition() == 0) {
            ListContactsReq req = new ListContactsReq();
            if (!TextUtils.isEmpty(search)) {
                req.setKeyword(search);
            }
            // The customer name and id come only from launcherContactActivity; the name is added
            // only when non-empty, while the id is set even when the extra is absent.
            String customerName = getIntent().getStringExtra(CUSTOMER_NAME);
            if (!TextUtils.isEmpty(customerName)) {
                req.setCustomerName(customerName);
            }
            req.setCustomerId(getIntent().getStringExtra(CUSTOMER_ID));
            req.setLength(getLength());
            req.setOffset(getOffset());
            Solriria.getSession().listContacts(req, this);
            // The count is requested only for the first page (offset 0), so paging further does
            // not repeat it.
            if (getOffset() == 0) {
                Solriria.getSession().countContacts(req, this);
            }
        } else {
            ListCustomerReq req = new ListCustomerReq();
            if (!TextUtils.isEmpty(search)) {
                req.setKeyword(search);
            }
            // -1 means no type filter; the single-argument launcher passes -1, so it lists
            // customers of every type.
            int customerType = getIntent().getIntExtra(CUSTOMER_TYPE, -1);
            if (customerType != -1) {
                req.setCustomerType(customerType);
            }
            req.setLength(getLength());
            req.setOffset(getOffset());
            Solriria.getSession().listCustomer(req, this);
            if (getOffset() == 0) {
                Solriria.getSession().countCustomer(req, this);
            }
        }
    }

    @Override
    protected int getHeaderCountIcon() {
        // The header icon and count label both follow the selected tab, so they change together
        // when the tab changes.
        return mTabLayout.getSelectedTabPosition() == 0 ? R.mipmap.icon_cheguan : R.mipmap.tongji_danwei;
    }

    @Override
    protected int getResCount() {
        return mTabLayout.getSelectedTabPosition() == 0 ? R.string.text_customer_people_count : R.string.text_customer_unit_count;
    }

    @Override
    protected int getSearchHint() {
        return R.string.hint_customer_search;
    }

    @Override
    protected CustomerAdapter getAdapter() {
        // The adapter starts with no data and is given the tab layout.
        return new CustomerAdapter(null, mTabLayout);
    }


    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (resp.isSuccess()) {
            if (resp instanceof ListContactsResp) {
                List<OpenContacts> data = ((ListContactsResp) resp).getData();
                setNewData(data);
                // An empty page turns off loading more; for example, a reply with 0 items stops
                // paging.
                setMore(data.size() != 0);
            } else if (resp instanceof ListCustomerResp) {
                List<OpenContacts> data = ((ListCustomerResp) resp).getData();
                setNewData(data);
                setMore(data.size() != 0);
            } else if (resp instanceof CountContactsResp) {
                // The stored total is shown at once by rebuilding the header label.
                mCount = ((CountContactsResp) resp).getData();
                updateCount();
            }
        } else {
            ToastUtil.warning(this, resp.getMessage());
        }
    }

    @Override
    protected void chineseToPy(OpenContacts openData) {
        // Contacts are sorted by contact name, and only when the server gave no sort letter;
        // customers use the base class rule.
        if (mTabLayout.getSelectedTabPosition() == 0) {
            if (TextUtils.isEmpty(openData.getSortLetter())) {
                sortName(openData, openData.getContactsName());
            }
        } else {
            super.chineseToPy(openData);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The count, the list and the header are reset before the refresh, so values from the
        // previous tab are not shown while the new one loads.
        mCount = 0;
        clearData();
        updateHeader();
        showProgressLoading(false, null, 0, false);
        doPullRefreshing();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Opens the customer tab with no type filter and the GetCode request code.
     */
    public static void launcherCustomerActivity(BaseActivity activity) {
        launcherCustomerActivity(activity, -1, Constants.GetCode);
    }

    public static void launcherCustomerActivity(BaseActivity activity, int customerType, int requestCode) {
        Intent intent = new Intent(activity, CustomerActivity.class);
        intent.putExtra(StickyRecyclerActivity.class.getSimpleName(), true);
        // Value 1 fixes the screen to the customer tab and hides the tabs.
        intent.putExtra(CustomerActivity.class.getSimpleName(), 1);
        intent.putExtra(CUSTOMER_TYPE, customerType);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void launcherContactActivity(BaseActivity activity, int requestCode, String customerName, String customerId) {
        Intent intent = new Intent(activity, CustomerActivity.class);
        intent.putExtra(StickyRecyclerActivity.class.getSimpleName(), true);
        // Value 0 fixes the screen to the contacts tab, filtered by the given customer name and
        // id.
        intent.putExtra(CustomerActivity.class.getSimpleName(), 0);
        intent.putExtra(CUSTOMER_NAME, customerName);
        intent.putExtra(CUSTOMER_ID, customerId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Screens started through the launchers carry this extra as true and skip opening details
        // here.
        if (!getIntent().getBooleanExtra(StickyRecyclerActivity.class.getSimpleName(), false)) {
            OpenContacts openData = mAdapter.getItem(position);
            if (null == openData) return;
            Intent intent = new Intent();
            if (mTabLayout.getSelectedTabPosition() == 0) {
                intent.setClass(this, ContactDetailActivity.class);
                intent.putExtra(ContactDetailActivity.class.getSimpleName(), openData.getId());
            } else {
                intent.setClass(this, CustomerDetailActivity.class);
                intent.putExtra(CustomerDetailActivity.class.getSimpleName(), openData.getId());
            }
            // Request code 0 is used for both detail screens.
            startActivityForResult(intent, 0);
        }
    }

    @Override
    protected int getLength() {
        // Page size of 1000 items per request.
        return 1000;
    }
}
