/*
 * Renders list entries tagged product_card as a product card in a multi-type recycler list.
 * convert fills in the image, the title and a spanned discount price, then a struck-through market
 * price and the sold count. Tapping the card opens product detail.
 */
package com.evvotra.mobile.consumer.product.delegate;

import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.model.ItemView;
import com.evvotra.mobile.consumer.model.Product;
import com.evvotra.mobile.consumer.product.ProductDetailActivity_;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ProductCardDelegate implements ItemViewDelegate<ItemView<Product>> {

    @Override
    public boolean isForViewType(ItemView item, int position) {
        // Matching is done only on the entry's delegate tag, so the entry's data is assumed to be
        // a Product.
        return item.itemView_delegate.equals(ItemView_delegate.product_card);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_product_card;
    }

    @Override
    public void convert(ViewHolder holder, ItemView<Product> bean, int position) {
        RelativeLayout productItem = (RelativeLayout) holder.getView(R.id.productItem);
        ImageView imageView = (ImageView) holder.getView(R.id.imageView1);
        Global.displayImage(holder.getContext(), imageView, bean.data.picture);

        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(bean.data.name);

        String originalText = Global.priceFormat(bean.data.discountPrice);
        String market_originalText = Global.priceFormat(bean.data.market_price);
        // The length is taken before the unit is appended, so it marks where the "/" will start.
        int originalLength = originalText.length();

        // unit_name is dereferenced without a null check. An empty unit leaves both prices with no
        // suffix.
        if(!bean.data.unit_name.isEmpty()){
            originalText = originalText + "/" + bean.data.unit_name;
            market_originalText = market_originalText + "/" + bean.data.unit_name;
        }

        SpannableString productSpannableString = new SpannableString(originalText);

        // Only the first character of the formatted price gets the tv_product_unit style. The rest
        // keeps the TextView's own appearance.
        productSpannableString.setSpan(new TextAppearanceSpan(holder.getContext(), R.style.tv_product_unit), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        if(!bean.data.unit_name.isEmpty()){
            // The span runs from the "/" to the end of the text. A 5-character price with unit
            // "kg" gives span 5 to 8, which is the full length "xxxxx/kg".
            productSpannableString.setSpan(new TextAppearanceSpan(holder.getContext(), R.style.tv_product_unit), originalLength, originalLength + 1 + bean.data.unit_name.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }//单位字符“/”

        TextView textView3 = (TextView) holder.getView(R.id.textView3);
        textView3.setText(productSpannableString, TextView.BufferType.SPANNABLE);

        TextView textView4 = (TextView) holder.getView(R.id.textView4);
        textView4.setText(market_originalText);
        // The strike-through is set on every bind, so recycled views always show it.
        textView4.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线

        TextView tvSales = (TextView) holder.getView(R.id.tvSales);
        tvSales.setText("已销" + bean.data.sale_count);

        // The lambda captures the current holder and entry, so the listener is replaced on each
        // bind.
        productItem.setOnClickListener(v -> ProductDetailActivity_.intent(holder.getContext()).productId(bean.data.id).start());
    }
}
