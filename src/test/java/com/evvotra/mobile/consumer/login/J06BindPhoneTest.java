/*
 * Exercises the two phone-binding screens for a logged-in account with an empty mobile.
 * PhoneVcodeActivity_ posts phone, SMS code and an optional inviter to the bind route, while
 * BindMobileActivity_ posts only the new number and code to the mobile-modify route. setUp saves a
 * user with id 50001 and token t both to storage and to MyApp.sUserObject. Each test checks the
 * request fields, the toast and what was saved back. In DATA, SMS code 0000 fails with 1003 on
 * both routes, which checksAndErrors uses to show that a failed submit leaves the screen open.
 */
package com.evvotra.mobile.consumer.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.evvotra.mobile.consumer.model.AccountInfo;
import com.evvotra.mobile.consumer.model.UserObject;
import com.evvotra.mobile.consumer.my.BindMobileActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** J06: bind a phone number, a) with an optional inviter (PhoneVcodeActivity_), b) phone only (BindMobileActivity_). */
@RunWith(RobolectricTestRunner.class)
public class J06BindPhoneTest {

    private static final String DATA = """
            {"POST /api/user//noa/sms/code": [{"reply": {"code": 0}}],
             "GET /api/user/noa/invite/get": [{"reply": {"code": 0, "data": {"avatar": "", "name": "王店长", "userId": 7001, "type": 0}}}],
             "POST /api/user/na/member/bind/member": [
               {"when": {"smsCode": "0000"}, "reply": {"code": 1003, "message": "验证码已失效"}},
               {"reply": {"code": 0, "data": {"token": "tb1", "lb": "{\\"memberId\\":50001,\\"mobile\\":\\"13900001111\\",\\"parentId\\":7001}"}}}],
             "POST /api/user/na/member/mobile/modify": [
               {"when": {"newCode": "0000"}, "reply": {"code": 1003, "message": "验证码已失效"}},
               {"reply": {"code": 0, "data": true}}]}
            """;

    private Backend backend;
    private Application app;

    @Before
    public void setUp() {
        backend = AppRun.backend(DATA);
        app = RuntimeEnvironment.getApplication();
        UserObject u = new UserObject();
        u.id = 50001;
        u.token = "t";
        // With the mobile empty, checksAndErrors has to set one itself before testing the
        // same-number rule.
        u.mobile = "";
        // Stored as well as set in memory; bindPhoneWithInviter expects this token t to reach the
        // bind request's token header.
        AccountInfo.saveAccount(app, u);
        MyApp.sUserObject = u;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    @Test
    public void bindPhoneWithInviter() {
        Activity a = AppRun.start(new Intent(app, PhoneVcodeActivity_.class));
        type(a, R.id.username, "13900001111");
        a.findViewById(R.id.getCode).performClick();
        assertTrue(AppRun.settle(() -> ((TextView) a.findViewById(R.id.getCode)).getText().toString().endsWith("秒后重发")));
        assertEquals("13900001111", backend.last("/noa/sms/code").field("phone"));
        type(a, R.id.invite_code, "AB12CD34EF");
        assertTrue(AppRun.settle(() -> a.findViewById(R.id.cl_ps).getVisibility() == View.VISIBLE));
        // The lookup sends the typed code as the code field; the inviter reply here has no when
        // clause, so any code resolves to 7001.
        assertEquals("AB12CD34EF", backend.last("/invite/get").field("code"));

        type(a, R.id.code, "1234");
        a.findViewById(R.id.btnOk).performClick();
        assertTrue(AppRun.settle(a::isFinishing));
        Backend.Request r = backend.last("/member/bind/member");
        assertEquals("POST", r.method);
        assertEquals("13900001111", r.field("phone"));
        assertEquals("1234", r.field("smsCode"));
        assertEquals("7001", r.field("parentId"));
        assertEquals("0", r.field("parentType"));
        // The bind route is called with the logged-in user's token taken from the account stored
        // in setUp.
        assertEquals("t", r.header("token"));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        UserObject saved = AccountInfo.loadAccount((MyApp) app);
        // After binding, the reply's token tb1 replaces t, and the mobile from lb is stored.
        assertEquals("tb1", saved.token);
        assertEquals("13900001111", saved.mobile);
    }

    @Test
    public void bindPhoneOnly() {
        Activity a = AppRun.start(new Intent(app, BindMobileActivity_.class));
        type(a, R.id.username, "13900001111");
        a.findViewById(R.id.getCode).performClick();
        assertTrue(AppRun.settle(() -> ((TextView) a.findViewById(R.id.getCode)).getText().toString().endsWith("秒后重发")));
        assertEquals("13900001111", backend.last("/noa/sms/code").field("phone"));
        type(a, R.id.code, "1234");
        a.findViewById(R.id.btnOk).performClick();
        assertTrue(AppRun.settle(a::isFinishing));
        Backend.Request r = backend.last("/member/mobile/modify");
        // This route uses the field names newNum and newCode, unlike the bind route's phone and
        // smsCode.
        assertEquals("13900001111", r.field("newNum"));
        assertEquals("1234", r.field("newCode"));
        assertEquals("手机已绑定", ShadowToast.getTextOfLatestToast());
        assertEquals("13900001111", AccountInfo.loadAccount((MyApp) app).mobile);
        // A broadcast with the login action follows a changed number; only its presence among all
        // broadcasts is checked.
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.evvotra.mobile.consumer.receiver.login".equals(i.getAction())));
    }

    @Test
    public void checksAndErrors() {
        Activity a = AppRun.start(new Intent(app, PhoneVcodeActivity_.class));
        a.findViewById(R.id.getCode).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.btnOk).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        // Three digits pass this screen's phone check on btnOk, so the next failure is the empty
        // SMS code.
        type(a, R.id.username, "139");
        a.findViewById(R.id.btnOk).performClick();
        assertEquals("短信验证码不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.code, "0000");
        a.findViewById(R.id.btnOk).performClick();
        assertTrue(AppRun.settle(() -> "验证码已失效".equals(ShadowToast.getTextOfLatestToast())));
        // A failed bind keeps the screen open for another try.
        assertFalse(a.isFinishing());

        // Give the user an existing number so BindMobileActivity_ has one to compare the new
        // number against.
        MyApp.sUserObject.mobile = "13812345678";
        Activity b = AppRun.start(new Intent(app, BindMobileActivity_.class));
        b.findViewById(R.id.getCode).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(b, R.id.username, "1381234");
        // Unlike PhoneVcodeActivity_, getCode here checks the number's format, so seven digits are
        // rejected.
        b.findViewById(R.id.getCode).performClick();
        assertEquals("请输入正确格式的手机号", ShadowToast.getTextOfLatestToast());
        b.onBackPressed(); // back submits as well
        // Back runs the same format check and shows the same toast.
        assertEquals("请输入正确格式的手机号", ShadowToast.getTextOfLatestToast());
        type(b, R.id.username, "13812345678");
        b.findViewById(R.id.btnOk).performClick();
        assertEquals("短信验证码不能为空", ShadowToast.getTextOfLatestToast());
        type(b, R.id.code, "1234");
        b.findViewById(R.id.btnOk).performClick();
        // Typing the current number is rejected locally, and no modify request is recorded.
        assertEquals("新手机号与原手机相同，请更换其他号码", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.last("/mobile/modify") == null);
        type(b, R.id.username, "13900001111");
        type(b, R.id.code, "0000");
        b.findViewById(R.id.btnOk).performClick();
        assertTrue(AppRun.settle(() -> "验证码已失效".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(b.isFinishing());
    }
}
