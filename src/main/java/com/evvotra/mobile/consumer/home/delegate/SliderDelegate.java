/*
 * Supplies the banner row for a multi-type RecyclerView adapter, claiming items whose delegate
 * kind is slider. Each bind rebuilds the slider: it clears the old slides and indicator, then adds
 * one slide per AdItem. Each slide carries its AdItem in a Bundle under "data". A click reads the
 * item back and routes on its target type to a seller, industry or category list, product,
 * activity, web page or dialog. The dialog field is replaced on every bind, and ShowDialog uses
 * whichever dialog was created last.
 */
package com.evvotra.mobile.consumer.home.delegate;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView2;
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

public class SliderDelegate implements ItemViewDelegate<ItemView<List<AdItem>>> {
    public SliderLayout slider;
    public PagerIndicator custom_indicator;
    private ConstraintLayout ll;

    private SpecialDialog specialDialog;

    private boolean hasInitAd = false;

    @Override
    public boolean isForViewType(ItemView<List<AdItem>> item, int position) {
        // The adapter calls this per item to choose a delegate, and only items tagged with the
        // slider kind get this banner layout.
        return item.itemView_delegate.equals(ItemView_delegate.slider);
    }

    @Override
    public void convert(final ViewHolder holder, ItemView<List<AdItem>> item, int position) {
        // A new dialog is made on each bind, and the field keeps the most recent one for the click
        // handler.
        specialDialog = new SpecialDialog(holder.getContext());
        slider = holder.getView(R.id.slider);
        custom_indicator = holder.getView(R.id.custom_indicator);
        ll = holder.getView(R.id.ad_layout);
        slider.setPresetTransformer(SliderLayout.Transformer.Default);
        // The slider switches slides every 5000 milliseconds.
        slider.setDuration(5000);
        slider.setCustomIndicator(custom_indicator);
        // Clearing first stops a rebind from adding the same slides and indicator dots a second
        // time.
        custom_indicator.removeAllViews();
        slider.removeAllSliders();
        // One slide is built per ad, and an empty list leaves the slider with no slides.
        for (int i = 0; i < item.data.size(); i++) {
            final AdItem adItem = item.data.get(i);
            final DefaultSliderView2 sliderView = new DefaultSliderView2(holder.getContext());
            sliderView.description(adItem.getName())
                    .image(adItem.getPicture())
                    .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                    .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                        @Override
                        public void onSliderClick(BaseSliderView slider) {
                            // The item comes from the clicked slide's bundle, filled below before
                            // the slide is added, and the key must match the "data" used there.
                            AdItem aditem = slider.getBundle().getParcelable("data");
                            try {
                                //  产品类型 target_type goods 和活动 activity 和优惠券dialog查询方式 target_value
                                switch (aditem.getTarget_type()) {
                                    case "seller":
                                        SellerDetailActivity_
                                                .intent(holder.getContext())
                                                .sellerId(Long.valueOf(aditem.getTarget_value()))
                                                .start();
                                        break;
                                    // An industry target passes 0 as the category id, and a
                                    // category target passes 0 as the industry id, so each list is
                                    // filtered by only one of the two ids.
                                    case "industry":
                                        List2Activity_
                                                .intent(holder.getContext())
                                                .industryId(Long.valueOf(aditem.getTarget_value()))
                                                .industryCatId(0L)
                                                .start();
                                        break;
                                    case "category":
                                        List2Activity_
                                                .intent(holder.getContext())
                                                .industryId(0L)
                                                .industryCatId(Long.valueOf(aditem.getTarget_value()))
                                                .start();
                                        break;
                                    case "link":
                                        WebActivity_
                                                .intent(holder.getContext())
                                                .url(aditem.getTarget_value())
                                                .title(aditem.getName())
                                                .start();
                                        break;
                                    case "activity":
                                        CouponActivityDetailActivity_
                                                .intent(holder.getContext())
                                                .activityId(Long.valueOf(aditem.getTarget_value()))
                                                .start();
                                        break;
                                    case "dialog":
                                        ShowDialog(aditem.getName(), aditem.getTarget_value());

                                        break;
                                    // "goods" and "hot" open the same product detail screen.
                                    case "goods":
                                        ProductDetailActivity_
                                                .intent(holder.getContext())
                                                .productId(Long.valueOf(aditem.getTarget_value()))
                                                .start();
                                        break;
                                    case "hot":
                                        ProductDetailActivity_
                                                .intent(holder.getContext())
                                                .productId(Long.valueOf(aditem.getTarget_value()))
                                                .start();
                                        break;
                                    // Unknown types fall back to the same web page handling as
                                    // "link", with the target value as the URL and the ad name as
                                    // the title.
                                    default: {
                                        WebActivity_
                                                .intent(holder.getContext())
                                                .url(aditem.getTarget_value())
                                                .title(aditem.getName())
                                                .start();
                                    }
                                }
                            } catch (Exception e) {
                                // Exceptions from a failed click are printed, and the slider stays
                                // where it is.
                                e.printStackTrace();
                            }

                        }
                    });

            //add your extra information
            sliderView.bundle(new Bundle());
            // The bundle has to be attached before the click listener can read it, and the key
            // matches the lookup in onSliderClick.
            sliderView.getBundle().putParcelable("data", adItem);
            slider.addSlider(sliderView);
        }
    }

    /**
     * Loads the ad's name and target value into the dialog created by the most recent convert
     * call, then shows it.
     */
    private void ShowDialog(String name, String target_value) {
        specialDialog.injectData(name, target_value);
        specialDialog.show();
    }

    @Override
    public int getItemViewLayoutId() {
        // Each slider row is inflated from the home banner layout, which has to contain the
        // slider, custom_indicator and ad_layout ids that convert looks up.
        return R.layout.home_banner;
    }
}
