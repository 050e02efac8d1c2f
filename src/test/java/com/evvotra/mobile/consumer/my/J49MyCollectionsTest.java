/*
 * Robolectric tests for the My collections screen, which has a sellers page and a goods page. The
 * stub backend serves both pages, plus the POST that removes an item from the collection. row
 * finds the item under linearLayout1, and confirm answers the confirmation dialog. One test opens
 * a shop row and a goods row, sees that a delisted shop is refused with a toast, and removes a
 * goods item by a long press. The other covers a failed goods load and a failed removal, which
 * leaves the row in place.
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

/** J49: my collections (CollectActivity_: sellers and goods), open a row, remove one by a long press. */
@RunWith(RobolectricTestRunner.class)
public class J49MyCollectionsTest {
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
        // The latest dialog must be a support-library AlertDialog, or the cast fails. Its message
        // is checked before the positive button is pressed.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void opensCollectedRowsAndRemovesOne() {
        // Shops with sign 1 can be opened and shops with sign 0 are refused. The removal POST
        // answers hasCollect 0.
        b = AppRun.backend("""
            {"GET /api/portal/na/seller/collect/page": [{"reply": {"code": 0, "data": [
                {"name": "老王面馆", "sellerId": 301, "keyId": 1, "sign": 1, "perCapital": 30},
                {"name": "关了的店", "sellerId": 302, "keyId": 2, "sign": 0}]}}],
             "GET /api/portal/na/goods/collect/page": [{"reply": {"code": 0, "data": [
                {"goodsId": 11, "name": "牛肉面", "sign": 1, "discountPrice": 18, "marketPrice": 20, "unit": "碗", "saleCount": 5}]}}],
             "POST /api/portal/na/goods/collect": [{"reply": {"code": 0, "data": {"hasCollect": 0}}}]}
            """);
        Activity a = AppRun.start(new Intent(app, CollectActivity_.class));
        // Both pages load independently, so the test waits for one row from each before reading
        // texts.
        assertTrue(AppRun.settle(() -> AppRun.texts(a).contains("牛肉面") && AppRun.texts(a).contains("老王面馆")));
        // perCapital 30 is drawn as ￥30.00/人 and saleCount 5 is drawn as 已销5.
        assertTrue(AppRun.texts(a).toString(), AppRun.texts(a).containsAll(java.util.List.of("商家", "商品", "￥30.00/人", "已销5")));
        // Both pages ask for page 1, with 20 rows per page.
        assertEquals("1", b.last("/seller/collect/page").field("page"));
        assertEquals("20", b.last("/goods/collect/page").field("num"));

        shadowOf(app).clearNextStartedActivities();
        // A sign 1 shop opens SellerDetailActivity_ and passes the shop's sellerId.
        row(a, "老王面馆").performClick();
        Intent seller = shadowOf(app).getNextStartedActivity();
        assertEquals(SellerDetailActivity_.class.getName(), seller.getComponent().getClassName());
        assertEquals(301L, seller.getLongExtra("sellerId", 0));
        row(a, "关了的店").performClick();
        // A sign 0 shop starts nothing that is checked here and only shows a toast.
        assertEquals("该商家已下架", ShadowToast.getTextOfLatestToast());
        row(a, "牛肉面").performClick();
        Intent goods = shadowOf(app).getNextStartedActivity();
        assertEquals(ProductDetailActivity_.class.getName(), goods.getComponent().getClassName());
        // goodsId 11 is passed to the product screen under the name productId.
        assertEquals(11L, goods.getLongExtra("productId", 0));

        // A long press asks for confirmation first. Only the positive button sends the removal
        // request.
        row(a, "牛肉面").performLongClick();
        confirm("是否取消收藏?");
        // Once the only goods row is removed, the goods page shows its empty text.
        assertTrue(AppRun.settle(() -> AppRun.texts(a).contains("暂时还没有收藏哦~")));
        Backend.Request r = b.last("/api/portal/na/goods/collect");
        assertEquals("POST", r.method);
        // The goods id is sent in the query string, not in a form body.
        assertEquals("goodsId=11", r.query);
        // Returns null once no visible view shows the removed name.
        assertNull(find(a.getWindow().getDecorView(), "牛肉面"));
    }

    @Test
    public void failedLoadAndFailedRemovalAreShown() {
        // The goods page fails with code 500 and the shop removal fails, so both failure paths
        // show up on one screen.
        b = AppRun.backend("""
            {"GET /api/portal/na/seller/collect/page": [{"reply": {"code": 0, "data": [{"name": "老王面馆", "sellerId": 301, "keyId": 1, "sign": 1}]}}],
             "GET /api/portal/na/goods/collect/page": [{"reply": {"code": 500, "message": "服务繁忙"}}],
             "POST /api/portal/na/seller/collect": [{"reply": {"code": 500, "message": "取消收藏失败"}}]}
            """);
        Activity a = AppRun.start(new Intent(app, CollectActivity_.class));
        assertTrue(AppRun.settle(() -> AppRun.texts(a).contains("老王面馆") && AppRun.texts(a).contains("重新加载")));
        // The failing goods page shows its empty text as well as the reload text.
        assertTrue(AppRun.texts(a).contains("暂时还没有收藏哦~"));

        row(a, "老王面馆").performLongClick();
        confirm("是否取消收藏?");
        assertTrue(AppRun.settle(() -> "取消收藏失败".equals(ShadowToast.getTextOfLatestToast())));
        // A shop is removed by its sellerId in the query.
        assertEquals("sellerId=301", b.last("/api/portal/na/seller/collect").query);
        // After a failed removal the row stays on screen.
        assertTrue(AppRun.texts(a).contains("老王面馆"));
    }
}
