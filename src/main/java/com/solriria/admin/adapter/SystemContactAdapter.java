/*
 * Shows contacts under sticky letter headers, each with a tappable phone and a checkbox that adds
 * or removes the contact from a selection list. The selection lives in mSelectContact and is read
 * back through getSelectContact. The listener is notified after every checkbox change.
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

public class SystemContactAdapter extends StickyRecyclerAdapter<OpenContacts> {

    /**
     * Membership uses contains and remove, which compare with equals, so selection depends on how
     * OpenContacts defines equality.
     */
    private List<OpenContacts> mSelectContact = new ArrayList<>();
    private OnSelectDataChangeListener mListener;

    public SystemContactAdapter(List<OpenContacts> data) {
        super(R.layout.adapter_system_contact, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OpenContacts item) {
        helper.setText(R.id.username, item.getCustomerName());

        final TextView phoneTv = helper.getView(R.id.phone);
        final String phone = item.getPhone();
        phoneTv.setText(phone);
        if (!TextUtils.isEmpty(item.getPhone())) {
            phoneTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhoneUtils.dial(getContext(), phone);
                }
            });
        } else {
            // Clearing the listener stops a recycled row from dialing the previous contact's
            // number.
            phoneTv.setOnClickListener(null);
        }

        final AppCompatCheckBox checked = helper.getView(R.id.checked);
        // The old listener is removed before setChecked. Otherwise restoring a recycled row's
        // state would fire it and change the selection for the contact that row showed before.
        checked.setOnCheckedChangeListener(null);
        checked.setChecked(mSelectContact.contains(item));
        checked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The contains check keeps a contact from being added twice.
                if (isChecked && !mSelectContact.contains(item)) {
                    mSelectContact.add(item);
                } else if (!isChecked) {
                    mSelectContact.remove(item);
                }
                if (mListener != null) {
                    mListener.onChange();
                }
            }
        });
    }

    /**
     * Returns the live list, not a copy; the caller's changes show in the checkboxes on the next
     * bind.
     */
    public List<OpenContacts> getSelectContact() {
        return mSelectContact;
    }

    /**
     * Replaces the list by reference, so later checkbox changes modify the caller's list directly.
     */
    public void setSelectContact(List<OpenContacts> data) {
        mSelectContact = data;
    }

    public void setListener(OnSelectDataChangeListener listener) {
        mListener = listener;
    }
}
