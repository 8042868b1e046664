/*
 * Shows one customer, loaded by the id passed in the launching intent, and lets the user edit or
 * delete it from a popup menu on the title's right icon. requestData sends the lookup and onResult
 * fills the four text fields. It then passes the customer's group code to requestGroup. Edit opens
 * CustomerAddActivity for a result, and a ReloadCode coming back triggers a fresh lookup. Delete
 * asks for confirmation, sends removeCustomer and, on success, finishes with ReloadCode so the
 * caller can refresh.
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
import com.work.api.open.model.GetCustomerFromIdReq;
import com.work.api.open.model.GetCustomerFromIdResp;
import com.work.api.open.model.RemoveCustomerReq;
import com.work.api.open.model.client.OpenContacts;
import com.work.util.SizeUtils;
import com.work.util.ToastUtil;

public class CustomerDetailActivity extends GroupBaseActivity {

    private TextView mCustomerName;
    private TextView mInvoice;
    private TextView mCustomerAddress;
    private TextView mRemark;
    private PopMenuHelper mMenu;
    private OpenContacts mOpenContacts;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();

        mCustomerName = findViewById(R.id.customer_name);
        mInvoice = findViewById(R.id.invoice);
        mCustomerAddress = findViewById(R.id.customer_address);
        mRemark = findViewById(R.id.remark);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();

        requestData();
    }

    private void requestData() {
        GetCustomerFromIdReq req = new GetCustomerFromIdReq();
        // The id is read from the extra keyed by this class's simple name, so callers must put the
        // customer id under exactly that key.
        req.setId(getIntent().getStringExtra(CustomerDetailActivity.class.getSimpleName()));
        showProgressLoading();

        Solriria.getSession().getCustomerFromId(req, this);
    }

    @Override
    protected boolean isEditor() {
        return false;
    }

    @Override
    public View onCustomTitleRight(TextView textView) {
        ImageView imageView = new ImageView(this);
        // The padding is 15dp on the left, 10dp on top and bottom, and none on the right.
        imageView.setPadding(SizeUtils.dp2px(this, 15), SizeUtils.dp2px(this, 10), 0, SizeUtils.dp2px(this, 10));
        imageView.setImageResource(R.mipmap.nav_caozuo_more);

        return imageView;
    }

    @Override
    public void onRightClickListener(View v) {
        super.onRightClickListener(v);
        // The menu is built on the first tap and reused afterwards. Its listener reads
        // mOpenContacts when an item is chosen, so it sees whichever customer was loaded last.
        if (mMenu == null) {
            mMenu = new PopMenuHelper(R.menu.detail, v, new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // mOpenContacts stays null until the first successful lookup, so menu taps
                    // before then only show an error toast.
                    if (mOpenContacts == null) {
                        ToastUtil.error(CustomerDetailActivity.this, R.string.toast_menu_editor_fail);

                        return false;
                    }

                    // The id is captured as final so the confirm listener deletes the customer
                    // that was shown when the item was chosen.
                    final String id = mOpenContacts.getId();
                    switch (item.getItemId()) {
                        case R.id.editor: {
                            // Request code 0 is not checked later; onActivityResult reacts only to
                            // the result code.
                            startActivityForResult(new Intent(CustomerDetailActivity.this, CustomerAddActivity.class).putExtra(CustomerAddActivity.class.getSimpleName(), id), 0);
                        }break;

                        case R.id.delete: {
                            new ConfirmDialog()
                                    .setContent(R.string.text_delete_customer)
                                    .setOnConfirmListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            RemoveCustomerReq req = new RemoveCustomerReq();
                                            req.setIds(id);
                                            showProgressLoading(false, false);

                                            Solriria.getSession().removeCustomer(req, CustomerDetailActivity.this);
                                        }
                                    })
                                    .show(getSupportFragmentManager(), "delete");
                        }break;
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
        // Any child returning ReloadCode reloads this screen. The code is also set as this
        // activity's own result, so the caller reloads after it closes.
        if (resultCode == Constants.ReloadCode) {
            setResult(resultCode);
            requestData();
        }
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);

        if (resp.isSuccess()) {
            // Lookups are recognised by their response class and deletions by their request class.
            if (resp instanceof GetCustomerFromIdResp) {
                mOpenContacts = ((GetCustomerFromIdResp) resp).getData();
                mCustomerName.setText(mOpenContacts.getCustomerName());
                mInvoice.setText(mOpenContacts.getInvoice());
                mCustomerAddress.setText(mOpenContacts.getAddress());
                mRemark.setText(mOpenContacts.getRemark());

                // The group code is handed to the base class only after the fields are filled, so
                // a failed lookup never requests a group.
                requestGroup(mOpenContacts.getGroupCode());
            } else if (req instanceof RemoveCustomerReq) {
                // ReloadCode tells the caller that the customer is gone from its list.
                setResult(Constants.ReloadCode);
                finish();
            }
        } else {
            // A failed lookup or delete only shows the server message; the fields and
            // mOpenContacts keep their previous values.
            ToastUtil.warning(this, resp.getMessage());
        }
    }
}
