/*
 * Screen whose back control closes it and whose buy control pops up a SpecialDialogSit. The dialog
 * is built on the first buy tap, and the same instance is shown again on later taps.
 */
package com.evvotra.mobile.consumer.newsite;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_two_sit)
public class SitTwoActivity extends BaseActivity {
    private SpecialDialogSit specialDialog;
    @Click
    void ll_back(){
        finish();
    }

    @Click
    void iv_buy(){
        ShowDialog();
    }

    private void ShowDialog() {

        if (specialDialog == null) {
            specialDialog = new SpecialDialogSit(this);

        }
        specialDialog.show();
    }
}
