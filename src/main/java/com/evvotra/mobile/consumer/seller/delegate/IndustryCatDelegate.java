/*
 * Item delegate that fills a horizontally scrolling strip with one tile per industry category.
 * convert hides the whole container when the list is null or empty. Otherwise it clears the inner
 * row, inflates a tile per category with its name and round picture, and wires each tile to open
 * List2Activity_ with that category's industry id and category id. Tiles are rebuilt from scratch
 * on every bind.
 */
package com.evvotra.mobile.consumer.seller.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.model.IndustryCat;
import com.evvotra.mobile.consumer.model.ItemView;
import com.evvotra.mobile.consumer.seller.List2Activity_;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * 行业分类栏 (有多个分类，横向滚动)
 */
public class IndustryCatDelegate implements ItemViewDelegate<ItemView<List<IndustryCat>>> {
    @Override
    public boolean isForViewType(ItemView<List<IndustryCat>> item, int position) {
        return item.itemView_delegate.equals(ItemView_delegate.seller_industry_cat);
    }

    @Override
    public void convert(ViewHolder holder, ItemView<List<IndustryCat>> bean, int position) {
        LinearLayout ll = (LinearLayout) holder.getView(R.id.llContainer);
        // Null and empty lists both collapse the row with GONE, so no empty strip takes space.
        if (bean.data == null || bean.data.size() <= 0) {
            ll.setVisibility(View.GONE);
        }else{
            HorizontalScrollView horizontal_scroll = (HorizontalScrollView) holder.getView(R.id.horizontal_scroll);
            LinearLayout ll_ = (LinearLayout) holder.getView(R.id.ll);
            // Holders are reused, so old tiles must be removed first or a rebind would append a
            // second set after the first.
            ll_.removeAllViews();
            // Adds the over-scroll bounce effect from the over-scroll library to the strip.
            OverScrollDecoratorHelper.setUpOverScroll(horizontal_scroll);
            for (int i = 0;i < bean.data.size() ; i++) {
                // Declared final so the click lambda below captures this category and not the loop
                // index.
                final IndustryCat indCat = bean.data.get(i);
                RelativeLayout itemLayout = null;
                // Inflated with a null parent, so layout_* attributes on the tile's root are not
                // applied from a parent.
                itemLayout = (RelativeLayout) LayoutInflater.from(holder.getContext()).inflate(R.layout.industry_cat_item, null);
                TextView tv1 = (TextView) itemLayout.findViewById(R.id.ic_home_text);
                tv1.setText(indCat.name);
                CircleImageView tv2 = (CircleImageView) itemLayout.findViewById(R.id.ic_home_image);
                Global.displayImage(holder.getContext(),tv2,indCat.picture);
                RelativeLayout relativeLayout=(RelativeLayout)itemLayout.findViewById(R.id.ic_container);
                // Each tile opens the list screen filtered by base_industry_id and the category's
                // own id.
                relativeLayout.setOnClickListener((View view)->{
                    List2Activity_.intent(holder.getContext())
                            .industryId(indCat.base_industry_id)
                            .industryCatId(indCat.id)
                            .start();
                });
                ll_.addView(itemLayout);
            }
            // Reset to VISIBLE explicitly because a reused holder may have been hidden by an
            // earlier bind with no categories.
            ll.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_industry_cat;
    }
}
