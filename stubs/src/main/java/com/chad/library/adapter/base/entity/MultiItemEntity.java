// Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity, in the form this code implements: a
// row that names its view type and how many grid columns it spans.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();

    int getSpanSize();
}
