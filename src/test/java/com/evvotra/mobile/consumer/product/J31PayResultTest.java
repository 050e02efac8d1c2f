/*
 * Tests the payment result screens, each built only from intent extras. PayResultActivity is
 * checked for success and failure; after success it refreshes the user profile, and it asks for a
 * recommended coupon activity. Three coupon and alliance result screens are checked for their text
 * and for where the "see" button goes. The alliance one depends on MyApp's old-app flag, which one
 * test switches and tearDown sets back.
 */
package com.evvotra.mobile.consumer.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evvotra.mobile.consumer.AppRun;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.my.MyCouponActivity_;
import com.evvotra.mobile.consumer.newsite.MyCouponSitActivity_;
import com.evvotra.mobile.consumer.seller.CouponActivityDetailActivity_;
import com.evvotra.mobile.consumer.seller.PayActivityCouponResultActivity_;
import com.evvotra.mobile.consumer.seller.PayAllianceActivityResultActivity_;
import com.evvotra.mobile.consumer.seller.PayCouponResultActivity_;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** J31 See a payment result. */
@RunWith(RobolectricTestRunner.class)
public class J31PayResultTest {

    private Backend b;

    @After
    public void tearDown() {
        b.stop();
        // The last test sets the old-app flag to false, so it is restored to true for the tests
        // that follow.
        MyApp.setIsFlagOldApp(true);
    }

    @Test
    public void successShowsPaymentRefreshesProfileAndOffersRecommendedActivity() {
        // The recommendation's activity field is a JSON string nested inside the JSON answer;
        // activity id 88 must come out of it and reach the detail screen.
        b = AppRun.backend("""
                {"GET /api/user/na/member/portal": {"reply": {"code": 0, "data": {"memberId": 50001, "nickName": "小明", "mobile": "13812345678"}}},
                 "GET /api/portal/na/coupon/searchRecommendation": {"reply": {"code": 0, "data": {
                   "activity": "{\\"activityId\\": 88, \\"picture\\": \\"http://cdn.example/a.png\\"}"}}}}""");
        J29ProductOrderTest.login();
        Intent i = PayResultActivity_.intent(RuntimeEnvironment.getApplication()).suc(true).sellerId(7).money("45")
                .orderId("P100").payTime("2026-05-01 10:00").payWay("支付宝").shopName("好味小馆").get();
        PayResultActivity a = (PayResultActivity) AppRun.start(i);
        // On success the screen shows the coupon panel and refreshes the user, whose nickName
        // becomes MyApp's user name.
        assertTrue(AppRun.settle(() -> a.cl_coupon.getVisibility() == View.VISIBLE && "小明".equals(MyApp.sUserObject.name)));
        List<String> texts = AppRun.texts(a);
        assertTrue(texts.toString(), texts.containsAll(List.of("45元", "P100", "2026-05-01 10:00", "支付宝", "好味小馆")));
        assertEquals(View.GONE, a.pay_again.getVisibility());
        assertEquals("7", b.last("/searchRecommendation").field("sellerId"));
        assertEquals("GET", b.last("/member/portal").method);

        a.img_coupon.performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(CouponActivityDetailActivity_.class.getName(), detail.getComponent().getClassName());
        assertEquals(88, detail.getLongExtra("activityId", 0));
        // Pressing sure closes the screen.
        a.sure.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void failureOffersPayAgainAndSkipsTheProfile() {
        // The empty recommendation object leaves the coupon panel hidden. Failure also skips the
        // profile request.
        b = AppRun.backend("""
                {"GET /api/portal/na/coupon/searchRecommendation": {"reply": {"code": 0, "data": {}}}}""");
        J29ProductOrderTest.login();
        Intent i = PayResultActivity_.intent(RuntimeEnvironment.getApplication()).suc(false).sellerId(7).money("45")
                .orderId("P100").payWay("微信").get();
        PayResultActivity a = (PayResultActivity) AppRun.start(i);
        AppRun.settle(() -> b.last("/searchRecommendation") != null);
        assertEquals(View.VISIBLE, a.cl_fail.getVisibility());
        assertEquals(View.GONE, a.cl_suc.getVisibility());
        assertEquals(View.GONE, a.cl_coupon.getVisibility());
        assertNull(b.last("/member/portal"));
        a.pay_again.performClick();
        // Pay again ends the screen with result code 52, which the caller reads to try paying
        // again.
        assertEquals(52, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void couponBundleAndAllianceResultsShowOutcomeAndOpenMyCoupons() {
        b = AppRun.backend("""
                {"GET /api/user/na/member/portal": {"reply": {"code": 0, "data": {"memberId": 50001, "nickName": "小明"}}}}""");
        J29ProductOrderTest.login();
        Intent coupon = new Intent(RuntimeEnvironment.getApplication(), PayCouponResultActivity_.class).putExtra("suc", true)
                .putExtra("paymoney", "30").putExtra("orderId", "C1").putExtra("payTime", "2026-05-01").putExtra("payWay", "微信")
                .putExtra("sellerName", "好味小馆").putExtra("couponName", "代金券").putExtra("num", "2");
        Activity a = AppRun.start(coupon);
        // The coupon result screen shows the money with the 元 suffix, along with the order,
        // seller, coupon name and count.
        assertTrue(AppRun.texts(a).containsAll(List.of("30元", "C1", "好味小馆", "代金券", "2", "您已成功付款")));
        a.findViewById(R.id.see).performClick();
        assertEquals(MyCouponActivity_.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        Intent bundle = new Intent(RuntimeEnvironment.getApplication(), PayActivityCouponResultActivity_.class).putExtra("suc", false)
                .putExtra("paymoney", "9.9").putExtra("orderId", "R1").putExtra("num", "1").putExtra("payWay", "支付宝");
        Activity r = AppRun.start(bundle);
        // On failure the bundle screen shows the failed text but no amount, and its see button is
        // hidden.
        assertTrue(AppRun.texts(r).containsAll(List.of("支付失败", "R1", "支付宝")));
        assertFalse(AppRun.texts(r).contains("9.9元"));
        assertEquals(View.GONE, r.findViewById(R.id.see).getVisibility());

        // With the old-app flag false, the alliance result's see button opens the newer coupon
        // list screen, MyCouponSitActivity_.
        MyApp.setIsFlagOldApp(false);
        Intent alliance = new Intent(RuntimeEnvironment.getApplication(), PayAllianceActivityResultActivity_.class).putExtra("suc", true)
                .putExtra("paymoney", "19.9").putExtra("orderId", "U1").putExtra("payTime", "2026-05-02").putExtra("payWay", "微信");
        Activity u = AppRun.start(alliance);
        // After the alliance screen settles, the profile has been refreshed from the member portal
        // route.
        assertTrue(AppRun.settle(() -> "小明".equals(MyApp.sUserObject.name)));
        assertTrue(AppRun.texts(u).containsAll(List.of("支付成功", "19.9元", "U1", "2026-05-02")));
        u.findViewById(R.id.see).performClick();
        assertEquals(MyCouponSitActivity_.class.getName(), shadowOf(u).getNextStartedActivity().getComponent().getClassName());
    }
}
