/*
 * Follows the My tab's guide and help rows and the about screen's privacy and license rows, each
 * of which opens WebActivity_ with a title and URL, and checks the about screen's version text.
 * open taps a view, takes the Intent Robolectric recorded and starts it. When a URL is given, open
 * also checks the target class, the title bar and the URL the WebView last loaded. The user here
 * also has a parentId set.
 */
package com.evvotra.mobile.consumer.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.evvotra.mobile.consumer.AppRun;
import com.evvotra.mobile.consumer.MainActivity_;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.WebActivity_;
import com.evvotra.mobile.consumer.model.AccountInfo;
import com.evvotra.mobile.consumer.model.UserObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** J15: help, guide, agreement and about pages from the My tab (WebActivity_, AboutActivity_). */
@RunWith(RobolectricTestRunner.class)
public class J15HelpPagesTest {

    private Backend backend;
    private Application app;

    @Before
    public void setUp() {
        backend = AppRun.backend("{}");
        app = RuntimeEnvironment.getApplication();
        UserObject u = new UserObject();
        u.id = 50001;
        u.token = "t";
        u.mobile = "13812345678";
        u.parentId = 7001L;
        AccountInfo.saveAccount(app, u);
        MyApp.sUserObject = u;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Taps the view and opens the screen it starts; checks the page it shows. */
    private Activity open(Activity from, int id, String url, String title) {
        // Cleared first, so the Intent read next comes from this tap and not from starting
        // MainActivity_ or an earlier tap.
        shadowOf(app).clearNextStartedActivities();
        from.findViewById(id).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        Activity a = AppRun.start(next);
        // A null url skips the web checks; the about row uses this because it opens
        // AboutActivity_.
        if (url != null) {
            assertEquals(WebActivity_.class.getName(), next.getComponent().getClassName());
            assertEquals(title, ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(url, shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
        }
        return a;
    }

    @Test
    public void helpAgreementAndAboutPages() {
        Activity main = AppRun.start(new Intent(app, MainActivity_.class));
        open(main, R.id.rl_mine_novice, "https://portal.example/#/guide", "新手指南");
        open(main, R.id.rl_mine_help, "https://portal.example/#/help", "帮助中心");
        // The version label text is compared exactly.
        Activity about = open(main, R.id.rl_mine_about, null, null);
        assertEquals(AboutActivity_.class, about.getClass());
        assertEquals("版本2.7.2", ((TextView) about.findViewById(R.id.tvVersion)).getText().toString());
        // Privacy and license are opened from the about screen, not the main one.
        open(about, R.id.ll_privacy, "https://portal.example/#/privacy_policy", "隐私政策");
        open(about, R.id.ll_license, "https://portal.example/#/license", "用户注册服务协议");
    }
}
