/*
 * Covers the coupon bundle screen, which loads an activity with its coupons, opens the right
 * detail screen for each row by coupon type, and buys the whole bundle as one activity order. The
 * bundle screen builds the purchase intent itself with isActivityDetailGo set. That makes the
 * purchase screen post activityId instead of couponId and skip the buyer-info lookup. The error
 * test shows a failed activity reply closing the screen with the server's message.
 */
package com.evvotra.mobile.consumer.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evvotra.mobile.consumer.AppRun;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** J35 Buy a coupon bundle activity. */
@RunWith(RobolectricTestRunner.class)
public class J35CouponActivityDetailTest {

    private Backend b;

    @After
    public void tearDown() {
        b.stop();
    }

    /**
     * Generated builder intent carrying only the activity id.
     */
    private static Intent detail(long activityId) {
        return CouponActivityDetailActivity_.intent(RuntimeEnvironment.getApplication()).activityId(activityId).get();
    }

    @Test
    public void showsTheBundleAndBuysItAsAnActivityOrder() {
        // activity is a JSON string nested in data while coupons is a plain array; each row's type
        // selects which detail screen it opens.
        b = AppRun.backend("""
                {"GET /api/portal/na/coupon/search/activity/*": {"reply": {"code": 0, "data": {
                   "activity": "{\\"id\\": 88, \\"sellerId\\": 7, \\"name\\": \\"周末双人礼包\\", \\"price\\": 19.9, \\"content\\": \\"<p>含两张券</p>\\"}",
                   "coupons": [{"id": 5, "type": "cash", "name": "50元代金券", "sellerName": "好味小馆", "price": 45},
                               {"id": 8, "type": "multiple", "name": "10次洗车卡", "sellerName": "洁车坊", "price": 199}]}}},
                 "POST /api/portal/na/order/coupon/add": {"reply": {"code": 0, "data": {"payMoney": 19.9, "code": "A400", "appid": "wx1"}}}}""");
        J30SellerOrderTest.login(50001);
        CouponActivityDetailActivity a = (CouponActivityDetailActivity) AppRun.start(detail(88));
        // The list counts as ready once both coupon rows are laid out.
        assertTrue(AppRun.settle(() -> a.rcv.getChildCount() == 2));
        assertEquals("/api/portal/na/coupon/search/activity/88", b.last("/search/activity/88").path);
        List<String> texts = AppRun.texts(a);
        // The bundle screen formats prices with two decimals: activity price 19.9 as 19.90 and
        // coupon price 45 as 45.00.
        assertTrue(texts.toString(), texts.containsAll(List.of("周末双人礼包", "活动价： ￥19.90     立即支付", "好味小馆", "50元代金券", "45.00元", "洁车坊")));

        // Row 1 is the multiple-type coupon, so it opens the multi-use screen with its id 8; row 0
        // is cash and opens the cash screen.
        a.rcv.getChildAt(1).performClick();
        Intent row = shadowOf(a).getNextStartedActivity();
        assertEquals(RepeatPurchaseActivity_.class.getName(), row.getComponent().getClassName());
        assertEquals(8, row.getLongExtra("id", 0));
        a.rcv.getChildAt(0).performClick();
        assertEquals(CashCouponActivity_.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        a.tv_pay.performClick();
        Intent buy = shadowOf(a).getNextStartedActivity();
        assertEquals(BuyCouponActivity_.class.getName(), buy.getComponent().getClassName());
        assertTrue(buy.getBooleanExtra("isActivityDetailGo", false));

        // Started without waiting on the backend, the purchase screen already shows the bundle
        // price, here without trailing zeros.
        BuyCouponActivity pay = (BuyCouponActivity) AppRun.start(buy);
        assertEquals("¥19.9", pay.tvPrice.getText().toString());
        // No payment tool is picked, so payTool goes out as 0.
        pay.opPay.performClick();
        assertTrue(AppRun.settle(() -> b.last("/order/coupon/add") != null));
        Backend.Request add = b.last("/order/coupon/add");
        // The bundle order carries activityId 88 and no couponId, plus count 1 and seller id 7
        // from the activity.
        assertEquals("88", add.field("activityId"));
        assertNull(add.field("couponId"));
        assertEquals("7", add.field("sellerId"));
        assertEquals("1", add.field("count"));
        assertEquals("0", add.field("payTool"));
        assertEquals("19.9", add.field("payMoney"));
        // Null proves no needUserInfo request went out for the activity.
        assertNull(b.last("/needUserInfo/88"));
    }

    @Test
    public void errorAnswerToastsAndCloses() {
        // Code 4 with a message is the failure reply that closes the screen.
        b = AppRun.backend("""
                {"GET /api/portal/na/coupon/search/activity/*": {"reply": {"code": 4, "message": "活动已结束"}}}""");
        J30SellerOrderTest.login(50001);
        Activity a = AppRun.start(detail(88));
        assertTrue(AppRun.settle(a::isFinishing));
        assertEquals("活动已结束", ShadowToast.getTextOfLatestToast());
    }
}
