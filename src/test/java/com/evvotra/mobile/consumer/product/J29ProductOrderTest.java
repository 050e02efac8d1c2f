/*
 * Tests checkout on the product order screen: the price after shop discount and coupon, choosing
 * how to pay, placing the order, and moving to the result screen. ORDER is the order-preview
 * route; each test joins it with member-card, coupon, order and status routes. login() is shared
 * with the other product tests. tapRow and confirm drive the list rows and the confirm dialog in
 * the order the screen expects: pay click, then confirm.
 */
package com.evvotra.mobile.consumer.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.evvotra.mobile.consumer.AppRun;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.model.AccountInfo;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.model.ItemView;
import com.evvotra.mobile.consumer.model.PayType;
import com.evvotra.mobile.consumer.model.UserObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** J29 Buy goods: checkout and pay. */
@RunWith(RobolectricTestRunner.class)
public class J29ProductOrderTest {

    /**
     * One line of 2 × 25, which makes 50. Like SHOP, the entry ends with a comma so that more
     * routes can follow it.
     */
    private static final String ORDER = """
            "GET /api/portal/na/goods/order": {"reply": {"code": 0, "data": {"sellerName": "好味小馆", "sellerId": 7,
              "orderAmount": 50, "couponAmount": 0, "goods": [{"name": "牛肉面", "skuDisplay": "大碗", "unit": "碗",
              "price": 25, "productNum": 2, "goodsId": 11, "productId": 21}]}}},
            """;

    private Backend b;

    @After
    public void tearDown() {
        b.stop();
    }

    /**
     * Saves the account and also puts it in MyApp's static user, so screens see a logged-in user
     * with id, token and mobile. It returns the application so callers can build intents from it.
     */
    static Application login() {
        Application app = RuntimeEnvironment.getApplication();
        UserObject u = new UserObject();
        u.id = 50001;
        u.token = "t";
        u.mobile = "13812345678";
        AccountInfo.saveAccount(app, u);
        MyApp.sUserObject = u;
        return app;
    }

    private ProductOrderActivity start() {
        // Orders 2 of goods 11, sku 21, from seller 7. The settle waits until the pay bar is
        // visible (0 is View.VISIBLE) and the row list has been filled.
        Intent i = ProductOrderActivity_.intent(login()).sellerId(7).goodsId(11).productId(21).productNum(2).get();
        ProductOrderActivity a = (ProductOrderActivity) AppRun.start(i);
        AppRun.settle(() -> a.opLayout.getVisibility() == 0 && !a.viewList.isEmpty());
        return a;
    }

    private static void tapRow(ProductOrderActivity a, ItemView_delegate type, String code) {
        for (int p = 0; p < a.viewList.size(); p++) {
            ItemView item = a.viewList.get(p);
            // Matches by row type. When a code is given, it also matches the PayType held in the
            // row's data, which means code may only be used with pay-type rows.
            if (item.itemView_delegate.equals(type) && (code == null || ((PayType) item.data).code.equals(code))) {
                // Scrolling first makes the RecyclerView bind a holder for position p. Without it,
                // findViewHolderForAdapterPosition can return null for a row off screen.
                a.lv_content.scrollToPosition(p);
                AppRun.settle(50);
                RecyclerView.ViewHolder h = a.lv_content.findViewHolderForAdapterPosition(p);
                h.itemView.performClick();
                AppRun.settle(50);
                return;
            }
        }
        throw new AssertionError("no row " + type);
    }

    /** Answers 确定 on the support AlertDialog "确认下单?". */
    static void confirm() {
        // The cast fails if the latest dialog is of any other class, so this must be called right
        // after the pay click that opens it.
        android.support.v7.app.AlertDialog d = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void ordersWithDefaultCouponPaysWithAlipayAndShowsUnpaidResult() {
        // Sets the shop discount to 4.16 in the order preview and offers a 5-yuan usable coupon.
        b = AppRun.backend("{" + ORDER.replace("\"couponAmount\": 0", "\"couponAmount\": 4.16") + """
                "GET /api/portal/na/memberCard/seller": {"reply": {"code": 0, "data": null}},
                "GET /api/portal/na/coupon/search/usable/coupon": {"reply": {"code": 0, "data": {"faceValue": 5, "id": 31, "couponOrderId": 41}}},
                "POST /api/portal/na/order/add": {"reply": {"code": 0, "data": {"payMoney": 45, "code": "P100", "ali": "signed"}}},
                "POST /api/portal/na/order/query/status": {"reply": {"code": 3, "message": "订单未支付", "data": {"payMoney": 45, "time": "2026-05-01 10:00"}}}
                }""");
        ProductOrderActivity a = start();
        // ¥50 less the shop discount of 4.16 and the ¥5 coupon
        assertTrue(AppRun.settle(() -> b.last("/usable/coupon") != null && a.tvPrice.getText().toString().endsWith("已优惠：9.16")));
        assertEquals("￥40.84 | 已优惠：9.16", a.tvPrice.getText().toString());
        assertEquals("7", b.last("/goods/order").field("sellerId"));
        assertEquals("2", b.last("/goods/order").field("num"));
        // The member-card lookup is sent the amount after the shop discount, 50 − 4.16 = 45.84.
        // The coupon lookup is sent the full 50, written with two decimals.
        assertEquals("45.84", b.last("/memberCard/seller").field("payMoney"));
        assertEquals("50.00", b.last("/usable/coupon").field("price"));
        assertTrue(AppRun.texts(a).contains("牛肉面"));

        // Selecting the alipay row makes payTool 1 on both the order POST and the status query.
        tapRow(a, ItemView_delegate.pay_type, "alipay");
        assertTrue(AppRun.texts(a).contains("好味小馆"));
        a.opPay.performClick();
        confirm();
        assertTrue(AppRun.settle(() -> b.last("/order/query/status") != null));
        Backend.Request add = b.last("/order/add");
        assertEquals("POST", add.method);
        assertEquals("1", add.field("payTool"));
        // The coupon id and coupon order id come from the usable-coupon answer. With no delivery
        // address chosen, addressId is 0.
        assertEquals("31", add.field("couponId"));
        assertEquals("41", add.field("couponOrderId"));
        assertEquals("0", add.field("addressId"));
        // The goods field is JSON text in which the sku is the product id 21 from the intent.
        assertTrue(add.field("goods").contains("\"skuId\":21"));
        assertEquals("P100", b.last("/order/query/status").field("orderCode"));
        assertEquals("1", b.last("/order/query/status").field("payTool"));

        // Status code 3 counts as unpaid. The result screen is started for a result with suc
        // false, the money from the answer's payMoney, and the Chinese name of the pay tool.
        assertTrue(AppRun.settle(() -> shadowOf(a).peekNextStartedActivityForResult() != null));
        Intent result = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(PayResultActivity_.class.getName(), result.getComponent().getClassName());
        assertFalse(result.getBooleanExtra("suc", true));
        assertEquals("45", result.getStringExtra("money"));
        assertEquals("P100", result.getStringExtra("orderId"));
        assertEquals("2026-05-01 10:00", result.getStringExtra("payTime"));
        assertEquals("支付宝", result.getStringExtra("payWay"));
    }

    @Test
    public void cardBalanceAFractionShortOfTheDueAmountKeepsTheDefaultCoupon() {
        // The card balance is 45.5, which is 0.34 short of the 45.84 due after the shop discount.
        // The card therefore stays unselected and the coupon still applies.
        b = AppRun.backend("{" + ORDER.replace("\"couponAmount\": 0", "\"couponAmount\": 4.16") + """
                "GET /api/portal/na/memberCard/seller": {"reply": {"code": 0, "data": {"cardId": 9, "balance": 45.5, "rechargeTip": ""}}},
                "GET /api/portal/na/coupon/search/usable/coupon": {"reply": {"code": 0, "data": {"faceValue": 5, "id": 31, "couponOrderId": 41}}}
                }""");
        ProductOrderActivity a = start();
        assertTrue(AppRun.settle(() -> b.last("/usable/coupon") != null && a.tvPrice.getText().toString().endsWith("已优惠：9.16")));
        assertEquals("45.84", b.last("/memberCard/seller").field("payMoney"));
        assertEquals("50.00", b.last("/usable/coupon").field("price"));
        assertEquals("￥40.84 | 已优惠：9.16", a.tvPrice.getText().toString());
        // The card row sits at the end of the list. Scrolling there binds it so its "insufficient
        // balance" label appears in the screen's texts, while the balance figure does not.
        a.lv_content.scrollToPosition(a.viewList.size() - 1);
        AppRun.settle(50);
        assertTrue(AppRun.texts(a).contains("余额不足"));
        assertFalse(AppRun.texts(a).contains("（余额: ¥45.5）"));
    }

    @Test
    public void weChatNotInstalledLeavesTheOrderUnpaidOnTheScreen() {
        // Neither a card nor a coupon is offered. The order answer carries app-payment fields in
        // place of an alipay string.
        b = AppRun.backend("{" + ORDER + """
                "GET /api/portal/na/memberCard/seller": {"reply": {"code": 0, "data": null}},
                "GET /api/portal/na/coupon/search/usable/coupon": {"reply": {"code": 0, "data": null}},
                "POST /api/portal/na/order/add": {"reply": {"code": 0, "data": {"payMoney": 50, "code": "P101", "appid": "wx1", "prepayid": "pp"}}}
                }""");
        ProductOrderActivity a = start();
        AppRun.settle(() -> b.last("/usable/coupon") != null);
        a.opPay.performClick();
        confirm();
        assertTrue(AppRun.settle(() -> b.last("/order/add") != null));
        AppRun.settle(300);
        // No pay row is tapped, so the default payTool 0 is sent, and with no coupon the couponId
        // field is absent.
        assertEquals("0", b.last("/order/add").field("payTool"));
        assertNull(b.last("/order/add").field("couponId"));
        // The test expects no status query after this answer and the screen still open.
        assertNull(b.last("/order/query/status"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void checksNoOrderDataCardWithCouponAndErrorAnswer() {
        // Turns the goods/order route into a list. Product 22 gets an answer with no data, and
        // every other request falls through to ORDER's reply.
        b = AppRun.backend("{" + """
                "GET /api/portal/na/goods/order": [{"when": {"productId": "22"}, "reply": {"code": 0}},
                  """ + ORDER.substring(ORDER.indexOf('{', ORDER.indexOf(':'))).replace("},\n", "}],\n") + """
                "GET /api/portal/na/memberCard/seller": {"reply": {"code": 0, "data": {"cardId": 9, "balance": 80, "rechargeTip": ""}}},
                "POST /api/portal/na/order/add": {"reply": {"code": 5, "message": "商品已下架"}}
                }""");
        Intent none = ProductOrderActivity_.intent(login()).sellerId(7).goodsId(11).productId(22).productNum(2).get();
        ProductOrderActivity empty = (ProductOrderActivity) AppRun.start(none);
        AppRun.settle(() -> b.last("/goods/order") != null);
        AppRun.settle(100);
        // With no order data, paying only shows the "goods info error" toast, and no member-card
        // lookup is made.
        empty.opPay.performClick();
        AppRun.settle(20);
        assertEquals("商品信息错误", ShadowToast.getTextOfLatestToast());
        assertNull(b.last("/memberCard/seller"));

        ProductOrderActivity a = start();
        AppRun.settle(() -> b.last("/memberCard/seller") != null);
        // A balance of 80 covers the 50 due, so the card row is selected on its own.
        assertTrue(AppRun.settle(() -> a.viewList.stream().anyMatch(i -> i.itemView_delegate.equals(ItemView_delegate.pay_card_type)
                && ((com.evvotra.mobile.consumer.model.PayCardInfoBack.DataBean) i.data).isChick())));
        AppRun.settle(200);
        // While the card is selected the coupon search is never sent, and tapping the coupon row
        // is refused with a toast.
        assertNull(b.last("/usable/coupon"));
        tapRow(a, ItemView_delegate.seller_coupon, null);
        assertEquals("会员卡不可与优惠券同时使用!", ShadowToast.getTextOfLatestToast());

        a.opPay.performClick();
        confirm();
        assertTrue(AppRun.settle(() -> "商品已下架".equals(ShadowToast.getTextOfLatestToast())));
        // Paying by member card is sent as payTool 6. The code-5 answer's message is shown as a
        // toast.
        assertEquals("6", b.last("/order/add").field("payTool"));
    }
}
