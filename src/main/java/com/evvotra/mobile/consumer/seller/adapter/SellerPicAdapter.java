/*
 * Shows seller pictures as square cells of a width supplied by the caller. Tapping one opens
 * ImagePagerActivity_ with the whole list, starting at that picture.
 */
package com.evvotra.mobile.consumer.seller.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvotra.mobile.consumer.ImagePagerActivity_;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.seller.viewHolder.SellerPicViewHolder;

import java.util.ArrayList;

public class SellerPicAdapter extends RecyclerView.Adapter<SellerPicViewHolder> {
    private ArrayList<String> list;
    private Context mContext;
    /**
     * Applied to both the width and the height of every picture cell.
     */
    private int width;

    public SellerPicAdapter(Context context, ArrayList<String> list, int width) {
        this.mContext = context;
        this.list = list;
        this.width = width;
    }

    @NonNull
    @Override
    public SellerPicViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new SellerPicViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_seller_pic_frist, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SellerPicViewHolder viewHolder, int i) {
        // The height is copied from the given width, so each cell is square whatever size its
        // layout declares.
        ViewGroup.LayoutParams layoutParams = viewHolder.img.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = layoutParams.width;
        viewHolder.img.setLayoutParams(layoutParams);
        Global.displayImage(mContext, viewHolder.img, list.get(i) );
        // The listener captures the bind index i, so the pager opens at the tapped picture and
        // receives the full list of image strings.
        viewHolder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImagePagerActivity_.intent(mContext)
                        .mArrayUri(list)
                        .mPagerPosition(i)
                        .start();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
