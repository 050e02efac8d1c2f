/*
 * One instance serves the one channel fixed at construction. Each share call stores its listener,
 * and both the receiver and report call whichever listener the latest share set. WeChat's answer
 * reaches that listener only while the receiver is registered, so registerWeixinReceiver has to
 * run before a share. The registered flag turns repeated register or unregister calls into no-ops.
 * share builds the message on the caller's thread, loads the thumbnail on a new thread and posts
 * the send back to the main thread through mainHandler.
 */
package com.evvotra.mobile.consumer.common.share.channel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.evvotra.mobile.consumer.common.share.bean.ShareEntity;
import com.evvotra.mobile.consumer.common.share.interfaces.IShareBase;
import com.evvotra.mobile.consumer.common.share.interfaces.OnShareListener;
import com.evvotra.mobile.consumer.common.share.util.ShareUtil;

import java.io.ByteArrayOutputStream;

/**
 * Shares a web page to WeChat through the WeChat SDK: a chat (channel 1), Moments (2) or
 * Favourites (4). The link is the page, title and content its caption, and the picture its
 * thumbnail. Without WeChat it shows "微信未安装" and reports STATUS_FAILED at once. WeChat's
 * answer arrives as a broadcast ACTION_SHARE_RESULT with the SDK's BaseResp.errCode in
 * EXTRA_ERR_CODE (sent by the app's WeChat callback activity); the registered receiver turns it
 * into STATUS_SUCCESS / STATUS_CANCELED / STATUS_FAILED.
 */
public class ShareByWeixin implements IShareBase {

    /**
     * The receiver filters on this action alone, so the broadcasting callback activity must use
     * the same action string and extra key.
     */
    public static final String ACTION_SHARE_RESULT = "com.evvotra.mobile.consumer.receiver.weixin_share";
    public static final String EXTRA_ERR_CODE = "errCode";
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /** WeChat refuses thumbnails over 32 KB. */
    private static final int THUMB_MAX_BYTES = 32 * 1024;
    /**
     * Pixel edge passed to Glide as both width and height of the thumbnail bitmap.
     */
    private static final int THUMB_SIZE = 150;

    private final Context context;
    private final int channel;
    private final IWXAPI api;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Replaced on every share call and never cleared, so a late broadcast goes to the most recent
     * listener.
     */
    private OnShareListener listener;
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            // A broadcast without the extra reads as ERR_COMM and so ends as STATUS_FAILED.
            int errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
            int status;
            if (errCode == BaseResp.ErrCode.ERR_OK) {
                status = ShareUtil.STATUS_SUCCESS;
            } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                status = ShareUtil.STATUS_CANCELED;
            } else {
                status = ShareUtil.STATUS_FAILED;
            }
            report(status);
        }
    };

    public ShareByWeixin(Context context, int channel) {
        this.context = context;
        this.channel = channel;
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
    }

    public void registerWeixinReceiver() {
        if (registered) return;
        IntentFilter filter = new IntentFilter(ACTION_SHARE_RESULT);
        // From API 33 the exported flag can be passed; RECEIVER_NOT_EXPORTED accepts this action
        // only from broadcasts sent inside the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        registered = true;
    }

    public void unregisterWeixinReceiver() {
        if (!registered) return;
        // Cleared before the call, so a second unregister returns early even if this one throws;
        // the IllegalArgumentException for a receiver that is not registered is swallowed.
        registered = false;
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
        }
    }

    @Override
    public void share(final ShareEntity entity, OnShareListener onShareListener) {
        listener = onShareListener;
        // Checked before any thread starts, so without WeChat the listener hears STATUS_FAILED
        // synchronously on the caller's thread.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "微信未安装", Toast.LENGTH_SHORT).show();
            report(ShareUtil.STATUS_FAILED);
            return;
        }
        final WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = entity.getUrl();
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = entity.getTitle();
        msg.description = entity.getContent();

        // The thumbnail is downloaded off the main thread; the request goes out either way.
        new Thread(() -> {
            // loadThumb blocks on Glide's get, which is why it runs on this thread; a null result
            // leaves thumbData unset.
            msg.thumbData = loadThumb(entity.getImgUrl());
            mainHandler.post(() -> {
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current time keeps each transaction string distinct between requests.
                req.transaction = "webpage" + System.currentTimeMillis();
                req.message = msg;
                req.scene = scene();
                // False means the request never reached WeChat. On true nothing is reported here,
                // and the outcome arrives later as the broadcast.
                if (!api.sendReq(req)) {
                    report(ShareUtil.STATUS_FAILED);
                }
            });
        }).start();
    }

    /**
     * CHANNEL_WEIXIN_TIMELINE and CHANNEL_WEIXIN_FAVORITE select their scenes; any other channel
     * value, unknown ones included, falls back to a chat.
     */
    private int scene() {
        switch (channel) {
            case ShareUtil.CHANNEL_WEIXIN_TIMELINE:
                return SendMessageToWX.Req.WXSceneTimeline;
            case ShareUtil.CHANNEL_WEIXIN_FAVORITE:
                return SendMessageToWX.Req.WXSceneFavorite;
            default:
                return SendMessageToWX.Req.WXSceneSession;
        }
    }

    /** JPEG bytes of the picture scaled to the thumbnail size and under 32 KB; null on failure. */
    private byte[] loadThumb(String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) return null;
        try {
            Bitmap bmp = Glide.with(context.getApplicationContext()).asBitmap().load(imgUrl)
                    .submit(THUMB_SIZE, THUMB_SIZE).get();
            // Quality steps through 90, 75, 60, 45, 30 and 15. After the pass at 15 it becomes 0
            // and the loop stops, so at most six encodings run; if the 15 version is still over 32
            // KB, null is returned.
            int quality = 90;
            byte[] bytes;
            do {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
                bytes = out.toByteArray();
                quality -= 15;
            } while (bytes.length > THUMB_MAX_BYTES && quality > 0);
            return bytes.length > THUMB_MAX_BYTES ? null : bytes;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Does nothing when share was given no listener.
     */
    private void report(int status) {
        if (listener != null) {
            listener.onShare(channel, status);
        }
    }
}
