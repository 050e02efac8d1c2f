/*
 * Keeps at most one Toast alive per instance. Every public method funnels into show, which cancels
 * the previous toast before making and showing a new one, so rapid calls replace the visible text
 * rather than stacking. The resource-id variants first resolve the string through the stored
 * context.
 */
package com.evvotra.mobile.consumer.common.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * One reusable toast per screen: a new text replaces the one showing instead of queueing.
 */
public class SingleToast {

    private final Context context;
    private Toast toast;

    public SingleToast(Context context) {
        // The application context is preferred so the stored reference does not keep an Activity
        // reachable. The given context is the fallback when no application context is returned.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void showButtomToast(String text) {
        show(text, Toast.LENGTH_SHORT, Gravity.BOTTOM);
    }

    public void showButtomToast(int resId) {
        showButtomToast(context.getString(resId));
    }

    public void showMiddleToast(String text) {
        show(text, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    public void showMiddleToast(int resId) {
        showMiddleToast(context.getString(resId));
    }

    public void showMiddleToastLong(String text) {
        show(text, Toast.LENGTH_LONG, Gravity.CENTER);
    }

    public void showTopToast(String text) {
        show(text, Toast.LENGTH_SHORT, Gravity.TOP);
    }

    private void show(String text, int duration, int gravity) {
        // Null text returns early and leaves any current toast showing.
        if (text == null) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, text, duration);
        // Bottom keeps the system's default position and vertical offset. Setting it with zero
        // offsets would push the toast to the screen edge.
        if (gravity != Gravity.BOTTOM) {
            toast.setGravity(gravity, 0, 0);
        }
        toast.show();
    }
}
