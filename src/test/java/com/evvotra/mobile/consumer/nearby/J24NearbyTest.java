package com.evvotra.mobile.consumer.nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvotra.mobile.consumer.AppRun;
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
    private static final String NEARBY = """
        {"GET /api/portal/noa/nearby": [{"reply": {"code":0,"data":{"banner":[],"industryList":[{"name":"美食","iId":5},{"name":"丽人","iId":6}]}}}],
         "GET /api/portal/noa/nearby/sellers": [{"when":{"industryId":"5"},"reply": {"code":0,"data":[{"sellerId":11,"name":"老王火锅","distance":"1.2km","perCapital":88}]}},
            {"reply": {"code":0,"data":[]}}]}
        """;
    private Backend b;
    private final double lat = MyApp.myLat, lng = MyApp.myLng;

    @After
    public void tearDown() {
        if (b != null) b.stop();
        MyApp.myLat = lat;
        MyApp.myLng = lng;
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
        assertTrue(AppRun.settle(() -> AppRun.texts(a).containsAll(List.of("美食", "丽人", "老王火锅"))));
        Backend.Request r = b.last("/api/portal/noa/nearby/sellers");
        assertEquals("GET", r.method);
        assertEquals("5", r.field("industryId"));
        assertEquals(String.valueOf(MyApp.myLat), r.field("lat"));
        assertEquals(String.valueOf(MyApp.myLng), r.field("lng"));
        assertEquals("1", r.field("page"));

        // another industry with no sellers: the list ends with the bottom marker
        ((View) textView(a.getWindow().getDecorView(), "丽人").getParent().getParent()).performClick(); // ic_container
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
    public void noLocationShowsEmptyView() {
        MyApp.myLat = 0;
        MyApp.myLng = 0;
        b = AppRun.backend(NEARBY);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Activity a = openNearbyTab();
        assertTrue(AppRun.settle(() -> a.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE));
        assertEquals("定位失败", ShadowToast.getTextOfLatestToast());
        assertTrue(b.requests().stream().noneMatch(q -> q.path.endsWith("/nearby/sellers")));
    }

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
