/*
 * Robolectric tests for the nearby tab of the main screen: industries, the seller list per
 * industry, error and retry views, and re-location through the device's GPS. openNearbyTab() logs
 * a user in, starts the main activity and selects the nearby item. The Backend is scripted to give
 * two industries and sellers only for industry 5. The location tests grant location permission,
 * set providers on the shadow LocationManager and feed it a fix once the client has asked for GPS
 * updates. tearDown restores the static coordinates and user that tests change.
 */
package com.evvotra.mobile.consumer.nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evvotra.mobile.consumer.AppRun;
import com.evvotra.mobile.consumer.J01StartTest;
import com.evvotra.mobile.consumer.MainActivity_;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.model.AccountInfo;
import com.evvotra.mobile.consumer.model.UserObject;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** J24: nearby sellers (NearbyFragment_, the 附近 tab of MainActivity_). */
@RunWith(RobolectricTestRunner.class)
public class J24NearbyTest {
    /**
     * Two industries; the sellers route answers industryId 5 with one seller, and any other
     * industry with an empty list.
     */
    private static final String NEARBY = """
        {"GET /api/portal/noa/nearby": [{"reply": {"code":0,"data":{"banner":[],"industryList":[{"name":"美食","iId":5},{"name":"丽人","iId":6}]}}}],
         "GET /api/portal/noa/nearby/sellers": [{"when":{"industryId":"5"},"reply": {"code":0,"data":[{"sellerId":11,"name":"老王火锅","distance":"1.2km","perCapital":88}]}},
            {"reply": {"code":0,"data":[]}}]}
        """;
    private Backend b;
    /**
     * The static coordinates are captured when each test instance is built, so tearDown can undo
     * noLocationShowsEmptyView zeroing them.
     */
    private final double lat = MyApp.myLat, lng = MyApp.myLng;

    @After
    public void tearDown() {
        if (b != null) b.stop();
        MyApp.myLat = lat;
        MyApp.myLng = lng;
        // A fresh user replaces the logged-in one so later tests do not inherit it.
        MyApp.sUserObject = new UserObject();
    }

    private Activity openNearbyTab() {
        UserObject u = new UserObject();
        u.id = 50001;
        u.token = "t";
        u.mobile = "13812345678";
        AccountInfo.saveAccount(RuntimeEnvironment.getApplication(), u);
        MyApp.sUserObject = u;
        Activity a = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity_.class));
        ((BottomNavigationView) a.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_nearby);
        return a;
    }

    @Test
    public void listsSellersOfTheChosenIndustry() {
        b = AppRun.backend(NEARBY);
        Activity a = openNearbyTab();
        // The first industry, 美食 with id 5, is loaded without any click, so its seller appears.
        assertTrue(AppRun.settle(() -> AppRun.texts(a).containsAll(List.of("美食", "丽人", "老王火锅"))));
        Backend.Request r = b.last("/api/portal/noa/nearby/sellers");
        assertEquals("GET", r.method);
        assertEquals("5", r.field("industryId"));
        // The seller request sends the current static coordinates, as strings.
        assertEquals(String.valueOf(MyApp.myLat), r.field("lat"));
        assertEquals(String.valueOf(MyApp.myLng), r.field("lng"));
        assertEquals("1", r.field("page"));

        // another industry with no sellers: the list ends with the bottom marker
        ((View) textView(a.getWindow().getDecorView(), "丽人").getParent().getParent()).performClick(); // ic_container
        // The empty reply for industry 6 ends the list with the bottom marker.
        assertTrue(AppRun.settle(() -> AppRun.texts(a).contains("— 已经到底了 —")));
        assertEquals("6", b.last("/api/portal/noa/nearby/sellers").field("industryId"));
        assertTrue(!AppRun.texts(a).contains("老王火锅"));
    }

    @Test
    public void errorAnswerShowsRetryView() {
        b = AppRun.backend("""
            {"GET /api/portal/noa/nearby": [{"reply": {"code":5,"message":"服务维护中"}}]}
            """);
        Activity a = openNearbyTab();
        assertTrue(AppRun.settle(() -> AppRun.texts(a).containsAll(List.of("加载失败，请稍后重试", "重新加载"))));
    }

    @Test
    public void relocateWithGpsFixReloadsSellersThere() {
        b = AppRun.backend(NEARBY);
        LocationManager lm = locationPermitted();
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Activity a = openNearbyTab();
        // Waits for the first load so the request count taken below marks where re-location
        // starts.
        assertTrue(AppRun.settle(() -> b.last("/api/portal/noa/nearby") != null));
        // Resetting toasts makes sure the success toast checked later comes from the re-location.
        ShadowToast.reset();
        int before = b.requests().size();

        // The toolbar is looked up inside the nearby fragment's own view, since the main activity
        // hosts other tabs.
        ViewGroup toolbar = ((FragmentActivity) a).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NearbyFragment).findFirst().get().getView().findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick(); // the re-locate icon
        }
        // the device reports the fix while the client listens to GPS
        assertTrue(J01StartTest.until(() -> {
            // The fix is sent only once a GPS request is registered; sent earlier, no listener
            // would receive it. The poll repeats this until it passes.
            if (!shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty()) {
                Location fix = new Location(LocationManager.GPS_PROVIDER);
                fix.setLatitude(31.2304);
                fix.setLongitude(121.4737);
                fix.setAccuracy(5);
                fix.setTime(System.currentTimeMillis());
                // The fix carries the current wall-clock and elapsed-time stamps.
                fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf(lm).simulateLocation(fix);
            }
            return "重新定位成功".equals(ShadowToast.getTextOfLatestToast())
                    && b.requests().stream().skip(before).anyMatch(q -> q.path.endsWith("/nearby/sellers"));
        }));
        Backend.Request r = b.last("/api/portal/noa/nearby/sellers");
        // Coordinates are compared within 0.01, so the numbers may be formatted with fewer digits.
        assertEquals(31.2304, Double.parseDouble(r.field("lat")), 0.01);
        assertEquals(121.4737, Double.parseDouble(r.field("lng")), 0.01);
    }

    @Test
    public void noLocationShowsEmptyView() {
        // Zero coordinates and both providers disabled: location fails, the empty view shows, and
        // no sellers request is ever sent.
        MyApp.myLat = 0;
        MyApp.myLng = 0;
        b = AppRun.backend(NEARBY);
        LocationManager lm = locationPermitted();
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Activity a = openNearbyTab();
        assertTrue(J01StartTest.until(() -> "定位失败".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.VISIBLE, a.findViewById(R.id.empty_view).getVisibility());
        assertTrue(b.requests().stream().noneMatch(q -> q.path.endsWith("/nearby/sellers")));
    }

    /**
     * Grants fine and coarse location and returns the LocationManager whose shadow the tests
     * drive.
     */
    private static LocationManager locationPermitted() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        return app.getSystemService(LocationManager.class);
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string exactly;
     * returns null when none matches.
     */
    private static TextView textView(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = textView(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }
}
