/*
 * Tests the add-to-my-shop popup on another member's personal shop page against a fake backend.
 * Each test opens the popup from the first coupon tile and presses add, then checks the toast
 * built from the backend's message, the request sent and the tile icon. The second test also
 * checks that a signed-out user is sent to login and that no add request goes out.
 */
package com.evvotra.mobile.consumer.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvotra.mobile.consumer.AppRun;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.login.LoginActivity_;
import com.evvotra.mobile.consumer.model.AccountInfo;
import com.evvotra.mobile.consumer.model.UserObject;
import com.evvotra.mobile.consumer.my.J39PersonShopTest;
import com.evvotra.mobile.consumer.my.PersonShopActicity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** J42: the add-to-my-shop popup sends the coupon with an optional title; the tile then shows "added". */
@RunWith(RobolectricTestRunner.class)
public class J42AddShopTest {

    private Backend b;
    private Application app;
    private Activity shop;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        UserObject u = new UserObject();
        u.id = 50001;
        u.token = "t";
        u.mobile = "13812345678";
        AccountInfo.saveAccount(app, u);
        MyApp.sUserObject = u;
        // The add endpoint has two rules: a request with coupon 11 and the title typed in the
        // first test gets code 0, and any other request falls through to the second rule, code 6.
        b = AppRun.backend("{\"GET /api/portal/na/member/shop/h5/777\": {\"reply\": " + J39PersonShopTest.SHOP + "},"
                + "\"POST /api/portal/noa/coupon/add/coupon\": [{\"when\": {\"couponId\": \"11\", \"title\": \"好吃不贵\"}, \"reply\": {\"code\": 0, \"message\": \"添加成功\"}},"
                + "{\"reply\": {\"code\": 6, \"message\": \"已在小店中\"}}]}");
        // Waiting for the coupon name shows the shop reply has been rendered before a tile is
        // clicked.
        shop = AppRun.start(PersonShopActicity_.intent(app).personId(777L).get());
        assertTrue(AppRun.settle(() -> AppRun.texts(shop).contains("20元代金券")));
    }

    @After
    public void tearDown() {
        b.stop();
    }

    private View openPopup() {
        J39PersonShopTest.tile(shop, 0).findViewById(R.id.ll_shop).performClick();
        // The popup is read from the application as its latest popup window.
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    @Test
    public void addsACouponWithATitle() {
        View pop = openPopup();
        assertEquals("优惠券名称：20元代金券", ((TextView) pop.findViewById(R.id.tv_name)).getText().toString());
        ((EditText) pop.findViewById(R.id.et_info)).setText("好吃不贵");
        pop.findViewById(R.id.sure_add).performClick();
        assertTrue(AppRun.settle(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast())));
        // The body sends memberId and couponId as numbers and the title exactly as typed.
        assertEquals("{\"memberId\":50001,\"couponId\":11,\"title\":\"好吃不贵\"}", b.last("/add/coupon").body);
        ImageView icon = J39PersonShopTest.tile(shop, 0).findViewById(R.id.iv_shop);
        // Success switches the tile's icon to the added image.
        assertEquals(R.mipmap.shop_added, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void refusedOrNotLoggedIn() {
        View pop = openPopup();
        // Adding without a title sends title as an empty string, which misses the first rule and
        // gets the refusal.
        pop.findViewById(R.id.sure_add).performClick();
        assertTrue(AppRun.settle(() -> "已在小店中".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("", b.last("/add/coupon").field("title"));

        // Replacing only the in-memory user with an empty one is enough for the add button to
        // treat the member as signed out.
        MyApp.sUserObject = new UserObject();
        // Cleared so that the null check below proves no add request went out after this point.
        b.clearRequests();
        openPopup().findViewById(R.id.sure_add).performClick();
        assertEquals(LoginActivity_.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        AppRun.settle(200);
        assertEquals(null, b.last("/add/coupon"));
    }
}
