/*
 * Collects a phone number and SMS code, plus nickname and company in register mode. It sends one
 * of three sign-in requests, chosen by the mode and by whether a WeChat code is held. For a
 * signed-in user, onInitValue stops at launcherMain before any listener is wired. Otherwise,
 * intents from onInitValue and onNewIntent both pass through wxAuth. In onResult, an SMS code
 * answer starts the countdown that run drives through the send button, and an AppLoginResp stores
 * the user and opens MainActivity.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solriria.admin.R;
import com.solriria.admin.dialog.CountryDialog;
import com.solriria.admin.factory.ShareWxFactory;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Solriria;
import com.work.api.open.model.AddManagerReq;
import com.work.api.open.model.AppLoginReq;
import com.work.api.open.model.AppLoginResp;
import com.work.api.open.model.GetSmsCodeReq;
import com.work.api.open.model.GetSmsCodeResp;
import com.work.api.open.model.client.OpenCountry;
import com.work.util.ToastUtil;
import com.pelrono.db.model.User;

/**
 * The launcher: a stored user with a token goes straight to MainActivity; otherwise sign in (or
 * register) by phone and SMS code. WeChat's auth code, when its callback delivers one under this
 * class's simple name, signs in through loginFrom3rdParty; if that WeChat is not bound yet, the
 * next phone sign-in binds it (addOrLoginFrom3rdParty).
 */
public class LoginActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, Runnable {

    private TextView mCountryChange;
    private EditText mPhone;
    private EditText mSmsCode;
    private TextView mSend;
    private View mRegisterLayout;
    private EditText mNickname;
    private EditText mCompany;
    private TextView mSubmit;
    private TextView mSwitch;
    private CountryDialog mCountry;
    /**
     * True while the register fields are shown. submit reads it to choose addManager over the
     * other sign-in requests.
     */
    private boolean mRegister;
    /**
     * The last WeChat auth code received. Nothing in this screen clears it, so every later phone
     * sign-in without register mode goes through addOrLoginFrom3rdParty.
     */
    private String mWxCode;
    // Seconds left before another code can be requested
    private int mTimer;

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        disableParallaxBack();
        mCountryChange = findViewById(R.id.country_change);
        mPhone = findViewById(R.id.phone);
        mSmsCode = findViewById(R.id.sms_code);
        mSend = findViewById(R.id.send);
        mRegisterLayout = findViewById(R.id.register_layout);
        mNickname = findViewById(R.id.nickname);
        mCompany = findViewById(R.id.company);
        mSubmit = findViewById(R.id.submit);
        mSwitch = findViewById(R.id.switch_mode);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        if (isLogin()) {
            launcherMain();
            return;
        }
        // The dialog must exist before updateCountry, which reads its selected country.
        mCountry = new CountryDialog().setItemClickListener(this);
        updateCountry();
        mCountryChange.setOnClickListener(this);
        mSend.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
        mSwitch.setOnClickListener(this);
        findViewById(R.id.wx_login).setOnClickListener(this);
        wxAuth(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        wxAuth(intent);
    }

    /**
     * An intent without the extra, or with an empty one, does nothing. Otherwise the code is kept
     * in mWxCode before the request, so a later submit can bind it.
     */
    private void wxAuth(Intent intent) {
        String code = intent.getStringExtra(LoginActivity.class.getSimpleName());
        if (!TextUtils.isEmpty(code)) {
            mWxCode = code;
            AppLoginReq req = new AppLoginReq();
            req.setWxCode(code);
            showProgressLoading(false, false);
            Solriria.getSession().loginFrom3rdParty(req, this);
        }
    }

    /**
     * The empty string fills the format's second argument, so the label shows only the selected
     * country's number.
     */
    private void updateCountry() {
        mCountryChange.setText(getString(R.string.label_phone_label_code, mCountry.getSelectCountry().getNumber(), ""));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A tapped country closes the dialog and becomes the selection that send and submit read.
        // The label is then refreshed.
        OpenCountry item = (OpenCountry) adapter.getItem(position);
        if (item != null) {
            mCountry.dismiss();
            mCountry.setSelectCountry(item);
            updateCountry();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // phone is read on every click, but only send and submit use it.
        String phone = mPhone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.country_change:
                mCountry.show(getSupportFragmentManager(), "country");
                break;
            case R.id.send:
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.error(this, R.string.login_hint_phone);
                    return;
                }
                // The button stays disabled until the code request either succeeds, which starts
                // the countdown, or fails, which re-enables it in onResult. This stops repeated
                // requests while one is pending.
                mSend.setEnabled(false);
                mSend.setText(R.string.text_sending);
                GetSmsCodeReq req = new GetSmsCodeReq();
                req.setPhone(phone);
                req.setUserType(1);
                req.setCountryCode(mCountry.getSelectCountry().getCode());
                Solriria.getSession().getSmsCode(req, this);
                break;
            case R.id.switch_mode:
                // Toggling shows or hides the register fields and swaps the submit and switch
                // labels. The typed phone and code are kept.
                mRegister = !mRegister;
                mRegisterLayout.setVisibility(mRegister ? View.VISIBLE : View.GONE);
                mSubmit.setText(mRegister ? R.string.login_register : R.string.login_submit);
                mSwitch.setText(mRegister ? R.string.login_to_login : R.string.login_to_register);
                break;
            case R.id.wx_login:
                // WeChat answers through its callback screen; false means it is not installed.
                if (!ShareWxFactory.getInstance(this).wxLogin()) {
                    ToastUtil.warning(this, R.string.login_toast_wx);
                }
                break;
            case R.id.submit:
                String code = mSmsCode.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.error(this, R.string.login_hint_phone);
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.error(this, R.string.hint_dialog_sms_code);
                    return;
                }
                AddManagerReq login = new AddManagerReq();
                login.setPhone(phone);
                login.setCode(code);
                login.setCountryCode(mCountry.getSelectCountry().getCode());
                showProgressLoading(false, false);
                // Register mode wins over a held WeChat code. Plain appLogin is sent only when
                // neither applies. All three share the phone, code and country set above.
                if (mRegister) {
                    login.setNickName(mNickname.getText().toString().trim());
                    login.setCompany(mCompany.getText().toString().trim());
                    Solriria.getSession().addManager(login, this);
                } else if (mWxCode != null) {
                    login.setWxCode(mWxCode);
                    Solriria.getSession().addOrLoginFrom3rdParty(login, this);
                } else {
                    Solriria.getSession().appLogin(login, this);
                }
                break;
        }
    }

    /**
     * The resend countdown, one tick a second from 60.
     */
    @Override
    public void run() {
        // Posted ticks stop here once the screen is finishing, so a countdown never touches a
        // closed screen.
        if (isFinishing()) {
            return;
        }
        // With mTimer at 60, the first tick shows 60 and leaves 59. The tick showing 1 leaves 0,
        // and the next tick, a second later, re-enables the button. That gives 60 displayed
        // seconds.
        if (mTimer > 0) {
            mSend.setText(getString(R.string.text_sms_timer, mTimer--));
            mSend.postDelayed(this, 1000);
        } else {
            mSend.setEnabled(true);
            mSend.setText(R.string.text_retry_sms);
        }
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (resp.isSuccess()) {
            if (resp instanceof GetSmsCodeResp) {
                // Calling run directly shows the first tick at once instead of after a second.
                mTimer = 60;
                run();
                mSmsCode.requestFocus();
            } else if (resp instanceof AppLoginResp) {
                // The signed-in user (token, phone, company...) replaces any stored one.
                User user = ((AppLoginResp) resp).getData();
                getUserDao().deleteAll();
                getUserDao().insert(user);
                launcherMain();
            }
        } else {
            ToastUtil.warning(this, resp.getMessage());
            // Only a failed code request re-enables the send button. Other failures just show the
            // message.
            if (resp instanceof GetSmsCodeResp) {
                mSend.setEnabled(true);
                mSend.setText(R.string.text_retry_sms);
            }
        }
    }

    /**
     * finish removes the login screen, so back from MainActivity does not return here.
     */
    private void launcherMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
