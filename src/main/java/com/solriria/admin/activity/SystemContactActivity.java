/*
 * Lists every phone entry from the device's contacts provider so the user can search it, tick
 * entries or select all, and then confirm. The first search reads the provider on a background
 * task and caches the rows in mSystemContacts; each later search filters that cache by a substring
 * of name or phone. The selection is kept by the adapter, which calls onChange so the header count
 * and the select-all box stay in step. On confirm, SMS-broadcast mode returns the selection to the
 * caller, while the default mode uploads it to the server in one batch request and finishes when
 * onResult reports success.
 */
package com.solriria.admin.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.solriria.admin.adapter.SystemContactAdapter;
import com.solriria.admin.inter.OnSelectDataChangeListener;
import com.solriria.admin.task.SearchModelTask;
import com.solriria.admin.utils.Constants;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Solriria;
import com.work.api.open.model.BatchContactsReq;
import com.work.api.open.model.client.OpenContacts;
import com.work.util.SizeUtils;
import com.work.util.StringUtils;
import com.work.util.ToastUtil;
import com.pelrono.view.MaterialMenuDrawable;
import com.pelrono.view.MaterialMenuView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SystemContactActivity extends StickyRecyclerActivity<OpenContacts, SystemContactAdapter> implements OnSelectDataChangeListener
    , View.OnClickListener {

    /**
     * Intent extra key for the boolean that chooses between returning the selection and uploading
     * it; launcherSystemContactsSMS sets it to true.
     */
    private static final String BROADCAST_SMS = "broadcast_sms";
    /**
     * Cache of all provider rows, filled on the first background load; null means not loaded yet,
     * and both the total count and select-all read it rather than the filtered list.
     */
    private List<OpenContacts> mSystemContacts;
    private AppCompatCheckBox mCheckedAll;
    private boolean isBroadcastSms;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();

        RelativeLayout layout = findViewById(R.id.container);
        View footer_bottom = LayoutInflater.from(this).inflate(R.layout.footer_select_all_bottom, layout, false);
        mCheckedAll = footer_bottom.findViewById(R.id.checked_all);
        mCheckedAll.setOnClickListener(this);
        layout.addView(footer_bottom);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        isBroadcastSms = getIntent().getBooleanExtra(BROADCAST_SMS, false);
        if(isBroadcastSms){
            setTitleName(R.string.activity_systemcontact_sms);
        }
    }

    @Override
    protected void requestListData(String body) {
        super.requestListData(body);

        // The task receives the cache and adapter, runs doInBackground with the search text, then
        // hands the result to setNewData in onPostExecute.
        new SearchModelTask<>(mSystemContacts, mAdapter,
                new SearchModelTask.OnSearchModelDoInBackgroundListener<OpenContacts>() {
                    @Override
                    public List<OpenContacts> doInBackground(List<OpenContacts> openContacts, String body) {
                        List<OpenContacts> result = new ArrayList<>();

                        if (mSystemContacts != null) {
                            // Matching is a case-sensitive substring test on name or phone, so
                            // "138" matches the phone "13812345678"; an empty body yields a copy
                            // of the whole cache.
                            if (TextUtils.isEmpty(body)) {
                                result.addAll(mSystemContacts);
                            } else {
                                for (OpenContacts parent : mSystemContacts) {
                                    if ((parent.getCustomerName() != null && parent.getCustomerName().contains(body))
                                            || (parent.getPhone() != null && parent.getPhone().contains(body))) {
                                        result.add(parent);
                                    }
                                }
                            }
                        } else {
                            // The first load ignores body and returns every row; each row of the
                            // Phone table holds one number, so a contact with two numbers appears
                            // twice.
                            Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
                            ContentResolver contentResolver = getContentResolver();
                            Cursor cursor = contentResolver.query(uri, null, null, null, null);
                            if (cursor != null) {
                                while (cursor.moveToNext()) {
                                    //获取联系人姓名
                                    String displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                                    //获取联系人电话号码
                                    String num = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    OpenContacts contacts = new OpenContacts();
                                    contacts.setCustomerName(displayName);
                                    contacts.setPhone(num);
                                    chineseToPy(contacts);
                                    result.add(contacts);
                                }
                                cursor.close();
                            }
                            // The cache is a separate copy, so the list handed to the adapter can
                            // change without altering it.
                            mSystemContacts = new ArrayList<>(result);
                        }

                        return result;
                    }

                    @Override
                    public void onPostExecute(BaseQuickAdapter<OpenContacts, BaseViewHolder> adapter, List<OpenContacts> result) {
                        setNewData(result);
                    }
                }).execute(body);
    }

    @Override
    protected void updateCount() {
        if (null != mAdapter) {
            int total, count;
            // Total counts the full cache while count counts the adapter's selection, which can
            // include contacts hidden by the current filter.
            total = mSystemContacts == null ? 0 : mSystemContacts.size();
            count = mAdapter.getSelectContact().size();
            String all = getString(R.string.text_system_contact_all, total);
            String select = getString(R.string.text_system_contact_select, count);

            // Each sentence has its number drawn in the highlight colour before the two parts are
            // joined into one header line.
            SpannableString allssb = StringUtils.getTextHeight(all, String.valueOf(total), ContextCompat.getColor(this, R.color.color_2da0f0));
            SpannableString selectssb = StringUtils.getTextHeight(select, String.valueOf(count), ContextCompat.getColor(this, R.color.color_2da0f0));
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(allssb);
            ssb.append(selectssb);
            setHeaderCount(ssb);
        }
    }

    @Override
    protected SystemContactAdapter getAdapter() {
        SystemContactAdapter adapter = new SystemContactAdapter(null);
        adapter.setListener(this);

        // Contacts selected earlier arrive under the class's simple name, the same key used to
        // send the selection back in SMS mode.
        Object object = getIntent().getSerializableExtra(SystemContactActivity.class.getSimpleName());
        if (object != null) {
            List<OpenContacts> contacts = (List<OpenContacts>) object;
            adapter.setSelectContact(contacts);
        }
        return adapter;
    }

    @Override
    public View onCustomTitleRight(TextView rightView) {
        MaterialMenuView view = new MaterialMenuView(this);
        view.setState(MaterialMenuDrawable.IconState.CHECK);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, SizeUtils.dp2px(this, 8), 0);
        view.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public void onRightClickListener(View v) {
        super.onRightClickListener(v);

        List<OpenContacts> selectContact = mAdapter.getSelectContact();
        // SMS mode returns the selection even when it is empty; only the upload path insists on at
        // least one contact.
        if (isBroadcastSms) {
            Intent intent = new Intent();
            intent.putExtra(SystemContactActivity.class.getSimpleName(), (Serializable) selectContact);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            if (selectContact.size() <= 0) {
                ToastUtil.error(this, R.string.toast_select_system_contact);
                return;
            }

            // Builds "name,phone" pairs joined by ";", then drops the trailing separator: contacts
            // A/1 and B/2 give "A,1;B,2".
            StringBuilder sb = new StringBuilder();
            for (OpenContacts item : selectContact) {
                sb.append(item.getCustomerName()).append(",").append(item.getPhone()).append(";");
            }
            String data = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : null;
            BatchContactsReq req = new BatchContactsReq();
            req.setData(data);
            showProgressLoading();
            // The outcome comes back through onResult, which ends the screen on success.
            Solriria.getSession().batchContacts(req, this);
        }

    }

    @Override
    protected int getSearchHint() {
        return R.string.hint_system_contact;
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (resp.isSuccess()) {
            // The ReloadCode result tells the caller that the server-side contact list changed.
            setResult(Constants.ReloadCode);
            finish();
            ToastUtil.success(this, resp.getMessage());
        } else {
            ToastUtil.warning(this, resp.getMessage());
        }
    }

    @Override
    protected int getHeaderCountIcon() {
        return R.mipmap.icon_cheguan;
    }

    @Override
    public boolean isPullDownLoad() {
        return false;
    }

    @Override
    public void onChange() {
        updateCount();
        // The box shows as checked only when the selection size equals the number of rows on
        // display.
        mCheckedAll.setChecked(mAdapter.getSelectContact().size() == mAdapter.getData().size());
    }

    @Override
    public void onClick(View v) {
        List<OpenContacts> selectContact = mAdapter.getSelectContact();
        if (mCheckedAll.isChecked()) {
            // Select-all copies the whole cache, not only the filtered rows, so clearing the
            // selection later cannot empty the cache; unchecking clears the adapter's list in
            // place.
            List<OpenContacts> contacts = mSystemContacts == null ? new ArrayList<OpenContacts>() : new ArrayList<>(mSystemContacts);
            mAdapter.setSelectContact(contacts);
        } else {
            selectContact.clear();
        }
        mAdapter.notifyDataSetChanged();
        updateCount();
    }

    /**
     * Opens the screen in SMS mode with a preselection; the chosen contacts come back to
     * onActivityResult under the class-name key.
     */
    public static void launcherSystemContactsSMS(BaseActivity activity, List<OpenContacts> data, int requestCode) {
        Intent intent = new Intent(activity, SystemContactActivity.class);
        intent.putExtra(SystemContactActivity.class.getSimpleName(), (Serializable) data);
        intent.putExtra(BROADCAST_SMS, true);
        activity.startActivityForResult(intent, requestCode);
    }
}
