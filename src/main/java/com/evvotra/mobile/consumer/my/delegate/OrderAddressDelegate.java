/*
 * Renders the consignee, phone and address of an order's detail into the address row layout,
 * reading Order.DetailObject rather than the card order type.
 */
package com.evvotra.mobile.consumer.my.delegate;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.model.ItemView;
import com.evvotra.mobile.consumer.model.Order;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class OrderAddressDelegate implements ItemViewDelegate<ItemView<Order.DetailObject>>{
    @Override
    public boolean isForViewType(ItemView item, int position) {
        // Claims rows tagged order_address, testing the raw ItemView type.
        return item.itemView_delegate.equals(ItemView_delegate.order_address);
    }

    @Override
    public void convert(ViewHolder holder, ItemView<Order.DetailObject> item, int position) {
        holder.setText(R.id.tvName, item.data.consignee);
        holder.setText(R.id.tvMobile, item.data.mobile);
        holder.setText(R.id.tvAddress, item.data.address);

    }

    @Override
    public int getItemViewLayoutId() {
        // The three ids set in convert must exist in this layout.
        return R.layout.item_order_address;
    }
}
