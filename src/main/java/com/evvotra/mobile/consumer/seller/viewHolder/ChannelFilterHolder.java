/*
 * Holder for one filter group row. It caches the title, the nested rcv_inside list, the whole-row
 * layout cl_all and an indicator image.
 */
package com.evvotra.mobile.consumer.seller.viewHolder;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;

public class ChannelFilterHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public RecyclerView rcv;
    public ConstraintLayout cl_all;
    public ImageView img_indicator;

    public ChannelFilterHolder(View v) {
        super(v);
        title = v.findViewById(R.id.tv_title);
        // A RecyclerView nested inside the row, so each group row holds its own inner list, which
        // needs its own adapter and layout manager.
        rcv = v.findViewById(R.id.rcv_inside);
        cl_all = v.findViewById(R.id.cl_all);
        img_indicator = v.findViewById(R.id.img_indicator);
    }
}
