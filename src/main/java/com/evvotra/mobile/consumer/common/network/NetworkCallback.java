package com.evvotra.mobile.consumer.common.network;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receiver of NetworkImpl results, implemented by BaseActivity and BaseFragment.
 */
public interface NetworkCallback {

    /**
     * @param code         0 success; &gt;0 the envelope's own code (401 = not logged in); -1 request
     *                     failed without a usable envelope; 666 no network
     * @param jsonObject   the whole response body (never null, empty on -1 and 666)
     * @param tag          the tag the request was sent with
     * @param requestCode  passed through unchanged
     * @param extraContext passed through unchanged
     */
    void parseJson(int code, JSONObject jsonObject, String tag, int requestCode, Object extraContext) throws JSONException;

    void getNetwork(String url, String tag);
}
