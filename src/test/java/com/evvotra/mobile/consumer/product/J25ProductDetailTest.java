/*
 * Drives the goods detail screen against a scripted backend: loading goods 21, toggling its
 * collect state, picking a spec in the popup, adding it to the cart and buying it. GOODS holds one
 * route entry as a JSON fragment ending in a comma, and each test closes it into a full script in
 * its own way. login saves a user only for the test that needs one, and tearDown puts an empty
 * user in MyApp.sUserObject so a later test does not inherit the login. popup reaches the popup's
 * content view through fields read by reflection.
 */
package com.evvotra.mobile.consumer.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.evvotra.mobile.consumer.AppRun;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.widget.BabyPopWindow;
import com.evvotra.mobile.consumer.common.widget.TagCloudView;
import com.evvotra.mobile.consumer.model.AccountInfo;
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

/** J25: goods detail (ProductDetailActivity_, extra productId). */
@RunWith(RobolectricTestRunner.class)
public class J25ProductDetailTest {
    /**
     * Goods 21 has one spec group, 份量, whose values 501 and 502 map through skuPrice to products
     * 901 and 902; any other goodsId falls to the second rule, code 9 with 商品已下架.
     */
    static final String GOODS = """
        "GET /api/portal/noa/goods/detail/": [{"when":{"goodsId":"21"},"reply": {"code":0,"data":{
           "detail":{"goodsId":21,"name":"毛肚","price":30,"discountPrice":28,"marketPrice":36,"unit":"份","saleCount":99,"stock":10,
             "content":"<p>新鲜</p>","sellerId":11,"sellerName":"老王火锅","city":"南京","county":"鼓楼",
             "sku":[{"name":"份量","sId":1,"valueList":[{"name":"大份","sellerSkuValueId":501},{"name":"小份","sellerSkuValueId":502}]}],
             "skuPrice":[{"name":"大份","skus":"501","productId":901,"price":28,"stock":5},{"name":"小份","skus":"502","productId":902,"price":18,"stock":5}]},
           "shareInfo":{"title":"毛肚","link":"https://x.example/g/21"}}}},
           {"reply": {"code":9,"message":"商品已下架"}}],
        """;
    /**
     * Backend of the current test; it stays null until a test builds one.
     */
    private Backend b;

    @After
    public void tearDown() {
        if (b != null) b.stop();
        // The static user is reset because only the first test logs in.
        MyApp.sUserObject = new UserObject();
    }

    static void login() {
        UserObject u = new UserObject();
        u.id = 50001;
        u.token = "t";
        u.mobile = "13812345678";
        AccountInfo.saveAccount(RuntimeEnvironment.getApplication(), u);
        MyApp.sUserObject = u;
    }

    @Test
    public void showsGoodsCollectsAndAddsASpecToTheCart() throws Exception {
        login();
        // GOODS ends with a comma, so the remaining routes follow it and the closing brace ends
        // the script.
        b = AppRun.backend("{" + GOODS + """
             "GET /api/portal/na/goods/collect": [{"reply": {"code":0,"data":{"hasCollect":0}}}],
             "POST /api/portal/na/goods/collect": [{"reply": {"code":0,"data":{"hasCollect":1}}}],
             "POST /api/portal/na/goods/history": [{"reply": {"code":0}}],
             "POST /api/portal/na/goods/cart": [{"reply": {"code":0}}]}
            """);
        Application app = RuntimeEnvironment.getApplication();
        Activity a = AppRun.start(new Intent(app, ProductDetailActivity_.class).putExtra("productId", 21L));
        // "已销99" comes from saleCount 99 and "南京/鼓楼" from city and county; "请选择：份量" names the only
        // spec group.
        assertTrue(AppRun.settle(() -> AppRun.texts(a).containsAll(List.of("毛肚", "已销99", "南京/鼓楼", "收藏", "请选择：份量"))));
        assertEquals("21", b.last("/api/portal/noa/goods/detail/").field("goodsId"));
        // The history and collect lookups follow the detail load, and the extra wait lets both
        // finish before the latest collect request's method is checked.
        assertTrue(AppRun.settle(() -> b.last("/api/portal/na/goods/history") != null && b.last("/api/portal/na/goods/collect") != null));
        AppRun.settle(300);
        assertEquals("GET", b.last("/api/portal/na/goods/collect").method);

        // relativeLayout4 is the collect control; the POST reply with hasCollect 1 turns 收藏 into
        // 已收藏.
        a.findViewById(R.id.relativeLayout4).performClick();
        assertTrue(AppRun.settle(() -> AppRun.texts(a).contains("已收藏")));
        Backend.Request c = b.last("/api/portal/na/goods/collect");
        assertEquals("POST", c.method);
        assertEquals("21", c.field("goodsId"));

        // 加入购物车: no spec chosen yet, then 大份 × 1
        a.findViewById(R.id.opCart).performClick();
        // The popup is created on the first tap, so it is read only after opCart has been clicked.
        View pop = popup(a);
        pop.findViewById(R.id.toCart).performClick();
        // With no spec chosen, the cart action stops at a toast.
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());
        // Child 1 of linearLayout1 is taken as the tag cloud of the 份量 group, and tag 0 in it is
        // 大份.
        TagCloudView tags = (TagCloudView) ((android.view.ViewGroup) pop.findViewById(R.id.linearLayout1)).getChildAt(1);
        tags.getTagList().get(0).performClick();
        pop.findViewById(R.id.toCart).performClick();
        assertTrue(AppRun.settle(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast())));
        Backend.Request cart = b.last("/api/portal/na/goods/cart");
        assertEquals("POST", cart.method);
        assertEquals("21", cart.field("goodsId"));
        // 大份 is value 501, whose skuPrice entry is product 901.
        assertEquals("901", cart.field("productId"));
        assertEquals("1", cart.field("num"));

        // 立即购买 hands the chosen spec to the order screen
        a.findViewById(R.id.opBuy).performClick();
        popup(a).findViewById(R.id.toBuy).performClick();
        // The order intent is read from the application's queue of started activities.
        Intent order = shadowOf(app).getNextStartedActivity();
        assertEquals(ProductOrderActivity_.class.getName(), order.getComponent().getClassName());
        // productId 901 is the chosen 大份 product, sellerId 11 comes from the goods detail, and
        // productNum is the count 1.
        assertEquals(901L, order.getLongExtra("productId", 0));
        assertEquals(11L, order.getLongExtra("sellerId", 0));
        assertEquals(1, order.getIntExtra("productNum", 0));
    }

    @Test
    public void offShelfGoodsShowsMessageAndBlank() {
        // strip drops the surrounding whitespace so that the comma is last, and replaceFirst turns
        // that comma into the closing brace, leaving a script with only the detail route.
        b = AppRun.backend("{" + GOODS.strip().replaceFirst(",$", "}"));
        // goodsId 99 misses the when clause and gets the code 9 reply.
        Activity a = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity_.class).putExtra("productId", 99L));
        assertTrue(AppRun.settle(() -> "商品已下架".equals(ShadowToast.getTextOfLatestToast())));
        // On the error the screen hides main_content and shows the 暂无商户数据.. placeholder as well as
        // the toast.
        assertEquals(View.GONE, a.findViewById(R.id.main_content).getVisibility());
        assertTrue(AppRun.texts(a).contains("暂无商户数据.."));
    }

    /** The spec popup's content (BabyPopWindow, created on the first tap). */
    static View popup(Object screen) throws Exception {
        // Fields are looked up on ProductDetailActivity, so screen must be an instance of it or of
        // a subclass, otherwise f.get throws IllegalArgumentException.
        Field f = ProductDetailActivity.class.getDeclaredField("popWindow");
        f.setAccessible(true);
        Field p = BabyPopWindow.class.getDeclaredField("popupWindow");
        p.setAccessible(true);
        // The chain runs from the activity's popWindow to the BabyPopWindow's popupWindow to its
        // content view; before the first tap popWindow is null and p.get throws
        // NullPointerException.
        return ((PopupWindow) p.get(f.get(screen))).getContentView();
    }
}
