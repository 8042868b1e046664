/*
 * Collects a name, an in/out choice and a remark for a new expense type and submits them through
 * the session. onClick validates the input and sends the request. On success, onResult finishes
 * with Constants.ReloadCode so the list screen asks for its data again.
 */
package com.solriria.admin.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.solriria.admin.R;
import com.solriria.admin.utils.Constants;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Solriria;
import com.work.api.open.model.AddExpenseTypeReq;
import com.work.util.ToastUtil;

public class ExpenseTypeAddActivity extends BaseActivity implements View.OnClickListener {

    private EditText mTypeName;
    private RadioGroup mTypeGroup;
    private EditText mRemark;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mTypeName = findViewById(R.id.type_name);
        mTypeGroup = findViewById(R.id.type_group);
        mRemark = findViewById(R.id.remark);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();

        findViewById(R.id.submit).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // 判断类型名称
        String typeName = mTypeName.getText().toString().trim();
        // An empty or whitespace-only name stops here, and the field's hint becomes the error
        // text.
        if (TextUtils.isEmpty(typeName)) {
            ToastUtil.error(this, mTypeName.getHint().toString());
            return;
        }

        // 4 or 8, depending on the selected in/out option
        int inOut = mTypeGroup.getCheckedRadioButtonId() == R.id.select_type_4
                ? 4
                : 8;

        // The remark is optional and may be sent as an empty string.
        String remark = mRemark.getText().toString().trim();

        AddExpenseTypeReq request = new AddExpenseTypeReq();
        request.setTypeName(typeName);
        // Any checked button other than select_type_4, or no checked button at all, sends 8.
        request.setInOut(inOut);
        request.setRemark(remark);
        showProgressLoading(false, false);
        Solriria.getSession().addExpenseType(request, this);
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (resp.isSuccess()) {
            // On success the result code signals the caller to reload, while failures stay on this
            // screen with the server message.
            if (req instanceof AddExpenseTypeReq) {
                setResult(Constants.ReloadCode);
                finish();
            }
        } else {
            ToastUtil.warning(this, resp.getMessage());
        }

    }
}
