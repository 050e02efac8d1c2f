/*
 * Fills a grid of seller cards from ChannelSellerBack.DataBean entries. An entry with a positive
 * sellerId gets a square image sized for two per screen width, a name, a type tag, an HTML status
 * line, its distance and a percent ring, and tapping the card opens the seller detail screen for
 * that id. Any other entry leaves its cell invisible but still taking up space.
 */
package com.evvotra.mobile.consumer.seller.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.util.glideSetup.GlideLoader;
import com.evvotra.mobile.consumer.model.ChannelSellerBack;
import com.evvotra.mobile.consumer.seller.SellerDetailActivity_;
import com.evvotra.mobile.consumer.seller.viewHolder.ChannelSellerGridHolder;

import java.util.List;

public class ChannelSellerGridAdapter extends RecyclerView.Adapter<ChannelSellerGridHolder> {

    private Context context;
    private List<ChannelSellerBack.DataBean> list;

    public ChannelSellerGridAdapter(Context context, List<ChannelSellerBack.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ChannelSellerGridHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChannelSellerGridHolder(LayoutInflater.from(context).inflate(R.layout.item_seller_pic_2, parent, false));
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(@NonNull ChannelSellerGridHolder holder, int position) {
        ChannelSellerBack.DataBean bean = list.get(position);
        // Type is compared with Integer.valueOf(...).equals, so a null type matches neither 0 nor
        // 1: it gets the non-1 tag, the discount status line and a visible ring.
        if (bean.getSellerId() > 0) {

            //销量
            holder.tvSales.setText(String.format("%d人已买", bean.getSaleCount()));
            //商家图片
            GlideLoader.loadImage(context, bean.getPicture(), holder.imageView1);
            // Width is screen width in pixels minus Global.dpToPx(36), halved, and the height
            // equals it; if a 1080-pixel screen gives 108 for 36, each image is 486 by 486.
            int ivWidth = (MyApp.sWidthPix - Global.dpToPx(36)) / 2;
            ViewGroup.LayoutParams x = holder.imageView1.getLayoutParams();
            x.width = ivWidth;
            x.height = ivWidth;
            holder.imageView1.setLayoutParams(x);
            //商家名称
            holder.title.setText(bean.getName());
            //商家标签
            holder.tvSellerType.setText(Integer.valueOf(1).equals(bean.getType())?"卡":"拼");
            //商户类型展示
            holder.status_text.setText(Html.fromHtml(Integer.valueOf(0).equals(bean.getType()) ? "还差<font color='#F35C18'>" + Global.amountDiaply(bean.getCommissionNeed()) + "</font>即可获利" : "<font color='#F35C18'>" + bean.getDiscount() + "折会员卡</font>"));
            //默认设置距离
            holder.tvDistance.setText(Html.fromHtml(bean.getDistance()));
            //默认设置圆环百分比
            if (Integer.valueOf(1).equals(bean.getType())) {
                holder.percent.setVisibility(View.INVISIBLE);
            } else {
                // The priceFormat result must parse as a float, since Float.parseFloat throws
                // NumberFormatException otherwise.
                holder.percent.setPercent(Float.parseFloat(Global.priceFormat(bean.getPercent(), false, false)));
                //设置百分比可见
                holder.percent.setVisibility(View.VISIBLE);
            }
            //点击进入商家详情
            holder.sellerItem.setOnClickListener(v -> {
                SellerDetailActivity_.intent(context).sellerId(bean.getSellerId()).start();
            });


            // Visibility is set in both branches because holders are recycled, and a holder hidden
            // for a non-seller entry must show again for a real seller.
            holder.sellerItem.setVisibility(View.VISIBLE);
        } else {
            holder.sellerItem.setVisibility(View.INVISIBLE);
        }

    }


    @Override
    public int getItemCount() {
        return list.size();
    }
}
