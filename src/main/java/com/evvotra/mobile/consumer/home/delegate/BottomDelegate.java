/*
 * Gives entries tagged home_bottom the static home_bottom layout; convert binds nothing, so every
 * such row looks the same.
 */
package com.evvotra.mobile.consumer.home.delegate;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.model.ItemView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class BottomDelegate implements ItemViewDelegate<ItemView> {
    @Override
    public boolean isForViewType(ItemView itemView, int i) {
        return itemView.itemView_delegate.equals(ItemView_delegate.home_bottom);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.home_bottom;
    }

    /**
     * Nothing here depends on the item, so recycled rows need no reset.
     */
    @Override
    public void convert(ViewHolder holder, ItemView itemView, int i) {
    }
}
