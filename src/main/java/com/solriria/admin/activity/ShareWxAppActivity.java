/*
 * Presents a Wx code image with actions to open, share or buy it, driven by the account data from
 * updateToken. onResume requests that data each time the screen comes to the front. onResult
 * stores the response in mUpdateTokenResp, which the click handlers read. A non-empty code loads
 * the image and shows the open button; an empty one shows the first label and the shop link
 * instead. The screen draws its own back arrow, hides the standard title bar and makes the status
 * bar translucent.
 */
package com.solriria.admin.activity;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solriria.admin.R;
import com.solriria.admin.dialog.ConfirmDialog;
import com.solriria.admin.factory.ShareWxFactory;
import com.facebook.drawee.view.SimpleDraweeView;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.jaeger.library.StatusBarUtil;
import com.work.api.open.Solriria;
import com.work.api.open.model.UpdateTokenResp;
import com.work.util.ToastUtil;
import com.pelrono.factory.ImageHelper;
import com.pelrono.view.MaterialMenuDrawable;
import com.pelrono.view.MaterialMenuView;

public class ShareWxAppActivity extends BaseActivity implements View.OnClickListener {
    private SimpleDraweeView mWxCodeView;
    private View mOpenWxApp;
    private TextView mOpenShop;
    /**
     * Latest successful updateToken response; null until one arrives, and replaced on each later
     * success.
     */
    private UpdateTokenResp mUpdateTokenResp;
    private View mLabel1;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mLabel1 = findViewById(R.id.label1);
        mOpenWxApp = findViewById(R.id.open_wx_app);
        mWxCodeView = findViewById(R.id.wx_code_view);

        MaterialMenuView materialMenuView = findViewById(R.id.back);
        materialMenuView.setState(MaterialMenuDrawable.IconState.ARROW);
        materialMenuView.setOnClickListener(this);

        findViewById(R.id.save_img).setOnClickListener(this);
        findViewById(R.id.share_friends).setOnClickListener(this);
        mOpenShop = findViewById(R.id.open_shop);
        mOpenShop.setOnClickListener(this);
        // setFlags replaces every paint flag, so anti-aliasing is switched on again afterwards.
        mOpenShop.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mOpenShop.getPaint().setAntiAlias(true);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        mOpenWxApp.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the shop or help page refreshes the code and the
        // visible controls.
        Solriria.getSession().updateToken(this);
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.open_wx_app:
                ShareWxFactory.getInstance(this).openWxApp(mUpdateTokenResp.getData().getWxhome());
                break;
            case R.id.save_img:
                WebActivity.launcherWeb(this, R.string.label_help_center, R.string.wx_app_help_web);
                break;
            case R.id.share_friends:
                // Before any response has arrived, the share shows a network error toast instead
                // of proceeding.
                if (mUpdateTokenResp == null) {
                    ToastUtil.error(this, R.string.toast_network_error_message);
                    return;
                }
                // An empty code leads to a dialog whose confirm opens ShoppingWebActivity with 0
                // and APPLET, the same call as the shop link.
                if (TextUtils.isEmpty(mUpdateTokenResp.getData().getWxcode())) {
                    new ConfirmDialog().setContent(R.string.text_buy_applet_wx)
                            .setOnConfirmListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ShoppingWebActivity.launcherShopping(
                                            ShareWxAppActivity.this, 0, "APPLET");
                                }
                            }).setConfirmTextResId(R.string.label_see_shop).show(getSupportFragmentManager(), "buy_shop");
                    return;
                }
                // Shares the wxhome value together with the company name.
                ShareWxFactory.getInstance(this).shareWxApp(mUpdateTokenResp.getData().getWxhome(),
                        mUpdateTokenResp.getData().getCompany());
                break;
            case R.id.open_shop:
                ShoppingWebActivity.launcherShopping(this, 0, "APPLET");
                break;
            case R.id.back:
                onBackPressed();
                break;
        }
    }


    @Override
    public void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    @Override
    public void onResult(RequestWork req, ResponseWork res) throws Exception {
        super.onResult(req, res);
        if (res.isSuccess()) {
            if (res instanceof UpdateTokenResp) {
                mUpdateTokenResp = (UpdateTokenResp) res;
                String wxCode = mUpdateTokenResp.getData().getWxcode();
                // All three controls are hidden first and the matching ones then shown, so each
                // new response fully replaces the previous state. A failed response changes
                // nothing.
                mOpenWxApp.setVisibility(View.GONE);
                mLabel1.setVisibility(View.GONE);
                mOpenShop.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(wxCode)) {
                    ImageHelper.getInstance().loadImageWork(mWxCodeView, wxCode, true);

                    mOpenWxApp.setVisibility(View.VISIBLE);
                } else {
                    mLabel1.setVisibility(View.VISIBLE);
                    mOpenShop.setVisibility(View.VISIBLE);

                }
            }
        }
    }
}
