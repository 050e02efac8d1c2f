/*
 * Pins the money texts from Global.priceFormat, Global.amountDiaply and UtilsToolApproach:
 * rounding half-up to cents, the ¥ sign, the 万 and 元 units, and whether trailing zeros are kept.
 */
package com.evvotra.mobile.consumer.common;

import static org.junit.Assert.assertEquals;

import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;

import org.junit.Test;

/** The money texts the screens show: rounding half-up to cents, unit, trailing zeros. */
public class GlobalPriceTest {

    @Test
    public void pricesRoundHalfUpAndDropOrKeepZerosAsAsked() {
        // The second argument adds ¥ and the third keeps two decimals: 12.5 gives ¥12.5 or 12.50.
        assertEquals("¥12.5", Global.priceFormat(12.5, true, false));
        assertEquals("12.50", Global.priceFormat(12.5, false, true));
        assertEquals("70", Global.priceFormat(70.0, false, false));
        assertEquals("0", Global.priceFormat(0.001, false, false)); // SellerOrder2Activity tests for "0"
        // 1.005 rounds up to 1.01 because rounding works on the decimal text, not on the slightly
        // smaller binary double.
        assertEquals("1.01", Global.priceFormat(1.005, false, false)); // the decimal text, not the binary double
        // Empty input counts as 0, so ¥ plus two decimals gives ¥0.00.
        assertEquals("¥0.00", Global.priceFormat("", true, true));
        assertEquals("8.8", Global.priceFormat(" 8.80", false, false));
        assertEquals("19.90", Global.priceFormat(19.9));
        // 15000 reaches 万 and is shown as 1.5万, while 9999.5 stays below it and gets 元.
        assertEquals("1.5万", Global.amountDiaply(15000));
        assertEquals("9999.5元", Global.amountDiaply(9999.5));

        assertEquals("12.5", UtilsToolApproach.getEffectivePrice("12.50"));
        assertEquals("70", UtilsToolApproach.getEffectivePrice("70.0"));
        // String.valueOf gives "1.0E7", which comes back as plain digits.
        assertEquals("10000000", UtilsToolApproach.getEffectivePrice(String.valueOf(1.0E7)));
        assertEquals("0", UtilsToolApproach.getEffectivePrice("null"));
        assertEquals("12.50", UtilsToolApproach.getPriceTwoPo("12.5"));
        // 0.125 rounds half-up to 0.13, and unparseable text gives 0.00.
        assertEquals("0.13", UtilsToolApproach.getPriceTwoPo("0.125"));
        assertEquals("0.00", UtilsToolApproach.getPriceTwoPo("abc"));
    }
}
