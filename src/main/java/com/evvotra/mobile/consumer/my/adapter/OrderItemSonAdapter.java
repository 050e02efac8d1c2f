/*
 * Lists the goods lines of one order: each row inflates the goods layout into an OrderItemHolder
 * and fills picture, name, quantity and amount from the list entry at its position.
 */
package com.evvotra.mobile.consumer.my.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.common.util.glideSetup.GlideLoader;
import com.evvotra.mobile.consumer.model.OrderBean;

import java.util.List;

public class OrderItemSonAdapter extends RecyclerView.Adapter<OrderItemHolder> {
    private Context mContext;
    /**
     * Kept by reference, as passed in; the row count follows its size, so it must not be null.
     */
    private List<OrderBean.DataBean.ListBean.GoodsDetailListBean> listBeans;

    public OrderItemSonAdapter(Context mContext, List<OrderBean.DataBean.ListBean.GoodsDetailListBean> listBeans) {
        this.mContext = mContext;
        this.listBeans = listBeans;

    }

    @NonNull
    @Override
    public OrderItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false so RecyclerView adds the row itself while the parent still
        // supplies layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_commonson, viewGroup, false);
        return (new OrderItemHolder(view));
    }

    @Override
    public void onBindViewHolder(@NonNull OrderItemHolder orderItemHolder, int i) {
        GlideLoader.loadImage(MyApp.getContext(), listBeans.get(i).getPic(), orderItemHolder.iv_pic);
        orderItemHolder.tv_name_son.setText(listBeans.get(i).getGoodsName());
        // The count is appended to a fixed prefix; a count of 3 yields the prefix followed by 3.
        orderItemHolder.tv_number.setText("数量×" + listBeans.get(i).getCount());
        // The amount is turned into a string, passed through getPriceTwoPo, and the currency sign
        // is prepended.
        orderItemHolder.tvAmount.setText("￥" + UtilsToolApproach.getPriceTwoPo(String.valueOf(listBeans.get(i).getAmount())));
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }
}
