/*
 * Robolectric tests of how screens route the result code that comes back from the scanner. scan
 * taps a screen's scan button and drains started intents up to the scanner. It then hands the
 * screen a result code plus a "result" extra, and returns whatever the screen starts next. Codes
 * 21, 24 and 25 open a screen directly. Code 20 and merchant code 23 depend on whether
 * MyApp.sUserObject has an inviter. On the invite screens a scanned code fills the invite field
 * and triggers a lookup instead.
 */
package com.evvotra.mobile.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.TwoDCode.CommonScanActivity;
import android.widget.TextView;

import com.evvotra.mobile.consumer.login.InviteCodeActivity_;
import com.evvotra.mobile.consumer.login.PhoneVcodeActivity_;
import com.evvotra.mobile.consumer.login.RegisterActivity_;
import com.evvotra.mobile.consumer.model.AccountInfo;
import com.evvotra.mobile.consumer.model.UserObject;
import com.evvotra.mobile.consumer.my.ModifyInviteActivity_;
import com.evvotra.mobile.consumer.newsite.MainSiteActivity_;
import com.evvotra.mobile.consumer.seller.AllianceDifferentTradesActivity_;
import com.evvotra.mobile.consumer.seller.RepeatPurchaseActivity_;
import com.evvotra.mobile.consumer.seller.SellerOrder2Activity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** J09: the scanner (CommonScanActivity, request 19) returns a result code that the main screens route. */
@RunWith(RobolectricTestRunner.class)
public class J09ScanTest {

    private Backend b;
    private Application app;

    @Before
    public void setUp() {
        // The backend is set up again before each test. A search for seller 77 answers newSign 2,
        // and any other seller gets code 3 with its message.
        b = AppRun.backend("""
                {"GET /api/portal/na/coupon/activity/search/new/member": [
                  {"when": {"sellerId": "77"}, "reply": {"code": 0, "data": {"newSign": 2, "id": 5, "sellerId": 77}}},
                  {"reply": {"code": 3, "message": "商家暂无新人券"}}],
                 "GET /api/user/noa/invite/get": {"reply": {"code": 0, "data": {"name": "小王", "userId": 60001, "type": 0}}}}
                """);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        b.stop();
    }

    /**
     * parentId decides the routing. 999999999 or null counts as having no inviter, and 60001
     * counts as bound.
     */
    private void login(long parentId) {
        UserObject u = new UserObject();
        u.id = 50001;
        u.token = "t";
        u.mobile = "13812345678";
        u.parentId = parentId;
        AccountInfo.saveAccount(app, u);
        MyApp.sUserObject = u;
    }

    /** Taps the scan button, then returns what the scanner gives back. */
    private Intent scan(Activity a, int fabId, int resultCode, String result) {
        a.findViewById(fabId).performClick();
        Intent scanner;
        // Skips anything else the tap starts. The non-null assertion stops the loop with a failure
        // if the scanner never starts.
        do {
            scanner = shadowOf(app).getNextStartedActivity();
            assertNotNull(scanner);
        } while (!CommonScanActivity.class.getName().equals(scanner.getComponent().getClassName()));
        // Clears toasts, so the later checks see only what this scan caused.
        ShadowToast.reset();
        // A null result stands for a scanner that returns no data at all, as a cancelled scan
        // does.
        shadowOf(a).receiveResult(scanner, resultCode, result == null ? null : new Intent().putExtra("result", result));
        // Lets the work posted by onActivityResult run, so the returned intent is null if the
        // screen started nothing.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void mainScreenRoutesEachScanResult() {
        login(999999999L); // no inviter bound yet
        Activity a = AppRun.start(MainActivity_.intent(app).get());
        // Drains whatever main starts on its own, so the first scan reads only its own results.
        while (shadowOf(app).getNextStartedActivity() != null) { }

        Intent next = scan(a, R.id.fab, 20, "AB12345678");
        assertEquals(ModifyInviteActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("AB12345678", next.getStringExtra("intentTD"));
        // A merchant code with no inviter bound also goes to inviter binding rather than to the
        // offer lookup.
        assertEquals(ModifyInviteActivity_.class.getName(), scan(a, R.id.fab, 23, "77").getComponent().getClassName());

        next = scan(a, R.id.fab, 21, "88");
        assertEquals(SellerOrder2Activity_.class.getName(), next.getComponent().getClassName());
        assertEquals(88L, next.getLongExtra("sellerId", 0));
        // A scanned seller code opens the pay screen with payFrom 0.
        assertEquals(0, next.getIntExtra("payFrom", -1));

        next = scan(a, R.id.fab, 24, "31");
        assertEquals(RepeatPurchaseActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals(31L, next.getLongExtra("id", 0));
        next = scan(a, R.id.fab, 25, "32");
        assertEquals(AllianceDifferentTradesActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals(32L, next.getLongExtra("id", 0));

        // a cancelled scan changes nothing
        assertNull(scan(a, R.id.fab, Activity.RESULT_CANCELED, null));
        assertNull(ShadowToast.getTextOfLatestToast());

        // no inviter id at all counts as none bound
        MyApp.sUserObject.parentId = null;
        assertEquals(ModifyInviteActivity_.class.getName(), scan(a, R.id.fab, 20, "AB12345678").getComponent().getClassName());

        // an inviter is bound: no second binding; a merchant code looks up its new-member offer
        MyApp.sUserObject.parentId = 60001L;
        assertNull(scan(a, R.id.fab, 20, "AB12345678"));
        assertEquals("对不起，推广人不能重复绑定", ShadowToast.getTextOfLatestToast());
        // With an inviter bound, a merchant code starts a network lookup, so nothing starts right
        // away. peekNextStartedActivity waits without consuming the intent.
        assertNull(scan(a, R.id.fab, 23, "77"));
        assertTrue(AppRun.settle(() -> shadowOf(app).peekNextStartedActivity() != null));
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(DuplicatePurchaseVoucherActivity_.class.getName(), next.getComponent().getClassName());
        // The lookup sends the scanned id and the saved token.
        assertEquals("77", b.last("/search/new/member").field("sellerId"));
        assertEquals("t", b.last("/search/new/member").header("token"));
        // Seller 78 gets the backend's error reply, and its message is shown as a toast.
        scan(a, R.id.fab, 23, "78");
        assertTrue(AppRun.settle(() -> "商家暂无新人券".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void newSiteMainScreenRoutesEachScanResult() {
        // The user is saved with parentId 0 and then set to null in memory, so this screen sees no
        // inviter.
        login(0L);
        MyApp.sUserObject.parentId = null; // no inviter
        Activity a = AppRun.start(MainSiteActivity_.intent(app).get());
        while (shadowOf(app).getNextStartedActivity() != null) { }

        assertEquals(ModifyInviteActivity_.class.getName(), scan(a, R.id.fab_newsit, 20, "AB12345678").getComponent().getClassName());
        assertEquals(ModifyInviteActivity_.class.getName(), scan(a, R.id.fab_newsit, 23, "77").getComponent().getClassName());
        Intent next = scan(a, R.id.fab_newsit, 21, "88");
        assertEquals(SellerOrder2Activity_.class.getName(), next.getComponent().getClassName());
        assertEquals(88L, next.getLongExtra("sellerId", 0));
        assertEquals(31L, scan(a, R.id.fab_newsit, 24, "31").getLongExtra("id", 0));
        assertEquals(AllianceDifferentTradesActivity_.class.getName(), scan(a, R.id.fab_newsit, 25, "32").getComponent().getClassName());
        assertNull(scan(a, R.id.fab_newsit, Activity.RESULT_CANCELED, null));

        MyApp.sUserObject.parentId = 60001L;
        assertNull(scan(a, R.id.fab_newsit, 20, "AB12345678"));
        assertEquals("对不起，推广人不能重复绑定", ShadowToast.getTextOfLatestToast());
        scan(a, R.id.fab_newsit, 23, "77");
        assertTrue(AppRun.settle(() -> shadowOf(app).peekNextStartedActivity() != null));
        assertEquals(DuplicatePurchaseVoucherActivity_.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void inviteScreensTakeAScannedCode() {
        login(999999999L);
        // Each of these screens has a scanQr button and an invite_code field.
        Intent[] screens = {ModifyInviteActivity_.intent(app).get(), RegisterActivity_.intent(app).get(),
                InviteCodeActivity_.intent(app).get(), PhoneVcodeActivity_.intent(app).get()};
        // The code alternates between 20 and 21 from one screen to the next, so the screens are
        // checked with both codes, and each takes the scanned text as an invite code.
        int code = 20;
        for (Intent screen : screens) {
            Activity a = AppRun.start(screen);
            // Clears recorded requests, so b.last only sees this screen's lookup.
            b.clearRequests();
            // A null here means the screen started no other activity after the scan.
            assertNull(scan(a, R.id.scanQr, code, "AB12345678"));
            assertEquals("AB12345678", ((TextView) a.findViewById(R.id.invite_code)).getText().toString());
            assertTrue(screen.getComponent().getClassName(), AppRun.settle(() -> b.last("/invite/get") != null));
            assertEquals("AB12345678", b.last("/invite/get").field("code"));
            code = code == 20 ? 21 : 20;
        }
    }
}
