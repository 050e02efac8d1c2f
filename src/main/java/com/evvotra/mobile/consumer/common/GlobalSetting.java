package com.evvotra.mobile.consumer.common;

/**
 * Process-wide settings singleton.
 */
public class GlobalSetting {

    private static GlobalSetting sInstance;

    public static synchronized GlobalSetting getInstance() {
        if (sInstance == null) {
            sInstance = new GlobalSetting();
        }
        return sInstance;
    }

    /**
     * Called when a screen is destroyed to drop its "do not notify" request for messages. No
     * screen makes such a request in this build, so there is nothing to drop.
     */
    public void removeMessageNoNotify() {
    }
}
