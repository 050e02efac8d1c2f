package com.evvotra.mobile.consumer.common.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evvotra.mobile.consumer.common.share.util.ShareUtil;

/**
 * Base of the invisible share handler. It reads the chosen channel from the starting intent
 * (ShareUtil.EXTRA_SHARE_CHANNEL) and ends with a result that carries the channel and the share
 * status back to the page that started it.
 */
public class ShareBaseActivity extends Activity {

    /** The channel to share through (ShareUtil.CHANNEL_*); 0 when the intent has none. */
    protected int channel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channel = getIntent().getIntExtra(ShareUtil.EXTRA_SHARE_CHANNEL, 0);
    }

    /**
     * Finishes with RESULT_OK and an intent holding ShareUtil.EXTRA_SHARE_CHANNEL = channel and
     * ShareUtil.EXTRA_SHARE_STATUS = status (ShareUtil.STATUS_*).
     */
    protected void finishWithResult(int channel, int status) {
        Intent data = new Intent();
        data.putExtra(ShareUtil.EXTRA_SHARE_CHANNEL, channel);
        data.putExtra(ShareUtil.EXTRA_SHARE_STATUS, status);
        setResult(RESULT_OK, data);
        finish();
    }
}
