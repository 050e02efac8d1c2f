package com.evvotra.mobile.consumer.common.location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;

/**
 * Result of a HiLocation request, delivered on the main thread.
 */
public interface LocationListener {

    void onSuccess(AMapLocation aMapLocation);

    /**
     * @param client   the client that failed (null when it could not be created)
     * @param location carries getErrorCode()/getErrorInfo()
     */
    void onError(AMapLocationClient client, AMapLocation location);
}
