/*
 * Shows one voucher product in the repurchase list for entries tagged repurchase_order_product. It
 * binds the coupon picture, the coupon name and the price. The price is converted to a String,
 * formatted by getPriceTwoPo and prefixed with the yen sign. No click handling is attached.
 */
package com.evvotra.mobile.consumer.product.delegate;

import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.common.widget.RoundImageView;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.model.ItemView;
import com.evvotra.mobile.consumer.model.RepurchaseVouchersMode;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 重新购买显示的代金券产品
 */
public class RepurchaseOrderDelegate implements ItemViewDelegate<ItemView<RepurchaseVouchersMode.DataBean.newMemberActivitiesBean.CouponShowDetailsBean>> {

    @Override
    public boolean isForViewType(ItemView item, int position) {
        // Matching is done only on the delegate tag. The generic data type is not checked.
        return item.itemView_delegate.equals(ItemView_delegate.repurchase_order_product);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_voucher_order_product;
    }

    @Override
    public void convert(ViewHolder holder, ItemView<RepurchaseVouchersMode.DataBean.newMemberActivitiesBean.CouponShowDetailsBean> bean, int position) {

        RoundImageView imageView = (RoundImageView) holder.getView(R.id.imageView1);

        Global.displayImage(holder.getContext(), imageView, bean.data.getCouponPic());

        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(bean.data.getCouponName());

        TextView price = (TextView) holder.getView(R.id.tv_price);
        // The numeric price is turned into a String first, because getPriceTwoPo takes a String.
        price.setText("\u00a5" + UtilsToolApproach.getPriceTwoPo(String.valueOf(bean.data.getPrice())));
    }
}
