/*
 * Binds one goods row inside a search-result card: image, name with the search keyword
 * highlighted, sold count, and price per unit. Highlighting wraps each occurrence of the keyword
 * in an orange font tag and renders the result through Html.fromHtml. With a null or empty keyword
 * the name is set as plain text instead.
 */
package com.evvotra.mobile.consumer.common.searchResultViewHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.SearchResultActivity;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.widget.RoundImageView;

public class SRViewHolderInnerGoodsHolder extends RecyclerView.ViewHolder {
    RoundImageView img;
    TextView tv_name;
    TextView tv_sold_count;
    TextView tv_price;

    public SRViewHolderInnerGoodsHolder(View itemView) {
        super(itemView);

        img = itemView.findViewById(R.id.img);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_sold_count = itemView.findViewById(R.id.tv_sold_count);
        tv_price = itemView.findViewById(R.id.tv_price);
    }

    public void injectData(Context context, SearchResultActivity.SearchResultInnerGoodsDummy dummy, String keyWord) {
        Global.displayImage(context, img, dummy.getGoodsPic());
        String goodsNameStr = dummy.getGoodsName();

        String newGoodsNameStr;
        if (!TextUtils.isEmpty(keyWord)) {
            // String.replace is case-sensitive and replaces every occurrence: name "apple juice"
            // with keyword "apple" becomes "<font color='#F35C18'>apple</font> juice".
            newGoodsNameStr = goodsNameStr.replace(
                    keyWord,
                    "<font color='#F35C18'>" + keyWord + "</font>");
            tv_name.setText(Html.fromHtml(newGoodsNameStr));
        } else {
            tv_name.setText(goodsNameStr);
        }
        tv_sold_count.setText(String.format("已售：%s", dummy.getSoldCount()));
        // The price is formatted by Global.priceFormat after a ¥ sign, followed by "/" and the
        // unit in small text.
        tv_price.setText(Html.fromHtml("¥" + Global.priceFormat(dummy.getPrice(), false, false) + "/<font><small>" + dummy.getGoodsUnit() + "</font>"));
    }

}
