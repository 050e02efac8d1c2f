package com.evvotra.mobile.consumer.common;

import android.content.Context;

import com.evvotra.mobile.consumer.MyApp;

/**
 * Called when a screen is created, so the unread holder exists before anything reads it.
 */
public class UnreadNotify {

    public static void update(Context context) {
        if (MyApp.sUnread == null) {
            MyApp.sUnread = new Unread();
        }
    }
}
