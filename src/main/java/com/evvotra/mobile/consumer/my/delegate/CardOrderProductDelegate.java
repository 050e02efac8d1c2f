/*
 * Renders a product line of a card order: picture, name, optional SKU, quantity and formatted
 * price. Tapping the row opens that product's detail screen, and the delegate is picked for items
 * tagged order_product.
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
import com.evvotra.mobile.consumer.model.OrderCard;
import com.evvotra.mobile.consumer.product.ProductDetailActivity_;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CardOrderProductDelegate implements ItemViewDelegate<ItemView<OrderCard.DetailObject>> {
    @Override
    public boolean isForViewType(ItemView item, int position) {
        // Claims rows whose itemView_delegate is order_product.
        return item.itemView_delegate.equals(ItemView_delegate.order_product);
    }

    @Override
    public void convert(ViewHolder holder, ItemView<OrderCard.DetailObject> item, int position) {
        ImageView imageView1 = holder.getView(R.id.imageView1);
        Global.displayImage(holder.getContext(), imageView1, item.data.goods_picture);

        ((TextView)holder.getView(R.id.title)).setText(item.data.goods_name);

        TextView tvSku = holder.getView(R.id.tvSku);

        // goods_sku must not be null here; an empty SKU hides the view, and both cases set
        // visibility so a recycled row does not keep the previous SKU shown.
        if (!item.data.goods_sku.isEmpty()) {
            tvSku.setText(item.data.goods_sku);
            tvSku.setVisibility(View.VISIBLE);
        } else {
            tvSku.setVisibility(View.GONE);
        }
        ((TextView)holder.getView(R.id.tvNum)).setText("数量："+item.data.goods_num);
        ((TextView)holder.getView(R.id.textView3)).setText(Global.priceFormat(item.data.goods_price));

        // The listener is replaced on each bind and passes this row's goods_id to the generated
        // product detail builder.
        holder.<RelativeLayout>getView(R.id.productItem).setOnClickListener(view -> {
            ProductDetailActivity_.intent(holder.getContext()).productId(item.data.goods_id).start();
        });
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_order_product;
    }
}
