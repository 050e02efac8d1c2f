/*
 * Lays out a three-picture advertisement row for entries tagged home_ad3: one larger image on the
 * left and a container holding the other two. convert derives every size from the screen width and
 * loads the pictures of the first three AdItems into imageView1, imageView2 and imageView3 in that
 * order. It gives each image its own click listener bound to the matching list index. Each
 * listener routes by target type in the same way as the single-image ad delegates, except that
 * dialog requests go to the AD3ClickHelper supplied at construction. The item's data list must
 * hold at least three entries, because index 2 is read unconditionally.
 */
package com.evvotra.mobile.consumer.home.delegate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.WebActivity_;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.util.DensityUtil;
import com.evvotra.mobile.consumer.common.util.StringUtils;
import com.evvotra.mobile.consumer.common.widget.RoundImageView;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.model.AdItem;
import com.evvotra.mobile.consumer.model.ItemView;
import com.evvotra.mobile.consumer.product.ProductDetailActivity_;
import com.evvotra.mobile.consumer.seller.CouponActivityDetailActivity_;
import com.evvotra.mobile.consumer.seller.List2Activity_;
import com.evvotra.mobile.consumer.seller.SellerDetailActivity_;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;
import java.util.List;

public class Ad3Delegate implements ItemViewDelegate<ItemView<List<AdItem>>> {

    /**
     * Callback for "dialog" targets, receiving the ad's name and raw target value. It is a
     * separate type from AdDelegate.ADClickHelper, so a host showing both kinds of row implements
     * both.
     */
    public interface AD3ClickHelper {
        void clickIt3(String name, String uri);
    }

    /**
     * Read only by the dialog branch of the three listeners, so a null helper fails only when such
     * an ad is tapped.
     */
    private AD3ClickHelper clickHelper;

    public Ad3Delegate(AD3ClickHelper clickHelper) {
        this.clickHelper = clickHelper;
    }

    @Override
    public boolean isForViewType(ItemView<List<AdItem>> adItem, int i) {
        return adItem.itemView_delegate.equals(ItemView_delegate.home_ad3);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.home_adthree;
    }

    /**
     * With fewer than three items in bean.data, binding throws IndexOutOfBoundsException at the
     * picture loads, before any listener is set.
     */
    @Override
    public void convert(ViewHolder holder, final ItemView<List<AdItem>> bean, int position) {
        RoundImageView s1 = (RoundImageView) holder.getView(R.id.imageView1);
        LinearLayout ll_buju = (LinearLayout) holder.getView(R.id.ll_buju);
        RoundImageView s2 = (RoundImageView) holder.getView(R.id.imageView2);
        RoundImageView s3 = (RoundImageView) holder.getView(R.id.imageView3);
        // Half of the screen width less a fixed 50 pixels, by integer division. The left image
        // takes this plus 15 and the right container this minus 15, so together they stay at 2 *
        // with. Example: a 1080-pixel screen gives with = 515, left 530, right 500.
        int with = (DensityUtil.screenWidth(holder.getContext()) - 50) / 2;
        ViewGroup.LayoutParams params = s1.getLayoutParams();
        params.width = with + 15;
        // Height is with * 155 / 180 computed through BigDecimal. Every intermediate is a whole
        // number held as a double, so the product is exact with scale 0. divide(bd2, 4) then
        // applies rounding mode 4 (ROUND_HALF_UP) at that scale before intValue. With with = 515:
        // 515 * 155 = 79825, and 79825 / 180 = 443.47, which rounds to 443.
        BigDecimal bd0 = new BigDecimal(Double.valueOf(with));
        BigDecimal bd1 = new BigDecimal(Double.valueOf(155));
        BigDecimal bd = new BigDecimal(Double.valueOf(bd0.multiply(bd1).doubleValue()));
        BigDecimal bd2 = new BigDecimal(Double.valueOf(180));
        BigDecimal bd3 = new BigDecimal(Double.valueOf(bd.doubleValue()));
        params.height = bd3.divide(bd2, 4).intValue();
        s1.setLayoutParams(params);

        // The container takes the left image's height so the two columns line up; s2 and s3 keep
        // the sizes their layout gives them.
        ViewGroup.LayoutParams params2 = ll_buju.getLayoutParams();
        params2.width = with - 15;
        params2.height = params.height;
        ll_buju.setLayoutParams(params2);

        // Pictures map by position: list index 0 to the left image, and 1 and 2 to the two images
        // in the container.
        Global.displayImage2(holder.getContext(), s1, bean.data.get(0).getPicture());
        Global.displayImage2(holder.getContext(), s2, bean.data.get(1).getPicture());
        Global.displayImage2(holder.getContext(), s3, bean.data.get(2).getPicture());

        // Each listener captures bean and reads its item at tap time. Rebinding a recycled row
        // replaces the listener, so a tap always acts on the entry bound last.
        s1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Ignored when StringUtils.CheckStringIllegal flags the first item's target type
                // or value.
                if (StringUtils.CheckStringIllegal(bean.data.get(0).getTarget_type()) || StringUtils.CheckStringIllegal(bean.data.get(0).getTarget_value()))
                    return;
                // Seller, industry, category, goods, hot and activity parse the value with
                // Long.valueOf, which throws NumberFormatException on non-numeric text. Industry
                // and category both open List2Activity_, passing 0 for the id that is not the
                // target. Goods and hot both open product detail, and link and unmatched types
                // both open the value in WebActivity_ with the ad name as title.
                switch (bean.data.get(0).getTarget_type()) {
                    case "seller":
                        SellerDetailActivity_.intent(holder.getContext()).sellerId(Long.valueOf(bean.data.get(0).getTarget_value())).start();
                        break;
                    case "industry":
                        List2Activity_.intent(holder.getContext()).industryId(Long.valueOf(bean.data.get(0).getTarget_value())).industryCatId(0l).start();
                        break;
                    case "category":
                        List2Activity_.intent(holder.getContext()).industryId(0l).industryCatId(Long.valueOf(bean.data.get(0).getTarget_value())).start();
                        break;
                    case "link":
                        WebActivity_.intent(holder.getContext()).url(bean.data.get(0).getTarget_value()).title(bean.data.get(0).getName()).start();
                        break;
                    case "dialog":
                        // Dialog ads hand the name and value to the host instead of starting a
                        // screen.
                        clickHelper.clickIt3(bean.data.get(0).getName(), bean.data.get(0).getTarget_value());
                        break;
                    case "goods":
                        ProductDetailActivity_.intent(holder.getContext()).productId(Long.valueOf(bean.data.get(0).getTarget_value())).start();
                        break;
                    case "hot":
                        ProductDetailActivity_.intent(holder.getContext()).productId(Long.valueOf(bean.data.get(0).getTarget_value())).start();
                        break;
                    case "activity":
                        CouponActivityDetailActivity_.intent(holder.getContext()).activityId(Long.valueOf(bean.data.get(0).getTarget_value())).start();
                        break;
                    default:
                        WebActivity_.intent(holder.getContext()).url(bean.data.get(0).getTarget_value()).title(bean.data.get(0).getName()).start();
                        break;
                }
            }
        });

        // Same routing as the first image, applied to the second list item.
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (StringUtils.CheckStringIllegal(bean.data.get(1).getTarget_type()) || StringUtils.CheckStringIllegal(bean.data.get(1).getTarget_value()))
                    return;
                switch (bean.data.get(1).getTarget_type()) {
                    case "seller":
                        SellerDetailActivity_.intent(holder.getContext()).sellerId(Long.valueOf(bean.data.get(1).getTarget_value())).start();
                        break;
                    case "industry":
                        List2Activity_.intent(holder.getContext()).industryId(Long.valueOf(bean.data.get(1).getTarget_value())).industryCatId(0l).start();
                        break;
                    case "category":
                        List2Activity_.intent(holder.getContext()).industryId(0l).industryCatId(Long.valueOf(bean.data.get(1).getTarget_value())).start();
                        break;
                    case "link":
                        WebActivity_.intent(holder.getContext()).url(bean.data.get(1).getTarget_value()).title(bean.data.get(1).getName()).start();
                        break;
                    case "dialog":
                        clickHelper.clickIt3(bean.data.get(1).getName(), bean.data.get(1).getTarget_value());
                        break;
                    case "goods":
                        ProductDetailActivity_.intent(holder.getContext()).productId(Long.valueOf(bean.data.get(1).getTarget_value())).start();
                        break;
                    case "hot":
                        ProductDetailActivity_.intent(holder.getContext()).productId(Long.valueOf(bean.data.get(1).getTarget_value())).start();
                        break;
                    case "activity":
                        CouponActivityDetailActivity_.intent(holder.getContext()).activityId(Long.valueOf(bean.data.get(1).getTarget_value())).start();
                        break;
                    default:
                        WebActivity_.intent(holder.getContext()).url(bean.data.get(1).getTarget_value()).title(bean.data.get(1).getName()).start();
                        break;
                }
            }
        });
        // Same routing again for the third list item; any change to target handling has to be made
        // in all three listeners.
        s3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (StringUtils.CheckStringIllegal(bean.data.get(2).getTarget_type()) || StringUtils.CheckStringIllegal(bean.data.get(2).getTarget_value()))
                    return;
                switch (bean.data.get(2).getTarget_type()) {
                    case "seller":
                        SellerDetailActivity_.intent(holder.getContext()).sellerId(Long.valueOf(bean.data.get(2).getTarget_value())).start();
                        break;
                    case "industry":
                        List2Activity_.intent(holder.getContext()).industryId(Long.valueOf(bean.data.get(2).getTarget_value())).industryCatId(0l).start();
                        break;
                    case "category":
                        List2Activity_.intent(holder.getContext()).industryId(0l).industryCatId(Long.valueOf(bean.data.get(2).getTarget_value())).start();
                        break;
                    case "link":
                        WebActivity_.intent(holder.getContext()).url(bean.data.get(2).getTarget_value()).title(bean.data.get(2).getName()).start();
                        break;
                    case "dialog":
                        clickHelper.clickIt3(bean.data.get(2).getName(), bean.data.get(2).getTarget_value());
                        break;
                    case "goods":
                        ProductDetailActivity_.intent(holder.getContext()).productId(Long.valueOf(bean.data.get(2).getTarget_value())).start();
                        break;
                    case "hot":
                        ProductDetailActivity_.intent(holder.getContext()).productId(Long.valueOf(bean.data.get(2).getTarget_value())).start();
                        break;
                    case "activity":
                        CouponActivityDetailActivity_.intent(holder.getContext()).activityId(Long.valueOf(bean.data.get(2).getTarget_value())).start();
                        break;
                    default:
                        WebActivity_.intent(holder.getContext()).url(bean.data.get(2).getTarget_value()).title(bean.data.get(2).getName()).start();
                        break;
                }
            }
        });
    }
}
