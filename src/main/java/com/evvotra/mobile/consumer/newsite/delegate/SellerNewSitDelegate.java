/*
 * Binds one seller row in a multi-type RecyclerView adapter. isForViewType claims items tagged
 * seller_sit, and convert fills item_seller_sit with the seller's title, distance, category,
 * per-person price, hot goods, member discount and up to three pictures. convert reads only from
 * bean.data and writes only into views taken from the holder. Every panel's visibility is set on
 * each bind, and the picture strip is cleared before it is refilled, so a recycled row does not
 * keep state from its earlier item. setBao formats the hot-goods line, and tapping the row opens
 * SellerDetailActivity_ with the seller's id.
 */
package com.evvotra.mobile.consumer.newsite.delegate;

import android.annotation.SuppressLint;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.util.DensityUtil;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.model.ItemView;
import com.evvotra.mobile.consumer.model.Seller;
import com.evvotra.mobile.consumer.seller.SellerDetailActivity_;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;

public class SellerNewSitDelegate implements ItemViewDelegate<ItemView<Seller>> {
    @Override
    public boolean isForViewType(ItemView<Seller> item, int position) {
        return item.itemView_delegate.equals(ItemView_delegate.seller_sit);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_seller_sit;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, final ItemView<Seller> bean, int position) {
        LinearLayout ll_piclist = holder.getView(R.id.ll_piclist);
        TextView tv_name = holder.getView(R.id.tv_name);
        tv_name.setText(bean.data.title);
        TextView tv_distance = holder.getView(R.id.tv_distance);
        tv_distance.setText(bean.data.distance);
        TextView tv_typename = holder.getView(R.id.tv_typename);
        // An empty name, as judged by UtilsToolApproach.isEmpty, hides the view, so the " | "
        // separator never shows on its own.
        if (UtilsToolApproach.isEmpty(bean.data.industryCategoryName)) {
            tv_typename.setVisibility(View.GONE);
        } else {
            tv_typename.setVisibility(View.VISIBLE);
            tv_typename.setText(bean.data.industryCategoryName + " | ");
        }
        TextView tv_price = holder.getView(R.id.tv_price);
        // Only the ¥ amount sits inside the orange font tag, and "/人" follows uncoloured;
        // perCapital is turned into a String before it goes to getEffectivePrice.
        tv_price.setText(Html.fromHtml("<font color='#FF6019'>¥" + UtilsToolApproach.getEffectivePrice(String.valueOf(bean.data.perCapital)) + "</font>/人"));
        ConstraintLayout cl_pop_a = holder.getView(R.id.cl_pop_a);
        TextView tv_bao_a = holder.getView(R.id.tv_bao_a);
        // An empty hotGoodsList makes get(0) throw, and the catch then hides the hot-goods panel.
        // A null list also hides the panel, and tv_bao_a is not set.
        try {
            // The panel is made visible first because a recycled row may carry a GONE state from
            // an earlier bind.
            cl_pop_a.setVisibility(View.VISIBLE);
            if (bean.data.hotGoodsList != null) {
                // With two or more hot goods only the first two are shown; with exactly one,
                // setBao gets null as its second item.
                if (bean.data.hotGoodsList.size() > 1) {
                    setBao(tv_bao_a, bean.data.hotGoodsList.get(0), bean.data.hotGoodsList.get(1));
                } else {
                    setBao(tv_bao_a, bean.data.hotGoodsList.get(0), null);
                }
            } else {
                cl_pop_a.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            cl_pop_a.setVisibility(View.GONE);
        }
        ConstraintLayout cl_pop_c = holder.getView(R.id.cl_pop_c);
        TextView tv_zhe_a = holder.getView(R.id.tv_zhe_a);
        // The discount panel shows only when shopType is null or 2 and discount is not 10. For
        // example, shopType 2 with discount 8 shows it, while shopType 1 hides it whatever the
        // discount.
        if (bean.data.shopType != null && bean.data.shopType != 2) {
            cl_pop_c.setVisibility(View.GONE);
        } else {
            cl_pop_c.setVisibility(bean.data.discount == 10 ? View.GONE : View.VISIBLE);
        }
        // The discount text is written even when the panel is hidden, so it is always current if
        // the panel is later shown.
        tv_zhe_a.setText("会员购买立享" + Global.priceFormat(bean.data.discount, false, false) + "折");
        if (bean.data.picList != null && bean.data.picList.size() > 0) {
            ll_piclist.setVisibility(View.VISIBLE);
            if (ll_piclist != null) {
                // Clearing first stops pictures from the row's previous bind from piling up in
                // front of the new ones.
                ll_piclist.removeAllViews();
            }
            // At most three pictures are shown, so a list of five shows only its first three.
            int size = bean.data.picList.size() > 3 ? 3 : bean.data.picList.size();
            for (int i = 0; i < size; i++) {
                View view = LayoutInflater.from(holder.getContext()).inflate(R.layout.item_pic, null);
                final ImageView iv_pic = view.findViewById(R.id.iv_pic);
                Global.displayImage(holder.getContext(), iv_pic, bean.data.picList.get(i).pic);
                android.view.ViewGroup.LayoutParams params = iv_pic.getLayoutParams();
                int wid = (DensityUtil.screenWidth(holder.getContext()) - 190) / 3;
                params.width = wid;
                // height keeps a 109:87 width-to-height ratio
                BigDecimal b1 = new BigDecimal(Double.valueOf(wid).doubleValue());
                BigDecimal b2 = new BigDecimal(Double.valueOf(87).doubleValue());
                BigDecimal b3 = new BigDecimal(Double.valueOf(b1.multiply(b2).doubleValue()).doubleValue());
                BigDecimal b4 = new BigDecimal(Double.valueOf(109).doubleValue());
                // The quotient keeps b3's scale of zero, so HALF_UP rounds to a whole pixel. On a
                // 1080-pixel-wide screen, wid = (1080 - 190) / 3 = 296 by integer division, b3 =
                // 25752, and 25752 / 109 = 236.26, which gives a height of 236.
                params.height = b3.divide(b4, BigDecimal.ROUND_HALF_UP).intValue();
                iv_pic.setLayoutParams(params);
                ll_piclist.addView(view);
            }
        } else {
            ll_piclist.setVisibility(View.GONE);
        }
        // A new listener replaces the one set for the row's earlier item, so a tap always uses
        // this bean's id.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SellerDetailActivity_.intent(holder.getContext()).sellerId(bean.data.id).start();
            }
        });

    }


    /**
     * Builds "name¥price" for goods alone, or two such parts joined by ",  " when goods2 is not
     * null; goods itself is dereferenced unchecked.
     */
    private void setBao(TextView tv_bao_a, Seller.HotGoodsListInside goods, Seller.HotGoodsListInside goods2) {
        if (goods2 != null) {
            tv_bao_a.setText(goods.name + "¥" + UtilsToolApproach.getEffectivePrice(String.valueOf(goods.discountPrice)) + ",  " + goods2.name + "¥" + UtilsToolApproach.getEffectivePrice(String.valueOf(goods2.discountPrice)));
        } else {
            tv_bao_a.setText(goods.name + "¥" + UtilsToolApproach.getEffectivePrice(String.valueOf(goods.discountPrice)));
        }
    }


}
