package com.evvotra.mobile.consumer.common.share.channel;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.evvotra.mobile.consumer.common.share.bean.ShareEntity;
import com.evvotra.mobile.consumer.common.share.interfaces.IShareBase;
import com.evvotra.mobile.consumer.common.share.interfaces.OnShareListener;
import com.evvotra.mobile.consumer.common.share.util.ShareUtil;

/**
 * Shares by text message: opens the SMS app (ACTION_SENDTO "smsto:") with the text and link in
 * "sms_body". The result is reported only when no SMS app can be opened (STATUS_FAILED).
 */
public class ShareBySms implements IShareBase {

    private final Context context;

    public ShareBySms(Context context) {
        this.context = context;
    }

    @Override
    public void share(ShareEntity entity, OnShareListener onShareListener) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", body(entity));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (onShareListener != null) {
                onShareListener.onShare(ShareUtil.CHANNEL_SMS, ShareUtil.STATUS_FAILED);
            }
        }
    }

    /** "content link", leaving out empty parts; the title when there is no content. */
    static String body(ShareEntity entity) {
        String text = !TextUtils.isEmpty(entity.getContent()) ? entity.getContent() : entity.getTitle();
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(text)) sb.append(text);
        if (!TextUtils.isEmpty(entity.getUrl())) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(entity.getUrl());
        }
        return sb.toString();
    }
}
