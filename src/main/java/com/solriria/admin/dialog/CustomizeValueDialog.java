/*
 * Shows a list of string choices under a title with a close icon, and hands the tapped choice to a
 * listener. The caller must call setTitle and setNewData before the view is built, because
 * onInitView reads mTitle and mData only once to fill the heading and the adapter. A tap on a row
 * passes the string at that position to OnCustomizeClickListener and then dismisses the dialog.
 * The close icon only dismisses.
 */
package com.solriria.admin.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solriria.admin.R;
import com.solriria.admin.adapter.CustomizeValueAdapter;
import com.pull.refresh.divider.HorizontalDividerItemDecoration;
import com.pelrono.view.MaterialMenuDrawable;
import com.pelrono.view.MaterialMenuView;

import java.util.Arrays;
import java.util.List;

public class CustomizeValueDialog extends BaseDialog implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Choices in display order; adapter row positions index straight into this list.
     */
    private List<String> mData;
    private String mTitle;

    @Override
    public void onInitView() {
        super.onInitView();

        MaterialMenuView closeView = findViewById(R.id.close);
        closeView.setState(MaterialMenuDrawable.IconState.X);
        closeView.setOnClickListener(this);

        TextView titleView = findViewById(R.id.title);
        titleView.setText(mTitle);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getDialogContext()));
        CustomizeValueAdapter adapter = new CustomizeValueAdapter(mData);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        // Draws a divider in the background colour between rows.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration
                .Builder(getDialogContext())
                .colorResId(R.color.background_color)
                .build());
    }

    @Override
    public void onInitValue() {
        super.onInitValue();
    }

    /**
     * Splits on commas without trimming, so "a, b" gives "a" and " b". Trailing empty pieces are
     * dropped by split, so "a,b," gives two items. The list has a fixed size and is backed by the
     * split array.
     */
    public void setNewData(String value) {
        mData = Arrays.asList(value.split(","));
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    private OnCustomizeClickListener onCustomizeClickListener;

    public void setOnCustomizeClickListener(OnCustomizeClickListener onCustomizeClickListener) {
        this.onCustomizeClickListener = onCustomizeClickListener;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The listener is optional; without it a tap still closes the dialog.
        if (onCustomizeClickListener != null) {
            onCustomizeClickListener.onClick(mData.get(position));
        }
        dismiss();
    }

    @Override
    public boolean isFull() {
        return true;
    }

    @Override
    public float onDimAmount() {
        return 0.0f;
    }

    public interface OnCustomizeClickListener {
        void onClick(String value);
    }
}
