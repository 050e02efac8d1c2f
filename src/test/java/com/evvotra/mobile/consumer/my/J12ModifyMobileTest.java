/*
 * Checks the mobile-number change: the settings row shows a masked number, opens
 * ModifyMobileActivity_, requests an SMS code and submits the new number. It also checks the local
 * input rules and a server-side rejection. The DATA script answers the SMS request and gives the
 * modify call two rules, one of them matched on the code value. setUp stores the signed-in user in
 * both AccountInfo and MyApp.sUserObject; the success test reads the stored copy and the failure
 * test reads the in-memory one.
 */
package com.evvotra.mobile.consumer.my;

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
import com.evvotra.mobile.consumer.model.UserObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** J12: change the mobile number (SettingActivity_ row 手机号 → ModifyMobileActivity_). */
@RunWith(RobolectricTestRunner.class)
public class J12ModifyMobileTest {

    /**
     * The sms path has a double slash and is matched as written. A modify request whose newCode is
     * "0000" gets code 1003 and its message; other requests, such as one with code "1234", get the
     * success reply.
     */
    private static final String DATA = """
            {"POST /api/user//noa/sms/code": [{"reply": {"code": 0}}],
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
        u.mobile = "13812345678";
        AccountInfo.saveAccount(app, u);
        MyApp.sUserObject = u;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Sets the text of the view with this id through a TextView cast, which also covers EditText
     * fields, without sending key events.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    @Test
    public void changeMobileFromSettings() {
        Activity s = AppRun.start(new Intent(app, SettingActivity_.class));
        TextView row = s.findViewById(R.id.ll_modify_mobile).findViewById(R.id.ll_set_hint_text);
        // 13812345678 is shown with its middle four digits masked, as 138 + **** + 5678.
        assertEquals("138****5678", row.getText().toString());
        s.findViewById(R.id.ll_modify_mobile).findViewById(R.id.ll_set_line).performClick();
        // Robolectric records the started Intent instead of launching it, so the test starts it on
        // the next step.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ModifyMobileActivity_.class.getName(), next.getComponent().getClassName());

        Activity a = AppRun.start(next);
        type(a, R.id.username, "13900001111");
        a.findViewById(R.id.getCode).performClick();
        // settle waits until the code button's label ends with the countdown suffix, then the
        // request's phone field is checked.
        assertTrue(AppRun.settle(() -> ((TextView) a.findViewById(R.id.getCode)).getText().toString().endsWith("秒后重发")));
        assertEquals("13900001111", backend.last("/noa/sms/code").field("phone"));
        type(a, R.id.code, "1234");
        a.findViewById(R.id.btnOk).performClick();
        assertTrue(AppRun.settle(a::isFinishing));
        Backend.Request r = backend.last("/member/mobile/modify");
        assertEquals("POST", r.method);
        assertEquals("13900001111", r.field("newNum"));
        assertEquals("1234", r.field("newCode"));
        // The toast and the stored mobile confirm that the success path ran before the activity
        // finished.
        assertEquals("手机已绑定", ShadowToast.getTextOfLatestToast());
        assertEquals("13900001111", AccountInfo.loadAccount((MyApp) app).mobile);
        // Resuming the settings activity makes it redraw from the updated user, so the same row
        // view fetched earlier now reads 139****1111.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(s); // back on the settings screen
        assertEquals("139****1111", row.getText().toString());
    }

    @Test
    public void checksAndErrors() {
        // Opened directly, not through settings; each toast below is checked right after its tap,
        // before any request could return.
        Activity a = AppRun.start(new Intent(app, ModifyMobileActivity_.class));
        a.findViewById(R.id.getCode).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.btnOk).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        // Seven digits fail the format check for both buttons.
        type(a, R.id.username, "1390000");
        a.findViewById(R.id.getCode).performClick();
        assertEquals("请输入正确格式的手机号", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.btnOk).performClick();
        assertEquals("请输入正确格式的手机号", ShadowToast.getTextOfLatestToast());
        // This is the stored number; with a code filled in, submit is refused as unchanged.
        type(a, R.id.username, "13812345678");
        a.findViewById(R.id.btnOk).performClick();
        assertEquals("短信验证码不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.code, "1234");
        a.findViewById(R.id.btnOk).performClick();
        assertEquals("新手机号与原手机相同，请更换其他号码", ShadowToast.getTextOfLatestToast());
        // Waits before checking that none of the refused taps sent a modify request.
        AppRun.settle(200);
        assertNull(backend.last("/mobile/modify"));
        type(a, R.id.username, "13900001111");
        // Code "0000" hits the scripted 1003 rule.
        type(a, R.id.code, "0000");
        a.findViewById(R.id.btnOk).performClick();
        assertTrue(AppRun.settle(() -> "验证码已失效".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(a.isFinishing());
        // The failed change leaves the in-memory mobile unchanged.
        assertEquals("13812345678", MyApp.sUserObject.mobile);
    }
}
