/*
 * Exercises the in-shop pay screen SellerOrder2Activity against a scripted backend: the discount
 * and coupon arithmetic, the coupon picker round trip, and order creation for Alipay, WeChat and
 * member-card payment. It also covers the amount checks, the logged-out path and a seller that
 * cannot be paid. Each test scripts SELLER plus its own routes and signs a user in with login.
 * start then opens the screen with a seller id and payFrom, waiting for the name and the first
 * member-card query. keyboard fakes the soft keyboard by resizing the root view, which the screen
 * takes as the cue to query the card and coupon again, and confirm accepts the order dialog shown
 * before each order request.
 */
package com.evvotra.mobile.consumer.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;

import com.evvotra.mobile.consumer.AppRun;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.login.LoginActivity_;
import com.evvotra.mobile.consumer.model.AccountInfo;
import com.evvotra.mobile.consumer.model.UserObject;
import com.evvotra.mobile.consumer.product.PayResultActivity_;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** J30 Pay a merchant in the shop (买单). */
@RunWith(RobolectricTestRunner.class)
public class J30SellerOrderTest {

    /**
     * The seller's discount 8 is what turns an amount of 100 into a 20.00 reduction below; the
     * trailing comma lets each test's routes follow.
     */
    private static final String SELLER = """
            "GET /api/portal/noa/seller/detail/": {"reply": {"code": 0, "data": {"detail": {"name": "好味小馆", "discount": 8, "depositPay": 0, "type": 3}}}},
            """;

    private Backend b;

    @After
    public void tearDown() {
        b.stop();
    }

    /**
     * Works like J21's login but with a chosen user id, and returns the application so callers can
     * build intents from it.
     */
    static Application login(long id) {
        Application app = RuntimeEnvironment.getApplication();
        UserObject u = new UserObject();
        u.id = id;
        u.token = "t";
        u.mobile = "13812345678";
        AccountInfo.saveAccount(app, u);
        MyApp.sUserObject = u;
        return app;
    }

    /**
     * Waits for the first card query, found by a piece of its path as every lookup in this file
     * is, and for the name from the detail reply, then 100 ms more.
     */
    private SellerOrder2Activity start(int payFrom) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SellerOrder2Activity_.class);
        i.putExtra("sellerId", 7L);
        i.putExtra("payFrom", payFrom);
        SellerOrder2Activity a = (SellerOrder2Activity) AppRun.start(i);
        AppRun.settle(() -> b.last("/memberCard/seller") != null && a.tv_name.getText().length() > 0);
        AppRun.settle(100);
        return a;
    }

    /** The soft keyboard opens over the focused field (the window shrinks) or closes (it grows back). */
    private static void keyboard(SellerOrder2Activity a, boolean open) {
        if (open) {
            a.edit_pay_money.requestFocus();
        }
        ViewGroup.LayoutParams lp = a.root.getLayoutParams();
        lp.height = open ? 100 : ViewGroup.LayoutParams.MATCH_PARENT;
        a.root.setLayoutParams(lp);
        AppRun.settle(50);
    }

    static void confirm() {
        // Casts the newest dialog, so it must be the support AlertDialog asking 确认下单?; any other
        // dialog makes the test fail.
        android.support.v7.app.AlertDialog d = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认下单?", ((android.widget.TextView) d.findViewById(android.R.id.message)).getText().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void paysDiscountedAmountWithChosenCouponByAlipay() {
        b = AppRun.backend("{" + SELLER + """
                "GET /api/portal/na/memberCard/seller": {"reply": {"code": 0, "data": null}},
                "GET /api/portal/na/coupon/search/usable/coupon": {"reply": {"code": 0, "data": {"id": 31, "couponOrderId": 41,
                  "faceValue": 10, "limitAmount": 50, "name": "满50减10", "startTime": 1700000000, "endTime": 1900000000}}},
                "POST /api/portal/na/order/add": {"reply": {"code": 0, "data": {"payMoney": 74, "code": "S200", "ali": "signed"}}},
                "POST /api/portal/na/order/query/status": {"reply": {"code": 3, "message": "订单未支付", "data": {"payMoney": 74, "time": "2026-05-01 10:00"}}}
                }""");
        login(50001);
        SellerOrder2Activity a = start(1);
        assertEquals("好味小馆", a.tv_name.getText().toString());
        // Before any amount is typed, the card is asked for with payMoney 0.0.
        assertEquals("0.0", b.last("/memberCard/seller").field("payMoney"));

        keyboard(a, true);
        a.edit_pay_money.setText("100");
        // An amount of 100 at discount 8 gives 100 × (10 − 8) / 10 = 20 off.
        assertEquals("-20.00", a.tv_final_dis_money.getText().toString());
        a.checkbox.setChecked(true);
        a.edit_no_dis_money.setText("20");
        // Checking the box keeps 20 out of the discount: (100 − 20) × 0.2 = 16 off, so the price
        // is 100 − 16 = 84.00.
        assertEquals("-16.00", a.tv_final_dis_money.getText().toString());
        assertTrue(a.tvPrice.getText().toString().startsWith("￥84.00"));

        // keyboard closed: the card is asked again, none, so the best usable coupon is applied
        keyboard(a, false);
        // With the coupon 满50减10 applied (faceValue 10, limitAmount 50), the price becomes 84 − 10
        // = 74.00.
        assertTrue(AppRun.settle(() -> b.last("/usable/coupon") != null && a.tvPrice.getText().toString().startsWith("￥74.00")));
        // The card is asked for again with the discounted 84.0, but the coupon search uses the raw
        // amount 100.
        assertEquals("84.0", b.last("/memberCard/seller").field("payMoney"));
        assertEquals("100", b.last("/usable/coupon").field("price"));
        assertEquals("-¥10", a.tv_coupon.getText().toString());

        // the coupon row opens the picker, which returns the coupon tapped
        a.ll_coupon.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ChooseCouponActivity_.class.getName(), pick.intent.getComponent().getClassName());
        // 9999 is both this request code and the result code the picker sets.
        assertEquals(9999, pick.requestCode);
        ChooseCouponActivity chooser = (ChooseCouponActivity) AppRun.start(pick.intent);
        assertTrue(AppRun.settle(() -> chooser.rcv.getChildCount() > 0));
        assertTrue(AppRun.texts(chooser).contains("满50减10"));
        chooser.rcv.getChildAt(0).findViewById(com.evvotra.mobile.consumer.R.id.cl_all).performClick();
        assertTrue(chooser.isFinishing());
        assertEquals(9999, shadowOf(chooser).getResultCode());
        Intent picked = shadowOf(chooser).getResultIntent();
        // The price comes back as a String extra, the ids as long extras.
        assertEquals("10", picked.getStringExtra("price"));
        assertEquals(31, picked.getLongExtra("id", 0));
        assertEquals(41, picked.getLongExtra("couponOrderId", 0));
        // Feeding the result back keeps the same coupon, so the total stays at 74.00.
        shadowOf(a).receiveResult(pick.intent, 9999, picked);
        assertEquals("-¥10", a.tv_coupon.getText().toString());
        assertTrue(a.tvPrice.getText().toString().startsWith("￥74.00"));

        a.ali_pay.performClick();
        // ali_pay chooses Alipay first; the WeChat test below, which chooses nothing, shows the
        // default payTool 0.
        a.opPay.performClick();
        confirm();
        assertTrue(AppRun.settle(() -> b.last("/order/query/status") != null));
        Backend.Request add = b.last("/order/add");
        assertEquals("POST", add.method);
        assertEquals("7", add.field("sellerId"));
        // payMoney is the raw amount 100 with noDiscountMoney 20, and payTool 1 marks Alipay; the
        // discounted 74 comes back in the server's reply.
        assertEquals("100", add.field("payMoney"));
        assertEquals("20", add.field("noDiscountMoney"));
        assertEquals("1", add.field("payTool"));
        assertEquals("31", add.field("couponId"));
        assertEquals("41", add.field("couponOrderId"));
        assertEquals("1", add.field("payFrom"));
        assertEquals("S200", b.last("/order/query/status").field("orderCode"));

        // The status reply's code 3 yields a failed result, suc false, started for a result with
        // money 74 and the shop name from the detail.
        assertTrue(AppRun.settle(() -> shadowOf(a).peekNextStartedActivityForResult() != null));
        Intent result = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(PayResultActivity_.class.getName(), result.getComponent().getClassName());
        assertFalse(result.getBooleanExtra("suc", true));
        assertEquals("74", result.getStringExtra("money"));
        assertEquals("支付宝", result.getStringExtra("payWay"));
        assertEquals("好味小馆", result.getStringExtra("shopName"));
    }

    @Test
    public void weChatAnswerQueriesTheOrderAndOpensThePaidResult() {
        b = AppRun.backend("{" + SELLER + """
                "GET /api/portal/na/memberCard/seller": {"reply": {"code": 0, "data": null}},
                "POST /api/portal/na/order/add": {"reply": {"code": 0, "data": {"payMoney": 80, "code": "S300", "appid": "wx1",
                  "partnerid": "p1", "prepayid": "pp1", "noncestr": "n1", "timestamp": "1700000000", "package": "Sign=WXPay", "sign": "s1"}}},
                "POST /api/portal/na/order/query/status": {"reply": {"code": 0, "data": {"payMoney": 80, "time": "2026-05-01 10:00"}}}
                }""");
        login(50001);
        SellerOrder2Activity a = start(1);
        a.edit_pay_money.setText("100");
        a.opPay.performClick();
        confirm();
        assertTrue(AppRun.settle(() -> b.last("/order/add") != null));
        AppRun.settle(200);
        // With no tool chosen and no card, payTool is 0, and no status query is sent until WeChat
        // answers.
        assertEquals("0", b.last("/order/add").field("payTool"));
        assertNull(b.last("/order/query/status"));

        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        // An ERR_OK PayResp delivered through WXPayEntryActivity sets off the status query for
        // S300, after which the screen finishes.
        AppRun.fromWeChat(paid, "WXPayEntryActivity");
        assertTrue(AppRun.settle(a::isFinishing));
        Backend.Request query = b.last("/order/query/status");
        assertEquals("S300", query.field("orderCode"));
        assertEquals("0", query.field("payTool"));
        // Here the result screen is started plainly, not for a result as in the Alipay path, and
        // the code 0 status reply gives suc true.
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(PayResultActivity_.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getBooleanExtra("suc", false));
        assertEquals("80", result.getStringExtra("money"));
        assertEquals("微信", result.getStringExtra("payWay"));
    }

    @Test
    public void checksAmountLoginAndCardWithCoupon() {
        b = AppRun.backend("{" + SELLER + """
                "GET /api/portal/na/memberCard/seller": {"reply": {"code": 0, "data": {"cardId": 9, "balance": 500, "rechargeTip": ""}}},
                "POST /api/portal/na/order/add": {"reply": {"code": 5, "message": "商家已打烊"}}
                }""");
        login(50001);
        SellerOrder2Activity a = start(0);
        // A card with balance 500 is found, and the status line shows its balance.
        assertTrue(AppRun.settle(() -> "（余额: ¥500）".equals(a.tv_status.getText().toString())));
        assertEquals("（余额: ¥500）", a.tv_status.getText().toString());

        a.opPay.performClick();
        AppRun.settle(20);
        assertEquals("请输入付款金额", ShadowToast.getTextOfLatestToast());
        // An empty amount and 0 both give the same prompt; 100000 is then rejected as too large.
        a.edit_pay_money.setText("0");
        a.opPay.performClick();
        AppRun.settle(20);
        assertEquals("请输入付款金额", ShadowToast.getTextOfLatestToast());
        a.edit_pay_money.setText("100000");
        a.opPay.performClick();
        AppRun.settle(20);
        assertEquals("金额过大", ShadowToast.getTextOfLatestToast());

        // With a card present the coupon row only shows a toast, and no picker is started.
        a.ll_coupon.performClick();
        AppRun.settle(20);
        assertEquals("会员卡不可与优惠券同时使用!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivityForResult());

        a.edit_pay_money.setText("60");
        a.opPay.performClick();
        confirm();
        assertTrue(AppRun.settle(() -> "商家已打烊".equals(ShadowToast.getTextOfLatestToast())));
        // Paying with a card sends payTool 6, and payFrom is the 0 given to start; the server's
        // code 5 message is shown as a toast.
        assertEquals("6", b.last("/order/add").field("payTool"));
        assertEquals("0", b.last("/order/add").field("payFrom"));

        // Replacing the static user with an empty one signs the user out, so pay opens
        // LoginActivity_.
        MyApp.sUserObject = new UserObject();
        a.opPay.performClick();
        assertEquals(LoginActivity_.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sellerNotAvailableOpensEmptyScreen() {
        // Only the detail route is scripted, answering with a non-zero code, and the intent
        // carries no payFrom extra.
        b = AppRun.backend("""
                {"GET /api/portal/noa/seller/detail/": {"reply": {"code": 200, "message": "商家已下线"}}}""");
        login(50001);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SellerOrder2Activity_.class).putExtra("sellerId", 7L);
        SellerOrder2Activity a = (SellerOrder2Activity) AppRun.start(i);
        // A seller that cannot be paid makes the screen finish and open SellerEmptyActivity_.
        assertTrue(AppRun.settle(a::isFinishing));
        assertEquals(SellerEmptyActivity_.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
