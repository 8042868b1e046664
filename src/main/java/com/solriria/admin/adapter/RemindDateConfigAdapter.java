/*
 * Presents date options as toggles whose checked states are packed into one integer bit mask, with
 * bit n for the row at position n. Clicking a row flips its bit and rebinds every row.
 * setDateValue and getDateValue write and read the whole mask.
 */
package com.solriria.admin.adapter;

import android.view.View;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;

import java.util.List;

public class RemindDateConfigAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int dateValue;

    public RemindDateConfigAdapter(List<String> data) {
        super(R.layout.adapter_date_config, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Each position maps to one bit. For example position 2 gives 4, and a mask of 5 (bits 0
        // and 2) shows rows 0 and 2 checked.
        final int val = 1 << helper.getLayoutPosition();
        RadioButton button = helper.getView(R.id.select_date);
        button.setText(item);
        button.setChecked((dateValue & val) > 0);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((getDateValue() & val) > 0) {
                    // The check just made tells whether the bit is set, so subtracting or adding
                    // it clears or sets only that bit. For example tapping row 2 with mask 5 gives
                    // 1.
                    dateValue -= val;
                } else {
                    dateValue += val;
                }
                // Every row is rebound so its checked state is redrawn from the updated mask.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Does not rebind rows. Bound rows show the new mask only after the next bind.
     */
    public void setDateValue(int dateValue) {
        this.dateValue = dateValue;
    }

    public int getDateValue() {
        return dateValue;
    }
}
