/*
 * Renders one circle post in a RecyclerView list: author avatar, name, title, timestamp, text, an
 * image grid and a strip of coupons that can be bought. convert fills the fixed fields and builds
 * a PicAdapter for the grid from the comma-separated picture string. It then empties the coupon
 * container and calls addCouponlit once per coupon, in list order. Each coupon card is inflated,
 * sized from the screen width and filled. Its click handlers either add the coupon to the user's
 * shop through the AddShopHelper or open a coupon detail activity. PicAdapter sizes each picture
 * by screen width and picture count, and a tap on a picture opens a full-screen pager.
 */
package com.evvotra.mobile.consumer.find.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.ImagePagerActivity_;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.util.AddShopHelper;
import com.evvotra.mobile.consumer.common.util.DensityUtil;
import com.evvotra.mobile.consumer.common.util.MyGridView;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.common.util.glideSetup.GlideLoader;
import com.evvotra.mobile.consumer.common.widget.RoundImageView;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.find.CirclesPageActivity;
import com.evvotra.mobile.consumer.model.CircleDetails;
import com.evvotra.mobile.consumer.model.ItemView;
import com.evvotra.mobile.consumer.model.Seller;
import com.evvotra.mobile.consumer.seller.CashCouponActivity_;
import com.evvotra.mobile.consumer.seller.ProductCouponActivity_;
import com.evvotra.mobile.consumer.seller.RepeatPurchaseActivity_;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.util.ArrayList;

public class CircleListDelegate implements ItemViewDelegate<ItemView<CircleDetails.DataBean.sellerCircleDynamicResponsesBean.listBean>> {
    /**
     * Optional helper used by the shop button on coupon cards; when it is null, tapping that
     * button does nothing.
     */
    private AddShopHelper mhelper;

    public CircleListDelegate(AddShopHelper mhelper) {
        this.mhelper = mhelper;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.home_page_circle_list;
    }

    @Override
    public boolean isForViewType(ItemView<CircleDetails.DataBean.sellerCircleDynamicResponsesBean.listBean> item, int position) {
        // The multi-type adapter uses this delegate only for items tagged home_page_circle_list.
        return item.itemView_delegate.equals(ItemView_delegate.home_page_circle_list);
    }

    @Override
    public void convert(ViewHolder holder, final ItemView<CircleDetails.DataBean.sellerCircleDynamicResponsesBean.listBean> circleDetailsItem, int position) {
        CircleImageView head_image = holder.getView(R.id.iv_head2);
        TextView name = holder.getView(R.id.tv_name2);
        TextView tv_look = holder.getView(R.id.tv_type1);
        TextView tv_type = holder.getView(R.id.tv_type2);
        TextView info = holder.getView(R.id.tv_info2);
        LinearLayout linearLayout = holder.getView(R.id.ll_coupons);
        MyGridView gridView = holder.getView(R.id.gridView);
        GlideLoader.loadImage(holder.getContext(), circleDetailsItem.data.getPictures(), head_image);
        name.setText(circleDetailsItem.data.getName());
        tv_type.setText(circleDetailsItem.data.getTitle());
        // createdAt is turned into a string first because stampToDate3 takes a string timestamp.
        tv_look.setText(UtilsToolApproach.stampToDate3(String.valueOf(circleDetailsItem.data.getCreatedAt())));
        info.setText(circleDetailsItem.data.getContent());
        // pics holds a comma-separated list of image URLs. When it is empty, the grid is given an
        // empty adapter.
        if (!UtilsToolApproach.isEmpty(circleDetailsItem.data.getPics())) {
            String[] strings = circleDetailsItem.data.getPics().split(",");
            ArrayList<String> addList = new ArrayList<String>();
            // split drops trailing empty strings, so a value made only of commas gives an empty
            // array; in that case the raw string itself becomes the single entry.
            if (strings.length == 0) {
                addList.add(circleDetailsItem.data.getPics());
            } else {
                for (int i = 0; i < strings.length; i++) {
                    addList.add(strings[i]);
                }
            }

            // The column count follows the picture count. One picture uses one column, 2 to 4 use
            // two columns with wider spacing, and 5 or more use three columns with tighter
            // spacing, all spacing in pixels. PicAdapter.getView uses the same thresholds to size
            // each image, so both must change together.
            if (addList.size() == 1) {
                gridView.setNumColumns(1);
            } else if (addList.size() <= 4) {
                gridView.setNumColumns(2);
                gridView.setHorizontalSpacing(17);
                gridView.setVerticalSpacing(26);
            } else {
                gridView.setNumColumns(3);
                gridView.setHorizontalSpacing(10);
                gridView.setVerticalSpacing(15);
            }
            gridView.setAdapter(new PicAdapter(holder.getContext(), addList));
        } else {
            // An empty adapter is still set so that a recycled row does not keep the previous
            // post's pictures.
            gridView.setAdapter(new PicAdapter(holder.getContext(), new ArrayList<String>()));
        }
        // Row views are reused, so coupon cards from an earlier bind are removed first; otherwise
        // cards would pile up on every rebind.
        if (linearLayout != null) linearLayout.removeAllViews();
        if (circleDetailsItem.data.getCouponList() != null && circleDetailsItem.data.getCouponList().size() > 0) {
            for (int i = 0; i < circleDetailsItem.data.getCouponList().size(); i++) {
                // Each card is inserted at index i, which matches list order because the container
                // was just emptied and i counts up from zero. The list size is passed so each card
                // can choose the single-coupon or multi-coupon size.
                addCouponlit(holder, circleDetailsItem.data.getCouponList().get(i), i, linearLayout, circleDetailsItem.data.getCouponList().size(), circleDetailsItem.data);
            }
        }
    }


    /**
     * Inflates one coupon card, sizes it, fills it from the coupon bean, attaches its click
     * handlers and adds it to linearLayout. listBean is the post that carries the coupon; its
     * seller id is sent as the sharer id when a detail page opens.
     */
    private void addCouponlit(ViewHolder holder, final CircleDetails.DataBean.sellerCircleDynamicResponsesBean.listBean.couponListBean couponListBean, int i, LinearLayout linearLayout, int couponSize, CircleDetails.DataBean.sellerCircleDynamicResponsesBean.listBean listBean) {
        final View ll_coupon;
        // Cash coupons use their own card layout, and every other type uses the product layout,
        // which also holds the iv_pic image used below.
        if ("cash".equals(couponListBean.getCouponType())) {
            ll_coupon = LayoutInflater.from(holder.getContext()).inflate(R.layout.item_coupons_circle, null);
        } else {
            ll_coupon = LayoutInflater.from(holder.getContext()).inflate(R.layout.item_coupons_circle_product, null);
        }
        RelativeLayout ll_bujusize = ll_coupon.findViewById(R.id.ll_bujusize);
        // A lone coupon gets a wider card with a 291:119 ratio. With several coupons, each card
        // keeps a 286:123 ratio and a 15-pixel right margin so the cards sit side by side. On a
        // 1080-pixel screen, a single card is 830 wide and 830×119/291 = 339.4 high, rounded
        // half-up to 339. A card among several is 810 wide and 810×123/286 = 348.4, giving 348.
        if (couponSize == 1) {
            int width = DensityUtil.screenWidth(holder.getContext()) - 250;
            BigDecimal widthD = new BigDecimal(Double.valueOf(width));
            BigDecimal heightD = new BigDecimal(Double.valueOf(119));
            BigDecimal multiply = widthD.multiply(heightD);
            BigDecimal height1 = new BigDecimal(Double.valueOf(multiply.doubleValue()));
            BigDecimal widthD1 = new BigDecimal(Double.valueOf(291));
            // Both operands have scale 0 here, so divide returns a whole number rounded half-up
            // and intValue reads it directly.
            BigDecimal divide = height1.divide(widthD1, BigDecimal.ROUND_HALF_UP);
            int height = divide.intValue();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            // The new LinearLayout params replace the layout file's own, since the card was
            // inflated without a parent.
            ll_bujusize.setLayoutParams(layoutParams);

        } else {
            int width = DensityUtil.screenWidth(holder.getContext()) - 270;
            BigDecimal widthD = new BigDecimal(Double.valueOf(width));
            BigDecimal heightD = new BigDecimal(Double.valueOf(123));
            BigDecimal multiply = widthD.multiply(heightD);
            BigDecimal height1 = new BigDecimal(Double.valueOf(multiply.doubleValue()));
            BigDecimal widthD1 = new BigDecimal(Double.valueOf(286));
            BigDecimal divide = height1.divide(widthD1, BigDecimal.ROUND_HALF_UP);
            int height = divide.intValue();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            layoutParams.setMargins(0, 0, 15, 0);
            ll_bujusize.setLayoutParams(layoutParams);

        }
        ImageView iv_flag = ll_coupon.findViewById(R.id.iv_coupon);
        TextView tv_name = ll_coupon.findViewById(R.id.tv_name);
        TextView tv_desr = ll_coupon.findViewById(R.id.tv_desr);
        TextView tv_count = ll_coupon.findViewById(R.id.tv_count);
        TextView share_price = ll_coupon.findViewById(R.id.share_price);
        TextView guanl_price = ll_coupon.findViewById(R.id.guanl_price);
        TextView tv_buy = ll_coupon.findViewById(R.id.tv_buy);
        FrameLayout ll_shop = ll_coupon.findViewById(R.id.ll_shop);
        final ImageView iv_shop = ll_coupon.findViewById(R.id.iv_shop);
        // A cash coupon shows its rule plus the minimum spend when a description is present, and
        // otherwise only the minimum spend. Any other coupon loads its picture and shows an expiry
        // date, hiding that text when the end time's string is empty.
        if ("cash".equals(couponListBean.getCouponType())) {
            if (!UtilsToolApproach.isEmpty(couponListBean.getCouponDescribe())) {
                tv_desr.setVisibility(View.VISIBLE);
                tv_desr.setText(couponListBean.getRule() + "|" + "满" + couponListBean.getLimitAmount() + "元使用");

            } else {
                tv_desr.setVisibility(View.VISIBLE);
                tv_desr.setText("满" + couponListBean.getLimitAmount() + "元使用");
            }

        } else {
            RoundImageView iv_pic = ll_coupon.findViewById(R.id.iv_pic);
            Global.displayImage(holder.getContext(), iv_pic, couponListBean.getPics());
            if (!UtilsToolApproach.isEmpty(String.valueOf(couponListBean.getEndTime()))) {
                tv_desr.setVisibility(View.VISIBLE);
                tv_desr.setText("有效期至：" + UtilsToolApproach.stampToDate4(String.valueOf(couponListBean.getEndTime())));
            } else {
                tv_desr.setVisibility(View.GONE);
            }
        }
        tv_name.setText(couponListBean.getCouponName());

        tv_count.setText(String.format("已售：%s", couponListBean.getSaleCount()));
        // A product coupon whose enableSku is 1 shows its range commission string as given, and
        // hides the label when that string is empty. Every other coupon shows its numeric share
        // commission, formatted by getPriceTwoPo, only when it is above zero.
        if ("product".equals(couponListBean.getCouponType())) {
            if (couponListBean.getEnableSku() != null && couponListBean.getEnableSku().intValue() == 1) {
                if (UtilsToolApproach.isEmpty(couponListBean.getRangeShareCommission())) {
                    share_price.setVisibility(View.GONE);
                } else {
                    share_price.setVisibility(View.VISIBLE);
                    share_price.setText("分享赚" + couponListBean.getRangeShareCommission() + "元");
                }
            } else {
                if (couponListBean.getShareCommission() > 0) {
                    share_price.setVisibility(View.VISIBLE);
                    share_price.setText("分享赚" + UtilsToolApproach.getPriceTwoPo(String.valueOf(couponListBean.getShareCommission())) + "元");
                } else {
                    share_price.setVisibility(View.GONE);
                }
            }
        } else {
            if (couponListBean.getShareCommission() > 0) {
                share_price.setVisibility(View.VISIBLE);
                share_price.setText("分享赚" + UtilsToolApproach.getPriceTwoPo(String.valueOf(couponListBean.getShareCommission())) + "元");
            } else {
                share_price.setVisibility(View.GONE);
            }
        }
        // The future commission is a string, shown only when it is non-empty and parses to a value
        // above zero. INVISIBLE rather than GONE keeps its space in the card.
        if (!UtilsToolApproach.isEmpty(couponListBean.getFutureCommission()) && Double.parseDouble(couponListBean.getFutureCommission()) > 0) {
            guanl_price.setVisibility(View.VISIBLE);
            guanl_price.setText("关联订单约赚" + UtilsToolApproach.getEffectivePrice(couponListBean.getFutureCommission()) + "%");
        } else {
            guanl_price.setVisibility(View.INVISIBLE);
        }
        // A coupon is treated as unavailable when status is 2, storage is zero or less, isDelete
        // is 1 or publishStatus is 0. The same four checks guard both click handlers below, so all
        // three places must change together.
        if (couponListBean.getStatus() == 2 || couponListBean.getStorage() <= 0 || couponListBean.getIsDelete() == 1 || couponListBean.getPublishStatus() == 0) {
            iv_flag.setImageResource(R.mipmap.coupnd_sellout_circle);
            tv_buy.setBackgroundResource(R.drawable.gray_coupon);
        } else {

            iv_flag.setImageResource(R.mipmap.coupnd_buying);
            tv_buy.setBackgroundResource(R.drawable.orange_coupon);
        }
        String effectivePrice = UtilsToolApproach.getEffectivePrice(String.valueOf(couponListBean.getCouponPrice()));
        // The price label falls back to the zero-price text when the formatted price is empty or
        // the price is not above zero.
        if (!UtilsToolApproach.isEmpty(effectivePrice) && couponListBean.getCouponPrice() > 0) {
            tv_buy.setText(effectivePrice + "元抢购");
        } else {
            tv_buy.setText("0元抢购");
        }
        // An sgin of 0 shows the add-to-shop icon; null or any other value shows the already-added
        // icon.
        if (couponListBean.getSgin() != null && couponListBean.getSgin().intValue() == 0) {
            iv_shop.setImageResource(R.mipmap.shop_prouct);
        } else {
            iv_shop.setImageResource(R.mipmap.shop_added);
        }

        ll_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (couponListBean.getStatus() == 2 || couponListBean.getStorage() <= 0 || couponListBean.getIsDelete() == 1 || couponListBean.getPublishStatus() == 0) {
                    return;
                }
                // A coupon can be added only when a helper was supplied and sgin is 0; iv_shop is
                // passed to the helper together with the coupon.
                if (mhelper != null && couponListBean.getSgin() != null && couponListBean.getSgin().intValue() == 0) {
                    mhelper.addShopCircleBotton(couponListBean, iv_shop);
                }
            }
        });
        ll_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (couponListBean.getStatus() == 2 || couponListBean.getStorage() <= 0 || couponListBean.getIsDelete() == 1 || couponListBean.getPublishStatus() == 0) {
                    return;
                }
                // Sets the static flag on CirclesPageActivity before leaving for a detail page.
                CirclesPageActivity.isRefresh = true;
                Seller.CouponShareObject shareInfo = new Seller.CouponShareObject(couponListBean.getShareInfo());
                // Cash and product coupons open their own detail activities with seller and share
                // data. Any other type opens RepeatPurchaseActivity_ with only the id and the
                // sharer extras. In every case the sharer is the post's seller, with sharer type
                // 1.
                if (couponListBean.getCouponType().equals("cash")) {
                    CashCouponActivity_.intent(holder.getContext())
                            .extra("id", couponListBean.getCouponId())
                            .extra("sellerId", couponListBean.getSellerId())
                            .extra("sellerName", couponListBean.getSellerName())
                            .extra("shareInfo", shareInfo)
                            .extra("sharerId", listBean.getSellerId())
                            .extra("sharerType", 1)
                            .extra("fromSharerType", "personshop")
                            .start();
                } else if (couponListBean.getCouponType().equals("product")) {
                    ProductCouponActivity_.intent(holder.getContext())
                            .extra("id", couponListBean.getCouponId())
                            .extra("sellerId", couponListBean.getSellerId())
                            .extra("sellerName", couponListBean.getSellerName())
                            .extra("shareInfo", shareInfo)
                            .extra("sharerId", listBean.getSellerId())
                            .extra("sharerType", 1)
                            .extra("fromSharerType", "personshop")
                            .start();
                } else {
                    RepeatPurchaseActivity_.intent(holder.getContext())
                            .extra("id", couponListBean.getCouponId())
                            .extra("sharerId", listBean.getSellerId())
                            .extra("sharerType", 1)
                            .extra("fromSharerType", "personshop")
                            .start();
                }
            }
        });


        linearLayout.addView(ll_coupon, i);
    }

    /**
     * Grid adapter over a list of picture URLs; each cell is one image sized from the screen width
     * and the total picture count.
     */
    public class PicAdapter extends BaseAdapter {
        Context context;
        ArrayList<String> mpicList = new ArrayList<>();
        private LayoutInflater mInflater;

        public PicAdapter(Context context, ArrayList<String> picList) {
            this.context = context;
            this.mpicList = picList;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return mpicList.size();
        }

        @Override
        public String getItem(int position) {
            return mpicList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            PicAdapter.ViewHolder mHolder;
            // A new cell inflates pic_item and stores its holder as the view tag; a recycled cell
            // reads the holder back from that tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.pic_item, parent, false);
                mHolder = new PicAdapter.ViewHolder(convertView);
            } else {
                mHolder = (PicAdapter.ViewHolder) convertView.getTag();
            }
            GlideLoader.loadImage(context, getItem(position), mHolder.iv_piv);
            ViewGroup.LayoutParams layoutParams = mHolder.iv_piv.getLayoutParams();
            // These sizes match the column choices made in convert. On a 1080-pixel screen, one
            // picture is 830 wide and 830×213/291 = 607.5 high, rounded half-up to 608. Two to
            // four pictures are each (1080−280)/2 = 400 square, and five or more are each
            // (1080−270)/3 = 270 square.
            if (mpicList.size() == 1) {
                layoutParams.width = DensityUtil.screenWidth(context) - 250;
                BigDecimal widthD = new BigDecimal(Double.valueOf(layoutParams.width));
                BigDecimal heightD = new BigDecimal(Double.valueOf(213));
                BigDecimal multiply = widthD.multiply(heightD);
                BigDecimal height1 = new BigDecimal(Double.valueOf(multiply.doubleValue()));
                BigDecimal widthD1 = new BigDecimal(Double.valueOf(291));
                BigDecimal divide = height1.divide(widthD1, BigDecimal.ROUND_HALF_UP);
                layoutParams.height = divide.intValue();
            } else if (mpicList.size() > 1 && mpicList.size() <= 4) {
                layoutParams.width = (DensityUtil.screenWidth(context) - 280) / 2;
                layoutParams.height = layoutParams.width;
            } else {
                layoutParams.width = (DensityUtil.screenWidth(context) - 270) / 3;
                layoutParams.height = layoutParams.width;


            }

            mHolder.iv_piv.setLayoutParams(layoutParams);
            // Tapping any cell opens the image pager on the whole list, starting at that cell's
            // position.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ImagePagerActivity_.intent(context)
                            .mArrayUri(mpicList)
                            .mPagerPosition(position)
                            .start();
                }
            });
            return convertView;
        }


        /**
         * Holds the cell's ImageView and sets itself as the view's tag in its constructor, which
         * getView relies on when it reuses a cell.
         */
        private class ViewHolder {
            ImageView iv_piv;

            public ViewHolder(View view) {
                iv_piv = (ImageView) view.findViewById(R.id.iv_piv);
                view.setTag(this);
            }

        }
    }
}
