/*
 * Drives the circle's hot-coupon list and chain-store list screens under Robolectric against a
 * scripted backend. Each test checks the request fields the screen sends, the rows it draws and
 * the screen a row tap starts. setUp stores a logged-in user with circle id 7 through AccountInfo
 * and in MyApp.sUserObject, and the asserted sellerBossId "7" and memberId "50001" come from that
 * user. Each test assigns its backend to b so tearDown can stop it, and a test that swaps backends
 * stops the first one itself.
 */
package com.evvotra.mobile.consumer.newsite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.evvotra.mobile.consumer.AppRun;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.model.AccountInfo;
import com.evvotra.mobile.consumer.model.UserObject;
import com.evvotra.mobile.consumer.seller.CashCouponActivity_;
import com.evvotra.mobile.consumer.seller.SellerDetailActivity_;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** J57: the circle's hot-welfare coupons (SitHotActivity_) and its chain stores (SitChainShopActivity_). */
@RunWith(RobolectricTestRunner.class)
public class J57CircleHotCouponsTest {

    /**
     * Backend of the current test; it stays null until a test builds one, which is why tearDown
     * checks for null.
     */
    private Backend b;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        UserObject u = new UserObject();
        u.id = 50001;
        u.token = "t";
        u.sellerBossIdCircle = 7;
        // The user is saved persistently and in the static field, so a screen that reads either
        // source sees the same user.
        AccountInfo.saveAccount(app, u);
        MyApp.sUserObject = u;
    }

    @After
    public void tearDown() {
        if (b != null) b.stop();
    }

    @Test
    public void listsTheCirclesCouponsAndOpensOne() {
        // Two coupons from one seller: the cash one has storage 5 and price 9.9, the product one
        // has storage 0 and price 0, giving one buyable row and one sold-out row.
        b = AppRun.backend("""
            {"GET /api/portal/noa/boss/coupon/list": [{"reply": {"code": 0, "data": {"list": [
                {"type": "cash", "couponId": 501, "sellerId": 31, "sellerName": "一号店", "couponName": "满100减20",
                 "faceValue": 20, "limitAmount": 100, "saleCount": 3, "storage": 5, "price": 9.9},
                {"type": "product", "couponId": 502, "sellerId": 31, "sellerName": "一号店", "couponName": "招牌套餐",
                 "saleCount": 8, "storage": 0, "price": 0}]}}}]}
            """);
        Activity a = AppRun.start(SitHotActivity_.intent(app).get());
        // settle waits for the asynchronous reply to be drawn, and asserting its result makes the
        // test fail instead of reading an empty screen.
        assertTrue(AppRun.settle(() -> AppRun.texts(a).contains("满100减20")));
        List<String> t = AppRun.texts(a);
        // The message t.toString() prints every visible text on failure; "9.9元抢购" comes from price
        // 9.9 and "已售 8份" from the second coupon's saleCount 8.
        assertTrue(t.toString(), t.containsAll(List.of("热门推荐", "一号店", "9.9元抢购", "招牌套餐", "已售 8份", "0元抢购")));
        Backend.Request r = b.last("/api/portal/noa/boss/coupon/list");
        assertEquals("GET", r.method);
        assertEquals("7", r.field("sellerBossId"));
        assertEquals("50001", r.field("memberId"));
        // page 1 and num 10 mean the screen asks for the first page of ten.
        assertEquals("1", r.field("page"));
        assertEquals("10", r.field("num"));

        // Children are in list order, so index 0 is cash coupon 501 and index 1 is the sold-out
        // product 502.
        RecyclerView rcv = a.findViewById(R.id.rcv);
        rcv.getChildAt(1).performClick(); // sold out: nothing opens
        assertNull(shadowOf(a).getNextStartedActivity());
        rcv.getChildAt(0).performClick();
        Intent coupon = shadowOf(a).getNextStartedActivity();
        assertEquals(CashCouponActivity_.class.getName(), coupon.getComponent().getClassName());
        // Both ids are read as longs with default 0, so a missing extra shows as 0 and fails the
        // comparison.
        assertEquals(501L, coupon.getLongExtra("id", 0));
        assertEquals(31L, coupon.getLongExtra("sellerId", 0));
    }

    @Test
    public void errorAnswerShowsTheEmptyPlaceholder() {
        // A non-zero code counts as an error, and the screen then shows its empty-list text
        // instead of rows.
        b = AppRun.backend("""
            {"GET /api/portal/noa/boss/coupon/list": [{"reply": {"code": 2, "message": "失败"}}]}
            """);
        Activity a = AppRun.start(SitHotActivity_.intent(app).get());
        assertTrue(AppRun.settle(() -> AppRun.texts(a).contains("暂无数据~")));
    }

    @Test
    public void chainStoresListTheCirclesStores() {
        b = AppRun.backend("""
            {"GET /api/portal/noa/boss/all": [{"when": {"sellerBossId": "7"}, "reply": {"code": 0, "data": {
                "recommend": [{"sellerId": 31, "name": "连锁一号店", "distance": "1.2km"},
                              {"sellerId": 32, "name": "连锁二号店", "distance": "3km"}]}}}]}
            """);
        Activity a = AppRun.start(SitChainShopActivity_.intent(app).get());
        // The test waits for the last store so that both rows are bound before the next
        // assertions.
        assertTrue(AppRun.settle(() -> AppRun.texts(a).contains("连锁二号店")));
        assertTrue(AppRun.texts(a).containsAll(List.of("连锁店", "连锁一号店", "1.2km")));
        RecyclerView list = a.findViewById(R.id.lv_content);
        // Index 1 is store 32, so the started intent must carry sellerId 32.
        list.getChildAt(1).performClick();
        Intent seller = shadowOf(a).getNextStartedActivity();
        assertEquals(SellerDetailActivity_.class.getName(), seller.getComponent().getClassName());
        assertEquals(32L, seller.getLongExtra("sellerId", 0));
        // Stopped here because b is reassigned next and tearDown only stops the latest backend.
        b.stop();

        b = AppRun.backend("""
            {"GET /api/portal/noa/boss/all": [{"reply": {"code": 4, "message": "商圈不存在"}}]}
            """);
        AppRun.start(SitChainShopActivity_.intent(app).get());
        // On an error code this screen reports the server message as a toast.
        assertTrue(AppRun.settle(() -> "商圈不存在".equals(ShadowToast.getTextOfLatestToast())));
    }
}
