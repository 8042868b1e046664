/*
 * Base fragment whose view comes from onCustomContentView or, when that returns null, from a
 * layout that BaseHomeActivity.findLayoutId resolves for the concrete subclass. Once the view
 * exists, onInitView runs and then onInitValue, and any exception they throw is logged and
 * rethrown. Loading dialogs and permission checks are passed on to the hosting activity, which
 * therefore must be a BaseHomeActivity.
 */
package com.pelrono.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.http.network.listener.OnResultDataListener;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pelrono.android.BaseHomeActivity;
import com.pelrono.permission.PermissionsResultAction;

/**
 * Fragment基类：内容取onCustomContentView，否则按类名找布局(UserFragment -> fragment_user)；
 * 视图创建后依次调用onInitView、onInitValue。加载框与权限申请交给所在的BaseHomeActivity。
 */
public class BaseHomeFragment extends Fragment implements View.OnClickListener, OnResultDataListener {

    /**
     * Root view returned from onCreateView; it stays null when there is neither a custom view nor
     * a layout id, and findViewById then returns null.
     */
    private View mContentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = onCustomContentView();
        if (mContentView == null) {
            // A result of 0 means no layout was found, so nothing is inflated and the fragment has
            // no view.
            int layoutId = BaseHomeActivity.findLayoutId(requireContext(), getClass(), BaseHomeFragment.class);
            if (layoutId != 0) {
                // attachToRoot is false because the fragment manager adds the returned view to the
                // container itself.
                mContentView = inflater.inflate(layoutId, container, false);
            }
        }
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onInitView runs first so subclasses can look up views before onInitValue fills them; a
        // failure is rethrown as IllegalStateException so the screen crashes instead of staying
        // half built.
        try {
            onInitView();
            onInitValue();
        } catch (Exception e) {
            Log.e("BaseHomeFragment", getClass().getSimpleName() + " init", e);
            throw new IllegalStateException(getClass().getSimpleName() + " init failed", e);
        }
    }

    public View onCustomContentView() {
        return null;
    }

    public void onInitView() throws Exception {
    }

    public void onInitValue() throws Exception {
    }

    /**
     * Searches only this fragment's own root view; the cast is unchecked, so a wrong T fails only
     * where the result is assigned.
     */
    public <T extends View> T findViewById(int id) {
        return mContentView == null ? null : (T) mContentView.findViewById(id);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
    }

    /**
     * These helpers need the fragment to be attached to a BaseHomeActivity: requireActivity throws
     * when it is detached, and the cast throws for any other host.
     */
    public void showProgressLoading(boolean cancelable, boolean canceledOnTouchOutside) {
        ((BaseHomeActivity) requireActivity()).showProgressLoading(cancelable, canceledOnTouchOutside);
    }

    public boolean hasPermission(String... permissions) {
        return ((BaseHomeActivity) requireActivity()).hasPermission(permissions);
    }

    public void onPermissionChecker(String[] permissions, PermissionsResultAction action) {
        ((BaseHomeActivity) requireActivity()).onPermissionChecker(permissions, action);
    }
}
