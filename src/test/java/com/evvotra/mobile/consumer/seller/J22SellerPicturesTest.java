/*
 * Opens a seller's picture screen for a signed-in user and checks its tabs, the picture grid, the
 * hand-off to the full-screen pager and the failing collect path. A single scripted detail reply
 * carries one environment picture and two goods pictures. The collect GET reports the seller as
 * collected, and the collect POST fails with code 7. login comes from J21SellerDetailTest, and
 * tearDown stops the backend and resets the static user.
 */
package com.evvotra.mobile.consumer.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evvotra.mobile.consumer.AppRun;
import com.evvotra.mobile.consumer.ImagePagerActivity_;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.model.UserObject;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** J22: a seller's photos (SellerPictureActivity_, then ImagePagerActivity_). */
@RunWith(RobolectricTestRunner.class)
public class J22SellerPicturesTest {
    private Backend b;

    @After
    public void tearDown() {
        if (b != null) b.stop();
        MyApp.sUserObject = new UserObject();
    }

    @Test
    public void showsPhotoTabsAndOpensThePager() {
        J21SellerDetailTest.login();
        b = AppRun.backend("""
            {"GET /api/portal/noa/seller/detail/": [{"reply": {"code":0,"data":{
               "detail":{"sellerId":11,"name":"老王火锅","envPictureList":[{"url":"http://img.example/e1.jpg"}],
                 "goodsPictureList":[{"url":"http://img.example/g1.jpg"},{"url":"http://img.example/g2.jpg"}]},
               "shareInfo":{"title":"老王火锅","link":"https://x.example/s/11"}}}}],
             "GET /api/portal/na/seller/collect": [{"reply": {"code":0,"data":{"hasCollect":1}}}],
             "POST /api/portal/na/seller/collect": [{"reply": {"code":7,"message":"收藏失败"}}]}
            """);
        Application app = RuntimeEnvironment.getApplication();
        Activity a = AppRun.start(new Intent(app, SellerPictureActivity_.class).putExtra("sellerId", 11L));
        // The tab titles are not in the reply; only the seller name is.
        assertTrue(AppRun.settle(() -> AppRun.texts(a).containsAll(List.of("老王火锅", "全部", "环境", "商品", "价目表"))));
        assertEquals("11", b.last("/api/portal/noa/seller/detail/").field("sellerId"));
        assertTrue(AppRun.settle(() -> b.last("/api/portal/na/seller/collect") != null));
        // Signed in, the screen reads the collect state with a GET after loading the detail.
        assertEquals("GET", b.last("/api/portal/na/seller/collect").method);

        ViewPager vp = a.findViewById(R.id.vp);
        RecyclerView all = vp.getChildAt(0).findViewById(R.id.rcv);
        // The 全部 page lists the environment pictures and then the goods pictures, 1 + 2 = 3 rows.
        assertTrue(AppRun.settle(() -> all.getChildCount() == 3));
        all.getChildAt(1).findViewById(R.id.img).performClick();
        Intent pager = shadowOf(app).getNextStartedActivity();
        assertEquals(ImagePagerActivity_.class.getName(), pager.getComponent().getClassName());
        // Tapping the second picture passes all three URLs in the same order, not just the tapped
        // one.
        assertEquals(List.of("http://img.example/e1.jpg", "http://img.example/g1.jpg", "http://img.example/g2.jpg"),
                pager.getStringArrayListExtra("mArrayUri"));
        Activity p = AppRun.start(pager);
        // The indicator reads the tapped picture's 1-based position over the total, so index 1 of
        // 3 gives 2/3.
        assertEquals("2/3", ((TextView) p.findViewById(R.id.indicator)).getText().toString());

        // the price-list tab has no pictures; a failed collect shows the server's message
        ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(3).select();
        // Tab index 3 is 价目表; nothing in the reply fills it, so it shows 暂无数据..
        assertTrue(AppRun.settle(() -> AppRun.texts(a).contains("暂无数据..")));
        shadowOf(a).clickMenuItem(R.id.action_collect);
        assertTrue(AppRun.settle(() -> "收藏失败".equals(ShadowToast.getTextOfLatestToast())));
        // The last collect request being the POST shows that the menu click posted instead of
        // reading the state again.
        assertEquals("POST", b.last("/api/portal/na/seller/collect").method);
    }
}
