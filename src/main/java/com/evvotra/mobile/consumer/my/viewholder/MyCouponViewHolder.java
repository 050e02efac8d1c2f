/*
 * Caches the views of one coupon list row, found once when the holder is built, so an adapter's
 * bind step can set text, images and visibility without calling findViewById again. Each public
 * field holds the view whose id matches its name, and a field is null if the inflated row lacks
 * that id, since findViewById returns null then.
 */
package com.evvotra.mobile.consumer.my.viewholder;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;

public class MyCouponViewHolder extends RecyclerView.ViewHolder {
    public ConstraintLayout cl_coupon;
    public ImageView arrow;
    public TextView remark;
    public TextView time;
    public TextView name;
    public TextView tv_ruler;
    public TextView ruler;
    public TextView tv_use_now;
    public ImageView img_state;

    public MyCouponViewHolder(View itemView) {
        super(itemView);

        cl_coupon = (ConstraintLayout) itemView.findViewById(R.id.cl_coupon);
        arrow = (ImageView) itemView.findViewById(R.id.arrow);
        tv_ruler = (TextView) itemView.findViewById(R.id.tv_ruler);
        ruler = (TextView) itemView.findViewById(R.id.ruler);
        name = (TextView) itemView.findViewById(R.id.name);
        remark = (TextView) itemView.findViewById(R.id.remark);
        time = (TextView) itemView.findViewById(R.id.time);
        tv_use_now = (TextView) itemView.findViewById(R.id.tv_use_now);
        img_state = (ImageView) itemView.findViewById(R.id.img_state);

    }
}
