/*
 * Prompts for one line of input with cancel and confirm buttons. By default it is a numeric field
 * of at most six characters, under the map refresh title and hint. Callers must set options before
 * the dialog is built, because onInitView applies the title, hint, length limit and input type
 * only once. onInitValue then wires the buttons and prefills any default value. Confirm does not
 * close the dialog; the confirm listener reads value() and decides what to do.
 */
package com.solriria.admin.dialog;

import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solriria.admin.R;

public class EditorDialog extends BaseDialog implements View.OnClickListener {

    private int mTitleResId = R.string.text_map_refresh_timer;
    private int mEditorHintResId = R.string.hint_map_refresh_setting;
    //初始化默认最大输入6位
    private int maxLength = 6;
    //初始化默认输入类型,纯数字
    private int inputType = InputType.TYPE_CLASS_NUMBER;
    private EditText mEditor;
    private String mDefaultValue;

    @Override
    public void onInitView() {
        super.onInitView();
        final TextView titleView = findViewById(R.id.title);
        mEditor = findViewById(R.id.editor);

        titleView.setText(mTitleResId);
        mEditor.setHint(mEditorHintResId);

        // -1 means no limit: the length filter is skipped and the field's filters are left
        // untouched.
        if (maxLength != -1) {
            mEditor.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        mEditor.setInputType(inputType);
    }


    @Override
    public void onInitValue() {
        super.onInitValue();
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);

        if (!TextUtils.isEmpty(mDefaultValue)) {
            mEditor.setText(mDefaultValue);
            // Places the cursor after the prefilled text, so "120" leaves it at index 3.
            mEditor.setSelection(mEditor.getText().toString().length());
        }
    }

    private View.OnClickListener onConfirmListener;

    public EditorDialog setOnConfirmListener(View.OnClickListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
        return this;
    }

    public EditorDialog setEditorHintResId(int editorHintResId) {
        this.mEditorHintResId = editorHintResId;
        return this;
    }

    public EditorDialog setDefaultValue(String value){
        this.mDefaultValue = value;
        return this;
    }

    /**
     * Unlike the title, hint and default-value setters, this method and setInputType return void,
     * so they cannot sit in a chain.
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public int getEditorHintResId() {
        return mEditorHintResId;
    }

    public EditorDialog setTitleResId(int titleResId) {
        this.mTitleResId = titleResId;
        return this;
    }

    /**
     * Trims surrounding spaces, so "  15 " yields "15". It reads mEditor, which is bound in
     * onInitView.
     */
    public String value() {
        return mEditor.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.confirm:
                // The listener receives the confirm button as its view and must dismiss the dialog
                // itself if it wants it closed.
                if (onConfirmListener != null) {
                    onConfirmListener.onClick(v);
                }
                break;
        }
    }

    /**
     * Preset for free-text approval comments: plain text input, no length limit and the approval
     * hint, while the default title is kept.
     */
    public static EditorDialog approvalEditorDialog() {
        EditorDialog dialog = new EditorDialog();
        dialog.setInputType(InputType.TYPE_CLASS_TEXT);
        dialog.setMaxLength(-1);
        dialog.setEditorHintResId(R.string.hint_approval_editor_idea);
        return dialog;
    }
}
