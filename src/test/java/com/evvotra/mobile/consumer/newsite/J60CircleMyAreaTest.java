/*
 * Walks the circle's "my" tab inside MainSiteActivity_ and the screens it leads to (orders,
 * coupons, the member page and the wallet), each against a scripted backend. setUp stores a user
 * with name, invite code, role, level, superior and circle id 7, and many assertions echo those
 * fields rather than server data. myView finds the tab's fragment view, and started taps a view
 * and returns the class of the activity it launches, so each entry check fits on one line. Request
 * checks filter b.requests() where one path carries several requests and use b.last otherwise.
 */
package com.evvotra.mobile.consumer.newsite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.evvotra.mobile.consumer.AppRun;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.model.AccountInfo;
import com.evvotra.mobile.consumer.model.UserObject;
import com.evvotra.mobile.consumer.my.MoneyActivity_;
import com.evvotra.mobile.consumer.my.SaleActivity_;
import com.evvotra.mobile.consumer.my.TeamActivity_;
import com.evvotra.mobile.consumer.newsite.frament.MyNewSiteFragment;
import com.evvotra.mobile.consumer.seller.SellerOrder2Activity_;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** J60: the circle's "my" tab, its orders, coupons, member page and wallet. */
@RunWith(RobolectricTestRunner.class)
public class J60CircleMyAreaTest {

    /**
     * Backend of the current test; it stays null until a test builds one.
     */
    private Backend b;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        UserObject u = new UserObject();
        u.id = 50001;
        u.token = "t";
        u.name = "小李";
        u.invite_code = "AB12";
        u.memberRoleName = "金牌会员";
        u.level_name = "V3";
        u.superiorName = "老王";
        // This circle id is echoed as sellerBossId in the portal, order and coupon requests below.
        u.sellerBossIdCircle = 7;
        AccountInfo.saveAccount(app, u);
        MyApp.sUserObject = u;
    }

    @After
    public void tearDown() {
        if (b != null) b.stop();
    }

    /**
     * Searches the support fragment manager for a MyNewSiteFragment and returns its root view,
     * throwing AssertionError if none was added.
     */
    private static View myView(AppCompatActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyNewSiteFragment) return f.getView();
        }
        throw new AssertionError("no my fragment");
    }

    /**
     * Clicks v and returns the class name of the next started activity; if the click starts
     * nothing, getNextStartedActivity returns null and the call throws NullPointerException.
     */
    private static String started(Activity a, View v) {
        v.performClick();
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void myTabShowsTheCircleMemberAndOpensItsEntries() {
        // The portal reply is guarded by sellerBossId 7 and carries couponCount 3, which tv_number
        // must show; the single ad entry is expected to make adLayout visible.
        b = AppRun.backend("""
            {"GET /api/user/na/boss/member/portal": [{"when": {"sellerBossId": "7"}, "reply": {"code": 0, "data": {"couponCount": 3}}}],
             "GET /api/portal/noa/member/ad": [{"reply": {"code": 0, "data": [{"name": "会员日", "picture": "https://img.example/ad.png"}]}}]}
            """);
        AppCompatActivity a = (AppCompatActivity) AppRun.start(MainSiteActivity_.intent(app).get());
        // The my tab is page 1 of the view pager.
        a.findViewById(R.id.navigation_my_newsit).performClick();
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem());
        View my = myView(a);
        // The test waits for both the coupon count and the ad strip, since they come from separate
        // replies.
        assertTrue(AppRun.settle(() -> "3".equals(((TextView) my.findViewById(R.id.tv_number)).getText().toString())
                && my.findViewById(R.id.adLayout).getVisibility() == View.VISIBLE));
        assertEquals("小李", ((TextView) my.findViewById(R.id.tvName)).getText().toString());
        // tvMobile shows the invite code with a "邀请码: " prefix, not a phone number.
        assertEquals("邀请码: AB12", ((TextView) my.findViewById(R.id.tvMobile)).getText().toString());
        assertEquals("GET", b.last("/api/user/na/boss/member/portal").method);

        my.findViewById(R.id.tv_copy).performClick();
        assertEquals("邀请码已复制到剪贴板", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the bare code AB12 without the prefix.
        assertEquals("AB12", cm.getPrimaryClip().getItemAt(0).getText().toString());

        // Each call pops the intent its own tap started, so every check sees only its own launch.
        assertEquals(SaleActivity_.class.getName(), started(a, my.findViewById(R.id.adLayout)));
        assertEquals(MoneyActivity_.class.getName(), started(a, my.findViewById(R.id.iv_money)));
        assertEquals(MyCouponSitActivity_.class.getName(), started(a, my.findViewById(R.id.ll_coupon)));
        assertEquals(MyScoreSitActivity_.class.getName(), started(a, my.findViewById(R.id.rl_mine_vip)));
        my.findViewById(R.id.rl_mine_order).performClick();
        Intent orders = shadowOf(a).getNextStartedActivity();
        assertEquals(SitOrderActivityNew_.class.getName(), orders.getComponent().getClassName());
        // Opening orders from the tab passes initTab 0, and the default of -1 makes a missing
        // extra fail.
        assertEquals(0, orders.getIntExtra("initTab", -1));
        my.findViewById(R.id.rl_mine_team).performClick();
        Intent team = shadowOf(a).getNextStartedActivity();
        assertEquals(TeamActivity_.class.getName(), team.getComponent().getClassName());
        // The team screen gets the superior name 老王 from the saved user.
        assertEquals("老王", team.getStringExtra("nameSuperior"));
    }

    @Test
    public void ordersOfATabAreTheCirclesAndAPendingOneCanBePaid() throws Exception {
        b = AppRun.backend("""
            {"POST /api/user/na/boss/member/order/V2": [
                {"when": {"status": "4"}, "reply": {"code": 0, "data": {"list": [
                    {"orderId": 901, "sellerId": 31, "sellerName": "一号店", "status": 4, "type": "cash",
                     "payMoney": 25.5, "goodsPrice": 25.5, "createdAt": 1561939200}]}}},
                {"reply": {"code": 0, "data": {"list": []}}}]}
            """);
        // initTab(1) opens the second tab, which the test expects to request status 4.
        Activity a = AppRun.start(SitOrderActivityNew_.intent(app).initTab(1).get());
        assertTrue(AppRun.settle(() -> AppRun.texts(a).contains("一号店")));
        // "￥25.50" is payMoney 25.5 shown with two decimals.
        assertTrue(AppRun.texts(a).containsAll(List.of("待支付", "去支付", "￥25.50")));
        // The request is picked by its status field rather than by b.last, because requests for
        // other tabs use the same path.
        Backend.Request r = b.requests().stream().filter(q -> "4".equals(q.field("status"))).findFirst().get();
        // The order query is a POST with a JSON body, so page, num and sellerBossId are read from
        // the body as numbers.
        JSONObject body = new JSONObject(r.body);
        assertEquals("/api/user/na/boss/member/order/V2", r.path);
        assertEquals(1, body.getInt("page"));
        assertEquals(20, body.getInt("num"));
        assertEquals(7, body.getLong("sellerBossId"));

        View pay = null;
        // Scans the touchables under the pager for a shown 去支付 text, which skips copies on
        // off-screen pages; the last match wins.
        for (View v : a.getWindow().getDecorView().findViewById(R.id.pager).getTouchables()) {
            if (v instanceof TextView && "去支付".contentEquals(((TextView) v).getText()) && v.isShown()) pay = v;
        }
        // If no shown button is found, pay stays null and the click throws NullPointerException.
        pay.performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(SellerOrder2Activity_.class.getName(), i.getComponent().getClassName());
        // The sellerId extra holds 901, which is the order's orderId.
        assertEquals(901L, i.getLongExtra("sellerId", 0));
        assertEquals("true", i.getStringExtra("fromOrderList"));
        // Both extras are strings: fromOrderList is "true" and fromOrderPrice is payMoney
        // formatted to two decimals.
        assertEquals("25.50", i.getStringExtra("fromOrderPrice"));
    }

    @Test
    public void ordersErrorShowsTheEmptyPlaceholder() {
        b = AppRun.backend("""
            {"POST /api/user/na/boss/member/order/V2": [{"reply": {"code": 2, "message": "失败"}}]}
            """);
        // The screen opens without initTab; code 2 leaves the list empty and shows its
        // placeholder.
        Activity a = AppRun.start(SitOrderActivityNew_.intent(app).get());
        assertTrue(AppRun.settle(() -> AppRun.texts(a).contains("你还没有相关的订单~")));
    }

    @Test
    public void couponsOfTheCircleAndAnErrorMessage() {
        b = AppRun.backend("""
            {"GET /api/portal/na/boss/coupon/search/coupon/manager": [
                {"when": {"type": "product"}, "reply": {"code": 0, "data": {"list": [
                    {"type": "product", "status": 1, "sellerName": "一号店", "name": "招牌套餐券", "couponId": 77, "id": 5,
                     "sellerId": 31, "startTime": 1561939200, "endTime": 1893456000}]}}},
                {"reply": {"code": 6, "message": "现金券暂不可查"}}]}
            """);
        Activity a = AppRun.start(MyCouponSitActivity_.intent(app).get());
        assertTrue(AppRun.settle(() -> AppRun.texts(a).contains("招牌套餐券")));
        Backend.Request r = b.requests().stream().filter(q -> "product".equals(q.field("type"))).findFirst().get();
        assertEquals("50001", r.field("memberId"));
        assertEquals("7", r.field("sellerBossId"));
        assertEquals("1", r.field("page"));
        assertEquals("10", r.field("num"));
        // The toast is awaited on its own, because the drawn list text does not show that the
        // second reply has arrived.
        assertTrue(AppRun.settle(() -> "现金券暂不可查".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void memberPageAndWalletShowTheUsersAccount() {
        b = AppRun.backend("""
            {"GET /api/user/na/member/portal": [{"reply": {"code": 0, "data": {"memberId": 50001, "nickName": "小李", "money": 12.5}}}],
             "POST /api/user/na/member/balance": [{"reply": {"code": 0, "data": {"cashing": 2, "pageInfo": {"list": []}}}}]}
            """);
        Activity score = AppRun.start(MyScoreSitActivity_.intent(app).get());
        // Checked without waiting, so the test expects these texts, all of which are held by the
        // saved user, to be present as soon as the screen starts.
        assertTrue(AppRun.texts(score).containsAll(List.of("我的会员", "小李", "金牌会员", "V3")));

        Activity wallet = AppRun.start(MoneyActivity_.intent(app).get());
        // money 12.5 shows as ￥12.50, and cashing 2 shows as 提现中：￥2.00.
        assertTrue(AppRun.settle(() -> AppRun.texts(wallet).containsAll(List.of("￥12.50", "提现中：￥2.00"))));
        assertTrue(AppRun.texts(wallet).contains("提现中：￥2.00"));
        assertEquals("POST", b.last("/api/user/na/member/balance").method);
        // the wallet opens on this month; the left arrow goes to the month before
        LocalDate month = LocalDate.now().withDayOfMonth(1);
        // Each month start is midnight of the first day in the device's zone, in epoch seconds,
        // which is the form the balance request's start field takes.
        String thisMonth = String.valueOf(month.atStartOfDay(ZoneId.systemDefault()).toEpochSecond());
        String before = String.valueOf(month.minusMonths(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond());
        // The first balance request, not the latest one, carries this month's start.
        assertEquals(thisMonth, b.requests().stream().filter(q -> q.path.endsWith("/member/balance")).findFirst().get().field("start"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the pull-down header closes
        // left moves back one month and sends a new balance request whose start is the previous
        // month's first midnight.
        wallet.findViewById(R.id.left).performClick();
        assertTrue(AppRun.settle(() -> before.equals(b.last("/member/balance").field("start"))));
    }
}
