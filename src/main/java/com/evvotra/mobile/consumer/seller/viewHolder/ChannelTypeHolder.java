/*
 * Holder for a channel type icon cell. It caches the container, a circular image from the
 * CircleImageView library and the label text.
 */
package com.evvotra.mobile.consumer.seller.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChannelTypeHolder extends RecyclerView.ViewHolder {
    public RelativeLayout ic_container;
    public CircleImageView ic_home_image;
    public TextView ic_home_text;

    public ChannelTypeHolder(View v) {
        super(v);
        // The container spans the whole cell, so it is the view to attach a click listener to; the
        // other two views sit inside it.
        ic_container = v.findViewById(R.id.ic_container);
        ic_home_image = v.findViewById(R.id.ic_home_image);
        ic_home_text = v.findViewById(R.id.ic_home_text);
    }
}
