package com.solriria.admin.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebView;

/**
 * A WebViewProgress whose listener is also told when the page asks to choose a file.
 */
public class WebViewHighProgress extends WebViewProgress {

    public WebViewHighProgress(Context context) {
        this(context, null);
    }

    public WebViewHighProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebChromeClient(new ProgressChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if (getOnWebLoadListener() instanceof OnWebLoadListener) {
                    ((OnWebLoadListener) getOnWebLoadListener()).onShowFileChooser();
                }
                // Not handled here: the WebView cancels the choice.
                return false;
            }
        });
    }

    public interface OnWebLoadListener extends WebViewProgress.OnWebLoadListener {

        void onShowFileChooser();
    }
}
