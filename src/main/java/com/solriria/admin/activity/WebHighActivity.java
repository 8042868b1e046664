package com.solriria.admin.activity;

import android.content.Context;
import android.content.Intent;

/**
 * A web page from a home menu link: WebActivity's link variant, started from any context; the
 * title follows the page.
 */
public class WebHighActivity extends WebActivity {

    public static void startWebView(Context context, String url) {
        Intent intent = new Intent(context, WebHighActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("b_link", true);
        context.startActivity(intent);
    }
}
