/*
 * Lets the user pick several contacts from a list loaded through the Solriria session, with a
 * select-all checkbox footer and a header showing the loaded and selected counts. When the adapter
 * is built, any earlier selection is read from DataIntentMapStorage under this class's simple
 * name. When the user confirms, the selection is written back under the same key and the screen
 * finishes with RESULT_OK, so the caller reads the selection from that storage and not from the
 * result Intent. requestListData sends a ListContactsReq, and onResult fills the list. The
 * adapter's change callback and the checkbox both end in updateCount.
 */
package com.solriria.admin.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solriria.admin.R;
import com.solriria.admin.adapter.CustomerMultiSelectAdapter;
import com.solriria.admin.factory.DataIntentMapStorage;
import com.solriria.admin.inter.OnSelectDataChangeListener;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Solriria;
import com.work.api.open.model.ListContactsReq;
import com.work.api.open.model.ListContactsResp;
import com.work.api.open.model.client.OpenContacts;
import com.work.util.SizeUtils;
import com.work.util.StringUtils;
import com.work.util.ToastUtil;
import com.pelrono.view.MaterialMenuDrawable;
import com.pelrono.view.MaterialMenuView;

import java.util.ArrayList;
import java.util.List;

public class CustomerMultiSelectActivity extends StickyRecyclerActivity<OpenContacts, CustomerMultiSelectAdapter> implements OnSelectDataChangeListener, View.OnClickListener {

    /**
     * Copy of the adapter's rows, taken after each load that had no search keyword, so filtered
     * search results never replace it. Select-all copies this list, and the header total and the
     * checkbox state are measured against its size.
     */
    private List<OpenContacts> mData;
    private AppCompatCheckBox mCheckedAll;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mData = new ArrayList<>();
        RelativeLayout relativeLayout = findViewById(R.id.container);
        // Inflated with the container as parent so layout params apply, but not attached, then
        // added explicitly on the next lines.
        View cView = LayoutInflater.from(this).inflate(R.layout.footer_select_all_bottom, relativeLayout, false);
        mCheckedAll = cView.findViewById(R.id.checked_all);
        mCheckedAll.setOnClickListener(this);
        relativeLayout.addView(cView);
    }

    @Override
    protected void requestListData(String search) {
        super.requestListData(search);
        ListContactsReq listDriverReq = new ListContactsReq();
        if (!TextUtils.isEmpty(search)) {
            listDriverReq.setKeyword(search);
        }
        // getLength returns 1000, so a single request asks for up to 1000 contacts at the current
        // offset.
        listDriverReq.setLength(getLength());
        listDriverReq.setOffset(getOffset());
        // Passing this as callback routes the response to onResult.
        Solriria.getSession().listContacts(listDriverReq, this);
    }

    @Override
    protected void updateCount() {
        if (mAdapter != null) {
            // Example: with 40 loaded rows and 3 selected, both numbers are highlighted in the
            // same color inside their strings, and the two strings are joined into one header.
            int size = mData.size();
            int selectSize = mAdapter.getSelectContacts().size();
            String allCount = getString(R.string.text_customer_people_count, size);
            String selectCount = getString(R.string.text_system_contact_select, selectSize);
            SpannableString allString = StringUtils.getTextHeight(allCount,
                    String.valueOf(size),
                    ContextCompat.getColor(this, R.color.color_2da0f0));
            SpannableString selectString = StringUtils.getTextHeight(selectCount,
                    String.valueOf(selectSize),
                    ContextCompat.getColor(this, R.color.color_2da0f0));
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(allString);
            spannableStringBuilder.append(selectString);
            setHeaderCount(spannableStringBuilder);
            // The checkbox is only synced when rows exist; with zero rows, 0 == 0 would otherwise
            // tick it.
            if (mData.size() > 0) {
                mCheckedAll.setChecked(mAdapter.getSelectContacts().size() == mData.size());
            }
        }
    }

    @Override
    public void onResult(RequestWork work, ResponseWork resp) throws Exception {
        super.onResult(work, resp);
        if (resp.isSuccess()) {
            if (resp instanceof ListContactsResp) {
                List<OpenContacts> data = ((ListContactsResp) resp).getData();
                setNewData(data);
                // An empty page turns off loading more.
                setMore(data.size() != 0);
                // The keyword is only set for a non-empty search, so an empty keyword marks a
                // full, unfiltered load that may refresh mData.
                if (TextUtils.isEmpty(((ListContactsReq) work).getKeyword())) {
                    mData = new ArrayList<>(mAdapter.getData());
                    // If select-all is still ticked, newly loaded rows become selected too. The
                    // adapter gets its own copy rather than mData itself.
                    if (mCheckedAll.isChecked()) {
                        mAdapter.setSelectContacts(new ArrayList<>(mData));
                    }
                }
                updateCount();
            }
        } else {
            ToastUtil.warning(this, resp.getMessage());
        }
    }

    /**
     * Row taps do nothing here; selection changes reach this activity through onChange.
     */
    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

    }

    /**
     * 完成
     */
    @Override
    public View onCustomTitleRight(TextView mTitleRight) {
        // Builds a check-mark icon with an 8dp right margin and returns it as the right title
        // view.
        MaterialMenuView closeMenuView = new MaterialMenuView(this);
        closeMenuView.setState(MaterialMenuDrawable.IconState.CHECK);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, SizeUtils.dp2px(this, 8), 0);
        closeMenuView.setLayoutParams(layoutParams);
        return closeMenuView;
    }

    @Override
    public void onRightClickListener(View v) {
        super.onRightClickListener(v);
        // The adapter's selection list is stored as-is under the class's simple name, the same key
        // getAdapter reads, so reopening the screen restores it.
        List<OpenContacts> selectContacts = mAdapter.getSelectContacts();
        DataIntentMapStorage.getInstance()
                .setData(CustomerMultiSelectActivity.class.getSimpleName(), selectContacts);
        // The result Intent is empty; the selection travels only through DataIntentMapStorage.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    @Override
    protected int getHeaderCountIcon() {
        return R.mipmap.icon_cheguan;
    }

    @Override
    protected int getSearchHint() {
        return R.string.hint_customer_search;
    }

    @Override
    public boolean isPullDownLoad() {
        return false;
    }

    @Override
    protected int getLength() {
        return 1000;
    }

    @Override
    protected CustomerMultiSelectAdapter getAdapter() {
        // Starts with no rows; data arrives later through setNewData in onResult.
        CustomerMultiSelectAdapter multiSelectAdapter = new CustomerMultiSelectAdapter(null);
        multiSelectAdapter.setListener(this);
        // Restores whatever list a caller or an earlier visit stored under this class's key; with
        // nothing stored, the adapter keeps its own default selection.
        List<OpenContacts> data = (List<OpenContacts>) DataIntentMapStorage.getInstance()
                .getData(CustomerMultiSelectActivity.class.getSimpleName());
        if (data != null) {
            multiSelectAdapter.setSelectContacts(data);
        }
        return multiSelectAdapter;
    }

    @Override
    public void onChange() {
        updateCount();
    }

    @Override
    public void onClick(View v) {
        // Only the select-all checkbox uses this listener, and its checked state has already
        // toggled by the time the click arrives. Ticking replaces the selection with a copy of
        // mData. Unticking clears the adapter's selection list in place.
        List<OpenContacts> selectContacts = mAdapter.getSelectContacts();
        if (mCheckedAll.isChecked()) {
            ArrayList<OpenContacts> contacts = new ArrayList<>(mData);
            mAdapter.setSelectContacts(contacts);
        } else {
            selectContacts.clear();
        }
        // A full refresh is needed so every row redraws its check state.
        mAdapter.notifyDataSetChanged();
        updateCount();
    }
}
