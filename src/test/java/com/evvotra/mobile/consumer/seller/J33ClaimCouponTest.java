/*
 * Checks claiming free coupons. A price of 0 relabels the buy button as a free claim, which posts
 * an order directly instead of opening the purchase screen. DETAIL holds the cash and goods detail
 * replies and is joined with an order/coupon/add reply into one route map, so each test decides
 * whether the claim succeeds. The first test follows the sharer extras into the posted order and
 * on to my coupons. The second follows the selected package and the error path.
 */
package com.evvotra.mobile.consumer.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evvotra.mobile.consumer.AppRun;
import com.evvotra.mobile.consumer.my.MyCouponActivity_;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** J33 Claim a free coupon. */
@RunWith(RobolectricTestRunner.class)
public class J33ClaimCouponTest {

    /**
     * A fragment rather than a full JSON object: it ends with a comma, and each test wraps it in
     * braces with its own add route. Both coupons have price 0, which is what makes the screens
     * offer a claim.
     */
    private static final String DETAIL = """
            "GET /api/portal/noa/coupon/searchCouponDetail": [
              {"when": {"type": "cash"}, "reply": {"code": 0, "data": {"coupon": "{\\"sellerId\\": 7, \\"name\\": \\"新客券\\", \\"price\\": 0, \\"faceValue\\": 10, \\"storage\\": 9}"}}},
              {"when": {"type": "product"}, "reply": {"code": 0, "data": {"productCoupon": {"sellerId": 7, "name": "试吃套餐",
                "couponSkuList": [{"skuName": "单人", "couponSkuId": 61, "price": 0}]}}}}],
            """;

    private Backend b;

    @After
    public void tearDown() {
        b.stop();
    }

    @Test
    public void freeCouponFromAPersonalShopIsClaimedAndOpensMyCoupons() {
        b = AppRun.backend("{" + DETAIL + """
                "POST /api/portal/na/order/coupon/add": {"reply": {"code": 0, "data": {"payMoney": 0}}}}""");
        J30SellerOrderTest.login(50001);
        CashCouponActivity a = (CashCouponActivity) AppRun.start(J32CouponDetailTest.coupon(CashCouponActivity_.class, 5)
                .putExtra("sharerId", 60002L).putExtra("sharerType", 0).putExtra("fromSharerType", "personshop"));
        // A price of 0 shows the free-claim label in place of the purchase label.
        assertTrue(AppRun.settle(() -> "免费领取".equals(a.buy.getText().toString())));
        a.buy.performClick();
        assertTrue(AppRun.settle(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast())));
        // The claim is a POST with count 1, payTool 0 and payMoney 0, carrying coupon id 5 and
        // seller id 7 from the launch intent.
        Backend.Request add = b.last("/order/coupon/add");
        assertEquals("POST", add.method);
        assertEquals("7", add.field("sellerId"));
        assertEquals("5", add.field("couponId"));
        assertEquals("1", add.field("count"));
        assertEquals("0", add.field("payTool"));
        assertEquals("0", add.field("payMoney"));
        // Sharer id and sharer type are copied from the launch extras.
        assertEquals("60002", add.field("sharerId"));
        assertEquals("0", add.field("sharerType"));
        // A code 0 reply leads straight to my coupons.
        assertEquals(MyCouponActivity_.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void goodsCouponClaimSendsThePackageAndShowsAnErrorAnswer() {
        // Code 9 with a message makes the claim fail.
        b = AppRun.backend("{" + DETAIL + """
                "POST /api/portal/na/order/coupon/add": {"reply": {"code": 9, "message": "已领取过"}}}""");
        J30SellerOrderTest.login(50001);
        ProductCouponActivity a = (ProductCouponActivity) AppRun.start(J32CouponDetailTest.coupon(ProductCouponActivity_.class, 6));
        assertTrue(AppRun.settle(() -> "免费领取".equals(a.buy.getText().toString())));
        a.buy.performClick();
        // The button is disabled right after the click and enabled again once the error reply has
        // been handled.
        assertFalse(a.buy.isEnabled());
        assertTrue(AppRun.settle(() -> "已领取过".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(a.buy.isEnabled());
        // The goods claim sends the SKU id of the only package, 61; without sharer extras no
        // sharerId field is sent, and a failed claim starts no activity.
        assertEquals("61", b.last("/order/coupon/add").field("couponSkuId"));
        assertNull(b.last("/order/coupon/add").field("sharerId"));
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
