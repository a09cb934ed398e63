// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x's MultiItemEntity (com.chad.library), which the
// registry does not serve. Written from the project's item beans: the item's view type for
// BaseMultiItemQuickAdapter.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
