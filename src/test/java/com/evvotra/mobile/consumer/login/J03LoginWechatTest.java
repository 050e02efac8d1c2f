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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/**
 * J03: log in with WeChat (LoginActivity_). WeChat is not installed here; what the WeChat callback
 * leads to (the profile handed to loginCallback) goes through the app backend's login/v2.
 */
@RunWith(RobolectricTestRunner.class)
public class J03LoginWechatTest {

    private static final String DATA = """
            {"POST /api/user/noa/auth/user/login/v2": [
               {"when": {"open_id": "o-new"}, "reply": {"code": 0, "data": {"status": 1}}},
               {"when": {"open_id": "o-old"}, "reply": {"code": 0, "data": {"status": 0, "token": "tw0",
                  "lb": "{\\"memberId\\":50001,\\"mobile\\":\\"13812345678\\"}"}}},
               {"when": {"open_id": "o-8"}, "reply": {"code": 0, "data": {"status": 8, "token": "tw8",
                  "lb": "{\\"memberId\\":50008}"}}},
               {"reply": {"code": 1001, "message": "授权已过期"}}]}
            """;

    private Backend backend;
    private Application app;

    @Before
    public void setUp() {
        backend = AppRun.backend(DATA);
        app = RuntimeEnvironment.getApplication();
        MyApp.sUserObject = new UserObject();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private LoginActivity open() {
        return (LoginActivity) AppRun.start(new Intent(app, LoginActivity_.class).putExtra("isShowNewSit", true));
    }

    private static Sso sso(String openid) {
        return new Sso("wechat", openid, "u-" + openid, "微信用户", "http://cdn.consumer.example/wx.png", "wx-token", 1);
    }

    @Test
    public void wechatLoginOfKnownUser() {
        LoginActivity a = open();
        a.findViewById(R.id.btn_wechat).performClick();
        assertEquals("微信未安装", ShadowToast.getTextOfLatestToast());

        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", "1024,sellerPayAndroid"));
        a.loginCallback(sso("o-old"));
        assertTrue(AppRun.settle(a::isFinishing));
        Backend.Request r = backend.last("/auth/user/login/v2");
        assertEquals("POST", r.method);
        assertEquals("1", r.field("type"));
        assertEquals("u-o-old", r.field("union_id"));
        assertEquals("o-old", r.field("open_id"));
        assertEquals("wx-token", r.field("wx_token"));
        assertEquals("0", r.field("os"));
        assertEquals("http://cdn.consumer.example/wx.png", r.field("avatar"));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("tw0", AccountInfo.loadAccount((MyApp) app).token);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SellerOrder2Activity_.class.getName(), next.getComponent().getClassName());
        assertEquals(1024L, next.getLongExtra("sellerId", 0));
    }

    @Test
    public void newUserRegistersAndStatus8BindsPhone() {
        LoginActivity a = open();
        a.loginCallback(sso("o-new"));
        assertTrue(AppRun.settle(a::isFinishing));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RegisterActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("o-new", ((Sso) next.getParcelableExtra("sso")).openid);

        LoginActivity b = open();
        b.loginCallback(sso("o-8"));
        assertTrue(AppRun.settle(b::isFinishing));
        assertEquals(PhoneVcodeActivity_.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(50008, MyApp.sUserObject.id);

        LoginActivity c = open();
        c.loginCallback(sso("o-x"));
        assertTrue(AppRun.settle(() -> "授权已过期".equals(ShadowToast.getTextOfLatestToast())));
    }
}
