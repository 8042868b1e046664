/*
 * Shows one contact's details and offers edit and delete from a title-bar menu. onInitValue calls
 * requestData, which reads the contact id from the intent extra keyed by this class's simple name
 * and asks the session for that contact. onResult fills the text views, keeps the contact in
 * mOpenContacts and passes its group code to requestGroup. The menu acts only once mOpenContacts
 * is set: editing opens ContactAddActivity and refetches when it returns ReloadCode, while a
 * successful delete sets ReloadCode and finishes so the calling list can reload.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.solriria.admin.R;
import com.solriria.admin.dialog.ConfirmDialog;
import com.solriria.admin.factory.PopMenuHelper;
import com.solriria.admin.utils.Constants;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Solriria;
import com.work.api.open.model.GetContactsFromIdReq;
import com.work.api.open.model.GetContactsFromIdResp;
import com.work.api.open.model.RemoveContactReq;
import com.work.api.open.model.client.OpenContacts;
import com.work.util.SizeUtils;
import com.work.util.ToastUtil;

public class ContactDetailActivity extends GroupBaseActivity {

    private TextView mUsername;
    private TextView mPhone, mShortPhone, mAddress;
    private TextView mRegular, mBooking, mApproval;
    private TextView mCustomerName, mCustomerAddress, mInvoice, mRemark;

    private PopMenuHelper mMenu;

    /**
     * Last contact loaded; stays null until the first successful fetch, and the menu handlers rely
     * on it for the id.
     */
    private OpenContacts mOpenContacts;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mUsername = findViewById(R.id.username);
        mPhone = findViewById(R.id.phone);
        mShortPhone = findViewById(R.id.short_phone);
        mAddress = findViewById(R.id.address);
        mRegular = findViewById(R.id.regular_group);
        mBooking = findViewById(R.id.booking_group);
        mApproval = findViewById(R.id.approval_group);
        mCustomerName = findViewById(R.id.customer_name);
        mCustomerAddress = findViewById(R.id.customer_address);
        mInvoice = findViewById(R.id.invoice);
        mRemark = findViewById(R.id.remark);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        requestData();
    }

    /**
     * The activity itself is the callback, so the answer arrives in onResult; the progress
     * indicator is shown before the call is made.
     */
    private void requestData() {
        GetContactsFromIdReq req = new GetContactsFromIdReq();
        req.setId(getIntent().getStringExtra(ContactDetailActivity.class.getSimpleName()));
        showProgressLoading();
        Solriria.getSession().getContactsFromId(req, this);
    }

    @Override
    public View onCustomTitleRight(TextView v) {
        ImageView imgV = new ImageView(this);
        // Padding is 15dp on the left and 10dp top and bottom, with none on the right, so the icon
        // sits against the title bar edge.
        imgV.setPadding(SizeUtils.dp2px(this, 15), SizeUtils.dp2px(this, 10), 0, SizeUtils.dp2px(this, 10));
        imgV.setImageResource(R.mipmap.nav_caozuo_more);
        return imgV;
    }

    @Override
    public void onRightClickListener(View v) {
        super.onRightClickListener(v);
        // The popup is built once, on the first click, anchored to that click's view, and reused
        // for every later click.
        if (null == mMenu) {
            mMenu = new PopMenuHelper(R.menu.detail, v, new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Before a fetch succeeds there is no id to act on, so either action only
                    // shows an error toast.
                    if (mOpenContacts == null) {
                        ToastUtil.error(ContactDetailActivity.this, R.string.toast_menu_editor_fail);
                        return false;
                    }
                    // The id is captured as a final local so the confirm dialog's listener deletes
                    // the contact that was loaded when the menu item was chosen.
                    final String id = mOpenContacts.getId();
                    switch (item.getItemId()) {
                        case R.id.editor: {
                            Intent intent = new Intent(ContactDetailActivity.this, ContactAddActivity.class);
                            intent.putExtra(ContactAddActivity.class.getSimpleName(), id);
                            // The request code is 0; onActivityResult ignores it and checks only
                            // the result code.
                            startActivityForResult(intent, 0);
                        }
                        break;
                        case R.id.delete: {
                            new ConfirmDialog().setContent(R.string.text_delete_contact).setOnConfirmListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    RemoveContactReq req = new RemoveContactReq();
                                    // The delete request takes ids, but only this one contact's id
                                    // is set.
                                    req.setIds(id);
                                    showProgressLoading(false, false);
                                    Solriria.getSession().removeContacts(req, ContactDetailActivity.this);
                                }
                            }).show(getSupportFragmentManager(), "delete");
                        }
                        break;
                    }
                    return false;
                }
            });
        }
        mMenu.showMenu(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ReloadCode from the editor is passed on to this screen's caller via setResult, so its
        // list also reloads, and then this screen refetches.
        if (resultCode == Constants.ReloadCode) {
            setResult(resultCode);
            requestData();
        }
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (resp.isSuccess()) {
            // A successful fetch is recognised by its response type, while a successful delete is
            // recognised by its request type.
            if (resp instanceof GetContactsFromIdResp) {
                OpenContacts openContacts = ((GetContactsFromIdResp) resp).getData();
                this.mOpenContacts = openContacts;
                mUsername.setText(openContacts.getUserName());
                mPhone.setText(getString(R.string.label_phone_label_code, mOpenContacts.getCountryNumber(), mOpenContacts.getPhone()));
                mShortPhone.setText(mOpenContacts.getShortNumber());
                mAddress.setText(mOpenContacts.getAddress());
                // Each flag shows as allowed only when it equals 1; 0 or any other value shows as
                // not allowed.
                mRegular.setText(mOpenContacts.getIsRegular() == 1 ? R.string.text_allow : R.string.text_not_allow);
                mBooking.setText(mOpenContacts.getIsBooking() == 1 ? R.string.text_allow : R.string.text_not_allow);
                mApproval.setText(mOpenContacts.getCanApprove() == 1 ? R.string.text_allow : R.string.text_not_allow);
                mCustomerName.setText(mOpenContacts.getCustomerName());
                mCustomerAddress.setText(mOpenContacts.getCustomerAddress());
                mInvoice.setText(mOpenContacts.getInvoice());
                mRemark.setText(mOpenContacts.getRemark());
                requestGroup(mOpenContacts.getGroupCode());
            } else if (req instanceof RemoveContactReq) {
                // Telling the caller to reload removes the deleted contact from its list before
                // this screen closes.
                setResult(Constants.ReloadCode);
                finish();
            }
        } else {
            ToastUtil.warning(this, resp.getMessage());
        }
    }

    /**
     * Returns false, unlike an add screen, so the base class gets a not-editing answer for this
     * detail view.
     */
    @Override
    protected boolean isEditor() {
        return false;
    }

}
