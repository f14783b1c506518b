// Stand-in for BaseRecyclerViewAdapterHelper 2.x's IExpandable (com.chad.library.adapter.base): an item
// whose sub-items BaseMultiItemQuickAdapter.expand/collapse insert after it and remove again.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();
}
