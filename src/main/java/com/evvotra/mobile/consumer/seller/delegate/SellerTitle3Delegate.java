/*
 * Item delegate that claims entries tagged home_seller_title3 and puts their string payload into
 * the title view of the home_seller_title3 layout.
 */
package com.evvotra.mobile.consumer.seller.delegate;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.model.ItemView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class SellerTitle3Delegate implements ItemViewDelegate<ItemView<String>> {
    @Override
    public boolean isForViewType(ItemView item, int position) {
        // Only the delegate tag decides the match; the position plays no part, and no other field
        // of the item is checked.
        return item.itemView_delegate.equals(ItemView_delegate.home_seller_title3);
    }

    @Override
    public void convert(ViewHolder holder, ItemView<String> item, int position) {
        holder.setText(R.id.title,item.data);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.home_seller_title3;
    }
}
