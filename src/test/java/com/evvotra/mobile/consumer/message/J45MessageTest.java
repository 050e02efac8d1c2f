/*
 * Drives the message list against scripted replies. readsMessagesByCategory enters from the home
 * toolbar, loads every category, taps each row and then switches the filter to system. notLoggedIn
 * opens the list with no token. The row and tap helpers force a layout of the RecyclerView so its
 * view holders exist, then click one and return whichever activity start Robolectric recorded.
 * Each test creates its own backend after setting the user and tearDown stops it, so every test
 * must assign b.
 */
package com.evvotra.mobile.consumer.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.evvotra.mobile.consumer.AppRun;
import com.evvotra.mobile.consumer.MainActivity_;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.WebActivity_;
import com.evvotra.mobile.consumer.model.AccountInfo;
import com.evvotra.mobile.consumer.model.UserObject;
import com.evvotra.mobile.consumer.my.ShouyiActivityNew_;
import com.evvotra.mobile.consumer.my.TeamActivity_;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** J45: the message list, by category; rows expand or open their screens. */
@RunWith(RobolectricTestRunner.class)
public class J45MessageTest {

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
     * Stores a logged-in user both on disk and in MyApp.sUserObject, with the token the message
     * calls are sent with.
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

    private static View row(Activity a, int i) {
        RecyclerView list = a.findViewById(R.id.listView);
        // Robolectric does no real layout pass here, so the list is measured and laid out at
        // 1080x4000 by hand; otherwise findViewHolderForAdapterPosition can return null for the
        // rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private Intent tap(Activity a, int i) {
        row(a, i).performClick();
        // Returns null when the click started no activity, as for a row that only expands.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void readsMessagesByCategory() {
        login();
        b = AppRun.backend("""
                {"GET /api/portal/na/member/message": [
                  {"when": {"category": ""}, "reply": {"code": 0, "data": [
                    {"category": "business", "categoryName": "交易消息", "createdAt": 1700000000000, "content": "您的订单已完成",
                     "extContent": "[{\\"key\\":\\"订单号\\",\\"value\\":\\"A001\\"}]"},
                    {"category": "system", "categoryName": "系统消息", "content": "平台公告", "href": "https://h5.example/notice/1"},
                    {"category": "income", "categoryName": "收益消息", "content": "到账1.50元"},
                    {"category": "promote", "categoryName": "推广消息", "content": "新成员加入"}]}},
                  {"when": {"category": "system"}, "reply": {"code": 0, "data": []}}],
                 "POST /api/portal/na/member/message/read": {"reply": {"code": 0}}}
                """);
        // from the home toolbar: messages are marked read and the list opens
        Activity main = AppRun.start(MainActivity_.intent(app).get());
        // Drain the starts MainActivity_ makes on its own, so the next recorded start is the one
        // from the message icon.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        main.findViewById(R.id.ll_message).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageActivity_.class.getName(), open.getComponent().getClassName());
        // Opening the list also posts a read request in the background, hence settle.
        assertTrue(AppRun.settle(() -> b.last("/message/read") != null));
        assertEquals("POST", b.last("/message/read").method);

        Activity a = AppRun.start(open);
        assertTrue(AppRun.settle(() -> AppRun.texts(a).contains("您的订单已完成")));
        // The first page is requested as page 1 with 20 rows.
        assertEquals("1", b.last("/member/message").field("page"));
        assertEquals("20", b.last("/member/message").field("num"));
        assertTrue(AppRun.texts(a).contains("平台公告"));

        assertEquals(null, tap(a, 0)); // a business message expands
        AppRun.settle(100);
        // Lay the list out again so the expanded row's extra line is in the view tree;
        // extContent's key and value appear joined as 订单号：A001.
        row(a, 0);
        assertTrue(AppRun.texts(a).contains("订单号：A001"));
        Intent web = tap(a, 1);
        assertEquals(WebActivity_.class.getName(), web.getComponent().getClassName());
        assertEquals("https://h5.example/notice/1", web.getStringExtra("url"));
        // The income row opens ShouyiActivityNew_ and the promote row opens TeamActivity_, chosen
        // by category.
        assertEquals(ShouyiActivityNew_.class.getName(), tap(a, 2).getComponent().getClassName());
        assertEquals(TeamActivity_.class.getName(), tap(a, 3).getComponent().getClassName());

        // only system messages: there are none
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        a.findViewById(R.id.toolbar_line).performClick();
        ListView types = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        // Position 1 of the popup list is the system category; a real item view is built for that
        // position so the click has a row to report.
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        // The system reply has no data, so the empty-list text appears and the category name is
        // shown.
        assertTrue(AppRun.settle(() -> AppRun.texts(a).contains("还没有任何消息哦，先休息一下吧")));
        assertEquals("system", b.last("/member/message").field("category"));
        assertTrue(AppRun.texts(a).contains("系统消息"));
    }

    @Test
    public void notLoggedIn() {
        MyApp.sUserObject = new UserObject();
        b = AppRun.backend("{}");
        Activity a = AppRun.start(MessageActivity_.intent(app).get());
        // With an empty UserObject the screen shows the login prompt.
        assertTrue(AppRun.texts(a).contains("登录后才可查看消息"));
    }
}
