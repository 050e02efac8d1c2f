/*
 * Covers the alliance bundle screen, which lists coupons from several sellers and sets its main
 * button from the reply: paid purchase, free claim, already joined, or hidden when nothing is
 * left. The paid path finishes this screen and hands off to a separate purchase screen, which
 * posts order/coupon/add and then queries status. The free path posts the claim from the bundle
 * screen itself and shows a dialog leading to my coupons. The third test routes industryunion by
 * its activityId field, with a final answer without when as the fallback.
 */
package com.evvotra.mobile.consumer.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.evvotra.mobile.consumer.AppRun;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.home.RepeatCashActivity_;
import com.evvotra.mobile.consumer.my.MyCouponActivity_;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** J36 Join a cross-industry alliance bundle (联盟异业). */
@RunWith(RobolectricTestRunner.class)
public class J36AllianceBundleTest {

    /**
     * Fragment of two free coupon rows, one cash and one product, spliced into the industryunion
     * replies; the product row's address is shown after its seller name.
     */
    private static final String ROWS = """
            "receiveCouponResponses": [
              {"type": "cash", "couponId": 5, "sellerName": "好味小馆", "couponName": "50元代金券", "faceValue": 50, "price": 0, "saleCount": 3, "limitAmount": 100},
              {"type": "product", "couponId": 6, "sellerName": "洁车坊", "address": "文三路", "couponName": "精洗一次", "price": 0, "saleCount": 1}]
            """;

    private Backend b;

    @After
    public void tearDown() {
        b.stop();
    }

    /**
     * Opens the bundle screen for an id and returns once the screen has reacted to the reply.
     */
    private static AllianceDifferentTradesActivity start(long id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AllianceDifferentTradesActivity_.class).putExtra("id", id);
        AllianceDifferentTradesActivity a = (AllianceDifferentTradesActivity) AppRun.start(i);
        // The button starts with its browse label; loading either hides it or relabels it. The
        // wait's result is not asserted here, so a screen that never loads fails on the caller's
        // checks.
        AppRun.settle(() -> a.tv_go.getVisibility() == View.GONE || !"去逛逛".equals(a.tv_go.getText().toString()));
        return a;
    }

    @Test
    public void buysThePaidBundleByAlipayAndShowsTheUnpaidResult() {
        // sign 1, paySign 0 and price 19.9 make the button a paid purchase; ROWS is spliced
        // mid-object, so the closing braces follow it.
        b = AppRun.backend("""
                {"GET /api/portal/na/coupon/activity/industryunion": {"reply": {"code": 0, "data": {"activityName": "异业联盟礼包",
                   "activityId": 90, "sellerId": 7, "sellerName": "好味小馆", "sign": 1, "paySign": 0, "price": 19.9,""" + ROWS + """
                   }}},
                 "GET /api/portal/noa/coupon/searchCouponDetail": {"reply": {"code": 0, "data": {"coupon": "{\\"sellerName\\": \\"好味小馆\\", \\"name\\": \\"50元代金券\\", \\"saleCount\\": 3}"}}},
                 "POST /api/portal/na/order/coupon/add": {"reply": {"code": 0, "data": {"payMoney": 19.9, "code": "U500", "ali": "signed"}}},
                 "POST /api/portal/na/order/query/status": {"reply": {"code": 3, "message": "订单未支付", "data": {"payMoney": 19.9, "time": "2026-05-01 10:00"}}}}""");
        J30SellerOrderTest.login(50001);
        AllianceDifferentTradesActivity a = start(90);
        // activityId arrives as a string field, which is what lets the third test's
        // when-conditions match "92" and "93".
        assertEquals("90", b.last("/industryunion").field("activityId"));
        assertEquals("一键购买", a.tv_go.getText().toString());
        List<String> texts = AppRun.texts(a);
        // A row with an address shows it in parentheses after the seller name.
        assertTrue(texts.toString(), texts.containsAll(List.of("异业联盟礼包", "好味小馆", "50元代金券", "洁车坊(文三路)", "精洗一次")));
        // Row 0 is the cash coupon; its preview opens a separate cash view with id 5, which
        // queries searchCouponDetail with type cash and couponId 5.
        a.rcv.getChildAt(0).performClick();
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals(RepeatCashActivity_.class.getName(), preview.getComponent().getClassName());
        assertEquals(5, preview.getLongExtra("id", 0));
        android.app.Activity cash = AppRun.start(preview);
        assertTrue(AppRun.settle(() -> AppRun.texts(cash).contains("已售：3")));
        assertEquals("cash", b.last("/searchCouponDetail").field("type"));
        assertEquals("5", b.last("/searchCouponDetail").field("couponId"));

        // The paid button finishes the bundle screen at once and opens the alliance purchase
        // screen.
        a.tv_go.performClick();
        assertTrue(a.isFinishing());
        Intent buy = shadowOf(a).getNextStartedActivity();
        assertEquals(BuyActivityAllianceDiffActivity_.class.getName(), buy.getComponent().getClassName());
        BuyActivityAllianceDiffActivity pay = (BuyActivityAllianceDiffActivity) AppRun.start(buy);
        assertEquals("¥19.9", pay.tvPrice.getText().toString());
        assertTrue(AppRun.texts(pay).containsAll(List.of("好味小馆", "50元代金券", "精洗一次")));
        pay.ali_pay.performClick();
        pay.remark.setText("周末用");
        pay.opPay.performClick();
        assertTrue(AppRun.settle(pay::isFinishing));
        // The order carries seller 7 and activity 90, with count 1, payTool 1 for Alipay, the
        // price and the remark.
        Backend.Request add = b.last("/order/coupon/add");
        assertEquals("7", add.field("sellerId"));
        assertEquals("90", add.field("activityId"));
        assertEquals("1", add.field("count"));
        assertEquals("1", add.field("payTool"));
        assertEquals("19.9", add.field("payMoney"));
        assertEquals("周末用", add.field("remark"));
        assertEquals("U500", b.last("/order/query/status").field("orderCode"));
        assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
        // The unpaid status, code 3, leads to the alliance result screen with suc false and the
        // status reply's payMoney as a string.
        Intent result = shadowOf(pay).getNextStartedActivity();
        assertEquals(PayAllianceActivityResultActivity_.class.getName(), result.getComponent().getClassName());
        assertFalse(result.getBooleanExtra("suc", true));
        assertEquals("19.9", result.getStringExtra("paymoney"));
    }

    @Test
    public void freeBundleIsClaimedAndLeadsToMyCoupons() {
        // Price 0 turns the same button into a free claim.
        b = AppRun.backend("""
                {"GET /api/portal/na/coupon/activity/industryunion": {"reply": {"code": 0, "data": {"activityName": "免费礼包",
                   "activityId": 91, "sellerId": 7, "sign": 1, "paySign": 0, "price": 0,""" + ROWS + """
                   }}},
                 "POST /api/portal/na/order/coupon/add": {"reply": {"code": 0, "data": {"payMoney": 0}}}}""");
        J30SellerOrderTest.login(50001);
        AllianceDifferentTradesActivity a = start(91);
        assertEquals("免费领取", a.tv_go.getText().toString());
        a.tv_go.performClick();
        // On success the claim shows a dialog rather than starting an activity.
        assertTrue(AppRun.settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Backend.Request add = b.last("/order/coupon/add");
        assertEquals("91", add.field("activityId"));
        assertEquals("0", add.field("payMoney"));
        assertEquals("0", add.field("payTool"));
        // For this free claim the bundle's seller id 7 is sent as sharerId with sharerType 1,
        // whereas coupon claims take sharer values from the launch intent.
        assertEquals("7", add.field("sharerId"));
        assertEquals("1", add.field("sharerType"));
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog's go-to-coupons button opens my coupons and closes the bundle screen.
        d.findViewById(R.id.tv_gocoupond).performClick();
        assertEquals(MyCouponActivity_.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void soldOutErrorAndAlreadyJoinedBundles() {
        // Answers are tried in order: 92 has sign 0 and no rows, 93 is already joined with paySign
        // 1, and any other id, such as 94, falls through to the last answer, an error reply.
        b = AppRun.backend("""
                {"GET /api/portal/na/coupon/activity/industryunion": [
                   {"when": {"activityId": "92"}, "reply": {"code": 0, "data": {"activityName": "售罄礼包", "sign": 0, "receiveCouponResponses": []}}},
                   {"when": {"activityId": "93"}, "reply": {"code": 0, "data": {"activityName": "已参加", "sign": 1, "paySign": 1, "price": 9,
                     "receiveCouponResponses": [{"couponId": 8, "sellerName": "花语花店", "couponName": "鲜花一束", "price": 0}]}}},
                   {"reply": {"code": 5, "message": "活动不存在"}}]}""");
        J30SellerOrderTest.login(50001);
        AllianceDifferentTradesActivity soldOut = start(92);
        // sign 0 shows the sold-out text and hides the button.
        assertTrue(AppRun.texts(soldOut).contains("来晚啦，活动已经被领完了~"));
        assertEquals(View.GONE, soldOut.tv_go.getVisibility());
        AllianceDifferentTradesActivity missing = start(94);
        // An error reply shows the same sold-out text as an empty bundle.
        assertTrue(AppRun.texts(missing).contains("来晚啦，活动已经被领完了~"));
        AllianceDifferentTradesActivity joined = start(93);
        // paySign 1 labels the button as already joined.
        assertEquals("您已参加活动，进入优惠券包查看", joined.tv_go.getText().toString());
        // Rows of a joined bundle open nothing, and the screen stays open.
        joined.rcv.getChildAt(0).performClick();
        assertNull(shadowOf(joined).getNextStartedActivity());
        assertFalse(joined.isFinishing());
        // For a joined bundle the button leads to my coupons.
        joined.tv_go.performClick();
        assertEquals(MyCouponActivity_.class.getName(), shadowOf(joined).getNextStartedActivity().getComponent().getClassName());
    }
}
