package com.evvotra.mobile.consumer.seller;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

/**
 * Shown instead of the pay screen when the seller query answers code 200: the seller cannot take
 * payments. The layout carries the message; the only action is going back.
 */
@EActivity(R.layout.activity_seller_empty)
public class SellerEmptyActivity extends BaseActivity {

    @Click
    void ll_back() {
        finish();
    }
}
