/*
 * Base adapter for lists grouped under sticky section headers, where an item's header comes from
 * the first character of its sort letter. Its convert does nothing, so subclasses bind the rows
 * themselves.
 */
package com.solriria.admin.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.work.api.open.model.client.OpenStickyData;

import java.util.List;

public class StickyRecyclerAdapter<T extends OpenStickyData> extends BaseQuickAdapter<T, BaseViewHolder> implements StickyRecyclerHeadersAdapter<BaseViewHolder> {

    public StickyRecyclerAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {

    }

    @Override
    public long getHeaderId(int position) {
        // Rows whose sort letters start with the same character return the same id and share a
        // header; "A" and "Ab" both give 65. A missing item or an empty sort letter gives 0.
        T uidTime = getItem(position);
        if (null != uidTime && !TextUtils.isEmpty(uidTime.getSortLetter())) {
            return uidTime.getSortLetter().charAt(0);
        } else {
            return 0;
        }
    }

    @Override
    public BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recycler_section,
                parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int position) {
        // The header shows the whole sort-letter string of the item at this position, not only its
        // first character.
        T uidTime = getItem(position);
        if (uidTime != null) {
            ((TextView) holder.itemView).setText(uidTime.getSortLetter());
        }
    }
}
