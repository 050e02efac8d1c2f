package com.evvotra.mobile.consumer.home;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.find.TicketCenterFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

/**
 * 领券中心: hosts TicketCenterFragment over all industries.
 */
@EActivity(R.layout.activity_ticket_center)
public class TicketCenterActivity extends BaseActivity {

    @Click
    void ll_back() {
        finish();
    }

    @AfterViews
    void initView() {
        if (isForceOut()) return;
        // After a recreation the fragment manager has already restored the page, so it is added
        // only once. An empty industry filter lists every industry's coupons.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, TicketCenterFragment.newInstance(""))
                    .commit();
        }
    }
}
