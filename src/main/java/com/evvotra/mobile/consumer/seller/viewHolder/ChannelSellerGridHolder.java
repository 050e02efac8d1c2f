/*
 * Grid cell holder for a seller card. Each child view is looked up once at creation, so the
 * adapter can rebind cards while scrolling without calling findViewById again.
 */
package com.evvotra.mobile.consumer.seller.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.widget.PercentLemon;
import com.evvotra.mobile.consumer.common.widget.RoundImageView;

public class ChannelSellerGridHolder extends RecyclerView.ViewHolder {
    public RelativeLayout sellerItem;	//商户
    public TextView tvSellerType;	//商户类型
    /**
     * A project RoundImageView rather than a plain ImageView, so code that loads images into it
     * must accept that type.
     */
    public RoundImageView imageView1;	//商户图片
    public TextView title;	//商户名称
    public PercentLemon percent;	//折扣百分比图
    public TextView status_text;	//营业状态
    public TextView tvDistance;	//距离
    public TextView tvSales;	//销量
    public ChannelSellerGridHolder(View v) {
        super(v);
        // Each field here binds the layout id of the same name. Adding a view means adding its id
        // to the layout and a matching lookup line here.
        sellerItem = v.findViewById(R.id.sellerItem);
        imageView1 = v.findViewById(R.id.imageView1);
        title = v.findViewById(R.id.title);
        tvSellerType = v.findViewById(R.id.tvSellerType);
        status_text = v.findViewById(R.id.status_text);
        tvDistance = v.findViewById(R.id.tvDistance);
        percent = v.findViewById(R.id.percent);
        tvSales = v.findViewById(R.id.tvSales);
    }
}
