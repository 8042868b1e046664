/*
 * Plays a vehicle's live or recorded video in a WebView page, addressed by the user's token and
 * the device id passed in the launching Intent. In live mode the top title bar slides away after a
 * second, and touching the page brings it back; onTouch chains slide-in and delayed slide-out
 * animations and tracks the bar's state in isShowTitle. In record mode a fixed second title bar is
 * shown instead and touches are not watched. When the page asks for fullscreen video, its view is
 * laid over the window decor until the page or the back key hides it. Destroying the screen closes
 * the company video session.
 */
package com.solriria.admin.activity;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;

import com.animation.open.Techniques;
import com.animation.open.YoYo;
import com.solriria.admin.R;
import com.solriria.admin.factory.PopMenuHelper;
import com.solriria.admin.view.WebViewProgress;
import com.jaeger.library.StatusBarUtil;
import com.work.api.open.Solriria;
import com.pelrono.view.MaterialMenuDrawable;
import com.pelrono.view.MaterialMenuView;

public class MapVideoActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener {
    /**
     * Intent extra keys; the device id uses the class's simple name as its key instead.
     */
    private static final String PLATENO = "plateNo";
    private static final String LIVE = "live";
    /**
     * Used for both the fullscreen holder and the video view inside it, so each fills its parent.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    private WebViewProgress mWeb;
    private View mTitleLayout;
    /**
     * Handle of the running title animation, kept so that a new animation can stop it first.
     */
    private YoYo.YoYoString mTitleYoYo;
    /**
     * True while the title bar is on screen; it is set only in animation end callbacks, so it lags
     * behind a running animation.
     */
    private boolean isShowTitle = true;
    private PopMenuHelper mMenu;
    private View mMore;
    private boolean isLive = true;
    private FrameLayout mFullscreenContainer;
    private View mCustomView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;

    /**
     * The imei, plate number and mode travel as extras and are read back in onInitView and by the
     * history menu entry.
     */
    public static void launcherPlayLive(BaseActivity activity, String imei, String plateNo, boolean live) {
        activity.startActivity(new Intent(activity, MapVideoActivity.class).putExtra(MapVideoActivity.class.getSimpleName(), imei).putExtra(PLATENO, plateNo).putExtra(LIVE, live));
    }

    @Override
    public void onInitView() throws Exception {
        super.onInitView();

        mTitleLayout = findViewById(R.id.title_layout);

        View title_layout2 = findViewById(R.id.title_name_layout);
        MaterialMenuView back = findViewById(R.id.back);
        back.setState(MaterialMenuDrawable.IconState.ARROW);
        back.setOnClickListener(this);
        TextView plateNo = findViewById(R.id.plate_no);

        MaterialMenuView back2 = findViewById(R.id.back_history);
        back2.setState(MaterialMenuDrawable.IconState.ARROW);
        back2.setOnClickListener(this);
        TextView plateNo2 = findViewById(R.id.plate_no_history);

        String plateNoValue = getIntent().getStringExtra(PLATENO);
        plateNo.setText(plateNoValue);
        plateNo2.setText(plateNoValue);

        mMore = findViewById(R.id.more);
        mMore.setOnClickListener(this);

        mWeb = findViewById(R.id.webview);
        mWeb.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Forwards page load progress to the custom WebView's own progress display.
                mWeb.onWebProgressChanged(newProgress);
            }

            @Override
            public View getVideoLoadingProgressView() {

                // An empty full-size frame replaces the default loading indicator for video.
                FrameLayout frameLayout = new FrameLayout(MapVideoActivity.this);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        });


        String url;
        // A missing extra means live mode.
        isLive = getIntent().getBooleanExtra(LIVE, true);
        if (!isLive) {
            mTitleLayout.setVisibility(View.GONE);
            title_layout2.setVisibility(View.VISIBLE);
            url = "https://www.video-portal.example/mobile/live.record.html";
        } else {
            // Only live mode listens for touches, since only there does the title bar hide itself.
            mWeb.setOnTouchListener(this);
            url = "https://www.video-portal.example/mobile/live.html";
        }
        // Both modes take the same two query parameters: the token from getUser_2 and the imei
        // from the launching Intent.
        url = url + "?token=" + getUser_2().getToken() + "&imei=" + getIntent().getStringExtra(MapVideoActivity.class.getSimpleName());
        mWeb.loadUrl(url);
    }

    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (mCustomView != null) {
            callback.onCustomViewHidden();
            return;
        }

        getWindow().getDecorView();
        FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
        // The holder sits on top of the decor view and swallows touches, so nothing under the
        // video reacts while it is shown.
        mFullscreenContainer = new FullscreenHolder(this);
        mFullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decorView.addView(mFullscreenContainer, COVER_SCREEN_PARAMS);
        mCustomView = view;
        setStatusBarVisibility(false);
        // Kept so hideCustomView can tell the page that its view is gone.
        mCustomViewCallback = callback;
    }

    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            // Consuming every touch keeps taps from reaching the screen underneath.
            return true;
        }
    }

    private void hideCustomView() {
        // With no fullscreen view up there is nothing to undo, so a second hide call does nothing.
        if (mCustomView == null) {
            return;
        }

        setStatusBarVisibility(true);
        FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
        decorView.removeView(mFullscreenContainer);
        mFullscreenContainer = null;
        mCustomView = null;
        // The page is notified only after the view is detached and the status bar restored.
        mCustomViewCallback.onCustomViewHidden();
        mWeb.setVisibility(View.VISIBLE);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();

        mTitleLayout.post(new Runnable() {
            @Override
            public void run() {
                // Initial auto-hide: wait 1000 ms, slide the bar up over 500 ms, then mark the
                // title hidden.
                mTitleYoYo = YoYo.with(Techniques.SlideOutUp).delay(1000).duration(500).onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        isShowTitle = false;
                    }
                }).playOn(mTitleLayout);


            }
        });


    }

    @Override
    public void setStatusBar() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.black), 50);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // If the bar is showing, a press does nothing here; the release below restarts the
                // hide timer.
                if (!isShowTitle) {
                    if (mTitleYoYo != null) {
                        mTitleYoYo.stop();
                    }
                    mTitleYoYo = YoYo.with(Techniques.SlideInDown).duration(500).onEnd(new YoYo.AnimatorCallback() {
                        @Override
                        public void call(Animator animator) {
                            isShowTitle = true;
                        }
                    }).playOn(mTitleLayout);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mTitleYoYo != null) {
                    mTitleYoYo.stop();
                }
                // Every release restarts the hide: 3000 ms after the last lift of a finger the bar
                // slides up and any open popup menu is dismissed.
                mTitleYoYo = YoYo.with(Techniques.SlideOutUp).delay(3000).duration(500).onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        isShowTitle = false;
                        if (mMenu != null) {
                            mMenu.getMenu().dismiss();
                        }
                    }
                }).playOn(mTitleLayout);


                break;
        }
        // Returning false leaves the touch to the WebView, so the page still receives it.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
            case R.id.back_history:
                onBackPressed();
                break;
            case R.id.more:
                // The popup helper is built on the first tap and reused afterwards.
                if (mMenu == null) {
                    mMenu = new PopMenuHelper(R.menu.map_video, mMore, new PopupMenu.OnMenuItemClickListener() {

                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            if (item.getItemId() == R.id.history_video) {
                                // Opens a new instance of this screen in record mode for the same
                                // device and plate.
                                launcherPlayLive(MapVideoActivity.this, getIntent().getStringExtra(MapVideoActivity.class.getSimpleName()), getIntent().getStringExtra(PLATENO), false);
                            }
                            return false;
                        }
                    });

                }
                mMenu.showMenu(this);
                break;
        }
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    private void setStatusBarVisibility(boolean isVisible) {
        // setFlags changes only the FLAG_FULLSCREEN bit named by the mask: passing 0 clears it and
        // shows the status bar, and passing the flag sets it and hides the bar.
        int flag = isVisible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back first leaves fullscreen video, then steps back through page history, and
                // only then closes the screen; the key is always consumed.
                if (mCustomView != null) {
                    hideCustomView();
                } else if (mWeb.canGoBack()) {
                    mWeb.goBack();
                } else {
                    finish();
                }
                return true;

        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each instance makes this call when destroyed, so closing a history screen opened from a
        // live one also runs it.
        Solriria.getSession().closeVideoByCompany();
    }

}
