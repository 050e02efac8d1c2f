package com.evvotra.mobile.consumer.common.share.channel;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evvotra.mobile.consumer.common.share.bean.ShareEntity;
import com.evvotra.mobile.consumer.common.share.interfaces.IShareBase;
import com.evvotra.mobile.consumer.common.share.interfaces.OnShareListener;
import com.evvotra.mobile.consumer.common.share.util.ShareUtil;

/**
 * Shares by e-mail: opens a mail app (ACTION_SENDTO "mailto:") with the title as EXTRA_SUBJECT
 * and the text and link as EXTRA_TEXT. The result is reported only when no mail app can be
 * opened (STATUS_FAILED).
 */
public class ShareByEmail implements IShareBase {

    private final Context context;

    public ShareByEmail(Context context) {
        this.context = context;
    }

    @Override
    public void share(ShareEntity entity, OnShareListener onShareListener) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, entity.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, ShareBySms.body(entity));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (onShareListener != null) {
                onShareListener.onShare(ShareUtil.CHANNEL_EMAIL, ShareUtil.STATUS_FAILED);
            }
        }
    }
}
