/*
 * Runs the annotated activity: onCreate installs its own view notifier, registers itself and reads
 * the "id" extra before super.onCreate, then restores the previous notifier and sets the layout.
 * Each setContentView overload then fires onViewChanged, which binds the fields, attaches the
 * tv_go and ll_back click handlers and finally calls init. IntentBuilder_ builds intents aimed at
 * this class from a Context or from either kind of Fragment.
 */
package com.evvotra.mobile.consumer.seller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AllianceDifferentTradesActivity_
    extends AllianceDifferentTradesActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * The intent key read into id and written by the builder's id method.
     */
    public final static String ID_EXTRA = "id";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes registration in init_ reach this instance's notifier; restoring the
        // previous one afterwards keeps later objects from registering with it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate triggers onViewChanged, then init and loadData,
        // so the network request starts here.
        setContentView(R.layout.activity_alliancediff_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; asking for the wrong view type fails with ClassCastException when
        // the result is assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Listeners are notified only after the layout is installed, so their lookups find its
        // views.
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

    public static AllianceDifferentTradesActivity_ .IntentBuilder_ intent(Context context) {
        return new AllianceDifferentTradesActivity_ .IntentBuilder_(context);
    }

    public static AllianceDifferentTradesActivity_ .IntentBuilder_ intent(android.app.Fragment supportFragment) {
        return new AllianceDifferentTradesActivity_ .IntentBuilder_(supportFragment);
    }

    public static AllianceDifferentTradesActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new AllianceDifferentTradesActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // ll_back has no field; it is looked up only to attach its click handler.
        View view_ll_back = hasViews.internalFindViewById(R.id.ll_back);
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        tv_go = ((TextView) hasViews.internalFindViewById(R.id.tv_go));
        rcv = ((RecyclerView) hasViews.internalFindViewById(R.id.rcv));
        blankLayout = hasViews.internalFindViewById(R.id.blankLayout);
        // tv_go is looked up again as a plain View to attach the click; when the layout lacks an
        // id, no handler is set.
        View view_tv_go = hasViews.internalFindViewById(R.id.tv_go);
        if (view_tv_go!= null) {
            view_tv_go.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AllianceDifferentTradesActivity_.this.tv_go();
                }

            }
            );
        }
        if (view_ll_back!= null) {
            view_ll_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AllianceDifferentTradesActivity_.this.ll_back();
                }

            }
            );
        }
        // init runs last, after every field is bound and every handler is attached.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // The id is only overwritten when the key exists; without it id keeps its previous
            // value, 0 on first creation, and the request ends in "activityId=0".
            if (extras_.containsKey(ID_EXTRA)) {
                id = extras_.getLong(ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent updates id only; it does not rerun init or reload data.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AllianceDifferentTradesActivity_ .IntentBuilder_>
    {

        /**
         * Each constructor sets at most one of these fields; the Context constructor leaves both
         * null.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AllianceDifferentTradesActivity_ .class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), AllianceDifferentTradesActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AllianceDifferentTradesActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starting prefers the support fragment, then the platform fragment, then an Activity
            // context for a result, and otherwise a plain startActivity that returns no result;
            // the support fragment path does not pass lastOptions.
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

        public AllianceDifferentTradesActivity_ .IntentBuilder_ id(long id) {
            // Stores the id under ID_EXTRA and returns the builder for chaining.
            return super.extra(ID_EXTRA, id);
        }

    }

}
