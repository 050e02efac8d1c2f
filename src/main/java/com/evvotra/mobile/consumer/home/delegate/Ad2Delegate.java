/*
 * Renders one advertisement image, half the screen wide, as a row type in a multi-type
 * RecyclerView adapter, and turns a tap on it into navigation. The adapter asks isForViewType
 * which entries carry the home_ad2 tag and inflates home_ad2 for them. It then calls convert,
 * which sizes the image, loads its picture and attaches a click listener. At tap time the listener
 * reads the item's target type and value, then either starts a screen or passes a "dialog" request
 * to the AdDelegate.ADClickHelper given to the constructor.
 */
package com.evvotra.mobile.consumer.home.delegate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.WebActivity_;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.util.DensityUtil;
import com.evvotra.mobile.consumer.common.util.StringUtils;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.model.AdItem;
import com.evvotra.mobile.consumer.model.ItemView;
import com.evvotra.mobile.consumer.product.ProductDetailActivity_;
import com.evvotra.mobile.consumer.seller.CouponActivityDetailActivity_;
import com.evvotra.mobile.consumer.seller.List2Activity_;
import com.evvotra.mobile.consumer.seller.SellerDetailActivity_;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class Ad2Delegate implements ItemViewDelegate<ItemView<AdItem>> {

  public interface ADClickHelper {
    void clickIt(String name, String uri);
  }

  /**
   * Receives the name and target value of "dialog" ads. It has the same type AdDelegate uses, so
   * one host implementation can serve both delegates; a null helper only fails when a dialog ad is
   * tapped.
   */
  private AdDelegate.ADClickHelper clickHelper;

  public Ad2Delegate(AdDelegate.ADClickHelper clickHelper) {
    this.clickHelper = clickHelper;
  }

  @Override
  public boolean isForViewType(ItemView<AdItem> adItem, int i) {
    return adItem.itemView_delegate.equals(ItemView_delegate.home_ad2);
  }

  @Override
  public void convert(ViewHolder holder, final ItemView<AdItem> bean, final int position) {
    final ImageView imageView = (ImageView) holder.getView(R.id.imageView1);
    // Sizing and image loading apply only to home_ad2 entries, while the click listener below is
    // attached in every case.
    if (bean.itemView_delegate.equals(ItemView_delegate.home_ad2)) {
      // Half-width tile with a 35:22 aspect, in integer pixels: a 1080-pixel-wide screen gives
      // width 540 and height 540 * 22 / 35 = 339 after truncation. The padding values are raw
      // pixels, not scaled for density.
      ViewGroup.LayoutParams params = imageView.getLayoutParams();
      params.width = DensityUtil.screenWidth(holder.getContext()) / 2;
      params.height = params.width * 22 / 35;
      imageView.setLayoutParams(params);
      imageView.setPadding(8, 10, 8, 15);
      Global.displayImage(holder.getContext(), imageView, bean.data.getPicture());
    }
    imageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View arg0) {
        // Returns before the switch when StringUtils.CheckStringIllegal flags either the target
        // type or the target value.
        if (StringUtils.CheckStringIllegal(bean.data.getTarget_type()) || StringUtils.CheckStringIllegal(bean.data.getTarget_value())) return;

        // Numeric targets go through Long.valueOf, so non-numeric text for seller, industry,
        // category, goods, hot or activity throws NumberFormatException inside the click handler.
        // Industry and category both open List2Activity_, with 0 filling the id that is not
        // selected. Goods and hot both open product detail, and any unrecognised type falls to the
        // default, which opens the value as a URL exactly like link.
        switch (bean.data.getTarget_type()) {
          case "seller":
            SellerDetailActivity_.intent(holder.getContext()).sellerId(Long.valueOf(bean.data.getTarget_value())).start();
            break;
          case "industry":
            List2Activity_.intent(holder.getContext()).industryId(Long.valueOf(bean.data.getTarget_value())).industryCatId(0l).start();
            break;
          case "category":
            List2Activity_.intent(holder.getContext()).industryId(0l).industryCatId(Long.valueOf(bean.data.getTarget_value())).start();
            break;
          case "dialog":
            // Dialog ads start no screen; the host decides what to show from the ad name and the
            // raw target value.
            clickHelper.clickIt(bean.data.getName(), bean.data.getTarget_value());
            break;
          case "link":
            WebActivity_.intent(holder.getContext()).url(bean.data.getTarget_value()).title(bean.data.getName()).start();
            break;
          case "goods":
            ProductDetailActivity_.intent(holder.getContext()).productId(Long.valueOf(bean.data.getTarget_value())).start();
            break;
          case "hot":
            ProductDetailActivity_.intent(holder.getContext()).productId(Long.valueOf(bean.data.getTarget_value())).start();
            break;
          case "activity":
            CouponActivityDetailActivity_.intent(holder.getContext()).activityId(Long.valueOf(bean.data.getTarget_value())).start();
            break;
          default:
            WebActivity_.intent(holder.getContext()).url(bean.data.getTarget_value()).title(bean.data.getName()).start();
            break;
        }
      }
    });
  }

  @Override
  public int getItemViewLayoutId() {
    return R.layout.home_ad2;
  }
}
