/*
 * Shows a web page in a WebViewHighProgress that serves as the content view, with a close icon on
 * the right of the title bar. The two launcherWeb overloads write the extras: one passes string
 * resource ids for title and URL, the other passes literal strings and sets BLINK, and onInitValue
 * reads them back in the matching form. A missing URL finishes the activity at once. Back steps
 * through the page history before closing, and page titles replace the title bar text as they
 * arrive.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solriria.admin.R;
import com.solriria.admin.view.WebViewHighProgress;
import com.pelrono.view.MaterialMenuDrawable;
import com.pelrono.view.MaterialMenuView;

public class WebActivity extends BaseActivity implements WebViewHighProgress.OnWebLoadListener {
    private static final String URL = "url";
    private static final String TITLE = "title";
    /**
     * When true, the TITLE and URL extras are strings; otherwise they are int resource ids.
     */
    private static final String BLINK = "b_link";

    private WebViewHighProgress mWeb;

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        if (getIntent().getBooleanExtra(BLINK, false)) {
            setTitleName(getIntent().getStringExtra(TITLE));
            String link = getIntent().getStringExtra(URL);
            // A null or empty link closes the screen before anything loads.
            if (TextUtils.isEmpty(link)) {
                finish();
                return;
            }
            mWeb.loadUrl(link);
            return;
        }
        // Without a title id the app name is shown.
        setTitleName(getIntent().getIntExtra(TITLE, R.string.app_name));
        // -1 marks a missing URL resource id.
        int url = getIntent().getIntExtra(URL, -1);
        if (url == -1) {
            finish();
            return;
        }
        mWeb.loadUrl(getString(url));
    }

    @Override
    public View onCustomContentView() {
        mWeb = new WebViewHighProgress(WebActivity.this);
        mWeb.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mWeb.setOnWebLoadListener(this);
        return mWeb;
    }

    @Override
    public View onCustomTitleRight(TextView right) {
        MaterialMenuView ivRight = new MaterialMenuView(WebActivity.this);
        ivRight.setState(MaterialMenuDrawable.IconState.X);
        ivRight.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return ivRight;
    }

    @Override
    public void onRightClickListener(View right) {
        super.onRightClickListener(right);
        finish();
    }

    @Override
    public void onReceivedError() {
    }

    @Override
    public void onWebTitleChange(String title) {
        // An empty page title falls back to the app name.
        if (!TextUtils.isEmpty(title)) {
            setTitleName(title);
        } else {
            setTitleName(R.string.app_name);
        }
    }

    @Override
    public void onLoadResource(String url) {

    }

    @Override
    public void onLoadFinal() {
    }

    @Override
    public void onShowFileChooser() {

    }

    @Override
    public void onBackPressed() {
        // Steps back through page history first, and finishes only from the first page.
        if (mWeb.canGoBack()) {
            mWeb.goBack();
        } else {
            finish();
        }
    }

    public static void launcherWeb(BaseActivity baseActivity, int title, int url) {
        Intent viewWebIntent = new Intent(baseActivity, WebActivity.class);
        viewWebIntent.putExtra(TITLE, title);
        viewWebIntent.putExtra(URL, url);
        baseActivity.startActivity(viewWebIntent);
    }

    /**
     * Sets BLINK so onInitValue reads title and URL as strings instead of resource ids.
     */
    public static void launcherWeb(BaseActivity baseActivity, String title, String url) {
        Intent viewWebIntent = new Intent(baseActivity, WebActivity.class);
        viewWebIntent.putExtra(TITLE, title);
        viewWebIntent.putExtra(URL, url);
        viewWebIntent.putExtra(BLINK, true);
        baseActivity.startActivity(viewWebIntent);
    }
}
