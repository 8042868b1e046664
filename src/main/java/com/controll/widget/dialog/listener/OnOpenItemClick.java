/*
 * Callback for a picked list item, carrying the AdapterView item-click arguments.
 */
package com.controll.widget.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选择弹窗中某一项被点击
 */
public interface OnOpenItemClick {
    void onOpenItemClick(AdapterView<?> parent, View view, int position, long id);
}
