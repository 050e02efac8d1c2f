package com.evvotra.mobile.consumer.common.util;

import java.util.List;

/**
 * Opens the commission progress dialog of a seller row. The rows pass, per tier, the minimum and
 * maximum turnover, the member share (sRate) and the platform share (pRate), then the last tier's
 * pRate, the seller's sale amount, its member discount and its shop type.
 */
public interface ShowDetailDialogHelper {

    void showIt(List<Double> minMoneyList, List<Double> maxMoneyList, List<Double> sRateList, List<Double> pRateList,
                double lastPRate, double saleAmount, double discount, Integer shopType);
}
