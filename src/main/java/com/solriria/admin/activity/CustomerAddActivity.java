/*
 * Form that creates a new customer unit or edits an existing one. An id in the extra keyed by this
 * class's simple name selects edit mode, and an optional tree node under CUSTOMER_TREE supplies
 * the parent unit. onInitValue reads the node and calls onEditor, which fetches the existing
 * customer in edit mode; onResult fills the fields and loads its group. On submit the name is
 * required, one AddCustomerReq is built, and it is sent as an add or an update depending on
 * whether the id is present; on success the screen returns ReloadCode and closes.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.solriria.admin.R;
import com.solriria.admin.utils.Constants;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Solriria;
import com.work.api.open.model.AddCustomerReq;
import com.work.api.open.model.GetCustomerFromIdReq;
import com.work.api.open.model.GetCustomerFromIdResp;
import com.work.api.open.model.client.OpenContacts;
import com.work.api.open.model.client.OpenCustomerTree;
import com.work.util.ToastUtil;

public class CustomerAddActivity extends GroupBaseActivity {

    private static final String CUSTOMER_TREE = "customer_tree";

    /**
     * Null when the launcher got no tree node; then no parent id is sent and the parent field's
     * visibility is left as it is.
     */
    private OpenCustomerTree mOpenCustomerTree;
    private EditText mParentName, mCustomerName, mInvoice, mCustomerAddress, mRemark;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mParentName = findViewById(R.id.parent_name);
        mCustomerName = findViewById(R.id.customer_name);
        mInvoice = findViewById(R.id.invoice);
        mCustomerAddress = findViewById(R.id.customer_address);
        mRemark = findViewById(R.id.remark);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        findViewById(R.id.submit).setOnClickListener(this);
        mOpenCustomerTree = (OpenCustomerTree) getIntent().getSerializableExtra(CUSTOMER_TREE);
        onEditor();
    }

    private void onEditor() {
        // An empty or missing id means add mode, so nothing is fetched and the title stays
        // unchanged.
        String id = getIntent().getStringExtra(CustomerAddActivity.class.getSimpleName());
        if (!TextUtils.isEmpty(id)) {
            GetCustomerFromIdReq req = new GetCustomerFromIdReq();
            req.setId(id);
            showProgressLoading();
            Solriria.getSession().getCustomerFromId(req, this);
            setTitleName(R.string.activity_customereditor);
        }

        // Show the parent unit: the tree node itself when adding, its parent when editing
        if (mOpenCustomerTree != null) {
            mParentName.setVisibility(View.VISIBLE);
            mParentName.setText(TextUtils.isEmpty(id) ? mOpenCustomerTree.getCustomerName() : mOpenCustomerTree.getParentName());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.submit: {
                String customerName = mCustomerName.getText().toString().trim();
                // The name is the only required field; the field's hint text is reused as the
                // error message.
                if (TextUtils.isEmpty(customerName)) {
                    ToastUtil.error(this, mCustomerName.getHint().toString());
                    return;
                }
                String invoice = mInvoice.getText().toString().trim();
                String address = mCustomerAddress.getText().toString().trim();
                String remark = mRemark.getText().toString().trim();
                AddCustomerReq req = new AddCustomerReq();
                req.setCustomerName(customerName);
                req.setInvoice(invoice);
                req.setAddress(address);
                req.setRemark(remark);
                // The group code comes from the base class, which requestGroup fills in edit mode.
                req.setGroupCode(getGroupCode());
                showProgressLoading(false, false);
                // The id is read again at submit time to choose between add and update, using the
                // same test as onEditor.
                String id = getIntent().getStringExtra(CustomerAddActivity.class.getSimpleName());
                if (TextUtils.isEmpty(id)) {
                    if (null != mOpenCustomerTree) {
                        // When adding, the node itself becomes the parent; when editing, the
                        // node's own parent is kept. For example, adding under unit A sends A's
                        // id, while editing A sends A's parent id.
                        req.setParentId(mOpenCustomerTree.getId());
                    }
                    Solriria.getSession().addCustomer(req, this);
                } else {
                    if (null != mOpenCustomerTree) {
                        req.setParentId(mOpenCustomerTree.getParentId());
                    }
                    req.setId(id);
                    Solriria.getSession().updateCustomer(req, this);
                }
            }
            break;
        }
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (resp.isSuccess()) {
            // Updates also use AddCustomerReq, so this branch handles a successful add and a
            // successful update alike.
            if (req instanceof AddCustomerReq) {
                setResult(Constants.ReloadCode);
                finish();
            } else if (resp instanceof GetCustomerFromIdResp) {
                OpenContacts customer = ((GetCustomerFromIdResp) resp).getData();
                mCustomerName.setText(customer.getCustomerName());
                mInvoice.setText(customer.getInvoice());
                mCustomerAddress.setText(customer.getAddress());
                mRemark.setText(customer.getRemark());
                requestGroup(customer.getGroupCode());
            }
        } else {
            ToastUtil.warning(this, resp.getMessage());
        }
    }

    /**
     * Both extras are optional: without a tree node no parent is set, and without an id the form
     * opens in add mode; the result comes back with request code 0.
     */
    public static void launcherCustomerAdd(BaseActivity activity, OpenCustomerTree tree, String id) {
        Intent intent = new Intent(activity, CustomerAddActivity.class);
        if (null != tree) {
            intent.putExtra(CUSTOMER_TREE, tree);
        }
        if (!TextUtils.isEmpty(id)) {
            intent.putExtra(CustomerAddActivity.class.getSimpleName(), id);
        }
        activity.startActivityForResult(intent, 0);
    }

}
