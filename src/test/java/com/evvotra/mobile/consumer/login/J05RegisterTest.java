/*
 * Drives the registration screens against a scripted backend. Each test starts an activity through
 * AppRun with an Sso extra, types into fields and clicks buttons. It then checks the toast, the
 * activity state and the fields of the last request the Backend recorded. DATA answers the SMS,
 * inviter-lookup and register routes: its "when" entries make code AB12CD34EF resolve to inviter
 * 7001 and SMS code 0000 fail with 1003. setUp builds a fresh backend and an empty
 * MyApp.sUserObject before every test, and tearDown stops the backend, so no test sees another's
 * requests or login state.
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
import android.view.View;
import android.widget.TextView;

import com.evvotra.mobile.consumer.AppRun;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.WebActivity_;
import com.evvotra.mobile.consumer.model.AccountInfo;
import com.evvotra.mobile.consumer.model.Sso;
import com.evvotra.mobile.consumer.model.UserObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** J05: register a new account, a) after WeChat (RegisterActivity_), b) after a phone login (InviteCodeActivity_). */
@RunWith(RobolectricTestRunner.class)
public class J05RegisterTest {

    /**
     * The lb value is itself a JSON string, escaped twice (once for JSON, once for the Java text
     * block); its memberId 50010 is what inviteCodeAfterPhoneLoginReturns3000 later expects in
     * MyApp.sUserObject.id.
     */
    private static final String DATA = """
            {"POST /api/user//noa/sms/code": [{"reply": {"code": 0}}],
             "GET /api/user/noa/invite/get": [
               {"when": {"code": "AB12CD34EF"}, "reply": {"code": 0, "data": {"avatar": "", "name": "王店长", "userId": 7001, "type": 0}}},
               {"reply": {"code": 1005, "message": "邀请码不存在"}}],
             "POST /api/user/noa/auth/user/register": [
               {"when": {"smsCode": "0000"}, "reply": {"code": 1003, "message": "验证码已失效"}},
               {"reply": {"code": 0, "data": {"status": 0, "token": "tr1", "lb": "{\\"memberId\\":50010,\\"mobile\\":\\"13900001111\\"}"}}}]}
            """;

    private Backend backend;
    private Application app;

    @Before
    public void setUp() {
        backend = AppRun.backend(DATA);
        app = RuntimeEnvironment.getApplication();
        // Reset the shared static user so login state from an earlier test cannot leak into this
        // one.
        MyApp.sUserObject = new UserObject();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Fixed sign-in identity whose values the register request is expected to echo: o-1 as openId,
     * u-1 as unionId, wx-token as wxToken, the nickname, and 1 as sex.
     */
    private static Sso sso() {
        return new Sso("wechat", "o-1", "u-1", "微信用户", "http://cdn.consumer.example/wx.png", "wx-token", 1);
    }

    /**
     * Sets the text directly; the invite-code lookups in these tests are started by this call
     * alone, with no extra click.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    @Test
    public void registerAfterWechatUnderInviter() {
        Activity a = AppRun.start(new Intent(app, RegisterActivity_.class).putExtra("sso", sso()));
        type(a, R.id.username, "13900001111");
        a.findViewById(R.id.getCode).performClick();
        // The getCode label turning into a countdown ending in 秒后重发 marks a successful SMS
        // request; settle is asserted true, so the test fails if the label never changes.
        assertTrue(AppRun.settle(() -> ((TextView) a.findViewById(R.id.getCode)).getText().toString().endsWith("秒后重发")));
        assertEquals("13900001111", backend.last("/noa/sms/code").field("phone"));

        type(a, R.id.invite_code, "AB12CD34EF");
        // A full invite code triggers the inviter lookup, and the cl_ps panel becomes visible only
        // once the reply for inviter 7001 arrives.
        assertTrue(AppRun.settle(() -> a.findViewById(R.id.cl_ps).getVisibility() == View.VISIBLE));
        assertEquals("王店长", ((TextView) a.findViewById(R.id.nick)).getText().toString());

        type(a, R.id.code, "1234");
        a.findViewById(R.id.btnOk).performClick();
        // Finishing the activity marks a successful register, and the fields are read only after
        // it, so the last register request is the one this click sent.
        assertTrue(AppRun.settle(a::isFinishing));
        Backend.Request r = backend.last("/auth/user/register");
        assertEquals("POST", r.method);
        assertEquals("13900001111", r.field("username"));
        assertEquals("1234", r.field("smsCode"));
        assertEquals("u-1", r.field("unionId"));
        assertEquals("o-1", r.field("openId"));
        assertEquals("wx-token", r.field("wxToken"));
        // parentId and parentType come from the lookup reply (userId 7001, type 0), not from
        // anything typed.
        assertEquals("7001", r.field("parentId"));
        assertEquals("0", r.field("parentType"));
        assertEquals("微信用户", r.field("nickname"));
        assertEquals("1", r.field("sex"));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The token tr1 from the register reply is what ends up in the stored account.
        assertEquals("tr1", AccountInfo.loadAccount((MyApp) app).token);
    }

    @Test
    public void inviteCodeAfterPhoneLoginReturns3000() {
        Intent start = new Intent(app, InviteCodeActivity_.class).putExtra("sso", sso())
                .putExtra("smsCode", "1234").putExtra("mobile", "13900001111");
        Activity a = AppRun.start(start);
        // With no invite code yet, confirm starts disabled and turns on only after the lookup
        // resolves.
        assertFalse(a.findViewById(R.id.btnOk).isEnabled());
        type(a, R.id.invite_code, "AB12CD34EF");
        assertTrue(AppRun.settle(() -> a.findViewById(R.id.btnOk).isEnabled()));
        // While an inviter is resolved, btnOk2 is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.btnOk2).getVisibility());
        a.findViewById(R.id.btnOk).performClick();
        assertTrue(AppRun.settle(a::isFinishing));
        Backend.Request r = backend.last("/auth/user/register");
        assertEquals("13900001111", r.field("username"));
        assertEquals("1234", r.field("smsCode"));
        assertEquals("7001", r.field("parentId"));
        // 3000 is the result code this screen finishes with after registering, and 50010 is the
        // memberId parsed out of the lb string in the reply.
        assertEquals(3000, shadowOf(a).getResultCode());
        assertEquals(50010, MyApp.sUserObject.id);

        // 跳过 registers without an inviter
        Activity b = AppRun.start(start);
        // The same start intent, reused for a fresh activity with no invite code typed, registers
        // with no parentId field at all.
        b.findViewById(R.id.btnOk2).performClick();
        assertTrue(AppRun.settle(b::isFinishing));
        assertNull(backend.last("/auth/user/register").field("parentId"));
    }

    @Test
    public void checksAndErrors() {
        Activity a = AppRun.start(new Intent(app, RegisterActivity_.class).putExtra("sso", sso()));
        // Both buttons check the phone field first, so with nothing typed they show the same
        // toast.
        a.findViewById(R.id.getCode).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.btnOk).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.username, "13900001111");
        a.findViewById(R.id.btnOk).performClick();
        assertEquals("短信验证码不能为空", ShadowToast.getTextOfLatestToast());
        // Back does not close this screen.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        // The license link opens WebActivity_ with a fixed license URL in the url extra.
        a.findViewById(R.id.licenseText).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity_.class.getName(), web.getComponent().getClassName());
        assertEquals("https://app.example/#/license", web.getStringExtra("url"));
        type(a, R.id.code, "0000");
        a.findViewById(R.id.btnOk).performClick();
        // Code 0000 matches the backend's error entry, so the 1003 message becomes the toast.
        assertTrue(AppRun.settle(() -> "验证码已失效".equals(ShadowToast.getTextOfLatestToast())));

        Activity b = AppRun.start(new Intent(app, InviteCodeActivity_.class).putExtra("sso", sso())
                .putExtra("smsCode", "0000").putExtra("mobile", "13900001111"));
        // An empty invite code is refused on this screen before any request.
        b.findViewById(R.id.btnOk).performClick();
        assertEquals("请输入邀请码或邀请人手机号", ShadowToast.getTextOfLatestToast());
        // back registers too; a failure shows its message and closes
        b.onBackPressed();
        assertTrue(AppRun.settle(b::isFinishing));
        // The error shown on closing comes from the register reply, because the start intent
        // carried smsCode 0000.
        assertEquals("验证码已失效", ShadowToast.getTextOfLatestToast());
    }
}
