/*
 * Drives the home screen's city picker end to end under Robolectric, against a local backend that
 * serves the city list and two home-page replies. The test waits for the first home data, opens
 * the city screen from the toolbar title and taps the second city. It then checks three things:
 * the preferences saved for that city, the toolbar title, and that the next home request carried
 * the new city id.
 */
package com.evvotra.mobile.consumer.home;

import static com.evvotra.mobile.consumer.J01StartTest.started;
import static com.evvotra.mobile.consumer.J01StartTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evvotra.mobile.consumer.AppRun;
import com.evvotra.mobile.consumer.MainActivity_;
import com.evvotra.mobile.consumer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** J18 Choose a city (CityActivity_ from the home toolbar); the home reloads for it. */
@RunWith(RobolectricTestRunner.class)
public class J18CityTest {

    /**
     * Replies are keyed by method and path. The test relies on a reply with a "when" block
     * answering only requests whose field matches, while the reply without one answers the rest.
     * So the home shows 南京美食 until a request sends cityId 2, and 苏州美食 after.
     */
    static final String DATA = """
        {"GET /api/portal/noa/all/city": [{"reply": {"code": 0, "data": [
            {"id": 1, "name": "南京", "code": "320100"}, {"id": 2, "name": "苏州", "code": "320500"}]}}],
         "GET /api/portal/noa/all": [
            {"when": {"cityId": "2"}, "reply": {"code": 0, "data": {"category": {"classes": [{"cityChannelId": 9, "name": "苏州美食", "targetType": "industry"}]}, "advertisement": {}}}},
            {"reply": {"code": 0, "data": {"category": {"classes": [{"cityChannelId": 1, "name": "南京美食", "targetType": "industry"}]}, "advertisement": {}}}}]}
        """;

    Backend b;
    final Application app = RuntimeEnvironment.getApplication();

    @After
    public void stop() {
        // The backend is only created inside the test body, so b can still be null here if that
        // creation fails.
        if (b != null) b.stop();
    }

    @Test
    public void chosenCityIsSavedAndReloadsTheHome() {
        b = AppRun.backend(DATA);
        Activity main = AppRun.start(new Intent(app, MainActivity_.class));
        assertTrue(until(() -> AppRun.texts(main).contains("南京美食")));
        SmartRefreshLayout refresh = main.findViewById(R.id.refresh_header);
        // Waiting for the refresh header to go back to None lets the first home load finish before
        // the toolbar click, so the later 苏州美食 comes from the reload.
        assertTrue(until(() -> refresh.getState() == RefreshState.None));
        main.findViewById(R.id.toolbar_city_title).performClick();
        // The toolbar click only records a start; the city screen is launched here from the intent
        // that started returns.
        Activity city = AppRun.start(started(app, CityActivity_.class));
        RecyclerView list = city.findViewById(R.id.home_city_Rv);
        assertTrue(until(() -> AppRun.texts(city).contains("苏州")));
        assertEquals("GET", b.last("/api/portal/noa/all/city").method);

        // Adapter position 1 is the second city, 苏州 with id 2. Choosing it finishes the city
        // screen at once, so isFinishing is checked without waiting.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(city.isFinishing());
        assertEquals("苏州", SPUtils.getString(app, "cityName"));
        assertEquals(2L, SPUtils.getLong(app, "cityId"));
        // The saved code is "3205", the leading four characters of the listed "320500", not the
        // listed code itself.
        assertEquals("3205", SPUtils.getString(app, "cityCode"));
        assertTrue(until(() -> AppRun.texts(main).contains("苏州美食")));
        assertEquals("苏州", ((TextView) main.findViewById(R.id.toolbar_city_title)).getText().toString());
        // last gives the most recent request on that path, so this checks the reload rather than
        // the first home request.
        assertEquals("2", b.last("/api/portal/noa/all").field("cityId"));
    }
}
