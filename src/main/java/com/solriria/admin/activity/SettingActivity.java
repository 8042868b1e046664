/*
 * Builds the settings menu as a list of MenuParam entries with a logout footer, and handles taps
 * according to the entry. onInitValue adds about and contact service only when isCarOA is false,
 * feedback always, and the current version when app info is available. Tapping the version entry
 * asks the server for the latest app; onResult then either confirms the app is current or opens
 * DownloadActivity with the package address. Entries with an intent start an activity, and the
 * rest show their fragment as a dialog. The logout footer shows one LogoutDialog, created on first
 * use and reused afterwards.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solriria.admin.SolririaApplication;
import com.solriria.admin.R;
import com.solriria.admin.adapter.UserAdapter;
import com.solriria.admin.dialog.ContactServiceDialog;
import com.solriria.admin.dialog.LogoutDialog;
import com.solriria.admin.model.MenuParam;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pull.refresh.divider.FlexibleDividerDecoration;
import com.pull.refresh.divider.HorizontalDividerItemDecoration;
import com.work.api.open.Solriria;
import com.work.api.open.model.GetLatestAppResp;
import com.work.api.open.model.client.OpenLatestApp;
import com.work.download.DownloadActivity;
import com.work.util.AppUtils;
import com.work.util.SizeUtils;
import com.work.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        FlexibleDividerDecoration.SizeProvider, View.OnClickListener {
    private UserAdapter mAdapter;
    private LogoutDialog mLogout;

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        setBackgroundColorResId(R.color.background_color);
        List<MenuParam> params = new ArrayList<>();

        if (!SolririaApplication.isCarOA()) {
            // The about entry holds an empty Intent, which sends it into the intent branch of
            // onItemClick. There it opens WebActivity with the about page instead of starting that
            // Intent.
            params.add(new MenuParam(R.string.label_about, new Intent()));
            // Contact service carries a dialog fragment and no intent, so a tap shows it through
            // the fragment branch.
            params.add(new MenuParam(R.string.text_contact_service, new ContactServiceDialog()));
        }

        params.add(new MenuParam(R.string.label_feedback, new Intent(this, FeedbackActivity.class)));

        AppUtils.AppInfo appInfo = AppUtils.getAppInfo(this);
        if (appInfo != null) {
            // The version entry's subtitle is built from the installed version name; onItemClick
            // recognizes the entry by its title id.
            params.add(new MenuParam(R.string.label_current_version,
                    getString(R.string.text_version_v, appInfo.getVersionName())));
        }
        mAdapter = new UserAdapter(params);
        // The footer is inflated without a parent and attached to the adapter, so the logout
        // button sits after the last menu entry.
        View footerView = LayoutInflater.from(this).inflate(R.layout.footer_user_logout, null);
        footerView.findViewById(R.id.logout).setOnClickListener(this);
        mAdapter.addFooterView(footerView);

        RecyclerView recyclerView = getRecyclerView();
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .sizeProvider(this)
                .colorResId(R.color.background_color)
                .build());
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public View onCustomContentView() {
        return createRefreshRecyclerView();
    }

    @Override
    public boolean isPullDownLoad() {
        return false;
    }

    @Override
    public boolean isPullUpLoad() {
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MenuParam param = mAdapter.getItem(position);
        if (param != null) {
            // The version test comes first, so that entry always triggers an update check whatever
            // else it holds.
            if (param.getTitle() == R.string.label_current_version) {
                Solriria.getSession().getLatestApp(this);
            } else if (param.getIntent() != null) {
                if (param.getTitle() == R.string.label_about) {
                    WebActivity.launcherWeb(this, R.string.label_about, R.string.about_web);
                } else {
                    startActivity(param.getIntent());
                }
            } else {
                Fragment fragment = param.getFragment();
                // Only DialogFragment instances are shown; any other fragment, or none, makes the
                // tap do nothing.
                if (fragment != null && fragment instanceof DialogFragment) {
                    ((DialogFragment) fragment).show(getSupportFragmentManager(), "share_app");
                }
            }
        }
    }

    @Override
    public int dividerSize(int position, RecyclerView parent) {
        // The indexes are fixed, so which entries get the 10 dp gap depends on whether isCarOA
        // removed the first two entries. With all four entries, positions 1 and 2 are contact
        // service and feedback.
        if (position == 1 || position == 2) {
            return SizeUtils.dp2px(this, 10.0F);
        } else {
            return SizeUtils.dp2px(this, 1.0F);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.logout) {
            // Created once and given this activity; later clicks show the same dialog again.
            if (mLogout == null) {
                mLogout = new LogoutDialog();
                mLogout.setActivity(this);
            }
            mLogout.show(getSupportFragmentManager(), "logout_app");
        }
    }

    @Override
    public void onResult(RequestWork req, ResponseWork res) throws Exception {
        super.onResult(req, res);
        if (res.isSuccess()) {
            if (res instanceof GetLatestAppResp) {
                OpenLatestApp latestApp = ((GetLatestAppResp) res).getData();
                AppUtils.AppInfo appInfo = AppUtils.getAppInfo(this);
                // Without app info the response is ignored and nothing is shown.
                if (appInfo != null) {
                    //安装包版本
                    int versionCode = appInfo.getVersionCode();
                    //最新版本
                    int code = latestApp.getCode();
                    // A toast appears when the installed code is at least the latest. For
                    // example, with installed 12 and latest 13, the new package is downloaded.
                    if (versionCode >= code) {
                        ToastUtil.success(this, R.string.toast_app_version_up);
                    } else {
                        startActivity(new Intent(this, DownloadActivity.class).putExtra("url", latestApp.getUrl()));
                    }
                }
            }
        } else {
            ToastUtil.warning(this, res.getMessage());
        }
    }
}
