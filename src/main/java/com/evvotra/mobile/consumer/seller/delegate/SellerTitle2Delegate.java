/*
 * Item delegate for a multi-type RecyclerView adapter: it claims list entries tagged
 * home_seller_title2 and shows their string payload as the title text in the
 * item_seller_detail_seller_title2 layout.
 */
package com.evvotra.mobile.consumer.seller.delegate;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.model.ItemView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class SellerTitle2Delegate implements ItemViewDelegate<ItemView<String>> {

    @Override
    public boolean isForViewType(ItemView item, int position) {
        // Matches on the item's delegate tag alone and ignores the position, so every entry with
        // this tag gets this layout.
        return item.itemView_delegate.equals(ItemView_delegate.home_seller_title2);
    }

    @Override
    public void convert(ViewHolder holder, ItemView<String> item, int position) {
        holder.setText(R.id.title,item.data);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_seller_detail_seller_title2;
    }
}
