/*
 * Collects the input for a new broadcast SMS task: a task name, a template whose fields are filled
 * in through generated editors, and receivers chosen from drivers, customers and the phone address
 * book. Template and receiver pickers are opened with startActivityForResult. Their results arrive
 * in onActivityResult, which stores the selections in fields that submit reads. Submit checks the
 * input, then asks the server for the per-receiver message count through countSms. onResult shows
 * the cost in a confirm dialog whose confirm button sends addTask with all the phones, and a
 * successful add returns ReloadCode and closes the screen.
 */
package com.solriria.admin.activity;

import android.Manifest;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.core.content.ContextCompat;

import com.solriria.admin.R;
import com.solriria.admin.dialog.ConfirmDialog;
import com.solriria.admin.factory.DataIntentMapStorage;
import com.solriria.admin.utils.Constants;
import com.solriria.admin.view.MaterialEditTextClear;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Solriria;
import com.work.api.open.model.AddTaskReq;
import com.work.api.open.model.CountSmsReq;
import com.work.api.open.model.CountSmsResp;
import com.work.api.open.model.ReceiversCountReq;
import com.work.api.open.model.ReceiversCountResp;
import com.work.api.open.model.client.OpenContacts;
import com.work.api.open.model.client.OpenDriver;
import com.work.api.open.model.client.OpenTemplate;
import com.work.util.StringUtils;
import com.work.util.ToastUtil;
import com.pelrono.permission.PermissionsResultAction;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群发短信添加
 */
public class BroadcastSmsAddActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    /**
     * Request codes for the three receiver pickers. The template picker uses Constants.GetCode,
     * which onActivityResult tests first, so these values must differ from it.
     */
    private final static int SELECT_DRIVER = 1;
    private final static int SELECT_CUSTOMER = 2;
    private final static int SELECT_PHONE_CONTACTS = 3;
    private EditText mName;
    private RadioButton mAllDriver;
    private RadioButton mAllContacts;
    private RadioButton mPhoneContacts;
    private EditText mContent;
    private MaterialEditTextClear mTemplate;
    /**
     * Template chosen in the picker. It is null until a template is picked and set back to null
     * when the template field is cleared, which blocks submit.
     */
    private OpenTemplate mOpenTemplate;
    /**
     * Selections from each picker. Each is null until its picker returns, and submit adds their
     * sizes into the receiver total.
     */
    private List<OpenDriver> mSelectDriver;
    private List<OpenContacts> mSelectContacts;
    private List<OpenContacts> mSelectPhoneContacts;
    private LinearLayout mParamsLayout;
    /**
     * Current field values of the template, keyed by field name. It is sent as the params string
     * for both countSms and addTask and is recreated on each template pick.
     */
    private JSONObject mTemplateJson;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mName = findViewById(R.id.name);
        mAllDriver = findViewById(R.id.all_driver);
        mAllContacts = findViewById(R.id.all_contacts);
        mPhoneContacts = findViewById(R.id.phone_contacts);
        mContent = findViewById(R.id.content);
        mTemplate = findViewById(R.id.template);
        mParamsLayout = findViewById(R.id.params_layout);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        findViewById(R.id.submit).setOnClickListener(this);
        mTemplate.setOnClickListener(this);
        mTemplate.addTextChangedListener(this);

        // Labels start with a count of 0. They are updated by the server count and later by the
        // number of receivers actually selected.
        mAllDriver.setText(getString(R.string.text_broadcast_all_driver, 0));
        mAllDriver.setOnClickListener(this);
        mAllContacts.setText(getString(R.string.text_broadcast_all_contacts, 0));
        mAllContacts.setOnClickListener(this);
        mPhoneContacts.setText(getString(R.string.text_broadcast_phone_contacts, 0));
        mPhoneContacts.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opening the driver picker also requests the server-side total for receiver type 1,
            // which onResult writes into this label; customers use type 2 below.
            case R.id.all_driver:
                ReceiversCountReq driverCount = new ReceiversCountReq();
                driverCount.setReceiverType(1);
                Solriria.getSession().receiversCount(driverCount, this);
                Intent driver = new Intent(this, DriverMultiSelectActivity.class);
                startActivityForResult(driver, SELECT_DRIVER);
                break;
            case R.id.all_contacts:
                ReceiversCountReq contactsCount = new ReceiversCountReq();
                contactsCount.setReceiverType(2);
                Solriria.getSession().receiversCount(contactsCount, this);
                Intent contacts = new Intent(this, CustomerMultiSelectActivity.class);
                startActivityForResult(contacts, SELECT_CUSTOMER);
                break;
            case R.id.phone_contacts:
                // Reading phone contacts needs READ_CONTACTS, which is checked before the contact
                // screen opens.
                intentAddressBook();
                break;
            case R.id.template:
                Intent selectTemplate = new Intent(this, BroadcastSmsTemplateActivity.class);
                startActivityForResult(selectTemplate, Constants.GetCode);
                break;
            case R.id.submit:
                // Checks run in order: name, template, then receiver total. The first failure
                // shows a toast and stops, and the field's hint text is used as the error message.
                if (TextUtils.isEmpty(mName.getText().toString().trim())) {
                    ToastUtil.error(this, mName.getHint().toString());
                    break;
                }

                // Needs both a non-blank template label and a picked mOpenTemplate.
                if (TextUtils.isEmpty(mTemplate.getText().toString().trim()) || mOpenTemplate == null) {
                    ToastUtil.error(this, mTemplate.getHint().toString());
                    break;
                }

                // Adds up the list sizes from all three sources, so a phone picked in two sources
                // is counted twice. For example, 300 drivers + 200 customers + 50 contacts = 550,
                // which passes the 1..1000 check.
                int total = 0;
                if (mSelectDriver != null) {
                    total += mSelectDriver.size();
                }
                if (mSelectContacts != null) {
                    total += mSelectContacts.size();
                }
                if (mSelectPhoneContacts != null) {
                    total += mSelectPhoneContacts.size();
                }
                if (total == 0) {
                    ToastUtil.error(this, R.string.toast_broadcast_select_empty);
                    break;
                }
                if (total > 1000) {
                    ToastUtil.error(this, R.string.toast_broadcast_select_max);
                    break;
                }

                CountSmsReq countSmsReq = new CountSmsReq();
                // mTemplateJson is created whenever a non-null template is picked, so it is set
                // here once mOpenTemplate has passed the check above.
                countSmsReq.setParams(mTemplateJson.toString());
                countSmsReq.setTemplateId(mOpenTemplate.getId());
                // The receiver total is passed as a positional param to countSms so that onResult
                // can compute the cost from the reply.
                showProgressLoading(false, false);
                Solriria.getSession().countSms(countSmsReq, this, total);
                break;
        }
    }

    private void intentAddressBook() {
        String[] permissions = new String[] { Manifest.permission.READ_CONTACTS };
        if (hasPermission(permissions)) {
            // The current phone selection is handed to the contact screen along with the request
            // code SELECT_PHONE_CONTACTS.
            SystemContactActivity.launcherSystemContactsSMS(this, mSelectPhoneContacts, SELECT_PHONE_CONTACTS);
        } else {
            onPermissionChecker(permissions, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    SystemContactActivity.launcherSystemContactsSMS(BroadcastSmsAddActivity.this, mSelectPhoneContacts, SELECT_PHONE_CONTACTS);
                }

                @Override
                public void onDenied(String permission) {
                    // On denial nothing is opened and the selection stays as it was.
                    showMissingPermissionDialog();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without a result intent leaves every selection as it was.
        if (data == null)
            return ;

        if (requestCode == Constants.GetCode) {
            mOpenTemplate = (OpenTemplate)data.getSerializableExtra(BroadcastSmsTemplateActivity.class.getSimpleName());
            if (mOpenTemplate != null) {
                mTemplate.setText(mOpenTemplate.getName());
                mContent.setText(mOpenTemplate.getContent());
                // Editors of the previous template are removed and the value map is recreated, so
                // old field values never carry over into the new template.
                mParamsLayout.removeAllViews();
                final List<String> fields = mOpenTemplate.getFields();
                LayoutInflater inflater = LayoutInflater.from(this);
                mTemplateJson = new JSONObject();
                // One editor per template field, labelled with the field name. Each editor writes
                // its text into mTemplateJson.
                for (final String field : fields) {
                    View customizeEditor = inflater.inflate(R.layout.scheduling_customize_editor, mParamsLayout, false);
                    final MaterialEditTextClear meTextCleared = customizeEditor.findViewById(R.id.customize_editor);
                    meTextCleared.setFloatingLabelText(field);
                    meTextCleared.setMinCharacters(1);
                    // Runs before the watcher is attached, so this setText does not write an empty
                    // value into mTemplateJson.
                    meTextCleared.setText("");
                    meTextCleared.setAlwaysCleanBtn(false);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) customizeEditor.getLayoutParams();
                    params.setMargins(0, 0, 0, 0);
                    meTextCleared.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            try {
                                // Stores the latest text under this field. An empty edit stores an
                                // empty string, which the preview treats as not filled in.
                                mTemplateJson.put(field, s.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // The preview is rebuilt from the template's original content each
                            // time, replacing the placeholder of every filled field. For example,
                            // content "Dear ${name}" with name = "Li" becomes "Dear Li", while an
                            // empty field keeps its ${...} placeholder.
                            String content = mOpenTemplate.getContent();
                            for (String field : fields) {
                                String value = mTemplateJson.optString(field);
                                if (TextUtils.isEmpty(value))
                                    continue;

                                content = content.replace("${" + field + "}", value);
                            }
                            mContent.setText(content);
                        }
                    });
                    mParamsLayout.addView(customizeEditor);
                }
            }
        } else if (requestCode == SELECT_DRIVER) {
            // The driver and customer pickers hand back their lists through DataIntentMapStorage,
            // keyed by the picker's simple class name, not through the intent. A null result
            // leaves the label unchanged.
            mSelectDriver = (List)DataIntentMapStorage.getInstance().getData(DriverMultiSelectActivity.class.getSimpleName());
            if (mSelectDriver != null) {
                mAllDriver.setText(getString(R.string.text_broadcast_all_driver, mSelectDriver.size()));
            }
        } else if (requestCode == SELECT_CUSTOMER) {
            mSelectContacts = (List)DataIntentMapStorage.getInstance().getData(CustomerMultiSelectActivity.class.getSimpleName());
            if (mSelectContacts != null) {
                mAllContacts.setText(getString(R.string.text_broadcast_all_contacts, mSelectContacts.size()));
            }
        } else if (requestCode == SELECT_PHONE_CONTACTS) {
            // Phone contacts come back in the intent extra instead.
            mSelectPhoneContacts = (List)data.getSerializableExtra(SystemContactActivity.class.getSimpleName());
            mPhoneContacts.setText(getString(R.string.text_broadcast_phone_contacts, mSelectPhoneContacts.size()));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the template text drops the pick: the preview, the field editors and
        // mOpenTemplate are reset, so submit asks for a template again.
        if (TextUtils.isEmpty(s)) {
            mContent.setText(null);
            mParamsLayout.removeAllViews();
            mOpenTemplate = null;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Storage shared with the pickers is emptied when this screen is destroyed.
        DataIntentMapStorage.getInstance().clear();
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        boolean success = resp.isSuccess();
        if (success) {
            if (resp instanceof ReceiversCountResp && req instanceof ReceiversCountReq) {
                // The receiver type from the original request tells which label the count belongs
                // to: 1 for drivers, 2 for customers, and other values are ignored.
                int receiverType = ((ReceiversCountReq) req).getReceiverType();
                int data = ((ReceiversCountResp) resp).getData();
                if (receiverType == 1) {
                    mAllDriver.setText(getString(R.string.text_broadcast_all_driver, data));
                    mAllDriver.setTag(data);
                } else if (receiverType == 2) {
                    mAllContacts.setText(getString(R.string.text_broadcast_all_contacts, data));
                    mAllContacts.setTag(data);
                }
            } else if (resp instanceof CountSmsResp) {
                CountSmsResp countSmsResp = (CountSmsResp)resp;
                // message count per receiver times the number of receivers passed with the request
                int cost = countSmsResp.getData() * ((Integer) resp.getPositionParams(0)).intValue();
                // For example, 2 messages per receiver and 550 receivers give a cost of 1100. The
                // text, the cost string and the red_error color are passed to
                // StringUtils.getTextHeight to build the dialog content.
                String confirm = getResources().getString(R.string.text_broadcast_sms_receiver_count, cost);
                new ConfirmDialog()
                        .setContentSpanned(StringUtils.getTextHeight(confirm, String.valueOf(cost), ContextCompat.getColor(this, R.color.red_error)))
                        .setConfirmTextResId(R.string.label_broadcast_sms_create)
                        .setCancelTextResId(R.string.label_broadcast_sms_cancel)
                        .setOnConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Phones from drivers, customers and phone contacts are joined in that
                        // order, each followed by ';', so phones A and B give "A;B;".
                        StringBuilder builder = new StringBuilder();

                        if (mSelectDriver != null) {
                            for (OpenDriver driver : mSelectDriver) {
                                builder.append(driver.getPhone());
                                builder.append(";");
                            }
                        }
                        if (mSelectContacts != null) {
                            for (OpenContacts contacts : mSelectContacts) {
                                builder.append(contacts.getPhone());
                                builder.append(";");
                            }
                        }
                        if (mSelectPhoneContacts != null) {
                            for (OpenContacts contacts : mSelectPhoneContacts) {
                                builder.append(contacts.getPhone());
                                builder.append(";");
                            }
                        }

                        AddTaskReq addTaskReq = new AddTaskReq();
                        addTaskReq.setName(mName.getText().toString());
                        addTaskReq.setTemplateId(mOpenTemplate.getId());
                        addTaskReq.setParams(mTemplateJson.toString());
                        addTaskReq.setPhones(builder.toString());
                        // The content sent is the preview as currently shown, with filled
                        // placeholders already replaced.
                        addTaskReq.setContent(mContent.getText().toString());
                        showProgressLoading(false, false);
                        Solriria.getSession().addTask(addTaskReq, BroadcastSmsAddActivity.this);
                    }
                }).show(getSupportFragmentManager(), "count_sms");
            } else if (req instanceof AddTaskReq) {
                ToastUtil.success(this, R.string.toast_broadcast_add_task_success);
                // BroadcastSmsActivity, which opened this screen, calls doPullRefreshing when it
                // receives ReloadCode.
                setResult(Constants.ReloadCode);
                finish();
            }
        } else {
            // Any failed count, cost or add request only shows the server message. The selections
            // stay, so the user can try again.
            ToastUtil.warning(this, resp.getMessage());
        }
    }
}
