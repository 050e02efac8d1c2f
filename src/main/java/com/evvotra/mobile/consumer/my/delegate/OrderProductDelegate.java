/*
 * Renders a product line from an order detail response: picture, goods name, optional SKU, count
 * and formatted unit price. Tapping the row opens that product's detail screen. It reads the bean
 * through getters, but uses the same order_product tag and item_order_product layout as the card
 * order product row.
 */
package com.evvotra.mobile.consumer.my.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.model.ItemView;
import com.evvotra.mobile.consumer.model.OrderDetailBack;
import com.evvotra.mobile.consumer.product.ProductDetailActivity_;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class OrderProductDelegate implements ItemViewDelegate<ItemView<OrderDetailBack.DataBean.DetailsBean>> {
    @Override
    public boolean isForViewType(ItemView item, int position) {
        // Claims rows whose itemView_delegate is order_product.
        return item.itemView_delegate.equals(ItemView_delegate.order_product);
    }

    @Override
    public void convert(ViewHolder holder, ItemView<OrderDetailBack.DataBean.DetailsBean> item, int position) {
        ImageView imageView1 = holder.getView(R.id.imageView1);
        Global.displayImage(holder.getContext(), imageView1, item.data.getPic());

        ((TextView)holder.getView(R.id.title)).setText(item.data.getGoodsName());

        TextView tvSku = holder.getView(R.id.tvSku);
        // getGoodsSku() must not return null; an empty SKU hides the view, and both cases set
        // visibility so reused rows stay correct.
        if (!item.data.getGoodsSku().isEmpty()) {
            tvSku.setText(item.data.getGoodsSku());
            tvSku.setVisibility(View.VISIBLE);
        } else {
            tvSku.setVisibility(View.GONE);
        }

        ((TextView)holder.getView(R.id.tvNum)).setText("数量："+ item.data.getCount());
        ((TextView)holder.getView(R.id.textView3)).setText(Global.priceFormat(item.data.getUnitPrice()));

        // Set on each bind, so a tap starts the product detail for this row's goods id.
        holder.<RelativeLayout>getView(R.id.productItem).setOnClickListener(view -> {
            ProductDetailActivity_.intent(holder.getContext()).productId(item.data.getGoodsId()).start();
        });
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_order_product;
    }
}
