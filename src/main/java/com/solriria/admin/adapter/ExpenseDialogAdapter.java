/*
 * Shows one option list where exactly one row, picked by index, is highlighted. A row whose layout
 * position equals the stored index gets the selected background, white text, the selected icon and
 * a check mark. The other rows get the plain style. Every branch sets all four views, so recycled
 * rows never keep stale styling.
 */
package com.solriria.admin.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.solriria.admin.model.MenuParam;

import java.util.List;

public class ExpenseDialogAdapter extends BaseQuickAdapter<MenuParam, BaseViewHolder> {

    /**
     * The index starts at 0, so the first row is highlighted until setSelected is called.
     * setSelected does not refresh rows itself.
     */
    private int selected = 0;

    public ExpenseDialogAdapter(List<MenuParam> data) {
        super(R.layout.adapter_expense_inout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuParam item) {
        RelativeLayout bgLayout = helper.getView(R.id.bg_layout);
        TextView titleView = helper.getView(R.id.title);
        ImageView iconView = helper.getView(R.id.icon);
        ImageView checkedView = helper.getView(R.id.checked);
        // A title resource id above zero takes precedence. Zero or less falls back to the plain
        // string title.
        if (item.getTitle() <= 0)
            titleView.setText(item.getSTitle());
        else
            titleView.setText(item.getTitle());

        if (helper.getLayoutPosition() == getSelected()) {
            bgLayout.setBackgroundResource(R.drawable.shape_bg_2da0f0_radius_40);
            // Selected rows use the alternate icon from getSicon and unselected rows use getIcon.
            // An id of zero or less hides the icon in either state.
            if (item.getSicon() > 0) {
                iconView.setImageResource(item.getSicon());
                iconView.setVisibility(View.VISIBLE);
            } else
                iconView.setVisibility(View.GONE);
            titleView.setTextColor(Color.WHITE);
            checkedView.setVisibility(View.VISIBLE);
        } else {
            titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_5f6f7f));
            bgLayout.setBackgroundResource(R.drawable.shape_bg_eef5f9_radius_40);
            if (item.getIcon() > 0) {
                iconView.setImageResource(item.getIcon());
                iconView.setVisibility(View.VISIBLE);
            } else
                iconView.setVisibility(View.GONE);
            checkedView.setVisibility(View.GONE);
        }
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public int getSelected() {
        return selected;
    }
}
