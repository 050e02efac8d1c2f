package com.evvotra.mobile.consumer.common.util;

import android.widget.TextView;

import com.evvotra.mobile.consumer.model.CircleDetails;
import com.evvotra.mobile.consumer.model.Seller;

/**
 * Follow/unfollow buttons of the seller circle and circle page headers; the view is the button.
 */
public interface ShowDetailAttontionHelper {

    void attontionBotton(Seller.DetailObject info, TextView view);

    void chickAttontionBotton(Seller.DetailObject info, TextView view);

    void chickAttontionBotton(CircleDetails detail, TextView view);

    void chickCancelAttontionBotton(CircleDetails detail, TextView view);
}
