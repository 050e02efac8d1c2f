// Stand-in for Acp (com.mylhyl.acp): the transparent activity that asks the user for the missing permissions
// of one Acp.request and hands the answer back. Declare it in the app manifest with a translucent theme.
package com.mylhyl.acp;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AcpActivity extends Activity {
    static final String EXTRA_ID = "com.mylhyl.acp.id";
    static final String EXTRA_PERMISSIONS = "com.mylhyl.acp.permissions";
    private static final int REQUEST_CODE = 1;

    private int mId;
    private String[] mPermissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mId = getIntent().getIntExtra(EXTRA_ID, 0);
        mPermissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        if (mPermissions == null) mPermissions = new String[0];
        if (savedInstanceState != null) {
            // The request is still pending from before the recreation.
            return;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions(mPermissions, REQUEST_CODE);
        } else {
            finishWith(new ArrayList<>(Arrays.asList(mPermissions)));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) return;
        List<String> denied = new ArrayList<>();
        if (permissions.length == 0) {
            // An interrupted request comes back empty: nothing was granted.
            denied.addAll(Arrays.asList(mPermissions));
        }
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        finishWith(denied);
    }

    private void finishWith(List<String> denied) {
        finish();
        overridePendingTransition(0, 0);
        Acp.deliver(mId, denied);
    }
}
