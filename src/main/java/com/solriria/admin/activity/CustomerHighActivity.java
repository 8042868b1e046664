/*
 * Lists contacts grouped under a customer tree that is shown in a side drawer. onInitValue
 * requests the tree, and onResult rebuilds the tree from ListCustomerTreeResp through
 * treeViewCustomerDataAppend. It then selects either the node matching the old selection's id or
 * the first top-level node. updateSelectNode clears the list and calls requestListData, which
 * sends listContacts and, on the first page, countContacts; both answers also arrive in onResult.
 * mSelectNode is carried across rebuilds and matched by id. Deletions, group menu actions and
 * child screens returning ReloadCode all lead back to a tree reload, which reselects a node and
 * reloads the list.
 */
package com.solriria.admin.activity;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solriria.admin.R;
import com.solriria.admin.adapter.CustomerAdapter;
import com.solriria.admin.dialog.ConfirmDialog;
import com.solriria.admin.factory.PopMenuHelper;
import com.solriria.admin.inter.OnCustomerMenuItemClickListener;
import com.solriria.admin.utils.Constants;
import com.solriria.admin.view.treeview.AndroidTreeView;
import com.solriria.admin.view.treeview.holder.CustomerGroupHolder;
import com.solriria.admin.view.treeview.model.TreeNode;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Solriria;
import com.work.api.open.model.CountContactsResp;
import com.work.api.open.model.ListContactsReq;
import com.work.api.open.model.ListContactsResp;
import com.work.api.open.model.ListCustomerTreeResp;
import com.work.api.open.model.RemoveCustomerReq;
import com.work.api.open.model.client.OpenContacts;
import com.work.api.open.model.client.OpenCustomerTree;
import com.work.util.KeyboardUtils;
import com.work.util.StringUtils;
import com.work.util.ToastUtil;
import com.pelrono.permission.PermissionsResultAction;
import com.pelrono.view.MaterialMenuDrawable;
import com.pelrono.view.MaterialMenuView;

import java.util.ArrayList;
import java.util.List;

public class CustomerHighActivity extends StickyRecyclerActivity<OpenContacts, CustomerAdapter> implements View.OnClickListener, OnCustomerMenuItemClickListener {

    /**
     * Its tag holds a Boolean that stays true until the first tree load has shown the group guide.
     */
    private View mTitleLayout;
    private LinearLayout mMenuContainer;
    private AndroidTreeView mAndroidTreeView;
    /**
     * The node whose contacts are listed; it is replaced by the matching new node on every tree
     * rebuild.
     */
    private TreeNode mSelectNode;
    private PopMenuHelper mMenu;
    private DrawerLayout mDrawerLayout;
    private TextView mTitle;
    /**
     * The tree view currently inside the drawer, kept so it can be removed before a rebuilt one is
     * added.
     */
    private View mTreeView;
    /**
     * The total from the last CountContactsResp; it is 0 until one arrives.
     */
    private int mCount = 0;
    private Controller mGroupController;

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public int onCustomContentId() {
        return R.layout.activity_customerhigh;
    }

    @Override
    public void onInitView() throws Exception {
        super.onInitView();

        mDrawerLayout = findViewById(R.id.drawer_layout);
        mMenuContainer = findViewById(R.id.drawer_menu_layout);
        mTitle = findViewById(R.id.title);

        MaterialMenuView materialMenuView = findViewById(R.id.close);
        materialMenuView.setState(MaterialMenuDrawable.IconState.X);
        materialMenuView.setOnClickListener(this);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();

        mTitleLayout = findViewById(R.id.customer_title_layout);
        mTitleLayout.setOnClickListener(this);
        // True means the one-time guide has not yet been shown by this activity instance.
        mTitleLayout.setTag(true);
        findViewById(R.id.add_customer_view).setOnClickListener(this);

        // Only the tree is requested here; the list is requested once the tree result selects a
        // node.
        showProgressLoading();
        requestCustomerTree();
    }

    private void requestCustomerTree() {
        Solriria.getSession().listCustomerTree(this);
    }

    @Override
    protected CustomerAdapter getAdapter() {
        return new CustomerAdapter(null, null);
    }

    @Override
    protected void updateCount() {
        // The count is formatted into the string resource and also passed as a separate string
        // with the highlight colour.
        if (mAdapter != null && getResCount() != -1) {
            setHeaderCount(StringUtils.getTextHeight(
                    getString(getResCount(), mCount),
                    String.valueOf(mCount),
                    ContextCompat.getColor(this, R.color.color_2da0f0)));
        }
    }

    @Override
    protected int getHeaderCountIcon() {
        return R.mipmap.icon_cheguan;
    }

    @Override
    protected int getResCount() {
        return R.string.text_customer_people_count;
    }

    @Override
    protected int getLength() {
        // The page size sent as the request length for each contacts page.
        return 1000;
    }

    @Override
    protected int getSearchHint() {
        return R.string.hint_customer_search;
    }

    @Override
    protected void initData() {}

    @Override
    protected void requestListData(String keyword) {
        super.requestListData(keyword);

        // Before the tree has loaded there is no selection, so nothing is requested.
        if (mSelectNode == null) {
            return;
        }

        ListContactsReq req = new ListContactsReq();
        OpenCustomerTree openCustomerTree = (OpenCustomerTree) mSelectNode.getValue();
        // A node with id "0" sends no customer-name filter; any other node filters by its customer
        // name.
        if (!"0".equals(openCustomerTree.getId())) {
            req.setCustomerName(openCustomerTree.getCustomerName());
        }
        if (!TextUtils.isEmpty(keyword)) {
            req.setKeyword(keyword);
        }
        req.setLength(getLength());
        req.setOffset(getOffset());
        Solriria.getSession().listContacts(req, this);

        // The total is counted only for the first page (offset 0); later pages keep the mCount
        // already shown.
        if (getOffset() == 0) {
            Solriria.getSession().countContacts(req, this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                onBackPressed();
                break;

            case R.id.customer_title_layout: {
                mDrawerLayout.openDrawer(mMenuContainer);
                // Opening the drawer also hides the soft keyboard from the search field.
                KeyboardUtils.hideSoftInput(mSearch);
            }break;

            case R.id.add_customer_view: {
                // The add menu is built once on the first tap and reused afterwards.
                if (mMenu == null) {
                    mMenu = new PopMenuHelper(R.menu.customer, v, new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.new_customer: {
                                    // Request code 0 is ignored; a ReloadCode result from the add
                                    // screens reloads the tree.
                                    startActivityForResult(new Intent(CustomerHighActivity.this, CustomerAddActivity.class), 0);
                                }break;

                                case R.id.new_contact: {
                                    startActivityForResult(new Intent(CustomerHighActivity.this, ContactAddActivity.class), 0);
                                }break;

                                case R.id.address_book: {
                                    intentAddressBook();
                                }break;
                            }

                            return false;
                        }
                    });
                }

                mMenu.showMenu(this);
            }break;
        }
    }

    /**
     * Checks READ_CONTACTS first. If it is granted the contact picker opens at once; otherwise the
     * permission is requested, and a denial shows the missing-permission dialog instead.
     */
    private void intentAddressBook() {
        String[] permissions = new String[] {Manifest.permission.READ_CONTACTS};
        final Intent intent = new Intent(this, SystemContactActivity.class);
        if (hasPermission(permissions)) {
            startActivityForResult(intent, 0);
        } else {
            onPermissionChecker(permissions, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    startActivityForResult(intent, 0);
                }

                @Override
                public void onDenied(String permission) {
                    showMissingPermissionDialog();
                }
            });
        }
    }

    /**
     * Depth-first build of TreeNodes. Each item gets its parent's name and id, and its subtree is
     * built before the node is attached to treeNode, or to rootNode at top level. Example: [A(id
     * 1) with child B(id 2)] with null parent creates node A, recurses with ("A", "1") so B gets
     * parentId "1" and goes under A, then A is added to rootNode.
     */
    private void treeViewCustomerDataAppend(List<TreeNode> rootNode, List<OpenCustomerTree> customerTrees, TreeNode treeNode, String parentName, String parentCode) {
        if (customerTrees == null || customerTrees.size() == 0) {
            return;
        }

        for(OpenCustomerTree item : customerTrees) {
            if (!TextUtils.isEmpty(parentName)) {
                item.setParentName(parentName);
            }

            if (!TextUtils.isEmpty(parentCode)) {
                item.setParentId(parentCode);
            }

            TreeNode node = new TreeNode(item).setViewHolder(new CustomerGroupHolder(this).setOnGroupMenuItemClickListener(this));
            node.setExpanded(true);
            // Nodes are recreated on every load, so the old selection is found again by id and
            // replaced with the new node object.
            if (mSelectNode != null && ((OpenCustomerTree) mSelectNode.getValue()).getId().equals(item.getId())) {
                mSelectNode = node;
            }

            List<OpenCustomerTree> children = item.getChildren();
            // getChildren must return a list, empty for a leaf; recursion stops there.
            if (children.size() > 0) {
                treeViewCustomerDataAppend(rootNode, children, node, item.getCustomerName(), item.getId());
            }

            if (treeNode != null) {
                treeNode.addChild(node);
            } else {
                rootNode.add(node);
            }
        }
    }

    /**
     * Clears the old node's highlight and sets the new one, refreshing both holders. It then
     * updates the title, clears the list and reloads the list with the current search text. The
     * title is left unchanged if the node has no value.
     */
    private void updateSelectNode(TreeNode selectNode, boolean isCloseDrawerLayout) {
        if (mSelectNode != null) {
            mSelectNode.setSelected(false);
            mSelectNode.getViewHolder().updateView();
        }
        selectNode.setSelected(true);
        selectNode.getViewHolder().updateView();
        mSelectNode = selectNode;
        OpenCustomerTree openContacts = (OpenCustomerTree) selectNode.getValue();
        if (openContacts != null) {
            mTitle.setText(openContacts.getCustomerName());
        }

        // Rows of the previous group are dropped before the new group's request.
        clearData();
        if (isCloseDrawerLayout) {
            mDrawerLayout.closeDrawer(mMenuContainer);
        }
        requestListData(mSearch.getText().toString().trim());
    }

    @Override
    public void onGroupMenuItemClick(final OpenCustomerTree group, MenuItem item) {
        // A null item creates a customer with no parent group.
        if (item == null) {
            CustomerAddActivity.launcherCustomerAdd(this, null, null);

            return;
        }

        switch (item.getItemId()) {
            case R.id.delete: {
                new ConfirmDialog()
                        .setContent(R.string.text_delete_customer)
                        .setOnConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RemoveCustomerReq req = new RemoveCustomerReq();
                                req.setIds(group.getId());
                                showProgressLoading(false, false);
                                Solriria.getSession().removeCustomer(req, CustomerHighActivity.this);
                            }
                        })
                        .show(getSupportFragmentManager(), "delete");
            }break;

            case R.id.editor: {
                // Editor passes the group and its id, while add_group passes the group with a null
                // id.
                CustomerAddActivity.launcherCustomerAdd(this, group, group.getId());
            }break;

            case R.id.add_group: {
                CustomerAddActivity.launcherCustomerAdd(this, group, null);
            }break;
        }
    }

    @Override
    public void onGroupExpand(TreeNode treeNode) {
        // The flag is toggled first, and the tree view then expands or collapses to match it.
        treeNode.setExpanded(!treeNode.isExpanded());
        if (treeNode.isExpanded()) {
            mAndroidTreeView.expandNode(treeNode);
        } else {
            mAndroidTreeView.collapseNode(treeNode);
        }

        treeNode.getViewHolder().updateView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any ReloadCode rebuilds the tree, which then reselects a node and reloads the list;
        // requestCode is not checked.
        if (resultCode == Constants.ReloadCode) {
            requestCustomerTree();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        super.onItemClick(baseQuickAdapter, view, i);

        // A null item at this position is ignored.
        OpenContacts openContacts = mAdapter.getItem(i);
        if (openContacts == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, ContactDetailActivity.class);
        intent.putExtra(ContactDetailActivity.class.getSimpleName(), openContacts.getId());
        startActivityForResult(intent, 0);
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);

        if (resp.isSuccess()) {
            if (resp instanceof ListCustomerTreeResp) {
                // The old tree view is removed so the drawer holds only the rebuilt one.
                if (mTreeView != null) {
                    mMenuContainer.removeView(mTreeView);
                }

                List<OpenCustomerTree> customerTrees = ((ListCustomerTreeResp) resp).getData();
                List<TreeNode> treeNodes = new ArrayList<>();
                // If the rebuild below leaves mSelectNode as this same object, no node in the new
                // tree matched its id.
                TreeNode previousSelectNode = mSelectNode;
                treeViewCustomerDataAppend(treeNodes, customerTrees, null, null, null);
                // A selection with no matching id in the new tree is no longer present, so it is
                // cleared and the first top-level node is selected instead.
                if (previousSelectNode != null && mSelectNode == previousSelectNode) {
                    mSelectNode = null;
                }

                TreeNode root = TreeNode.root();
                root.addChildren(treeNodes);
                mAndroidTreeView = new AndroidTreeView(mDrawerLayout.getContext(), root);
                mAndroidTreeView.setDefaultAnimation(false);
                mAndroidTreeView.setDefaultNodeClickListener(new TreeNode.TreeNodeClickListener() {
                    @Override
                    public void onClick(TreeNode node, Object value) {
                        // Tapping the node already selected only clears its expanded flag and
                        // sends no new request.
                        node.setExpanded(false);
                        if (node == mSelectNode) {
                            return;
                        }

                        updateSelectNode(node, true);
                    }
                });
                mAndroidTreeView.setDefaultContainerStyle(R.style.TreeNodeStyle);
                mTreeView = mAndroidTreeView.getView();
                mMenuContainer.addView(mTreeView);
                mAndroidTreeView.expandAll();
                showProgressLoading();
                if (mSelectNode == null) {
                    // The first top-level node is used, so the tree must have at least one
                    // top-level entry when nothing was selected.
                    updateSelectNode(treeNodes.get(0), false);
                } else {
                    updateSelectNode(mSelectNode, false);
                }

                // Only the first successful tree load in this instance shows the guide; later
                // reloads skip it.
                if ((boolean) mTitleLayout.getTag()) {
                    mTitleLayout.setTag(false);

                    HighlightOptions options = new HighlightOptions.Builder().setRelativeGuide(
                            new RelativeGuide(R.layout.guide_customer_group, Gravity.BOTTOM, 20))
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Tapping the guide opens the drawer it points to and removes
                                    // the guide.
                                    mDrawerLayout.openDrawer(mMenuContainer);
                                    mGroupController.remove();
                                }
                            })
                            .build();

                    mGroupController = NewbieGuide.with(this)
                            .setLabel("guide_customer_group")
                            .addGuidePage(GuidePage.newInstance().addHighLightWithOptions(
                                    mTitleLayout, options
                            )).build();
                    mGroupController.show();
                }
            } else if (resp instanceof ListContactsResp) {
                List<OpenContacts> customers = ((ListContactsResp) resp).getData();
                setNewData(customers);
                // An empty page turns off loading more.
                setMore(customers.size() != 0);
            } else if (resp instanceof CountContactsResp) {
                mCount = ((CountContactsResp) resp).getData();
                updateCount();
            } else if (req instanceof RemoveCustomerReq) {
                // If the deleted customer was selected, the selection is cleared so the reload
                // falls back to the first top-level node.
                if (mSelectNode != null && ((OpenCustomerTree) mSelectNode.getValue()).getId().equals(((RemoveCustomerReq) req).getIds())) {
                    mSelectNode = null;
                }
                requestCustomerTree();
            }
        } else {
            // A failure in any of these calls only shows the server message; the tree, the
            // selection and the list stay as they were.
            ToastUtil.warning(this, resp.getMessage());
        }
    }
}
