/*
 * A centered confirmation dialog with cancel and think-again buttons, linked to an optional
 * SpecialDialogRepurchaseVouchers. Think-again only closes this dialog. Cancel closes it and, when
 * a repurchase dialog was passed in, stores true through AccountInfo.setShowWelcomeRepurchase and
 * closes that dialog too.
 */
package com.evvotra.mobile.consumer.common.widget;

import android.content.Context;
import android.view.View;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.model.AccountInfo;

public class SpecialDialogAgain extends CenterDialog {

    SpecialDialogRepurchaseVouchers mRepurchaseDialog;
    Context mContext;

    public SpecialDialogAgain(Context context, SpecialDialogRepurchaseVouchers repurchaseVouchers) {
        super(context);
        mContext = context;
        mRepurchaseDialog = repurchaseVouchers;
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_specialagain;
    }

    @Override
    public void inflateView(View view, Context mContext) {
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // With no repurchase dialog nothing is stored, so cancel then acts like
                // think-again.
                if (mRepurchaseDialog != null) {
                    // Saved with the context given to the constructor.
                    AccountInfo.setShowWelcomeRepurchase(mContext, true);
                    mRepurchaseDialog.dismiss();
                }
            }
        });
        view.findViewById(R.id.tv_think).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
