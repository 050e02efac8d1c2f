/*
 * A centered dialog with a button to view coupons and a close button. The coupon button opens one
 * of two coupon screens, chosen by MyApp.getIsFlagOldApp(). It then finishes the activity passed
 * in, if there is one, and dismisses itself. Close only dismisses.
 */
package com.evvotra.mobile.consumer.common.widget;

import android.content.Context;
import android.view.View;

import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.my.MyCouponActivity_;
import com.evvotra.mobile.consumer.newsite.MyCouponSitActivity_;
import com.evvotra.mobile.consumer.seller.AllianceDifferentTradesActivity;

public class SpecialActivityDialog extends CenterDialog {

    Context context;
    /**
     * May be null; when it is set, the activity is finished after the coupon screen starts.
     */
    AllianceDifferentTradesActivity mactivity;

    public SpecialActivityDialog(Context context, AllianceDifferentTradesActivity activity) {
        super(context);
        this.context = context;
        this.mactivity = activity;
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_specialactivity;
    }

    @Override
    public void inflateView(final View view, Context mContext) {
        view.findViewById(R.id.tv_gocoupond).setOnClickListener(new View.OnClickListener() {//去查看优惠券

            @Override
            public void onClick(View v) {
                if (MyApp.getIsFlagOldApp()) {
                    // Started with the constructor's context, not with the mContext passed to
                    // inflateView.
                    MyCouponActivity_.intent(context).start();
                } else {
                    MyCouponSitActivity_.intent(context).start();
                }
                // Finishing after the new screen has started means the trade activity does not
                // stay underneath it.
                if (mactivity != null) {
                    mactivity.finish();
                }
                dismiss();
            }
        });
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {//取消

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
