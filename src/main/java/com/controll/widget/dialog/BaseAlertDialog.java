/*
 * An AlertDialog with a title, a message and up to three buttons. Each button's click is routed by
 * its position to the matching OnDialogButton, and those handlers are supplied later through
 * setOnClickDialog.
 */
package com.controll.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * 提示对话框：标题、内容与一到三个按钮，按钮从左到右与setOnClickDialog的参数一一对应
 */
public class BaseAlertDialog extends AlertDialog {

    private OnDialogButton[] mButtons = new OnDialogButton[0];
    private final String mContent;

    public BaseAlertDialog(Context context, String title, String content, String... buttons) {
        super(context);
        mContent = content;
        setTitle(title);
        setMessage(content);
        // 最后一个按钮在右侧，第一个在左侧，三个按钮时第二个居中
        for (int i = 0; i < buttons.length && i < 3; i++) {
            final int index = i;
            // Example: with two texts, index 0 is negative and index 1 positive; with three, they
            // are neutral, negative and positive in that order. Texts past the third are skipped.
            int which = i == buttons.length - 1 ? BUTTON_POSITIVE
                    : i == 0 && buttons.length >= 3 ? BUTTON_NEUTRAL : BUTTON_NEGATIVE;
            setButton(which, buttons[i], new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A missing or null handler is skipped, so that button just closes the dialog
                    // with no callback.
                    if (index < mButtons.length && mButtons[index] != null) {
                        mButtons[index].onClickButton();
                    }
                }
            });
        }
    }

    public String getContent() {
        return mContent;
    }

    public BaseAlertDialog setOnClickDialog(OnDialogButton... buttons) {
        mButtons = buttons;
        return this;
    }

    public interface OnDialogButton {
        void onClickButton();
    }
}
