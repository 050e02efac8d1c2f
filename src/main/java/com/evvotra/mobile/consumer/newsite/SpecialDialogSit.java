/*
 * Centered dialog whose layout comes from getLayoutID. inflateView hooks up the close text view so
 * that a tap on it dismisses the dialog.
 */
package com.evvotra.mobile.consumer.newsite;

import android.content.Context;
import android.view.View;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.widget.CenterDialog;

public class SpecialDialogSit extends CenterDialog {
    public SpecialDialogSit(Context context) {
        super(context);
    }

    @Override
    public void inflateView(View view, final Context context) {
        // The inflated layout must contain tv_close; otherwise findViewById returns null and this
        // call throws.
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpecialDialogSit.this.dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_special_sit;
    }
}
