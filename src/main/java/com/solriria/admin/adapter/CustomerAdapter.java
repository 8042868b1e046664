/*
 * Binds contacts on top of StickyRecyclerAdapter and switches each row between two modes based on
 * the selected tab of the given TabLayout. With no TabLayout, or with tab 0 selected, a row shows
 * the contact name, a tappable phone line and the customer name. On any other tab it shows the
 * customer name and the parent name and hides the phone.
 */
package com.solriria.admin.adapter;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.google.android.material.tabs.TabLayout;
import com.work.api.open.model.client.OpenContacts;
import com.work.util.PhoneUtils;

import java.util.List;

public class CustomerAdapter extends StickyRecyclerAdapter<OpenContacts> {
    /**
     * May be null, in which case every row uses the contact mode.
     */
    private final TabLayout mTabLayout;
    public CustomerAdapter(List<OpenContacts> data, TabLayout tabLayout) {
        super(R.layout.adapter_customer, data);
        mTabLayout = tabLayout;
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenContacts item) {
        // Lets StickyRecyclerAdapter bind its part of the row before the mode-specific views are
        // set.
        super.convert(helper, item);
        TextView view = helper.getView(R.id.phone);
        TextView customerView = helper.getView(R.id.customer_name);
        // On the first bind of each view, its layout text colors are cached in a tag keyed by
        // customer_name. The second mode paints this view grey, so when a recycled row returns to
        // contact mode those colors are restored from the tag.
        if (customerView.getTag(R.id.customer_name) == null) {
            customerView.setTag(R.id.customer_name, customerView.getTextColors());
        }
        if(mTabLayout == null || mTabLayout.getSelectedTabPosition() == 0) {
            view.setVisibility(View.VISIBLE);
            helper.setText(R.id.contacts_name, item.getContactsName());
            String phone = item.getPhone();
            // The country number and phone are both inserted into label_phone_label_code, and the
            // line is shown even when the phone is empty.
            view.setText(getContext().getString(R.string.label_phone_label_code, item.getCountryNumber(), phone));
            if(!TextUtils.isEmpty(item.getPhone())) {
                // The lambda captures this item's phone, so a tap dials this contact.
                view.setOnClickListener(v -> PhoneUtils.dial(getContext(), phone));
            } else {
                // recycled rows must not keep the previous contact's dial action
                view.setOnClickListener(null);
            }
            String customerName = item.getCustomerName();
            if (TextUtils.isEmpty(customerName)) {
                helper.getView(R.id.customer_name).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.customer_name).setVisibility(View.VISIBLE);
                helper.setText(R.id.customer_name, customerName);
                customerView.setTextColor((ColorStateList) customerView.getTag(R.id.customer_name));
            }
        } else {
            view.setVisibility(View.GONE);
            helper.setText(R.id.contacts_name, item.getCustomerName());
            String parentName = item.getParentName();
            if (TextUtils.isEmpty(parentName)) {
                helper.getView(R.id.customer_name).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.customer_name).setVisibility(View.VISIBLE);
                helper.setText(R.id.customer_name, parentName);
                helper.setTextColor(R.id.customer_name, ContextCompat.getColor(getContext(), R.color.color_999999));
            }
        }
    }
}
