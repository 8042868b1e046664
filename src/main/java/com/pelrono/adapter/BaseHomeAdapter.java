/*
 * Backs a list or grid with either a java.util.List or a JSONArray, and leaves subclasses to
 * inflate the row in onBindView and fill it in onBindData. getView inflates a row only when no
 * recycled view is passed, and tags that row with a holder that caches child lookups. It also
 * records the holder in a shared field, so obtainView(int) finds children of the row currently
 * being bound. When both sources are set, the List drives the count and getItem. Helper methods
 * measure every row to size a ListView or grid to its full content height.
 */
package com.pelrono.adapter;

import android.content.Context;
import android.os.Build;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.pull.refresh.view.GridViewWithHeaderAndFooter;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 适配器基类<p>
 * 继承实现onBindView(LayoutInflater mInflater) 返回itemView{@link android.view.View}<br/>
 * 对控件赋值实现：onBindData(int mPosition, View mConvertView, ViewGroup mParent)方法
 * 获取itemView中包含的子控件：obtainView(int id),参数id:需要获取控件的id
 */
public abstract class BaseHomeAdapter extends BaseAdapter {
    /**
     * Holder of the row most recently passed through getView; obtainView(int) reads it, so that
     * overload only points at the right row during onBindData.
     */
    private ViewHolder viewHolder;
    public JSONArray mArrays;
    public List mList;

    public Context mContext;
    public OnChildClickListener mChildClickListener;

    public BaseHomeAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public BaseHomeAdapter(Context mContext, JSONArray mArrays) {
        this(mContext);
        this.mArrays = mArrays;
    }

    public BaseHomeAdapter(Context mContext, List mList) {
        this(mContext);
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // The List takes precedence when both sources are set; with neither set the adapter
        // reports zero rows.
        if (null != mList) {
            return mList.size();
        }
        return null != mArrays ? mArrays.length() : 0;
    }

    @Override
    public Object getItem(int position) {
        try {
            if (null != mList) {
                return mList.get(position);
            }
            return mArrays.get(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Exceptions from inflation or binding are printed and swallowed. If onBindView throws,
        // convertView stays null and null is returned.
        try {
            if (convertView == null) {
                convertView = onBindView(LayoutInflater.from(mContext));
                // Storing the holder as the tag lets a recycled view reuse its cached children on
                // later calls.
                convertView.setTag(viewHolder = new ViewHolder(convertView));
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            onBindData(position, convertView, parent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    private class ViewHolder {
        View view;
        SparseArray<View> holderArray;

        ViewHolder(View mItemView) {
            this.view = mItemView;
            holderArray = new SparseArray<>();
        }
    }

    /**
     * 获取控件对象
     *
     * @param id 控件总布局中包含子控件的id
     * @param <T> 控件的类型
     * @return 控件类型对象
     */
    public <T extends View> T obtainView(int id) {
        return obtainView(viewHolder.view, id, 0);
    }

    public <T extends View> T obtainView(View view, int id, int position) {
        // The cache key is the sum of the parent view id, the child id and the position, so the
        // same child looked up under another position gets its own entry.
        View rtView = viewHolder.holderArray.get(view.getId() + id + position);
        if (rtView == null) {
            // A child that is not found returns null and is not cached.
            if ((rtView = view.findViewById(id)) == null) return null;
            viewHolder.holderArray.put(view.getId() + id + position, rtView);
        }
        return (T) rtView;
    }

    /**
     * 获取item对象
     *
     * @param index 条目对象的角标
     * @param <T> 对象泛型
     * @return 返回相应bean
     */
    public <T> T get(int index) {
        try {
            // Unlike getItem, this checks the JSON array before the List.
            if (null != mArrays) return (T) mArrays.get(index);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (null != mList) return (T) mList.get(index);
        return null;
    }

    public Object remove(int position) {
        // Removes from the List when present, otherwise from the JSON array. The adapter is not
        // notified, so callers refresh the view themselves.
        if (null != mList) {
            return mList.remove(position);
        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return mArrays.remove(position);
        } else {
            try {
                // Before KitKat, JSONArray has no remove method, so its private values list is
                // reached by reflection. An out-of-range position returns null instead of
                // throwing.
                Field valuesField = JSONArray.class.getDeclaredField("values");
                valuesField.setAccessible(true);
                List values = (List) valuesField.get(mArrays);
                if (position < values.size())
                    return values.remove(position);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 清空所有条目
     */
    public void removeAll() {
        // The JSON array is replaced with a new empty one, while the List is cleared in place, so
        // the caller's list object empties as well.
        if (null != mArrays) mArrays = new JSONArray();
        if (null != mList) mList.clear();
        notifyDataSetChanged();
    }

    /**
     * 添加条目
     *
     * @param mObject 条目bean
     */
    public void addItem(Object mObject) {
        // Appends to whichever sources exist, without notifying the view.
        if (null != mArrays) mArrays.put(mObject);
        if (null != mList) mList.add(mObject);
    }

    public void replace(Object mObject) {
        // Appends to the JSON array, then refreshes.
        mArrays.put(mObject);
        notifyDataSetChanged();
    }

    /**
     * 替换所有数据
     *
     * @param mArrays 新数据
     */
    public void replaceAll(JSONArray mArrays) {
        this.mArrays = mArrays;
        // Nulling the other source makes getCount and get read only the new data.
        this.mList = null;
        notifyDataSetChanged();
    }

    /**
     * 替换集合所有数据
     *
     * @param mList 新数据集合
     */
    public void replaceAll(List mList) {
        this.mList = mList;
        this.mArrays = null;
        notifyDataSetChanged();
    }

    public void addAllList(List mList) {
        // Does nothing unless a List is already the data source.
        if (null != this.mList) this.mList.addAll(mList);
    }

    abstract public void onBindData(int mPosition, View mConvertView, ViewGroup mParent)
            throws Exception;

    abstract public View onBindView(LayoutInflater mInflater) throws Exception;

    /**
     * 设置listView高度
     *
     * @param mListView 需要设置的ListView
     */
    public void setListViewHeight(ListView mListView) {
        ListAdapter mAdapter = mListView.getAdapter();
        if (null == mAdapter) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // Each row is inflated fresh and measured with an unspecified spec, which gives its
            // natural height.
            View mView = mAdapter.getView(i, null, mListView);
            mView.measure(0, 0);
            totalHeight += mView.getMeasuredHeight();
        }
        // Dividers sit only between rows: 4 rows add 3 divider heights, and an empty list adds
        // none.
        totalHeight += mListView.getDividerHeight() * Math.max(0, mAdapter.getCount() - 1);
        ViewGroup.LayoutParams mParams = mListView.getLayoutParams();
        mParams.height = totalHeight;
        mListView.setLayoutParams(mParams);
    }

    /**
     * 获取listView高度
     */
    public static int getListViewHeight(ListView mListView) {
        // Same measurement as setListViewHeight, but only returns the total.
        ListAdapter mAdapter = mListView.getAdapter();
        if (null == mAdapter) {
            return 0;
        }
        int totalHeight = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View mView = mAdapter.getView(i, null, mListView);
            mView.measure(0, 0);
            totalHeight += mView.getMeasuredHeight();
        }
        totalHeight += mListView.getDividerHeight() * Math.max(0, mAdapter.getCount() - 1);
        return totalHeight;
    }

    public int setGridViewHeight(GridViewWithHeaderAndFooter mGridView, int column) {
        ListAdapter mAdapter = mGridView.getAdapter();
        if (null == mAdapter) {
            return 0;
        }
        mGridView.setVerticalScrollBarEnabled(false);
        mGridView.setHorizontalScrollBarEnabled(false);
        int totalHeight = 0;
        // Stepping by column measures one item per row, the row's first. For example, 7 items in 3
        // columns measure items 0, 3 and 6, and each of those three rows adds its height plus one
        // vertical spacing.
        for (int i = 0; i < mAdapter.getCount(); i += column) {
            View mView = mAdapter.getView(i, null, mGridView);
            if (null != mView) {
                mView.measure(0, 0);
                totalHeight += mView.getMeasuredHeight() + mGridView.getVerticalSpacing();
            }
        }
        // Padding is added once. The margins are then zeroed, which requires the grid's layout
        // params to be MarginLayoutParams.
        totalHeight += mGridView.getPaddingBottom() + mGridView.getPaddingTop();
        ViewGroup.LayoutParams mLayoutParams = mGridView.getLayoutParams();
        mLayoutParams.height = totalHeight;
        ((ViewGroup.MarginLayoutParams) mLayoutParams).setMargins(0, 0, 0, 0);
        mGridView.setLayoutParams(mLayoutParams);
        return totalHeight;
    }

    public interface OnChildClickListener {
        /**
         * The arguments passed for a click inside a row are left to each subclass.
         */
        void onChildClick(Object... view);
    }

    public void setChildClickListener(OnChildClickListener childClickListener) {
        this.mChildClickListener = childClickListener;
    }
}
