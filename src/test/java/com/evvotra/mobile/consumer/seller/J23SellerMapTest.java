/*
 * Checks the seller map screen: the marker built from the title and coordinate extras, and the
 * route hand-off chosen from a dialog that btnLoc opens. The Baidu choice first sends the shop and
 * device points to the scripted /geoconv/v1/ route and keeps the converted pair, so a later choice
 * reuses it. The AMap choice uses the extras' coordinates as they are. Each choice shows an
 * install toast until install registers that app's package with Robolectric's package manager.
 * chooseMap opens the dialog and finds its ListView with find, and tick from J19ChannelSellersTest
 * runs queued posts between choices.
 */
package com.evvotra.mobile.consumer.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.evvotra.mobile.consumer.AppRun;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** J23: navigate to a seller (SellerMapActivity, extras title, address, lat, lng) with Baidu or AMap. */
@RunWith(RobolectricTestRunner.class)
public class J23SellerMapTest {

    private Backend b;

    @After
    public void tearDown() {
        b.stop();
    }

    @Test
    public void showsMarkerAndHandsTheRouteToBaiduOrAMap() {
        // The scripted conversion answers in request order: the shop becomes 118.79,32.06 and the
        // device 118.7,32.2.
        b = AppRun.backend("""
                {"GET /geoconv/v1/": {"when": {"ak": "YOUR_BAIDU_AK"}, "reply": {"status": 0,
                   "result": [{"x": 118.79, "y": 32.06}, {"x": 118.7, "y": 32.2}]}}}""");
        Application app = RuntimeEnvironment.getApplication();
        SellerMapActivity a = (SellerMapActivity) AppRun.start(new Intent(app, SellerMapActivity.class)
                .putExtra("title", "老王火锅").putExtra("address", "中山路1号").putExtra("lat", 32.05).putExtra("lng", 118.78));
        assertEquals("老王火锅", ((TextView) a.findViewById(R.id.tvName)).getText().toString());
        assertEquals("中山路1号", ((TextView) a.findViewById(R.id.tvAddress)).getText().toString());
        // The marker sits on the raw extras, not on any converted point.
        assertEquals(32.05, a.marker.getPosition().latitude, 1e-9);
        assertEquals(118.78, a.marker.getPosition().longitude, 1e-9);
        assertEquals("老王火锅", a.marker.getTitle());

        // 百度地图: the shop's and the device's points go to Baidu's converter first (the list's
        // first row is the dialog header); without the app installed, the route stops there
        ListView choices = chooseMap(a);
        assertEquals("百度地图", ((TextView) choices.getChildAt(1).findViewById(R.id.textView11)).getText().toString());
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        assertTrue(AppRun.settle(() -> "请先安装百度地图".equals(ShadowToast.getTextOfLatestToast())));
        Backend.Request conv = b.last("/geoconv/v1/");
        // Points are sent as lng,lat pairs joined by a semicolon, the shop first and then the
        // device from MyApp.myLng and MyApp.myLat.
        assertEquals("118.78,32.05;" + MyApp.myLng + "," + MyApp.myLat, conv.field("coords"));
        assertEquals("3", conv.field("from"));
        assertEquals("5", conv.field("to"));
        J19ChannelSellersTest.tick(1000);

        // with it installed, the converted points make the route (no second conversion)
        install(app, "com.baidu.BaiduMap");
        // Emptying the request log lets the null check below show that this choice sent nothing.
        b.clearRequests();
        choices = chooseMap(a);
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        // The URI puts lat before lng: origin is the device's converted point 32.2,118.7 and
        // destination the shop's converted 32.06,118.79, named by the title.
        assertEquals("baidumap://map/direction?origin=name:我的位置|latlng:32.2,118.7&destination=name:老王火锅|latlng:32.06,118.79&mode=driving",
                shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals(null, b.last("/geoconv/v1/"));
        J19ChannelSellersTest.tick(1000);

        // 高德地图 without the app installed
        choices = chooseMap(a);
        // Row 2 is 高德地图, since row 0 is the dialog header and row 1 is 百度地图.
        choices.performItemClick(choices.getChildAt(2), 2, 2);
        assertEquals("请先安装高德地图", ShadowToast.getTextOfLatestToast());
        J19ChannelSellersTest.tick(1000);

        // with it installed, the route goes to AMap
        install(app, "com.autonavi.minimap");
        choices = chooseMap(a);
        choices.performItemClick(choices.getChildAt(2), 2, 2);
        Intent route = shadowOf(app).getNextStartedActivity();
        // AMap gets the shop's extras unchanged, 32.05 and 118.78, not the converted point.
        assertTrue(route.getDataString().startsWith("amapuri://route/plan/?dlat=32.05&dlon=118.78"));
        assertTrue(route.getDataString().contains("dname=老王火锅"));
    }

    /**
     * Adds a bare PackageInfo for packageName to the shadow package manager, which is enough for
     * the screen's installed check to pass.
     */
    private static void install(Application app, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Clicks btnLoc, waits 300 ms, then polls until a ListView with more than two children shows
     * up: the header row plus both map rows.
     */
    private static ListView chooseMap(SellerMapActivity a) {
        a.findViewById(R.id.btnLoc).performClick();
        AppRun.settle(300);
        // A one-element array lets the lambda store what it found, since a captured local cannot
        // be reassigned.
        ListView[] found = new ListView[1];
        AppRun.settle(() -> (found[0] = find(a.getWindow().getDecorView())) != null && found[0].getChildCount() > 2);
        return found[0];
    }

    /**
     * Depth-first search that returns the first ListView in child order, or null when the tree has
     * none.
     */
    private static ListView find(android.view.View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView l = find(g.getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }
}
