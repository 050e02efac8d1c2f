/*
 * Tests the home page inside the main screen against a fake backend. Its page 1 reply fills every
 * block: two banners, nine channels, one notice, three levels of ads and five sellers; its page 2
 * reply adds one more seller. The helpers build that JSON, collect every text met while scrolling
 * the list, act out a pull-up gesture and read the notice ticker. One test walks the whole page,
 * loads page 2 and opens the channel overflow; the other checks that a restart with no network
 * still shows the earlier page.
 */
package com.evvotra.mobile.consumer.home;

import static com.evvotra.mobile.consumer.J01StartTest.started;
import static com.evvotra.mobile.consumer.J01StartTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.evvotra.mobile.consumer.AppRun;
import com.evvotra.mobile.consumer.MainActivity_;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.model.ChannelNode;
import com.daimajia.slider.library.SliderLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

/** J17 Browse the home page (HomeFragment_ in MainActivity_). */
@RunWith(RobolectricTestRunner.class)
public class J17HomeTest {

    /**
     * One recommended-seller object; seller(3) is named 店3.
     */
    static String seller(int id) {
        return "{\"sellerId\": " + id + ", \"name\": \"店" + id + "\", \"picture\": \"http://cdn/s.jpg\"}";
    }

    /**
     * Builds n channel objects joined by commas, with no brackets, ids and names numbered from 1,
     * for splicing into a JSON array; channels(2) gives the objects for 频道1 and 频道2 with one comma
     * between.
     */
    static String channels(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 1; i <= n; i++) {
            s.append(i > 1 ? "," : "").append("{\"cityChannelId\": ").append(i).append(", \"name\": \"频道").append(i)
                    .append("\", \"picture\": \"http://cdn/c.png\", \"targetType\": \"industry\"}");
        }
        return s.toString();
    }

    /**
     * Ad template whose name fills the %s; every ad targets seller 1.
     */
    static final String AD = "{\"name\": \"%s\", \"picture\": \"http://cdn/a.jpg\", \"targetType\": \"seller\", \"targetValue\": \"1\"}";

    /**
     * Fifteen %s slots filled in order: two banners, the channel list, one first-level ad, two
     * second-level, three third-level and sellers 1 to 5 for page 1, then seller 6 as page 2's
     * only seller.
     */
    static final String HOME = """
        {"GET /api/portal/noa/all": [
          {"when": {"page": "1"}, "reply": {"code": 0, "data": {
            "topbanner": [%s, %s],
            "category": {"classes": [%s]},
            "announcementList": [{"display": "新店开业", "targetType": "seller", "targetValue": "1"}],
            "advertisement": {"firstLevel": [%s], "secondLevel": [%s, %s], "thirdLevel": [%s, %s, %s]},
            "recommend": [%s, %s, %s, %s, %s]}}},
          {"when": {"page": "2"}, "reply": {"code": 0, "data": {"recommend": [%s]}}}]}
        """.formatted(AD.formatted("横幅一"), AD.formatted("横幅二"), channels(9), AD.formatted("一级"), AD.formatted("二级a"),
            AD.formatted("二级b"), AD.formatted("三a"), AD.formatted("三b"), AD.formatted("三c"),
            seller(1), seller(2), seller(3), seller(4), seller(5), seller(6));

    Backend b;
    final Application app = RuntimeEnvironment.getApplication();

    @After
    public void stop() {
        // b is still null if a test fails before its backend starts.
        if (b != null) b.stop();
    }

    /** The texts seen while scrolling the list to its end. */
    public static Set<String> scrollThrough(Activity a, RecyclerView list) {
        // A LinkedHashSet keeps texts in first-seen order and drops repeats, starting with what is
        // on screen before any scroll.
        Set<String> seen = new LinkedHashSet<>(AppRun.texts(a));
        // At most 60 steps of 150 pixels, so the list is followed for up to 9000 pixels; the loop
        // stops early once the list cannot scroll further down.
        for (int i = 0; i < 60 && list.canScrollVertically(1); i++) {
            list.scrollBy(0, 150);
            // The always-true until is called only so the app settles after each step, before the
            // texts are read.
            until(() -> true);
            seen.addAll(AppRun.texts(a));
        }
        return seen;
    }

    /** The user's pull-up gesture on the list's refresh layout. */
    static void pullUp(View v) {
        long t = SystemClock.uptimeMillis();
        // The finger goes down at 400 and moves up to 100, a 300 pixel pull toward the top that
        // makes the refresh layout load more.
        float[] ys = {400, 380, 300, 200, 100};
        // Every event uses one timestamp, taken once, as both its down time and its event time.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        for (float y : ys) v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, ys[4], 0));
    }

    static String notice(Activity a) {
        ViewGroup ticker = a.findViewById(R.id.lanyan_news);
        // Joins the ticker's first two child texts with a bar; a missing ticker gives an empty
        // string, so polling before it exists does not throw.
        return ticker == null ? "" : ((TextView) ticker.getChildAt(0)).getText() + "|" + ((TextView) ticker.getChildAt(1)).getText();
    }

    @Test
    public void showsHomeBlocksLoadsMoreSellersAndOpensMoreChannels() {
        b = AppRun.backend(HOME);
        Activity main = AppRun.start(new Intent(app, MainActivity_.class));
        RecyclerView list = main.findViewById(R.id.lv_content);
        assertTrue(until(() -> AppRun.texts(main).contains("频道1")));
        Backend.Request r = b.last("/api/portal/noa/all");
        assertEquals("GET", r.method);
        // The first request asks for city 1, page 1, five per page.
        assertEquals(Arrays.asList("1", "1", "5"), Arrays.asList(r.field("cityId"), r.field("page"), r.field("num")));

        SliderLayout slider = main.findViewById(R.id.slider);
        // The slider may have moved on by now, so either banner is accepted.
        assertTrue(Arrays.asList("横幅一", "横幅二").contains(slider.getCurrentSlider().getDescription()));
        List<String> texts = AppRun.texts(main);
        assertTrue(texts.containsAll(Arrays.asList("频道1", "频道7", "更多频道")));
        // With nine channels the grid shows seven of them and a more cell, so 频道8 is not on
        // screen.
        assertTrue(!texts.contains("频道8"));
        list.scrollBy(0, 300);
        assertTrue(until(() -> notice(main).contains("新店开业")));

        // scrolled through to the end: 热门活动, 商家推荐 and 5 sellers, then the next page is asked for
        Set<String> seen = scrollThrough(main, list);
        assertTrue(seen.containsAll(Arrays.asList("公告", "热门活动", "商家推荐", "店1", "店5")));
        SmartRefreshLayout refresh = main.findViewById(R.id.refresh_header);
        // A pull-up at the end asks for page 2; the refresh state goes back to None once that load
        // is done.
        pullUp(refresh);
        assertTrue(until(() -> b.requests().stream().anyMatch(q -> "2".equals(q.field("page")))));
        assertTrue(until(() -> refresh.getState() == RefreshState.None));
        seen = scrollThrough(main, list);
        // Page 2's single seller and the end footer only show after the second scroll.
        assertTrue(seen.containsAll(Arrays.asList("店6", "— 已经到底了 —")));

        // "more" hands all 9 channels to ChannelMoreActivity_
        list.scrollToPosition(0);
        // The grid is waited for after scrolling back, since its row may need to be bound again.
        assertTrue(until(() -> main.findViewById(R.id.gridView) != null));
        GridView grid = main.findViewById(R.id.gridView);
        // Child 7 is the eighth cell, the more cell after channels 1 to 7.
        grid.getChildAt(7).performClick();
        Intent more = started(app, ChannelMoreActivity_.class);
        // The extra carries all nine channels, not only the ones shown.
        assertEquals(9, ((ChannelNode) more.getSerializableExtra("channelNode")).getmList().size());
        Activity moreScreen = AppRun.start(more);
        assertTrue(AppRun.texts(moreScreen).contains("频道9"));
    }

    @Test
    public void nextStartShowsTheCachedPageFirst() {
        b = AppRun.backend(HOME);
        ActivityController<MainActivity_> c = Robolectric.buildActivity(MainActivity_.class).setup();
        assertTrue(until(() -> AppRun.texts(c.get()).contains("频道1")));
        // Taking the first screen all the way down leaves only what it stored for the next start.
        c.pause().stop().destroy();

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // Started offline; the home texts are read at once, before any idling, so they come from
        // the stored page.
        Activity again = AppRun.start(new Intent(app, MainActivity_.class));
        assertTrue(AppRun.texts(again).contains("频道1"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the reload finds no network (666)
        // The offline reload does not swap the stored page for the no-network view.
        assertEquals(View.GONE, again.findViewById(R.id.no_net_view).getVisibility());
        assertTrue(AppRun.texts(again).contains("频道1"));
    }
}
