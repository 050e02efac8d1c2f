package com.evvotra.mobile.consumer.common.share.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.evvotra.mobile.consumer.common.share.ShareHandlerActivity;
import com.evvotra.mobile.consumer.common.share.bean.ShareEntity;

/**
 * Entry point of sharing: showShareDialog lists the channels, and the chosen one is carried out by
 * ShareHandlerActivity, started for a result with the caller's request code. That result (always
 * RESULT_OK) holds EXTRA_SHARE_CHANNEL and EXTRA_SHARE_STATUS.
 */
public class ShareUtil {

    /** Extra of ShareHandlerActivity holding the ShareEntity. */
    public static final String EXTRA_SHARE_DATA = "extra_share_data";
    /** Extra holding the channel, in the starting intent and in the result. */
    public static final String EXTRA_SHARE_CHANNEL = "extra_share_channel";
    /** Result extra holding the share status. */
    public static final String EXTRA_SHARE_STATUS = "extra_share_status";

    // Channels, as ShareHandlerActivity dispatches them.
    public static final int CHANNEL_WEIXIN_FRIEND = 1;
    public static final int CHANNEL_WEIXIN_TIMELINE = 2;
    public static final int CHANNEL_WEIXIN_FAVORITE = 4;
    public static final int CHANNEL_SMS = 32;
    public static final int CHANNEL_EMAIL = 64;
    public static final int CHANNEL_SYSTEM = 1024;

    // Share statuses.
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAILED = 2;
    public static final int STATUS_CANCELED = 3;
    /** No result: unknown channel, or the user came back from the other app without a report. */
    public static final int STATUS_NO_RESULT = 4;

    private static final String[] LABELS = {"微信好友", "微信朋友圈", "微信收藏", "短信", "邮件", "更多"};
    private static final int[] CHANNELS = {CHANNEL_WEIXIN_FRIEND, CHANNEL_WEIXIN_TIMELINE,
            CHANNEL_WEIXIN_FAVORITE, CHANNEL_SMS, CHANNEL_EMAIL, CHANNEL_SYSTEM};

    /**
     * Shows the share sheet for entity over activity. Picking a channel starts
     * ShareHandlerActivity with startActivityForResult(intent, requestCode). Nothing happens for
     * a null entity or a finishing activity.
     */
    public static void showShareDialog(final Activity activity, final ShareEntity entity, final int requestCode) {
        if (activity == null || entity == null || activity.isFinishing()) return;
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(LABELS, (dialog, which) -> {
                    dialog.dismiss();
                    startShare(activity, entity, CHANNELS[which], requestCode);
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private static void startShare(Activity activity, ShareEntity entity, int channel, int requestCode) {
        Intent intent = new Intent(activity, ShareHandlerActivity.class);
        intent.putExtra(EXTRA_SHARE_DATA, entity);
        intent.putExtra(EXTRA_SHARE_CHANNEL, channel);
        activity.startActivityForResult(intent, requestCode);
    }
}
