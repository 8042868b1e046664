/*
 * Lets the user pick several drivers from a searchable list and hands the picks back through
 * DataIntentMapStorage, keyed by this class's simple name. The adapter is seeded from that storage
 * when it is created, so earlier picks start out selected. requestListData asks for up to 1000
 * drivers, and onResult loads them, copying the unfiltered list into mData whenever the request
 * had no keyword. A select-all checkbox in a footer either copies mData into the adapter's
 * selection or clears it. updateCount rewrites the header with the total and the number selected,
 * and the title-bar check button stores the selection and finishes with RESULT_OK.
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
import com.solriria.admin.adapter.DriverMultiSelectAdapter;
import com.solriria.admin.factory.DataIntentMapStorage;
import com.solriria.admin.inter.OnSelectDataChangeListener;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Solriria;
import com.work.api.open.model.ListDriverReq;
import com.work.api.open.model.ListDriverResp;
import com.work.api.open.model.client.OpenDriver;
import com.work.util.SizeUtils;
import com.work.util.StringUtils;
import com.work.util.ToastUtil;
import com.pelrono.view.MaterialMenuDrawable;
import com.pelrono.view.MaterialMenuView;

import java.util.ArrayList;
import java.util.List;

public class DriverMultiSelectActivity extends StickyRecyclerActivity<OpenDriver, DriverMultiSelectAdapter> implements OnSelectDataChangeListener,
        View.OnClickListener {

    private AppCompatCheckBox mCheckedAll;

    /**
     * Holds the driver list from the last load without a keyword. Select-all works on this list
     * rather than on a filtered search result, and the header total uses its size.
     */
    private List<OpenDriver> mData;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mData = new ArrayList<>();
        RelativeLayout rlBottom = findViewById(R.id.container);
        // The footer is inflated without attaching it, then added by hand, so it gets the
        // container's layout params.
        View view = LayoutInflater.from(this).inflate(R.layout.footer_select_all_bottom, rlBottom, false);
        mCheckedAll = view.findViewById(R.id.checked_all);
        mCheckedAll.setOnClickListener(this);
        rlBottom.addView(view);
    }

    @Override
    protected void requestListData(String key) {
        super.requestListData(key);
        ListDriverReq req = new ListDriverReq();
        // An empty or null key leaves the keyword unset. onResult later reads the keyword to tell
        // a full load from a search.
        if (!TextUtils.isEmpty(key)) {
            req.setKeyword(key);
        }
        req.setLength(getLength());
        req.setOffset(getOffset());
        Solriria.getSession().listDriver(req, this);
    }

    @Override
    protected void updateCount() {
        if (mAdapter != null) {
            // count is the size of the full list, so during a search the header still shows the
            // total rather than the number of hits.
            int count = mData.size();
            int checkedNumber = ((DriverMultiSelectAdapter) mAdapter).getSelectDriver().size();

            // Each part is a formatted string with its number re-coloured. For example, with 12
            // drivers and 3 selected, both 12 and 3 are highlighted.
            SpannableString title = StringUtils.getTextHeight(getString(R.string.text_driver_count, count),
                    String.valueOf(count), ContextCompat.getColor(DriverMultiSelectActivity.this, R.color.color_2da0f0));

            SpannableString end = StringUtils.getTextHeight(getString(R.string.text_system_contact_select, checkedNumber),
                    String.valueOf(checkedNumber), ContextCompat.getColor(DriverMultiSelectActivity.this, R.color.color_2da0f0));

            SpannableStringBuilder text = new SpannableStringBuilder();
            text.append(title);
            text.append(end);

            setHeaderCount(text);
            // With an empty list the checkbox is left alone, because 0 selected out of 0 would
            // otherwise tick it.
            if (mData.size() > 0) {
                // The box is ticked only when every driver in mData is selected. For example, 12
                // of 12 ticks it and 11 of 12 unticks it.
                mCheckedAll.setChecked(((DriverMultiSelectAdapter) mAdapter).getSelectDriver().size() == count);
            }

        }
    }


    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (resp.isSuccess()) {
            if (resp instanceof ListDriverResp) {
                List<OpenDriver> data = ((ListDriverResp) resp).getData();
                setNewData(data);
                // An empty page stops further loading.
                setMore(data.size() != 0);
                // Only a load without a keyword replaces mData, using the adapter's data after
                // setNewData.
                if (TextUtils.isEmpty(((ListDriverReq) req).getKeyword())) {
                    mData = new ArrayList<OpenDriver>(((DriverMultiSelectAdapter) mAdapter).getData());
                    // If select-all is ticked, the reload keeps every driver selected, using a
                    // fresh copy of the list.
                    if (mCheckedAll.isChecked()) {
                        ((DriverMultiSelectAdapter) mAdapter).setSelectDriver(new ArrayList<>(mData));
                    }
                }
                updateCount();
            }
        } else {
            ToastUtil.warning(DriverMultiSelectActivity.this, resp.getMessage());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public boolean isPullDownLoad() {
        return false;
    }

    @Override
    protected int getSearchHint() {
        return R.string.hint_driver_search;
    }

    @Override
    protected int getHeaderCountIcon() {
        return R.mipmap.heji_siji;
    }

    @Override
    public View onCustomTitleRight(TextView view) {
        MaterialMenuView materialMenuView = new MaterialMenuView(DriverMultiSelectActivity.this);
        materialMenuView.setState(MaterialMenuDrawable.IconState.CHECK);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, SizeUtils.dp2px(DriverMultiSelectActivity.this, 8), 0);
        materialMenuView.setLayoutParams(lp);
        return materialMenuView;
    }

    @Override
    public void onRightClickListener(View v) {
        super.onRightClickListener(v);
        // The selection goes back through the storage, not through the intent, which carries no
        // extras.
        DataIntentMapStorage.getInstance().setData(DriverMultiSelectActivity.class.getSimpleName(), ((DriverMultiSelectAdapter) mAdapter).getSelectDriver());
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    @Override
    protected int getLength() {
        // Each request asks for up to 1000 drivers.
        return 1000;
    }

    @Override
    protected DriverMultiSelectAdapter getAdapter() {
        DriverMultiSelectAdapter adapter = new DriverMultiSelectAdapter(null);
        adapter.setListener(this);
        // Reads what an earlier pick stored, so the adapter starts with those drivers selected.
        List<OpenDriver> selectVehicle = (List<OpenDriver>) DataIntentMapStorage.getInstance().getData(DriverMultiSelectActivity.class.getSimpleName());
        if (selectVehicle != null) {
            adapter.setSelectDriver(selectVehicle);
        }
        return adapter;
    }

    @Override
    public void onChange() {
        updateCount();
    }

    @Override
    public void onClick(View v) {
        List<OpenDriver> selectDriver = ((DriverMultiSelectAdapter) mAdapter).getSelectDriver();
        if (mCheckedAll.isChecked()) {
            ArrayList<OpenDriver> temp = new ArrayList<>(mData);
            ((DriverMultiSelectAdapter) mAdapter).setSelectDriver(temp);
        } else {
            selectDriver.clear();
        }
        // Every row is redrawn so its check mark matches the new selection.
        mAdapter.notifyDataSetChanged();
        updateCount();
    }
}
