/*
 * Binds one service tag cell, showing its name and picture, for items tagged seller_st. A tag with
 * a non-positive id becomes an invisible placeholder that keeps its cell's space.
 */
package com.evvotra.mobile.consumer.seller.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.model.ItemView;
import com.evvotra.mobile.consumer.model.ServiceTag;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 首页 加盟商家 list Service
 */

public class SellerStDelegate implements ItemViewDelegate<ItemView<ServiceTag>> {

    @Override
    public boolean isForViewType(ItemView item, int position) {
        return item.itemView_delegate.equals(ItemView_delegate.seller_st);
    }

    @Override
    public void convert(final ViewHolder holder, final ItemView<ServiceTag> bean, int position) {
        TextView textView = holder.getView(R.id.textView1);
        ImageView picview = holder.getView(R.id.imageView1);

        LinearLayout iv = holder.getView(R.id.ivContainer);

        // Both views are made visible again for a positive id, since a recycled holder may have
        // been hidden by a placeholder bind.
        if (bean.data.id > 0) {
            textView.setText(bean.data.name);

            Global.displayImage(holder.getContext(), picview, bean.data.picture);

            textView.setVisibility(View.VISIBLE);
            picview.setVisibility(View.VISIBLE);

        } else {
            textView.setVisibility(View.INVISIBLE);
            picview.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_seller_detail_st;
    }

}
