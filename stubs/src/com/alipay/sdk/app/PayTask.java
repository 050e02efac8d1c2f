// Stand-in for the Alipay SDK (com.alipay.sdk.app): there is no Alipay app or service here, so every payment
// ends as if the user cancelled it: resultStatus "6001", memo "用户取消", result "". Nothing is paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Pays the signed order string; blocks like the SDK, so call it off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        return userCancel();
    }

    static Map<String, String> userCancel() {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户取消");
        result.put("result", "");
        return result;
    }
}
