package com.evvotra.mobile.consumer.common.ui;

import com.evvotra.mobile.consumer.MyApp;

/**
 * Sizes that depend on the screen density, set once in MyApp.onCreate.
 */
public class GlobalUnit {

    /** Action bar elevation in pixels (2dp). */
    public static float ACTIONBAR_SHADOW = 0;

    public static void init() {
        ACTIONBAR_SHADOW = 2 * MyApp.sScale;
    }
}
