/*
 * Holder for one picture cell; it caches the rounded image view img that a picture adapter loads
 * into.
 */
package com.evvotra.mobile.consumer.seller.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.widget.RoundImageView;

public class SellerPicViewHolder extends RecyclerView.ViewHolder {
    public RoundImageView img;

    public SellerPicViewHolder(View v) {
        super(v);
        img = v.findViewById(R.id.img);
    }
}
