/*
 * Drives the seller goods-list screen against a scripted backend and checks both the requests it
 * sends and the text it renders. The first test goes through the whole path: seller details and
 * categories load, the first category's goods load, a row's cart button opens a spec popup, the
 * cart POST is sent, and a second category is switched to. The second test gives an error answer
 * for the seller and checks the empty state. The popup is reached through private fields, so
 * renaming popWindow or popupWindow breaks the tests at run time rather than at compile time.
 */
package com.evvotra.mobile.consumer.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evvotra.mobile.consumer.AppRun;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.widget.BabyPopWindow;
import com.evvotra.mobile.consumer.common.widget.TagCloudView;
import com.evvotra.mobile.consumer.model.UserObject;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** J26: a seller's goods list (ProductListActivity_, extra sellerId). */
@RunWith(RobolectricTestRunner.class)
public class J26ProductListTest {
    /**
     * Backend started by each test; tearDown stops it, and the null check covers a test that
     * failed before creating it.
     */
    private Backend b;

    @After
    public void tearDown() {
        // The user set by login() lives in a static field, so it is replaced with a blank
        // UserObject to keep the logged-in state from leaking into the next test.
        if (b != null) b.stop();
        MyApp.sUserObject = new UserObject();
    }

    @Test
    public void listsGoodsByCategoryAndAddsToCart() throws Exception {
        // Logs in before the screen starts. J25's GOODS routes, joined in front of this file's
        // routes, answer the goods detail request, and the product id 902 checked below comes from
        // that reply.
        J25ProductDetailTest.login();
        b = AppRun.backend("{" + J25ProductDetailTest.GOODS + """
             "GET /api/portal/noa/seller/detail/": [{"reply": {"code":0,"data":{"detail":{"sellerId":11,"name":"老王火锅","type":2},"shareInfo":{"title":"老王火锅"}}}}],
             "GET /api/portal/na/seller/collect": [{"reply": {"code":0,"data":{"hasCollect":0}}}],
             "GET /api/portal/noa/goods/category": [{"reply": {"code":0,"data":[{"categoryName":"涮品","categoryId":31},{"categoryName":"饮料","categoryId":32}]}}],
             "GET /api/portal/noa/goods": [{"when":{"categoryId":"31"},"reply": {"code":0,"data":[{"goodsId":21,"name":"毛肚","saleCount":99,"unit":"份","discountPrice":28,"marketPrice":36}]}},
                {"reply": {"code":0,"data":[]}}],
             "POST /api/portal/na/goods/cart": [{"reply": {"code":0}}]}
            """);
        Application app = RuntimeEnvironment.getApplication();
        Activity a = AppRun.start(new Intent(app, ProductListActivity_.class).putExtra("sellerId", 11L));
        // The first category, 涮品 (31), is selected without a click, so its goods row and the sale
        // count label 已销：99 must show next to the seller name and both category names.
        assertTrue(AppRun.settle(() -> AppRun.texts(a).containsAll(List.of("老王火锅", "涮品", "饮料", "毛肚", "已销：99"))));
        assertEquals("11", b.last("/api/portal/noa/seller/detail/").field("sellerId"));
        assertEquals("11", b.last("/api/portal/noa/goods/category").field("sellerId"));
        Backend.Request goods = b.last("/api/portal/noa/goods");
        // The goods route returns one row only when categoryId is 31; any other category falls
        // through to the empty reply, which the second-category check relies on.
        assertEquals("31", goods.field("categoryId"));
        // The first load asks for page 1 with 5 items per page, published goods only.
        assertEquals("1", goods.field("page"));
        assertEquals("5", goods.field("num"));
        assertEquals("1", goods.field("publish"));

        // a row's cart button: goods detail, spec popup, 加入购物车
        RecyclerView rows = a.findViewById(R.id.listView);
        // Clicks the cart button in the first row. This fetches goods 21's detail and then shows
        // the spec popup, so the settle below waits for both.
        rows.getChildAt(0).findViewById(R.id.toCart).performClick();
        assertTrue(AppRun.settle(() -> b.last("/api/portal/noa/goods/detail/") != null && popup(a) != null));
        assertEquals("21", b.last("/api/portal/noa/goods/detail/").field("goodsId"));
        View pop = popup(a);
        // The spec tags are the second child of linearLayout1. Choosing tag index 1 selects the
        // spec whose product id, 902, has to reach the cart POST.
        TagCloudView tags = (TagCloudView) ((android.view.ViewGroup) pop.findViewById(R.id.linearLayout1)).getChildAt(1);
        tags.getTagList().get(1).performClick();
        pop.findViewById(R.id.toCart).performClick();
        assertTrue(AppRun.settle(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("902", b.last("/api/portal/na/goods/cart").field("productId"));

        // the second category has no goods
        tick(1000);
        ListView cats = a.findViewById(R.id.listView1);
        // Clicking position 1 selects category 32, whose request matches no when-clause and gets
        // an empty list, so the "no related goods" text must appear.
        cats.performItemClick(cats.getChildAt(1), 1, 1);
        assertTrue(AppRun.settle(() -> AppRun.texts(a).contains("暂无相关商品~")));
        assertEquals("32", b.last("/api/portal/noa/goods").field("categoryId"));
    }

    @Test
    public void unknownSellerShowsEmptyView() {
        b = AppRun.backend("""
            {"GET /api/portal/noa/seller/detail/": [{"reply": {"code":4,"message":"商户不存在"}}]}
            """);
        Activity a = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ProductListActivity_.class).putExtra("sellerId", 99L));
        // Code 4 is a non-zero answer, so the screen shows its no-data text instead of the
        // seller's content.
        assertTrue(AppRun.settle(() -> AppRun.texts(a).contains("暂无数据..")));
        // The content container is hidden as well, not only covered by the empty text.
        assertEquals(View.GONE, a.findViewById(R.id.content).getVisibility());
    }

    private static void tick(long ms) {
        // idleFor moves the main looper's clock forward by ms and runs every task that was due
        // within that window.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    /**
     * Reads the activity's private popWindow field and then the PopupWindow inside BabyPopWindow,
     * returning its content view. It returns null until the activity has created its popup, which
     * lets settle poll it.
     */
    private static View popup(Object screen) {
        try {
            Field f = ProductListActivity.class.getDeclaredField("popWindow");
            f.setAccessible(true);
            Object w = f.get(screen);
            if (w == null) return null;
            Field p = BabyPopWindow.class.getDeclaredField("popupWindow");
            p.setAccessible(true);
            return ((PopupWindow) p.get(w)).getContentView();
        } catch (ReflectiveOperationException e) {
            // Reflection failures become an unchecked exception, so a renamed field fails the test
            // at once instead of producing a null popup.
            throw new IllegalStateException(e);
        }
    }
}
