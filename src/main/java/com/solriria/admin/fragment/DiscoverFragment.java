/*
 * Hosts a web page inside the fragment, with a back arrow, a title and a close button that follow
 * the page history, and an error layout that also works as a retry button. onInitView binds the
 * views, and then onInitValue wires clicks to this fragment and loads the start page, so views
 * must be bound first. WebViewProgress reports progress through the listener methods:
 * onLoadResource shows or hides the navigation controls, onWebTitleChange sets the title, and
 * onLoadFinal decides whether the error layout stays visible. Close drops the history and loads
 * the start address again.
 */
package com.solriria.admin.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solriria.admin.R;
import com.solriria.admin.view.WebViewProgress;
import com.work.util.AppUtils;
import com.pelrono.view.MaterialMenuDrawable;
import com.pelrono.view.MaterialMenuView;

public class DiscoverFragment extends BaseFragment implements WebViewProgress.OnWebLoadListener {

    private View mErrorLayout;
    private TextView mErrorText;
    private MaterialMenuView mBack;
    private TextView mBackTitle;
    private TextView mWebTitle;
    private MaterialMenuView mClose;
    //Web
    private WebViewProgress mWeb;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mErrorLayout = findViewById(R.id.error_layout);
        mErrorText = findViewById(R.id.error_text);
        mBack = findViewById(R.id.web_back);
        mBackTitle = findViewById(R.id.web_back_title);
        mWebTitle = findViewById(R.id.web_title);
        mClose = findViewById(R.id.web_close);
        mWeb = findViewById(R.id.webview);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        // Tapping the error layout retries the load through reload(), so the error screen has no
        // separate retry button.
        mErrorLayout.setOnClickListener(this);
        mWeb.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mWeb.setOnWebLoadListener(this);
        mBack.setOnClickListener(this);
        mBackTitle.setOnClickListener(this);
        mClose.setOnClickListener(this);
        // The icon states are set once here; only their visibility changes later, in
        // onLoadResource.
        mBack.setState(MaterialMenuDrawable.IconState.ARROW);
        mClose.setState(MaterialMenuDrawable.IconState.X);
        loadWebUrl();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Builds the start address from a fixed base and path plus the current user's token, and
     * appends the version code only when AppUtils returns app info. With token abc and version
     * code 12 the query ends in ?token=abc&version=12; with no app info it ends in ?token=abc.
     */
    private void loadWebUrl(){
        StringBuilder sb=new StringBuilder();
        sb.append("https://shop.fleetdesk.example");
        sb.append("/discover");
        sb.append("?token=").append(getUser().getToken());
        AppUtils.AppInfo appInfo= AppUtils.getAppInfo(mActivity);
        if (appInfo!=null) {
            sb.append("&version=").append(appInfo.getVersionCode());
        }
        mWeb.loadUrl(sb.toString());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.error_layout:
                reload();
                break;
            case R.id.web_back_title:
            case R.id.web_back:
                onBack();
                break;
            case R.id.web_close:
                // Asks the web view to drop its history, then loads the start address again to
                // return to the first page.
                mWeb.setNeedClearHistory();
                loadWebUrl();
                break;
            default:
        }
    }

    /**
     * Returns true when it used up the back press by stepping back in the web history. Returns
     * false when there is no history or the view is not bound, so the caller can handle back
     * itself.
     */
    public boolean onBack(){
        if (mWeb != null && mWeb.canGoBack()) {
            mWeb.goBack();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onLoadFinal() {
        // Runs when a load finishes. reload() shows the layout with loading text first, so a
        // successful load hides it here and a failed one swaps in the error text.
        if (mWeb.isWebError()) {
            mErrorLayout.setVisibility(View.VISIBLE);
            mErrorText.setText(R.string.text_discover_error);
        } else {
            mErrorLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onWebTitleChange(String result) {
        if (!TextUtils.isEmpty(result)) {
            mWebTitle.setText(result);
        } else {
            mWebTitle.setText(R.string.tab_discover);
        }
    }

    @Override
    public void onLoadResource(String url) {
        // The three controls are shown only while the page has history. mBack's visibility stands
        // for all three, so each resource load changes the views only when the state actually
        // flips.
        if (mWeb.canGoBack()) {
            if (mBack.getVisibility() == View.GONE) {
                mBack.setVisibility(View.VISIBLE);
                mBackTitle.setVisibility(View.VISIBLE);
                mClose.setVisibility(View.VISIBLE);
            }
        } else {
            if (mBack.getVisibility() == View.VISIBLE) {
                mBack.setVisibility(View.GONE);
                mBackTitle.setVisibility(View.GONE);
                mClose.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onReceivedError() {
        // Only the text changes here; whether the layout is visible is left to onLoadFinal.
        mErrorText.setText(R.string.text_discover_error);
    }

    public void reload() {
        if (mWeb != null) {
            // The layout stays visible with loading text during the reload until onLoadFinal hides
            // it or shows the error text.
            mErrorLayout.setVisibility(View.VISIBLE);
            mErrorText.setText(R.string.text_loading);
            mWeb.reload();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWeb != null) {
            mWeb.destroy();
        }
    }
}
