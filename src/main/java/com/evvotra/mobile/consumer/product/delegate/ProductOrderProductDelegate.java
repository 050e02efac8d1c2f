/*
 * Renders one goods line on the order confirmation list. convert shows the picture, name, line
 * total with a styled first character, an optional SKU label and the quantity. Matching uses the
 * product_order_product tag.
 */
package com.evvotra.mobile.consumer.product.delegate;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.widget.RoundImageView;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.model.ItemView;
import com.evvotra.mobile.consumer.model.ProductOrder;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;

public class ProductOrderProductDelegate implements ItemViewDelegate<ItemView<ProductOrder.GoodsObject>> {

    @Override
    public boolean isForViewType(ItemView item, int position) {
        return item.itemView_delegate.equals(ItemView_delegate.product_order_product);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_product_order_product;
    }

    @Override
    public void convert(ViewHolder holder, ItemView<ProductOrder.GoodsObject> bean, int position) {

        RelativeLayout productItem = (RelativeLayout) holder.getView(R.id.productItem);
        RoundImageView imageView = (RoundImageView) holder.getView(R.id.imageView1);

        Global.displayImage(holder.getContext(), imageView, bean.data.picture);

        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(bean.data.name);

        // The line total is quantity times unit price, computed in BigDecimal and parsed back to
        // double. For example, quantity 3 and price 4 give 12. If either value is zero or
        // negative, the total is 0. If parsing throws NumberFormatException, the unit price is
        // shown instead.
        double originalPrice = 0d;
        try {
            if (bean.data.productNum > 0 && bean.data.price > 0)
                originalPrice = Double.valueOf(String.valueOf(new BigDecimal(bean.data.productNum).multiply(new BigDecimal(bean.data.price))));
            else originalPrice = 0d;
        } catch (NumberFormatException e) {
            originalPrice = bean.data.price;
        }
        String productText = Global.priceFormat(originalPrice);

        SpannableString productSpannableString = new SpannableString(productText);

        // Only the first character of the formatted total gets the tv_product_unit style.
        productSpannableString.setSpan(new TextAppearanceSpan(holder.getContext(), R.style.tv_product_unit), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


        TextView textView3 = (TextView) holder.getView(R.id.textView3);
        textView3.setText(productSpannableString, TextView.BufferType.SPANNABLE);

        TextView tvSales = (TextView) holder.getView(R.id.tvSku);
        // skuDisplay is dereferenced without a null check. Visibility is set in both branches
        // because recycled holders keep their last state.
        if (!bean.data.skuDisplay.isEmpty()) {
            tvSales.setText(bean.data.skuDisplay);
            tvSales.setVisibility(View.VISIBLE);
        } else {
            tvSales.setVisibility(View.GONE);
        }

        // The quantity label is written through the holder's setText helper rather than a
        // looked-up TextView.
        holder.setText(R.id.tvNum, "数量：" + bean.data.productNum);

    }
}
