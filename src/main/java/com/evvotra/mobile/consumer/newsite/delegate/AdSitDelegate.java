/*
 * Row renderer for a single full-width ad picture, used for items tagged home_ad1. convert scales
 * the image height to the screen width and loads the picture.
 */
package com.evvotra.mobile.consumer.newsite.delegate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.util.DensityUtil;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.model.AdItem;
import com.evvotra.mobile.consumer.model.ItemView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class AdSitDelegate implements ItemViewDelegate<ItemView<AdItem>> {

    @Override
    public boolean isForViewType(ItemView<AdItem> item, int position) {
        return item.itemView_delegate.equals(ItemView_delegate.home_ad1);
    }

    @Override
    public void convert(final ViewHolder holder, ItemView<AdItem> item, int position) {
        ImageView imageView1 = holder.getView(R.id.imageView1);
        if (item.itemView_delegate.equals(ItemView_delegate.home_ad1)) {
            ViewGroup.LayoutParams layoutParams = imageView1.getLayoutParams();
            // Height keeps a 126:336 ratio to the screen width minus 25. Multiplying before the
            // integer division keeps precision: a 1080 width gives 1055 * 126 / 336 = 395 after
            // truncation.
            layoutParams.height = (DensityUtil.screenWidth(holder.getContext()) - 25) * 126 / 336;
            imageView1.setLayoutParams(layoutParams);

            Global.displayImage(holder.getContext(), imageView1, item.data.getPicture());
        }
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.home_ad;
    }
}
