package com.evvotra.mobile.consumer;

import android.os.Bundle;

import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.util.forcekill.AppStatusConstant;
import com.evvotra.mobile.consumer.common.util.forcekill.AppStatusManager;
import com.evvotra.mobile.consumer.model.CoupondMode;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * Launcher. It has no layout: it hands the push extras it was given (put by MyApp's push handler)
 * on to MainActivity_, which reads the same keys, and finishes.
 */
@EActivity
public class EntranceActivity extends BaseActivity {

    @Extra
    String push;
    @Extra
    String customid;
    @Extra
    CoupondMode coupondMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A start through the launcher is a normal start. The status must be set before
        // BaseActivity.onCreate, whose force-kill check would otherwise restart the app here.
        AppStatusManager.getInstance().setAppStatus(AppStatusConstant.STATUS_NORMAL);
        super.onCreate(savedInstanceState);
        // Going to main: MainActivity's next resume checks the clipboard.
        MyApp.isGoMain = true;
        // Absent extras go on as null, which MainActivity_ reads the same way as absent keys.
        MainActivity_.intent(this).push(push).customid(customid).coupondMode(coupondMode).start();
        finish();
    }
}
