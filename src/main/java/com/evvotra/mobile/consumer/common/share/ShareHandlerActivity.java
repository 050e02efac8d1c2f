/*
 * Shares the ShareEntity passed in the launching intent through the channel held in the inherited
 * channel field, then finishes with a result. onCreate creates the channel's sharer and passes
 * this activity as its OnShareListener, so a normal result arrives through onShare. If the user
 * comes back without a callback, the next onResume finishes with STATUS_NO_RESULT. The Weixin
 * sharer registers a receiver that stays in shareByWeixin until onDestroy unregisters it.
 */
package com.evvotra.mobile.consumer.common.share;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.Window;

import com.evvotra.mobile.consumer.common.share.bean.ShareEntity;
import com.evvotra.mobile.consumer.common.share.channel.ShareByEmail;
import com.evvotra.mobile.consumer.common.share.channel.ShareBySms;
import com.evvotra.mobile.consumer.common.share.channel.ShareBySystem;
import com.evvotra.mobile.consumer.common.share.channel.ShareByWeixin;
import com.evvotra.mobile.consumer.common.share.interfaces.OnShareListener;
import com.evvotra.mobile.consumer.common.share.util.ShareUtil;

public class ShareHandlerActivity extends ShareBaseActivity implements OnShareListener {

    protected ShareEntity data;
    protected ShareByWeixin shareByWeixin;
    /**
     * True until the first onResume after creation. Any later resume means the user has returned
     * from the share target.
     */
    protected boolean isInit = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this call comes before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        Parcelable obj = null;
        // Errors while reading the extra are swallowed. obj stays null, and the check below then
        // finishes the activity without sharing.
        try {
            obj = getIntent().getParcelableExtra(ShareUtil.EXTRA_SHARE_DATA);
        } catch (Exception e) {

        }

        if (obj == null || !(obj instanceof ShareEntity)) {
            finish();
            return;
        }

        data = (ShareEntity) obj;

        // The share starts only on a fresh launch. A recreated activity skips it, so the same
        // content is not sent twice.
        if (savedInstanceState == null) {
            if (shareByWeixin != null) {
                shareByWeixin.unregisterWeixinReceiver();
                shareByWeixin = null;
            }

            // The three Weixin channels register a receiver before sharing and keep their sharer
            // in shareByWeixin. The SMS, system and email sharers are not kept. An unknown channel
            // finishes at once with STATUS_NO_RESULT.
            switch (channel) {
                case ShareUtil.CHANNEL_WEIXIN_FRIEND:
                    shareByWeixin = new ShareByWeixin(this, ShareUtil.CHANNEL_WEIXIN_FRIEND);
                    shareByWeixin.registerWeixinReceiver();
                    shareByWeixin.share(data, this);

                    break;
                case ShareUtil.CHANNEL_WEIXIN_TIMELINE:
                    shareByWeixin = new ShareByWeixin(this, ShareUtil.CHANNEL_WEIXIN_TIMELINE);
                    shareByWeixin.registerWeixinReceiver();
                    shareByWeixin.share(data, this);
                    break;
                case ShareUtil.CHANNEL_SMS:
                    new ShareBySms(this).share(data, this);
                    break;
                case ShareUtil.CHANNEL_SYSTEM:
                    new ShareBySystem(this).share(data, this);
                    break;
                case ShareUtil.CHANNEL_EMAIL:
                    new ShareByEmail(this).share(data, this);
                    break;
                case ShareUtil.CHANNEL_WEIXIN_FAVORITE:
                    shareByWeixin = new ShareByWeixin(this, ShareUtil.CHANNEL_WEIXIN_FAVORITE);
                    shareByWeixin.registerWeixinReceiver();
                    shareByWeixin.share(data, this);
                    break;
                default:
                    finishWithResult(channel, ShareUtil.STATUS_NO_RESULT);
                    break;
            }
        } else {
            // After recreation the share has already left this activity, so the next resume
            // counts as the user coming back.
            isInit = false;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // In onCreate, the first onResume sets isInit to false. When the user leaves for the share
        // target and returns, the second onResume finishes with STATUS_NO_RESULT.
        if (!isInit) {
            finishWithResult(channel, ShareUtil.STATUS_NO_RESULT);
        } else {
            isInit = false;
        }
    }

    @Override
    public void onShare(int sharedChannel, int resultCode) {
        finishWithResult(sharedChannel, resultCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters the receiver that onCreate registered for a Weixin channel.
        if (shareByWeixin != null)
            shareByWeixin.unregisterWeixinReceiver();
    }
}
