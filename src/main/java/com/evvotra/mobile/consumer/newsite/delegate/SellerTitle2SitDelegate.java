/*
 * Renders a plain heading row: isForViewType claims items tagged home_seller_title2_sit, and
 * convert writes the item's string into the title view of item_seller_detail_seller_title2_sit.
 */
package com.evvotra.mobile.consumer.newsite.delegate;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.model.ItemView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class SellerTitle2SitDelegate implements ItemViewDelegate<ItemView<String>> {
    @Override
    public boolean isForViewType(ItemView<String> item, int position) {
        return item.itemView_delegate.equals(ItemView_delegate.home_seller_title2_sit);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_seller_detail_seller_title2_sit;
    }


    @Override
    public void convert(ViewHolder holder, ItemView<String> bean, int position) {
        // bean.data is the heading text itself and is set without any formatting.
        holder.setText(R.id.title, bean.data);
    }
}
