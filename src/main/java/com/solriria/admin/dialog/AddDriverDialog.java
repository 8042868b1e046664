/*
 * Collects an SMS code for inviting a driver by phone. Callers set the country, phone and confirm
 * listener before the dialog initialises, because onInitView and onInitValue read them. The send
 * button disables itself, requests a code, and then counts down on a main-thread handler until it
 * can be tapped again. A failed send re-enables it after one second. The caller's confirm listener
 * reads the entered code through getCode.
 */
package com.solriria.admin.dialog;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solriria.admin.R;
import com.http.network.listener.OnResultDataListener;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Solriria;
import com.work.api.open.model.GetSmsCodeReq;
import com.work.api.open.model.GetSmsCodeResp;
import com.work.api.open.model.client.OpenCountry;
import com.work.util.ToastUtil;

public class AddDriverDialog extends BaseDialog implements View.OnClickListener, OnResultDataListener {

    /**
     * Must be set before onInitView, which reads its number for the phone label.
     */
    private OpenCountry country;
    private String phone;
    private EditText mPhone;
    private EditText mSmsCode;
    private TextView mSend;
    /**
     * Read in onInitValue; if it is not set beforehand, the confirm button gets no listener.
     */
    private View.OnClickListener confirmClickListener;
    private Handler mHandler;

    @Override
    public void onInitView() {
        super.onInitView();
        mPhone = findViewById(R.id.phone);
        // Shows, for example, "+1-5551234" for number 1 and phone "5551234".
        mPhone.setText("+" + country.getNumber() + "-" + phone);
        mSmsCode = findViewById(R.id.sms_code);
        mSend = findViewById(R.id.send);
        // Tied to the main looper so the countdown can update the button from posted callbacks.
        mHandler = new Handler(getDialogContext().getMainLooper());
    }

    @Override
    public void onInitValue() {
        super.onInitValue();
        // Clears any code left from a previous showing of the dialog.
        mSmsCode.setText(null);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(confirmClickListener);
        mSend.setOnClickListener(this);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Stops the countdown so it doesn't keep posting after the dialog closes, and resets
                // it so the next showing counts down from 60 again.
                mHandler.removeCallbacks(runnable);
                mTimer = 60;
            }
        });
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCountry(OpenCountry country) {
        this.country = country;
    }

    public String getCode() {
        return mSmsCode.getText().toString().trim();
    }

    public void setConfirmClickListener(View.OnClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.send:
                // Disabled until the result arrives, so repeated taps don't send repeated
                // requests.
                mSend.setEnabled(false);
                mSend.setText(R.string.text_sending);
                GetSmsCodeReq req = new GetSmsCodeReq();
                req.setPhone(phone);
                req.setUserType(2);
                req.setCountryCode(country.getCode());
                // The response comes back through onResult on this dialog.
                Solriria.getSession().getCodeForInvite(req, this);
                break;
        }
    }

    /**
     * Shared by the countdown runnable and the dismiss listener, both of which reset it to 60.
     */
    private int mTimer = 60;

    // Counts down the resend button once per second until it can be used again
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Trace: the first tick, 1 s after a successful send, shows 59. The sixtieth tick
            // shows 0, and the sixty-first re-enables the button, about 61 s after success.
            if (mTimer > 0) {
                mTimer--;
                mSend.setText(getString(R.string.text_sms_timer, mTimer));
                mHandler.postDelayed(this, 1000);
            } else {
                mHandler.removeCallbacks(this);
                mSend.setEnabled(true);
                mSend.setText(R.string.text_retry_sms);
                mTimer = 60;
            }
        }
    };

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        // Any failed response raises a warning toast; only a failed SMS response also resets the
        // button.
        if (resp.isSuccess()) {
            if (resp instanceof GetSmsCodeResp) {
                if (resp.isSuccess()) {
                    mSend.setText(R.string.text_send_success);
                    mHandler.postDelayed(runnable, 1000);
                    mSmsCode.requestFocus();
                }
            }
        } else {
            ToastUtil.warning(getDialogContext(), resp.getMessage());
            if (resp instanceof GetSmsCodeResp) {
                mSend.setText(R.string.text_send_fail);
                // After 1 s the button becomes usable again without a countdown.
                mSend.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSend.setEnabled(true);
                        mSend.setText(R.string.text_retry_sms);
                    }
                }, 1000);
            }
        }
    }
}
