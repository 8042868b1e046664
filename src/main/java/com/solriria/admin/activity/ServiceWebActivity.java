/*
 * Shows a service chat page in a web view under its own back arrow, with the standard title bar
 * turned off. Both the arrow and the system back key open a confirmation dialog. Only the dialog's
 * confirm button finishes the activity.
 */
package com.solriria.admin.activity;

import android.view.View;
import android.widget.TextView;

import com.solriria.admin.R;
import com.solriria.admin.dialog.ConfirmDialog;
import com.solriria.admin.view.WebViewProgress;
import com.pelrono.view.MaterialMenuDrawable;
import com.pelrono.view.MaterialMenuView;

public class ServiceWebActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        MaterialMenuView materialMenuView = findViewById(R.id.title_back);
        materialMenuView.setState(MaterialMenuDrawable.IconState.ARROW);
        materialMenuView.setOnClickListener(this);

        ((TextView) findViewById(R.id.title_title_name)).setText(R.string.label_web_service);
        WebViewProgress webView = findViewById(R.id.webview);
        // The signed-in user's phone number from getUser_2 is appended as the cp query parameter
        // of the page address.
        webView.loadUrl("https://p.qiao.baidu.com/cps/chat?siteId=YOUR_SITE_ID&userId=YOUR_USER_ID&cp=" +
                getUser_2().getPhone() + "&cr=app&cw=ANDRIOD_APP&siteToken=YOUR_SITE_TOKEN");
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so leaving always goes through this dialog.
        new ConfirmDialog().setContent(R.string.text_web_service_back).setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).show(getSupportFragmentManager(), "back");
    }
}
