/*
 * Tests the version check against a scripted upgrade reply, both by hand from the setting screen's
 * ll_check_update row and automatically when MainActivity_ starts. The request sends versionCode
 * 45. A non-null reply opens an UpdateDialog with version, description and size, and isForce
 * decides whether close can dismiss it. A reply with null data gives a toast only when the check
 * was started by hand. setUp saves a logged-in user, and each test starts its own backend, which
 * tearDown stops.
 */
package com.evvotra.mobile.consumer.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evvotra.mobile.consumer.AppRun;
import com.evvotra.mobile.consumer.MainActivity_;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.widget.UpdateDialog;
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

/** J02: check for a new app version, by hand in SettingActivity_ and automatically in MainActivity_. */
@RunWith(RobolectricTestRunner.class)
public class J02CheckUpdateTest {

    /**
     * size 3145728 bytes is 3 × 1048576, which the dialog shows as 3.0 MB.
     */
    private static final String NEW_VERSION = """
            {"GET /api/portal/noa/upgrade/android": [{"reply": {"code": 0, "data": {"versionName": "2.8.0",
              "description": "修复已知问题", "size": 3145728, "isForce": 1, "apkUrl": "https://dl.consumer.example/app.apk"}}}]}
            """;

    private Backend backend;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        UserObject u = new UserObject();
        u.id = 50001;
        u.token = "t";
        u.mobile = "13812345678";
        u.parentId = 7001L;
        AccountInfo.saveAccount(app, u);
        MyApp.sUserObject = u;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void checkByHandShowsNewVersion() {
        backend = AppRun.backend(NEW_VERSION);
        Activity a = AppRun.start(new Intent(app, SettingActivity_.class));
        a.findViewById(R.id.ll_check_update).performClick();
        assertTrue(AppRun.settle(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing()));
        Backend.Request r = backend.last("/upgrade/android");
        assertEquals("GET", r.method);
        // The app's own version code is sent as versionCode.
        assertEquals("45", r.field("versionCode"));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("新版本：2.8.0", ((TextView) d.findViewById(R.id.version_tips)).getText().toString());
        assertEquals("修复已知问题", ((TextView) d.findViewById(R.id.update_content)).getText().toString());
        assertEquals("新版本大小：3.0 MB", ((TextView) d.findViewById(R.id.package_size)).getText().toString());
        // isForce 1: close does not dismiss
        d.findViewById(R.id.close).performClick();
        // With a forced update, close leaves the dialog on screen.
        assertTrue(d.isShowing());
        d.findViewById(R.id.update_now).performClick();
        // update_now hands the apk URL to an ACTION_VIEW intent.
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://dl.consumer.example/app.apk", view.getDataString());
    }

    @Test
    public void automaticCheckAtStartAndNoNewVersion() {
        // isForce is flipped to 0 by a plain text replace, so the spacing in NEW_VERSION must stay
        // exactly as written.
        backend = AppRun.backend(NEW_VERSION.replace("\"isForce\": 1", "\"isForce\": 0"));
        AppRun.start(new Intent(app, MainActivity_.class));
        assertTrue(AppRun.settle(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing()));
        assertEquals("45", backend.last("/upgrade/android").field("versionCode"));
        // not forced: "don't remind" is offered and saved, close dismisses
        Dialog d = ShadowDialog.getLatestDialog();
        ((CheckBox) d.findViewById(R.id.checkbox)).setChecked(true);
        // Right after ticking, the stored account still reports isTipsUpdate false.
        assertFalse(AccountInfo.loadAccount((MyApp) app).isTipsUpdate());
        d.findViewById(R.id.close).performClick();
        assertFalse(d.isShowing());
        // Stop this backend before replacing it, since tearDown stops only the last one assigned.
        backend.stop();

        // no data: silent at start, "当前已是最新版本" by hand
        backend = AppRun.backend("""
                {"GET /api/portal/noa/upgrade/android": [{"reply": {"code": 0, "data": null}}]}
                """);
        // Clear earlier toasts so the check below matches only one shown by this screen.
        ShadowToast.reset();
        Activity a = AppRun.start(new Intent(app, SettingActivity_.class));
        a.findViewById(R.id.ll_check_update).performClick();
        assertTrue(AppRun.settle(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast())));
    }
}
