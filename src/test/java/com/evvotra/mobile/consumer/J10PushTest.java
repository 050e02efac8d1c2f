/*
 * Tests that tapping a push notification whose custom payload is JSON {type, param} starts the
 * matching screen with the id as an extra. setUp logs a user in and tearDown stops the backend.
 * tap hands a UMessage to PushAgent and returns the activity it started, or null if none. With no
 * running task the tap goes through EntranceActivity_ and MainActivity_ before the screen opens.
 * appAlive fakes a running MainActivity_ task so the tap opens the screen directly.
 */
package com.evvotra.mobile.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.evvotra.mobile.consumer.model.AccountInfo;
import com.evvotra.mobile.consumer.model.UserObject;
import com.evvotra.mobile.consumer.my.PersonShopActicity_;
import com.evvotra.mobile.consumer.seller.CashCouponActivity_;
import com.evvotra.mobile.consumer.seller.ProductCouponActivity_;
import com.evvotra.mobile.consumer.seller.RepeatPurchaseActivity_;
import com.evvotra.mobile.consumer.seller.SellerDetailActivity_;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** J10: a tapped push message (custom payload {type, param}) opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class J10PushTest {

    /**
     * Backend built fresh in setUp and stopped in tearDown, so one test's backend does not carry
     * into the next.
     */
    private Backend b;
    private Application app;

    @Before
    public void setUp() {
        // Built from an empty JSON configuration, so no route has a prepared reply.
        b = AppRun.backend("{}");
        app = RuntimeEnvironment.getApplication();
        // The user is both saved through AccountInfo and set as MyApp.sUserObject before any tap,
        // so the push handling runs with a logged-in account.
        UserObject u = new UserObject();
        u.id = 50001;
        u.token = "t";
        u.mobile = "13812345678";
        u.parentId = 60001L;
        AccountInfo.saveAccount(app, u);
        MyApp.sUserObject = u;
    }

    @After
    public void tearDown() {
        b.stop();
    }

    /** Delivers a message with the given payload and taps its notification; returns what it started. */
    private Intent tap(String custom) {
        // Title and text are the same on every call, so only the custom payload varies between
        // taps.
        UMessage msg = new UMessage();
        msg.title = "优惠";
        msg.text = "新消息";
        msg.custom = custom;
        // The message is delivered before its notification is clicked, in the same order as on a
        // device.
        PushAgent.getInstance(app).deliver(msg);
        PushAgent.getInstance(app).clickNotification(msg);
        // Robolectric returns null when nothing was started, which is what the malformed-payload
        // test asserts.
        return shadowOf(app).getNextStartedActivity();
    }

    private void appAlive() {
        // The fake task's base and top activity are both MainActivity_. It is installed as the
        // only running task, and it stays in place for the rest of that test.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, MainActivity_.class);
        task.topActivity = task.baseActivity;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** The app is not running: the launcher takes the push on to MainActivity_, which opens the screen. */
    private Intent throughLauncher(String custom, Class<?> screen) {
        // Without a running task, the first thing started is EntranceActivity_, not the pushed
        // screen.
        Intent entrance = tap(custom);
        assertEquals(EntranceActivity_.class.getName(), entrance.getComponent().getClassName());
        AppRun.start(entrance);
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity_.class.getName(), main.getComponent().getClassName());
        // Starting MainActivity_ may start several activities, so the loop below reads the started
        // activities one by one until it finds the expected class.
        AppRun.start(main);
        // MainActivity_ also opens what it opens on any start (permission requests); find the pushed screen
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            if (next.getComponent().getClassName().equals(screen.getName())) {
                return next;
            }
        }
        // Reached only when the started activities run out without a match.
        throw new AssertionError(screen + " not opened");
    }

    @Test
    public void pushOpensItsScreenThroughTheLauncher() {
        // Type "0" with param "123" opens PersonShopActicity_ with personId 123. getLongExtra
        // defaults to 0, so a missing extra fails the check.
        Intent shop = throughLauncher("{\"type\":\"0\",\"param\":\"123\"}", PersonShopActicity_.class);
        assertEquals(123L, shop.getLongExtra("personId", 0));

        Intent seller = throughLauncher("{\"type\":\"1\",\"param\":\"45\"}", SellerDetailActivity_.class);
        assertEquals(45L, seller.getLongExtra("sellerId", 0));

        // For type "2" the param is an object. couponId "324" with type "cash" gives
        // CashCouponActivity_ with id 324.
        Intent coupon = throughLauncher("{\"type\":\"2\",\"param\":{\"couponId\":\"324\",\"type\":\"cash\"}}", CashCouponActivity_.class);
        assertEquals(324L, coupon.getLongExtra("id", 0));
    }

    @Test
    public void pushOpensItsScreenDirectlyWhenTheAppRuns() {
        // From here on the shadow ActivityManager reports MainActivity_ running, so each tap
        // returns the screen itself.
        appAlive();
        assertEquals(PersonShopActicity_.class.getName(), tap("{\"type\":\"0\",\"param\":\"123\"}").getComponent().getClassName());
        assertEquals(45L, tap("{\"type\":\"1\",\"param\":\"45\"}").getLongExtra("sellerId", 0));
        // couponId is a JSON number here, while the launcher test sends it as a string; both forms
        // are accepted.
        Intent cash = tap("{\"type\":\"2\",\"param\":{\"couponId\":7,\"type\":\"cash\"}}");
        assertEquals(CashCouponActivity_.class.getName(), cash.getComponent().getClassName());
        assertEquals(7L, cash.getLongExtra("id", 0));
        assertEquals(ProductCouponActivity_.class.getName(),
                tap("{\"type\":\"2\",\"param\":{\"couponId\":8,\"type\":\"product\"}}").getComponent().getClassName());
        // Coupon type "bridal" opens RepeatPurchaseActivity_, still carrying id 9.
        Intent repeat = tap("{\"type\":\"2\",\"param\":{\"couponId\":9,\"type\":\"bridal\"}}");
        assertEquals(RepeatPurchaseActivity_.class.getName(), repeat.getComponent().getClassName());
        assertEquals(9L, repeat.getLongExtra("id", 0));
    }

    @Test
    public void nonPositiveIdsAndMalformedPayloadsDoNothing() {
        // The following payloads each start nothing: a zero id, a negative id, a non-numeric id,
        // couponId 0, a coupon with no type, a string param for type 2, truncated JSON and an
        // empty payload.
        assertNull(tap("{\"type\":\"0\",\"param\":\"0\"}"));
        assertNull(tap("{\"type\":\"1\",\"param\":\"-4\"}"));
        assertNull(tap("{\"type\":\"1\",\"param\":\"abc\"}"));
        assertNull(tap("{\"type\":\"2\",\"param\":{\"couponId\":0,\"type\":\"cash\"}}"));
        assertNull(tap("{\"type\":\"2\",\"param\":{\"couponId\":5}}"));
        assertNull(tap("{\"type\":\"2\",\"param\":\"x\"}"));
        assertNull(tap("{type:"));
        assertNull(tap(""));
        // Fractional ids such as 12.5 are rejected on the direct path as well.
        appAlive();
        assertNull(tap("{\"type\":\"0\",\"param\":\"12.5\"}"));
        assertNull(tap("{\"type\":\"1\",\"param\":\"12.5\"}"));
    }
}
