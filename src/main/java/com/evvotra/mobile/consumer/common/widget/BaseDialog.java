/*
 * Abstract dialog that inflates the subclass's layout and hands the view to inflateView while
 * still inside the constructor, whichever of the three constructors is used.
 */
package com.evvotra.mobile.consumer.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseDialog extends Dialog {
    private View dialogContentView;
    private Context mContext;

    public BaseDialog(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        init();
    }

    protected BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
        init();
    }

    /**
     * Runs from the constructor, so subclass field initializers have not run yet when getLayoutID
     * and inflateView are called. A layout id of 0 skips inflation, and inflateView then receives
     * null.
     */
    private void init() {
        if (getLayoutID() != 0) {
            dialogContentView = LayoutInflater.from(mContext).inflate(getLayoutID(), null);
            setContentView(dialogContentView);
        }
        inflateView(dialogContentView,mContext);
    }

    public abstract int getLayoutID();
    public abstract void inflateView(View view, Context context);
}
