/*
 * Binds the commission progress section of a seller detail list from a Seller.DetailObject's
 * commission tiers. The section is hidden for shopType 0, for enableCommission 0, or when there
 * are no tiers. Otherwise the step view gets tier labels and minimums plus the current sale amount
 * and discount, and the rule button opens the dialog through the shared ShowDetailDialogHelper.
 * The logic mirrors SellerDelegate's progress bar, except that shopType 3 also gets the full
 * display.
 */
package com.evvotra.mobile.consumer.seller.delegate;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.util.ShowDetailDialogHelper;
import com.evvotra.mobile.consumer.common.widget.DiscountProgressStepView;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.model.ItemView;
import com.evvotra.mobile.consumer.model.Seller;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页 加盟商家 list detail header
 */

public class SellerPercentDelegate implements ItemViewDelegate<ItemView<Seller.DetailObject>> {
    /**
     * Shared by every row this delegate binds; when null, the rule button does nothing.
     */
    private ShowDetailDialogHelper helper;


    public SellerPercentDelegate(ShowDetailDialogHelper helper) {
        this.helper = helper;

    }

    @Override
    public boolean isForViewType(ItemView item, int position) {
        return item.itemView_delegate.equals(ItemView_delegate.seller_percent);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(final ViewHolder holder, final ItemView<Seller.DetailObject> bean, int position) {
        final LinearLayout cl_bujuTop = holder.getView(R.id.cl_bujutop);

        // A null shopType or enableCommission does not hide the section; then only the commission
        // list decides.
        if (bean.data.shopType != null && bean.data.shopType.intValue() == 0) {
            cl_bujuTop.setVisibility(View.GONE);
        } else if (bean.data.enableCommission != null && bean.data.enableCommission.intValue() == 0) {
            cl_bujuTop.setVisibility(View.GONE);
        } else {
            if (bean.data.commission != null && bean.data.commission.size() > 0) {
                final DiscountProgressStepView stepView = holder.getView(R.id.step_view);
                final TextView tvRuler = holder.getView(R.id.tv_ruler);

                cl_bujuTop.setVisibility(View.VISIBLE);

                List<String> labelList = new ArrayList<>();
                final List<Double> minMoneyList = new ArrayList<>();
                final List<Double> maxMoneyList = new ArrayList<>();

                final List<Double> allMoneyList = new ArrayList<>();
                final List<Double> backMoneyList = new ArrayList<>();

                // Parsing throws on a non-numeric string. The label is sRate times 100; e.g.
                // "0.12" gives 12.0 before Global.priceFormat.
                for (int i = 0; i < bean.data.commission.size(); i++) {
                    allMoneyList.add(Double.parseDouble(bean.data.commission.get(i).pRate));
                    backMoneyList.add(Double.parseDouble(bean.data.commission.get(i).sRate));

                    minMoneyList.add(Double.parseDouble(bean.data.commission.get(i).minMoney));
                    maxMoneyList.add(Double.parseDouble(bean.data.commission.get(i).maxMoney));
                    labelList.add(Global.priceFormat(new BigDecimal(bean.data.commission.get(i).sRate).multiply(new BigDecimal("100")).doubleValue(), false, false));
                }

                // The step view is reset before the new tiers and amounts are applied, and
                // validated only after the display mode is set.
                stepView.resetState();
                stepView.injectSellerStepConfig(labelList, minMoneyList);
                stepView.setMoneyCountNow(bean.data.saleAmount, bean.data.discount);

                // Only a non-null shopType other than 2 and 3 gets the simple display; null, 2 and
                // 3 get the full one.
                if (bean.data.shopType != null && bean.data.shopType.intValue() != 2&&bean.data.shopType.intValue() != 3) {
                    stepView.setSimpleDisplay(true);
                } else {
                    stepView.setSimpleDisplay(false);
                }
                stepView.validateNow();

                tvRuler.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (helper != null) {
                            // Arguments in order: minimums, maximums, sRate values, pRate values,
                            // then the last tier's pRate. The list is non-empty because this
                            // branch requires tiers.
                            helper.showIt(minMoneyList, maxMoneyList, backMoneyList, allMoneyList, allMoneyList.get(allMoneyList.size() - 1), bean.data.saleAmount, bean.data.discount, bean.data.shopType);
                        }
                    }
                });
            } else {
                cl_bujuTop.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_seller_detail_percent;
    }
}
