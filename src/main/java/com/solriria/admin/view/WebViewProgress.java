package com.solriria.admin.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * A WebView with a thin progress bar along its top edge while a page loads. Load events go to an
 * OnWebLoadListener. A screen that sets its own WebChromeClient passes the progress on through
 * onWebProgressChanged.
 */
public class WebViewProgress extends WebView {

    private final ProgressBar mProgressBar;
    private OnWebLoadListener mListener;
    private boolean isWebError;
    private boolean isNeedClearHistory;

    public WebViewProgress(Context context) {
        this(context, null);
    }

    public WebViewProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        int height = (int) (3 * getResources().getDisplayMetrics().density);
        addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                isWebError = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mListener != null) {
                    mListener.onLoadFinal();
                }
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // After a fresh start page, nothing before it stays reachable by going back.
                if (isNeedClearHistory) {
                    isNeedClearHistory = false;
                    clearHistory();
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                if (mListener != null) {
                    mListener.onLoadResource(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a failed page counts, not a failed image or script on it.
                if (request.isForMainFrame()) {
                    isWebError = true;
                    if (mListener != null) {
                        mListener.onReceivedError();
                    }
                }
            }
        });
        setWebChromeClient(new ProgressChromeClient());
    }

    public void setOnWebLoadListener(OnWebLoadListener listener) {
        mListener = listener;
    }

    OnWebLoadListener getOnWebLoadListener() {
        return mListener;
    }

    /**
     * Shows the bar at the given percentage; it hides at 100.
     */
    public void onWebProgressChanged(int progress) {
        mProgressBar.setProgress(progress);
        mProgressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
    }

    /**
     * The history is cleared once the next page has loaded.
     */
    public void setNeedClearHistory() {
        isNeedClearHistory = true;
    }

    /**
     * Whether the last page failed to load.
     */
    public boolean isWebError() {
        return isWebError;
    }

    class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            onWebProgressChanged(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (mListener != null) {
                mListener.onWebTitleChange(title);
            }
        }
    }

    public interface OnWebLoadListener {

        void onLoadFinal();

        void onWebTitleChange(String title);

        void onLoadResource(String url);

        void onReceivedError();
    }
}
