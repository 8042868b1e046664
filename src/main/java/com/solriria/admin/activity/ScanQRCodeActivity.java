package com.solriria.admin.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solriria.admin.R;
import com.work.util.SizeUtils;
import com.work.util.ToastUtil;

/**
 * Reads a goods code. No camera scanner is built in, so the code on the label is typed; the title
 * button returns it under this class's simple name with result 0.
 */
public class ScanQRCodeActivity extends BaseActivity {

    private EditText mCode;

    @Override
    public View onCustomContentView() {
        mCode = new EditText(this);
        int padding = SizeUtils.dp2px(this, 12);
        mCode.setPadding(padding, padding, padding, padding);
        mCode.setBackgroundColor(0xFFFFFFFF);
        mCode.setSingleLine();
        mCode.setGravity(Gravity.TOP);
        mCode.setHint(R.string.hint_scan_code);
        return mCode;
    }

    @Override
    public View onCustomTitleRight(TextView rightView) {
        rightView.setText(R.string.label_dialog_confirm);
        return rightView;
    }

    @Override
    public void onRightClickListener(View v) {
        String code = mCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.info(this, R.string.hint_scan_code);
            return;
        }
        setResult(0, new Intent().putExtra(ScanQRCodeActivity.class.getSimpleName(), code));
        finish();
    }
}
