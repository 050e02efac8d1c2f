/*
 * Holder for a filter entry; it caches the tv_mile text view as mile, looked up once when the row
 * is created.
 */
package com.evvotra.mobile.consumer.seller.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;

public class ChannelFilterMileHolder extends RecyclerView.ViewHolder {
    public TextView mile;

    public ChannelFilterMileHolder(View v) {
        super(v);
        mile = v.findViewById(R.id.tv_mile);
    }
}
