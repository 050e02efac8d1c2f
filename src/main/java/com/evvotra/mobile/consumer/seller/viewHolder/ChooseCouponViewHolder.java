/*
 * Holder for a coupon row in a coupon chooser. It caches the amount and its label, the coupon
 * type, the validity period, the rule text, a state image, a tips text and the whole-row layout.
 */
package com.evvotra.mobile.consumer.seller.viewHolder;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;

public class ChooseCouponViewHolder extends RecyclerView.ViewHolder {
    public TextView money;  //金额
    public TextView money_tips;  //金额标签
    public TextView name;      //优惠券type
    public TextView time; //有效期
    public TextView tv_ruler;
    /**
     * An image that reflects the coupon's state; the adapter sets it per row.
     */
    public ImageView img_state;
    public TextView tv_tips;
    /**
     * The whole-row layout; binding code can attach row clicks or change the row's look through
     * it.
     */
    public ConstraintLayout cl_all;

    public ChooseCouponViewHolder(View v) {
        super(v);
        // The lookups run in a different order from the field declarations; each one is
        // independent, so their order has no effect.
        cl_all = v.findViewById(R.id.cl_all);
        money = v.findViewById(R.id.money);
        tv_ruler = v.findViewById(R.id.tv_ruler);
        name = v.findViewById(R.id.name);
        time = v.findViewById(R.id.time);
        img_state = v.findViewById(R.id.img_state);
        tv_tips = v.findViewById(R.id.tv_tips);
        money_tips = v.findViewById(R.id.money_tips);
    }
}
