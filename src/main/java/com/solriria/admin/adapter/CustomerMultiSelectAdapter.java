/*
 * Shows contacts with a name, a tappable phone number and a checkbox, and keeps the ticked
 * contacts in a selection list that callers can read, replace or watch. Each bind sets the
 * checkbox from whether the selection list contains that row's item. It then attaches a listener
 * that adds or removes the item and notifies the optional change listener. The list passed to
 * setSelectContacts is the object that later toggles change.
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
import com.work.api.open.model.client.OpenContacts;
import com.work.util.PhoneUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerMultiSelectAdapter extends StickyRecyclerAdapter<OpenContacts> {

    /**
     * Lookups use List.contains and List.remove, so whether a row counts as selected depends on
     * how OpenContacts implements equals.
     */
    private List<OpenContacts> mSelectContacts = new ArrayList<>();
    private OnSelectDataChangeListener mListener;

    public CustomerMultiSelectAdapter(List<OpenContacts> data) {
        super(R.layout.adapter_system_contact, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OpenContacts item) {
        super.convert(helper, item);
        helper.setText(R.id.username, item.getUserName());
        final TextView phoneView = helper.getView(R.id.phone);
        final String phone = item.getPhone();
        phoneView.setText(phone);
        // With no phone the click listener is cleared, so a recycled view cannot still dial the
        // number of the row it showed before.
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
        // The old listener is removed before setChecked. Otherwise restoring the state on a
        // recycled view would fire the previous row's callback, changing the selection and
        // notifying for no user action.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(mSelectContacts.contains(item));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The contains check stops a contact from being added twice if the box reports
                // checked again.
                if (isChecked && !mSelectContacts.contains(item))
                    mSelectContacts.add(item);
                else if (!isChecked)
                    mSelectContacts.remove(item);

                if (mListener != null)
                    mListener.onChange();
            }
        });
    }

    public List<OpenContacts> getSelectContacts() {
        return mSelectContacts;
    }

    /**
     * Only the reference is swapped and nothing is rebound here, so visible checkboxes show the
     * new list only after the caller refreshes the adapter.
     */
    public void setSelectContacts(List<OpenContacts> mSelectContact) {
        this.mSelectContacts = mSelectContact;
    }

    public void setListener(OnSelectDataChangeListener mListener) {
        this.mListener = mListener;
    }
}
