/*
 * Renders a seller discount row: the item's string payload is parsed as a number, passed through
 * Global.priceFormat and shown after a minus sign in the num view of item_seller_yh.
 */
package com.evvotra.mobile.consumer.seller.delegate;

import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.model.ItemView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class SellerYHDelegate implements ItemViewDelegate<ItemView<String>> {
    /**
     * Holds the view from the most recent convert call, so it refers to one row only and is null
     * until convert first runs.
     */
    private TextView tvNum;

    @Override
    public boolean isForViewType(ItemView<String> item, int position) {
        return item.itemView_delegate.equals(ItemView_delegate.seller_yh);
    }

    @Override
    public void convert(ViewHolder holder, ItemView<String> item, int position) {
        tvNum = holder.getView(R.id.num);
        // For example, data "12.5" parses to 12.5 and shows as "-" followed by priceFormat's
        // output; a null or non-numeric payload throws, and the catch blanks the text instead.
        try{
            tvNum.setText(String.format("-%s",Global.priceFormat(Double.parseDouble(item.data),true,false)));
        }catch (Exception e){
            e.printStackTrace();
            tvNum.setText("");
        }

    }
    /**
     * Writes straight into the row that convert bound last; call it only after convert has run at
     * least once.
     */
    public void setNum(String str){
        tvNum.setText(str);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_seller_yh;
    }
}
