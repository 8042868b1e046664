/*
 * Filters a list off the main thread and shows the result in an adapter. execute passes the query
 * string, doInBackground hands the stored list and query to the listener's doInBackground, and
 * onPostExecute, on the main thread, hands the adapter and result to the listener, whose default
 * replaces the adapter's data.
 */
package com.solriria.admin.task;

import android.os.AsyncTask;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.http.network.model.ClientModel;

import java.util.List;

public class SearchModelTask<T extends ClientModel> extends AsyncTask<String, Void, List<T>> {

    private List<T> mData;
    private BaseQuickAdapter<T, BaseViewHolder> mAdapter;

    private OnSearchModelDoInBackgroundListener<T> mOnSearchModelDoInBackgroundListener;

    public SearchModelTask(
        List<T> data,
        BaseQuickAdapter<T, BaseViewHolder> adapter,
        OnSearchModelDoInBackgroundListener<T> onSearchModelDoInBackgroundListener
    ) {
        mData = data;
        mAdapter = adapter;
        mOnSearchModelDoInBackgroundListener = onSearchModelDoInBackgroundListener;
    }

    @Override
    protected List<T> doInBackground(String... strings) {
        // With no argument the query is the empty string.
        String query = "";
        if (strings.length > 0) {
            query = strings[0];
        }
        return mOnSearchModelDoInBackgroundListener.doInBackground(mData, query);
    }

    @Override
    protected void onPostExecute(List<T> ts) {
        super.onPostExecute(ts);
        if (mOnSearchModelDoInBackgroundListener != null) {
            mOnSearchModelDoInBackgroundListener.onPostExecute(mAdapter, ts);
        }
    }

    public static abstract class OnSearchModelDoInBackgroundListener<T extends ClientModel> {

        /**
         * The default returns null, so callers override this to build the filtered list; that null
         * would reach onPostExecute unchanged.
         */
        public List<T> doInBackground(List<T> data, String query) {return null;}

        public void onPostExecute(BaseQuickAdapter<T, BaseViewHolder> adapter, List<T> ts) {
            adapter.setNewData(ts);
        }

    }

}
