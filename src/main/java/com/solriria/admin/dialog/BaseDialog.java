/*
 * Builds a dialog with no title whose content layout comes from onCustomContentId or from a lookup
 * by class name. onInitView and onInitValue are called once the view exists. Each time the dialog
 * starts, onStart applies the window settings: cancel on outside touch, background colour, dim
 * amount and size. Subclasses change these by overriding the hooks. findViewById searches the
 * inflated content, so it works only after onCreateView.
 */
package com.solriria.admin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialogs. The content is onCustomContentId, or else the layout named after the
 * class (EditorDialog -> dialog_editor, AddDriverDialog -> dialog_add_driver; a subclass without
 * its own layout uses its parent's). Every showing builds the view again and calls onInitView,
 * then onInitValue.
 */
public class BaseDialog extends DialogFragment {

    /**
     * Set in onCreateView; findViewById reads it, so calling that earlier fails on a null field.
     */
    private View mContentView;
    /**
     * Stored here so it can be set before the dialog exists; onStart applies it.
     */
    private boolean mCanceledOnTouchOutside = true;
    private OnDismissListener mOnDismissListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme, and only the title bar is removed.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = onCustomContentId();
        // A hook value of 0 means the layout is looked up by class name.
        if (layoutId == 0) {
            layoutId = findLayoutId(inflater.getContext());
        }
        mContentView = inflater.inflate(layoutId, container, false);
        return mContentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up first and filled second, so onInitValue can use what onInitView
        // bound.
        onInitView();
        onInitValue();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is not shown as a dialog, and then there is no
        // window to set up.
        if (dialog == null) {
            return;
        }
        // Applied here because the dialog's window exists only once the dialog has started.
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(getBackgroundColor()));
        window.setDimAmount(onDimAmount());
        if (isFull()) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            // Centred, 85% of the screen width.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85f);
            // On a screen 1080 pixels wide this gives 918 pixels; the height follows the content.
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private int findLayoutId(Context context) {
        // Walks from the runtime class up through its parents, stopping before BaseDialog, and
        // takes the first name that matches a layout.
        for (Class<?> c = getClass(); c != BaseDialog.class; c = c.getSuperclass()) {
            // Example: "AddDriverDialog" loses its "Dialog" ending to become "AddDriver", gains an
            // underscore before each inner capital to become "Add_Driver", and is lowercased to
            // "add_driver".
            String name = c.getSimpleName().replaceFirst("Dialog$", "")
                    .replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
            // getIdentifier returns 0 when no layout of that name exists, so the loop moves on to
            // the parent class.
            int id = context.getResources().getIdentifier("dialog_" + name, "layout", context.getPackageName());
            if (id != 0) {
                return id;
            }
        }
        // Reached only when no class in the chain has a matching layout.
        throw new IllegalStateException("no layout for " + getClass().getSimpleName());
    }

    public void onInitView() {
    }

    public void onInitValue() {
    }

    /**
     * The content layout; 0 means the layout named after the class.
     */
    public int onCustomContentId() {
        return 0;
    }

    /**
     * The window background behind the content; transparent by default so the layout's own
     * background shows.
     */
    public int getBackgroundColor() {
        return Color.TRANSPARENT;
    }

    /**
     * True fills the screen; otherwise the dialog is centred at 85% of the screen width.
     */
    public boolean isFull() {
        return false;
    }

    public float onDimAmount() {
        return 0.5f;
    }

    public boolean isCanceledOnTouchOutside() {
        return mCanceledOnTouchOutside;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        mCanceledOnTouchOutside = canceledOnTouchOutside;
        // If the dialog already exists the setting takes effect at once; otherwise onStart applies
        // it later.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) mContentView.findViewById(id);
    }

    public Context getDialogContext() {
        return getContext();
    }

    public boolean isShow() {
        // False before the dialog is created and after it is dismissed.
        return getDialog() != null && getDialog().isShowing();
    }

    public BaseDialog setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
        return this;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after DialogFragment's own dismiss handling, whether the dialog was closed by a
        // button, by cancelling or by code.
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    public interface OnDismissListener {
        void onDismiss(DialogInterface dialog);
    }
}
