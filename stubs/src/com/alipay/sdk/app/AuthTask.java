// Stand-in for the Alipay SDK (com.alipay.sdk.app): there is no Alipay app or service here, so every
// authorisation ends as if the user cancelled it (resultStatus "6001", memo "用户取消", result "").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Map;

public class AuthTask {
    public AuthTask(Activity activity) {
    }

    /** Authorises with the signed auth string; blocks like the SDK, so call it off the main thread. */
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        return PayTask.userCancel();
    }
}
