/*
 * Binds one ordinary seller row in a multi-type RecyclerView list. The adapter calls isForViewType
 * to pick this delegate, inflates the layout from getItemViewLayoutId, then calls convert on each
 * bind. convert fills in the name, distance, category, per-person price, a hot-goods bubble, a
 * discount bubble, up to three shop pictures and a commission progress bar, and makes the whole
 * row open the seller detail screen. Every section is explicitly shown or hidden on each bind,
 * because holders are reused across rows. The ShowDetailDialogHelper passed to the constructor is
 * shared by all rows and opens the rules dialog from the progress bar's rule button.
 */
package com.evvotra.mobile.consumer.seller.delegate;

import android.annotation.SuppressLint;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.util.DensityUtil;
import com.evvotra.mobile.consumer.common.util.ShowDetailDialogHelper;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.common.widget.DiscountProgressStepView;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.model.ItemView;
import com.evvotra.mobile.consumer.model.Seller;
import com.evvotra.mobile.consumer.seller.SellerDetailActivity_;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页 普通商家 list delegate
 */

public class SellerDelegate implements ItemViewDelegate<ItemView<Seller>> {
    /**
     * Shared by every row this delegate binds; when null, the rule button's click does nothing.
     */
    private ShowDetailDialogHelper helper;

    public SellerDelegate(ShowDetailDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean isForViewType(ItemView item, int position) {
        // Only items tagged seller are bound here; other tags go to the other delegates in this
        // package.
        return item.itemView_delegate.equals(ItemView_delegate.seller);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(final ViewHolder holder, final ItemView<Seller> bean, int position) {
        LinearLayout llPicList = holder.getView(R.id.ll_piclist);

        ((TextView) holder.getView(R.id.tv_name)).setText(bean.data.title);
        ((TextView) holder.getView(R.id.tv_distance)).setText(bean.data.distance);

        TextView tvTypeName = holder.getView(R.id.tv_typename);

        // An empty category hides the label; otherwise the text gets a trailing " | " separator.
        if (UtilsToolApproach.isEmpty(bean.data.industryCategoryName)) {
            tvTypeName.setVisibility(View.GONE);
        } else {
            tvTypeName.setVisibility(View.VISIBLE);
            tvTypeName.setText(bean.data.industryCategoryName + " | ");
        }

        ((TextView) holder.getView(R.id.tv_price)).setText(Html.fromHtml("<font color='#FF6019'>" + "¥" + UtilsToolApproach.getEffectivePrice(String.valueOf(bean.data.perCapital)) + "</font>" + "/人"));

        /*-----------------------------商品位置----------------------------*/
        final ConstraintLayout clPopA = holder.getView(R.id.cl_pop_a);
        final TextView tvBaoA = holder.getView(R.id.tv_bao_a);

        // The bubble is made visible first and hidden again on any failure; a non-null but empty
        // hotGoodsList makes get(0) throw, and the catch hides the bubble.
        try {
            clPopA.setVisibility(View.VISIBLE);

            if (bean.data.hotGoodsList != null) {
                // With two or more goods the first two are joined on one line; with exactly one,
                // only it is shown; entries past the second are ignored.
                if (bean.data.hotGoodsList.size() > 1) {
                    setBao(tvBaoA, bean.data.hotGoodsList.get(0), bean.data.hotGoodsList.get(1));
                } else {
                    setBao(tvBaoA, bean.data.hotGoodsList.get(0), null);
                }
            } else {
                clPopA.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            clPopA.setVisibility(View.GONE);
        }

        /*-----------------------------折扣泡泡----------------------------*/
        final ConstraintLayout clPopC = holder.getView(R.id.cl_pop_c);
        final TextView tvZheA = holder.getView(R.id.tv_zhe_a);

        // The discount bubble appears only when shopType is null or 2 and discount is not 10. For
        // example, shopType 2 with discount 8 shows it, while shopType 1 always hides it.
        if (bean.data.shopType != null && bean.data.shopType != 2) {
            clPopC.setVisibility(View.GONE);
        } else {
            clPopC.setVisibility(bean.data.discount == 10 ? View.GONE : View.VISIBLE);
        }

        // The text is set on every bind, whether or not the bubble is visible.
        tvZheA.setText("会员购买立享" + Global.priceFormat(bean.data.discount, false, false) + "折");

    /*-----------------------------店铺图片列表----------------------------*/
        if (bean.data.picList != null && bean.data.picList.size() > 0) {
            // The container is cleared before inflating, so pictures from the row this holder
            // showed before are not kept.
            llPicList.setVisibility(View.VISIBLE);
            if (llPicList != null) {
                llPicList.removeAllViews();
            }
            // At most three pictures are shown; e.g. five entries give num 3, and two give num 2.
            int num = bean.data.picList.size() > 3 ? 3 : bean.data.picList.size();

            for (int i = 0; i < num; i++) {
                View view = LayoutInflater.from(holder.getContext()).inflate(R.layout.item_pic, null);
                ImageView iv_pic = (ImageView) view.findViewById(R.id.iv_pic);

                Global.displayImage(holder.getContext(), iv_pic, bean.data.picList.get(i).pic);

                // Integer division on the screen width from DensityUtil. For a width of 1080 this
                // gives (1080 - 190) / 3 = 296.
                int picWidth = (DensityUtil.screenWidth(holder.getContext()) - 190) / 3;
                ViewGroup.LayoutParams layoutParams = iv_pic.getLayoutParams();
                layoutParams.width = picWidth;
                BigDecimal width = new BigDecimal(Double.valueOf(picWidth));
                BigDecimal heightCom = new BigDecimal(Double.valueOf(87));
                BigDecimal height = new BigDecimal(Double.valueOf(width.multiply(heightCom).doubleValue()));
                BigDecimal heightLine = new BigDecimal(Double.valueOf(109));
                // The height keeps an 87:109 ratio to the width. With width 296: 296 * 87 = 25752,
                // and 25752 / 109 = 236.26, which rounds half up to 236 because the product has
                // scale 0.
                layoutParams.height = height.divide(heightLine, BigDecimal.ROUND_HALF_UP).intValue();
                iv_pic.setLayoutParams(layoutParams);
                llPicList.addView(view);
            }
        } else {
            llPicList.setVisibility(View.GONE);
        }

    /*-----------------------------基础进度条样式----------------------------*/
        final DiscountProgressStepView stepView = holder.getView(R.id.step_view);
        final TextView tvRuler = holder.getView(R.id.tv_ruler); // 规则按钮 满送  满返...规则
        final ImageView tvTips = holder.getView(R.id.tv_tips);

        // The progress area is hidden for shopType 0 or enableCommission 0. A null in either field
        // does not hide it; then the result depends only on whether the commission list is
        // non-empty.
        if (bean.data.shopType != null && bean.data.shopType.intValue() == 0) {
            stepView.setVisibility(View.GONE);
            tvRuler.setVisibility(View.GONE);
            tvTips.setVisibility(View.GONE);
        } else if (bean.data.enableCommission != null && bean.data.enableCommission.intValue() == 0) {
            stepView.setVisibility(View.GONE);
            tvRuler.setVisibility(View.GONE);
            tvTips.setVisibility(View.GONE);
        } else {
            if (bean.data.commission != null && bean.data.commission.size() > 0) {
                //进度条显示
                stepView.setVisibility(View.VISIBLE);
                tvRuler.setVisibility(View.VISIBLE);
                tvTips.setVisibility(View.VISIBLE);

                List<String> labelList = new ArrayList<>();
                final List<Double> targetMoneyList = new ArrayList<>();
                final List<Double> minMoneyList = new ArrayList<>();//商家折扣最低额
                final List<Double> backMoneyList = new ArrayList<>();
                final List<Double> backMoneyList2 = new ArrayList<>();

                // Each tier's strings are parsed to doubles, and a non-numeric value throws out of
                // convert. pRate goes into backMoneyList and sRate into backMoneyList2. The label
                // is sRate times 100; e.g. "0.05" gives 5.0 before Global.priceFormat.
                for (int i = 0; i < bean.data.commission.size(); i++) {
                    backMoneyList.add(Double.parseDouble(bean.data.commission.get(i).pRate));
                    backMoneyList2.add(Double.parseDouble(bean.data.commission.get(i).sRate));
                    minMoneyList.add(Double.parseDouble(bean.data.commission.get(i).minMoney));
                    targetMoneyList.add(Double.parseDouble(bean.data.commission.get(i).maxMoney));
                    labelList.add(Global.priceFormat(new BigDecimal(bean.data.commission.get(i).sRate).multiply(new BigDecimal("100")).doubleValue(), false, false));
                }

                // The step view is reset first and validated last, with the labels, minimums,
                // current sale amount and discount applied in between.
                stepView.resetState();
                stepView.injectSellerStepConfig(labelList, minMoneyList);
                stepView.setMoneyCountNow(bean.data.saleAmount, bean.data.discount);

                // Any non-null shopType other than 2 gets the simple display; a null shopType gets
                // the full one.
                if (bean.data.shopType != null && bean.data.shopType.intValue() != 2) {
                    stepView.setSimpleDisplay(true);
                } else {
                    stepView.setSimpleDisplay(false);
                }
                stepView.validateNow();

                tvRuler.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (helper != null) {
                            // Arguments in order: tier minimums, tier maximums, sRate values,
                            // pRate values, then the last tier's pRate. That last element exists
                            // because this branch requires a non-empty commission list.
                            helper.showIt(minMoneyList, targetMoneyList, backMoneyList2, backMoneyList, backMoneyList.get(backMoneyList.size() - 1), bean.data.saleAmount, bean.data.discount, bean.data.shopType);
                        }
                    }
                });
            } else {
                //进度条隐藏
                stepView.setVisibility(View.GONE);
                tvRuler.setVisibility(View.GONE);
                tvTips.setVisibility(View.GONE);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the row opens the detail screen for this seller's id.
                SellerDetailActivity_.intent(holder.getContext()).sellerId(bean.data.id).start();
            }
        });
    }

    /**
     * Changes only the width, keeping the view's other layout params.
     */
    private void setLength(View view, int length) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = length;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Formats v1 as name, "¥" and its effective discount price; when v2 is non-null, appends ",  "
     * and v2 in the same form. v1 must be non-null.
     */
    private void setBao(TextView v, Seller.HotGoodsListInside v1, Seller.HotGoodsListInside v2) {
        if (v2 != null) {
            v.setText(v1.name + "¥" + UtilsToolApproach.getEffectivePrice(String.valueOf(v1.discountPrice)) + ",  " + v2.name + "¥" + UtilsToolApproach.getEffectivePrice(String.valueOf(v2.discountPrice)));
        } else {
            v.setText(v1.name + "¥" + UtilsToolApproach.getEffectivePrice(String.valueOf(v1.discountPrice)));
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_seller_new;
    }
}
