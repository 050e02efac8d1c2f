/*
 * Robolectric tests for the My footprints screen, which lists viewed shops and viewed goods on two
 * pages. Each list row carries a keyId, and that keyId is the history id sent when the row is
 * deleted. The tests open rows and see that a delisted product is refused with a toast. A long
 * press followed by confirm deletes one footprint. If the deletion succeeds the row disappears and
 * the page shows its empty text; if it fails the row stays and the server's message is toasted.
 */
package com.evvotra.mobile.consumer.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvotra.mobile.consumer.AppRun;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.model.AccountInfo;
import com.evvotra.mobile.consumer.model.UserObject;
import com.evvotra.mobile.consumer.product.ProductDetailActivity_;
import com.evvotra.mobile.consumer.seller.SellerDetailActivity_;

import backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J50: my footprints (HistoryActivity_ with HistorySellerFragment and HistoryProductFragment). */
@RunWith(RobolectricTestRunner.class)
public class J50MyFootprintsTest {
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

    /** The row (linearLayout1) that shows the text. */
    static View row(Activity a, String text) {
        // The text must be visible and must sit under a view with id linearLayout1; the loop
        // climbs to the nearest such ancestor.
        View f = find(a.getWindow().getDecorView(), text);
        while (f.getId() != R.id.linearLayout1) f = (View) f.getParent();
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

    static void confirm(String message) {
        // The latest dialog must be a support-library AlertDialog with the given message; its
        // positive button confirms the deletion.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void opensViewedRowsAndDeletesOne() {
        // keyId 71, 81 and 82 are the footprint ids, which are separate from sellerId and goodsId.
        // The goods row with sign 0 is delisted.
        b = AppRun.backend("""
            {"GET /api/portal/na/seller/history/page": [{"reply": {"code": 0, "data": [
                {"name": "老王面馆", "sellerId": 301, "keyId": 71, "sign": 1, "perCapital": 30}]}}],
             "GET /api/portal/na/goods/history/page": [{"reply": {"code": 0, "data": [
                {"keyId": 81, "goodsId": 11, "name": "牛肉面", "sign": 1, "discountPrice": 18},
                {"keyId": 82, "goodsId": 12, "name": "下架的面", "sign": 0}]}}],
             "POST /api/portal/na/seller/history/remove": [{"reply": {"code": 0}}]}
            """);
        Activity a = AppRun.start(new Intent(app, HistoryActivity_.class));
        // The two pages load independently, so the test waits for one row from each.
        assertTrue(AppRun.settle(() -> AppRun.texts(a).contains("牛肉面") && AppRun.texts(a).contains("老王面馆")));
        assertTrue(AppRun.texts(a).containsAll(java.util.List.of("我的足迹", "商家", "商品")));
        // Both lists are requested with page 1 and 20 rows, carried in the query string.
        assertEquals("page=1&num=20", b.last("/seller/history/page").query);
        assertEquals("page=1&num=20", b.last("/goods/history/page").query);

        shadowOf(app).clearNextStartedActivities();
        row(a, "老王面馆").performClick();
        // The shop row passes its sellerId 301; only the extra is checked, not the target class.
        assertEquals(301L, shadowOf(app).getNextStartedActivity().getLongExtra("sellerId", 0));
        row(a, "牛肉面").performClick();
        Intent goods = shadowOf(app).getNextStartedActivity();
        assertEquals(ProductDetailActivity_.class.getName(), goods.getComponent().getClassName());
        assertEquals(11L, goods.getLongExtra("productId", 0));
        row(a, "下架的面").performClick();
        // A goods row with sign 0 only shows a toast.
        assertEquals("该商品已下架", ShadowToast.getTextOfLatestToast());

        row(a, "老王面馆").performLongClick();
        // Deleting asks 删除足迹? first, and only the positive button sends the request.
        confirm("删除足迹?");
        assertTrue(AppRun.settle(() -> AppRun.texts(a).contains("暂时还没有足迹哦~")));
        Backend.Request r = b.last("/api/portal/na/seller/history/remove");
        assertEquals("POST", r.method);
        // The deletion sends keyId 71 as historyId, not the shop's sellerId 301.
        assertEquals("historyId=71", r.query);
        // The deleted shop's row is gone, and the shops page is empty, so its empty text shows.
        assertNull(find(a.getWindow().getDecorView(), "老王面馆"));
    }

    @Test
    public void failedDeleteIsToasted() {
        // The shops page gets an empty list, so its empty text shows from the start. The goods
        // deletion fails with code 500.
        b = AppRun.backend("""
            {"GET /api/portal/na/seller/history/page": [{"reply": {"code": 0, "data": []}}],
             "GET /api/portal/na/goods/history/page": [{"reply": {"code": 0, "data": [{"keyId": 81, "goodsId": 11, "name": "牛肉面", "sign": 1}]}}],
             "POST /api/portal/na/goods/history/remove": [{"reply": {"code": 500, "message": "删除失败"}}]}
            """);
        Activity a = AppRun.start(new Intent(app, HistoryActivity_.class));
        assertTrue(AppRun.settle(() -> AppRun.texts(a).contains("牛肉面") && AppRun.texts(a).contains("暂时还没有足迹哦~")));
        assertTrue(AppRun.texts(a).contains("暂时还没有足迹哦~"));

        row(a, "牛肉面").performLongClick();
        confirm("删除足迹?");
        assertTrue(AppRun.settle(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast())));
        // The failing goods deletion still sent keyId 81 as historyId, not goodsId 11.
        assertEquals("historyId=81", b.last("/api/portal/na/goods/history/remove").query);
        // After a failed deletion the row stays on screen.
        assertTrue(AppRun.texts(a).contains("牛肉面"));
    }
}
