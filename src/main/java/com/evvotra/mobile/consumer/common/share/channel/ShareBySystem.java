package com.evvotra.mobile.consumer.common.share.channel;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.evvotra.mobile.consumer.common.share.bean.ShareEntity;
import com.evvotra.mobile.consumer.common.share.interfaces.IShareBase;
import com.evvotra.mobile.consumer.common.share.interfaces.OnShareListener;
import com.evvotra.mobile.consumer.common.share.util.ShareUtil;

/**
 * Shares through the system share sheet: an ACTION_SEND "text/plain" intent (EXTRA_SUBJECT =
 * title, EXTRA_TEXT = text and link) wrapped in a chooser titled "分享到". The result is reported
 * only when the chooser cannot be opened (STATUS_FAILED).
 */
public class ShareBySystem implements IShareBase {

    private final Context context;

    public ShareBySystem(Context context) {
        this.context = context;
    }

    @Override
    public void share(ShareEntity entity, OnShareListener onShareListener) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, entity.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, ShareBySms.body(entity));
        Intent chooser = Intent.createChooser(send, "分享到");
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            if (onShareListener != null) {
                onShareListener.onShare(ShareUtil.CHANNEL_SYSTEM, ShareUtil.STATUS_FAILED);
            }
        }
    }
}
