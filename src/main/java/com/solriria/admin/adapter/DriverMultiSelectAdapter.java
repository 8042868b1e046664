/*
 * Shows drivers with a name, a tappable phone and a checkbox, and keeps the ticked drivers in a
 * selection list that callers can read, replace or watch. Each bind restores the checkbox from
 * list membership, then attaches a listener that updates the list and calls the optional change
 * listener after every toggle.
 */
package com.solriria.admin.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.solriria.admin.inter.OnSelectDataChangeListener;
import com.work.api.open.model.client.OpenDriver;
import com.work.util.PhoneUtils;

import java.util.ArrayList;
import java.util.List;

public class DriverMultiSelectAdapter extends StickyRecyclerAdapter<OpenDriver> {

    private OnSelectDataChangeListener mListener;
    /**
     * Membership is tested with List.contains and List.remove, so it relies on OpenDriver's
     * equals.
     */
    private List<OpenDriver> mSelectDriver = new ArrayList<>();

    public DriverMultiSelectAdapter(List<OpenDriver> data) {
        super(R.layout.adapter_system_contact, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OpenDriver item) {
        super.convert(helper, item);
        helper.setText(R.id.username, item.getUserName());
        final TextView phoneView = helper.getView(R.id.phone);
        final String phone = item.getPhone();
        phoneView.setText(phone);
        // With no phone the listener is cleared, so a recycled view cannot dial another row's
        // number.
        if (!TextUtils.isEmpty(item.getPhone()))
            phoneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhoneUtils.dial(getContext(), phone);
                }
            });
        else
            phoneView.setOnClickListener(null);

        AppCompatCheckBox checkBox = helper.getView(R.id.checked);
        // Removing the listener before setChecked keeps the state restore on a recycled view from
        // changing the selection or firing onChange.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(mSelectDriver.contains(item));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The contains guard keeps duplicates out. Unchecking removes the item whether or
                // not it was present.
                if (isChecked && !mSelectDriver.contains(item))
                    mSelectDriver.add(item);
                else if (!isChecked)
                    mSelectDriver.remove(item);

                if (mListener != null)
                    mListener.onChange();
            }
        });
    }

    public List<OpenDriver> getSelectDriver() {
        return mSelectDriver;
    }

    /**
     * This replaces the list reference without rebinding, so visible boxes update only after the
     * caller refreshes.
     */
    public void setSelectDriver(List<OpenDriver> mSelectContact) {
        this.mSelectDriver = mSelectContact;
    }

    public void setListener(OnSelectDataChangeListener mListener) {
        this.mListener = mListener;
    }
}
