// Stand-in for Umeng Push (com.umeng.message): the push service cannot run here (no Umeng server, no network),
// so this keeps the app's settings and handlers and works locally. register() answers with a device token made
// and kept on this device (or fails when the manifest has no UMENG_APPKEY meta-data, as the service would).
// deliver(UMessage) shows a message as the service would on arrival; clickNotification(UMessage) does what a
// tap on that notification does (the click handler's launchApp or dealWithCustomAction).
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.entity.UMessage;

import java.util.ArrayDeque;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.UUID;

public class PushAgent {
    static final String CHANNEL_ID = "umeng_push";
    /** setNotificationPlaySound value that silences notifications. */
    private static final int SOUND_DISABLE = 2;

    private static PushAgent sInstance;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mDisplayNumber;
    private int mPlaySound;
    private UmengMessageHandler mMessageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler mClickHandler = new UmengNotificationClickHandler();
    private final ArrayDeque<Integer> mShown = new ArrayDeque<>();
    private final Map<UMessage, Integer> mIds = new IdentityHashMap<>();
    private int mNextId = 1;

    private PushAgent(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        // One agent per application (a new application, as in a fresh process, gets a fresh agent).
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new PushAgent(context);
        }
        return sInstance;
    }

    /** At most this many push notifications stay shown (the oldest go); 0 = no limit. */
    public void setDisplayNotificationNumber(int number) {
        mDisplayNumber = number;
    }

    /** 2 silences notifications; other values let them play the default sound. */
    public void setNotificationPlaySound(int playSound) {
        mPlaySound = playSound;
    }

    boolean playsSound() {
        return mPlaySound != SOUND_DISABLE;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        mMessageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        mClickHandler = handler;
    }

    /** Registers this device; the answer comes later on the main thread. */
    public void register(final IUmengRegisterCallback callback) {
        final String appKey = appKey();
        mHandler.post(() -> {
            if (appKey == null || appKey.isEmpty()) {
                callback.onFailure("-1", "UMENG_APPKEY is not set in AndroidManifest.xml");
                return;
            }
            SharedPreferences prefs = mContext.getSharedPreferences("umeng_push_agent", Context.MODE_PRIVATE);
            String token = prefs.getString("device_token", null);
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "") + Long.toHexString(System.currentTimeMillis());
                prefs.edit().putString("device_token", token).apply();
            }
            callback.onSuccess(token);
        });
    }

    private String appKey() {
        try {
            ApplicationInfo info = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null) return null;
            Object key = info.metaData.get("UMENG_APPKEY");
            return key == null ? null : String.valueOf(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Marks an app start; the service would count it for its statistics, which are not kept here. */
    public void onAppStart() {
    }

    /** A message arrives: the message handler builds its notification, which is shown. */
    public void deliver(UMessage msg) {
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Notification notification = mMessageHandler.getNotification(mContext, msg);
        if (notification == null) return;
        int id = mNextId++;
        manager.notify(id, notification);
        mIds.put(msg, id);
        mShown.add(id);
        while (mDisplayNumber > 0 && mShown.size() > mDisplayNumber) {
            manager.cancel(mShown.poll());
        }
    }

    /** The user taps the notification of a delivered message: it goes away and the click handler acts. */
    public void clickNotification(UMessage msg) {
        Integer id = mIds.remove(msg);
        if (id != null) {
            mShown.remove(id);
            ((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
        }
        mClickHandler.handleMessage(mContext, msg);
    }
}
