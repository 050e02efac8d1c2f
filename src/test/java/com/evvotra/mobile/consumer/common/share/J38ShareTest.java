package com.evvotra.mobile.consumer.common.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.evvotra.mobile.consumer.AppRun;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.share.util.ShareUtil;
import com.evvotra.mobile.consumer.model.AccountInfo;
import com.evvotra.mobile.consumer.model.UserObject;
import com.evvotra.mobile.consumer.my.J40MyShopTest;
import com.evvotra.mobile.consumer.my.MyShopActivity_;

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
        b = AppRun.backend("{\"GET /api/portal/na/member/shop\": {\"reply\": " + J40MyShopTest.SHOP + "}}");
        shop = AppRun.start(MyShopActivity_.intent(app).get());
        assertTrue(AppRun.settle(() -> AppRun.texts(shop).contains("全部在售商品 2件")));
    }

    @After
    public void tearDown() {
        b.stop();
    }

    /** Picks the channel at the given row of the open share sheet; returns the running share handler. */
    private Activity pick(int item) {
        ShadowAlertDialog sheet = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("分享到", sheet.getTitle().toString());
        sheet.clickOnItem(item);
        ShadowActivity.IntentForResult share = shadowOf(shop).getNextStartedActivityForResult();
        assertEquals(20112, share.requestCode);
        assertEquals(ShareHandlerActivity.class.getName(), share.intent.getComponent().getClassName());
        return AppRun.start(share.intent);
    }

    @Test
    public void eachChannelBuildsItsIntent() {
        shop.findViewById(R.id.ll_share).performClick();
        pick(3); // 短信
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        assertEquals("好券都在这 https://h5.example/shop/901", sms.getStringExtra("sms_body"));

        shop.findViewById(R.id.ll_share).performClick();
        pick(4); // 邮件
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals("mailto:", mail.getDataString());
        assertEquals("小王的小店", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // a coupon of the shop: the link gets the member id
        J40MyShopTest.row(shop, 0).findViewById(R.id.ll_share).performClick();
        pick(5); // 更多: the system share sheet
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("小面馆 https://h5.example/coupon/11?sharer=50001", send.getStringExtra(Intent.EXTRA_TEXT));

        // WeChat is not installed: the handler says so and returns a failed share
        shop.findViewById(R.id.ll_share).performClick();
        Activity wx = pick(0);
        assertEquals("微信未安装", ShadowToast.getTextOfLatestToast());
        assertTrue(wx.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(wx).getResultCode());
        assertEquals(ShareUtil.STATUS_FAILED, shadowOf(wx).getResultIntent().getIntExtra(ShareUtil.EXTRA_SHARE_STATUS, 0));
        assertEquals(ShareUtil.CHANNEL_WEIXIN_FRIEND, shadowOf(wx).getResultIntent().getIntExtra(ShareUtil.EXTRA_SHARE_CHANNEL, 0));
    }

    @Test
    public void offlineSharesNothing() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shop.findViewById(R.id.ll_share).performClick();
        assertEquals("无网络连接", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }
}
