/*
 * Drives the search flow from SearchActivity_ to SearchResultActivity_ under Robolectric against a
 * backend configured with JSON replies. In the first test, a keyword typed and searched opens the
 * result screen, which posts words, type, page and num and lists seller and goods rows. The sales
 * tab then re-posts with type 1, and the rows open seller or product detail. Back on the search
 * screen, history chips are deleted singly or all at once, and the view is checked against
 * SearchDBHelper. The second test covers a keyword with a symbol, which is refused with a toast,
 * and an empty answer, which shows the empty view.
 */
package com.evvotra.mobile.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvotra.mobile.consumer.common.db.SearchDBHelper;
import com.evvotra.mobile.consumer.product.ProductDetailActivity_;
import com.evvotra.mobile.consumer.seller.SellerDetailActivity_;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** J20: search sellers and goods (SearchActivity_ → SearchResultActivity_). */
@RunWith(RobolectricTestRunner.class)
public class J20SearchTest {
    /**
     * Assigned only inside each test, hence the null check in tearDown.
     */
    private Backend b;

    @After
    public void tearDown() {
        if (b != null) b.stop();
    }

    @Test
    public void searchKeepsHistoryAndShowsSellerAndGoodsRows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The result has one seller row (sellerId 11, goods 21) and one goods row (sellerId 12,
        // goods 22). The clicks later expect 11 and 22.
        b = AppRun.backend("""
            {"POST /api/portal/noa/search/words/sql": [{"reply": {"code":0,"data":{"pages":1,"list":[
              {"from":"seller","sellerId":11,"sellerName":"老王火锅","distance":"1500","saleCount":30,"discount":9,"type":2,
               "goods":[{"goodsId":21,"name":"毛肚","unit":"份","price":"28"}]},
              {"from":"goods","sellerId":12,"sellerName":"小李烧烤","distance":"800","saleCount":5,"goodsCount":1,
               "goods":[{"goodsId":22,"name":"火锅底料","unit":"袋","price":"15","soldCount":9}]}]}}}]}
            """);
        // History is emptied first so that the 暂无搜索记录 check holds.
        SearchDBHelper.getInstance(app).deleteAll();
        // The controller is kept so the same search screen can be paused and resumed after the
        // result screen.
        ActivityController<SearchActivity_> c = Robolectric.buildActivity(SearchActivity_.class, new Intent(app, SearchActivity_.class)).setup();
        Activity s = c.get();
        assertTrue(AppRun.texts(s).contains("暂无搜索记录"));
        ((EditText) s.findViewById(R.id.toolbar_search_edit)).setText("火锅");
        s.findViewById(R.id.btn_search).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchResultActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("火锅", next.getStringExtra("searchStr"));

        Activity r = AppRun.start(next);
        // The list loads asynchronously, so settle polls until all four names appear.
        assertTrue(AppRun.settle(() -> AppRun.texts(r).containsAll(List.of("老王火锅", "毛肚", "小李烧烤", "火锅底料"))));
        // Distances are shown by size: 1500 becomes 1.5km and 800 stays 800m. saleCount 30 is
        // shown as 已售30.
        assertTrue(AppRun.texts(r).containsAll(List.of("1.5km", "800m", "已售30")));
        Backend.Request q = b.last("/api/portal/noa/search/words/sql");
        assertEquals("POST", q.method);
        JSONObject body = new JSONObject(q.body);
        assertEquals("火锅", body.getString("words"));
        // The first search sends type 0, page 1 and num 15. The sales tab below changes only type,
        // to 1.
        assertEquals(0, body.getInt("type"));
        assertEquals(1, body.getInt("page"));
        assertEquals(15, body.getInt("num"));
        assertEquals(View.GONE, r.findViewById(R.id.cl_empty).getVisibility());

        // sales tab re-searches in place; a seller row opens the seller, a goods row the goods
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        r.findViewById(R.id.ll_sell).performClick();
        // Two requests in all: the first search and the sales-tab re-search.
        assertTrue(AppRun.settle(() -> b.requests().size() == 2));
        assertEquals(1, new JSONObject(b.last("/api/portal/noa/search/words/sql").body).getInt("type"));
        RecyclerView rows = r.findViewById(R.id.rcv);
        // Row 0 came from "seller", so it opens SellerDetailActivity_ with sellerId 11.
        rows.getChildAt(0).performClick();
        Intent seller = shadowOf(app).getNextStartedActivity();
        assertEquals(SellerDetailActivity_.class.getName(), seller.getComponent().getClassName());
        assertEquals(11L, seller.getLongExtra("sellerId", 0));
        // Row 1 holds its own RecyclerView of goods. Its first item opens ProductDetailActivity_
        // with productId 22.
        RecyclerView goods = rows.getChildAt(1).findViewById(R.id.rcv);
        goods.getChildAt(0).performClick();
        Intent product = shadowOf(app).getNextStartedActivity();
        assertEquals(ProductDetailActivity_.class.getName(), product.getComponent().getClassName());
        assertEquals(22L, product.getLongExtra("productId", 0));

        // back on the search screen the keyword is in the history; a quick double tap on a chip in
        // delete mode removes just that word; 清除全部搜索记录 empties it
        SearchDBHelper.getInstance(app).insertHistory("烧烤");
        c.pause().resume();
        AppRun.settle(100);
        assertTrue(AppRun.texts(s).containsAll(List.of("火锅", "烧烤")));
        // btn_clear switches the chips into delete mode.
        s.findViewById(R.id.btn_clear).performClick();
        AppRun.settle(100);
        RecyclerView history = s.findViewById(R.id.rcv);
        // Child 1 is the 火锅 chip, since 烧烤 is the one left after it is removed.
        View chip = history.getChildAt(1).findViewById(R.id.tv);
        // Two clicks in quick succession. The looper is then advanced a second so that any delayed
        // work from the taps runs before the checks.
        chip.performClick();
        chip.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(1, history.getChildCount());
        assertEquals("烧烤", ((TextView) history.getChildAt(0).findViewById(R.id.tv)).getText().toString());
        // The deletion reaches the store, not just the list on screen.
        assertEquals(List.of("烧烤"), SearchDBHelper.getInstance(app).query());
        s.findViewById(R.id.clear_all).performClick();
        assertTrue(AppRun.texts(s).contains("暂无搜索记录"));
        assertTrue(SearchDBHelper.getInstance(app).query().isEmpty());
    }

    @Test
    public void illegalKeywordIsRefusedAndNothingFoundShowsEmptyView() {
        Application app = RuntimeEnvironment.getApplication();
        b = AppRun.backend("""
            {"POST /api/portal/noa/search/words/sql": [{"reply": {"code":0,"data":{"pages":0,"list":[]}}}]}
            """);
        Activity s = AppRun.start(new Intent(app, SearchActivity_.class));
        ((EditText) s.findViewById(R.id.toolbar_search_edit)).setText("火锅!");
        s.findViewById(R.id.btn_search).performClick();
        assertEquals("请输入合法字字符（汉字/数字/英文字母）", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // The result screen is started directly. With pages 0 and an empty list it shows cl_empty,
        // and the keyword still goes out as the words field.
        Activity r = AppRun.start(new Intent(app, SearchResultActivity_.class).putExtra("searchStr", "无此店"));
        assertTrue(AppRun.settle(() -> r.findViewById(R.id.cl_empty).getVisibility() == View.VISIBLE));
        assertEquals("无此店", b.last("/api/portal/noa/search/words/sql").field("words"));
    }
}
