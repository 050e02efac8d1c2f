// Stand-in for Umeng analytics (com.umeng.analytics): the served jar needs the served common SDK, which fails the
// JVM's verifier under Robolectric, and its reporting service cannot be reached here. It keeps the session rule the
// app sets and counts sessions locally: a resume after a pause longer than that starts a new session.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    private static long sessionContinueMillis = 30000;
    private static long pausedAt;
    private static int sessions;

    public static void setSessionContinueMillis(long millis) {
        sessionContinueMillis = millis;
    }

    public static void onResume(Context context) {
        long now = System.currentTimeMillis();
        if (sessions == 0 || now - pausedAt > sessionContinueMillis) {
            sessions++;
        }
    }

    public static void onPause(Context context) {
        pausedAt = System.currentTimeMillis();
    }
}
