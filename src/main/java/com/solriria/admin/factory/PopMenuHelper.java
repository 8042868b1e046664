package com.solriria.admin.factory;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

/**
 * A popup menu from a menu resource, anchored under a view. The menu is built once; getMenu()
 * gives the PopupMenu, for example to retitle items after showing it.
 */
public class PopMenuHelper {

    private final PopupMenu mPopupMenu;

    public PopMenuHelper(int menuRes, View anchor, PopupMenu.OnMenuItemClickListener listener) {
        mPopupMenu = new PopupMenu(anchor.getContext(), anchor, Gravity.END);
        mPopupMenu.inflate(menuRes);
        mPopupMenu.setOnMenuItemClickListener(listener);
    }

    public void showMenu(Context context) {
        mPopupMenu.show();
    }

    public PopupMenu getMenu() {
        return mPopupMenu;
    }
}
