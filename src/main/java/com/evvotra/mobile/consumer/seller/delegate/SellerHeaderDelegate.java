/*
 * Binds the header row of a seller detail list: title, category, per-person price, a row of
 * service tags, and a horizontally scrolling strip of up to four shop photos. Tapping a photo
 * opens a full-screen pager over strPicList, starting at that photo's index. Sliding past the end
 * of the strip opens the seller picture screen for this seller's id. The strip gets a newly built
 * LinearLayout on every bind, handed to HorizontalScrollSlideView, so photo views are not carried
 * over between binds.
 */
package com.evvotra.mobile.consumer.seller.delegate;

import android.annotation.SuppressLint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.ImagePagerActivity_;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.util.DensityUtil;
import com.evvotra.mobile.consumer.common.util.HorizontalScrollSlideView;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.model.ItemView;
import com.evvotra.mobile.consumer.model.Seller;
import com.evvotra.mobile.consumer.seller.SellerPictureActivity_;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页 加盟商家 list header
 */

public class SellerHeaderDelegate implements ItemViewDelegate<ItemView<Seller.DetailObject>> {
    @Override
    public boolean isForViewType(ItemView item, int position) {
        return item.itemView_delegate.equals(ItemView_delegate.seller_header);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void convert(ViewHolder holder, final ItemView<Seller.DetailObject> bean, int position) {
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvTypeName = holder.getView(R.id.tv_typename);
        TextView tvprice = holder.getView(R.id.tv_price);

        LinearLayout llTagList = holder.getView(R.id.ll_taglist);


        HorizontalScrollSlideView horizontalScrollSlideView = holder.getView(R.id.horScrollView);

        tvName.setText(bean.data.title);
        tvTypeName.setText(bean.data.category_name);

        // The category text set just above is replaced here: it is hidden when empty, or given a
        // trailing "| " separator.
        if (UtilsToolApproach.isEmpty(bean.data.category_name)) {
            tvTypeName.setVisibility(View.GONE);
        } else {
            tvTypeName.setVisibility(View.VISIBLE);
            tvTypeName.setText(bean.data.category_name + "| ");
        }

        // The per-person figure comes from renjun, converted to a string and passed through
        // getEffectivePrice.
        tvprice.setText(Html.fromHtml("<font color='#FF6019'>¥" + UtilsToolApproach.getEffectivePrice(String.valueOf(bean.data.renjun)) + "</font> /人"));

        // Every tag is inflated, with no cap, each showing its name and picture; the container is
        // cleared first because the holder may have shown another header.
        if (bean.data.tagList != null && bean.data.tagList.size() > 0) {
            llTagList.setVisibility(View.VISIBLE);
            if (llTagList != null) {
                llTagList.removeAllViews();
            }

            for (int i = 0; i < bean.data.tagList.size(); i++) {
                View view = LayoutInflater.from(holder.getContext()).inflate(R.layout.item_details_type, null);
                ImageView iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                tv_name.setText(bean.data.tagList.get(i).name);
                Global.displayImage(holder.getContext(), iv_pic, bean.data.tagList.get(i).picture);
                llTagList.addView(view);
            }
        } else {
            llTagList.setVisibility(View.GONE);
        }

        // A new container on every bind; setContentView below makes it replace the strip's
        // previous content.
        final LinearLayout sv = new LinearLayout(holder.getContext());
        if (bean.data.picList != null && bean.data.picList.size() > 0) {
            horizontalScrollSlideView.setVisibility(View.VISIBLE);
            if (sv != null) {
                sv.removeAllViews();
            }
            // At most four photos are shown, even if picList holds more.
            int num = bean.data.picList.size() > 4 ? 4 : bean.data.picList.size();

            final List<ImageView> imageViewList = new ArrayList<>();

            for (int i = 0; i < num; i++) {
                View view = LayoutInflater.from(holder.getContext()).inflate(R.layout.slide_view, null);
                ImageView iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
                imageViewList.add(iv_pic);
                Global.displayImage(holder.getContext(), iv_pic, bean.data.picList.get(i).pic);

                // For a screen width of 1080: ((1080 - 120) * 10) / 25 = 384. The height is 384 *
                // 87 / 109 = 306.49, which rounds half up to 306.
                int picWidth = ((DensityUtil.screenWidth(holder.getContext()) - 120) * 10) / 25;
                ViewGroup.LayoutParams layoutParams = iv_pic.getLayoutParams();
                layoutParams.width = picWidth;
                BigDecimal width = new BigDecimal(Double.valueOf(picWidth));
                BigDecimal heightCom = new BigDecimal(Double.valueOf(87));
                BigDecimal height = new BigDecimal(Double.valueOf(width.multiply(heightCom).doubleValue()));
                BigDecimal heightLine = new BigDecimal(Double.valueOf(109));
                layoutParams.height = height.divide(heightLine, BigDecimal.ROUND_HALF_UP).intValue();
                iv_pic.setLayoutParams(layoutParams);
                sv.addView(view);

                iv_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Finds the clicked view's position among this bind's images and uses it
                        // as the pager's start index into strPicList; the pager receives the whole
                        // list, not just the shown photos.
                        for (int i = 0; i < imageViewList.size(); i++) {
                            if (v == imageViewList.get(i)) {
                                ImagePagerActivity_.intent(holder.getContext())
                                        .mArrayUri(bean.data.strPicList)
                                        .mPagerPosition(i)
                                        .start();
                                break;
                            }
                        }
                    }
                });
            }

            horizontalScrollSlideView.setContentView(sv);

            // Reaching the end of the strip opens the seller picture screen.
            horizontalScrollSlideView.setOnSlideBottomListener(new HorizontalScrollSlideView.OnSlideBottomListener() {
                @Override
                public void onSlideBottom() {
                    SellerPictureActivity_.intent(holder.getContext()).sellerId(bean.data.id).start();
                }
            });
        } else {
            // With no pictures only the strip is hidden; the tags section is handled independently
            // above.
            horizontalScrollSlideView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_seller_detail_head;
    }
}
