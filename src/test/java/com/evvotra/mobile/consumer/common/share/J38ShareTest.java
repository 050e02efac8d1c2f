/*
 * Drives the share flow from the member's own shop page in Robolectric against a fake backend. A
 * signed-in member opens the shop, taps a share button and picks a row of the sheet, and the test
 * then runs the handler activity that the sheet started for a result. Each channel is judged by
 * the Intent the handler starts, or by the status and channel it puts in its result. The WeChat
 * rows are run twice: once with no WeChat package present, and once with a signed one installed
 * and an answer fed back through the entry activity.
 */
package com.evvotra.mobile.consumer.common.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;

import com.evvotra.mobile.consumer.AppRun;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.share.util.ShareUtil;
import com.evvotra.mobile.consumer.model.AccountInfo;
import com.evvotra.mobile.consumer.model.UserObject;
import com.evvotra.mobile.consumer.my.J40MyShopTest;
import com.evvotra.mobile.consumer.my.MyShopActivity_;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** J38: the share sheet hands the shop or coupon to a channel, which builds its own Intent. */
@RunWith(RobolectricTestRunner.class)
public class J38ShareTest {

    /** WeChat's signing certificate: the SDK sends only to a WeChat that carries it. */
    private static final String WECHAT_CERT = """
            308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302\
            383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355\
            040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564\
            313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f\
            706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a17\
            0d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f\
            6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f\
            6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e742047\
            75616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e06035504\
            03130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb13\
            23670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859\
            e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c37355\
            0ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c\
            8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad\
            341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93e\
            ce5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499""";

    /**
     * Fake backend started in setUp.
     */
    private Backend b;
    private Application app;
    /**
     * The member's shop screen; every share starts from its share buttons, and pick reads the
     * started handler from its queue.
     */
    private Activity shop;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        UserObject u = new UserObject();
        u.id = 50001;
        u.token = "t";
        u.mobile = "13812345678";
        // The account is both saved and placed in MyApp.sUserObject; member id 50001 is what the
        // coupon link later carries as sharer.
        AccountInfo.saveAccount(app, u);
        MyApp.sUserObject = u;
        // Serves the shop data kept in J40MyShopTest for the shop GET; the caption waited for
        // below comes from that reply.
        b = AppRun.backend("{\"GET /api/portal/na/member/shop\": {\"reply\": " + J40MyShopTest.SHOP + "}}");
        shop = AppRun.start(MyShopActivity_.intent(app).get());
        // Waiting for the on-sale caption makes sure the shop reply is on screen before any share
        // button is pressed.
        assertTrue(AppRun.settle(() -> AppRun.texts(shop).contains("全部在售商品 2件")));
    }

    @After
    public void tearDown() {
        // Stopping it keeps one test's backend from carrying over to the next.
        b.stop();
    }

    /** Picks the channel at the given row of the open share sheet; returns the running share handler. */
    private Activity pick(int item) {
        // The latest dialog is the sheet just opened by a share button; checking its title makes
        // sure it is the share sheet and not some other dialog.
        ShadowAlertDialog sheet = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("分享到", sheet.getTitle().toString());
        sheet.clickOnItem(item);
        // The sheet starts the handler for a result from the shop page, so the intent is read from
        // the shop's own queue, not the application's.
        ShadowActivity.IntentForResult share = shadowOf(shop).getNextStartedActivityForResult();
        assertEquals(20112, share.requestCode);
        assertEquals(ShareHandlerActivity.class.getName(), share.intent.getComponent().getClassName());
        // Starting the intent by hand is what runs the handler; the returned activity is where
        // toasts, finishing and the result are checked.
        return AppRun.start(share.intent);
    }

    @Test
    public void eachChannelBuildsItsIntent() {
        shop.findViewById(R.id.ll_share).performClick();
        pick(3); // 短信
        // Whatever the handler starts lands in the application's queue, so it is read from there.
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        // The SMS body is the shop's share text, a space, then the shop link, with no sharer
        // parameter on a shop share.
        assertEquals("好券都在这 https://h5.example/shop/901", sms.getStringExtra("sms_body"));

        shop.findViewById(R.id.ll_share).performClick();
        pick(4); // 邮件
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals("mailto:", mail.getDataString());
        // Mail puts the shop's name in the subject.
        assertEquals("小王的小店", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // a coupon of the shop: the link gets the member id
        J40MyShopTest.row(shop, 0).findViewById(R.id.ll_share).performClick();
        // Shared from a coupon row rather than the shop header, so the text and link are the
        // coupon's, and the link carries sharer set to the signed-in member 50001.
        pick(5); // 更多: the system share sheet
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // More wraps a plain-text send in the system chooser, so the real send intent is the
        // chooser's EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("小面馆 https://h5.example/coupon/11?sharer=50001", send.getStringExtra(Intent.EXTRA_TEXT));

        // WeChat is not installed: the handler says so and returns a failed share
        shop.findViewById(R.id.ll_share).performClick();
        // No WeChat package is installed in this test, so the friend row fails at once inside the
        // handler.
        Activity wx = pick(0);
        assertEquals("微信未安装", ShadowToast.getTextOfLatestToast());
        assertTrue(wx.isFinishing());
        // A failed share still finishes with RESULT_OK; success or failure travels in the status
        // extra, next to the channel that was tried.
        assertEquals(Activity.RESULT_OK, shadowOf(wx).getResultCode());
        assertEquals(ShareUtil.STATUS_FAILED, shadowOf(wx).getResultIntent().getIntExtra(ShareUtil.EXTRA_SHARE_STATUS, 0));
        assertEquals(ShareUtil.CHANNEL_WEIXIN_FRIEND, shadowOf(wx).getResultIntent().getIntExtra(ShareUtil.EXTRA_SHARE_CHANNEL, 0));
    }

    /** With WeChat installed the request goes to it, and its answer, through wxapi.WXEntryActivity, ends the share. */
    @Test
    public void weChatAnswerEndsTheShare() {
        // A package with WeChat's name and signing certificate is what the SDK checks before it
        // will send to WeChat.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature(WECHAT_CERT)};
        // installPackage makes this package visible to the app's PackageManager lookups.
        shadowOf(app.getPackageManager()).installPackage(wechat);

        shop.findViewById(R.id.ll_share).performClick();
        Activity friend = pick(0);
        // peek leaves the intent queued; the condition holds once the handler has started an
        // activity in WeChat's package.
        assertTrue(AppRun.settle(() -> shadowOf(app).peekNextStartedActivity() != null
                && "com.tencent.mm".equals(shadowOf(app).peekNextStartedActivity().getComponent().getPackageName())));
        // The handler stays open while it waits for WeChat's answer.
        assertFalse(friend.isFinishing());
        SendMessageToWX.Resp sent = new SendMessageToWX.Resp();
        sent.errCode = BaseResp.ErrCode.ERR_OK;
        // An ERR_OK answer must close the handler with STATUS_SUCCESS.
        AppRun.fromWeChat(sent, "WXEntryActivity");
        assertTrue(AppRun.settle(friend::isFinishing));
        assertEquals(ShareUtil.STATUS_SUCCESS, shadowOf(friend).getResultIntent().getIntExtra(ShareUtil.EXTRA_SHARE_STATUS, 0));

        shop.findViewById(R.id.ll_share).performClick();
        Activity moments = pick(1);
        // This share only lets the app run for a while before answering, instead of waiting for
        // the WeChat start to appear.
        AppRun.settle(300);
        SendMessageToWX.Resp cancelled = new SendMessageToWX.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A user cancel maps to STATUS_CANCELED, reported with the timeline channel of row 1.
        AppRun.fromWeChat(cancelled, "WXEntryActivity");
        assertTrue(AppRun.settle(moments::isFinishing));
        assertEquals(ShareUtil.STATUS_CANCELED, shadowOf(moments).getResultIntent().getIntExtra(ShareUtil.EXTRA_SHARE_STATUS, 0));
        assertEquals(ShareUtil.CHANNEL_WEIXIN_TIMELINE, shadowOf(moments).getResultIntent().getIntExtra(ShareUtil.EXTRA_SHARE_CHANNEL, 0));
    }

    @Test
    public void offlineSharesNothing() {
        // With no active network the share button stops before the sheet: it shows a toast and no
        // dialog is ever created.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shop.findViewById(R.id.ll_share).performClick();
        assertEquals("无网络连接", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }
}
