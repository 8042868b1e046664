/*
 * Opens a store web page inside an embedded web view. launcherShopping puts a page index and an
 * optional goods type into the intent. onInitValue reads them back and builds the query string
 * from the index, the current user's token, the app version code and the goods type. onInitValue
 * relies on mWeb having been created by onCustomContentView. Back navigation steps through the web
 * history before the screen closes, and the X icon in the title closes it at once.
 */
package com.solriria.admin.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solriria.admin.SolririaApplication;
import com.solriria.admin.view.WebViewProgress;
import com.work.util.AppUtils;
import com.pelrono.view.MaterialMenuDrawable;
import com.pelrono.view.MaterialMenuView;

public class ShoppingWebActivity extends BaseActivity {

    private static final String GOODS_TYPE = "GoodsType";

    private WebViewProgress mWeb;

    /**
     * Passes a null goods type, so onInitValue leaves the goodsType parameter off the URL.
     */
    public static void launcherShopping(BaseActivity activity, int index) {
        launcherShopping(activity,index,null);
    }

    public static void launcherShopping(Context activity, int index, String goodsType) {
        Intent intent = new Intent(activity,ShoppingWebActivity.class);
        // The index is stored under the class's simple name, which is the same key onInitValue
        // reads.
        intent.putExtra(ShoppingWebActivity.class.getSimpleName(),index);
        intent.putExtra(GOODS_TYPE,goodsType);
        activity.startActivity(intent);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        // When isCarOA is true the screen closes straight away and nothing is loaded.
        if (SolririaApplication.isCarOA()) {
            finish();
            return;
        }

        // The path comes from the index: 1 gives /order, 2 gives /renew, and any other value gives
        // /shop. A missing extra defaults to 0, so it also gives /shop.
        int type = getIntent().getIntExtra(ShoppingWebActivity.class.getSimpleName(),0);
        StringBuilder url = new StringBuilder();
        url.append("https://store.example");

        if (type == 1) {
            url.append("/order");
        } else if (type == 2) {
            url.append("/renew");
        } else {
            url.append("/shop");
        }

        url.append("?token=");
        url.append(getUser_2().getToken());

        AppUtils.AppInfo appInfo = AppUtils.getAppInfo(this);
        // The version parameter is added only when app info could be read.
        if (appInfo != null) {
            url.append("&version=");
            url.append(appInfo.getVersionCode());
        }

        String goodsType = getIntent().getStringExtra(GOODS_TYPE);
        // A null or empty goods type is skipped, so the URL ends after the token or version.
        if (!TextUtils.isEmpty(goodsType)) {
            url.append("&goodsType=");
            url.append(goodsType);
        }
        mWeb.loadUrl(url.toString());
    }

    @Override
    public View onCustomContentView() {
        // mWeb is kept because onInitValue, onBackPressed and onDestroy all use it.
        mWeb = new WebViewProgress(this);
        mWeb.setOverScrollMode(View.OVER_SCROLL_NEVER);
        return mWeb;
    }

    @Override
    public View onCustomTitleRight(TextView title) {
        MaterialMenuView materialMenuView = new MaterialMenuView(this);
        materialMenuView.setState(MaterialMenuDrawable.IconState.X);
        materialMenuView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return materialMenuView;
    }

    @Override
    public void onRightClickListener(View titleRight) {
        super.onRightClickListener(titleRight);
        finish();
    }

    @Override
    public void onBackPressed() {
        // While the page has history, back goes to the previous page instead of closing the
        // activity.
        if (mWeb.canGoBack()) {
            mWeb.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is destroyed after the base teardown and is not used again.
        mWeb.destroy();
    }
}
