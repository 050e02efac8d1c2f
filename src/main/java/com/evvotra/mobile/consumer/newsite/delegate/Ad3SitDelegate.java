/*
 * Row renderer for a three-picture ad block, chosen for items tagged home_ad3. convert sizes the
 * large left picture and the right-hand container from the screen width. It loads the first three
 * pictures of item.data into the three image views and makes each image open its own screen:
 * SitOneActivity_, SitTwoActivity_ or SitThreeActivity_.
 */
package com.evvotra.mobile.consumer.newsite.delegate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.util.DensityUtil;
import com.evvotra.mobile.consumer.common.widget.RoundImageView;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.model.AdItem;
import com.evvotra.mobile.consumer.model.ItemView;
import com.evvotra.mobile.consumer.newsite.SitOneActivity_;
import com.evvotra.mobile.consumer.newsite.SitThreeActivity_;
import com.evvotra.mobile.consumer.newsite.SitTwoActivity_;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;
import java.util.List;

public class Ad3SitDelegate implements ItemViewDelegate<ItemView<List<AdItem>>> {

    @Override
    public boolean isForViewType(ItemView<List<AdItem>> item, int position) {
        return item.itemView_delegate.equals(ItemView_delegate.home_ad3);
    }

    @Override
    public void convert(final ViewHolder holder, ItemView<List<AdItem>> item, int position) {
        RoundImageView imageView1 = holder.getView(R.id.imageView1);
        LinearLayout ll_buju = holder.getView(R.id.ll_buju);
        RoundImageView imageView2 = holder.getView(R.id.imageView2);
        RoundImageView imageView3 = holder.getView(R.id.imageView3);

        // Half of the screen width minus 50. The left picture gets 15 more and the right container
        // 15 less, so together they span the screen width minus 50 (minus 51 when the difference
        // is odd).
        int width = (DensityUtil.screenWidth(holder.getContext()) - 50) / 2;
        ViewGroup.LayoutParams layoutParams = imageView1.getLayoutParams();
        layoutParams.width = width + 15;
        // Height is width times 155 over 180. With a screen width of 1080, width is 515 and the
        // product is 79825. Dividing with rounding mode 4 (half up) at the product's scale of 0
        // gives 443.
        BigDecimal b1 = new BigDecimal(Double.valueOf(width).doubleValue());
        BigDecimal b2 = new BigDecimal(Double.valueOf(155).doubleValue());
        Double aDouble_one = b1.multiply(b2).doubleValue();
        BigDecimal b3 = new BigDecimal(Double.valueOf(aDouble_one).doubleValue());
        BigDecimal b4 = new BigDecimal(Double.valueOf(180).doubleValue());
        layoutParams.height = b3.divide(b4, 4).intValue();
        imageView1.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams2 = ll_buju.getLayoutParams();
        layoutParams2.width = width - 15;
        // The right container copies the left picture's height so that both columns line up.
        layoutParams2.height = layoutParams.height;
        ll_buju.setLayoutParams(layoutParams2);

        // item.data must hold at least three entries, or get(2) throws IndexOutOfBoundsException.
        Global.displayImage2(holder.getContext(), imageView1, item.data.get(0).getPicture());
        Global.displayImage2(holder.getContext(), imageView2, item.data.get(1).getPicture());
        Global.displayImage2(holder.getContext(), imageView3, item.data.get(2).getPicture());

        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SitOneActivity_.intent(holder.getContext())
                        .start();

            }
        });
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SitTwoActivity_.intent(holder.getContext())
                        .start();
            }
        });
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SitThreeActivity_.intent(holder.getContext())
                        .start();
            }
        });


    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.home_adthree_sit;
    }
}
