package com.evvotra.mobile.consumer.common.util;

import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.widget.NewProgressDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the rows of NewProgressDialog from a seller's commission tiers.
 */
public class ShowProgressDetailHelper {

    /**
     * One row per tier i (name i). The current tier is the highest one whose minimum the sale
     * amount reached (tier 0 when none is reached, as in DiscountProgressStepView): tiers below it
     * are done (state 2), it is in progress (1), those above are pending (0). target is the tier's
     * turnover range ("0-1万"), moneyBack the member share sRate as a percent ("5%"), pmoneyBack
     * the platform share pRate as a percent ("20%"), which the dialog turns into 100% minus it.
     *
     * @param minMoney   tier minimum turnovers
     * @param maxMoney   tier maximum turnovers
     * @param sRate      member shares (fractions)
     * @param pRate      platform shares (fractions)
     * @param lastPRate  the last tier's pRate, used where pRate has no entry for a tier
     * @param saleAmount the seller's turnover so far
     */
    public static List<NewProgressDialog.Dummy> dealData(List<Double> minMoney, List<Double> maxMoney, List<Double> sRate,
                                                         List<Double> pRate, double lastPRate, double saleAmount) {
        List<NewProgressDialog.Dummy> rows = new ArrayList<>();
        if (minMoney == null || minMoney.isEmpty()) {
            return rows;
        }
        int current = 0;
        for (int i = minMoney.size() - 1; i >= 0; i--) {
            if (saleAmount >= value(minMoney, i, 0)) {
                current = i;
                break;
            }
        }
        for (int i = 0; i < minMoney.size(); i++) {
            int state = i < current ? 2 : (i == current ? 1 : 0);
            double min = value(minMoney, i, 0);
            double max = value(maxMoney, i, 0);
            String target = max > min ? money(min) + "-" + money(max) : money(min) + "以上";
            String moneyBack = percent(value(sRate, i, 0));
            String pmoneyBack = percent(value(pRate, i, lastPRate));
            rows.add(new NewProgressDialog.Dummy(i, state, target, moneyBack, pmoneyBack));
        }
        return rows;
    }

    private static double value(List<Double> list, int index, double fallback) {
        if (list == null || index >= list.size() || list.get(index) == null) {
            return fallback;
        }
        return list.get(index);
    }

    private static String money(double amount) {
        return amount >= 10000 ? Global.priceFormat(amount / 10000, false, false) + "万" : Global.priceFormat(amount, false, false);
    }

    private static String percent(double rate) {
        return Global.priceFormat(new BigDecimal(String.valueOf(rate)).multiply(new BigDecimal("100")).doubleValue(), false, false) + "%";
    }
}
