/*
 * Renders a full-width banner advertisement for entries tagged home_ad1 and routes taps on it. The
 * adapter selects it through isForViewType, inflates home_ad and calls convert. convert fixes the
 * image height from the screen width, loads the picture and installs a click listener. A tap turns
 * the ad's target type and value into a screen launch, or hands "dialog" targets to the
 * ADClickHelper given at construction. Ad2Delegate is built with this same helper interface.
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

public class AdDelegate implements ItemViewDelegate<ItemView<AdItem>> {
    /**
     * Host callback for "dialog" ads, given the ad's name and raw target value.
     */
    public interface ADClickHelper {
        void clickIt(String name, String uri);
    }

    private ADClickHelper clickHelper;

    public AdDelegate(ADClickHelper clickHelper) {
        this.clickHelper = clickHelper;
    }

    @Override
    public boolean isForViewType(ItemView<AdItem> adItem, int i) {
        return adItem.itemView_delegate.equals(ItemView_delegate.home_ad1);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.home_ad;
    }

    @Override
    public void convert(ViewHolder holder, final ItemView<AdItem> bean, final int position) {
        final ImageView imageView = (ImageView) holder.getView(R.id.imageView1);
        // Only home_ad1 entries are sized and loaded; the listener is attached either way.
        if (bean.itemView_delegate.equals(ItemView_delegate.home_ad1)) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            // Width stays as the layout defines it. Height follows a 335:75 ratio of the screen
            // width less 25 pixels, in integer arithmetic. Example: a 1080-pixel screen gives
            // (1080 - 25) * 75 / 335 = 79125 / 335 = 236.
            params.height = (DensityUtil.screenWidth(holder.getContext()) - 25) * 75 / 335;
            imageView.setLayoutParams(params);
            Global.displayImage(holder.getContext(), imageView, bean.data.getPicture());
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A tap does nothing when StringUtils.CheckStringIllegal flags the target type or
                // value.
                if (StringUtils.CheckStringIllegal(bean.data.getTarget_type()) || StringUtils.CheckStringIllegal(bean.data.getTarget_value())) return;

                // Numeric targets use Long.valueOf and throw NumberFormatException on non-numeric
                // text. Industry and category share List2Activity_ with 0 for the id that is not
                // selected. Goods and hot share product detail, and any unknown type is opened as
                // a URL like link.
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
                        // The helper is not null-checked, so a null one fails only here.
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
}
