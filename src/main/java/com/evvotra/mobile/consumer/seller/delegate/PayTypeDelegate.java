/*
 * Item delegate that binds a payment-method row: the method's name, its icon resource, and a
 * selection mark that is visible only when the item is marked selected.
 */
package com.evvotra.mobile.consumer.seller.delegate;

import android.view.View;
import android.widget.ImageView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.model.ItemView;
import com.evvotra.mobile.consumer.model.PayType;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class PayTypeDelegate implements ItemViewDelegate<ItemView<PayType>> {

    @Override
    public boolean isForViewType(ItemView item, int position) {
        return item.itemView_delegate.equals(ItemView_delegate.pay_type);
    }

    @Override
    public void convert(ViewHolder holder, ItemView<PayType> bean, int position) {
        // bean.data is read without a null check, so every pay_type row must carry a PayType.
        holder.setText(R.id.title, bean.data.name);
        // iconRes is used directly as a drawable resource id.
        holder.setImageResource(R.id.imageView1, bean.data.iconRes);

        ImageView ivSelected = (ImageView) holder.getView(R.id.imageView2);
        // Both branches set visibility, so a reused row cannot keep the mark from a previous item.
        // GONE also removes the mark's space from the layout.
        if(bean.data.selected){
            ivSelected.setVisibility(View.VISIBLE);
        }else{
            ivSelected.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_pay_type;
    }
}
