/*
 * Tests booking a visit with the seller from the goods list. The screen comes from J27's SHOP
 * routes, whose canSubscribe flag turns on the booking button. One test checks that a time is
 * required, picks a time in the dialog and checks the POST. The other checks the login gate and
 * what a status-1 answer does.
 */
package com.evvotra.mobile.consumer.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvotra.mobile.consumer.AppRun;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.login.LoginActivity_;
import com.evvotra.mobile.consumer.my.ModifyMobileActivity_;
import com.evvotra.mobile.consumer.model.UserObject;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** J28 Book an appointment with a seller (预约 on the seller's goods list). */
@RunWith(RobolectricTestRunner.class)
public class J28SubscribeTest {

    /**
     * Created in each test and stopped without a null check in tearDown.
     */
    private Backend b;

    @After
    public void tearDown() {
        b.stop();
    }

    /**
     * Searches the view tree depth first, in child order, for a TextView whose whole text equals
     * text. It returns the first match, or null when there is none.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void picksATimeAndBooks() {
        b = AppRun.backend("{" + J27ShoppingCartTest.SHOP + """
                "POST /api/portal/na/seller/subscribe": {"reply": {"code": 0, "data": {"status": 0}}}}""");
        J29ProductOrderTest.login();
        ProductListActivity a = J27ShoppingCartTest.start();
        // Because SHOP sets canSubscribe to 1, the bar's button shows the booking label and not a
        // cart action.
        assertEquals("预约有礼", a.opCart.getText().toString());
        a.opCart.performClick();
        AppRun.settle(50);
        TextView time = a.findViewById(R.id.ll_set_hint_text);
        // Submitting before a time is picked only shows the "please choose a time" toast and sends
        // no request.
        a.findViewById(R.id.button1).performClick();
        AppRun.settle(20);
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());
        assertNull(b.last("/seller/subscribe"));

        // Opens the time picker. Pressing its 确定 button writes the chosen time into the hint text
        // in yyyy-MM-dd HH:mm form, which the POST must then carry as it is.
        a.findViewById(R.id.relativeLayout1).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        find(picker.getWindow().getDecorView(), "确定").performClick();
        String picked = time.getText().toString();
        assertTrue(picked, picked.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        a.findViewById(R.id.button1).performClick();
        assertTrue(AppRun.settle(() -> "已预约".equals(ShadowToast.getTextOfLatestToast())));
        Backend.Request sent = b.last("/seller/subscribe");
        assertEquals("POST", sent.method);
        assertEquals("7", sent.field("sellerId"));
        assertEquals(picked, sent.field("subscribeTime"));
    }

    @Test
    public void bookingNeedsLoginAndABoundMobile() {
        b = AppRun.backend("{" + J27ShoppingCartTest.SHOP + """
                "POST /api/portal/na/seller/subscribe": {"reply": {"code": 0, "data": {"status": 1}}}}""");
        MyApp.sUserObject = new UserObject();
        ProductListActivity a = J27ShoppingCartTest.start();
        a.opCart.performClick();
        AppRun.settle(50);
        ((TextView) a.findViewById(R.id.ll_set_hint_text)).setText("2030-01-02 10:00");
        a.findViewById(R.id.button1).performClick();
        // Without a logged-in user the submit opens the login screen.
        assertEquals(LoginActivity_.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        J29ProductOrderTest.login();
        a.findViewById(R.id.button1).performClick();
        // Waits for both the subscribe request and a started activity, since the screen change
        // follows the answer.
        assertTrue(AppRun.settle(() -> b.last("/seller/subscribe") != null && shadowOf(a).peekNextStartedActivity() != null));
        // A status-1 answer opens the mobile-binding screen, even though the logged-in test user
        // already has a mobile number.
        assertEquals(ModifyMobileActivity_.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
