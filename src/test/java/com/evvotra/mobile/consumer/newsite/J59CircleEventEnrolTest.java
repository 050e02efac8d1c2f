/*
 * Exercises the circle event screens. The enrol form checks the name before the phone and finishes
 * on success, and the test expects it to send no backend request at all. setUp saves the circle
 * user and always starts an empty backend, so tearDown can stop b without a null check. The second
 * test opens and closes the buy dialog of the second tile and reads the fixed signed-up page of
 * the third.
 */
package com.evvotra.mobile.consumer.newsite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.EditText;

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

/** J59: enrol in a circle event (SitOneActivity_), and the other two hot-activity tiles. */
@RunWith(RobolectricTestRunner.class)
public class J59CircleEventEnrolTest {

    private Backend b;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        UserObject u = new UserObject();
        u.id = 50001;
        u.token = "t";
        u.sellerBossIdCircle = 7;
        AccountInfo.saveAccount(app, u);
        MyApp.sUserObject = u;
        // The backend is started for every test with no rules, so any request a screen makes is
        // recorded and the enrol test can assert that none was.
        b = AppRun.backend("{}");
    }

    @After
    public void tearDown() {
        b.stop();
    }

    @Test
    public void enrolChecksNameThenPhoneAndSucceeds() {
        Activity a = AppRun.start(SitOneActivity_.intent(app).get());
        EditText name = a.findViewById(R.id.et_name);
        EditText phone = a.findViewById(R.id.et_phone);

        // Both fields are empty, so the name check fires first.
        a.findViewById(R.id.iv_enroll).performClick();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        // A phone alone still fails on the name, which shows the name is checked before the phone.
        phone.setText("13812345678");
        a.findViewById(R.id.iv_enroll).performClick();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("张三");
        phone.setText("");
        a.findViewById(R.id.iv_enroll).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        // A failed check leaves the screen open.
        assertFalse(a.isFinishing());

        phone.setText("13812345678");
        a.findViewById(R.id.iv_enroll).performClick();
        assertEquals("报名成功!", ShadowToast.getTextOfLatestToast());
        // Success shows a toast and finishes the screen.
        assertTrue(a.isFinishing());
        // The wait gives any late request time to arrive before the test asserts that the backend
        // saw none.
        AppRun.settle(200);
        assertTrue(b.requests().toString(), b.requests().isEmpty());
    }

    @Test
    public void otherActivityTilesShowNotOpenAndSignedUpPages() {
        Activity two = AppRun.start(SitTwoActivity_.intent(app).get());
        // The buy button opens a dialog, and tv_close inside the dialog dismisses it.
        two.findViewById(R.id.iv_buy).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertTrue(AppRun.texts(two).contains("立即购买"));
        d.findViewById(R.id.tv_close).performClick();
        assertFalse(d.isShowing());
        two.findViewById(R.id.ll_back).performClick();
        assertTrue(two.isFinishing());

        Activity three = AppRun.start(SitThreeActivity_.intent(app).get());
        // The third tile's page is expected to show its signed-up message as soon as it starts,
        // with no wait.
        assertTrue(AppRun.texts(three).contains("报名成功，我们会尽快与您联系"));
        three.findViewById(R.id.ll_back).performClick();
        assertTrue(three.isFinishing());
    }
}
