/*
 * Item delegate that shows a seller's business hours as one line of text, with the label "营业时间："
 * in front of the value.
 */
package com.evvotra.mobile.consumer.seller.delegate;

import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.model.ItemView;
import com.evvotra.mobile.consumer.model.Seller;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 商家营业时间栏
 */
public class SellerBtDelegate implements ItemViewDelegate<ItemView<Seller.DetailObject>> {
    @Override
    public boolean isForViewType(ItemView item, int position) {
        return item.itemView_delegate.equals(ItemView_delegate.seller_bt);
    }

    @Override
    public void convert(ViewHolder holder, ItemView<Seller.DetailObject> bean, int position) {
        TextView tv = (TextView) holder.getView(R.id.textView1);
        // String concatenation turns a null business_time into the text "null" after the label.
        tv.setText("营业时间：" + bean.data.business_time);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_seller_detail_bt;
    }
}
