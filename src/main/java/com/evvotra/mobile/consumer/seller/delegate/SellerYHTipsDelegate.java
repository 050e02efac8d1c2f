/*
 * Delegate for entries tagged seller_yh_tips: it inflates the item_seller_yajin_tips layout and
 * binds no data, so the layout's fixed content shows as it is.
 */
package com.evvotra.mobile.consumer.seller.delegate;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.model.ItemView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class SellerYHTipsDelegate implements ItemViewDelegate<ItemView<String>> {
    @Override
    public boolean isForViewType(ItemView<String> item, int position) {
        return item.itemView_delegate.equals(ItemView_delegate.seller_yh_tips);
    }

    /**
     * Binds nothing; the item's payload is never read.
     */
    @Override
    public void convert(ViewHolder holder, ItemView<String> item, int position) {

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_seller_yajin_tips;
    }
}
