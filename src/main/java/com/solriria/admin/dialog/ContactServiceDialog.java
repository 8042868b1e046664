/*
 * Two-button prompt that either just closes, or closes and then opens the phone dialer with the
 * service number from a string resource.
 */
package com.solriria.admin.dialog;

import android.graphics.Color;
import android.view.View;

import com.solriria.admin.R;
import com.work.util.PhoneUtils;

/**
 * @function 联系客服弹窗
 */
public class ContactServiceDialog extends BaseDialog implements View.OnClickListener {
    @Override
    public void onInitView() {
        super.onInitView();
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.call).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel: {
                dismiss();
                break;
            }
            case R.id.call: {
                // The dialog is dismissed first; the number is read from the app's resources
                // rather than from the layout.
                dismiss();
                String contact = getDialogContext().getResources().getString(R.string.solriria_contact_service);
                PhoneUtils.dial(getDialogContext(), contact);
                break;
            }
        }
    }

    /**
     * Gives BaseDialog a white background.
     */
    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }
}
