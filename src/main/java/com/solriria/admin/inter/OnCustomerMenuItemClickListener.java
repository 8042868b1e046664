package com.solriria.admin.inter;

import android.view.MenuItem;

import com.solriria.admin.view.treeview.model.TreeNode;
import com.work.api.open.model.client.OpenCustomerTree;

/**
 * Actions on a customer group row of the customer tree.
 */
public interface OnCustomerMenuItemClickListener {

    /**
     * item is null when the row's add-group button was tapped instead of a menu item.
     */
    void onGroupMenuItemClick(OpenCustomerTree group, MenuItem item);

    void onGroupExpand(TreeNode treeNode);
}
