/*
 * Base screen that puts a subclass's content under an optional title bar in a vertical
 * LinearLayout and then runs the init hooks. Subclasses change behaviour through overridable hooks
 * instead of onCreate. The screen keeps one progress dialog and one alert dialog, both closed in
 * onDestroy, and hands permission results to a single pending action.
 */
package com.pelrono.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.controll.widget.dialog.BaseAlertDialog;
import com.controll.widget.dialog.listener.OnOpenItemClick;
import com.http.network.listener.OnResultDataListener;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pelrono.model.DialogModel;
import com.pelrono.permission.PermissionsResultAction;
import com.pelrono.view.MaterialMenuDrawable;
import com.pelrono.view.MaterialMenuView;

import java.util.Arrays;

/**
 * 页面基类：标题栏 + 内容，创建时依次调用onInitView、onInitValue；
 * 内容取onCustomContentView，其次onCustomContentId，再次按类名找布局(DriverAddActivity -> activity_driver_add，
 * 找不到时按父类名找)。同时是所有请求的结果回调，并提供加载框、提示框、选择弹窗和权限申请。
 */
public class BaseHomeActivity extends AppCompatActivity implements View.OnClickListener, OnResultDataListener {

    private static final String TAG = "BaseHomeActivity";
    /**
     * Request code that tells this class's permission requests apart in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION = 0x7F01;

    private LinearLayout mRootView;
    private TextView mTitleName;
    /**
     * Created on first use and reused by later loading calls.
     */
    private ProgressDialog mProgress;
    /**
     * Only the most recent alert is tracked, because showDialog closes the previous one before
     * replacing it.
     */
    private BaseAlertDialog mDialog;
    /**
     * Pending callback, set by onPermissionChecker and consumed once by
     * onRequestPermissionsResult.
     */
    private PermissionsResultAction mPermissionAction;
    protected LayoutInflater mInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = getLayoutInflater();
        mRootView = new LinearLayout(this);
        mRootView.setOrientation(LinearLayout.VERTICAL);
        if (isShowTitleBar()) {
            mRootView.addView(createTitleBar());
        }
        // The content is taken from a ready view first, then an explicit layout id, then a layout
        // found from the class name. If all three fail, the screen shows only the title bar.
        View content = onCustomContentView();
        if (content == null) {
            int layoutId = onCustomContentId();
            if (layoutId == 0) {
                layoutId = findLayoutId(this, getClass(), BaseHomeActivity.class);
            }
            if (layoutId != 0) {
                content = getLayoutInflater().inflate(layoutId, mRootView, false);
            }
        }
        if (content != null) {
            // Height 0 with weight 1 makes the content fill whatever space the title bar leaves.
            mRootView.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        setContentView(mRootView);
        setStatusBar();
        // The hooks run after the views are set, so findViewById works in onInitView. A failure is
        // logged and rethrown wrapped, which stops onCreate with the class name in the message.
        try {
            onInitView();
            onInitValue();
        } catch (Exception e) {
            Log.e(TAG, getClass().getSimpleName() + " init", e);
            throw new IllegalStateException(getClass().getSimpleName() + " init failed", e);
        }
    }

    /**
     * Wires the back arrow to onBackPressed, shows the activity title, and places whatever
     * onCustomTitleRight returns on the right side.
     */
    private View createTitleBar() {
        RelativeLayout titleBar = (RelativeLayout) getLayoutInflater().inflate(R.layout.base_title_bar, mRootView, false);
        MaterialMenuView back = titleBar.findViewById(R.id.base_title_back);
        back.setState(MaterialMenuDrawable.IconState.ARROW);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTitleName = titleBar.findViewById(R.id.base_title_name);
        mTitleName.setText(getTitle());
        TextView rightText = titleBar.findViewById(R.id.base_title_right);
        View right = onCustomTitleRight(rightText);
        if (right == null) {
            return titleBar;
        }
        // The given TextView is already in the layout, so it only needs to be made visible. Any
        // other view is added aligned to the right.
        if (right == rightText) {
            rightText.setVisibility(View.VISIBLE);
        } else {
            // Keeps the view's own RelativeLayout params if it has them; otherwise it wraps its
            // content.
            RelativeLayout.LayoutParams params = right.getLayoutParams() instanceof RelativeLayout.LayoutParams
                    ? (RelativeLayout.LayoutParams) right.getLayoutParams()
                    : new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            // 15 dp converted to pixels; at density 3.0 that is 45 px.
            params.rightMargin = (int) (15 * getResources().getDisplayMetrics().density);
            titleBar.addView(right, params);
        }
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClickListener(v);
            }
        });
        return titleBar;
    }

    /**
     * 按类名找布局：XxxYyyActivity -> activity_xxx_yyy，XxxFragment -> fragment_xxx；
     * 没有该布局时依次按父类名找，直到base为止；找不到返回0
     */
    public static int findLayoutId(Context context, Class<?> cls, Class<?> base) {
        // Walks up from cls and stops before base, so base's own name is never tried.
        for (Class<?> c = cls; c != null && c != base; c = c.getSuperclass()) {
            String name = c.getSimpleName();
            for (String suffix : new String[]{"Activity", "Fragment"}) {
                // The length check skips a class named just Activity or Fragment, which would
                // leave an empty name.
                if (name.endsWith(suffix) && name.length() > suffix.length()) {
                    // Example: DriverAddActivity gives "DriverAdd", the first regex makes it
                    // "Driver_Add", and lowering gives activity_driver_add. The second regex
                    // splits an acronym from the next word, so "HTMLView" becomes "HTML_View".
                    String snake = name.substring(0, name.length() - suffix.length())
                            .replaceAll("([a-z0-9])([A-Z])", "$1_$2")
                            .replaceAll("([A-Z])([A-Z][a-z])", "$1_$2");
                    String layout = suffix.toLowerCase() + "_" + snake.toLowerCase();
                    // getIdentifier returns 0 when no layout has that name, and the search then
                    // moves to the next suffix and then to the superclass.
                    int id = context.getResources().getIdentifier(layout, "layout", context.getPackageName());
                    if (id != 0) {
                        return id;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * 设置内容后调用，子类在此改变状态栏(如透明状态栏)
     */
    public void setStatusBar() {
    }

    /**
     * Return false to build the screen without a title bar; setTitleName then does nothing,
     * because mTitleName stays null.
     */
    public boolean isShowTitleBar() {
        return true;
    }

    /**
     * A non-null view returned here takes priority over onCustomContentId and the name lookup.
     */
    public View onCustomContentView() {
        return null;
    }

    /**
     * A non-zero layout id is used when onCustomContentView returns null; 0 falls back to the name
     * lookup.
     */
    public int onCustomContentId() {
        return 0;
    }

    /**
     * 标题栏右侧控件：返回参数中的TextView(设置文字后)即显示它，返回其他控件则放在右侧，返回null不显示
     */
    public View onCustomTitleRight(TextView rightView) {
        return null;
    }

    public void onRightClickListener(View v) {
    }

    public void setTitleName(int resId) {
        setTitleName(getString(resId));
    }

    public void setTitleName(String title) {
        if (mTitleName != null) {
            mTitleName.setText(title);
        }
    }

    public void setBackgroundColorResId(int colorResId) {
        mRootView.setBackgroundColor(ContextCompat.getColor(this, colorResId));
    }

    public void onInitView() throws Exception {
    }

    public void onInitValue() throws Exception {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Each request result closes the loading dialog unless isAutoCloseProgress returns false.
     * Overrides that skip super lose this behaviour.
     */
    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        if (isAutoCloseProgress()) {
            dismissProgress();
        }
    }

    /**
     * 请求结果返回时是否自动关闭加载框
     */
    public boolean isAutoCloseProgress() {
        return true;
    }

    public void showProgressLoading() {
        showProgressLoading(true, false);
    }

    public void showProgressLoading(boolean cancelable, boolean canceledOnTouchOutside) {
        showProgressLoading(cancelable, null, 0, canceledOnTouchOutside);
    }

    /**
     * @param message 提示文字，为空时用messageResId，再为0时显示"加载中…"
     */
    public void showProgressLoading(boolean cancelable, String message, int messageResId, boolean canceledOnTouchOutside) {
        // A finishing activity cannot show a window, so the call is dropped.
        if (isFinishing()) {
            return;
        }
        if (mProgress == null) {
            mProgress = new ProgressDialog(this);
        }
        // Example: with a null message and messageResId 0, R.string.base_loading is shown. Any
        // non-null message, even an empty one, wins over the id.
        mProgress.setMessage(message != null ? message : getString(messageResId != 0 ? messageResId : R.string.base_loading));
        mProgress.setCancelable(cancelable);
        mProgress.setCanceledOnTouchOutside(canceledOnTouchOutside);
        mProgress.show();
    }

    public void dismissProgress() {
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
    }

    /**
     * 显示提示框，按钮文字从左到右；按钮点击用返回值的setOnClickDialog设置
     */
    public BaseAlertDialog showDialog(DialogModel model, String... buttons) {
        // Closing the previous alert first keeps at most one on screen before mDialog is replaced.
        dismissDialog();
        mDialog = new BaseAlertDialog(this, model.getTitle(), model.getContent(), buttons);
        mDialog.show();
        return mDialog;
    }

    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * 正在显示的提示框的内容，没有时为null
     */
    public String getDialogContent() {
        return mDialog != null && mDialog.isShowing() ? mDialog.getContent() : null;
    }

    public void showPickerPopup(String[] items, OnOpenItemClick click) {
        DialogModel model = new DialogModel();
        model.setList(Arrays.asList(items));
        showPickerPopup(model, click);
    }

    /**
     * 选择弹窗：标题与选项取自model，点中一项后关闭并回调
     */
    public void showPickerPopup(DialogModel model, final OnOpenItemClick click) {
        // Items are added with a null listener, and the list's own listener is attached after
        // create, once the list view exists.
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(model.getTitle())
                .setItems(model.getList().toArray(new String[0]), null)
                .create();
        dialog.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                click.onOpenItemClick(parent, view, position, id);
            }
        });
        dialog.show();
    }

    public boolean hasPermission(String... permissions) {
        // An empty argument list returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 申请权限，结果回调给action
     */
    public void onPermissionChecker(String[] permissions, PermissionsResultAction action) {
        // A second request made before the first is answered replaces the stored action.
        mPermissionAction = action;
        ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The action is copied to a local and the field cleared before any callback, so a callback
        // can start a new request without losing it.
        PermissionsResultAction action = mPermissionAction;
        if (requestCode != REQUEST_PERMISSION || action == null) {
            return;
        }
        mPermissionAction = null;
        // Empty arrays mean the request was interrupted; the action is dropped without either
        // callback.
        if (permissions.length == 0 || grantResults.length == 0) {
            return;
        }
        // Reports only the first refused permission and returns. Example: results granted, then
        // denied → onDenied is called for the second permission, and onGranted is never called.
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                action.onDenied(permissions[i]);
                return;
            }
        }
        action.onGranted();
    }

    /**
     * 提示缺少权限，可去系统设置中打开
     */
    public void showMissingPermissionDialog() {
        DialogModel model = new DialogModel();
        model.setTitle(getString(R.string.base_tips));
        model.setContent(getString(R.string.base_permission_missing));
        // The left cancel button gets a null handler, so it only closes the dialog; the right
        // button opens this app's system details page.
        showDialog(model, getString(R.string.base_cancel), getString(R.string.base_setting))
                .setOnClickDialog(null, new BaseAlertDialog.OnDialogButton() {
                    @Override
                    public void onClickButton() {
                        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + getPackageName())));
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Both dialogs are closed here so that neither outlives the activity's window.
        dismissProgress();
        dismissDialog();
        super.onDestroy();
    }
}
