// Stand-in for Umeng's common SDK (com.umeng.commonsdk): the served jar's bytecode fails the JVM's verifier under
// Robolectric, and its reporting service cannot be reached here. It keeps the settings the app gives it.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static Context context;
    private static int deviceType;
    private static String pushSecret;

    public static void init(Context ctx, int type, String secret) {
        context = ctx.getApplicationContext();
        deviceType = type;
        pushSecret = secret;
    }

    public static boolean isInit() {
        return context != null;
    }
}
