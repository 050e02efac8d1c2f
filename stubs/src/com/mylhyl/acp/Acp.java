// Stand-in for Acp (com.mylhyl.acp): checks runtime permissions; the missing ones are asked for by a
// transparent helper activity (AcpActivity, which must be declared in the app manifest), and the answer goes
// to the AcpListener. If the helper cannot be started, the missing permissions are reported denied.
package com.mylhyl.acp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

public class Acp {
    private static final SparseArray<AcpListener> sPending = new SparseArray<>();
    private static int sNextId = 1;

    private final Context mContext;

    private Acp(Context context) {
        mContext = context;
    }

    public static Acp getInstance(Context context) {
        return new Acp(context);
    }

    public void request(AcpOptions options, AcpListener listener) {
        List<String> missing = new ArrayList<>();
        // A permission listed twice is asked for once.
        for (String permission : new LinkedHashSet<>(Arrays.asList(options.getPermissions()))) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted();
            return;
        }
        int id = sNextId++;
        sPending.put(id, listener);
        Intent intent = new Intent(mContext, AcpActivity.class)
                .putExtra(AcpActivity.EXTRA_ID, id)
                .putExtra(AcpActivity.EXTRA_PERMISSIONS, missing.toArray(new String[0]));
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            sPending.remove(id);
            listener.onDenied(missing);
        }
    }

    /** Called by AcpActivity with the permissions the user did not grant. */
    static void deliver(int id, List<String> denied) {
        AcpListener listener = sPending.get(id);
        sPending.remove(id);
        if (listener == null) return;
        if (denied.isEmpty()) {
            listener.onGranted();
        } else {
            listener.onDenied(denied);
        }
    }
}
