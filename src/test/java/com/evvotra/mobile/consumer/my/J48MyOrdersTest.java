/*
 * Robolectric tests for the My orders screen, which opens on the tab named by the initTab extra.
 * The stub backend answers the order request by its status field, and find and row locate a button
 * inside one list row. One test checks the pay button's intent to the shop payment screen, and
 * what a pending order's row shows. The other checks the consume button: it shows a dialog with
 * the consume code when the order has one, and otherwise a toast. It also checks that a failing
 * tab offers a reload.
 */
package com.evvotra.mobile.consumer.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvotra.mobile.consumer.AppRun;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.model.AccountInfo;
import com.evvotra.mobile.consumer.model.UserObject;
import com.evvotra.mobile.consumer.seller.SellerOrder2Activity_;

import java.util.List;

import backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J48: my orders (OrderActivityNew_ with four OrderNewFragment tabs): 去支付 → J30, 去消费 → code dialog. */
@RunWith(RobolectricTestRunner.class)
public class J48MyOrdersTest {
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

    /** The list row that holds the visible text. */
    static View row(View v, String text) {
        // The text must be visible inside a RecyclerView item; the loop climbs from the text to
        // the item view that is the RecyclerView's direct child.
        View f = find(v, text);
        while (!(f.getParent() instanceof RecyclerView)) f = (View) f.getParent();
        return f;
    }

    static View find(View v, String text) {
        // The same depth-first search as in the other tests: hidden subtrees are skipped, trimmed
        // text must match exactly, and the first match in child order wins.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void paysAnOrderWaitingForPayment() {
        // Only the request with status 4 gets the order row; the other tabs get empty lists, which
        // show their empty text.
        b = AppRun.backend("""
            {"POST /api/user/na/member/order/V2": [
              {"when": {"status": "4"}, "reply": {"code": 0, "data": {"list": [{"type": "cash", "status": 4, "sellerName": "老王面馆",
                 "createdAt": 1767225600000, "goodsPrice": 30, "payMoney": 25.5, "faceValue": 4.5, "couponName": "满30减4.5", "orderId": 8001, "sellerId": 301}]}}},
              {"reply": {"code": 0, "data": {"list": []}}}]}
            """);
        // With initTab 1 the screen opens on the tab whose request carries status 4.
        Activity a = AppRun.start(new Intent(app, OrderActivityNew_.class).putExtra("initTab", 1));
        // Waiting for another tab's empty text as well makes sure its request has also been
        // answered before the texts are read.
        assertTrue(AppRun.settle(() -> AppRun.texts(a).containsAll(List.of("老王面馆", "你还没有相关的订单~"))));
        List<String> t = AppRun.texts(a);
        // payMoney 25.5 is drawn as ￥25.50, while faceValue 4.5 is drawn unpadded as -￥4.5 behind
        // the coupon name.
        assertTrue(t.toString(), t.containsAll(List.of("待支付", "去支付", "应付金额", "￥25.50", "满30减4.5：-￥4.5", "你还没有相关的订单~")));
        Backend.Request r = b.requests().stream().filter(q -> "4".equals(q.field("status"))).findFirst().get();
        assertEquals("/api/user/na/member/order/V2", r.path);
        assertEquals("1", r.field("page"));
        // Orders are requested as page 1 with 20 rows.
        assertEquals("20", r.field("num"));

        shadowOf(app).clearNextStartedActivities();
        // The search is done inside the row, so the button clicked is the one in that shop's row.
        find(row(a.getWindow().getDecorView(), "老王面馆"), "去支付").performClick();
        Intent pay = shadowOf(app).getNextStartedActivity();
        assertEquals(SellerOrder2Activity_.class.getName(), pay.getComponent().getClassName());
        // The extra named sellerId carries the orderId 8001, not the reply's sellerId 301.
        assertEquals(8001L, pay.getLongExtra("sellerId", 0));
        assertEquals("true", pay.getStringExtra("fromOrderList"));
        // fromOrderList and the price are passed as strings, and the price keeps two decimals.
        assertEquals("25.50", pay.getStringExtra("fromOrderPrice"));
        assertEquals("老王面馆", pay.getStringExtra("sellerName"));
    }

    @Test
    public void consumeShowsTheCodeOrSaysInformationIsMissing() {
        // Both status 5 rows can be consumed, but only the first has a closerNumber. Requests with
        // status 1 fail with code 500.
        b = AppRun.backend("""
            {"POST /api/user/na/member/order/V2": [
              {"when": {"status": "5"}, "reply": {"code": 0, "data": {"list": [
                 {"type": "product", "status": 5, "sellerName": "老王面馆", "payMoney": 9, "orderId": 8002, "sellerId": 301, "closerNumber": "A9"},
                 {"type": "product", "status": 5, "sellerName": "小李烧烤", "payMoney": 9, "orderId": 8003, "sellerId": 302}]}}},
              {"when": {"status": "1"}, "reply": {"code": 500, "message": "服务繁忙"}},
              {"reply": {"code": 0, "data": {"list": []}}}]}
            """);
        Activity a = AppRun.start(new Intent(app, OrderActivityNew_.class).putExtra("initTab", 2));
        // The reload text comes from the tab whose status 1 request failed.
        assertTrue(AppRun.settle(() -> AppRun.texts(a).containsAll(List.of("小李烧烤", "重新加载"))));
        assertTrue(AppRun.texts(a).contains("重新加载"));

        find(row(a.getWindow().getDecorView(), "老王面馆"), "去消费").performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // The dialog title is the closerNumber behind its label.
        assertEquals("消费码：A9", ((TextView) d.findViewById(R.id.title)).getText().toString());
        d.dismiss();
        find(row(a.getWindow().getDecorView(), "小李烧烤"), "去消费").performClick();
        // A row without a closerNumber shows the toast 信息缺失 instead of the code dialog.
        assertEquals("信息缺失", ShadowToast.getTextOfLatestToast());
    }
}
