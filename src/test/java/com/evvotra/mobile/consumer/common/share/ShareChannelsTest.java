/*
 * Tests the share sheet's channels without a real screen: a bare Activity opens ShareUtil's sheet
 * for a sample seller entity, an item is clicked, and the ShareHandlerActivity intent started for
 * a result is run through a controller. The tests read the Intent the handler opened or the result
 * it set, and drive its lifecycle to act out coming back from another app.
 */
package com.evvotra.mobile.consumer.common.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evvotra.mobile.consumer.common.share.bean.ShareEntity;
import com.evvotra.mobile.consumer.common.share.util.ShareUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The channels of the share sheet (J38), from ShareUtil's sheet through ShareHandlerActivity. */
@RunWith(RobolectricTestRunner.class)
public class ShareChannelsTest {

    /**
     * The text each non-WeChat channel sends: the entity's second constructor argument, a space,
     * then its URL.
     */
    private static final String TEXT = "会员买单8折 https://portal.example/#/seller?id=7&u=50001";

    /** Picks the sheet's item as a seller page does, and runs the handler it starts for its result. */
    private static ActivityController<ShareHandlerActivity> share(int item) {
        // Any Activity can host the sheet; it only has to show the dialog and record the intent
        // started for a result.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ShareEntity entity = new ShareEntity("老王火锅", "会员买单8折");
        entity.setUrl("https://portal.example/#/seller?id=7&u=50001");
        entity.setImgUrl("https://cdn.example/seller7.jpg");
        // The request code given here must reach the started intent unchanged.
        ShareUtil.showShareDialog(page, entity, 20112);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(20112, started.requestCode);
        // setup runs create, start and resume, so whatever the handler does on opening has
        // happened by the time this returns; the controller is returned so a test can pause and
        // resume it later.
        return Robolectric.buildActivity(ShareHandlerActivity.class, started.intent).setup();
    }

    private static Intent opened(ActivityController<ShareHandlerActivity> c) {
        // Reads the handler's own queue, so only intents the handler itself started are seen.
        return shadowOf(c.get()).getNextStartedActivity();
    }

    @Test
    public void smsMailAndSystemOpenTheirAppWithTheTextAndLink() {
        ActivityController<ShareHandlerActivity> sms = share(3);
        Intent i = opened(sms);
        assertEquals(Intent.ACTION_SENDTO, i.getAction());
        assertEquals("smsto:", i.getDataString());
        assertEquals(TEXT, i.getStringExtra("sms_body"));
        // After opening SMS the handler keeps waiting for the user to come back.
        assertFalse(sms.get().isFinishing());
        sms.pause().resume(); // back from the SMS app without a report
        // Coming back with no report ends the share with STATUS_NO_RESULT, neither success nor
        // failure.
        assertTrue(sms.get().isFinishing());
        assertEquals(ShareUtil.STATUS_NO_RESULT, shadowOf(sms.get()).getResultIntent().getIntExtra(ShareUtil.EXTRA_SHARE_STATUS, 0));

        i = opened(share(4));
        assertEquals(Intent.ACTION_SENDTO, i.getAction());
        assertEquals("mailto:", i.getDataString());
        assertEquals("老王火锅", i.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(TEXT, i.getStringExtra(Intent.EXTRA_TEXT));

        i = opened(share(5));
        assertEquals(Intent.ACTION_CHOOSER, i.getAction());
        Intent send = i.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(TEXT, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void weChatNotInstalledSaysSoAndReportsFailure() {
        ShareHandlerActivity h = share(1).get(); // 微信朋友圈
        // Robolectric's package manager has no WeChat package unless a test installs one, so row 1
        // fails during the handler's setup.
        assertEquals("微信未安装", ShadowToast.getTextOfLatestToast());
        assertTrue(h.isFinishing());
        Intent result = shadowOf(h).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(h).getResultCode());
        assertEquals(ShareUtil.CHANNEL_WEIXIN_TIMELINE, result.getIntExtra(ShareUtil.EXTRA_SHARE_CHANNEL, 0));
        assertEquals(ShareUtil.STATUS_FAILED, result.getIntExtra(ShareUtil.EXTRA_SHARE_STATUS, 0));
    }
}
