/*
 * getView wraps a vertical list in a ScrollView and adds a row for each first-level child through
 * addNode. addNode places the holder's view in its container and wires the row tap. expandNode
 * fills a node's children container through addNode the first time, then only shows it, so the
 * rows are built on demand and reused. collapseNode only hides the container. Each TreeNode keeps
 * its own expanded flag and its holder keeps the views, so calling expandNode or expandAll before
 * getView only marks the nodes.
 */
package com.solriria.admin.view.treeview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.solriria.admin.view.treeview.model.TreeNode;

/**
 * A scrolling, expandable tree of TreeNodes under a root. A child's row is built when its parent
 * is first expanded; a node marked expanded beforehand opens as soon as its row is built. Tapping a row tells the click listener, then expands or collapses the node
 * if it has children.
 */
public class AndroidTreeView {

    private final Context mContext;
    private final TreeNode mRoot;
    /**
     * Only expanding fades in, over 200 ms. Collapsing hides at once.
     */
    private boolean mUseDefaultAnimation = true;
    /**
     * The default 0 applies no style resource to the containers.
     */
    private int mContainerStyle;
    private TreeNode.TreeNodeClickListener mNodeClickListener;
    /**
     * Each getView call builds a new ScrollView and replaces this list.
     */
    private LinearLayout mRootItems;

    public AndroidTreeView(Context context, TreeNode root) {
        mContext = context;
        mRoot = root;
    }

    public void setDefaultAnimation(boolean defaultAnimation) {
        mUseDefaultAnimation = defaultAnimation;
    }

    /**
     * The style of every children's container, e.g. its left padding as the indent of a level.
     */
    public void setDefaultContainerStyle(int style) {
        mContainerStyle = style;
    }

    public void setDefaultNodeClickListener(TreeNode.TreeNodeClickListener listener) {
        mNodeClickListener = listener;
    }

    public View getView() {
        ScrollView scrollView = new ScrollView(mContext);
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRootItems = new LinearLayout(mContext);
        mRootItems.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(mRootItems, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        for (TreeNode child : mRoot.getChildren()) {
            addNode(mRootItems, child);
        }
        return scrollView;
    }

    private void addNode(ViewGroup container, final TreeNode node) {
        View view = node.getViewHolder().getView(mContainerStyle);
        // The holder returns the same view on every call. addView fails on a view that already has
        // a parent, so the view is detached first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        // The first child of the holder's view is the node's own row.
        ((ViewGroup) view).getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNodeClickListener != null) {
                    mNodeClickListener.onClick(node, node.getValue());
                }
                // A leaf still reports the tap, but nothing opens and updateView is not called.
                if (node.getChildren().size() > 0) {
                    if (node.isExpanded()) {
                        collapseNode(node);
                    } else {
                        expandNode(node);
                    }
                    // updateView runs after the toggle, so the holder redraws from the node's new
                    // expanded state.
                    node.getViewHolder().updateView();
                }
            }
        });
        if (node.isExpanded()) {
            expandNode(node);
        }
    }

    public void expandAll() {
        for (TreeNode child : mRoot.getChildren()) {
            expandAll(child);
        }
    }

    private void expandAll(TreeNode node) {
        // Leaves are skipped. A parent is expanded before its children, because expanding it
        // builds their rows and gives them the containers their own expansion needs.
        if (node.getChildren().size() > 0) {
            expandNode(node);
            for (TreeNode child : node.getChildren()) {
                expandAll(child);
            }
        }
    }

    public void expandNode(TreeNode node) {
        node.setExpanded(true);
        ViewGroup items = node.getViewHolder().getNodeItemsView();
        // A null container means the row is not built yet. The flag set above lets addNode open
        // the node once it is built.
        if (items == null) {
            return;
        }
        // A non-empty container already holds the rows from an earlier expansion, so they are
        // reused rather than built again.
        if (items.getChildCount() == 0) {
            for (TreeNode child : node.getChildren()) {
                addNode(items, child);
            }
        }
        items.setVisibility(View.VISIBLE);
        if (mUseDefaultAnimation) {
            AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
            fadeIn.setDuration(200);
            items.startAnimation(fadeIn);
        }
    }

    public void collapseNode(TreeNode node) {
        node.setExpanded(false);
        ViewGroup items = node.getViewHolder().getNodeItemsView();
        // Without a built row, only the expanded flag changes.
        if (items != null) {
            items.setVisibility(View.GONE);
        }
    }
}
