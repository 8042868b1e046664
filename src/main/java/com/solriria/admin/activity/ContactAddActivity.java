/*
 * Contact form used both to add and to edit, chosen by whether the launching intent carries an id
 * under this class's simple name. When adding, the user picks a country from CountryDialog, which
 * rewrites the phone label; when editing, the contact is fetched by id, the phone is locked and
 * the country picker hidden, and onResult fills the fields. Submit builds one AddContactsReq for
 * both cases and sends it to addContacts or updateContacts, while customer fields can also be
 * filled from a result delivered to onActivityResult.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solriria.admin.R;
import com.solriria.admin.adapter.CountryAdapter;
import com.solriria.admin.dialog.CountryDialog;
import com.solriria.admin.utils.Constants;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.work.api.open.Solriria;
import com.work.api.open.model.AddContactsReq;
import com.work.api.open.model.GetContactsFromIdReq;
import com.work.api.open.model.GetContactsFromIdResp;
import com.work.api.open.model.client.OpenContacts;
import com.work.api.open.model.client.OpenCountry;
import com.work.util.ToastUtil;

public class ContactAddActivity extends GroupBaseActivity implements BaseQuickAdapter.OnItemClickListener {

    private OpenContacts mOpenContacts;
    private EditText mUsername, mShortPhone, mAddress, mCustomerName, mCustomerAddress, mInvoice, mRemark;
    private MaterialEditText mPhone;
    private RadioGroup mRegularGroup, mBookingGroup, mApprovalGroup;
    /**
     * Country picker trigger; hidden and never given a listener when editing.
     */
    private View mCountryChange;

    /**
     * Created only when adding, so it stays null in edit mode, where the country picker cannot be
     * opened.
     */
    private CountryDialog mCountry;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mUsername = findViewById(R.id.username);
        mPhone = findViewById(R.id.phone);
        mShortPhone = findViewById(R.id.short_phone);
        mCountryChange = findViewById(R.id.country_change);
        mAddress = findViewById(R.id.address);
        mRegularGroup = findViewById(R.id.regular_group);
        mBookingGroup = findViewById(R.id.booking_group);
        mApprovalGroup = findViewById(R.id.approval_group);
        mCustomerName = findViewById(R.id.customer_name);
        mCustomerAddress = findViewById(R.id.customer_address);
        mInvoice = findViewById(R.id.invoice);
        mRemark = findViewById(R.id.remark);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        findViewById(R.id.select_customer).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
        // Called after the listeners are set; it decides the mode and, when adding, also wires the
        // country picker.
        onEditor();
    }

    /**
     * Sets the phone label to the country name (when present) followed by the formatted country
     * number; it reads mCountry, so it only runs in add mode.
     */
    private void updateCountry() {
        OpenCountry selectCountry = mCountry.getSelectCountry();
        String countryName = "";
        // An empty name is skipped, leaving just the formatted number in the label.
        if (!TextUtils.isEmpty(selectCountry.getName())) {
            countryName += selectCountry.getName();
        }
        countryName += getString(R.string.text_country_code, selectCountry.getNumber());
        mPhone.setFloatingLabelText(getString(R.string.label_phone_code, countryName));
    }

    private void onEditor() {
        String id = this.getIntent().getStringExtra(ContactAddActivity.class.getSimpleName());
        if (!TextUtils.isEmpty(id)) {
            setTitleName(R.string.activity_contacteditor);
            // The phone cannot be edited; on submit the stored phone from the fetched record is
            // sent instead of the field text.
            mPhone.setEnabled(false);
            mPhone.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
            GetContactsFromIdReq req = new GetContactsFromIdReq();
            req.setId(id);
            showProgressLoading();
            Solriria.getSession().getContactsFromId(req, this);
            mCountryChange.setVisibility(View.GONE);
        } else {
            mCountry = new CountryDialog().setItemClickListener(this);
            mCountryChange.setOnClickListener(this);
            updateCountry();
        }
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; the cases below handle this screen's own ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.country_change:
                mCountry.show(getSupportFragmentManager(), "country");
                break;
            case R.id.select_customer:
                CustomerActivity.launcherCustomerActivity(this);
                break;
            case R.id.submit:
                String username = mUsername.getText().toString().trim();
                // Only username and phone are required; every other field is sent as typed,
                // possibly empty.
                if (TextUtils.isEmpty(username)) {
                    ToastUtil.error(this, mUsername.getHint().toString());
                    return;
                }
                String phone = mPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.error(this, mPhone.getHint().toString());
                    return;
                }
                String shortPhone = mShortPhone.getText().toString().trim();
                String address = mAddress.getText().toString().trim();
                String customerName = mCustomerName.getText().toString().trim();
                String customerAddress = mCustomerAddress.getText().toString().trim();
                String invoice = mInvoice.getText().toString().trim();
                String remark = mRemark.getText().toString().trim();
                AddContactsReq req = new AddContactsReq();
                req.setUserName(username);
                req.setAddress(address);
                req.setShortNumber(shortPhone);
                // Each flag is 1 when the first button is checked and 2 otherwise, including when
                // nothing is checked and the group returns -1.
                req.setIsRegular(mRegularGroup.getCheckedRadioButtonId() == R.id.regular_1 ? 1 : 2);
                req.setIsBooking(mBookingGroup.getCheckedRadioButtonId() == R.id.booking_1 ? 1 : 2);
                req.setCanApprove(mApprovalGroup.getCheckedRadioButtonId() == R.id.approval_1 ? 1 : 2);
                req.setCustomerName(customerName);
                req.setCustomerAddress(customerAddress);
                req.setInvoice(invoice);
                req.setRemark(remark);
                req.setGroupCode(getGroupCode());

                showProgressLoading(false, false);
                // The same intent extra as in onEditor selects between the add and update calls.
                String id = this.getIntent().getStringExtra(ContactAddActivity.class.getSimpleName());
                if (TextUtils.isEmpty(id)) {
                    // When adding, the typed phone and the selected country's code are sent.
                    req.setPhone(phone);
                    req.setCountryCode(mCountry.getSelectCountry().getCode());
                    Solriria.getSession().addContacts(req, this);
                } else {
                    req.setId(id);
                    // When editing, phone and country code come from the fetched record, because
                    // the field holds the formatted display text with the country number; if that
                    // fetch has not returned, neither is set.
                    if (mOpenContacts != null) {
                        req.setCountryCode(mOpenContacts.getCountryCode());
                        req.setPhone(mOpenContacts.getPhone());
                    }
                    Solriria.getSession().updateContacts(req, this);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Fills the customer name, address and invoice from the contact stored under
        // StickyRecyclerActivity's simple name, putting the caret at the end of the name.
        if (requestCode == Constants.GetCode) {
            if (data != null) {
                OpenContacts o = (OpenContacts) data.getSerializableExtra(StickyRecyclerActivity.class.getSimpleName());
                mCustomerName.setText(o.getCustomerName());
                mCustomerName.setSelection(mCustomerName.getText().toString().length());
                mCustomerAddress.setText(o.getAddress());
                mInvoice.setText(o.getInvoice());
            }
        }
    }

    @Override
    public void onResult(RequestWork request, ResponseWork response) throws Exception {
        super.onResult(request, response);
        if (response.isSuccess()) {
            // Both the add and the update path send an AddContactsReq, so either success sets
            // ReloadCode and closes the form.
            if (request instanceof AddContactsReq) {
                setResult(Constants.ReloadCode);
                this.finish();
            } else if (response instanceof GetContactsFromIdResp) {
                // The fetched record is kept so that submit can reuse its phone and country code.
                mOpenContacts = ((GetContactsFromIdResp) response).getData();
                mUsername.setText(mOpenContacts.getUserName());
                mPhone.setText(getString(R.string.label_phone_label_code, mOpenContacts.getCountryNumber(), mOpenContacts.getPhone()));
                mShortPhone.setText(mOpenContacts.getShortNumber());
                mAddress.setText(mOpenContacts.getAddress());
                // A stored value of 1 checks the first button; any other value checks the second.
                mRegularGroup.check(mOpenContacts.getIsRegular() == 1 ? R.id.regular_1 : R.id.regular_2);
                mBookingGroup.check(mOpenContacts.getIsBooking() == 1 ? R.id.booking_1 : R.id.booking_2);
                mApprovalGroup.check(mOpenContacts.getCanApprove() == 1 ? R.id.approval_1 : R.id.approval_2);
                mCustomerName.setText(mOpenContacts.getCustomerName());
                mCustomerAddress.setText(mOpenContacts.getCustomerAddress());
                mInvoice.setText(mOpenContacts.getInvoice());
                mRemark.setText(mOpenContacts.getRemark());

                // The contact's group code is handed to the inherited requestGroup.
                requestGroup(mOpenContacts.getGroupCode());
            }
        } else {
            ToastUtil.warning(this, response.getMessage());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only country list clicks are handled and null items are ignored; the dialog closes, the
        // choice is stored and the phone label is refreshed.
        if (adapter instanceof CountryAdapter) {
            OpenCountry o = ((CountryAdapter) adapter).getItem(position);
            if (o != null) {
                mCountry.dismiss();
                mCountry.setSelectCountry(o);
                updateCountry();
            }
        }
    }
}
