/*
 * Subclass that wires the buy screen at runtime and builds intents to open it. onCreate installs
 * its own view-change notifier, registers itself and reads the ticketCenterBack extra, then
 * restores the previous notifier. It then calls setContentView. Every setContentView overload
 * fires onViewChanged, which binds the view fields and click handlers and then calls init.
 * IntentBuilder_ puts the ticketCenterBack extra under the same key that injectExtras_ reads.
 */
package com.evvotra.mobile.consumer.seller;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.model.ActicityTicketBack;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BuyActivityAllianceDiffActivity_
    extends BuyActivityAllianceDiffActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This key is shared by the builder that writes the extra and injectExtras_, which reads it
     * back.
     */
    public final static String TICKET_CENTER_BACK_EXTRA = "ticketCenterBack";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity's own notifier becomes current while init_ registers this listener. The
        // previous notifier is restored after super.onCreate so other screens' notifiers are left
        // untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call fires onViewChanged, so init runs after the extras are injected and every view
        // field is bound.
        setContentView(R.layout.activity_buy_alldiff_act);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets onViewChanged look up views through the HasViews interface.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies listeners, so views are bound again after any content change.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry points for opening this screen from a Context, a platform Fragment or a support
     * Fragment.
     */
    public static BuyActivityAllianceDiffActivity_ .IntentBuilder_ intent(Context context) {
        return new BuyActivityAllianceDiffActivity_ .IntentBuilder_(context);
    }

    public static BuyActivityAllianceDiffActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new BuyActivityAllianceDiffActivity_ .IntentBuilder_(fragment);
    }

    public static BuyActivityAllianceDiffActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new BuyActivityAllianceDiffActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A field is null if its id is missing from the current layout; init checks linearLayout1
        // for that case.
        ali_pay = ((LinearLayout) hasViews.internalFindViewById(R.id.ali_pay));
        img_ali = ((ImageView) hasViews.internalFindViewById(R.id.img_ali));
        wx_pay = ((LinearLayout) hasViews.internalFindViewById(R.id.wx_pay));
        img_wx = ((ImageView) hasViews.internalFindViewById(R.id.img_wx));
        time = ((TextView) hasViews.internalFindViewById(R.id.time));
        tvPrice = ((TextView) hasViews.internalFindViewById(R.id.tvPrice));
        remark = ((EditText) hasViews.internalFindViewById(R.id.remark));
        opPay = ((TextView) hasViews.internalFindViewById(R.id.opPay));
        linearLayout1 = ((LinearLayout) hasViews.internalFindViewById(R.id.linearLayout1));
        {
            View view = hasViews.internalFindViewById(R.id.ali_pay);
            // A click handler is attached only when its view exists in the layout.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        BuyActivityAllianceDiffActivity_ .this.ali_pay();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.wx_pay);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        BuyActivityAllianceDiffActivity_ .this.wx_pay();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.opPay);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        BuyActivityAllianceDiffActivity_ .this.opPay();
                    }

                }
                );
            }
        }
        // Runs last so init can use every bound field.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // Without extras, ticketCenterBack stays null and init returns early.
        if (extras_!= null) {
            if (extras_.containsKey(TICKET_CENTER_BACK_EXTRA)) {
                // Read with getSerializable, so the builder must store the bundle as a
                // Serializable extra.
                ticketCenterBack = ((ActicityTicketBack) extras_.getSerializable(TICKET_CENTER_BACK_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads ticketCenterBack from a replacement intent; init is not run again here, so the
        // screen still shows the old data.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<BuyActivityAllianceDiffActivity_ .IntentBuilder_>
    {

        /**
         * Only the constructor that was used sets one of these two, and startForResult prefers
         * whichever one is set.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, BuyActivityAllianceDiffActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the builder's context.
            super(fragment.getActivity(), BuyActivityAllianceDiffActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BuyActivityAllianceDiffActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order of preference is support fragment, then platform fragment, then an
            // Activity context. A context that is not an Activity falls back to a plain start with
            // no request code.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public BuyActivityAllianceDiffActivity_ .IntentBuilder_ ticketCenterBack(ActicityTicketBack ticketCenterBack) {
            // Stores the bundle under the key that injectExtras_ reads when the screen opens.
            return super.extra(TICKET_CENTER_BACK_EXTRA, ticketCenterBack);
        }

    }

}
