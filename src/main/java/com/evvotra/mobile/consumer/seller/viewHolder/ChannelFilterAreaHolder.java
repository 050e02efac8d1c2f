/*
 * Row holder for a filter list; it looks up the tv_city text view once and keeps it as area, so
 * binding code can set the label without repeated lookups.
 */
package com.evvotra.mobile.consumer.seller.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;

public class ChannelFilterAreaHolder extends RecyclerView.ViewHolder {
    public TextView area;
    public ChannelFilterAreaHolder(View v) {
        super(v);
        area = v.findViewById(R.id.tv_city);
    }
}
