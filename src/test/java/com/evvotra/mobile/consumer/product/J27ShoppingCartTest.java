/*
 * Tests the cart popup on the goods list: loading it, changing a quantity, going to checkout,
 * clearing it, and the login gate and error answer. SHOP and start() are shared: the booking tests
 * in J28 reuse both. Each test puts its own cart routes after SHOP inside one JSON object.
 */
package com.evvotra.mobile.consumer.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvotra.mobile.consumer.AppRun;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.login.LoginActivity_;
import com.evvotra.mobile.consumer.model.UserObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** J27 Use the shopping cart (ShoppingCart popup on the seller's goods list). */
@RunWith(RobolectricTestRunner.class)
public class J27ShoppingCartTest {

    /** The seller's goods list, as J26 loads it; canSubscribe also offers the booking of J28. */
    static final String SHOP = """
            "GET /api/portal/noa/seller/detail/": {"reply": {"code": 0, "data": {"shareInfo": {"title": "t"},
              "detail": {"sellerId": 7, "name": "好味小馆", "type": 3, "canSubscribe": 1, "subscribeContent": "<p>提前一天预约</p>"}}}},
            "GET /api/portal/na/seller/collect": {"reply": {"code": 0, "data": {"hasCollect": 0}}},
            "GET /api/portal/noa/goods/category": {"reply": {"code": 0, "data": []}},
            "GET /api/portal/noa/goods": {"reply": {"code": 0, "data": []}},
            """;

    /**
     * Created in each test. tearDown stops it without a null check, so every test has to create
     * it.
     */
    private Backend b;

    @After
    public void tearDown() {
        b.stop();
    }

    /**
     * Builds the intent with the generated builder for seller 7, waits for the bottom operation
     * bar to become visible, and then settles a further 200 ms before handing back the activity.
     */
    static ProductListActivity start() {
        Intent i = ProductListActivity_.intent(RuntimeEnvironment.getApplication()).sellerId(7).get();
        ProductListActivity a = (ProductListActivity) AppRun.start(i);
        AppRun.settle(() -> a.opLayout.getVisibility() == View.VISIBLE);
        AppRun.settle(200);
        return a;
    }

    private static View cart() {
        // Uses the most recent popup window created in the app, but only while it is showing, so a
        // dismissed or never-opened cart gives null.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p != null && p.isShowing() ? p.getContentView() : null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void loadsChangesSettlesAndClearsTheCart() {
        // The cart answer holds 3 items at 25 each, 75 in total. The modify answer gives back the
        // state after adding one: 4 items, 100.
        b = AppRun.backend("{" + SHOP + """
                "GET /api/portal/na/goods/cart": {"reply": {"code": 0, "data": {"goodsCount": 3, "amount": 75,
                  "goods": [{"cartId": 101, "name": "牛肉面", "skuDisplay": "大碗", "price": 25, "productNum": 3, "stock": 5}]}}},
                "POST /api/portal/na/goods/cart/modify": {"reply": {"code": 0, "data": {"goodsCount": 4, "amount": 100,
                  "goods": [{"cartId": 101, "name": "牛肉面", "skuDisplay": "大碗", "price": 25, "productNum": 4, "stock": 5}]}}},
                "POST /api/portal/na/goods/cart/clear": {"reply": {"code": 0}}}""");
        // login() runs before start(), because the cart button sends a user without an id to the
        // login screen (see the second test).
        J29ProductOrderTest.login();
        ProductListActivity a = start();
        a.llCart.performClick();
        assertTrue(AppRun.settle(() -> cart() != null));
        View cart = cart();
        assertEquals("7", b.last("/goods/cart").field("sellerId"));
        assertEquals("(共3件)", text(cart, R.id.tv_all_count));
        // The amount arrives as 75 and is shown as a decimal, ¥75.0.
        assertEquals("合计：¥75.0", text(cart, R.id.tv_all_money));
        RecyclerView rows = cart.findViewById(R.id.rcv);
        // A RecyclerView inside a popup is not laid out by the test on its own. Measuring it and
        // laying it out at 1000×1000 creates the row views that getChildAt(0) reads.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        View row = rows.getChildAt(0);
        assertEquals("牛肉面", text(row, R.id.goods_name));
        assertEquals("大碗", text(row, R.id.goods_type));
        assertEquals("3", text(row, R.id.goods_count));

        // Pressing plus on the row sends quantity 3 + 1 = 4 and then shows the totals from the
        // modify answer.
        row.findViewById(R.id.img_add).performClick();
        assertTrue(AppRun.settle(() -> "(共4件)".equals(text(cart, R.id.tv_all_count))));
        Backend.Request modify = b.last("/goods/cart/modify");
        assertEquals("POST", modify.method);
        // The change travels in the query string, and the POST body is empty.
        assertEquals("cartId=101&num=4", modify.query);
        assertEquals("", modify.body);

        cart.findViewById(R.id.tv_settle).performClick();
        // Settle starts the order screen with the same seller id, 7.
        Intent order = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductOrderActivity_.class.getName(), order.getComponent().getClassName());
        assertEquals(7, order.getLongExtra("sellerId", 0));

        // The cart is opened again. The assertions go on using the earlier cart view, so they
        // depend on the popup showing that same content view again.
        a.llCart.performClick();
        assertTrue(AppRun.settle(() -> cart() != null));
        cart.findViewById(R.id.tv_clear).performClick();
        assertTrue(AppRun.settle(() -> "(共0件)".equals(text(cart, R.id.tv_all_count))));
        // Clear names the seller only, with no cart ids. Afterwards the count is 0, the empty view
        // shows and settle is disabled.
        assertEquals("sellerId=7", b.last("/goods/cart/clear").query);
        assertEquals(View.VISIBLE, cart.findViewById(R.id.empty).getVisibility());
        assertEquals(false, cart.findViewById(R.id.tv_settle).isEnabled());
    }

    @Test
    public void cartNeedsLoginAndShowsAnErrorAnswer() {
        b = AppRun.backend("{" + SHOP + """
                "GET /api/portal/na/goods/cart": {"reply": {"code": 6, "message": "购物车暂不可用"}}}""");
        // A blank UserObject counts as logged out. The cart click opens the login screen and sends
        // no cart request.
        MyApp.sUserObject = new UserObject();
        ProductListActivity a = start();
        a.llCart.performClick();
        assertEquals(LoginActivity_.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertNull(b.last("/goods/cart"));

        J29ProductOrderTest.login();
        a.llCart.performClick();
        // After login, the code-6 answer's message is shown as a toast and no cart popup is left
        // showing.
        assertTrue(AppRun.settle(() -> "购物车暂不可用".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(cart());
    }
}
