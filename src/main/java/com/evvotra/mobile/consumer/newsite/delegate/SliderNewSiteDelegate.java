/*
 * Builds a banner carousel. isForViewType claims items tagged slider_new_site, and convert fills
 * the SliderLayout in home_banner_new_site with one DefaultSliderView per AdItem, showing the ad's
 * name and its picture centre-cropped. Each slide carries its AdItem in a Bundle under "data". A
 * tap reads that item back and dispatches on target_type to a product, seller, list, activity or
 * web page, or to a SpecialDialog. The slider, indicator and dialog fields are reassigned on every
 * convert, so they refer to the most recently bound row.
 */
package com.evvotra.mobile.consumer.newsite.delegate;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.WebActivity_;
import com.evvotra.mobile.consumer.common.widget.SpecialDialog;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.model.AdItem;
import com.evvotra.mobile.consumer.model.ItemView;
import com.evvotra.mobile.consumer.product.ProductDetailActivity_;
import com.evvotra.mobile.consumer.seller.CouponActivityDetailActivity_;
import com.evvotra.mobile.consumer.seller.List2Activity_;
import com.evvotra.mobile.consumer.seller.SellerDetailActivity_;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SliderNewSiteDelegate implements ItemViewDelegate<ItemView<List<AdItem>>> {
    private ConstraintLayout ll;

    public SliderLayout slider;
    public PagerIndicator custom_indicator;
    /**
     * Recreated on every convert with the holder's context; ShowDialog uses whichever instance is
     * current when a slide is tapped.
     */
    private SpecialDialog specialDialog;


    @Override
    public boolean isForViewType(ItemView<List<AdItem>> item, int position) {
        return item.itemView_delegate.equals(ItemView_delegate.slider_new_site);
    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.home_banner_new_site;
    }

    @Override
    public void convert(ViewHolder holder, ItemView<List<AdItem>> bean, int position) {
        specialDialog = new SpecialDialog(holder.getContext());
        slider = holder.getView(R.id.slider);
        custom_indicator = holder.getView(R.id.custom_indicator);
        ll = holder.getView(R.id.ad_layout);
        slider.setPresetTransformer(SliderLayout.Transformer.Default);
        slider.setDuration(5000);
        slider.setCustomIndicator(custom_indicator);
        // A recycled holder still has the slides and indicator children of its previous bind, so
        // both are cleared here; otherwise each rebind would append a second copy.
        custom_indicator.removeAllViews();
        slider.removeAllSliders();
        for (int i = 0; i < bean.data.size(); i++) {
            final AdItem item = bean.data.get(i);
            DefaultSliderView defaultSliderView = new DefaultSliderView(holder.getContext());
            defaultSliderView
                    .description(item.getName())
                    .image(item.getPicture())
                    .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                    .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                        @Override
                        public void onSliderClick(BaseSliderView slider) {
                            // This slider is the tapped slide view, not the SliderLayout field;
                            // its bundle holds the AdItem stored there before the slide was added.
                            AdItem adItem = slider.getBundle().getParcelable("data");
                            // Every id-based case parses target_value with Long.valueOf, so a
                            // non-numeric value throws NumberFormatException and the tap does
                            // nothing beyond the printed trace. A null target_type or AdItem fails
                            // the switch and is caught the same way.
                            try {
                                switch (adItem.getTarget_type()) {
                                    case "goods":
                                        ProductDetailActivity_.intent(holder.getContext()).productId(Long.valueOf(adItem.getTarget_value())).start();
                                        break;
                                    case "seller":
                                        SellerDetailActivity_.intent(holder.getContext()).sellerId(Long.valueOf(adItem.getTarget_value())).start();
                                        break;
                                    case "industry":
                                        // "industry" passes the value as industryId with category
                                        // id 0, and "category" below does the reverse.
                                        List2Activity_.intent(holder.getContext()).industryId(Long.valueOf(adItem.getTarget_value())).industryCatId(Long.valueOf(0)).start();
                                        break;
                                    case "category":
                                        List2Activity_.intent(holder.getContext()).industryId(Long.valueOf(0)).industryCatId(Long.valueOf(adItem.getTarget_value())).start();
                                        break;
                                    case "activity":
                                        CouponActivityDetailActivity_.intent(holder.getContext()).activityId(Long.valueOf(adItem.getTarget_value())).start();
                                        break;
                                    case "link":
                                        WebActivity_.intent(holder.getContext()).url(adItem.getTarget_value()).title(adItem.getName()).start();
                                        break;
                                    // "hot" opens the product page exactly as "goods" does.
                                    case "hot":
                                        ProductDetailActivity_.intent(holder.getContext()).productId(Long.valueOf(adItem.getTarget_value())).start();
                                        break;
                                    case "dialog":
                                        ShowDialog(adItem.getName(), adItem.getTarget_value());
                                        break;
                                    // Any unlisted target type is handled like "link":
                                    // target_value opens as a URL in WebActivity_, titled with the
                                    // ad name.
                                    default:
                                        WebActivity_.intent(holder.getContext()).url(adItem.getTarget_value()).title(adItem.getName()).start();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
            // The bundle must be attached before getBundle() on the next line, and the click
            // handler later reads the item back from it.
            defaultSliderView.bundle(new Bundle());
            defaultSliderView.getBundle().putParcelable("data", item);
            slider.addSlider(defaultSliderView);
        }
    }

    public interface SliderNewSiteHelper {
        void clickBackOldSit();
    }


    /**
     * Passes the ad name and target_value to specialDialog.injectData and then shows the dialog.
     */
    private void ShowDialog(String title, String injectData) {
        specialDialog.injectData(title, injectData);
        specialDialog.show();

    }


}
