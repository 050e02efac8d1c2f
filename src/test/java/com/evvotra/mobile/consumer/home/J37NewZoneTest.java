/*
 * Exercises the new-user coupon zone and its new-site variant against a local backend. setUp signs
 * a user in through AccountInfo and MyApp.sUserObject. Each test then starts the zone activity,
 * waits for the coupon list, and drives row clicks, the selection counter and the share button.
 * The main test checks the list query, the coupon preview request, the share body holding the
 * chosen coupon ids and the share intent aimed at WeChat. The others cover an empty list, a
 * boss-seller list, an empty poster address and an error code whose message is shown.
 */
package com.evvotra.mobile.consumer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evvotra.mobile.consumer.AppRun;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.model.AccountInfo;
import com.evvotra.mobile.consumer.model.UserObject;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** J37: the new-user zone lists coupons; the chosen ones are sent for a poster that is shared to WeChat. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the saved poster is read back (MediaStore.insertImage)
public class J37NewZoneTest {

    /**
     * Two rows: a cash coupon with id 11 and a product coupon with id 12. The tests rely on these
     * ids and on 20元代金券 and 招牌牛肉面 as visible texts.
     */
    static final String LIST = """
            {"code": 0, "data": {"total": 2, "list": [
              {"couponId": 11, "type": "cash", "couponName": "20元代金券", "sellerName": "小面馆", "faceValue": 20, "price": 9.9,
               "limitAmount": "50", "perCapital": 0, "saleCount": 3},
              {"couponId": 12, "type": "product", "couponName": "招牌牛肉面", "sellerName": "牛肉面", "price": 19, "marketPrice": 30,
               "perCapital": 25, "saleCount": 8}]}}
            """;
    // a 1x1 PNG
    static final String POSTER = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    private Backend b;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Both the saved account and the static MyApp.sUserObject are set. Requests send memberId
        // 50001 from this user, and the boss-seller test later writes sellerBossId onto this same
        // object.
        UserObject u = new UserObject();
        u.id = 50001;
        u.token = "t";
        u.mobile = "13812345678";
        AccountInfo.saveAccount(app, u);
        MyApp.sUserObject = u;
    }

    @After
    public void tearDown() {
        b.stop();
    }

    /** Lays the list out tall enough for every row. */
    static RecyclerView tall(Activity a) {
        RecyclerView rv = a.findViewById(R.id.new_zone_Rv);
        // findViewHolderForAdapterPosition only returns holders for rows that are laid out.
        // Measuring exactly 1080 by 6000 and laying out at that size keeps later rows from coming
        // back null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv;
    }

    static void check(Activity a, int row) {
        // row counts coupons from 0, so check(a, 1) taps the toggle at adapter position 2, the
        // second coupon with id 12.
        RecyclerView rv = tall(a);
        // row 0 of the recycler is the header picture
        rv.findViewHolderForAdapterPosition(row + 1).itemView.findViewById(R.id.zone_text).performClick();
    }

    @Test
    public void picksCouponsAndSharesThePoster() {
        // The share reply hands back POSTER as the poster url. Each route has a single reply with
        // no "when", so every matching request gets the same answer.
        b = AppRun.backend("{\"GET /api/portal/na/coupon/activity/invite/all\": {\"reply\": " + LIST + "},"
                + "\"POST /api/portal/na/coupon/activity/invite/share\": {\"reply\": {\"code\": 0, \"data\": {\"url\": \"" + POSTER + "\"}}}}");
        Activity a = AppRun.start(NewZoneActivity_.intent(app).get());
        assertTrue(AppRun.settle(() -> AppRun.texts(a).contains("20元代金券")));
        // The list is laid out again after the first text appears, so the second row, 招牌牛肉面, is
        // bound and its text can be found by texts.
        tall(a);
        assertTrue(AppRun.texts(a).contains("招牌牛肉面"));
        // The whole list is fetched as one page of up to 100 coupons.
        assertEquals("1", b.last("/invite/all").field("page"));
        assertEquals("100", b.last("/invite/all").field("num"));

        // a row opens its read-only preview, which loads the coupon
        tall(a).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.newzone_all).performClick();
        // The row click only records a start; the preview is launched by hand from that intent.
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(RepeatCashActivity_.class.getName(), preview.getComponent().getClassName());
        AppRun.start(preview);
        // The preview asks for the coupon detail asynchronously, so the test waits until the
        // backend has seen that request.
        assertTrue(AppRun.settle(() -> b.last("/searchCouponDetail") != null));
        assertEquals("11", b.last("/searchCouponDetail").field("couponId"));
        assertEquals("cash", b.last("/searchCouponDetail").field("type"));
        // memberId comes from the user set in setUp.
        assertEquals("50001", b.last("/searchCouponDetail").field("memberId"));

        // nothing chosen yet: each row offers 添加
        assertEquals("添加", ((TextView) tall(a).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.zone_text)).getText().toString());
        // With no coupon chosen, the share button answers only with a toast.
        a.findViewById(R.id.shareNewUser).performClick();
        assertEquals("您还没有添加优惠券", ShadowToast.getTextOfLatestToast());

        check(a, 0);
        check(a, 1);
        // newZone_text counts the chosen coupons, so two toggles show "2".
        assertEquals("2", ((TextView) a.findViewById(R.id.newZone_text)).getText().toString());
        a.findViewById(R.id.shareNewUser).performClick();
        assertTrue(AppRun.settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        // The share body holds the ids of the two checked rows, 11 and 12.
        assertEquals("{\"couponIds\":[11,12]}", b.last("/invite/share").body);

        Dialog share = ShadowDialog.getLatestDialog();
        new File(Environment.getExternalStorageDirectory(), "DCIM").mkdirs(); // as on a phone
        // Drains earlier start intents, such as the preview, so the next one read is the one
        // started by the friend button.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        share.findViewById(R.id.friend).performClick();
        Intent wx = shadowOf(app).getNextStartedActivity();
        assertNotNull(wx);
        // The friend button targets WeChat's image-share screen by component, with ACTION_SEND.
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", wx.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEND, wx.getAction());
    }

    @Test
    public void emptyOrFailedListsAndAFailedPoster() {
        // The plain list route answers page 1 with an empty list. The boss route answers only
        // sellerBossId 88, with LIST. The share reply carries an empty url.
        b = AppRun.backend("""
                {"GET /api/portal/na/coupon/activity/invite/all": [
                  {"when": {"page": "1"}, "reply": {"code": 0, "data": {"total": 0, "list": []}}}],
                 "GET /api/portal/na/boss/coupon/activity/invite/all": [
                  {"when": {"sellerBossId": "88"}, "reply": %s}],
                 "POST /api/portal/na/coupon/activity/invite/share": {"reply": {"code": 0, "data": {"url": ""}}}}
                """.formatted(LIST));
        Activity a = AppRun.start(NewZoneActivity_.intent(app).get());
        assertTrue(AppRun.settle(() -> AppRun.texts(a).contains("来晚啦，活动已经被领完了~")));
        // The collect button refuses the same way while nothing is chosen.
        a.findViewById(R.id.new_zone_collect).performClick();
        assertEquals("您还没有添加优惠券", ShadowToast.getTextOfLatestToast());

        // new site: the coupons of the user's boss seller; an empty poster address
        MyApp.sUserObject.sellerBossId = 88;
        // The new-site zone is started after sellerBossId is set, so its list request carries 88
        // and matches the boss route's only reply.
        Activity s = AppRun.start(com.evvotra.mobile.consumer.newsite.SitNewZoneActivity_.intent(app).get());
        assertTrue(AppRun.settle(() -> AppRun.texts(s).contains("20元代金券")));
        // Only the second coupon, id 12, is chosen.
        check(s, 1);
        s.findViewById(R.id.shareNewUser).performClick();
        // An empty poster url ends in the 生成图片失败 toast, yet the share request itself was still
        // sent with [12].
        assertTrue(AppRun.settle(() -> "生成图片失败".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("{\"couponIds\":[12]}", b.last("/invite/share").body);
    }

    @Test
    public void errorCode9999ShowsItsMessage() {
        b = AppRun.backend("""
                {"GET /api/portal/na/coupon/activity/invite/all": {"reply": {"code": 9999, "message": "活动未开始"}}}
                """);
        AppRun.start(NewZoneActivity_.intent(app).get());
        // A reply with code 9999 has its message shown as a toast.
        assertTrue(AppRun.settle(() -> "活动未开始".equals(ShadowToast.getTextOfLatestToast())));
    }
}
