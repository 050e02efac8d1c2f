/*
 * Holds the views of one coupon-activity detail row so a RecyclerView adapter can fill them
 * without searching the layout again on each bind. The constructor looks up the name, tip, price,
 * picture and two coupon price views once from the item view.
 */
package com.evvotra.mobile.consumer.my.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;

public class CouponActivityDetailViewHolder extends RecyclerView.ViewHolder {
    public ImageView iv_pic;
    public TextView tv_name;
    public TextView tv_tip;
    public TextView tv_price;
    public TextView price_coupon;
    public TextView price_couponmore;

    public CouponActivityDetailViewHolder(View itemView) {
        super(itemView);

        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        tv_tip = (TextView) itemView.findViewById(R.id.tv_tip);
        tv_price = (TextView) itemView.findViewById(R.id.tv_price);
        iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
        price_coupon = (TextView) itemView.findViewById(R.id.price_coupon);
        price_couponmore = (TextView) itemView.findViewById(R.id.price_couponmore);

    }
}
