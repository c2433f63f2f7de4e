package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity: an item that tells
 * BaseMultiItemQuickAdapter which of its layouts shows it.
 */
public interface MultiItemEntity {
    int getItemType();
}
