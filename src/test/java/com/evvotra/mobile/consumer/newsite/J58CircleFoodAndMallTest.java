/*
 * Runs the circle's food showcase, mall home and hot-goods list under Robolectric against scripted
 * backends, and checks what each screen draws, which requests it makes and which screens its taps
 * start. setUp stores the same logged-in user with circle id 7 in AccountInfo and
 * MyApp.sUserObject before any screen starts. The food test reuses one method for three backends
 * in turn (data, an error code, an empty script) and stops each one before the next replaces it.
 * The mall test follows a category tap into SellHotShopActivity_ and drives that screen with the
 * same backend.
 */
package com.evvotra.mobile.consumer.newsite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evvotra.mobile.consumer.AppRun;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.model.AccountInfo;
import com.evvotra.mobile.consumer.model.UserObject;
import com.evvotra.mobile.consumer.newsite.frament.selectmall.SelectMallActivity_;
import com.evvotra.mobile.consumer.newsite.frament.selectmall.SellHotShopActivity_;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** J58: the circle's food showcase (SitSelectFoodActivity_) and mall (SelectMallActivity_ → SellHotShopActivity_). */
@RunWith(RobolectricTestRunner.class)
public class J58CircleFoodAndMallTest {

    /**
     * Backend of the current test; it stays null until a test builds one, so tearDown checks
     * before stopping it.
     */
    private Backend b;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        UserObject u = new UserObject();
        u.id = 50001;
        u.token = "t";
        u.sellerBossIdCircle = 7;
        AccountInfo.saveAccount(app, u);
        MyApp.sUserObject = u;
    }

    @After
    public void tearDown() {
        if (b != null) b.stop();
    }

    @Test
    public void foodShowcaseShowsDishesAndCountsPraise() {
        b = AppRun.backend("""
            {"GET /api/portal/noa/boss/mall/goods/hotGoods": [{"reply": {"code": 0, "data": [
                {"picture": "https://img.example/1.png", "name": "红烧肉", "praiseCount": 12, "praiseFlag": 0, "mediaType": 1},
                {"picture": "https://img.example/2.png", "name": "清蒸鱼", "praiseCount": 3, "praiseFlag": 1, "mediaType": 0}]}}]}
            """);
        Activity a = AppRun.start(SitSelectFoodActivity_.intent(app).get());
        assertTrue(AppRun.settle(() -> AppRun.texts(a).contains("红烧肉")));
        // "12" and "3" are the praise counts of the two dishes.
        assertTrue(AppRun.texts(a).containsAll(List.of("美食", "视频", "12", "清蒸鱼", "3")));
        assertEquals("GET", b.last("/api/portal/noa/boss/mall/goods/hotGoods").method);

        RecyclerView rv = a.findViewById(R.id.food_rv);
        // Row 1 is 清蒸鱼: the test expects praiseFlag 1 to start its box checked and mediaType 0 to
        // hide the video mark.
        View dish = rv.getChildAt(1);
        assertEquals(View.GONE, dish.findViewById(R.id.food_video).getVisibility());
        CheckBox praise = dish.findViewById(R.id.food_check);
        assertTrue(praise.isChecked());
        // Unchecking drops the count by one, so 3 becomes 2.
        praise.performClick();
        assertEquals("2", ((TextView) dish.findViewById(R.id.food_count)).getText().toString());
        // the choice stays when the row is bound again
        rv.getAdapter().notifyItemChanged(1);
        // Gives the adapter a moment to rebind row 1 after notifyItemChanged.
        AppRun.settle(50);
        // The view is looked up by adapter position rather than child index, so the assertions
        // read whichever view now holds row 1.
        View again = rv.findViewHolderForAdapterPosition(1).itemView;
        // An unchecked box and a count of 2 after the rebind show that the click changed the row's
        // data and not only the widget.
        assertFalse(((CheckBox) again.findViewById(R.id.food_check)).isChecked());
        assertEquals("2", ((TextView) again.findViewById(R.id.food_count)).getText().toString());
        b.stop();

        b = AppRun.backend("""
            {"GET /api/portal/noa/boss/mall/goods/hotGoods": [{"reply": {"code": 9999, "message": "美食馆未开放"}}]}
            """);
        AppRun.start(SitSelectFoodActivity_.intent(app).get());
        assertTrue(AppRun.settle(() -> "美食馆未开放".equals(ShadowToast.getTextOfLatestToast())));
        b.stop();

        // With no rules scripted, the test expects the failed hotGoods request to show the
        // no-network view.
        b = AppRun.backend("{}");
        Activity failed = AppRun.start(SitSelectFoodActivity_.intent(app).get());
        assertTrue(AppRun.settle(() -> failed.findViewById(R.id.no_net_view).getVisibility() == View.VISIBLE));
    }

    @Test
    public void mallShowsItsSectionsAndOpensACategory() {
        b = AppRun.backend("""
            {"GET /api/portal/noa/boss/mall": [{"reply": {"code": 0, "data": {
                "banner": [{"name": "大促", "picture": "https://img.example/b.png"}],
                "dataList": [
                  {"title": "分类", "list": [{"name": "热卖", "picture": "https://img.example/c1.png"},
                      {"name": "家纺", "picture": "https://img.example/c2.png"}]},
                  {"title": "优选", "list": [{"picture": "https://img.example/p1.png"},
                      {"picture": "https://img.example/p2.png"}, {"picture": "https://img.example/p3.png"}]},
                  {"title": "新品", "list": [{"name": "新款台灯", "picture": "https://img.example/n.png", "price": 59.9}]},
                  {"title": "精品推荐", "list": [{"name": "羊毛围巾", "picture": "https://img.example/r.png", "price": 128}]}]}}}],
             "GET /api/portal/noa/boss/mall/goods/*": [{"reply": {"code": 0, "data": [
                {"picture": "https://img.example/h.png", "name": "爆款水杯", "price": 19.5}]}}]}
            """);
        Activity a = AppRun.start(SelectMallActivity_.intent(app).get());
        assertTrue(AppRun.settle(() -> AppRun.texts(a).contains("热卖")));
        List<String> t = AppRun.texts(a);
        // "¥ 59.9" is the 新品 item's price 59.9 after a currency sign and a space.
        assertTrue(t.toString(), t.containsAll(List.of("搜索商品", "热卖", "家纺", "优选", "新品", "新款台灯", "¥ 59.9", "精品推荐")));
        assertEquals("GET", b.last("/api/portal/noa/boss/mall").method);

        // Tapping the add-shop button only yields the new_sit_no_open toast.
        a.findViewById(R.id.select_add_shop).performClick();
        assertEquals(app.getString(R.string.new_sit_no_open), ShadowToast.getTextOfLatestToast());

        RecyclerView channels = a.findViewById(R.id.channel_rv);
        // The click goes to the channerl_lv view inside the first channel cell (热卖), not to the
        // cell itself.
        channels.getChildAt(0).findViewById(R.id.channerl_lv).performClick();
        Intent hot = shadowOf(a).getNextStartedActivity();
        assertEquals(SellHotShopActivity_.class.getName(), hot.getComponent().getClassName());
        // The first category maps to type hotSell and title 热卖商品, while the server sent only the
        // name 热卖.
        assertEquals("hotSell", hot.getStringExtra("selectType"));
        assertEquals("热卖商品", hot.getStringExtra("typeName"));

        // Starting the captured intent runs the hot-sell screen on the same backend, whose
        // wildcard route answers goods/hotSell.
        Activity shop = AppRun.start(hot);
        assertTrue(AppRun.settle(() -> AppRun.texts(shop).contains("爆款水杯")));
        // Hot-sell prices use the full-width ￥ sign, unlike the mall's ¥.
        assertTrue(AppRun.texts(shop).containsAll(List.of("热卖商品", "￥ 19.5")));
        assertEquals("GET", b.last("/api/portal/noa/boss/mall/goods/hotSell").method);
        shop.findViewById(R.id.sell_add_shop).performClick();
        assertEquals(app.getString(R.string.new_sit_no_open), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mallErrorShowsTheNoNetworkView() {
        b = AppRun.backend("""
            {"GET /api/portal/noa/boss/mall": [{"reply": {"code": 3, "message": "失败"}}]}
            """);
        Activity a = AppRun.start(SelectMallActivity_.intent(app).get());
        // Code 3 makes the mall hide its scroll content and show the no-network view with its
        // standard message.
        assertTrue(AppRun.settle(() -> a.findViewById(R.id.no_net_view).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, a.findViewById(R.id.select_scll).getVisibility());
        assertTrue(AppRun.texts(a).contains("网络不给力，请检查网络设置"));
    }
}
