package com.solriria.admin.inter;

import com.solriria.admin.model.MenuParam;

/**
 * A menu entry was picked.
 */
public interface OnMenuParamCallbackListener {

    void onMenuClick(MenuParam menuParam);
}
