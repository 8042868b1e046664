/*
 * Shows the fixed dialog_confirm layout. Its message, button labels, cancel visibility and
 * listeners are stored by chained setters before showing. onInitView copies the stored values into
 * the views each time the view is built, so setters called while the dialog is open take effect
 * only on the next showing.
 */
package com.solriria.admin.dialog;

import android.view.View;
import android.widget.TextView;

import com.solriria.admin.R;

/**
 * A message with cancel and confirm buttons. Either button closes the dialog first and then
 * calls its listener, if one is set.
 */
public class ConfirmDialog extends BaseDialog implements View.OnClickListener {

    private int mContentResId;
    /**
     * When both a text and a resource id are set, the text wins; setContent(int) clears the text
     * so that a later resource id is shown.
     */
    private CharSequence mContent;
    private int mConfirmTextResId = R.string.label_dialog_confirm;
    private int mCancelTextResId = R.string.label_dialog_cancel;
    /**
     * When true, hides both the cancel button and its divider.
     */
    private boolean isHiddenCancel;
    private View.OnClickListener onConfirmListener;
    private View.OnClickListener onCancelListener;

    @Override
    public int onCustomContentId() {
        return R.layout.dialog_confirm;
    }

    @Override
    public void onInitView() {
        super.onInitView();
        TextView content = findViewById(R.id.content);
        // When neither content setter was called, the layout's own text stays.
        if (mContent != null) {
            content.setText(mContent);
        } else if (mContentResId != 0) {
            content.setText(mContentResId);
        }
        TextView confirm = findViewById(R.id.confirm);
        confirm.setText(mConfirmTextResId);
        confirm.setOnClickListener(this);
        TextView cancel = findViewById(R.id.cancel);
        cancel.setText(mCancelTextResId);
        cancel.setOnClickListener(this);
        // Without cancel, confirm takes the whole bottom row.
        cancel.setVisibility(isHiddenCancel ? View.GONE : View.VISIBLE);
        findViewById(R.id.divider).setVisibility(isHiddenCancel ? View.GONE : View.VISIBLE);
    }

    public ConfirmDialog setContent(int contentResId) {
        mContentResId = contentResId;
        mContent = null;
        return this;
    }

    public ConfirmDialog setContent(String content) {
        // Shares its field with setContentSpanned; the spanned variant keeps styling because
        // setText receives the CharSequence as given.
        mContent = content;
        return this;
    }

    public ConfirmDialog setContentSpanned(CharSequence content) {
        mContent = content;
        return this;
    }

    public ConfirmDialog setConfirmTextResId(int confirmTextResId) {
        mConfirmTextResId = confirmTextResId;
        return this;
    }

    public ConfirmDialog setCancelTextResId(int cancelTextResId) {
        mCancelTextResId = cancelTextResId;
        return this;
    }

    public ConfirmDialog setHiddenCancel(boolean hiddenCancel) {
        isHiddenCancel = hiddenCancel;
        return this;
    }

    public ConfirmDialog setOnConfirmListener(View.OnClickListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
        return this;
    }

    public ConfirmDialog setOnCancelListener(View.OnClickListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before either listener runs.
        dismiss();
        switch (v.getId()) {
            case R.id.confirm:
                if (onConfirmListener != null) {
                    onConfirmListener.onClick(v);
                }
                break;
            case R.id.cancel:
                if (onCancelListener != null) {
                    onCancelListener.onClick(v);
                }
                break;
        }
    }
}
