/*
 * Drives the map screen's left drawer: it asks the server for vehicle positions filtered by the
 * selected status tab, real or mock, turns the nested group and vehicle response into a checkable
 * tree inside the drawer, and reports loaded vehicles, taps and visibility changes to a
 * MapDrawerMenuDataListener. Selecting a tab clears the tree and calls requestData; onResult
 * builds the tree on the first response after a clear, and later responses only update nodes that
 * already exist. Group menu actions open add, edit, bind and delete dialogs whose confirmations
 * refresh the fragment, clearing the tree first for bind and delete and, for the editor, when the
 * dialog asks. cleanTreeView resets the shared state: the tree widget, allNodes and the filter
 * list.
 */
package com.solriria.admin.factory;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.solriria.admin.R;
import com.solriria.admin.activity.ShoppingWebActivity;
import com.solriria.admin.dialog.ConfirmDialog;
import com.solriria.admin.dialog.MapGroupAddOrUpdateDialog;
import com.solriria.admin.dialog.MapGroupBindDialog;
import com.solriria.admin.fragment.MapManagerFragment;
import com.solriria.admin.inter.MapDrawerMenuDataListener;
import com.solriria.admin.inter.OnGroupMenuItemClickListener;
import com.solriria.admin.view.treeview.AndroidTreeView;
import com.solriria.admin.view.treeview.holder.MapTreeGroupHolder;
import com.solriria.admin.view.treeview.holder.MapTreeVehicleHolder;
import com.solriria.admin.view.treeview.model.TreeNode;
import com.google.android.material.tabs.TabLayout;
import com.http.network.listener.OnResultDataListener;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Solriria;
import com.work.api.open.model.GetAllLngLatsGroupResp;
import com.work.api.open.model.GetAllLngLatsReq;
import com.work.api.open.model.GetMockAllLngLatsReq;
import com.work.api.open.model.GetMockAllLngLatsResp;
import com.work.api.open.model.VehicleMapGroupReq;
import com.work.api.open.model.client.OpenGroupNode;
import com.work.api.open.model.client.OpenVehicle;
import com.work.util.PhoneUtils;
import com.work.util.SharedUtils;
import com.work.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DrawerLayoutLeftMenu implements OnResultDataListener, TabLayout.OnTabSelectedListener, View.OnClickListener, OnGroupMenuItemClickListener {

    // 分组参数
    private List<TreeNode> allNodes = new ArrayList<>();

    // 页面布局
    private DrawerLayout mDrawerLayout;
    private MapManagerFragment mFragment;
    private LinearLayout mMenuContainer;
    protected TabLayout mTabLayout;
    private AndroidTreeView mTreeView;

    private boolean isMockData;
    /**
     * Vehicle entries only (those with an IMEI, no groups) from the latest successful response;
     * the bind dialog needs it, so binding does nothing before the first load.
     */
    private List<OpenVehicle> mVehicles;
    /**
     * IMEIs unchecked by the most recent toggle only, since onNodeChecked clears it first;
     * cleanTreeView empties it too.
     */
    private List<String> mFilterVehicles;
    /**
     * Sent with every mock request and raised by one per mock response, so successive mock
     * requests carry increasing steps.
     */
    private int mMockStep=0;

    private MapDrawerMenuDataListener mMapDrawerMenuDataListener;

    public DrawerLayoutLeftMenu(MapManagerFragment fragment, DrawerLayout drawerLayout) {
        mFragment = fragment;
        mDrawerLayout = drawerLayout;
        // 关闭菜单手势
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mMenuContainer = drawerLayout.findViewById(R.id.drawer_menu_layout);
        mTabLayout = drawerLayout.findViewById(R.id.tab_layout);
        drawerLayout.findViewById(R.id.add_group_).setOnClickListener(this);
        // The listener is registered before the tabs are added, so the first addTab, which
        // TabLayout selects automatically, already runs onTabSelected and sends a real-data
        // request, isMockData still being false at this point.
        mTabLayout.addOnTabSelectedListener(this);

        String[] tabItemArray = drawerLayout.getResources().getStringArray(R.array.all_lnglat_tab);
        for (String labelResId : tabItemArray) {
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setText(labelResId);
            mTabLayout.addTab(tab);
        }
    }

    public void open() {
        mDrawerLayout.openDrawer(mMenuContainer);
    }

    private void close() {
        mDrawerLayout.closeDrawer(mMenuContainer);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Clearing first makes the next response build a fresh tree for the new status instead of
        // patching the old tree's nodes.
        cleanTreeView();
        requestData();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * The tree view is appended to the menu container by createTreeViewVehicles, and index 2 is
     * taken as its slot after the container's fixed children; nulling mTreeView and emptying
     * allNodes make the next response rebuild the tree from scratch.
     */
    public void cleanTreeView() {
        if (mTreeView != null) {
            if (mMenuContainer != null && mMenuContainer.getChildAt(2) != null) {
                mMenuContainer.removeViewAt(2);
            }
            mTreeView = null;
            allNodes.clear();
        }
        if (mFilterVehicles != null && mFilterVehicles.size() > 0) {
            mFilterVehicles.clear();
        }
    }

    public void requestData() {
        String status = "";
        // Tab position maps to a status filter: 0 sends an empty status, 1 sends "2", 2 sends "3",
        // 3 sends "4"; onResult repeats this mapping to recognise responses for a tab no longer
        // selected.
        int index = mTabLayout.getSelectedTabPosition();
        switch (index) {
            case 3:
                status = "4";
                break;
            case 2:
                status = "3";
                break;
            case 1:
                status = "2";
                break;
        }

        if (isMockData) {
            GetMockAllLngLatsReq groupReq = new GetMockAllLngLatsReq();
            groupReq.setStatus(status);
            // The map provider comes from the saved "default_maps" flag, with true or unset
            // meaning amap.
            String maps = SharedUtils.getBoolean("default_maps", true) ? "amap" : "google";
            groupReq.setType(maps);
            groupReq.setStep(mMockStep);
            Solriria.getSession().getMockAllLngLatsGroup(groupReq, this);
        } else {
            GetAllLngLatsReq groupReq = new GetAllLngLatsReq();
            groupReq.setStatus(status);
            String maps = SharedUtils.getBoolean("default_maps", true) ? "amap" : "google";
            groupReq.setType(maps);
            Solriria.getSession().getAllLngLatsGroup(groupReq, this);
        }
    }

    public void setMapDrawerMenuDataListener(MapDrawerMenuDataListener mapDrawerMenuDataListener) {
        this.mMapDrawerMenuDataListener = mapDrawerMenuDataListener;
    }

    /**
     * Returns only the vehicle entries found at any depth; group entries become tree nodes but are
     * not returned. The tree widget is built only when none exists, rooted at all top-level nodes
     * and fully expanded; otherwise the call only refreshes the values of matching nodes.
     */
    private List<OpenVehicle> createTreeViewVehicles(List<OpenVehicle> vehicles) {
        List<OpenVehicle> items = new ArrayList<>();
        List<TreeNode> treeNodes = new ArrayList<>();
        treeViewVehicleDataAppend(treeNodes, vehicles, null, items, null, null);

        if (mTreeView == null) {
            // 创建根节点
            TreeNode treeNode = TreeNode.root();
            treeNode.addChildren(treeNodes);
            mTreeView = new AndroidTreeView(mDrawerLayout.getContext(), treeNode);
            mTreeView.setDefaultAnimation(false);
            mTreeView.setDefaultContainerStyle(R.style.TreeNodeStyle);
            View treeViewView = mTreeView.getView();
            treeViewView.setBackgroundColor(Color.WHITE);
            mMenuContainer.addView(treeViewView);
            mTreeView.expandAll();

            // Tapping an entry with a non-empty plate number passes it to the listener and closes
            // the drawer; entries without a plate are ignored.
            mTreeView.setDefaultNodeClickListener(new TreeNode.TreeNodeClickListener() {
                @Override
                public void onClick(TreeNode node, Object value) {
                    if (value instanceof OpenVehicle) {
                        OpenVehicle vehicle = (OpenVehicle) value;
                        if (!TextUtils.isEmpty(vehicle.getPlateNo())) {
                            if (mMapDrawerMenuDataListener != null) {
                                mMapDrawerMenuDataListener.onClickVehicle(vehicle);
                            }
                            close();
                        }
                    }
                }
            });
        }

        return items;
    }

    /**
     * Walks the response depth first: an entry with an IMEI is a vehicle leaf, otherwise an
     * OpenGroupNode whose subgroups and then vehicles are appended under it, each stamped with the
     * group's name and id. Example: top-level group A holding vehicle v1 yields node A in
     * treeNodes, v1's node under A, items = [v1] and v1's parent name set to A's name.
     */
    private void treeViewVehicleDataAppend(List<TreeNode> treeNodes, List<OpenVehicle> vehicles, TreeNode parent, List<OpenVehicle> items, String parentName, String parentId) {
        if (vehicles == null || vehicles.size() == 0) {
            return;
        }

        for (OpenVehicle vehicle : vehicles) {
            TreeNode child = null;
            String imei = vehicle.getImei();

            if (!TextUtils.isEmpty(parentName)) {
                vehicle.setParentName(parentName);
            }
            if (!TextUtils.isEmpty(parentId)) {
                vehicle.setParentId(parentId);
            }

            // The IMEI check comes first, so an OpenGroupNode carrying an IMEI is handled as a
            // vehicle and its children are not walked.
            if (!TextUtils.isEmpty(imei)) {
                child = getTreeNode(vehicle);
                if (child == null) {
                    child = new TreeNode(vehicle).setViewHolder(
                            new MapTreeVehicleHolder(mDrawerLayout.getContext())
                                    .setOnGroupMenuItemClickListener(this));
                    child.setSelected(true);
                    allNodes.add(child);
                }
                items.add(vehicle);
            } else if (vehicle instanceof OpenGroupNode) {
                child = getTreeNode(vehicle);
                if (child == null) {
                    child = new TreeNode(vehicle).setViewHolder(
                            new MapTreeGroupHolder(mDrawerLayout.getContext())
                                    .setOnGroupMenuItemClickListener(this));
                    child.setSelected(true);
                    allNodes.add(child);
                }

                List<OpenVehicle> childrenVehicle = new ArrayList<>();
                OpenGroupNode groupNode = (OpenGroupNode) vehicle;
                List<OpenGroupNode> children = groupNode.getChildren();
                if (children != null && children.size() > 0) {
                    childrenVehicle.addAll(children);
                }
                List<OpenVehicle> lngLat = groupNode.getLngLat();
                if (lngLat != null && lngLat.size() > 0) {
                    childrenVehicle.addAll(lngLat);
                }
                if (childrenVehicle.size() > 0) {
                    treeViewVehicleDataAppend(treeNodes, childrenVehicle, child, items, groupNode.getName(), vehicle.getId());
                }
            }

            // Nodes are linked only while the tree does not exist yet; once it is built, nodes
            // found by getTreeNode keep their place and newly created ones are not attached to the
            // widget.
            if (child != null) {
                if (mTreeView == null) {
                    if (parent != null) {
                        parent.addChild(child);
                    } else {
                        treeNodes.add(child);
                    }
                }
            }
        }
    }

    /**
     * Returns null while no tree exists, so the first build creates every node. Otherwise it
     * searches allNodes, every node created since the last clear, matching a group node on id and
     * a vehicle node on IMEI; the match takes the new response object as its value and its view
     * holder redraws.
     */
    private TreeNode getTreeNode(OpenVehicle vehicle) {
        TreeNode treeNode = null;
        if (mTreeView == null || allNodes.size() <= 0) {
            return treeNode;
        }
        for (TreeNode node : allNodes) {
            Object value = node.getValue();
            if (value instanceof OpenGroupNode) {
                OpenGroupNode group = (OpenGroupNode) value;
                if (group.getId().equals(vehicle.getId())) {
                    node.setValue(vehicle);
                    treeNode = node;
                    break;
                }
            } else if (value instanceof OpenVehicle) {
                OpenVehicle existingVehicle = (OpenVehicle) value;
                if (existingVehicle.getImei().equals(vehicle.getImei())) {
                    node.setValue(vehicle);
                    treeNode = node;
                    break;
                }
            }
        }
        if (treeNode != null) {
            treeNode.getViewHolder().updateView();
        }
        return treeNode;
    }

    @Override
    public void onClick(View v) {
        // The header add button opens the editor with neither a group nor a parent id.
        if (v.getId() == R.id.add_group_) {
            showMapGroupEditorDialog(null, null);
        }
    }

    @Override
    public void onGroupMenuItemClick(OpenGroupNode value, MenuItem item) {
        // In mock mode group actions are replaced by a prompt whose buttons dial the service
        // number or open the shopping page with "GPS".
        if (isMockData) {
            String content = mFragment.getString(R.string.text_map_gps_mock) + "\n" + mFragment.getString(R.string.text_map_gps_contacts);
            new ConfirmDialog().setContent(content)
                    .setCancelTextResId(R.string.text_contact_service)
                    .setConfirmTextResId(R.string.label_home_shopping)
                    .setOnCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PhoneUtils.dial(mDrawerLayout.getContext(), mFragment.getResources().getString(R.string.solriria_contact_service));
                        }
                    })
                    .setOnConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShoppingWebActivity.launcherShopping(mFragment.getActivity(), 0, "GPS");
                        }
                    })
                    .show(mFragment.getChildFragmentManager(), "mock_data_tips");
            return;
        }
        OpenGroupNode groupNode = value;
        switch (item.getItemId()) {
            // Add passes the group's id as the parent id, while edit passes the group with a null
            // parent id; confirmation then runs through showMapGroupEditorDialog's listener.
            case R.id.add_group:
                showMapGroupEditorDialog(groupNode, groupNode.getId());
                break;
            case R.id.editor:
                showMapGroupEditorDialog(groupNode, null);
                break;
            case R.id.vehicle:
                // Binding needs the vehicle list from a loaded response; on confirm the tree is
                // dropped and the fragment reloads.
                if (mVehicles != null) {
                    MapGroupBindDialog vehicleDialog = new MapGroupBindDialog();
                    vehicleDialog.setVehicles(mVehicles);
                    vehicleDialog.setGroupNode(groupNode);
                    vehicleDialog.setConfirmOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cleanTreeView();
                            mFragment.refresh();
                        }
                    });
                    vehicleDialog.show(mFragment.getChildFragmentManager(), "bind_vehicle_group");
                }
                break;
            case R.id.delete:
                ConfirmDialog confirmDialog = new ConfirmDialog();
                String tips = mFragment.getString(R.string.text_delete_group_dialog, groupNode.getName());
                confirmDialog.setContent(tips).setOnConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The removal result comes back to onResult, whose VehicleMapGroupReq
                        // branch clears the tree and refreshes.
                        VehicleMapGroupReq param = new VehicleMapGroupReq();
                        param.setIds(groupNode.getId());
                        Solriria.getSession().vehicleGroupRemove(param, DrawerLayoutLeftMenu.this);
                    }
                }).show(mFragment.getChildFragmentManager(), "delete_group");
                break;
        }
    }

    /**
     * Rebuilds mFilterVehicles for this one toggle: a vehicle adds its own IMEI when unchecked,
     * and a group passes its new state down to all descendants. Either way the listener hears
     * onCarMarkerChangeFinish once, after every onCarMarkerVisible call.
     */
    @Override
    public void onNodeChecked(TreeNode node, OpenVehicle value, boolean isSelected) {
        if (mFilterVehicles == null) {
            mFilterVehicles = new ArrayList<>();
        } else {
            mFilterVehicles.clear();
        }
        if (value instanceof OpenGroupNode) {
            vehicleToggleVisible(node.getChildren(), isSelected);
        } else {
            if (!isSelected) {
                mFilterVehicles.add(value.getImei());
            }
            if (mMapDrawerMenuDataListener != null) {
                mMapDrawerMenuDataListener.onCarMarkerVisible(value, isSelected);
            }
        }

        if (mMapDrawerMenuDataListener != null) {
            mMapDrawerMenuDataListener.onCarMarkerChangeFinish();
        }
    }

    /**
     * Each descendant takes the group's checked state and redraws; subgroups recurse, and vehicles
     * report visibility and, when hidden, add their IMEI to the filter. The cast relies on every
     * node value being an OpenVehicle, as treeViewVehicleDataAppend creates them.
     */
    private void vehicleToggleVisible(List<TreeNode> children, boolean isSelected) {
        if (children == null || children.size() == 0) {
            return;
        }
        for (TreeNode child : children) {
            child.setSelected(isSelected);
            child.getViewHolder().updateView();
            OpenVehicle vehicle = (OpenVehicle) child.getValue();
            if (vehicle instanceof OpenGroupNode) {
                List<TreeNode> grandChildren = child.getChildren();
                if (grandChildren != null && grandChildren.size() > 0) {
                    vehicleToggleVisible(grandChildren, isSelected);
                }
            } else {
                if (!isSelected) {
                    mFilterVehicles.add(vehicle.getImei());
                }

                if (mMapDrawerMenuDataListener != null) {
                    mMapDrawerMenuDataListener.onCarMarkerVisible(vehicle, isSelected);
                }
            }
        }
    }

    /**
     * Returns the live list, which is null until the first toggle.
     */
    public List<String> getFilterVehicles() {
        return mFilterVehicles;
    }

    private void showMapGroupEditorDialog(OpenGroupNode groupData, String parentId) {
        MapGroupAddOrUpdateDialog addOrUpdateDialog = new MapGroupAddOrUpdateDialog();
        addOrUpdateDialog.setGroupNode(groupData);
        addOrUpdateDialog.setParentId(parentId);
        // The tree is dropped only when the dialog reports a reset is needed; the fragment refresh
        // always runs.
        addOrUpdateDialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addOrUpdateDialog.isResetTree()) {
                    cleanTreeView();
                }
                mFragment.refresh();
            }
        });
        addOrUpdateDialog.show(mFragment.getChildFragmentManager(), "add_update_group");
    }

    public boolean isMockData() {
        return isMockData;
    }

    /**
     * Takes effect on the next requestData; a tree built in the other mode stays until it is
     * cleared.
     */
    public void setMockData(boolean mockData) {
        isMockData = mockData;
    }

    @Override
    public void onResult(RequestWork param, ResponseWork result) throws Exception {
        if (result.isSuccess()) {
            if (result instanceof GetAllLngLatsGroupResp) {
                GetAllLngLatsReq groupReq = (GetAllLngLatsReq) param;
                String status = "";
                // The current tab's status is recomputed and compared with the request's, so a
                // response for a tab no longer selected leaves the tree untouched and hands the
                // listener an empty list.
                int index = mTabLayout.getSelectedTabPosition();
                switch (index) {
                    case 3:
                        status = "4";
                        break;
                    case 2:
                        status = "3";
                        break;
                    case 1:
                        status = "2";
                        break;
                }
                if (status.equals(groupReq.getStatus())) {
                    List<OpenGroupNode> data = ((GetAllLngLatsGroupResp) result).getData();
                    List<OpenVehicle> vehicles = new ArrayList<>();
                    // Only the first group in the data is read, as the root, with its subgroups
                    // placed before its vehicles; an empty data list still builds an empty tree
                    // when none exists.
                    if (data.size() > 0) {
                        OpenGroupNode groupNode = data.get(0);
                        if (groupNode.getChildren() != null && groupNode.getChildren().size() > 0) {
                            vehicles.addAll(groupNode.getChildren());
                        }
                        if (groupNode.getLngLat() != null && groupNode.getLngLat().size() > 0) {
                            vehicles.addAll(groupNode.getLngLat());
                        }
                    }
                    mVehicles = createTreeViewVehicles(vehicles);
                } else {
                    mVehicles = new ArrayList<>();
                }

                if (mMapDrawerMenuDataListener != null) {
                    mMapDrawerMenuDataListener.onVehiclesData(mVehicles, param, result);
                }
            } else if (result instanceof GetMockAllLngLatsResp) {
                GetMockAllLngLatsResp resp = (GetMockAllLngLatsResp) result;
                List<OpenVehicle> vehicles = new ArrayList<>(resp.getData().getLngLats());
                mMockStep++;
                // Example: a step of 2147483646 becomes 2147483647, which meets the bound, so the
                // map is cleared and the count restarts at 0 instead of wrapping to a negative
                // value.
                if(mMockStep >= Integer.MAX_VALUE){
                    mFragment.clearMaps();
                    mMockStep = 0;
                }
                mVehicles = createTreeViewVehicles(vehicles);
                if (mMapDrawerMenuDataListener != null) {
                    mMapDrawerMenuDataListener.onVehiclesData(mVehicles, param, result);
                }
            } else if (param instanceof VehicleMapGroupReq) {
                cleanTreeView();
                mFragment.refresh();
            }
        } else {
            // A failed position load still passes the previous vehicle list and the failed result
            // to the listener; other failures, mock loads included, only show the server message
            // as a toast.
            if (result instanceof GetAllLngLatsGroupResp) {
                if (mMapDrawerMenuDataListener != null) {
                    mMapDrawerMenuDataListener.onVehiclesData(mVehicles, param, result);
                }
            } else {
                ToastUtil.warning(mDrawerLayout.getContext(), result.getMessage());
            }
        }
    }
}
