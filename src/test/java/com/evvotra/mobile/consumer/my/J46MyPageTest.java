/*
 * Robolectric tests for the My tab of the main screen. Each test sets up the stub backend and the
 * login state, then opens MainActivity_ and switches its bottom navigation to the My item. It then
 * checks the texts drawn, the requests sent and the activity that a click starts. When logged in,
 * the tab loads the member portal and the ad and draws both. When logged out, it shows a login
 * prompt, sends no portal request, and routes the coupon item to LoginActivity_.
 */
package com.evvotra.mobile.consumer.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.view.View;

import com.evvotra.mobile.consumer.AppRun;
import com.evvotra.mobile.consumer.MainActivity_;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.login.LoginActivity_;
import com.evvotra.mobile.consumer.model.AccountInfo;
import com.evvotra.mobile.consumer.model.UserObject;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** J46: the My tab (MyFragment_ in MainActivity_) draws the profile the portal call returns. */
@RunWith(RobolectricTestRunner.class)
public class J46MyPageTest {
    /**
     * The Robolectric application is used to build intents, to save the account, and, through its
     * shadow, to read the toasts and the activities that were started.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Backend b;

    @After
    public void stop() {
        b.stop();
    }

    private Activity openMyTab() {
        // Starts the main screen and selects navigation_my, then lets pending work run so the My
        // fragment has drawn before callers read its views.
        Activity a = AppRun.start(new Intent(app, MainActivity_.class));
        ((BottomNavigationView) a.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_my);
        AppRun.settle(300);
        return a;
    }

    @Test
    public void showsProfileCountsAndBanner() {
        // couponCount comes as the string "4" while the other counts are numbers, so both kinds of
        // reply field must reach the screen as plain text.
        b = AppRun.backend("""
            {"GET /api/user/na/member/portal": [{"reply": {"code": 0, "data": {"memberId": 50001, "nickName": "小王",
               "mobile": "13812345678", "inviteCode": "AB12", "money": 12.5, "collectCount": 3, "followCount": 2, "couponCount": "4"}}}],
             "GET /api/portal/noa/member/ad": [{"reply": {"code": 0, "data": [{"name": "促销", "picture": "http://127.0.0.1/ad.png"}]}}]}
            """);
        UserObject u = new UserObject();
        u.id = 50001; u.token = "t"; u.mobile = "13812345678";
        // The login is stored in two places, the saved account and MyApp.sUserObject; token "t" is
        // the value the portal request is expected to carry in its header.
        AccountInfo.saveAccount(app, u);
        MyApp.sUserObject = u;

        Activity a = openMyTab();
        // The portal reply and the ad reply arrive asynchronously, so the test waits until both
        // have been drawn before reading the texts.
        assertTrue(AppRun.settle(() -> AppRun.texts(a).contains("小王") && a.findViewById(R.id.adLayout).getVisibility() == View.VISIBLE));
        List<String> t = AppRun.texts(a);
        // money 12.5 is drawn with two decimals as ￥12.50, and the invite code is drawn behind its
        // label.
        assertTrue(t.toString(), t.containsAll(List.of("邀请码: AB12", "个人资料", "余额：￥12.50", "3", "2", "4")));
        assertEquals("t", b.last("/api/user/na/member/portal").header("token"));
        assertTrue(b.last("/api/portal/noa/member/ad") != null);

        a.findViewById(R.id.tv_copy).performClick();
        assertEquals("邀请码已复制到剪贴板", ShadowToast.getTextOfLatestToast());
        // Clearing the queue makes the next lookup return the ad click's target, not the earlier
        // start of the main screen.
        shadowOf(app).clearNextStartedActivities();
        a.findViewById(R.id.adLayout).performClick();
        assertEquals(SaleActivity_.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedOutAsksToLogIn() {
        b = AppRun.backend("{}");
        // A fresh UserObject with no id or token stands for a logged-out user, and the backend is
        // given no routes at all.
        MyApp.sUserObject = new UserObject();

        Activity a = openMyTab();
        List<String> t = AppRun.texts(a);
        // Logged out, the balance reads ￥0 with no decimals, unlike the two-decimal amount drawn
        // from a portal reply.
        assertTrue(t.toString(), t.containsAll(List.of("登录/注册", "请点击登录", "余额：￥0")));
        assertFalse(t.toString(), t.stream().anyMatch(s -> s.startsWith("邀请码")));
        // Asserts that no request path contains the portal segment.
        assertTrue(b.requests().stream().noneMatch(r -> r.path.contains("/member/portal")));

        shadowOf(app).clearNextStartedActivities();
        // Tapping the coupon item while logged out must lead to the login screen rather than to
        // the coupon list.
        a.findViewById(R.id.item_my_coupon).performClick();
        assertEquals(LoginActivity_.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
