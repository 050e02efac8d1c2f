/*
 * Wraps the AMap location client in a fluent builder: with() keeps the context, callBack() and
 * onceLocation() set the listener and the single-fix flag, and start() builds the client, fixes
 * its options and routes each fix to onSuccess or onError. Call callBack() and onceLocation()
 * before start(), which reads them when it builds the options.
 */
package com.evvotra.mobile.consumer.common.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

/**
 * Fluent wrapper around the AMap location client:
 * HiLocation.with(ctx).callBack(listener).onceLocation().start().
 */
public class HiLocation {

    private final Context context;
    private LocationListener listener;
    private boolean once = false;

    private HiLocation(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static HiLocation with(Context context) {
        return new HiLocation(context);
    }

    public HiLocation callBack(LocationListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Ask for a single fix; the client is released after it.
     */
    public HiLocation onceLocation() {
        this.once = true;
        return this;
    }

    public void start() {
        final AMapLocationClient client;
        try {
            client = new AMapLocationClient(context);
        } catch (Exception e) {
            if (listener != null) {
                // When the constructor throws, no client exists, so onError gets null and a built
                // location with ERROR_CODE_FAILURE_INIT; String.valueOf turns a null exception
                // message into "null".
                AMapLocation failed = new AMapLocation("");
                failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_INIT);
                failed.setErrorInfo(String.valueOf(e.getMessage()));
                listener.onError(null, failed);
            }
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        option.setOnceLocation(once);
        client.setLocationOption(option);
        client.setLocationListener(location -> {
            // In once mode the client is stopped and destroyed on the first callback, before the
            // listener runs, so the client handed to onError is already destroyed; otherwise it
            // keeps running.
            if (once) {
                client.stopLocation();
                client.onDestroy();
            }
            if (listener == null) {
                return;
            }
            if (location != null && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                listener.onSuccess(location);
            } else {
                // A null fix becomes a location with ERROR_CODE_UNKNOWN, so onError always gets a
                // non-null location.
                if (location == null) {
                    location = new AMapLocation("");
                    location.setErrorCode(AMapLocation.ERROR_CODE_UNKNOWN);
                }
                listener.onError(client, location);
            }
        });
        client.startLocation();
    }
}
