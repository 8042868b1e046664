/*
 * Base for the app's pull-to-refresh fragments: it keeps the host BaseActivity, forwards user and
 * login queries to it, and hides the soft keyboard when the fragment stops.
 */
package com.solriria.admin.fragment;

import android.content.Context;

import com.solriria.admin.R;
import com.solriria.admin.activity.BaseActivity;
import com.work.util.KeyboardUtils;
import com.pelrono.db.UserDao;
import com.pelrono.db.model.User;
import com.pelrono.fragment.PullToRefreshFragment;

public abstract class BaseFragment extends PullToRefreshFragment {

    /**
     * Set in both onAttach and onInitView; the cast requires the host to be a BaseActivity.
     */
    protected BaseActivity mActivity;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        mActivity = (BaseActivity) activity;
    }

    public User getUser() {
        // Delegates to getUser_2 on the host.
        return mActivity.getUser_2();
    }

    public UserDao getUserDao() {
        return mActivity.getUserDao();
    }

    public boolean isLogin() {
        return isLogin(BaseActivity.LoginTips.normal);
    }

    public boolean isLogin(BaseActivity.LoginTips paramLoginTips) {
        // Reads getActivity directly rather than mActivity, and returns false while detached.
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity == null) {
            return false;
        }
        return baseActivity.isLogin(paramLoginTips);
    }

    public CharSequence getTitle() {
        // Null before attachment, otherwise the app name string.
        if (mActivity == null) return null;
        return getString(R.string.app_name);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The keyboard is hidden on every stop, so it does not stay open over the next screen.
        KeyboardUtils.hideSoftInput(mActivity);
    }
}
