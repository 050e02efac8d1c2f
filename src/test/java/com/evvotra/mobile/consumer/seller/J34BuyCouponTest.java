/*
 * Exercises the purchase screen end to end: quantity, the buyer details a coupon demands, the
 * payment tool, order creation and the status query that leads to the result screen. buy builds
 * the generated intent for coupon 5 at price 45 with a chosen storage, while the push test opens
 * the screen for an existing order id. After opPay the app posts order/coupon/add, or continue/pay
 * for an existing order, then queries status with the order code from that reply. UNPAID makes the
 * status query report an unpaid order, so each paid flow ends on the result screen with suc false.
 */
package com.evvotra.mobile.consumer.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.evvotra.mobile.consumer.AppRun;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** J34 Buy a coupon and pay. */
@RunWith(RobolectricTestRunner.class)
public class J34BuyCouponTest {

    /**
     * Fragment spliced just before the closing brace; code 3 gives the message, amount and time
     * that the unpaid result screen receives.
     */
    private static final String UNPAID = """
            "POST /api/portal/na/order/query/status": {"reply": {"code": 3, "message": "订单未支付", "data": {"payMoney": 90, "time": "2026-05-01 10:00"}}}
            """;

    private Backend b;

    @After
    public void tearDown() {
        b.stop();
    }

    /**
     * storage limits how many coupons may be bought; the tests use 9 for room to buy two and 1 to
     * trigger the stock refusal.
     */
    private static Intent buy(int storage) {
        return BuyCouponActivity_.intent(RuntimeEnvironment.getApplication()).id(5).sellerId(7).sellerName("好味小馆")
                .couponPrice("45").couponFace("50").storage(storage).couponName("50元代金券")
                .sharerId(60002L).sharerType(0).fromSharerType("personshop").get();
    }

    @Test
    public void buysTwoCouponsWithBuyerDetailsByAlipayAndShowsTheUnpaidResult() throws Exception {
        // The trailing star lets needUserInfo match any coupon id by prefix. enableName and
        // enablePhone 1 make name and phone required, and enableIdCard 0 hides the id-card row.
        b = AppRun.backend("""
                {"GET /api/portal/na/coupon/needUserInfo/*": {"reply": {"code": 0, "data": {"enableName": 1, "enablePhone": 1, "enableIdCard": 0}}},
                 "POST /api/portal/na/order/coupon/add": {"reply": {"code": 0, "data": {"payMoney": 90, "code": "C300", "ali": "signed"}}},
                """ + UNPAID + "}");
        J30SellerOrderTest.login(50001);
        BuyCouponActivity a = (BuyCouponActivity) AppRun.start(buy(9));
        assertTrue(AppRun.settle(() -> a.ll_personmessage.getVisibility() == View.VISIBLE));
        assertEquals("/api/portal/na/coupon/needUserInfo/5", b.last("/needUserInfo/5").path);
        assertEquals(View.GONE, a.ll_personid.getVisibility());
        assertTrue(AppRun.texts(a).containsAll(java.util.List.of("50元代金券", "好味小馆", "¥45")));

        // pop_add raises the quantity to 2 and the total follows: 2 × 45 = 90.
        a.findViewById(com.evvotra.mobile.consumer.R.id.pop_add).performClick();
        assertEquals("2", a.pop_num.getText().toString());
        assertEquals("¥90", a.tvPrice.getText().toString());
        // Alipay is picked before paying, which is why payTool 1 is sent.
        a.ali_pay.performClick();
        a.opPay.performClick();
        // Validation runs before any request: a missing name is reported first, then a missing
        // phone.
        AppRun.settle(20);
        assertEquals("请输入姓名!", ShadowToast.getTextOfLatestToast());
        a.et_personname.setText("王五");
        a.opPay.performClick();
        AppRun.settle(20);
        assertEquals("请输入手机号!", ShadowToast.getTextOfLatestToast());
        a.et_phone.setText("13900000000");
        a.remark.setText("送朋友");
        a.opPay.performClick();

        // The status query only follows a handled add reply, since it carries that reply's order
        // code C300.
        assertTrue(AppRun.settle(() -> b.last("/order/query/status") != null));
        Backend.Request add = b.last("/order/coupon/add");
        assertEquals("5", add.field("couponId"));
        assertEquals("2", add.field("count"));
        // payMoney is the computed total 90, sent as a string field like every other.
        assertEquals("1", add.field("payTool"));
        assertEquals("90", add.field("payMoney"));
        assertEquals("送朋友", add.field("remark"));
        assertEquals("60002", add.field("sharerId"));
        // userInfo is a JSON string holding only the enabled fields, so idCard is absent.
        JSONObject user = new JSONObject(add.field("userInfo"));
        assertEquals("王五", user.getString("name"));
        assertEquals("13900000000", user.getString("phone"));
        assertFalse(user.has("idCard"));
        assertEquals("C300", b.last("/order/query/status").field("orderCode"));

        // The unpaid status closes the purchase screen, toasts the message and opens the result
        // screen with amount, count and time as string extras.
        assertTrue(AppRun.settle(a::isFinishing));
        assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(PayCouponResultActivity_.class.getName(), result.getComponent().getClassName());
        assertFalse(result.getBooleanExtra("suc", true));
        assertEquals("90", result.getStringExtra("paymoney"));
        assertEquals("2", result.getStringExtra("num"));
        assertEquals("2026-05-01 10:00", result.getStringExtra("payTime"));
    }

    @Test
    public void moreThanInStockIsRefused() {
        // data null from needUserInfo leaves no buyer field required; the add route answers sold
        // out but is not reached on the first attempt.
        b = AppRun.backend("""
                {"GET /api/portal/na/coupon/needUserInfo/*": {"reply": {"code": 0, "data": null}},
                 "POST /api/portal/na/order/coupon/add": {"reply": {"code": 5, "message": "已售罄"}}}""");
        J30SellerOrderTest.login(50001);
        BuyCouponActivity a = (BuyCouponActivity) AppRun.start(buy(1));
        // With storage 1, the stock check runs on pay before any request, refusing the raised
        // quantity and resetting it to 1 and the total to ¥45.
        a.findViewById(com.evvotra.mobile.consumer.R.id.pop_add).performClick();
        a.opPay.performClick();
        AppRun.settle(20);
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals("1", a.pop_num.getText().toString());
        assertEquals("¥45", a.tvPrice.getText().toString());
        assertNull(b.last("/order/coupon/add"));

        // paying again sends the price of what is left
        a.opPay.performClick();
        // The retry posts count 1 at 45; how the sold-out reply is then handled is not checked.
        assertTrue(AppRun.settle(() -> b.last("/order/coupon/add") != null));
        assertEquals("1", b.last("/order/coupon/add").field("count"));
        assertEquals("45", b.last("/order/coupon/add").field("payMoney"));
    }

    @Test
    public void pushContinuesAnOpenCouponOrder() {
        // The order lookup matches any id under coupon/order by prefix; continue/pay returns a
        // fresh code for the status query.
        b = AppRun.backend("""
                {"GET /api/user/na/member/coupon/order/*": {"reply": {"code": 0, "data": {"payMoney": 30, "sellerName": "好味小馆", "sellerId": 7}}},
                 "POST /api/portal/na/order/continue/pay": {"reply": {"code": 0, "data": {"code": "C301", "ali": "signed"}}},
                """ + UNPAID + "}");
        J30SellerOrderTest.login(50001);
        // isActivityDetailGo false with isTuosDetailGo true makes the screen load existing order
        // 77 instead of a coupon.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), BuyCouponActivity_.class).putExtra("id", 77L)
                .putExtra("isActivityDetailGo", false).putExtra("isTuosDetailGo", true);
        BuyCouponActivity a = (BuyCouponActivity) AppRun.start(push);
        // payMoney 30 from the order reply is shown as ¥30.0, unlike the plain ¥45 built from the
        // string price of a fresh purchase.
        assertTrue(AppRun.settle(() -> "¥30.0".equals(a.tvPrice.getText().toString())));
        assertEquals("/api/user/na/member/coupon/order/77", b.last("/coupon/order/77").path);
        assertEquals("好味小馆", a.store_name.getText().toString());
        a.ali_pay.performClick();
        a.opPay.performClick();
        assertTrue(AppRun.settle(() -> b.last("/order/query/status") != null));
        Backend.Request cont = b.last("/order/continue/pay");
        assertEquals("POST", cont.method);
        // Continue-pay sends the order id and tool 1 in the query string, not in the body.
        assertEquals("orderId=77&tool=1", cont.query);
        assertEquals("C301", b.last("/order/query/status").field("orderCode"));
        assertTrue(AppRun.settle(a::isFinishing));
        assertEquals(PayCouponResultActivity_.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
