/*
 * Shows a card order's use password in its own row, chosen for items tagged order_password.
 */
package com.evvotra.mobile.consumer.my.delegate;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.model.ItemView;
import com.evvotra.mobile.consumer.model.OrderCard;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CardOrderPasswordDelegate implements ItemViewDelegate<ItemView<OrderCard.DetailObject>> {
    @Override
    public boolean isForViewType(ItemView item, int position) {
        return item.itemView_delegate.equals(ItemView_delegate.order_password);
    }

    @Override
    public void convert(ViewHolder holder, ItemView<OrderCard.DetailObject> item, int position) {
        // The stored value goes into the text view as is, with no formatting.
        holder.setText(R.id.order_use_password, item.data.use_password);

    }

    @Override
    public int getItemViewLayoutId() {
        // This layout must contain order_use_password.
        return R.layout.item_order_password;
    }
}
