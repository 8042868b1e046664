/*
 * Builds and refreshes the row view for one group node in the map tree. The row holds a checkbox,
 * a label and a more button. Checkbox clicks write the new state into the node, then report node,
 * value and state to an OnGroupMenuItemClickListener. The more button opens a popup menu whose
 * item clicks reach the same listener with the node's value. updateView redraws the label and
 * re-syncs the checkbox from the node.
 */
package com.solriria.admin.view.treeview.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.solriria.admin.R;
import com.solriria.admin.factory.PopMenuHelper;
import com.solriria.admin.inter.OnGroupMenuItemClickListener;
import com.solriria.admin.view.treeview.model.TreeNode;
import com.work.api.open.model.client.OpenGroupNode;

public class MapTreeGroupHolder extends TreeNode.BaseNodeViewHolder<OpenGroupNode> {
    private LayoutInflater mInflater;
    private TextView mName;
    private CheckBox mChecked;
    private PopMenuHelper mMenu;
    private OnGroupMenuItemClickListener onGroupMenuItemClickListener;

    public MapTreeGroupHolder(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View createNodeView(final TreeNode node, final OpenGroupNode value) {
        final View view = mInflater.inflate(R.layout.holder_map_tree_group, null, false);
        mName = view.findViewById(R.id.name);
        mChecked = view.findViewById(R.id.checked);
        mChecked.setChecked(mNode.isSelected());
        mChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The node is updated before the listener runs, so the listener sees the new
                // selection.
                node.setSelected(mChecked.isChecked());
                if (onGroupMenuItemClickListener != null) {
                    onGroupMenuItemClickListener.onNodeChecked(node, value, mChecked.isChecked());
                }
            }
        });
        final View more = view.findViewById(R.id.more);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is built on the first tap and reused after that. Item clicks pass on
                // the node's value and are reported as not consumed.
                if (mMenu == null) {
                    mMenu = new PopMenuHelper(R.menu.map_group, more,
                            new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    if (onGroupMenuItemClickListener != null) {
                                        onGroupMenuItemClickListener.onGroupMenuItemClick((OpenGroupNode) mNode.getValue(), item);
                                    }
                                    return false;
                                }
                            });
                }
                mMenu.showMenu(mInflater.getContext());
            }
        });
        updateView();
        return view;
    }

    @Override
    public void updateView() {
        super.updateView();
        final OpenGroupNode value = (OpenGroupNode) mNode.getValue();
        // The label is the name followed by the count, so name Fleet and total 12 give Fleet(12).
        String groupName = value.getName() + "(" + value.getTotal() + ")";
        mName.setText(groupName);
        // Re-syncing here lets a selection changed elsewhere in the tree appear on refresh.
        mChecked.setChecked(mNode.isSelected());
    }

    public MapTreeGroupHolder setOnGroupMenuItemClickListener(OnGroupMenuItemClickListener onGroupMenuItemClickListener) {
        this.onGroupMenuItemClickListener = onGroupMenuItemClickListener;
        return this;
    }
}
