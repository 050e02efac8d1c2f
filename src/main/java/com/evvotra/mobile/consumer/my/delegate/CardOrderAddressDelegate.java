/*
 * Renders the consignee, phone and address of a card order's detail into the address row layout.
 */
package com.evvotra.mobile.consumer.my.delegate;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.model.ItemView;
import com.evvotra.mobile.consumer.model.OrderCard;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CardOrderAddressDelegate implements ItemViewDelegate<ItemView<OrderCard.DetailObject>>{
    @Override
    public boolean isForViewType(ItemView item, int position) {
        // Claims only rows tagged order_address; the parameter is the raw ItemView type, so any
        // ItemView can be tested.
        return item.itemView_delegate.equals(ItemView_delegate.order_address);
    }

    @Override
    public void convert(ViewHolder holder, ItemView<OrderCard.DetailObject> item, int position) {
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
