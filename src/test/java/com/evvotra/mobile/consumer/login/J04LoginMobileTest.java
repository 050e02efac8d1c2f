/*
 * Tests login by phone number and SMS code. A local backend answers the SMS route and picks the
 * login/v2 reply by sms_code. 1111 gives a full session, 2222 a user without a phone, 8888 status
 * 8, 3333 status 2, and any other code error 1002. The tests fill the two fields, tap the buttons,
 * and read the requests, toasts, saved account and next started activity. inputChecks confirms
 * that rejected input sends no request at all.
 */
package com.evvotra.mobile.consumer.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.evvotra.mobile.consumer.AppRun;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.model.AccountInfo;
import com.evvotra.mobile.consumer.model.Sso;
import com.evvotra.mobile.consumer.model.UserObject;
import com.evvotra.mobile.consumer.my.BindMobileActivity_;
import com.evvotra.mobile.consumer.my.ModifyInviteActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** J04: log in with phone number + SMS code (LoginMobileActivity_). */
@RunWith(RobolectricTestRunner.class)
public class J04LoginMobileTest {

    /**
     * The SMS route keeps its double slash, matching the exact path the app requests, which the
     * first test asserts.
     */
    private static final String DATA = """
            {"POST /api/user//noa/sms/code": [{"reply": {"code": 0, "message": "ok"}}],
             "POST /api/user/noa/auth/user/login/v2": [
               {"when": {"sms_code": "1111"}, "reply": {"code": 0, "data": {"status": 0, "token": "tk1",
                  "lb": "{\\"memberId\\":50001,\\"mobile\\":\\"13812345678\\",\\"nickName\\":\\"Li\\"}"}}},
               {"when": {"sms_code": "2222"}, "reply": {"code": 0, "data": {"status": 0, "token": "tk2",
                  "lb": "{\\"memberId\\":50002}"}}},
               {"when": {"sms_code": "8888"}, "reply": {"code": 0, "data": {"status": 8, "token": "tk8",
                  "lb": "{\\"memberId\\":50008,\\"mobile\\":\\"13812345678\\"}"}}},
               {"when": {"sms_code": "3333"}, "reply": {"code": 0, "data": {"status": 2}}},
               {"reply": {"code": 1002, "message": "验证码错误"}}]}
            """;

    private Backend backend;
    private Application app;

    @Before
    public void setUp() {
        backend = AppRun.backend(DATA);
        app = RuntimeEnvironment.getApplication();
        // A blank user object, so the ids checked later come only from the login replies.
        MyApp.sUserObject = new UserObject();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private Activity open() {
        return AppRun.start(new Intent(app, LoginMobileActivity_.class));
    }

    /**
     * Sets a field's text directly; no key events are sent.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    @Test
    public void smsCountdownThenLoginSavesSession() {
        Activity a = open();
        type(a, R.id.username, "13812345678");
        a.findViewById(R.id.getCode).performClick();
        // The get-code button turns into a countdown ending in 秒后重发 once the code request is made.
        assertTrue(AppRun.settle(() -> ((TextView) a.findViewById(R.id.getCode)).getText().toString().endsWith("秒后重发")));
        Backend.Request sms = backend.last("/noa/sms/code");
        assertEquals("POST", sms.method);
        assertEquals("/api/user//noa/sms/code", sms.path);
        assertEquals("13812345678", sms.field("phone"));

        type(a, R.id.code, "1111");
        a.findViewById(R.id.btnOk).performClick();
        assertTrue(AppRun.settle(a::isFinishing));
        Backend.Request login = backend.last("/auth/user/login/v2");
        // type 2 marks a phone login with an SMS code; WeChat login sends type 1.
        assertEquals("2", login.field("type"));
        assertEquals("13812345678", login.field("username"));
        assertEquals("1111", login.field("sms_code"));
        assertEquals("0", login.field("os"));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The session is kept in two places: the saved account and the static MyApp.sUserObject.
        UserObject saved = AccountInfo.loadAccount((MyApp) app);
        assertEquals(50001, saved.id);
        assertEquals("tk1", saved.token);
        assertEquals(50001, MyApp.sUserObject.id);
    }

    @Test
    public void loginStatusesLeadOn() {
        // status 0 without mobile -> bind the phone
        assertEquals(BindMobileActivity_.class.getName(), loginWith("2222").getComponent().getClassName());
        // status 8 with mobile -> bind an inviter, with 跳过
        Intent next = loginWith("8888");
        // Status 8 with a mobile opens the inviter screen with isFromLoginMoile set true, and its
        // token tk8 is already saved at that point.
        assertEquals(ModifyInviteActivity_.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isFromLoginMoile", false));
        assertEquals("tk8", AccountInfo.loadAccount((MyApp) app).token);
        // status 2 -> WeChat authorisation, which is not installed here
        Activity a = open();
        type(a, R.id.username, "13812345678");
        type(a, R.id.code, "3333");
        a.findViewById(R.id.btnOk).performClick();
        assertTrue(AppRun.settle(() -> "微信未安装".equals(ShadowToast.getTextOfLatestToast())));
        // With WeChat missing, the status 2 path starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
        // what the WeChat profile would lead to: InviteCodeActivity_ (J05b), whose result 3000 closes this screen
        ((LoginMobileActivity) a).loginCallback(new Sso("wechat", "o-1", "u-1", "微信用户", "", "wx-token", 1));
        // Calling loginCallback directly skips WeChat. The screen then starts InviteCodeActivity_
        // for a result, with request code 3000, and passes on the SMS code, the mobile and the
        // sso.
        ShadowActivity.IntentForResult invite = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(InviteCodeActivity_.class.getName(), invite.intent.getComponent().getClassName());
        assertEquals(3000, invite.requestCode);
        assertEquals("3333", invite.intent.getStringExtra("smsCode"));
        assertEquals("13812345678", invite.intent.getStringExtra("mobile"));
        assertEquals("o-1", ((Sso) invite.intent.getParcelableExtra("sso")).openid);
        // an error answer shows its message
        type(a, R.id.code, "0000");
        // 0000 matches no "when", so the 1002 reply answers.
        a.findViewById(R.id.btnOk).performClick();
        assertTrue(AppRun.settle(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        // An error reply leaves the screen open.
        assertFalse(a.isFinishing());
        // Delivering result code 3000 from the invite screen, with no data, finishes this screen.
        shadowOf(a).receiveResult(invite.intent, 3000, null);
        assertTrue(a.isFinishing());
    }

    /**
     * Logs in with the given code, waits for the screen to finish and returns what it started
     * next. It is only usable for statuses that leave the screen.
     */
    private Intent loginWith(String smsCode) {
        Activity a = open();
        type(a, R.id.username, "13812345678");
        type(a, R.id.code, smsCode);
        a.findViewById(R.id.btnOk).performClick();
        assertTrue(AppRun.settle(a::isFinishing));
        // Reading the next started intent consumes it, so each call sees only the start made by
        // its own login.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void inputChecks() {
        // Each step stops before any request. The steps are: an empty phone for the code, a
        // seven-digit "1381234", an empty phone on login, and a valid phone with no SMS code.
        Activity a = open();
        a.findViewById(R.id.getCode).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.username, "1381234");
        a.findViewById(R.id.getCode).performClick();
        assertEquals("请输入正确格式的手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.username, "");
        a.findViewById(R.id.btnOk).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.username, "13812345678");
        a.findViewById(R.id.btnOk).performClick();
        assertEquals("短信验证码不能为空", ShadowToast.getTextOfLatestToast());
        // 200 ms lets any stray request reach the backend before the list of requests is checked
        // to be empty.
        AppRun.settle(200);
        assertTrue(backend.requests().isEmpty());
    }
}
