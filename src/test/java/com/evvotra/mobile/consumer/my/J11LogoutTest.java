/*
 * Drives the settings screen's logout under Robolectric against a scripted backend, and checks
 * both a cleared session and a kept one. setUp saves a signed-in user (id 50001, token "t") to
 * AccountInfo storage and to the static MyApp.sUserObject, so the screen starts signed in and the
 * assertions can read either copy. confirmLogout is the shared path: it opens SettingActivity_,
 * taps logout, checks the confirm dialog text and presses the positive button. Each test scripts
 * the logout reply, then checks the outgoing request, the activity state and the stored account.
 */
package com.evvotra.mobile.consumer.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

/** J11: log out from SettingActivity_. */
@RunWith(RobolectricTestRunner.class)
public class J11LogoutTest {

    private Backend backend;
    private Application app;

    @Before
    public void setUp() {
        // One scripted reply for the logout GET, with code 0 and data true, which the success test
        // treats as accepted.
        backend = AppRun.backend("""
                {"GET /api/user/noa/auth/member/logout": [{"reply": {"code": 0, "data": true}}]}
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
        // Stops whichever backend is current, including the replacements started inside
        // refusedLogoutKeepsSession.
        backend.stop();
    }

    private Activity confirmLogout() {
        Activity a = AppRun.start(new Intent(app, SettingActivity_.class));
        a.findViewById(R.id.btnLogout).performClick();
        // The dialog comes from Robolectric's latest-dialog tracking, so this line must follow the
        // click that shows it.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("退出当前账号?", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return a;
    }

    @Test
    public void logoutClearsSession() {
        Activity a = confirmLogout();
        // settle polls until the condition holds; the activity finishing marks the end of the
        // logout round trip.
        assertTrue(AppRun.settle(a::isFinishing));
        Backend.Request r = backend.last("/auth/member/logout");
        assertEquals("GET", r.method);
        assertEquals("t", r.header("token"));
        // The in-memory user and the stored account both drop to id 0, so the session is cleared
        // in both places.
        assertEquals(0, MyApp.sUserObject.id);
        assertEquals(0, AccountInfo.loadAccount((MyApp) app).id);
    }

    @Test
    public void refusedLogoutKeepsSession() {
        // Restarts the backend with code 0 but data false plus a message, showing that a false
        // data flag alone blocks logout.
        backend.stop();
        backend = AppRun.backend("""
                {"GET /api/user/noa/auth/member/logout": [{"reply": {"code": 0, "message": "退出失败", "data": false}}]}
                """);
        Activity a = confirmLogout();
        assertTrue(AppRun.settle(() -> "退出失败".equals(ShadowToast.getTextOfLatestToast())));
        backend.stop();
        // Second refusal on the same activity: a non-zero code 500 with its own message.
        backend = AppRun.backend("""
                {"GET /api/user/noa/auth/member/logout": [{"reply": {"code": 500, "message": "服务繁忙"}}]}
                """);
        a.findViewById(R.id.btnLogout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.settle(() -> "服务繁忙".equals(ShadowToast.getTextOfLatestToast())));
        // After both refusals the screen stays open and the stored account still has id 50001.
        assertFalse(a.isFinishing());
        assertEquals(50001, AccountInfo.loadAccount((MyApp) app).id);
    }
}
