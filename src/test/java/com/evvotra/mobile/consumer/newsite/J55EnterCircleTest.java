/*
 * Robolectric tests for entering a business circle: the circle center grid, the splash screen and
 * the circle main screen. Clicking an open circle stores its id in the static user and the saved
 * account, clears the old-app flag and starts the splash. Clicking a closed one only shows a
 * toast. The splash loads the boss record and its button opens MainSiteActivity_. A third test
 * starts the main activity with a boss id and the new-site flag set, and expects it to jump to the
 * splash. tearDown stops the backend and sets the old-app flag back to true, since the first test
 * turns it off.
 */
package com.evvotra.mobile.consumer.newsite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.GridView;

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
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** J55: circle center → splash → circle main screen. */
@RunWith(RobolectricTestRunner.class)
public class J55EnterCircleTest {

    private Backend b;
    private Application app;

    @Before
    public void setUp() {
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
        if (b != null) b.stop();
        MyApp.setIsFlagOldApp(true);
    }

    /**
     * Waits for the grid to get an adapter and child views; the wait's result is not asserted, so
     * callers rely on the children being there.
     */
    private GridView grid(Activity a) {
        GridView g = a.findViewById(R.id.gridView);
        AppRun.settle(() -> g.getAdapter() != null && g.getChildCount() > 0);
        return g;
    }

    @Test
    public void entersAnOpenCircleThroughTheSplash() {
        // Circle 7 is open (status 1), circle 8 is closed (status 0); boss/7 feeds the splash
        // after circle 7 is picked.
        b = AppRun.backend("""
            {"GET /api/portal/noa/boss/center/list": [{"reply": {"code": 0, "data": [
                {"picUrl": "", "status": 1, "sellerBossId": 7},
                {"picUrl": "", "status": 0, "sellerBossId": 8}]}}],
             "GET /api/portal/noa/boss/7": [{"reply": {"code": 0, "data": {"brandSynopsisPic": ""}}}]}
            """);
        Activity center = AppRun.start(CircleCenterSitActivity_.intent(app).get());
        GridView g = grid(center);
        assertEquals(2, g.getAdapter().getCount());
        assertEquals("GET", b.last("/boss/center/list").method);

        g.getChildAt(0).performClick();
        assertEquals(7, MyApp.sUserObject.sellerBossIdCircle);
        // The id must reach both the in-memory user and the saved account.
        assertEquals(7, AccountInfo.loadAccount((MyApp) app).sellerBossIdCircle);
        assertFalse(MyApp.getIsFlagOldApp());
        assertTrue(center.isFinishing());
        Intent splash = shadowOf(center).getNextStartedActivity();
        assertEquals(SplashNewSiteActivity_.class.getName(), splash.getComponent().getClassName());

        Activity s = AppRun.start(splash);
        // The splash requests the boss record for the chosen circle id 7.
        assertTrue(AppRun.settle(() -> b.last("/api/portal/noa/boss/7") != null));
        s.findViewById(R.id.toMain).performClick();
        Intent main = shadowOf(s).getNextStartedActivity();
        assertEquals(MainSiteActivity_.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void closedCircleToastsAndErrorShowsMessage() {
        b = AppRun.backend("""
            {"GET /api/portal/noa/boss/center/list": [{"reply": {"code": 0, "data": [
                {"picUrl": "", "status": 0, "sellerBossId": 8}]}}]}
            """);
        Activity center = AppRun.start(CircleCenterSitActivity_.intent(app).get());
        grid(center).getChildAt(0).performClick();
        // A closed circle only toasts the not-open string and starts nothing.
        assertEquals(app.getString(R.string.new_sit_no_open), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(center).getNextStartedActivity());
        // The first backend is stopped before b is replaced, since tearDown stops only the last
        // one.
        b.stop();

        // An error code shows the reply's message as a toast.
        b = AppRun.backend("""
            {"GET /api/portal/noa/boss/center/list": [{"reply": {"code": 3, "message": "商圈维护中"}}]}
            """);
        AppRun.start(CircleCenterSitActivity_.intent(app).get());
        assertTrue(AppRun.settle(() -> "商圈维护中".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void loginWithABossOpensTheCircleFromTheHomeTab() {
        b = AppRun.backend("""
            {"GET /api/portal/noa/boss/12": [{"reply": {"code": 0, "data": {"brandSynopsisPic": ""}}}]}
            """);
        // The user has a boss id of 12 and an earlier circle id of 7, with the new-site flag set.
        MyApp.sUserObject.sellerBossId = 12;
        MyApp.sUserObject.sellerBossIdCircle = 7;
        MyApp.setIsFlagNewSite(true);
        Activity main = AppRun.start(MainActivity_.intent(app).get());
        Intent splash = shadowOf(main).getNextStartedActivity();
        // The main activity may start other screens first, so started intents are skipped until
        // the splash.
        while (splash != null && !SplashNewSiteActivity_.class.getName().equals(splash.getComponent().getClassName())) {
            splash = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(SplashNewSiteActivity_.class.getName(), splash.getComponent().getClassName());
        // Starting the splash resets the circle id to 0 and clears the new-site flag.
        assertEquals(0, MyApp.sUserObject.sellerBossIdCircle);
        assertFalse(MyApp.getIsFlagNewSite());
        AppRun.start(splash);
        // The splash loads boss 12, the boss id rather than the old circle id.
        assertTrue(AppRun.settle(() -> b.last("/api/portal/noa/boss/12") != null));
    }
}
