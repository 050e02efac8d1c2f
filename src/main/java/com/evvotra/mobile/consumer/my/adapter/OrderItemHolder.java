/*
 * Holds the picture, name, quantity and amount views of one goods row, looked up once when the
 * holder is created so binding does no lookups.
 */
package com.evvotra.mobile.consumer.my.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;

class OrderItemHolder extends RecyclerView.ViewHolder {
    ImageView iv_pic;
    TextView tv_name_son;
    TextView tv_number;
    TextView tvAmount;

    OrderItemHolder(View itemView) {
        super(itemView);
        iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
        tv_name_son = (TextView) itemView.findViewById(R.id.tv_name_son);
        tv_number = (TextView) itemView.findViewById(R.id.tv_number);
        tvAmount = (TextView) itemView.findViewById(R.id.tvAmount);
    }
}
