/*
 * Covers the code-login screen, reached from LoginMobileActivity_, against a backend with no
 * routes. fromPhoneLoginToCodeScreenAndBack follows the login_code link and fills in phone and
 * code. It shows that confirm ends in the not-installed toast with no request recorded, and that
 * back returns to the phone login. inputChecks shows the empty-phone and empty-code toasts in the
 * order the screen checks them.
 */
package com.evvotra.mobile.consumer.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.evvotra.mobile.consumer.AppRun;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.model.UserObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** J61: the "log in with code" screen (LoginCodeActivity_): checks only, then WeChat (not installed here). */
@RunWith(RobolectricTestRunner.class)
public class J61LoginCodeTest {

    private Backend backend;
    private Application app;

    @Before
    public void setUp() {
        // An empty route table; both tests expect backend.requests() to stay empty.
        backend = AppRun.backend("{}");
        app = RuntimeEnvironment.getApplication();
        MyApp.sUserObject = new UserObject();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void fromPhoneLoginToCodeScreenAndBack() {
        Activity login = AppRun.start(new Intent(app, LoginMobileActivity_.class));
        login.findViewById(R.id.login_code).performClick();
        // Leaving for the code screen finishes the phone-login activity.
        assertTrue(login.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginCodeActivity_.class.getName(), next.getComponent().getClassName());

        // Robolectric records the started intent without creating the activity, so it is started
        // here by hand.
        Activity a = AppRun.start(next);
        ((TextView) a.findViewById(R.id.username)).setText("13812345678");
        // This getCode click is also covered by the empty request list below, so it sends no SMS
        // here.
        a.findViewById(R.id.getCode).performClick();
        ((TextView) a.findViewById(R.id.code)).setText("1234");
        a.findViewById(R.id.btnOk).performClick();
        assertEquals("微信未安装", ShadowToast.getTextOfLatestToast());
        // Wait briefly so a late background request would show up before the emptiness check.
        AppRun.settle(200);
        assertTrue(backend.requests().isEmpty());

        // Back finishes the code screen and starts LoginMobileActivity_ again.
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertEquals(LoginMobileActivity_.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void inputChecks() {
        Activity a = AppRun.start(new Intent(app, LoginCodeActivity_.class));
        a.findViewById(R.id.getCode).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.btnOk).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) a.findViewById(R.id.username)).setText("13812345678");
        a.findViewById(R.id.btnOk).performClick();
        assertEquals("短信验证码不能为空", ShadowToast.getTextOfLatestToast());
    }
}
