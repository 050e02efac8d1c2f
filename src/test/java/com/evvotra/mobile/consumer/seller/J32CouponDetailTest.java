/*
 * Drives the three coupon detail screens (cash, goods and multi-use) against a backend scripted
 * from inline JSON, and checks what each screen renders and what it hands to the purchase screen.
 * Each test builds the backend, logs in member 50001 through J30SellerOrderTest and starts a
 * screen with the intent from coupon. It then waits for the screen's text to load, clicks buy and
 * inspects the next started activity. The detail route picks its reply by the request's type
 * field, so one route serves all three screens. tearDown stops whatever backend the test stored in
 * b.
 */
package com.evvotra.mobile.consumer.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import com.evvotra.mobile.consumer.AppRun;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** J32 View a coupon (cash / goods / multi-use). */
@RunWith(RobolectricTestRunner.class)
public class J32CouponDetailTest {

    /**
     * Built anew in each test; tearDown dereferences it, so every test must assign it first.
     */
    private Backend b;

    @After
    public void tearDown() {
        // Stops the HTTP server and shuts down its worker threads.
        b.stop();
    }

    /**
     * Launch intent the detail screens read: the coupon id plus a fixed seller id 7 and seller
     * name, matching the sellerId in the scripted replies. J33 reuses it and adds sharer extras.
     */
    static Intent coupon(Class<?> screen, long id) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", id).putExtra("sellerId", 7L)
                .putExtra("sellerName", "好味小馆");
    }

    @Test
    public void cashGoodsAndMultiUseCouponsShowTheirDetailAndLeadToPurchase() {
        // Answers are tried in order, and the first whose when-fields equal the request's fields,
        // compared as strings, wins. The type field picks the cash, product or multiple reply. The
        // cash reply carries coupon as a JSON string nested in the object, hence the doubled
        // escapes, while the other two are plain objects.
        b = AppRun.backend("""
                {"GET /api/portal/noa/coupon/searchCouponDetail": [
                  {"when": {"type": "cash"}, "reply": {"code": 0, "data": {"shareInfo": {"title": "t", "link": "http://s.example/c?u="},
                    "coupon": "{\\"sellerId\\": 7, \\"name\\": \\"50元代金券\\", \\"saleCount\\": 12, \\"limitAmount\\": 100, \\"rule\\": \\"周末可用\\", \\"endTime\\": \\"1798776000000\\", \\"price\\": 45, \\"faceValue\\": 50, \\"storage\\": 9, \\"shareCommission\\": 2}"}}},
                  {"when": {"type": "product"}, "reply": {"code": 0, "data": {"productCoupon": {"sellerId": 7, "name": "双人套餐",
                    "saleCount": 3, "storage": 5, "couponSkuList": [{"skuName": "A套餐", "couponSkuId": 61, "price": 88},
                    {"skuName": "B套餐", "couponSkuId": 62, "price": 128, "marketPrice": 160}]},
                    "storeBaseList": [{"storeName": "一店", "city": "杭州", "county": "西湖", "address": "文三路1号", "contactPhone": "0571"}]}}},
                  {"when": {"type": "multiple"}, "reply": {"code": 0, "data": {"address": "文三路1号", "contactPhone": "0571",
                    "multipleCoupon": {"sellerId": 7, "sellerName": "好味小馆", "name": "10次洗车卡", "price": 199, "saleCount": 4, "storage": 20}}}}]}""");
        // Logging in makes the detail request carry memberId 50001, checked below.
        J30SellerOrderTest.login(50001);

        CashCouponActivity cash = (CashCouponActivity) AppRun.start(coupon(CashCouponActivity_.class, 5));
        // The cash screen counts as loaded once its buy button shows the purchase label and its
        // tips text is non-empty.
        assertTrue(AppRun.settle(() -> "立即购买".equals(cash.buy.getText().toString()) && cash.tips.length() > 0));
        assertEquals("cash", b.last("/searchCouponDetail").field("type"));
        // Backend fields are always strings, so the numeric member id is compared as "50001".
        assertEquals("50001", b.last("/searchCouponDetail").field("memberId"));
        List<String> texts = AppRun.texts(cash);
        // Values from the cash reply as rendered: saleCount 12 becomes the sold count, limitAmount
        // 100 is shown with one decimal as 100.0, shareCommission 2 with two decimals as 2.00, and
        // the rule gets a bullet prefix.
        assertTrue(texts.toString(), texts.containsAll(List.of("好味小馆", "50元代金券", "已售：12", "满100.0元使用", "· 周末可用",
                "· 截止到2027.01.01有效", "分享赚2.00元")));
        // Buy forwards price and face value as the strings "45" and "50", storage as the int 9,
        // and the coupon name.
        cash.buy.performClick();
        Intent buy = shadowOf(cash).getNextStartedActivity();
        assertEquals(BuyCouponActivity_.class.getName(), buy.getComponent().getClassName());
        assertEquals("45", buy.getStringExtra("couponPrice"));
        assertEquals("50", buy.getStringExtra("couponFace"));
        assertEquals(9, buy.getIntExtra("storage", 0));
        assertEquals("50元代金券", buy.getStringExtra("couponName"));

        // Goods coupon id 6; before any choice the first package's price ¥88 is shown.
        ProductCouponActivity goods = (ProductCouponActivity) AppRun.start(coupon(ProductCouponActivity_.class, 6));
        assertTrue(AppRun.settle(() -> goods.tv_name.length() > 0));
        assertEquals("product", b.last("/searchCouponDetail").field("type"));
        assertTrue(AppRun.texts(goods).containsAll(List.of("双人套餐", "已售3", "A套餐", "B套餐", "¥88", "杭州/西湖", "文三路1号")));
        ((RadioButton) goods.rg_packages.getChildAt(1).findViewById(1)).setChecked(true);
        // Choosing child 1, the second package, switches the price to 128 and shows its
        // marketPrice 160; the first SKU has no marketPrice.
        assertEquals("¥128", goods.price.getText().toString());
        assertEquals("¥160", goods.market_price.getText().toString());
        goods.buy.performClick();
        buy = shadowOf(goods).getNextStartedActivity();
        assertEquals(BuyCouponActivity_.class.getName(), buy.getComponent().getClassName());
        assertEquals("128", buy.getStringExtra("couponPrice"));
        // The chosen package's couponSkuId travels as a serializable long: 62 for the second SKU.
        assertEquals(62L, buy.getSerializableExtra("couponSkuId"));

        // The multi-use reply keeps address and phone at the top level of data, beside
        // multipleCoupon rather than inside it.
        RepeatPurchaseActivity multi = (RepeatPurchaseActivity) AppRun.start(coupon(RepeatPurchaseActivity_.class, 8));
        assertTrue(AppRun.settle(() -> multi.tv_name.length() > 0));
        assertTrue(AppRun.texts(multi).containsAll(List.of("10次洗车卡", "¥199", "已售4", "文三路1号", "立即购买")));
        // Unlike the other two screens, multi-use buy passes on the launch id, seller id and
        // seller name as received.
        multi.buy.performClick();
        buy = shadowOf(multi).getNextStartedActivity();
        assertEquals(8, buy.getLongExtra("id", 0));
        assertEquals(7, buy.getLongExtra("sellerId", 0));
        assertEquals("好味小馆", buy.getStringExtra("sellerName"));
    }

    @Test
    public void errorAnswerToastsAndCloses() {
        // A single answer object with no when matches every request; a non-zero code with a
        // message is the error shape.
        b = AppRun.backend("""
                {"GET /api/portal/noa/coupon/searchCouponDetail": {"reply": {"code": 7, "message": "优惠券已下架"}}}""");
        J30SellerOrderTest.login(50001);
        Activity a = AppRun.start(coupon(RepeatPurchaseActivity_.class, 8));
        // On the error reply the multi-use screen finishes and toasts the server's message.
        assertTrue(AppRun.settle(a::isFinishing));
        assertEquals("优惠券已下架", ShadowToast.getTextOfLatestToast());
        // The cash screen also closes on the same reply; its toast is not checked.
        Activity c = AppRun.start(coupon(CashCouponActivity_.class, 5));
        assertTrue(AppRun.settle(c::isFinishing));
    }
}
