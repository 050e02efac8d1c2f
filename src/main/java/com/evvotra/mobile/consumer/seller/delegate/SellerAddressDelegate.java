/*
 * Item delegate for a seller's address row, keyed to seller_address and inflating
 * item_seller_detail_address. The address text is always set. The location tip and the phone icon
 * each appear only when their strings are non-empty. A phone tap calls the contact number, and a
 * tap on the map container starts SellerMapActivity with the seller's name, address, latitude and
 * longitude in a Bundle.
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
 * 商家地址栏
 */
public class SellerAddressDelegate implements ItemViewDelegate<ItemView<Seller.DetailObject>> {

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
        // Calling isEmpty requires lbs_tip to be non-null. An empty tip makes the second text view
        // GONE, so it leaves no blank line.
        if(!bean.data.lbs_tip.isEmpty()){
            tvLbs.setText(bean.data.lbs_tip);
            tvLbs.setVisibility(View.VISIBLE);
        }else{
            tvLbs.setVisibility(View.GONE);
        }
        // The phone icon's visibility follows the same rule, based on contact_phone.
        if(!bean.data.contact_phone.isEmpty()){
            ivPhone.setVisibility(View.VISIBLE);
        }else{
            ivPhone.setVisibility(View.GONE);
        }
        ivPhone.setOnClickListener(view->{
            // The emptiness check is repeated inside the click handler, so a tap never passes an
            // empty number to callTel.
            if(!bean.data.contact_phone.isEmpty()){
                Global.callTel(holder.getContext(),bean.data.contact_phone);
            }
        });

        llMap.setOnClickListener(view->{

            // Launched from the holder's context; the extras are copied into the intent from a
            // fresh Bundle on each tap.
            Intent intent = new Intent(holder.getContext(), SellerMapActivity.class);

            // 商家名、地址和坐标
            Bundle extras = new Bundle();
            extras.putString("title", bean.data.title);
            extras.putString("address", bean.data.address);
            extras.putDouble("lat", bean.data.lat);
            // lat and lng are passed as doubles exactly as stored on the detail object, with no
            // conversion.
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
