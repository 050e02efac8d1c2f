/*
 * Item delegate for a multi-type RecyclerView list that takes the rows tagged coupon_allprice and
 * shows their string payload as a total price, with a small grey label in front of a yen sign.
 */
package com.evvotra.mobile.consumer.seller.delegate;

import android.text.Html;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.model.ItemView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CouponYHDelegate implements ItemViewDelegate<ItemView<String>> {
    /**
     * Reassigned on every convert call, so it only ever points at the view of the row bound most
     * recently.
     */
    private TextView price;

    @Override
    public boolean isForViewType(ItemView<String> item, int position) {
        return item.itemView_delegate.equals(ItemView_delegate.coupon_allprice);
    }

    @Override
    public void convert(ViewHolder holder, ItemView<String> bean, int position) {
        price=  (TextView) holder.getView(R.id.price);
        // Example: data "12.50" renders as a small grey "合计：" followed by "¥12.50".
        price.setText(Html.fromHtml("<font color='#666666'><small>合计： </small></font>¥" + bean.data+"<font color='#666666'></font>"));

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_coupon_yh;
    }
}
