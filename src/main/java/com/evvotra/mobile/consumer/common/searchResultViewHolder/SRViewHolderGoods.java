/*
 * Fills one seller card in the search results: avatar and name, a tiered commission progress
 * widget built from a JSON array, the member discount line, the sold count, the distance, and a
 * nested list of goods with an expand/collapse control. injectBaseData is the single entry point
 * and runs on every bind. Each branch therefore sets visibility explicitly, so a recycled view
 * keeps no state from its last item. The nested list is a fresh ArrayList shared by the inner
 * adapter and the click listener. The listener changes that list, notifies the adapter, and
 * records the state on the item through doExpand/doCollapse so a later bind restores it.
 */
package com.evvotra.mobile.consumer.common.searchResultViewHolder;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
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

public class SRViewHolderGoods extends RecyclerView.ViewHolder {

    private RoundImageView img_seller;
    private TextView tv_type, tv_name, tv_vip;
    private ConstraintLayout cl_progress;
    private ProgressBar progress;
    private TextView tv_progress, tv_sell_count, tv_mile, tv_popular;
    private RecyclerView rcv;
    private ConstraintLayout cl_more;
    private TextView tv_more_tips;
    private ImageView img_more_indicator;
    private TextView divider;
    private LinearLayout ll_basic_discount;
    private TextView tv_basic_discount;
    private DiscountProgressStepView step;

    public SRViewHolderGoods(View itemView) {
        super(itemView);
        img_seller = itemView.findViewById(R.id.img_seller);
        tv_type = itemView.findViewById(R.id.tv_type);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_vip = itemView.findViewById(R.id.tv_vip);
        cl_progress = itemView.findViewById(R.id.cl_progress);
        progress = itemView.findViewById(R.id.progress);
        tv_progress = itemView.findViewById(R.id.tv_progress);
        tv_sell_count = itemView.findViewById(R.id.tv_sell_count);
        tv_mile = itemView.findViewById(R.id.tv_mile);
        tv_popular = itemView.findViewById(R.id.tv_popular);
        rcv = itemView.findViewById(R.id.rcv);
        cl_more = itemView.findViewById(R.id.cl_more);
        tv_more_tips = itemView.findViewById(R.id.tv_more_tips);
        img_more_indicator = itemView.findViewById(R.id.img_more_indicator);
        divider = itemView.findViewById(R.id.divider);
        ll_basic_discount = itemView.findViewById(R.id.ll_basic_discount);
        tv_basic_discount = itemView.findViewById(R.id.tv_basic_discount);
        step = itemView.findViewById(R.id.step);

    }

    @SuppressLint("SetTextI18n")
    public void injectBaseData(Context context, SearchResultActivity.SearchResultDummy dummy, String keyWord) {
        Global.displayImage(context, img_seller, dummy.getSellerPic());
        tv_type.setText("拼");
        tv_name.setText(dummy.getSellerName());

        // If the commission JSON fails to parse, the exception is only printed and binding goes on
        // with the remaining fields.
        try {
            // 保证是拼团模式
            if (dummy.getType() == null || dummy.getType() != 0) {
                // A null or non-zero type enters this block; an explicit enable flag of 0 hides
                // the ladder, while a null flag goes on to the ladder.
                if (dummy.getProgresEnableCommission() != null && dummy.getProgresEnableCommission() == 0) {
                    step.setVisibility(View.GONE);
                    tv_type.setVisibility(View.INVISIBLE);
                } else {
                    // 保证有进度阶梯结构信息
                    if (!UtilsToolApproach.isEmpty(dummy.getProgressCommission())) {
                        // Each array element is one tier object, turned into a
                        // Seller.CommissionInside whose fields are numeric strings.
                        JSONArray progressArray = new JSONArray(dummy.getProgressCommission());
                        // An empty array hides the ladder and the type badge, the same as missing
                        // commission data.
                        if (progressArray != null && progressArray.length() > 0) {
                            step.setVisibility(View.VISIBLE);
                            tv_type.setVisibility(View.VISIBLE);
                            List<String> commissionInfoList = new ArrayList<>();
                            List<Double> minMoneyList = new ArrayList<>();
                            List<Double> maxMoneyList = new ArrayList<>();
                            List<Double> priceDiscount2CommissionRateList = new ArrayList<>();
                            List<Double> myDiscount2CommissionRateList = new ArrayList<>();
                            for (int i = 0; i < progressArray.length(); i++) {
                                Seller.CommissionInside ci = new Seller.CommissionInside(progressArray.optJSONObject(i));
                                priceDiscount2CommissionRateList.add(Double.parseDouble(ci.pRate));
                                myDiscount2CommissionRateList.add(Double.parseDouble(ci.sRate));
                                minMoneyList.add(Double.parseDouble(ci.minMoney));
                                maxMoneyList.add(Double.parseDouble(ci.maxMoney));

                                // sRate is a fraction turned into a percentage label; multiplying
                                // in BigDecimal keeps the decimal string exact, so "0.05" becomes
                                // 5 before Global.priceFormat.
                                commissionInfoList.add(Global.priceFormat(new BigDecimal(ci.sRate).multiply(new BigDecimal("100")).doubleValue(), false, false));
                            }
                            // The reset comes first because holders are reused; validateNow comes
                            // last, after tiers, current amount and display mode are all set.
                            step.resetState();
                            // The tier labels and minMoney thresholds are index-aligned, one entry
                            // per tier.
                            step.injectSellerStepConfig(commissionInfoList, minMoneyList);
                            step.setMoneyCountNow(dummy.getSaleAmount(), dummy.getBasicDiscount());
                            // Type 2 and a null type get the full display; any other type reaching
                            // here gets the simple one.
                            if (dummy.getType() != null && dummy.getType() != 2) {
                                step.setSimpleDisplay(true);
                            } else {
                                step.setSimpleDisplay(false);
                            }
                            step.validateNow();
                        } else {
                            step.setVisibility(View.GONE);
                            tv_type.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        step.setVisibility(View.GONE);
                        tv_type.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                // Type 0 shows no progress ladder and no type badge.
                step.setVisibility(View.GONE);
                tv_type.setVisibility(View.INVISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // For a null type or type 2, the member discount row shows only when getVipDes() is
        // non-empty; tv_vip is hidden in both branches.
        if (dummy.getType() == null || dummy.getType() == 2) {
            tv_vip.setVisibility(View.GONE);
            ll_basic_discount.setVisibility(dummy.getVipDes().equals("") ? View.GONE : View.VISIBLE);
        } else {
            ll_basic_discount.setVisibility(View.GONE);
            tv_vip.setVisibility(View.GONE);
        }
        // The text is set even when the row is hidden: the formatted discount plus 折, inside an
        // orange font tag.
        tv_basic_discount.setText(Html.fromHtml("会员购买立享<font color='#F35C18'>" + String.format("%s折", Global.priceFormat(dummy.getBasicDiscount(), false, false)) + "</font>"));

        tv_sell_count.setText(String.format("已售%s", dummy.getSoldCount()));
        // Selected state marks order type 1, so a state-based background or text color can style
        // the count.
        tv_sell_count.setSelected(dummy.getOrderType() == 1);

        // 显示距离
        if (dummy.getMile().length() > 3) {
            // A distance string longer than three characters is treated as at least 1000 metres:
            // "2350" becomes 2.35 and is shown with km, while "850" stays as 850m. Dividing by
            // 1000 always gives a terminating decimal, so this BigDecimal.divide does not throw.
            tv_mile.setText(String.format("%skm", Global.distanceFormat(new BigDecimal(dummy.getMile())
                    .divide(new BigDecimal("1000")).doubleValue())));
        } else {
            tv_mile.setText(String.format("%sm", dummy.getMile()));
        }

        // The more control appears only when the seller has more than two goods.
        cl_more.setVisibility(dummy.getGoodsCount() > 2 ? View.VISIBLE : View.GONE);
        // The arrow and text are set without animation, so a bind does not replay the rotation.
        resetMoreTips(dummy.isExpand());

        // Built fresh on each bind and shared with the inner adapter and the listener below, which
        // changes it in place.
        List<SearchResultActivity.SearchResultInnerGoodsDummy> innerGoods = new ArrayList<>();
        if (dummy.isExpand()) {
            innerGoods.addAll(dummy.getInnerGoods());
        } else {
            // When collapsed, at most the first two goods are shown; fewer inner goods give fewer
            // rows.
            if (!dummy.getInnerGoods().isEmpty()) {
                innerGoods.add(dummy.getInnerGoods().get(0));
            }
            if (dummy.getInnerGoods().size() >= 2) {
                innerGoods.add(dummy.getInnerGoods().get(1));
            }
        }

        rcv.setLayoutManager(new LinearLayoutManager(context));
        rcv.setAdapter(new SRGoodsInnerGoodsAdapter(context, innerGoods, keyWord, dummy.sellerId()));
        cl_more.setOnClickListener(v -> {
            if (!dummy.isExpand()) {
                // Expanding appends only the third goods item at position 2, which matches the
                // inner adapter's three-row cap.
                innerGoods.add(dummy.getInnerGoods().get(2));
                rcv.getAdapter().notifyItemRangeInserted(2, 1);
                dummy.doExpand();
                expandMore();
            } else {
                // only the items after the first two are removed
                rcv.getAdapter().notifyItemRangeRemoved(2, Math.min(innerGoods.size(), 3) - 2);
                // Walking from the end removes every index above 1 without shifting the indices
                // still to be visited.
                for (int i = innerGoods.size() - 1; i >= 0; i--) {
                    if (i > 1) {
                        innerGoods.remove(innerGoods.get(i));
                    }
                }
                dummy.doCollapse();
                collapse();
            }
        });
    }

    /**
     * Sets the final text and arrow angle directly; expandMore and collapse set the same end
     * states but rotate over 400 ms.
     */
    private void resetMoreTips(boolean expand) {
        tv_more_tips.setText(expand ? "收起" : "展开更多商品");
        img_more_indicator.setRotation(expand ? 180 : 0);
    }

    private void expandMore() {
        tv_more_tips.setText("收起");
        ObjectAnimator
                .ofFloat(img_more_indicator, "rotation", 0, 180)
                .setDuration(400).start();
    }

    private void collapse() {
        tv_more_tips.setText("展开更多商品");
        ObjectAnimator
                .ofFloat(img_more_indicator, "rotation", 180, 0)
                .setDuration(400).start();
    }
}
