/*
 * Renders one list entry that holds several products as a single block. convert clears the block's
 * LinearLayout and adds one inflated sub-view per product, in list order. Each sub-view shows the
 * image, name, optional brief, discount price and struck-through market price, and opens product
 * detail when tapped. The "more" link opens the product list for the seller of the first product.
 */
package com.evvotra.mobile.consumer.product.delegate;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.common.widget.RoundImageView;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.model.ItemView;
import com.evvotra.mobile.consumer.model.Product;
import com.evvotra.mobile.consumer.product.ProductDetailActivity_;
import com.evvotra.mobile.consumer.product.ProductListActivity_;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ProductDelegate implements ItemViewDelegate<ItemView<List<Product>>> {

    @Override
    public boolean isForViewType(ItemView<List<Product>> item, int position) {
        return item.itemView_delegate.equals(ItemView_delegate.product);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_product_detail;
    }

    @SuppressLint("DefaultLocale")
    private void addProducts(ViewHolder holder, Product bean, int i, LinearLayout mLayout) {

        // A null root means the item layout's own root layout params are not applied. addView
        // later gives it the container's default params.
        View view = LayoutInflater.from(holder.getContext()).inflate(R.layout.item_product_detail_item, null);

        final RoundImageView iv = (RoundImageView) view.findViewById(R.id.imageView1);

        Global.displayImage(holder.getContext(), iv, bean.picture);

        TextView title = (TextView) view.findViewById(R.id.tv_name);
        title.setText(bean.name);

        TextView tv_info = (TextView) view.findViewById(R.id.tv_info);
        // An empty brief hides the info line so it takes no space.
        if (UtilsToolApproach.isEmpty(bean.brief)) {
            tv_info.setVisibility(View.GONE);
        } else {
            tv_info.setVisibility(View.VISIBLE);
            tv_info.setText(bean.brief);
        }

        TextView discount_price = (TextView) view.findViewById(R.id.discount_price);

        TextView market_price = (TextView) view.findViewById(R.id.old_price);

        // The price is turned into a String, passed through getEffectivePrice, and then prefixed
        // with the yen sign.
        discount_price.setText("\u00a5" + UtilsToolApproach.getEffectivePrice(String.valueOf(bean.discountPrice)));

        market_price.setText("\u00a5" + UtilsToolApproach.getEffectivePrice(String.valueOf(bean.market_price)));

        market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线

        view.setOnClickListener(v -> ProductDetailActivity_.intent(holder.getContext()).productId(bean.id).start());
        // The index i places the child at that slot. Because the layout is cleared first and i
        // counts from 0, the children follow list order.
        mLayout.addView(view, i);

    }

    @Override
    public void convert(ViewHolder holder, ItemView<List<Product>> bean, int position) {
        LinearLayout mLayout = (LinearLayout) holder.getView(R.id.ll_priducts);
        TextView more = (TextView) holder.getView(R.id.tv_more);
        // Holders are recycled, so without clearing, the product views from an earlier bind would
        // pile up.
        if (mLayout != null) {
            mLayout.removeAllViews();
        }

        for (int i = 0; i < bean.data.size(); i++) {
            addProducts(holder, bean.data.get(i), i, mLayout);
        }

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The seller is read from the first product, so the list must be non-empty when
                // the link is tapped.
                ProductListActivity_.intent(holder.getContext()).sellerId(bean.data.get(0).sellerId).start();
            }
        });
    }
}
