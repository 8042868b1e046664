/*
 * Builds and refreshes the row view for one customer group in a tree. Groups with an empty id or
 * id "0" show an add-group button, and all others show a more button that opens a popup menu. The
 * add-group button, the menu items and the expand arrow all report to one
 * OnCustomerMenuItemClickListener and never change the node themselves. updateView then draws the
 * name, the selection colour and the arrow icon from the node's state.
 */
package com.solriria.admin.view.treeview.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;

import com.solriria.admin.R;
import com.solriria.admin.factory.PopMenuHelper;
import com.solriria.admin.inter.OnCustomerMenuItemClickListener;
import com.solriria.admin.view.treeview.model.TreeNode;
import com.work.api.open.model.client.OpenCustomerTree;

public class CustomerGroupHolder extends TreeNode.BaseNodeViewHolder<OpenCustomerTree> {
    private LayoutInflater mInflater;
    private TextView mName;
    private ImageView mExpand;
    private PopMenuHelper mMenu;
    private OnCustomerMenuItemClickListener onGroupMenuItemClickListener;

    public CustomerGroupHolder(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View createNodeView(final TreeNode node, OpenCustomerTree value) {
        final View view = mInflater.inflate(R.layout.holder_customer_tree_group, null, false);
        mName = view.findViewById(R.id.name);
        final View more = view.findViewById(R.id.more);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is built on the first tap and reused after that. Its items pass on the
                // node's current value and return false, reporting the click as not consumed.
                if (mMenu == null) {
                    mMenu = new PopMenuHelper(R.menu.customer_group, more,
                            new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    if (onGroupMenuItemClickListener != null) {
                                        onGroupMenuItemClickListener.onGroupMenuItemClick((OpenCustomerTree) mNode.getValue(), item);
                                    }
                                    return false;
                                }
                            });
                }
                mMenu.showMenu(mInflater.getContext());
            }
        });
        View addGroupView = view.findViewById(R.id.add_group_);
        addGroupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu callback is reused with a null item, so a null item marks an add-group
                // tap rather than a menu choice.
                if (onGroupMenuItemClickListener != null) {
                    onGroupMenuItemClickListener.onGroupMenuItemClick((OpenCustomerTree) mNode.getValue(), null);
                }
            }
        });
        if (TextUtils.isEmpty(value.getId()) || "0".equals(value.getId())) {
            addGroupView.setVisibility(View.VISIBLE);
            more.setVisibility(View.GONE);
        } else {
            addGroupView.setVisibility(View.GONE);
            more.setVisibility(View.VISIBLE);
        }
        mExpand = view.findViewById(R.id.expand);
        // The arrow's visibility follows the children present when the view is built, and
        // updateView does not revisit it.
        if (node.getChildren().size() > 0) {
            mExpand.setVisibility(View.VISIBLE);
        } else {
            mExpand.setVisibility(View.GONE);
        }
        mExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Expanding is left to the listener, since the holder neither toggles the node nor
                // redraws here.
                if (onGroupMenuItemClickListener != null) {
                    onGroupMenuItemClickListener.onGroupExpand(node);
                }
            }
        });
        updateView();
        return view;
    }

    /**
     * Must run after createNodeView, which assigns mName and mExpand. The name colour follows the
     * selected flag and the arrow icon follows the expanded flag.
     */
    @Override
    public void updateView() {
        super.updateView();
        final OpenCustomerTree value = (OpenCustomerTree) mNode.getValue();
        mName.setText(value.getCustomerName());
        if (mNode.isSelected()) {
            mName.setTextColor(ContextCompat.getColor(mInflater.getContext(), R.color.color_2da0f0));
        } else {
            mName.setTextColor(ContextCompat.getColor(mInflater.getContext(), R.color.color_333333));
        }
        mExpand.setImageResource(mNode.isExpanded() ? R.mipmap.icon_xiala : R.mipmap.icon_xiala_right);
    }

    public CustomerGroupHolder setOnGroupMenuItemClickListener(OnCustomerMenuItemClickListener onGroupMenuItemClickListener) {
        this.onGroupMenuItemClickListener = onGroupMenuItemClickListener;
        return this;
    }
}
