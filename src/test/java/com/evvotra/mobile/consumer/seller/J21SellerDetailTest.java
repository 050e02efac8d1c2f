/*
 * Checks the seller detail screen against a scripted backend: what a known seller shows, the
 * history and collect calls made for a signed-in user, and the collect, follow, goods-list and map
 * actions. It also covers the logged-out and unknown-seller paths. DETAIL holds the detail route
 * as a JSON fragment ending in a comma, so tests can append routes after it. login stores a user
 * both through AccountInfo and in the static MyApp.sUserObject, and tearDown resets that static so
 * a signed-in user does not carry into later tests. J22SellerPicturesTest reuses login.
 */
package com.evvotra.mobile.consumer.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evvotra.mobile.consumer.AppRun;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.login.LoginActivity_;
import com.evvotra.mobile.consumer.model.AccountInfo;
import com.evvotra.mobile.consumer.model.UserObject;
import com.evvotra.mobile.consumer.product.ProductListActivity_;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.Backend;

/** J21: a seller's detail page (SellerDetailActivity_, extra sellerId). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class J21SellerDetailTest {
    /**
     * Two replies for the detail route: the first only for sellerId 11, the second, a code 4
     * error, for any other id, which the unknown-seller check relies on.
     */
    static final String DETAIL = """
        "GET /api/portal/noa/seller/detail/": [{"when":{"sellerId":"11"},"reply": {"code":0,"data":{
          "detail":{"sellerId":11,"name":"老王火锅","picture":"","descr":"正宗川味","type":2,"discount":9,"perCapital":88,"categoryName":"火锅",
            "businessHours":"10:00-22:00","address":"中山路1号","contactPhone":"02588888888","lat":32.05,"lng":118.78,
            "coupons":[{"id":301,"type":"cash","name":"20元代金券","limitAmount":100,"price":9.9,"saleCount":12,"storage":5,"faceValue":20}],
            "hotGoodsList":[{"goodsId":21,"name":"毛肚","discountPrice":28}],
            "goodsList":[{"goodsId":22,"name":"鸭血","price":12,"unit":"份"}],
            "isFollow":0,"sellerCircle":{"id":77,"sellerId":11,"name":"火锅圈","describe":"吃货聚集地","followCount":3}},
          "shareInfo":{"title":"老王火锅","resume":"来吃","picture":"","link":"https://x.example/s/11"}}}},
          {"reply": {"code":4,"message":"商户不存在"}}],
        """;
    private Backend b;

    @After
    public void tearDown() {
        if (b != null) b.stop();
        MyApp.sUserObject = new UserObject();
    }

    /**
     * Token t is what the history request later carries as its token header.
     */
    static void login() {
        UserObject u = new UserObject();
        u.id = 50001;
        u.token = "t";
        u.mobile = "13812345678";
        AccountInfo.saveAccount(RuntimeEnvironment.getApplication(), u);
        MyApp.sUserObject = u;
    }

    @Test
    public void showsSellerAndCollectsAndFollows() {
        login();
        b = AppRun.backend("{" + DETAIL + """
             "GET /api/portal/na/seller/collect": [{"reply": {"code":0,"data":{"hasCollect":0}}}],
             "POST /api/portal/na/seller/collect": [{"reply": {"code":0,"data":{"hasCollect":1}}}],
             "POST /api/portal/na/seller/history": [{"reply": {"code":0}}],
             "PUT /api/portal/na/circle/member/follow/*": [{"reply": {"code":0}}]}
            """);
        Activity a = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), SellerDetailActivity_.class).putExtra("sellerId", 11L));
        // discount 9 shows here as 会员买单9折, a different wording from the channel list's 会员购买立享9折.
        assertTrue(AppRun.settle(() -> AppRun.texts(a).containsAll(List.of("老王火锅", "中山路1号", "火锅圈", "20元代金券", "毛肚", "会员买单9折"))));
        // A signed-in open also posts the seller to history and asks for the collect state; both
        // are waited for before any request is read.
        assertTrue(AppRun.settle(() -> b.last("/api/portal/na/seller/history") != null && b.last("/api/portal/na/seller/collect") != null));
        Backend.Request r = b.last("/api/portal/noa/seller/detail/");
        assertEquals("GET", r.method);
        assertEquals("11", r.field("sellerId"));
        assertEquals("POST", b.last("/api/portal/na/seller/history").method);
        assertEquals("t", b.last("/api/portal/na/seller/history").header("token"));

        // The collect GET answered hasCollect 0, so the menu item posts a collect with the seller
        // id.
        shadowOf(a).clickMenuItem(R.id.action_collect);
        assertTrue(AppRun.settle(() -> "POST".equals(b.last("/api/portal/na/seller/collect").method)));
        assertEquals("11", b.last("/api/portal/na/seller/collect").field("sellerId"));

        // 更多 opens the goods list (J26), the address row the map (J23)
        a.findViewById(R.id.tv_more).performClick();
        Intent list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProductListActivity_.class.getName(), list.getComponent().getClassName());
        assertEquals(11L, list.getLongExtra("sellerId", 0));
        a.findViewById(R.id.ivContainer).performClick();
        Intent map = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SellerMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("中山路1号", map.getStringExtra("address"));
        assertEquals(118.78, map.getDoubleExtra("lng", 0), 1e-9);

        TextView follow = a.findViewById(R.id.tv_attention);
        assertEquals("+ 关注", follow.getText().toString());
        // The follow target is sellerCircle.id 77, so the PUT goes to follow/77, and on success
        // the label switches from + 关注 to  进入 .
        follow.performClick();
        assertTrue(AppRun.settle(() -> " 进入 ".equals(follow.getText().toString())));
        assertEquals("PUT", b.last("/api/portal/na/circle/member/follow/77").method);
    }

    @Test
    public void loggedOutCollectGoesToLoginAndUnknownSellerShowsBlank() {
        // strip and replaceFirst turn DETAIL's trailing comma into the closing brace, so only the
        // detail route is scripted.
        b = AppRun.backend("{" + DETAIL.strip().replaceFirst(",$", "}"));
        Application app = RuntimeEnvironment.getApplication();
        Activity a = AppRun.start(new Intent(app, SellerDetailActivity_.class).putExtra("sellerId", 11L));
        assertTrue(AppRun.settle(() -> AppRun.texts(a).contains("老王火锅")));
        // With no user signed in, the collect item opens LoginActivity_ instead of calling the
        // server.
        shadowOf(a).clickMenuItem(R.id.action_collect);
        assertEquals(LoginActivity_.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        AppRun.settle(200);
        // Only the detail request reached the backend: logged out, neither history nor the collect
        // state is fetched, and the collect click sends nothing.
        assertEquals(1, b.requests().size());

        // Seller 99 falls to the code 4 reply, which shows 暂无商户数据.. and hides lv_content.
        Activity gone = AppRun.start(new Intent(app, SellerDetailActivity_.class).putExtra("sellerId", 99L));
        assertTrue(AppRun.settle(() -> AppRun.texts(gone).contains("暂无商户数据..")));
        assertEquals(View.GONE, gone.findViewById(R.id.lv_content).getVisibility());
    }
}
