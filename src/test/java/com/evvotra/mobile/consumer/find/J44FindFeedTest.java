/*
 * Tests the Discover tab of the main screen, which lists new coupons from followed sellers on one
 * pager page and from followed personal shops on the other. Both pages load from the same find
 * endpoint, told apart by a type field. A member signs in, the fake backend answers type 0 and
 * type 1 differently, and the test checks the requests, the new-content toast, the stored
 * last-visit time and where tapping a row's head image leads. The second test covers an empty list
 * and the signed-out prompt.
 */
package com.evvotra.mobile.consumer.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evvotra.mobile.consumer.AppRun;
import com.evvotra.mobile.consumer.MainActivity_;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.login.LoginActivity_;
import com.evvotra.mobile.consumer.model.AccountInfo;
import com.evvotra.mobile.consumer.model.UserObject;
import com.evvotra.mobile.consumer.my.PersonShopActicity_;
import com.evvotra.mobile.consumer.seller.SellerDetailActivity_;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** J44: the Discover tab lists new coupons of followed sellers (商家) and personal shops (小店). */
@RunWith(RobolectricTestRunner.class)
public class J44FindFeedTest {

    /**
     * Each test builds its own backend; tearDown stops it.
     */
    private Backend b;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        b.stop();
    }

    /**
     * Signs in member 50001 both in the stored account info and in MyApp.sUserObject.
     */
    private void login() {
        UserObject u = new UserObject();
        u.id = 50001;
        u.token = "t";
        u.mobile = "13812345678";
        u.parentId = 60001L;
        AccountInfo.saveAccount(app, u);
        MyApp.sUserObject = u;
    }

    /** Starts the main screen and taps the 发现 tab. */
    private Activity discover() {
        Activity main = AppRun.start(MainActivity_.intent(app).get());
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_message);
        // Lets the tab's first work run before the queue is drained.
        AppRun.settle(300);
        // Drains every activity started while the main screen came up, so later reads of the queue
        // see only what the test's own taps start.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        return main;
    }

    private static View firstRow(Activity a, int page) {
        ViewPager pager = a.findViewById(R.id.pagerhome);
        // The pager's child at the given index is taken as that page; each page holds its own
        // listView.
        RecyclerView list = (RecyclerView) pager.getChildAt(page).findViewById(R.id.listView);
        // The RecyclerView only binds rows once it has a size, so it is measured and laid out at
        // 1080 by 4000 before the first holder is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void listsNewCouponsOfFollowedShops() {
        login();
        // Stores the time the seller tab was last seen; the seller request must send it back as
        // its time field.
        AccountInfo.setSerrlerTim(app, "1700000000"); // last visit of the 商家 tab
        // The rules split on type: 0 is the seller list, with two new coupons, and 1 is the shop
        // list, with none.
        b = AppRun.backend("""
                {"GET /api/user/na/member/find": [
                  {"when": {"type": "0"}, "reply": {"code": 0, "data": {"newCouponCount": 2, "list": [
                    {"id": 801, "memberId": 777, "couponId": 11, "type": "cash", "couponName": "20元代金券", "sellerName": "小面馆",
                     "sellerId": 3, "faceValue": 20, "price": 0, "sgin": 0}]}}},
                  {"when": {"type": "1"}, "reply": {"code": 0, "data": {"newCouponCount": 0, "list": [
                    {"id": 777, "memberId": 777, "couponId": 12, "type": "product", "couponName": "招牌牛肉面", "sellerName": "阿花的小店",
                     "sellerId": 4, "price": 19, "sgin": 0}]}}}]}
                """);
        Activity a = discover();
        assertTrue(AppRun.settle(() -> AppRun.texts(a).contains("20元代金券")));
        // newCouponCount 2 becomes this toast.
        assertEquals("2条新内容", ShadowToast.getTextOfLatestToast());
        // Picks the first recorded type 0 request from all requests instead of the last one.
        Backend.Request sellers = b.requests().stream().filter(r -> "0".equals(r.field("type"))).findFirst().get();
        assertEquals("0", sellers.field("type"));
        assertEquals("1", sellers.field("page"));
        assertEquals("5", sellers.field("num"));
        assertEquals("1700000000", sellers.field("time"));
        // After the load the stored time is no longer the value that was sent.
        assertNotEquals("1700000000", AccountInfo.getSerrlerTime(app));

        // The head image of a seller row opens that seller's detail with the row's sellerId, 3.
        firstRow(a, 0).findViewById(R.id.iv_head).performClick();
        Intent seller = shadowOf(app).getNextStartedActivity();
        assertEquals(SellerDetailActivity_.class.getName(), seller.getComponent().getClassName());
        assertEquals(3L, seller.getLongExtra("sellerId", 0));

        // the 小店 tab
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((ViewPager) a.findViewById(R.id.pagerhome)).setCurrentItem(1);
        assertTrue(AppRun.settle(() -> AppRun.texts(a).contains("招牌牛肉面")));
        assertEquals("1", b.last("/member/find").field("type"));
        // The shop page sends an empty time, not the stored seller time.
        assertEquals("", b.requests().stream().filter(r -> "1".equals(r.field("type"))).findFirst().get().field("time"));
        firstRow(a, 1).findViewById(R.id.iv_head).performClick();
        Intent shop = shadowOf(app).getNextStartedActivity();
        assertEquals(PersonShopActicity_.class.getName(), shop.getComponent().getClassName());
        // The shop row's head image opens personal shop 777.
        assertEquals(777L, shop.getLongExtra("personId", 0));
    }

    @Test
    public void nothingFollowedOrNotLoggedIn() {
        login();
        b = AppRun.backend("""
                {"GET /api/user/na/member/find": {"reply": {"code": 0, "data": {"list": []}}}}
                """);
        Activity a = discover();
        // An empty list shows the no-follow message.
        assertTrue(AppRun.settle(() -> AppRun.texts(a).contains("您目前还没有关注哦~")));

        // Replacing the in-memory user with an empty one makes a fresh main screen show the
        // signed-out prompt, read at once with no settling.
        MyApp.sUserObject = new UserObject();
        Activity out = discover();
        assertTrue(AppRun.texts(out).contains("登录后查看关注的商家动态"));
        out.findViewById(R.id.btnlogin).performClick();
        assertEquals(LoginActivity_.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
