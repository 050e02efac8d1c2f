/*
 * Item delegate for the address row of a seller detail page. It shows the address, a location tip
 * only when one is present, and a phone icon only when a contact number exists. Tapping the icon
 * dials the number through Global.callTel. Tapping the map area opens SellerMapActivity with the
 * seller's title, address and coordinates as extras.
 */
package com.evvotra.mobile.consumer.seller.delegate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.model.ItemView;
import com.evvotra.mobile.consumer.model.Seller;
import com.evvotra.mobile.consumer.seller.SellerMapActivity;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 商家详情地址栏
 */
public class ProductAddressDelegate implements ItemViewDelegate<ItemView<Seller.DetailObject>> {

    @Override
    public boolean isForViewType(ItemView item, int position) {
        return item.itemView_delegate.equals(ItemView_delegate.seller_address);
    }

    @Override
    public void convert(ViewHolder holder, ItemView<Seller.DetailObject> bean, int position) {
        TextView tvAddress = (TextView) holder.getView(R.id.textView1);
        TextView tvLbs     = (TextView) holder.getView(R.id.textView2);
        ImageView ivPhone  = (ImageView) holder.getView(R.id.imageView1);
        LinearLayout llMap = (LinearLayout) holder.getView(R.id.ivContainer);

        tvAddress.setText(bean.data.address);
        // lbs_tip and contact_phone are dereferenced with isEmpty, so both must be non-null; an
        // empty string hides the related view.
        if(!bean.data.lbs_tip.isEmpty()){
            tvLbs.setText(bean.data.lbs_tip);
            tvLbs.setVisibility(View.VISIBLE);
        }else{
            tvLbs.setVisibility(View.GONE);
        }
        if(!bean.data.contact_phone.isEmpty()){
            ivPhone.setVisibility(View.VISIBLE);
        }else{
            ivPhone.setVisibility(View.GONE);
        }
        // The listener is set whether or not the icon is visible, and the number is checked again
        // when the tap happens.
        ivPhone.setOnClickListener(view->{
            if(!bean.data.contact_phone.isEmpty()){
                Global.callTel(holder.getContext(),bean.data.contact_phone);
            }
        });

        llMap.setOnClickListener(view->{

            // The intent is built at click time, so it carries the field values current when the
            // user taps.
            Intent intent = new Intent(holder.getContext(), SellerMapActivity.class);

            // 商家名、地址和坐标
            Bundle extras = new Bundle();
            extras.putString("title", bean.data.title);
            extras.putString("address", bean.data.address);
            // Coordinates go in as doubles under "lat" and "lng"; the map screen receives them
            // under these exact keys, next to "title" and "address".
            extras.putDouble("lat", bean.data.lat);
            extras.putDouble("lng", bean.data.lng);
            intent.putExtras(extras);

            holder.getContext().startActivity(intent);
        });

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_seller_detail_address;
    }
}
