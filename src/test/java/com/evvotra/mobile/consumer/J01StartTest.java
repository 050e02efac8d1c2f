/*
 * Robolectric tests of app start-up against a local backend loaded with HOME. Each test follows
 * the intents the app starts: launcher to entrance to main, then whatever main opens given the
 * saved user, the clipboard, the network state or push extras. logIn puts a fixed user both in
 * saved storage and in MyApp.sUserObject. started drains the application's started-activity queue
 * up to a match. until moves the main looper's clock so that delayed posts run. stop resets the
 * backend and a static flag after each test.
 */
package com.evvotra.mobile.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.daimajia.slider.library.SliderLayout;
import com.evvotra.mobile.consumer.home.J17HomeTest;
import com.evvotra.mobile.consumer.login.LoginActivity_;
import com.evvotra.mobile.consumer.login.PhoneVcodeActivity_;
import com.evvotra.mobile.consumer.model.AccountInfo;
import com.evvotra.mobile.consumer.model.UserObject;
import com.evvotra.mobile.consumer.my.BindMobileActivity_;
import com.evvotra.mobile.consumer.seller.SellerDetailActivity_;
import com.evvotra.mobile.consumer.seller.SellerOrder2Activity_;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** J01 Open the app / main tabs: launcher, login gate, home data, no network, push extras. */
@RunWith(RobolectricTestRunner.class)
public class J01StartTest {

    /**
     * Keys are "METHOD path"; each maps to a list of replies. The home test waits for the category
     * name and checks the banner, announcement and seller names, so changing these strings means
     * changing those asserts too.
     */
    static final String HOME = """
        {"GET /api/portal/noa/all": [{"reply": {"code": 0, "data": {
           "topbanner": [{"name": "春季美食节", "picture": "http://cdn/b1.jpg", "targetType": "seller", "targetValue": "10001"}],
           "category": {"classes": [{"cityChannelId": 1, "name": "美食", "picture": "http://cdn/c1.png", "targetType": "industry"}]},
           "announcementList": [{"display": "新店开业", "targetType": "seller", "targetValue": "10001"}],
           "advertisement": {},
           "recommend": [{"sellerId": 10001, "name": "川味小馆", "picture": "http://cdn/s1.jpg", "type": 2}]}}}],
         "GET /api/portal/na/member/message/count": [{"reply": {"code": 0, "data": 0}}]}
        """;

    /**
     * Assigned by each test; null only if a test fails before starting the backend, which is why
     * stop checks it.
     */
    Backend b;
    final Application app = RuntimeEnvironment.getApplication();

    @After
    public void stop() {
        if (b != null) b.stop();
        // MyApp.isGoMain is static state, so it is put back to false after each test in case one
        // test changed it.
        MyApp.isGoMain = false;
    }

    /** Runs the main looper with its clock moving (the home page reloads 1 s after it is shown). */
    public static boolean until(BooleanSupplier c) {
        // AppRun.settle only idles the looper and sleeps 20 ms between passes. This wrapper also
        // advances the looper clock by 50 ms on each pass, so a callback posted 1 s ahead runs
        // after about 20 passes.
        return AppRun.settle(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return c.getAsBoolean();
        });
    }

    public static Intent started(Application app, Class<?> c) {
        // Every intent read here is removed from the queue, including ones that do not match, so a
        // later call cannot find them. The result is null once the queue is empty. Intents with no
        // component are skipped.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) return i;
        }
        return null;
    }

    /**
     * The token "t" is what the request-header checks expect. parentId 10001 together with a
     * non-empty mobile counts as a fully set-up user, and with that user main opens neither the
     * login nor the binding screens.
     */
    public static void logIn(Application app) {
        UserObject u = new UserObject();
        u.id = 50001;
        u.token = "t";
        u.mobile = "13812345678";
        u.parentId = 10001L;
        AccountInfo.saveAccount(app, u);
        MyApp.sUserObject = u;
    }

    @Test
    public void launcherStartsMainWithLoginOverTheTabs() {
        b = AppRun.backend(HOME);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The launcher is looked up through the package manager's manifest data, and the first
        // match is taken.
        String launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo.name;
        assertEquals(EntranceActivity_.class.getName(), launcher);
        Activity entrance = AppRun.start(launch.setClassName(app, launcher));
        // The entrance screen hands over to main and closes itself.
        assertTrue(entrance.isFinishing());
        Intent main = started(app, MainActivity_.class);

        Activity a = AppRun.start(main);
        Intent login = started(app, LoginActivity_.class);
        // With no saved user, main opens login over the tabs, and the tab labels must still be
        // visible behind it.
        assertTrue(login.getBooleanExtra("isShowNewSit", false));
        assertTrue(AppRun.texts(a).containsAll(Arrays.asList("首页", "附近", "发现", "我的")));
    }

    @Test
    public void launcherOpensTheSellerPayOnTheClipboard() {
        b = AppRun.backend(HOME);
        logIn(app);
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", "10001,sellerPayAndroid"));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, EntranceActivity_.class);
        AppRun.start(launch);
        AppRun.start(started(app, MainActivity_.class));
        Intent pay = started(app, SellerOrder2Activity_.class);
        assertTrue(pay != null);
        assertEquals(10001L, pay.getLongExtra("sellerId", 0));
    }

    @Test
    public void loggedInHomeShowsBannersChannelsAndSellers() {
        b = AppRun.backend(HOME);
        logIn(app);
        Activity main = AppRun.start(new Intent(app, MainActivity_.class));
        // Waits until the category name from HOME has been drawn.
        assertTrue(until(() -> AppRun.texts(main).contains("美食")));
        SliderLayout slider = main.findViewById(R.id.slider);
        assertEquals("春季美食节", slider.getCurrentSlider().getDescription());
        // The seller list is longer than the screen, so scrollThrough gathers the text of each row
        // as it scrolls.
        assertTrue(J17HomeTest.scrollThrough(main, main.findViewById(R.id.lv_content)).containsAll(Arrays.asList("公告", "商家推荐", "川味小馆")));
        assertEquals(null, started(app, LoginActivity_.class));
        Backend.Request r = b.last("/api/portal/noa/all");
        assertEquals("GET", r.method);
        // The home query sends cityId 1, page 1 and num 5, and also the saved token as a header.
        assertEquals("1", r.field("cityId"));
        assertEquals("1", r.field("page"));
        assertEquals("5", r.field("num"));
        assertEquals("t", r.header("token"));
    }

    @Test
    public void loggedInWithoutMobileIsSentToBindIt() {
        b = AppRun.backend(HOME);
        logIn(app);
        // An empty mobile with parentId 999999999 goes to phone verification. The same empty
        // mobile with parentId 10001 goes to mobile binding instead.
        MyApp.sUserObject.mobile = "";
        MyApp.sUserObject.parentId = 999999999L;
        AppRun.start(new Intent(app, MainActivity_.class));
        assertTrue(started(app, PhoneVcodeActivity_.class) != null);

        MyApp.sUserObject.parentId = 10001L;
        AppRun.start(new Intent(app, MainActivity_.class));
        assertTrue(started(app, BindMobileActivity_.class) != null);
    }

    @Test
    public void noNetworkShowsTheNoNetworkView() {
        b = AppRun.backend(HOME);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection. The last assertion checks that no
        // request reached the backend at all.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity main = AppRun.start(new Intent(app, MainActivity_.class));
        assertTrue(until(() -> main.findViewById(R.id.no_net_view).getVisibility() == View.VISIBLE));
        assertTrue(AppRun.texts(main).contains("网络不给力，请检查网络设置"));
        assertTrue(b.requests().isEmpty());
    }

    @Test
    public void pushExtrasAreHandedOnToMain() {
        b = AppRun.backend(HOME);
        logIn(app);
        // The entrance copies push and customid onto main's intent. Main then opens the seller
        // detail screen, reading customid "10001" as the long 10001.
        AppRun.start(EntranceActivity_.intent(app).push("UMENG_PUSH_CIRCLE").customid("10001").get());
        Intent main = started(app, MainActivity_.class);
        assertEquals("UMENG_PUSH_CIRCLE", main.getStringExtra("push"));
        assertEquals("10001", main.getStringExtra("customid"));

        AppRun.start(main);
        Intent seller = started(app, SellerDetailActivity_.class);
        assertEquals(10001L, seller.getLongExtra("sellerId", 0));
    }
}
