/*
 * Screen for the activity_three_sit layout; its only behavior is to finish when the ll_back view
 * is clicked.
 */
package com.evvotra.mobile.consumer.newsite;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_three_sit)
public class SitThreeActivity extends BaseActivity {

    @Click
    void ll_back() {
        finish();
    }
}
