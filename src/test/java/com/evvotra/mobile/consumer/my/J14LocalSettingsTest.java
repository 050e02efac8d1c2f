/*
 * Covers settings kept on the device: the push and netless switches, the cache size and its
 * clearing, and the redirect to login when no user is signed in. The backend has an empty script,
 * and the first test ends by checking that it received no request at all. The cache size comes
 * from a 1 MiB file written into the app cache directory before the screen opens. desc reads the
 * hint text of a given settings row.
 */
package com.evvotra.mobile.consumer.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.evvotra.mobile.consumer.AppRun;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.login.LoginActivity_;
import com.evvotra.mobile.consumer.model.AccountInfo;
import com.evvotra.mobile.consumer.model.UserObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** J14: local settings in SettingActivity_ (switches kept, clear cache); no backend call. */
@RunWith(RobolectricTestRunner.class)
public class J14LocalSettingsTest {

    private Backend backend;
    private Application app;

    @Before
    public void setUp() {
        // Empty route map; requests would still be recorded, which the final requests() check
        // relies on.
        backend = AppRun.backend("{}");
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static String desc(Activity a, int row) {
        return ((TextView) a.findViewById(row).findViewById(R.id.ll_set_hint_text)).getText().toString();
    }

    @Test
    public void switchesAreKeptAndCacheCleared() throws IOException {
        UserObject u = new UserObject();
        u.id = 50001;
        u.token = "t";
        u.mobile = "13812345678";
        AccountInfo.saveAccount(app, u);
        MyApp.sUserObject = u;
        // 1024 * 1024 zero bytes, so the cache row reads "1.00 MB" once the size is computed,
        // which settle waits for.
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "img.cache"))) {
            out.write(new byte[1024 * 1024]);
        }
        Activity a = AppRun.start(new Intent(app, SettingActivity_.class));
        assertTrue(AppRun.settle(() -> desc(a, R.id.ll_clear_cache).equals("1.00 MB")));

        a.findViewById(R.id.ll_push).findViewById(R.id.ll_set_switch).performClick();
        a.findViewById(R.id.ll_netless).findViewById(R.id.ll_set_switch).performClick();
        // One tap each leaves push off and netless on; the untouched allow-update setting reads
        // true.
        assertFalse(AccountInfo.getNeedPush(app));
        assertTrue(AccountInfo.getNetless(app));
        assertTrue(AccountInfo.getAllowUpdate(app));

        // Clearing goes through a confirm dialog, after which the file is gone and the row reads
        // "0.00 MB".
        a.findViewById(R.id.ll_clear_cache).findViewById(R.id.ll_set_line).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.settle(() -> "清除缓存成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(AppRun.settle(() -> desc(a, R.id.ll_clear_cache).equals("0.00 MB")));
        assertFalse(new File(app.getCacheDir(), "img.cache").exists());

        // 微信 row does nothing; nothing was sent
        a.findViewById(R.id.ll_wechat_bind).findViewById(R.id.ll_set_line).performClick();
        // Covers every step above: none of these settings sent a request.
        assertTrue(backend.requests().isEmpty());
        // getNextStartedActivity returns null when nothing was started.
        assertTrue(shadowOf(app).getNextStartedActivity() == null);
    }

    @Test
    public void needsLogin() {
        // A fresh UserObject counts as not signed in, so the screen finishes at once and starts
        // LoginActivity_.
        MyApp.sUserObject = new UserObject();
        Activity a = AppRun.start(new Intent(app, SettingActivity_.class));
        assertTrue(a.isFinishing());
        assertEquals(LoginActivity_.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
