/*
 * Binds a list of products into the rows of a RecyclerView. Each row shows the product image,
 * name, brief, sold count and a price line that shows the discount price next to a struck-out
 * market price. Tapping the cart button hands the product to the ClickHelper callback. Tapping
 * anywhere else on the row opens the product detail screen by id. The adapter keeps the caller's
 * list by reference and counts its size on each call.
 */
package com.evvotra.mobile.consumer.product.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.model.Product;
import com.evvotra.mobile.consumer.product.ProductDetailActivity_;
import com.evvotra.mobile.consumer.product.viewholder.ProductListNewViewHolder;

import java.util.List;

public class ProductListNewAdapter extends RecyclerView.Adapter<ProductListNewViewHolder> {
    private Context mContext;
    private List<Product> list;
    private ClickHelper helper;
    private long sellerId;

    public ProductListNewAdapter(Context mContext, long sellerId, List<Product> list, ClickHelper helper) {
        this.mContext = mContext;
        this.sellerId = sellerId;
        this.list = list;
        this.helper = helper;
    }

    @NonNull
    @Override
    public ProductListNewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The attachToRoot argument is false, so the parent only supplies layout params and the
        // RecyclerView attaches the row itself.
        return new ProductListNewViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_product_list_new, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ProductListNewViewHolder holder, int position) {

        // The product is final so that both anonymous listeners below can capture the product
        // bound at this position.
        final Product bean = list.get(position);

        Global.displayImage(mContext, holder.img, bean.picture);

        holder.name.setText(bean.name);
        holder.intro.setText(bean.brief);
        holder.sale_count.setText(String.format("已销：%s", bean.sale_count));

        // Builds HTML with the discount price shown twice enlarged in orange, then the market
        // price in grey with a strike-through. Both prices end in "/" and the unit name, so unit
        // "kg" gives "¥<price>/kg".
        holder.money.setText(Html.fromHtml("¥<font color='#F35C18'><big><big>" + Global.priceFormat(bean.discountPrice, false, false) + "/" + bean.unit_name + "</big></big></font>    <font color='#999999'><del>¥" + Global.priceFormat(bean.market_price, false, false) + "/" + bean.unit_name + "</del></font>"));

        holder.toCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null helper the cart button does nothing.
                if (helper != null) {
                    helper.clickItem(bean);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the product id is passed to the detail screen.
                ProductDetailActivity_.intent(mContext).productId(bean.id).start();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface ClickHelper {
        void clickItem(Product bean);
    }
}
