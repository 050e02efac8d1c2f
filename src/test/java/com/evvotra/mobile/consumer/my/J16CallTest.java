/*
 * Taps the My tab's customer service row and checks the action and tel: number of the dial Intent
 * it starts. Robolectric only records the Intent, so no call is placed. The signed-in user is
 * saved inside the test.
 */
package com.evvotra.mobile.consumer.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.evvotra.mobile.consumer.AppRun;
import com.evvotra.mobile.consumer.MainActivity_;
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

import backend.Backend;

/** J16: call customer service from the My tab: the dial Intent handed to the phone app. */
@RunWith(RobolectricTestRunner.class)
public class J16CallTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = AppRun.backend("{}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void callCustomerService() {
        Application app = RuntimeEnvironment.getApplication();
        UserObject u = new UserObject();
        u.id = 50001;
        u.token = "t";
        u.mobile = "13812345678";
        u.parentId = 7001L;
        AccountInfo.saveAccount(app, u);
        MyApp.sUserObject = u;
        Activity main = AppRun.start(new Intent(app, MainActivity_.class));
        // Drops the Intents from starting MainActivity_, so the next one read is the dial Intent.
        shadowOf(app).clearNextStartedActivities();
        main.findViewById(R.id.rl_mine_call).performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in, without calling.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01000000000", dial.getDataString());
    }
}
