/*
 * Makes ConfirmDialog a sign-out prompt: setActivity sets the message, the confirm label and a
 * confirm action that calls quitUser and then opens login.
 */
package com.solriria.admin.dialog;

import android.view.View;

import com.solriria.admin.R;
import com.solriria.admin.activity.BaseActivity;

/**
 * Asks before signing out. Confirm clears the stored user and opens login.
 */
public class LogoutDialog extends ConfirmDialog {

    /**
     * Call before showing, since onInitView reads these values when the view is built.
     */
    public LogoutDialog setActivity(final BaseActivity activity) {
        setContent(R.string.text_logout_dialog);
        setConfirmTextResId(R.string.label_logout);
        setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.quitUser();
                activity.launchLoginForResultActivity();
            }
        });
        return this;
    }
}
