/*
 * Binds a seller card in a picture grid: a square photo, title, sales count, type mark, status
 * line, distance and percent indicator. Tapping the card opens the seller detail screen. Items
 * whose seller id is not positive are placeholders; their card is made INVISIBLE so it still takes
 * up its grid cell.
 */
package com.evvotra.mobile.consumer.seller.delegate;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.widget.PercentLemon;
import com.evvotra.mobile.consumer.common.widget.RoundImageView;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.model.ItemView;
import com.evvotra.mobile.consumer.model.Seller;
import com.evvotra.mobile.consumer.seller.SellerDetailActivity_;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 首页 加盟商家 list pic view
 */

public class SellerPicDelegate implements ItemViewDelegate<ItemView<Seller>> {

    @Override
    public boolean isForViewType(ItemView item, int position) {
        return item.itemView_delegate.equals(ItemView_delegate.seller_pic);
    }

    @Override
    public void convert(final ViewHolder holder, final ItemView<Seller> bean, int position) {
        RelativeLayout rlSellerItem = holder.getView(R.id.sellerItem);
        // Only a positive id fills and shows the card; any other id leaves it INVISIBLE rather
        // than GONE.
        if (bean.data.id > 0) {
            holder.setText(R.id.tvSales, bean.data.saleCount + "人已买");
            RoundImageView imageView = holder.getView(R.id.imageView1);

            Global.displayImage(holder.getContext(), imageView, bean.data.pic);
            // The photo is square, half of the screen width minus 36dp. For example, with
            // sWidthPix 1080 and dpToPx(36) returning 108, the side is (1080 - 108) / 2 = 486.
            int width = (MyApp.sWidthPix - Global.dpToPx(36)) / 2;

            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;

            imageView.setLayoutParams(layoutParams);

            holder.setText(R.id.title, bean.data.title);

            // shopType 1 shows 卡; any other value shows 拼.
            holder.setText(R.id.tvSellerType, bean.data.shopType == 1 ? "卡" : "拼");

            TextView statusView = holder.getView(R.id.status_text);

            // shopType 0 shows the remaining commissionNeed amount; every other type shows the
            // discount as a card label.
            statusView.setText(Html.fromHtml(bean.data.shopType == 0

                    ? ("还差<font color='#F35C18'>" + Global.amountDiaply(bean.data.commissionNeed.doubleValue()) + "</font>即可获利")

                    : "<font color='#F35C18'>" + bean.data.discount + "折会员卡</font>"));

            ((TextView) holder.getView(R.id.tvDistance)).setText(Html.fromHtml(bean.data.distance));

            PercentLemon lemon = holder.getView(R.id.percent);
            // The percent indicator is INVISIBLE for shopType 1 and keeps its space; other types
            // get percent cast to float.
            if (bean.data.shopType == 1) {
                lemon.setVisibility(View.INVISIBLE);
            } else {
                lemon.setPercent((float) bean.data.percent);
                lemon.setVisibility(View.VISIBLE);
            }

            // A new listener is attached on each bind, so it always uses the current item's id.
            rlSellerItem.setOnClickListener((view) -> SellerDetailActivity_.intent(holder.getContext()).sellerId(bean.data.id).start());

            rlSellerItem.setVisibility(View.VISIBLE);
        } else {
            rlSellerItem.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_seller_pic;
    }

}
