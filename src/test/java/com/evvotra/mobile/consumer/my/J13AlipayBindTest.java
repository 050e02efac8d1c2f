/*
 * Covers binding an Alipay account from the settings screen when authorisation ends in a user
 * cancel. The backend answers only the app_login GET, and the tests check that the cancel toast
 * appears and that no later login or modify call is made. The second test sets ali_nickname on the
 * in-memory user first, so the row shows that name and a tap asks before replacing it. desc reads
 * the Alipay row's hint text, which is compared before and after each tap to show the row is
 * unchanged.
 */
package com.evvotra.mobile.consumer.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.evvotra.mobile.consumer.AppRun;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.model.AccountInfo;
import com.evvotra.mobile.consumer.model.UserObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/**
 * J13: bind an Alipay account from SettingActivity_. The Alipay stand-in answers a user cancel, so
 * the flow ends before the backend's alipay/login and member/alipay/modify calls.
 */
@RunWith(RobolectricTestRunner.class)
public class J13AlipayBindTest {

    private Backend backend;
    private Application app;

    @Before
    public void setUp() {
        // Only the app_login route is scripted; its data string is what the app receives from that
        // call.
        backend = AppRun.backend("""
                {"GET /api/portal/noa/alipay/app_login": [{"reply": {"code": 0, "data": "apiname=com.alipay.account.auth&app_id=1&sign=x"}}]}
                """);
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
        backend.stop();
    }

    private static String desc(Activity a) {
        return ((TextView) a.findViewById(R.id.ll_alipay_bind).findViewById(R.id.ll_set_hint_text)).getText().toString();
    }

    @Test
    public void cancelledAuthorisationBindsNothing() {
        Activity a = AppRun.start(new Intent(app, SettingActivity_.class));
        // A user without ali_nickname shows the unbound label "未绑定".
        assertEquals("未绑定", desc(a));
        a.findViewById(R.id.ll_alipay_bind).findViewById(R.id.ll_set_line).performClick();
        // settle is needed because the cancel toast only follows the app_login round trip.
        assertTrue(AppRun.settle(() -> "中途取消授权，绑定失败".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("GET", backend.last("/alipay/app_login").method);
        // last returns null for a path never requested, which shows the flow stopped after
        // app_login.
        assertNull(backend.last("/alipay/login"));
        assertNull(backend.last("/alipay/modify"));
        assertEquals("未绑定", desc(a));
    }

    @Test
    public void boundAccountAsksBeforeReplacing() {
        // Set before the activity starts, so the row is drawn with this name.
        MyApp.sUserObject.ali_nickname = "支付宝老王";
        Activity a = AppRun.start(new Intent(app, SettingActivity_.class));
        assertEquals("支付宝老王", desc(a));
        a.findViewById(R.id.ll_alipay_bind).findViewById(R.id.ll_set_line).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("绑定新的支付宝？", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 暂不更换
        // After the negative button no request has been sent, not even app_login.
        AppRun.settle(200);
        assertTrue(backend.requests().isEmpty());
        a.findViewById(R.id.ll_alipay_bind).findViewById(R.id.ll_set_line).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 立即更换
        // Confirming runs the same authorisation flow and ends in the same cancel toast, and the
        // old name stays.
        assertTrue(AppRun.settle(() -> "中途取消授权，绑定失败".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("支付宝老王", desc(a));
    }
}
