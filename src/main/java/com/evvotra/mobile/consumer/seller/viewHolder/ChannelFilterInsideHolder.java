/*
 * Holder for an entry of a nested filter list; it keeps its single tv text view for the adapter to
 * fill.
 */
package com.evvotra.mobile.consumer.seller.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;

public class ChannelFilterInsideHolder extends RecyclerView.ViewHolder {
    public TextView tv;
    public ChannelFilterInsideHolder(View v) {
        super(v);
        tv = v.findViewById(R.id.tv);
    }
}
