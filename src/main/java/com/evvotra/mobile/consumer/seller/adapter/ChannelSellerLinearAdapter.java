/*
 * Binds seller records from a channel listing into RecyclerView rows. Each row shows the name,
 * distance, category, per-person price, up to two hot goods, a member discount badge, up to three
 * goods pictures and a commission step bar. Because holders are recycled, onBindViewHolder sets
 * the visibility of most optional sections on every bind, based on the record's type, its
 * enableCommission flag and its commission JSON string. Tapping the ruler passes the parsed
 * commission tiers to the shared ShowDetailDialogHelper, and tapping the row opens the seller
 * detail screen for that record's seller id.
 */
package com.evvotra.mobile.consumer.seller.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.util.DensityUtil;
import com.evvotra.mobile.consumer.common.util.ShowDetailDialogHelper;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.model.ChannelSellerBack;
import com.evvotra.mobile.consumer.model.Seller;
import com.evvotra.mobile.consumer.seller.SellerDetailActivity_;
import com.evvotra.mobile.consumer.seller.viewHolder.ChannelSellerLinearHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the caller's list by reference, so the caller must call RecyclerView's notify methods
 * after changing it.
 */
public class ChannelSellerLinearAdapter extends RecyclerView.Adapter<ChannelSellerLinearHolder> {
    private List<ChannelSellerBack.DataBean> list;
    private Context context;
    private ShowDetailDialogHelper helper;

    public ChannelSellerLinearAdapter(Context context, List<ChannelSellerBack.DataBean> list, ShowDetailDialogHelper helper) {
        this.context = context;
        this.list = list;
        this.helper = helper;
    }

    @NonNull
    @Override
    public ChannelSellerLinearHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ChannelSellerLinearHolder(LayoutInflater.from(context).inflate(R.layout.item_seller_new, viewGroup, false));
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(@NonNull ChannelSellerLinearHolder holder, int i) {
        ChannelSellerBack.DataBean bean = list.get(i);
        holder.name.setText(bean.getName());
        holder.distance.setText(bean.getDistance());
        // An empty category name hides the label; otherwise a "|" is appended to the name.
        if (UtilsToolApproach.isEmpty(bean.getIndustryCategoryName())) {
            holder.tv_typename.setVisibility(View.GONE);
        }else {
            holder.tv_typename.setVisibility(View.VISIBLE);
            holder.tv_typename.setText(bean.getIndustryCategoryName()+"|");
        }
        // Only the amount sits inside the orange font tag parsed by Html.fromHtml, so the "/人"
        // suffix keeps the default text colour.
        holder.price.setText(Html.fromHtml("<font color='#FF6019'>¥" + UtilsToolApproach.getEffectivePrice(String.valueOf(bean.getPerCapital())) + "</font>"+ "/人"));
        // A single hot good fills the text alone, and two or more show only the first two. A null
        // list hides the row, and so does an empty list, because get(0) throws and the catch hides
        // it.
        try {
            holder.cl_bao_a.setVisibility(View.VISIBLE);
            if (bean.getHotGoodsList() != null) {
                if (bean.getHotGoodsList().size() > 1) {
                    setBao(holder.bao_a, bean.getHotGoodsList().get(0), bean.getHotGoodsList().get(1));
                } else {
                    setBao(holder.bao_a, bean.getHotGoodsList().get(0), null);
                }
            } else {
                holder.cl_bao_a.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.cl_bao_a.setVisibility(View.GONE);
        }
        // The discount badge can appear only for a null type or type 2, and then only when the
        // discount is not 10; the badge text below is set in every case.
        if (bean.getType() == null ||
                bean.getType() == 2) {
            holder.cl_zhe.setVisibility(bean.getDiscount() == 10 ? View.GONE : View.VISIBLE);
        } else {
            holder.cl_zhe.setVisibility(View.GONE);
        }
        holder.zhe.setText(String.format("会员购买立享%s折", Global.priceFormat(bean.getDiscount(),false, false)));
        if (bean.getGoodsPicture() != null && bean.getGoodsPicture().size() > 0) {
            // At most three pictures are added, and views from the previous bind are removed first
            // so that a recycled row does not pile up pictures.
            holder.ll_piclist.setVisibility(View.VISIBLE);
            if (holder.ll_piclist != null) {
                holder.ll_piclist.removeAllViews();
            }
            int num = bean.getGoodsPicture().size() > 3 ? 3 : bean.getGoodsPicture().size();
            for (int a = 0; a < num; a++) {
                View oneView = LayoutInflater.from(context).inflate(R.layout.item_pic, null);
                ImageView iv_pic = oneView.findViewById(R.id.iv_pic);
                Global.displayImage(context, iv_pic, bean.getGoodsPicture().get(a).getPic());
                // Each picture takes a third of the screen width after 190 is subtracted: for a
                // width of 1080, (1080 - 190) / 3 = 296 with integer division.
                int length = (DensityUtil.screenWidth(context) - 190) / 3;
                ViewGroup.LayoutParams linearParams = iv_pic.getLayoutParams();
                // The division uses rounding mode 4 (ROUND_HALF_UP) at the dividend's scale of 0,
                // so a length of 296 gives 25752 / 109 ≈ 236.26, which becomes 236.
                linearParams.width = length;
                // 高度按宽度的 87:109 比例计算
                linearParams.height = new BigDecimal(Double.valueOf(new BigDecimal(Double.valueOf(length)).multiply(new BigDecimal(Double.valueOf(87))).doubleValue()))
                        .divide(new BigDecimal(Double.valueOf(109)), 4).intValue();
                iv_pic.setLayoutParams(linearParams);
                holder.ll_piclist.addView(oneView);
            }
        } else {
            holder.ll_piclist.setVisibility(View.GONE);
        }
        try {
            // Type 0 or an enableCommission of 0 hides the step bar, the ruler and the tips.
            // Otherwise they show only when the commission string parses to a non-empty JSON
            // array.
            if (bean.getType() != null && bean.getType() == 0) {
                // 未使用优惠原价的情况下
                holder.dp.setVisibility(View.GONE);
                holder.ruler.setVisibility(View.GONE);
                holder.tv_tips.setVisibility(View.GONE);
            } else if (bean.getEnableCommission() != null && bean.getEnableCommission() == 0) {
                holder.dp.setVisibility(View.GONE);
                holder.ruler.setVisibility(View.GONE);
                holder.tv_tips.setVisibility(View.GONE);
            } else if (!UtilsToolApproach.isEmpty(bean.getCommission())) {
                JSONArray jsonArray = new JSONArray(bean.getCommission());
                if (jsonArray != null && jsonArray.length() > 0) {
                    holder.dp.setVisibility(View.VISIBLE);
                    holder.ruler.setVisibility(View.VISIBLE);
                    holder.tv_tips.setVisibility(View.VISIBLE);

                    List<Double> backMoneyList = new ArrayList<>();
                    List<Double> backMoneyList2 = new ArrayList<>();
                    List<Double> targetMoneyList = new ArrayList<>();
                    List<Double> targetMoneyMaxList = new ArrayList<>();
                    List<String> stepList = new ArrayList<>();

                    // Each tier object fills the same index of parallel lists: pRate, sRate,
                    // minMoney and maxMoney as doubles, plus sRate × 100 formatted as the step
                    // label. For example, sRate "0.05" becomes 5.0 before formatting.
                    for (int a = 0; a < jsonArray.length(); a++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(a);
                        Seller.CommissionInside bean2 = new Seller.CommissionInside(jsonObject);
                        backMoneyList.add(Double.parseDouble(bean2.pRate));
                        backMoneyList2.add(Double.parseDouble(bean2.sRate));
                        targetMoneyList.add(Double.parseDouble(bean2.minMoney));
                        targetMoneyMaxList.add(Double.parseDouble(bean2.maxMoney));
                        stepList.add(Global.priceFormat(new BigDecimal(bean2.sRate).multiply(new BigDecimal("100")).doubleValue(), false, false));
                    }
                    // The bar is reset before the new steps and amounts are injected, because a
                    // recycled holder may still hold another seller's state; validateNow is called
                    // only after every setting is in place.
                    holder.dp.resetState();
                    holder.dp.injectSellerStepConfig(stepList, targetMoneyList);
                    // 传入  使用原价数组
                    holder.dp.setMoneyCountNow(bean.getSaleAmount(), bean.getDiscount());
                    // 有限时优惠类型 才显示 自定义 商品的 档位
                    if (bean.getType() == null ||
                            bean.getType() == 2) {
                        holder.dp.setSimpleDisplay(false);
                    } else {
                        holder.dp.setSimpleDisplay(true);
                    }
                    holder.dp.validateNow();
                    // The listener captures this bind's lists and bean. It passes the pRate of the
                    // last tier as a separate argument, together with the sale amount, discount
                    // and type.
                    holder.ruler.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            helper.showIt(targetMoneyList, targetMoneyMaxList, backMoneyList2, backMoneyList, backMoneyList.get(backMoneyList.size() - 1), bean.getSaleAmount(), bean.getDiscount(), bean.getType());
                        }
                    });
                } else {
                    holder.dp.setVisibility(View.GONE);
                    holder.ruler.setVisibility(View.GONE);
                    holder.tv_tips.setVisibility(View.GONE);
                }
            } else {
                holder.dp.setVisibility(View.GONE);
                holder.ruler.setVisibility(View.GONE);
                holder.tv_tips.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The click uses the bean captured at bind time, so it opens the seller that this row
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SellerDetailActivity_.intent(context)
                        .sellerId(bean.getSellerId())
                        .start();
            }
        });
    }

    /**
     * Changes only the width and leaves the height in the existing layout params.
     */
    private void setLength(View view, int length) {
        ViewGroup.LayoutParams linearParams = view.getLayoutParams();
        linearParams.width = length;
        view.setLayoutParams(linearParams);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * bean2 is null when there is only one hot good; two goods are joined with a comma and two
     * spaces.
     */
    private void setBao(TextView bao_a, ChannelSellerBack.DataBean.HotGoodsListBean bean, ChannelSellerBack.DataBean.HotGoodsListBean bean2) {
        if (bean2 != null) {
            bao_a.setText(bean.getName() + "¥" + UtilsToolApproach.getEffectivePrice(String.valueOf(bean.getPrice())) + ",  " + bean2.getName() + "¥" + UtilsToolApproach.getEffectivePrice(String.valueOf(bean2.getPrice())));
        } else {
            bao_a.setText(bean.getName() + "¥" + UtilsToolApproach.getEffectivePrice(String.valueOf(bean.getPrice())));
        }
    }
}
