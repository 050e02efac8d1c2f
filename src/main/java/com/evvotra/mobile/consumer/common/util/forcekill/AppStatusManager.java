package com.evvotra.mobile.consumer.common.util.forcekill;

/**
 * Holds the app status (values of AppStatusConstant). A new process starts as STATUS_NORMAL;
 * STATUS_FORCE_KILLED marks a forced logout (BaseActivity.isForceOut then sends the user back
 * through restartApp), STATUS_OUT_OPEN_BY_HTML5 an app opened from a web page.
 */
public class AppStatusManager {

    private static AppStatusManager sInstance;

    private int appStatus = AppStatusConstant.STATUS_NORMAL;

    public static synchronized AppStatusManager getInstance() {
        if (sInstance == null) {
            sInstance = new AppStatusManager();
        }
        return sInstance;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
