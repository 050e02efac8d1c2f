/*
 * Fills an order's info row with its code, creation and payment times, formatted order and paid
 * amounts and payment name, and lets the user copy the code.
 */
package com.evvotra.mobile.consumer.my.delegate;

import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.model.ItemView;
import com.evvotra.mobile.consumer.model.Order;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class OrderInfoDelegate implements ItemViewDelegate<ItemView<Order.DetailObject>> {
    @Override
    public boolean isForViewType(ItemView item, int position) {
        // Selected for rows tagged order_info.
        return item.itemView_delegate.equals(ItemView_delegate.order_info);
    }

    @Override
    public void convert(ViewHolder holder, ItemView<Order.DetailObject> item, int position) {
        holder.setText(R.id.order_code, item.data.code);
        holder.setText(R.id.order_date, item.data.created_at);
        holder.setText(R.id.pay_date, item.data.pay_at);
        // Both amounts go through Global.priceFormat; the other fields are shown as stored.
        holder.setText(R.id.order_amount, Global.priceFormat(item.data.order_amount));
        holder.setText(R.id.order_pay_amount, Global.priceFormat(item.data.pay_amount));
        holder.setText(R.id.order_pay_name, item.data.pay_name);

        // The listener is set again on every bind, so the copy button always uses the current
        // row's code.
        holder.<TextView>getView(R.id.tvCopy).setOnClickListener(view -> {
            Global.copy(holder.getContext(), item.data.code);
            // After copying, a dialog confirms it; the null listener means its one button only
            // closes the dialog.
            new AlertDialog.Builder(holder.getContext())
                    .setMessage("订单编号已复制到剪贴板")
                    .setNegativeButton("我知道啦", null)
                    .show();
        });
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_order_info;
    }
}
