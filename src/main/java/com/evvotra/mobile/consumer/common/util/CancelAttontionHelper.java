package com.evvotra.mobile.consumer.common.util;

/**
 * "Unfollow" button of the followed-circles rows.
 */
public interface CancelAttontionHelper {

    void chickCancelAttontionBotton(long id);
}
