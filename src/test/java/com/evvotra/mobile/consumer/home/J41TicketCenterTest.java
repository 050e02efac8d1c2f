/*
 * Tests the coupon center screen: the first list request and its paging fields, a keyword search,
 * and the tips bar that leads to newly published coupons of followed shops. It also covers
 * checking of the keyword and a failed list. The backend picks its list reply by the words field,
 * so the search result differs from the first page. setUp saves a signed-in user whose id, 50001,
 * is expected as memberId in the requests.
 */
package com.evvotra.mobile.consumer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.evvotra.mobile.consumer.AppRun;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.model.AccountInfo;
import com.evvotra.mobile.consumer.model.UserObject;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** J41: the coupon center lists coupons to promote, searches by keyword and leads to new coupons of followed shops. */
@RunWith(RobolectricTestRunner.class)
public class J41TicketCenterTest {

    private Backend b;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        UserObject u = new UserObject();
        u.id = 50001;
        u.token = "t";
        u.mobile = "13812345678";
        AccountInfo.saveAccount(app, u);
        MyApp.sUserObject = u;
    }

    @After
    public void tearDown() {
        b.stop();
    }

    @Test
    public void listsSearchesAndOpensNewCouponsOfFollowedShops() {
        // A request whose words field is 牛肉面 gets the one-row search reply. Any other request gets
        // the default page, with the tips text and 小面馆.
        b = AppRun.backend("""
                {"GET /api/portal/noa/coupon/list/V2": [
                  {"when": {"words": "牛肉面"}, "reply": {"code": 0, "data": {"list": [
                    {"couponId": 22, "type": "product", "couponName": "招牌牛肉面", "sellerName": "牛肉面馆", "storage": 3, "sgin": 0, "price": 19}]}}},
                  {"reply": {"code": 0, "data": {"tips": "关注的店铺有2张新券", "list": [
                    {"couponId": 21, "type": "cash", "couponName": "20元代金券", "sellerName": "小面馆", "faceValue": 20, "price": 0, "storage": 5, "sgin": 0}]}}}],
                 "GET /api/portal/noa/coupon/new/publish": {"reply": {"code": 0, "data": {"list": [
                    {"id": 777, "couponId": 31, "type": "cash", "couponName": "满100减30", "sellerName": "烤肉店", "faceValue": 30, "price": 0, "sgin": 0}]}}}}
                """);
        Activity a = AppRun.start(TicketCenterActivity_.intent(app).get());
        assertTrue(AppRun.settle(() -> AppRun.texts(a).contains("小面馆")));
        assertTrue(AppRun.texts(a).contains("关注的店铺有2张新券"));
        // The first load asks for page 1 with 10 coupons per page.
        assertEquals("50001", b.last("/list/V2").field("memberId"));
        assertEquals("1", b.last("/list/V2").field("page"));
        assertEquals("10", b.last("/list/V2").field("num"));
        // No industry is chosen, so industryIds is sent as an empty value.
        assertEquals("", b.last("/list/V2").field("industryIds"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the pull-to-refresh header settles back
        EditText search = a.findViewById(R.id.earch_edit);
        search.setText("牛肉面");
        // Setting the text alone sends nothing; the search editor action triggers the request with
        // the typed words.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppRun.settle(() -> AppRun.texts(a).contains("招牌牛肉面")));
        assertEquals("牛肉面", b.last("/list/V2").field("words"));

        // the tips bar: new coupons of followed shops since the last visit
        String since = AccountInfo.getTicketTime(app);
        a.findViewById(R.id.tv_tips).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MyAttentionShopActivity_.class.getName(), next.getComponent().getClassName());
        // The same time is handed on as the time extra and then sent as the time field of the
        // new-coupon query.
        assertEquals(since, next.getStringExtra("time"));
        Activity news = AppRun.start(next);
        assertTrue(AppRun.settle(() -> AppRun.texts(news).contains("满100减30")));
        assertEquals(since, b.last("/new/publish").field("time"));
        // New coupons of followed shops are asked for five at a time.
        assertEquals("5", b.last("/new/publish").field("num"));
        assertEquals("50001", b.last("/new/publish").field("memberId"));
    }

    @Test
    public void keywordCheckAndFailedList() {
        b = AppRun.backend("""
                {"GET /api/portal/noa/coupon/list/V2": {"reply": {"code": 4, "message": "服务繁忙"}}}
                """);
        Activity a = AppRun.start(TicketCenterActivity_.intent(app).get());
        // With failure code 4, the list shows its empty placeholder.
        assertTrue(AppRun.settle(() -> AppRun.texts(a).contains("暂无数据~")));
        // Cleared so that the null check below covers only requests made after the bad keyword.
        b.clearRequests();
        EditText search = a.findViewById(R.id.earch_edit);
        // The # makes the keyword invalid; the screen toasts and does not search.
        search.setText("牛肉面#");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入合法字字符（汉字/数字/英文字母）", ShadowToast.getTextOfLatestToast());
        // Waits 200 ms so that any request would have reached the backend before the check that
        // none did.
        AppRun.settle(200);
        assertNull(b.last("/list/V2"));
    }
}
