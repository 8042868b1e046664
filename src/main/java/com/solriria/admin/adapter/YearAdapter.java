/*
 * Lists year strings and highlights the selected one in blue, bold, 16sp; every other year is
 * grey, regular, 12sp.
 */
package com.solriria.admin.adapter;

import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;

import java.util.List;

public class YearAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Stays null until setSelectYear is called, so at first no row is highlighted.
     */
    private String mSelectYear;

    public YearAdapter(List<String> data) {
        super(R.layout.adapter_year, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView year = helper.getView(R.id.year);
        year.setText(item);
        // The call is made on the item, so list entries must not be null; a null selection simply
        // matches nothing.
        if (item.equals(mSelectYear)) {
            year.setTextColor(ContextCompat.getColor(getContext(), R.color.color_2da0f0));
            year.getPaint().setFakeBoldText(true);
            year.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        } else {
            year.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
            year.getPaint().setFakeBoldText(false);
            year.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        }
    }

    public void setSelectYear(String year) {
        this.mSelectYear = year;
        // Refreshes every row, because the previously highlighted year must also return to the
        // plain style.
        notifyDataSetChanged();
    }
}
