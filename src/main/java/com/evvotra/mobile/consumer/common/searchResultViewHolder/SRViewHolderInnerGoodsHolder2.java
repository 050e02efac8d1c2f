/*
 * Binds one goods row in the seller-style layout: image, name with the search keyword highlighted,
 * and price per unit, with no sold count. Each occurrence of the keyword is wrapped in an orange
 * font tag and rendered through Html.fromHtml. A null or empty keyword leaves the name as plain
 * text.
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

public class SRViewHolderInnerGoodsHolder2 extends RecyclerView.ViewHolder {
    RoundImageView img;
    TextView tv_name;
    TextView tv_price;

    public SRViewHolderInnerGoodsHolder2(View itemView) {
        super(itemView);

        img = itemView.findViewById(R.id.img);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_price = itemView.findViewById(R.id.tv_price);
    }

    public void injectData(Context context, SearchResultActivity.SearchResultInnerGoodsDummy dummy, String keyWord) {
        Global.displayImage(context, img, dummy.getGoodsPic());
        String goodsNameStr = dummy.getGoodsName();

        String newGoodsNameStr;
        if (!TextUtils.isEmpty(keyWord)) {
            // The match is case-sensitive: keyword "Tea" highlights nothing in "green tea", and
            // the name then renders through Html.fromHtml unchanged.
            newGoodsNameStr = goodsNameStr.replace(
                    keyWord,
                    "<font color='#F35C18'>" + keyWord + "</font>");
            tv_name.setText(Html.fromHtml(newGoodsNameStr));
        } else {
            tv_name.setText(goodsNameStr);
        }
        // The price text has the same shape as the goods-style row: ¥, the formatted price, "/",
        // then the unit in small text.
        tv_price.setText(Html.fromHtml("¥" + Global.priceFormat(dummy.getPrice(), false, false) + "/<font><small>" + dummy.getGoodsUnit() + "</font>"));
    }
}
