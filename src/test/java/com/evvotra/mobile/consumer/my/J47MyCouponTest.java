/*
 * Robolectric tests for the My coupons screen and its detail screen. The @Before hook logs a
 * member in, and each test gives the stub backend coupon lists that are chosen by the request's
 * type field. byText finds a visible text to click. One test checks that a cash coupon's use
 * button passes the coupon's fields to the shop payment screen. The other checks that an expired
 * row opens nothing, a failing page shows a toast and its empty text, and a usable row opens the
 * detail screen, which loads the coupon by its code.
 */
package com.evvotra.mobile.consumer.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvotra.mobile.consumer.AppRun;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.model.AccountInfo;
import com.evvotra.mobile.consumer.model.UserObject;
import com.evvotra.mobile.consumer.seller.SellerOrder2Activity_;

import backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J47: my coupons (MyCouponActivity_ with two MyCouponFragment pages); 立即使用 pays in the shop (J30). */
@RunWith(RobolectricTestRunner.class)
public class J47MyCouponTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Backend b;

    @Before
    public void login() {
        UserObject u = new UserObject();
        u.id = 50001; u.token = "t"; u.mobile = "13812345678";
        AccountInfo.saveAccount(app, u);
        MyApp.sUserObject = u;
    }

    @After
    public void stop() {
        b.stop();
    }

    /** The visible view showing exactly this text, or null. */
    static View byText(View v, String text) {
        // The search is depth first and returns the first match in child order. A view that is not
        // VISIBLE is skipped together with its whole subtree, so text on a hidden page or row is
        // never returned.
        if (v.getVisibility() != View.VISIBLE) return null;
        // Text is compared after trimming, so a TextView holding the label with surrounding spaces
        // still matches.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = byText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void usesCashCouponToPayInShop() {
        // The rule with when type cash answers only the cash request; any other coupon request
        // gets the rule without when, which is an empty list.
        b = AppRun.backend("""
            {"GET /api/portal/na/coupon/search/coupon/manager": [
              {"when": {"type": "cash"}, "reply": {"code": 0, "data": {"list": [{"type": "cash", "status": 1, "timeType": 1, "sgin": 1,
                 "sellerName": "老王面馆", "name": "满50减10", "faceValue": 10, "sellerId": 301, "couponId": 77, "id": 9001, "code": "C1"}]}}},
              {"reply": {"code": 0, "data": {"list": []}}}]}
            """);
        Activity a = AppRun.start(new Intent(app, MyCouponActivity_.class));
        // Clicking tv_s is what leads to the request with type cash that the assertions below pick
        // out.
        a.findViewById(R.id.tv_s).performClick();
        assertTrue(AppRun.settle(() -> AppRun.texts(a).contains("老王面馆")));
        // 新人专享 is not a field of the reply, so the app derives it from the row's other fields.
        assertTrue(AppRun.texts(a).containsAll(java.util.List.of("满50减10", "新人专享", "立即使用")));
        // findFirst().get() throws if no cash request was made, which fails the test at this
        // point.
        Backend.Request r = b.requests().stream().filter(q -> "cash".equals(q.field("type"))).findFirst().get();
        assertEquals("/api/portal/na/coupon/search/coupon/manager", r.path);
        assertEquals("50001", r.field("memberId"));
        assertEquals("1", r.field("page"));
        // Paging starts at page 1 with 10 rows per page.
        assertEquals("10", r.field("num"));

        shadowOf(app).clearNextStartedActivities();
        // Search from the decor view, so the first visible use button on the current page is the
        // one clicked.
        byText(a.getWindow().getDecorView(), "立即使用").performClick();
        Intent pay = shadowOf(app).getNextStartedActivity();
        assertEquals(SellerOrder2Activity_.class.getName(), pay.getComponent().getClassName());
        Bundle x = pay.getExtras();
        assertEquals(301L, x.getLong("sellerId"));
        assertEquals(77L, x.getLong("couponId"));
        // The row's id 9001 travels as couponOrderId, next to couponId 77 and the seller's id 301.
        assertEquals(9001L, x.getLong("couponOrderId"));
        assertEquals("满50减10", x.getString("couponName"));
        assertEquals(1, x.getInt("payFrom"));
        // mycouponpay and payFrom 1 mark the payment as coming from a coupon in the list.
        assertTrue(x.getBoolean("mycouponpay"));
        assertEquals("cash", x.getString("coupontype"));
    }

    @Test
    public void expiredRowsStayShutAndErrorsAreToasted() {
        // The product request gets two rows that differ only in timeType. Any other type gets code
        // 500, whose message the app shows as a toast.
        b = AppRun.backend("""
            {"GET /api/portal/na/coupon/search/coupon/manager": [
              {"when": {"type": "product"}, "reply": {"code": 0, "data": {"list": [
                 {"type": "product", "status": 1, "timeType": 2, "sellerName": "过期小店", "name": "牛肉面券", "code": "P1"},
                 {"type": "product", "status": 1, "timeType": 1, "sellerName": "在用小店", "name": "拉面券", "code": "P2"}]}}},
              {"reply": {"code": 500, "message": "服务繁忙"}}],
             "GET /api/user/na/member/coupon/order/*": [{"reply": {"code": 0, "data": {"sellerName": "在用小店", "name": "拉面券",
                 "startTime": "2026-01-01 00:00:00", "endTime": "2026-12-31 00:00:00", "status": 1}}}]}
            """);
        Activity a = AppRun.start(new Intent(app, MyCouponActivity_.class));
        // The test waits for both the product rows and the failure toast, because the two page
        // requests can finish in either order.
        assertTrue(AppRun.settle(() -> AppRun.texts(a).contains("过期小店") && "服务繁忙".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("服务繁忙", ShadowToast.getTextOfLatestToast());
        // The page whose request failed still shows its empty text.
        assertTrue(AppRun.texts(a).contains("暂无数据.."));

        shadowOf(app).clearNextStartedActivities();
        ((View) byText(a.getWindow().getDecorView(), "过期小店").getParent().getParent()).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        ((View) byText(a.getWindow().getDecorView(), "在用小店").getParent().getParent()).performClick();
        // The timeType 1 row opens the detail screen, passing the row's code as idcoupon along
        // with the coupon type.
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(MyCouponDetailActivity_.class.getName(), detail.getComponent().getClassName());
        assertEquals("P2", detail.getStringExtra("idcoupon"));
        assertEquals("product", detail.getStringExtra("coupontype"));

        // The captured intent is started directly, so the detail screen is tested with exactly the
        // extras the list passed.
        Activity d = AppRun.start(detail);
        assertTrue(AppRun.settle(() -> AppRun.texts(d).contains("拉面券")));
        // The reply's start and end times are drawn as dotted dates without the clock part, joined
        // by 至. Status 1 is drawn as 未使用, and the code is drawn behind 券码.
        assertTrue(AppRun.texts(d).toString(), AppRun.texts(d).containsAll(java.util.List.of("在用小店", "券码：P2", "未使用", "有效期：2026.01.01至2026.12.31")));
        // The code goes into the URL as a path segment, which is why the backend route ends in a
        // wildcard.
        assertEquals("/api/user/na/member/coupon/order/P2", b.last("/coupon/order/P2").path);
    }
}
