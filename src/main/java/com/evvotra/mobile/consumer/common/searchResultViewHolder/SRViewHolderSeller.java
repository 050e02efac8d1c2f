/*
 * Binds one seller row of a search result list from a SearchResultActivity.SearchResultDummy. It
 * sets the seller image, the name with the search keyword highlighted, a tiered commission step
 * view, a member discount line, the sold count, the distance and a nested grid of the seller's
 * goods. The constructor looks up the child views once, and injectBaseData runs on every bind. The
 * holder is recycled, so most views are set on both the shown and the hidden path, and a row does
 * not keep the previous seller's state.
 */
package com.evvotra.mobile.consumer.common.searchResultViewHolder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.SearchResultActivity;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.searchResultAdapter.SRGoodsInnerGoodsAdapter;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.common.widget.DiscountProgressStepView;
import com.evvotra.mobile.consumer.common.widget.RoundImageView;
import com.evvotra.mobile.consumer.model.Seller;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Holds a seller row's views in fields so each bind reuses them instead of calling findViewById
 * again.
 */
public class SRViewHolderSeller extends RecyclerView.ViewHolder {

    private RoundImageView img_seller;
    private TextView tv_type;
    private TextView tv_name;
    private TextView tv_vip;
    private ConstraintLayout cl_progress;
    private ProgressBar progress;
    private TextView tv_progress;
    private TextView tv_progress_gift;
    private TextView tv_sell_count;
    private TextView tv_mile;
    private TextView tv_popular;
    private RecyclerView rcv;
    private LinearLayout ll_basic_discount;
    private TextView tv_basic_discount;
    private DiscountProgressStepView step;

    public SRViewHolderSeller(View itemView) {
        super(itemView);
        img_seller = itemView.findViewById(R.id.img_seller);
        tv_type = itemView.findViewById(R.id.tv_type);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_vip = itemView.findViewById(R.id.tv_vip);
        cl_progress = itemView.findViewById(R.id.cl_progress);
        progress = itemView.findViewById(R.id.progress);
        tv_progress = itemView.findViewById(R.id.tv_progress);
        tv_progress_gift = itemView.findViewById(R.id.tv_progress_gift);
        tv_sell_count = itemView.findViewById(R.id.tv_sell_count);
        tv_mile = itemView.findViewById(R.id.tv_mile);
        tv_popular = itemView.findViewById(R.id.tv_popular);
        rcv = itemView.findViewById(R.id.rcv);
        ll_basic_discount = itemView.findViewById(R.id.ll_basic_discount);
        tv_basic_discount = itemView.findViewById(R.id.tv_basic_discount);
        step = itemView.findViewById(R.id.step);
    }

    /**
     * Fills the row from srDummy. A null or empty keyword shows the name as plain text.
     * SetTextI18n is suppressed because several labels are built from concatenated strings.
     */
    @SuppressLint("SetTextI18n")
    public void injectBaseData(Context context, SearchResultActivity.SearchResultDummy srDummy, String keyword) {
        Global.displayImage(context, img_seller, srDummy.getSellerPic());
        tv_type.setText("拼");
        String sellerName = srDummy.getSellerName();
        if (!TextUtils.isEmpty(keyword)) {
            // String.replace swaps every case-sensitive occurrence of the keyword for a colored
            // copy, and Html.fromHtml renders the markup. For example, name "Tea House" with
            // keyword "Tea" colors only the word "Tea".
            String highlightSellerName = sellerName.replace(keyword, "<font color='#F35C18'>" + keyword + "</font>");
            tv_name.setText(Html.fromHtml(highlightSellerName));
        } else {
            tv_name.setText(sellerName);
        }


        // 标名拼商家显示逻辑根据type enableCommission判断
        try {

            // The step view and tv_type are hidden when type is 0, when the commission switch is
            // 0, when the commission string is empty, or when it parses to an empty array. A null
            // type or a null switch does not hide them by itself.
            if (srDummy.getType() != null && srDummy.getType() == 0) {
                step.setVisibility(View.GONE);
                tv_type.setVisibility(View.INVISIBLE);
            } else {
                if (srDummy.getProgresEnableCommission() != null && srDummy.getProgresEnableCommission() == 0) {
                    step.setVisibility(View.GONE);
                    tv_type.setVisibility(View.INVISIBLE);
                } else {
                    if (UtilsToolApproach.isEmpty(srDummy.getProgressCommission())) {
                        step.setVisibility(View.GONE);
                        tv_type.setVisibility(View.INVISIBLE);
                    } else {
                        // A malformed commission string throws JSONException, which is caught
                        // below. That skips the rest of the step setup, and binding continues
                        // after the catch.
                        JSONArray jsonArray = new JSONArray(srDummy.getProgressCommission());
                        if (jsonArray != null && jsonArray.length() > 0) {
                            // step config
                            step.setVisibility(View.VISIBLE);
                            tv_type.setVisibility(View.VISIBLE);
                            List<String> stepCommissionRateStrList = new ArrayList<>();
                            List<Double> stepMoneyMinStrList = new ArrayList<>();//分阶级范围 极小
                            List<Double> stepMoneyMaxStrList = new ArrayList<>();//分阶级范围 极大
                            List<Double> sRateList = new ArrayList<>();
                            List<Double> pRateList = new ArrayList<>();
                            // Each array element becomes one tier, and its sRate is scaled by 100
                            // for the label. For example, "0.05" times 100 gives 5.00, which goes
                            // to priceFormat. BigDecimal does the multiplication so decimal
                            // strings do not gain binary rounding error before formatting.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Seller.CommissionInside commissionInside = new Seller.CommissionInside(jsonArray.optJSONObject(i));
                                pRateList.add(Double.parseDouble(commissionInside.pRate));
                                sRateList.add(Double.parseDouble(commissionInside.sRate));
                                stepMoneyMinStrList.add(Double.parseDouble(commissionInside.minMoney));
                                stepMoneyMaxStrList.add(Double.parseDouble(commissionInside.maxMoney));
                                stepCommissionRateStrList.add(Global.priceFormat(new BigDecimal(commissionInside.sRate).multiply(new BigDecimal("100")).doubleValue(), false, false));
                            }
                            // resetState clears the tiers of the seller this holder showed before.
                            // Then the labels and minimum amounts are injected, and the current
                            // position comes from sale amount and basic discount. validateNow is
                            // called only after all the setters.
                            step.resetState();
                            step.injectSellerStepConfig(stepCommissionRateStrList, stepMoneyMinStrList);
                            step.setMoneyCountNow(srDummy.getSaleAmount(), srDummy.getBasicDiscount());
                            // Only type 2 or a null type gets the full display. For example, type
                            // 1 sets simple display to true.
                            if (srDummy.getType() != null && srDummy.getType() != 2) {
                                step.setSimpleDisplay(true);
                            } else {
                                step.setSimpleDisplay(false);
                            }
                            step.validateNow();

                        } else {
                            step.setVisibility(View.GONE);
                            tv_type.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // tv_vip is hidden in both branches. The basic discount row can appear only for type null
        // or 2, and then only when getVipDes() is not empty.
        if (srDummy.getType() == null || srDummy.getType() == 2) {
            tv_vip.setVisibility(View.GONE);
            ll_basic_discount.setVisibility(!srDummy.getVipDes().equals("") ? View.VISIBLE : View.GONE);

        } else {
            tv_vip.setVisibility(View.GONE);
            ll_basic_discount.setVisibility(View.GONE);
        }
        // The discount text is set whether or not its row is visible.
        tv_basic_discount.setText(Html.fromHtml("会员购买立享<font color='#F35C18'>" + String.format("%s折", Global.priceFormat(srDummy.getBasicDiscount(), false, false)) + "</font>"));
        tv_sell_count.setText(String.format("已售%s", srDummy.getSoldCount()));
        // The sold-count label is marked selected only when orderType is 1, and is cleared
        // otherwise on a recycled row.
        tv_sell_count.setSelected(srDummy.getOrderType() == 1);
        // Strings of four or more characters are shown in kilometers. For example, "1500" divided
        // by 1000 gives 1.5, which distanceFormat turns into a "km" label. "850" stays as "850m".
        if (srDummy.getMile().length() > 3)
            tv_mile.setText(String.format("%skm", Global.distanceFormat(new BigDecimal(srDummy.getMile()).divide(new BigDecimal("1000")).doubleValue())));
        else
            tv_mile.setText(String.format("%sm", srDummy.getMile()));
        initInnerGoodsRcv(context, srDummy.sellerId(), srDummy.getInnerGoods());
    }

    /**
     * Each bind installs a new three-column GridLayoutManager and a new adapter for this seller's
     * goods. These replace what the recycled row showed, and sellerId is passed through to the
     * adapter.
     */
    private void initInnerGoodsRcv(Context context, long sellerId, List<SearchResultActivity.SearchResultInnerGoodsDummy> goods) {
        rcv.setLayoutManager(new GridLayoutManager(context, 3));
        rcv.setAdapter(new SRGoodsInnerGoodsAdapter(context, goods, "", sellerId));
    }
}
