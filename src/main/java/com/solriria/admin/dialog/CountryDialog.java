/*
 * Country picker for phone numbers. While no list is held, it requests the country list from the
 * Solriria session with itself as the result listener and fills a RecyclerView when onResult
 * arrives. As the user types in the search box, it narrows the list by name or calling number. The
 * chosen country is persisted as JSON in shared preferences, so getSelectCountry can return it
 * across launches and fall back to a fixed default otherwise. Item taps go to the listener passed
 * to setItemClickListener, which takes effect only when an adapter is created.
 */
package com.solriria.admin.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solriria.admin.R;
import com.solriria.admin.adapter.CountryAdapter;
import com.solriria.admin.task.SearchModelTask;
import com.http.network.listener.OnResultDataListener;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.http.network.task.ObjectMapperFactory;
import com.pull.refresh.divider.HorizontalDividerItemDecoration;
import com.work.api.open.Solriria;
import com.work.api.open.model.ListCountryResp;
import com.work.api.open.model.client.OpenCountry;
import com.work.util.SharedUtils;
import com.work.util.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * @function 选择电话号码归属国家
 */
public class CountryDialog extends BaseDialog implements
        TextWatcher, OnResultDataListener {
    private EditText mSearch;
    private RecyclerView mRecyclerView;
    /**
     * Full list from the server, null until the first successful response; it is kept so reopening
     * the dialog and clearing the search can reuse it without another request.
     */
    private List<OpenCountry> mCountries;
    private CountryAdapter mAdapter;
    /**
     * Last selected country, mirrored in shared preferences under COUNTRY_CODE.
     */
    private OpenCountry mSelectCountry;
    private BaseQuickAdapter.OnItemClickListener itemClickListener;
    private static final String COUNTRY_CODE = "country_code";

    @Override
    public void onInitView() {
        super.onInitView();
        mRecyclerView = findViewById(R.id.recycler_view);
        mSearch = findViewById(R.id.search);
    }

    @Override
    public void onInitValue() {
        super.onInitValue();
        mSearch.addTextChangedListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getDialogContext()));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getDialogContext()).colorResId(R.color.background_color).build());
        // While no list has been loaded, each display builds a fresh empty adapter and requests
        // the list again; once loaded, the existing adapter is refilled from the cache.
        if (mCountries == null) {
            mAdapter = new CountryAdapter(null);
            mAdapter.setOnItemClickListener(itemClickListener);
            Solriria.getSession().listCountry(this);
        } else {
            mAdapter.setNewData(mCountries);
        }
        mRecyclerView.setAdapter(mAdapter);
    }

    public OpenCountry getSelectCountry() {
        // The stored JSON takes precedence over the field on every call. If parsing throws, the
        // previous field value is kept. If nothing is available, a hard-coded default is built and
        // cached in the field but not persisted.
        String countryJson = SharedUtils.getString(COUNTRY_CODE);
        if (!TextUtils.isEmpty(countryJson)) {
            try {
                mSelectCountry = ObjectMapperFactory.getObjectMapper().json2Model(countryJson, OpenCountry.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (mSelectCountry == null) {
            mSelectCountry = new OpenCountry();
            mSelectCountry.setNumber(String.valueOf(86));
            mSelectCountry.setCode("CHN");
            mSelectCountry.setName("中国");
        }
        return mSelectCountry;
    }

    public void setSelectCountry(OpenCountry selectCountry) {
        this.mSelectCountry = selectCountry;
        // A null selection clears only the field; the stored JSON stays, so getSelectCountry
        // returns it again.
        if (mSelectCountry != null) {
            SharedUtils.putData(COUNTRY_CODE, ObjectMapperFactory.getObjectMapper().model2JsonStr(selectCountry));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Typing before the list has loaded, or while it is empty, does nothing.
        if (mCountries == null || mCountries.size() == 0) {
            return;
        }
        String key = s.toString().trim();
        // A blank or whitespace-only query restores the full list.
        if (TextUtils.isEmpty(key)) {
            mAdapter.setNewData(mCountries);
            return;
        }
        // SearchModelTask receives the full list and the adapter and runs the matcher below with
        // the trimmed key.
        SearchModelTask<OpenCountry> searchTask = new SearchModelTask<OpenCountry>(
                mCountries,
                mAdapter,
                new SearchModelTask.OnSearchModelDoInBackgroundListener<OpenCountry>() {
                    @Override
                    public List<OpenCountry> doInBackground(List<OpenCountry> dataList, String key) {
                        List<OpenCountry> result = new ArrayList<>();
                        for (OpenCountry dataModel : dataList) {
                            // Case-sensitive substring match on the name or the calling number;
                            // for example, the key 8 keeps every country whose number contains 8,
                            // such as 86.
                            if (dataModel.getName().contains(key)
                                    || String.valueOf(dataModel.getNumber()).contains(key)) {
                                result.add(dataModel);
                            }
                        }
                        return result;
                    }
                });
        searchTask.execute(key);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Must be called before the adapter is created in onInitValue, since the listener is attached
     * only at that point.
     */
    public CountryDialog setItemClickListener(BaseQuickAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    @Override
    public void onResult(RequestWork req, ResponseWork rsp) throws Exception {
        // Only a successful ListCountryResp fills the list, and other successful responses are
        // ignored; a failure shows the server's message as a warning toast.
        if (rsp.isSuccess()) {
            if (rsp instanceof ListCountryResp) {
                ListCountryResp listCountryResp = (ListCountryResp) rsp;
                //电话号码区号
                mCountries = listCountryResp.getData();
                mAdapter.setNewData(mCountries);
            }
        } else {
            ToastUtil.warning(getDialogContext(), rsp.getMessage());
        }
    }

}
