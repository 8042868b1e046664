package com.solriria.admin.inter;

import android.view.MenuItem;

import com.solriria.admin.view.treeview.model.TreeNode;
import com.work.api.open.model.client.OpenGroupNode;
import com.work.api.open.model.client.OpenVehicle;

/**
 * Actions on the rows of the map's group tree: a group's menu, and the display checkbox of a
 * group or vehicle (value is the OpenGroupNode or the OpenVehicle of the node).
 */
public interface OnGroupMenuItemClickListener {

    void onGroupMenuItemClick(OpenGroupNode value, MenuItem item);

    void onNodeChecked(TreeNode node, OpenVehicle value, boolean isSelected);
}
