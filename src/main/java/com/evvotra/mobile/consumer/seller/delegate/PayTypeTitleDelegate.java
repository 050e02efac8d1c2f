/*
 * Item delegate for a static header row in the payment-method list, matched by pay_type_title. Its
 * layout alone supplies the content.
 */
package com.evvotra.mobile.consumer.seller.delegate;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.model.ItemView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Uses the raw ItemView type, so a header row may carry any payload or none.
 */
public class PayTypeTitleDelegate implements ItemViewDelegate<ItemView> {

    @Override
    public boolean isForViewType(ItemView item, int position) {
        return item.itemView_delegate.equals(ItemView_delegate.pay_type_title);
    }

    /**
     * Nothing is bound; whatever the header shows is fixed in item_pay_type_title.
     */
    @Override
    public void convert(ViewHolder holder, ItemView bean, int position) {

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_pay_type_title;
    }
}
