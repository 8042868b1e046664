/*
 * Shows a web page in a WebView with a progress bar, first loading a redirection page with the
 * user's phone as platform code, then asking the session for a secret code and reloading with the
 * returned auth code in onResult. Location permissions are requested first, but the page loads
 * whether they are granted or denied. A JavaScript object registered as "czb" lets the page open a
 * navigation dialog and set one extra request header, which the WebViewClient attaches to each
 * link it reloads. Geolocation prompts are answered from a host set filled only by URLs this
 * activity loads itself.
 */
package com.solriria.admin.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solriria.admin.R;
import com.solriria.admin.dialog.ConfirmDialog;
import com.solriria.admin.utils.MapsUtils;
import com.solriria.admin.view.WebViewProgress;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Solriria;
import com.work.api.open.model.GetSecretCodeResp;
import com.work.util.ToastUtil;
import com.pelrono.permission.PermissionsResultAction;
import com.pelrono.view.MaterialMenuDrawable;
import com.pelrono.view.MaterialMenuView;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ComeOnActivity extends BaseActivity {

    private WebViewProgress mWeb;

    /**
     * Lower-cased hosts of the URLs passed to rememberHost; a geolocation request is granted only
     * when its origin matches one of these.
     */
    private final Set<String> mLoadedHosts = new HashSet<>();

    /**
     * Both fine and coarse location; either outcome of the request still leads to loadUrl.
     */
    public static String[] PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        setTitleName(R.string.label_come_on);
        // mWeb is assigned in onCustomContentView, so that method must have run before these
        // settings are applied.
        WebSettings webSettings = mWeb.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setTextZoom(100);
        webSettings.setDefaultTextEncodingName("utf-8");
        mWeb.clearCache(true);
        webSettings.setUserAgentString("solririaAndroid");

        // Both callbacks call loadUrl, so a denial only affects later location prompts, not
        // whether the page loads.
        if (!hasPermission(PERMISSIONS)) {
            onPermissionChecker(PERMISSIONS, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    loadUrl();
                }

                @Override
                public void onDenied(String permission) {
                    loadUrl();
                }
            });
        } else {
            loadUrl();
        }
        // Kept in a final local so that the client below can read the header the page stored
        // through it.
        final CustomNavigationJsObject customNavigation = new CustomNavigationJsObject(this);
        mWeb.addJavascriptInterface(customNavigation, "czb");
        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links using the two payment-app schemes leave the WebView: the view steps back
                // from the page that triggered them and an ACTION_VIEW intent is started; if no
                // app can handle it, startActivity throws and the error toast appears.
                if (url.startsWith("weixin://") || url.contains("alipays://platformapi")) {
                    mWeb.goBack();
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        ToastUtil.error(ComeOnActivity.this, R.string.toast_come_on_pay_error);
                    }
                    return true;
                }
                // The map route scheme and the map web host are swallowed: returning true without
                // loading anything keeps the current page.
                if (url.startsWith("androidamap://route")) {
                    return true;
                }
                if (url.startsWith("http://ditu.amap.com") || url.startsWith("https://ditu.amap.com")) {
                    return true;
                }
                // Once the page has called setExtraInfoHead, each followed link is reloaded with
                // that single header; before then, links load plainly.
                if (customNavigation.getKey() != null) {
                    Map<String, String> exHeaders = new HashMap<>();
                    exHeaders.put(customNavigation.getKey(), customNavigation.getValue());
                    view.loadUrl(url, exHeaders);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        mWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants and asks the engine to remember only for https origins whose host was
                // loaded here; the same host over http is refused.
                boolean allow = isLoadedHost(origin);
                callback.invoke(origin, allow, allow);//注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Forwards each progress value to the custom view so its bar follows the page
                // load.
                mWeb.onWebProgressChanged(newProgress);
            }
        });
    }

    @Override
    public View onCustomTitleRight(TextView tv) {
        // Builds a close icon sized WRAP_CONTENT both ways (-2); tapping it reaches
        // onRightClickListener, which finishes the activity.
        MaterialMenuView view = new MaterialMenuView(this);
        view.setState(MaterialMenuDrawable.IconState.X);
        view.setLayoutParams(new RelativeLayout.LayoutParams(-2, -2));
        return view;
    }

    @Override
    public void onRightClickListener(View view) {
        super.onRightClickListener(view);
        finish();
    }

    /**
     * Loads the first page with the phone of getUser_2 as platform code, records its host for
     * geolocation, and requests a secret code over the same query string; the session's reply
     * reloads the page in onResult.
     */
    private void loadUrl() {
        String url = "https://open.czb365.com/redirection/todo" +
                "?platformType=YOUR_PLATFORM_TYPE" +
                "&platformCode=" + getUser_2().getPhone();
        rememberHost(url);
        mWeb.loadUrl(url);
        Solriria.getSession().getSecretCode("platformType=YOUR_PLATFORM_TYPE&platformCode=" + getUser_2().getPhone(), this);
    }

    /**
     * Hosts are stored lower-cased so that matching ignores case; a URL without a host adds
     * nothing.
     */
    private void rememberHost(String url) {
        String host = Uri.parse(url).getHost();
        if (host != null) {
            mLoadedHosts.add(host.toLowerCase());
        }
    }

    private boolean isLoadedHost(String origin) {
        // A null origin, a scheme other than https, or an origin without a host all deny.
        if (origin == null) {
            return false;
        }
        Uri uri = Uri.parse(origin);
        String host = uri.getHost();
        return "https".equalsIgnoreCase(uri.getScheme()) && host != null
                && mLoadedHosts.contains(host.toLowerCase());
    }

    public class CustomNavigationJsObject {
        private BaseActivity activity;
        private String key, value;

        CustomNavigationJsObject(BaseActivity act) {
            activity = act;
        }

        @JavascriptInterface
        public void startNavigate(String lat1, String lon1, final String lat2, final String lon2) {
            // Only the destination coordinates decide which dialog appears: an empty latitude or
            // longitude shows the one-button error dialog.
            if (TextUtils.isEmpty(lat2) || TextUtils.isEmpty(lon2)) {
                new ConfirmDialog()
                        .setContent(R.string.text_come_on_nav_dialog_error)
                        .setHiddenCancel(true)
                        .show(getSupportFragmentManager(), "nav_come_on_error");
            } else {
                new ConfirmDialog()
                        .setContent(R.string.text_come_on_nav_dialog)
                        .setOnConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // On confirm, the destination coordinates go to MapsUtils.canMaps
                                // with the hosting activity.
                                MapsUtils.canMaps(activity, lat2, lon2);
                            }
                        })
                        .show(getSupportFragmentManager(), "nav_come_on");
            }
        }

        @JavascriptInterface
        public void setExtraInfoHead(String key, String value) {
            // Each call replaces the stored pair, so only the latest header is sent with later
            // links.
            this.setKey(key);
            this.setValue(value);
        }

        String getKey() {
            return key;
        }

        void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    @Override
    public View onCustomContentView() {
        // Creates the progress WebView as the whole content view and keeps it in mWeb for the
        // other methods.
        return mWeb = new WebViewProgress(this);
    }

    @Override
    public void onBackPressed() {
        if (mWeb.canGoBack()) {
            mWeb.goBack(); // 返回前一个页面
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after the base teardown so it is not used after this point.
        mWeb.destroy();
    }

    /**
     * Returns the MD5 of the string's default-charset bytes as lowercase hex, always 32
     * characters, or an empty string if setup throws.
     */
    public static String digest(String aValue) {
        byte value[];
        MessageDigest md5;
        try {
            value = aValue.getBytes();
            md5 = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        StringBuilder strDes = new StringBuilder();
        md5.update(value);
        byte[] bs = md5.digest();
        String tmp;
        for (byte b : bs) {
            // Masking with 0xFF turns a negative byte into 0..255, so -1 gives "ff"; a value like
            // 0x0A gives "a" and is padded to "0a" below.
            tmp = Integer.toHexString(b & 0xFF);
            if (tmp.length() < 2) {
                strDes.append(0);
            }
            strDes.append(tmp);
        }
        return strDes.toString();
    }

    @Override
    public void onResult(RequestWork request, ResponseWork response) throws Exception {
        super.onResult(request, response);
        if (response.isSuccess()) {
            // The secret-code reply builds the auth-code URL, records its host so geolocation
            // stays allowed, and replaces the current page.
            if (response instanceof GetSecretCodeResp) {
                String authCode = "https://open.czb365.com/redirection/todo/?platformType=YOUR_PLATFORM_TYPE&authCode=" + ((GetSecretCodeResp) response).getResult();
                rememberHost(authCode);
                mWeb.loadUrl(authCode);
            }
        } else {
            ToastUtil.warning(this, response.getMessage());
        }
    }
}
