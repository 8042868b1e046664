/*
 * Builds an SMS template from a name and a body, where the params button appends numbered
 * placeholders to the body and the submit button sends both fields through the session's
 * addTemplate call. The reply comes back through onResult, which shows a one-button success dialog
 * and finishes with Constants.ReloadCode once that dialog is closed.
 */
package com.solriria.admin.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.solriria.admin.R;
import com.solriria.admin.dialog.BaseDialog;
import com.solriria.admin.dialog.ConfirmDialog;
import com.solriria.admin.utils.Constants;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Solriria;
import com.work.api.open.model.AddTemplateReq;
import com.work.util.ToastUtil;

public class BroadcastSmsTemplateAddActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Number for the next placeholder; it starts at 1 and only grows, so a placeholder deleted by
     * hand does not free its number.
     */
    private int mParamsIndex = 1;

    private EditText mName, mContent;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mName = findViewById(R.id.name);
        mContent = findViewById(R.id.content);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        findViewById(R.id.params).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read and trimmed before the switch, so the params branch also drops any trailing spaces
        // before it appends.
        String content = mContent.getText().toString().trim();
        switch (v.getId()) {
            case R.id.params:
                // For example, a body of "Hi" with the index at 1 becomes "Hi${params1}", and the
                // next tap adds "${params2}".
                String p = "${params" + mParamsIndex + "}";
                content += p;
                mContent.setText(content);
                // Posted so that the caret moves to the end after setText has taken effect,
                // keeping further typing after the new placeholder.
                mContent.post((new Runnable() {
                    @Override
                    public void run() {
                        mContent.setSelection(mContent.getText().length());
                    }
                }));
                mParamsIndex++;
                break;
            case R.id.submit:
                String name = mName.getText().toString().trim();
                // The name is checked before the content, and each empty field reports its own
                // hint text as the error message.
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.error(this, mName.getHint().toString());
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.error(this, mContent.getHint().toString());
                    return;
                }
                AddTemplateReq req = new AddTemplateReq();
                req.setName(name);
                req.setContent(content);
                // The loader stays up until onResult, since this activity is passed as the
                // callback for the request.
                showProgressLoading(false, false);
                Solriria.getSession().addTemplate(req, this);
                break;
        }
    }

    @Override
    public void onResult(RequestWork request, ResponseWork response) throws Exception {
        super.onResult(request, response);
        if (response.isSuccess()) {
            if (request instanceof AddTemplateReq) {
                new ConfirmDialog().setContent(R.string.text_broadcast_sms_add_success)
                        .setHiddenCancel(true)
                        .setOnDismissListener(new BaseDialog.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // The result is set on dismiss rather than on success, so the
                                // caller reloads only after the user closes the dialog.
                                setResult(Constants.ReloadCode);
                                finish();
                            }
                        })
                        .show(getSupportFragmentManager(), "add_template");
            }
        } else {
            // A failed reply shows the server message and keeps the form open, so the user can
            // retry.
            ToastUtil.warning(this, response.getMessage());
        }
    }
}
