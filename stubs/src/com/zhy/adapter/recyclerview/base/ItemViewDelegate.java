// Stand-in for hongyang base-rvadapter (com.zhy.adapter.recyclerview): one row type of a MultiItemTypeAdapter.
package com.zhy.adapter.recyclerview.base;

public interface ItemViewDelegate<T> {

    /** The layout inflated for rows of this type. */
    int getItemViewLayoutId();

    /** Whether this delegate renders the item at that position. */
    boolean isForViewType(T item, int position);

    /** Binds the row. */
    void convert(ViewHolder holder, T t, int position);
}
