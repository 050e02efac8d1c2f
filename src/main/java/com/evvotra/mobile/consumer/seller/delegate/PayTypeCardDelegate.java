/*
 * Item delegate for a stored-value card row in a payment-method list. convert compares the card's
 * balance with the amount to pay. When the balance covers it, the row shows the card as usable
 * with the balance and a check mark if selected. Otherwise it shows "余额不足", an optional recharge
 * tip, and makes the row open the recharge screen for that card. Each branch resets the colour,
 * size and background of the status text, because a reused row may have been bound in the other
 * state.
 */
package com.evvotra.mobile.consumer.seller.delegate;

import android.graphics.Color;
import android.view.View;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.model.ItemView;
import com.evvotra.mobile.consumer.model.PayCardInfoBack;
import com.evvotra.mobile.consumer.my.RechargeActivity_;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;

public class PayTypeCardDelegate implements ItemViewDelegate<ItemView<PayCardInfoBack.DataBean>> {

    @Override
    public boolean isForViewType(ItemView item, int position) {
        return item.itemView_delegate.equals(ItemView_delegate.pay_card_type);
    }

    @Override
    public void convert(ViewHolder holder, ItemView<PayCardInfoBack.DataBean> bean, int position) {
        // With no data, nothing is bound and the row keeps whatever its views already show.
        if (bean.data == null) {
            return;
        }

        int i = 0;
        // If either amount fails to parse, i is set to -1 and the card is treated as not covering
        // the payment.
        try {
            // The strings go into BigDecimal to avoid double rounding. signum() keeps the sign of
            // the difference, so 10.5 − 11 = −0.5 gives −1 and does not count as enough.
            i = new BigDecimal(String.valueOf(bean.data.getBalance())).subtract(new BigDecimal(String.valueOf(bean.data.getPayMoney()))).signum();
        } catch (Exception e) {
            i = -1;
        }

        // i is the sign of balance minus payMoney, so equal amounts also count: balance 20, pay 20
        // gives 0 and the card is usable.
        if (i >= 0) {
            holder.setImageResource(R.id.iv_vipcard, R.mipmap.card_pre);
            // Shows the balance, formatted by getEffectivePrice, in brackets after a yen sign.
            holder.setText(R.id.tv_status, "（余额: " + "¥" + UtilsToolApproach.getEffectivePrice(String.valueOf(bean.data.getBalance())) + "）");
            holder.setTextColor(R.id.tv_status, Color.parseColor("#333333"));
            holder.setTextSize(R.id.tv_status, 14);
            // A transparent background clears the recharge-tip drawable that the other branch may
            // have left on this reused view.
            holder.setBackgroundColor(R.id.tv_status, Color.parseColor("#00000000"));
            // Cleared so a reused row does not keep the "余额不足" label from the other branch.
            holder.setText(R.id.tv_vipcard, "");
            // isChick chooses between the active check drawable and a transparent background on
            // the card marker.
            if (bean.data.isChick()) {
                holder.setBackgroundResource(R.id.tv_vipcard, R.mipmap.ic_active);
            } else {
                holder.setBackgroundColor(R.id.tv_vipcard, Color.parseColor("#00000000"));
            }

        } else {
            holder.setImageResource(R.id.iv_vipcard, R.mipmap.card_nor);
            holder.setText(R.id.tv_vipcard, "余额不足");
            holder.setBackgroundColor(R.id.tv_vipcard, Color.parseColor("#00000000"));
            // The recharge tip is shown only when getRechargeTip is not empty. It is styled as a
            // small white label on a tip background and ends with " >".
            if (!UtilsToolApproach.isEmpty(bean.data.getRechargeTip())) {
                holder.setText(R.id.tv_status, bean.data.getRechargeTip() + " >");
                holder.setTextColor(R.id.tv_status, Color.parseColor("#ffffff"));
                holder.setTextSize(R.id.tv_status, 11);
                holder.setBackgroundResource(R.id.tv_status, R.mipmap.rechargetip_bac);
            } else {
                holder.setText(R.id.tv_status, "");
                holder.setBackgroundColor(R.id.tv_status, Color.parseColor("#00000000"));
            }


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getCardId is a boxed value. A null id or an id of zero or less opens
                    // nothing; a positive id is passed as the "cardId" extra.
                    if (bean.data.getCardId() != null && bean.data.getCardId() > 0) {
                        RechargeActivity_.intent(holder.getContext()).extra("cardId", bean.data.getCardId()).start();
                    }
                }
            });
        }

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_pay_type_card;
    }
}
