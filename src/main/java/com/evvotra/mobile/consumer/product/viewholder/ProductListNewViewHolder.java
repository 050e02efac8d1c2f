/*
 * Holds the views of one product row in a RecyclerView list, looked up once by id from the
 * inflated row so binding code can set the image, name, intro, sales count, price and cart button
 * directly.
 */
package com.evvotra.mobile.consumer.product.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.widget.RoundImageView;

public class ProductListNewViewHolder extends RecyclerView.ViewHolder {
    public RoundImageView img;
    public TextView name;
    public TextView intro;
    public TextView sale_count;
    public TextView money;
    public ImageButton toCart;

    public ProductListNewViewHolder(View itemView) {
        super(itemView);
        // The explicit cast is needed because img is the custom RoundImageView type; the TextView
        // and ImageButton fields are filled the same way by type inference.
        img= (RoundImageView) itemView.findViewById(R.id.img);
        name=itemView.findViewById(R.id.name);
        intro=itemView.findViewById(R.id.intro);
        sale_count=itemView.findViewById(R.id.sale_count);
        money=itemView.findViewById(R.id.money);
        toCart=itemView.findViewById(R.id.toCart);
    }

}
