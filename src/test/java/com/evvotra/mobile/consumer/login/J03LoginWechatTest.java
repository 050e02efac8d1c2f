/*
 * Tests WeChat login on the login screen. WeChat is not installed under Robolectric, so the button
 * only toasts. Each login is continued by handing a SendAuth response to the app's WXEntryActivity
 * through AppRun.fromWeChat. The backend answers WeChat's access_token call by code, userinfo by
 * openid, and login/v2 by open_id, so each code leads to a different status. Status 0 signs in and
 * opens the seller order screen, status 1 opens registration, status 8 opens phone verification,
 * and an unknown open_id gets an error message.
 */
package com.evvotra.mobile.consumer.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.evvotra.mobile.consumer.AppRun;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.model.AccountInfo;
import com.evvotra.mobile.consumer.model.Sso;
import com.evvotra.mobile.consumer.model.UserObject;
import com.evvotra.mobile.consumer.seller.SellerOrder2Activity_;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/**
 * J03: log in with WeChat (LoginActivity_). WeChat is not installed here; its answer is delivered
 * as WeChat delivers it, the stand-in answers WeChat's OAuth calls, and the profile goes to login/v2.
 */
@RunWith(RobolectricTestRunner.class)
public class J03LoginWechatTest {

    /**
     * The chain is code to openid (access_token), openid to unionid and nickname (userinfo), then
     * open_id to the login/v2 reply. The doubled backslashes leave escaped quotes in the JSON, so
     * lb arrives as a JSON string holding member fields. o-x has no login/v2 entry and falls to
     * the 1001 reply.
     */
    private static final String DATA = """
            {"POST /api/user/noa/auth/user/login/v2": [
               {"when": {"open_id": "o-new"}, "reply": {"code": 0, "data": {"status": 1}}},
               {"when": {"open_id": "o-old"}, "reply": {"code": 0, "data": {"status": 0, "token": "tw0",
                  "lb": "{\\"memberId\\":50001,\\"mobile\\":\\"13812345678\\"}"}}},
               {"when": {"open_id": "o-8"}, "reply": {"code": 0, "data": {"status": 8, "token": "tw8",
                  "lb": "{\\"memberId\\":50008}"}}},
               {"reply": {"code": 1001, "message": "授权已过期"}}],
             "GET /sns/oauth2/access_token": [
               {"when": {"code": "c-old"}, "reply": {"access_token": "wx-token", "openid": "o-old"}},
               {"when": {"code": "c-new"}, "reply": {"access_token": "wx-token", "openid": "o-new"}},
               {"when": {"code": "c-8"}, "reply": {"access_token": "wx-token", "openid": "o-8"}},
               {"when": {"code": "c-x"}, "reply": {"access_token": "wx-token", "openid": "o-x"}}],
             "GET /sns/userinfo": [
               {"when": {"openid": "o-old"}, "reply": {"openid": "o-old", "unionid": "u-o-old", "nickname": "微信用户",
                  "headimgurl": "http://cdn.consumer.example/wx.png", "sex": 1}},
               {"when": {"openid": "o-new"}, "reply": {"openid": "o-new", "unionid": "u-o-new", "nickname": "新用户", "sex": 2}},
               {"when": {"openid": "o-8"}, "reply": {"openid": "o-8", "unionid": "u-o-8", "nickname": "八"}},
               {"when": {"openid": "o-x"}, "reply": {"openid": "o-x", "unionid": "u-o-x", "nickname": "过期"}}]}
            """;

    private Backend backend;
    private Application app;
    /**
     * Kept across open() calls so the previous screen can be torn down before a new one is built.
     */
    private ActivityController<LoginActivity_> login;

    @Before
    public void setUp() {
        backend = AppRun.backend(DATA);
        app = RuntimeEnvironment.getApplication();
        // A blank user object, so the 50008 checked later can only come from the status 8 login.
        MyApp.sUserObject = new UserObject();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** A new login screen; the one before it, finished, is destroyed as Android would. */
    private LoginActivity open() {
        // Lifecycle calls go in Android's order: pause, then stop, then destroy.
        if (login != null) login.pause().stop().destroy();
        login = Robolectric.buildActivity(LoginActivity_.class, new Intent(app, LoginActivity_.class).putExtra("isShowNewSit", true)).setup();
        // 300 ms lets the screen's start-up work finish before the test acts on it.
        AppRun.settle(300);
        return login.get();
    }

    /** WeChat answers the login request with this code, through the app's wxapi.WXEntryActivity. */
    private static void wechatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        // The entry activity is expected to finish as soon as it has passed the response on.
        assertTrue(AppRun.fromWeChat(resp, "WXEntryActivity").isFinishing());
    }

    @Test
    public void wechatLoginOfKnownUser() {
        LoginActivity a = open();
        a.findViewById(R.id.btn_wechat).performClick();
        assertEquals("微信未安装", ShadowToast.getTextOfLatestToast());

        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", "1024,sellerPayAndroid"));
        // The clipboard text set above, "1024,sellerPayAndroid", makes this successful login
        // continue to SellerOrder2Activity_ with sellerId 1024.
        wechatAnswers("c-old");
        assertTrue(AppRun.settle(a::isFinishing));
        // The userinfo call carries the token that the access_token reply gave for c-old.
        assertEquals("wx-token", backend.last("/sns/userinfo").field("access_token"));
        Backend.Request r = backend.last("/auth/user/login/v2");
        assertEquals("POST", r.method);
        // type 1 marks a WeChat login; the phone login in J04 sends type 2.
        assertEquals("1", r.field("type"));
        assertEquals("u-o-old", r.field("union_id"));
        assertEquals("o-old", r.field("open_id"));
        assertEquals("wx-token", r.field("wx_token"));
        assertEquals("0", r.field("os"));
        assertEquals("http://cdn.consumer.example/wx.png", r.field("avatar"));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The token from the status 0 reply is saved as the account token.
        assertEquals("tw0", AccountInfo.loadAccount((MyApp) app).token);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SellerOrder2Activity_.class.getName(), next.getComponent().getClassName());
        assertEquals(1024L, next.getLongExtra("sellerId", 0));
    }

    @Test
    public void newUserRegistersAndStatus8BindsPhone() {
        LoginActivity a = open();
        wechatAnswers("c-new");
        assertTrue(AppRun.settle(a::isFinishing));
        // Status 1 for o-new finishes the login screen and opens registration with the WeChat
        // profile in the sso extra.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RegisterActivity_.class.getName(), next.getComponent().getClassName());
        Sso sso = next.getParcelableExtra("sso");
        assertEquals("o-new", sso.openid);
        assertEquals("新用户", sso.nickname);

        // The first screen has finished; open() destroys it and builds a fresh one for the next
        // code.
        LoginActivity b = open();
        wechatAnswers("c-8");
        assertTrue(AppRun.settle(b::isFinishing));
        assertEquals(PhoneVcodeActivity_.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Status 8 copies memberId 50008 from lb into MyApp.sUserObject before asking for the
        // phone.
        assertEquals(50008, MyApp.sUserObject.id);

        open();
        wechatAnswers("c-x");
        // o-x matches no "when", so the fallback reply's message is toasted.
        assertTrue(AppRun.settle(() -> "授权已过期".equals(ShadowToast.getTextOfLatestToast())));
    }
}
