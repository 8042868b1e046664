package com.solriria.admin.view.treeview.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * One node of a tree shown by AndroidTreeView: a value, its children, whether it is expanded and
 * selected, and the holder that draws it.
 */
public class TreeNode {

    private Object mValue;
    private final List<TreeNode> mChildren = new ArrayList<>();
    private BaseNodeViewHolder mViewHolder;
    private boolean mSelected;
    private boolean mExpanded;

    /**
     * The invisible top of a tree; its children form the first level.
     */
    public static TreeNode root() {
        return new TreeNode(null);
    }

    public TreeNode(Object value) {
        mValue = value;
    }

    public TreeNode addChild(TreeNode child) {
        mChildren.add(child);
        return this;
    }

    public TreeNode addChildren(Collection<TreeNode> children) {
        mChildren.addAll(children);
        return this;
    }

    public List<TreeNode> getChildren() {
        return mChildren;
    }

    public Object getValue() {
        return mValue;
    }

    public void setValue(Object value) {
        mValue = value;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }

    public TreeNode setViewHolder(BaseNodeViewHolder viewHolder) {
        mViewHolder = viewHolder;
        viewHolder.mNode = this;
        return this;
    }

    public BaseNodeViewHolder getViewHolder() {
        return mViewHolder;
    }

    public interface TreeNodeClickListener {
        void onClick(TreeNode node, Object value);
    }

    /**
     * Draws one node: createNodeView builds its row once, and updateView refreshes the row from
     * the node. Below the row sits the container of the children's rows.
     */
    public static abstract class BaseNodeViewHolder<E> {

        protected TreeNode mNode;
        protected Context context;
        private LinearLayout mView;
        private LinearLayout mNodeItems;

        public BaseNodeViewHolder(Context context) {
            this.context = context;
        }

        public abstract View createNodeView(TreeNode node, E value);

        public void updateView() {
        }

        /**
         * The row and, under it, the children's container, which takes containerStyle (its left
         * padding indents the next level). Built on the first call.
         */
        @SuppressWarnings("unchecked")
        public View getView(int containerStyle) {
            if (mView == null) {
                mView = new LinearLayout(context);
                mView.setOrientation(LinearLayout.VERTICAL);
                mView.addView(createNodeView(mNode, (E) mNode.getValue()),
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                mNodeItems = new LinearLayout(context, null, 0, containerStyle);
                mNodeItems.setOrientation(LinearLayout.VERTICAL);
                mNodeItems.setVisibility(View.GONE);
                mView.addView(mNodeItems, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return mView;
        }

        public ViewGroup getNodeItemsView() {
            return mNodeItems;
        }
    }
}
