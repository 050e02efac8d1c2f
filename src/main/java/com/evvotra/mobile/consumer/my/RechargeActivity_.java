/*
 * Extends RechargeActivity so that onCreate first copies the cardId extra from the launching
 * Intent into the inherited field, then sets the recharge layout. Setting the layout finds the
 * card text and amount input, attaches the back and pay taps to the inherited handlers, and calls
 * initView. setIntent reads the extra again whenever the activity's Intent is replaced. The nested
 * builder writes cardId under the same key that injectExtras_ reads, and starts the activity from
 * a context, a framework fragment or a support fragment.
 */
package com.evvotra.mobile.consumer.my;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of RechargeActivity that binds the amount views, the pay tap and the cardId extra
 * (a Long, as the order screens put it).
 */
public final class RechargeActivity_
    extends RechargeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Shared by the builder's cardId method and injectExtras_; an Intent built by hand must use
     * this exact key for the value to be read.
     */
    public final static String CARD_ID_EXTRA = "cardId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extras are injected before super.onCreate, so the fields hold the caller's values
        // when the base code runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ both registers for view changes and injects the extras, so it runs while this
        // activity's notifier is current and before the base onCreate.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps registrations made later by other objects off this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Fires onViewChanged, which binds the views and then calls initView.
        setContentView(R.layout.activity_recharge);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view whose class differs from the field's type fails with
        // ClassCastException in onViewChanged, and an unknown id returns null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after inflation lets onViewChanged find this layout's views; another
        // setContentView call rebinds the fields and reruns initView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // Same inflate-then-notify order as the layout-id overload.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Each intent overload gives the builder a different starter for startForResult: a bare
     * context, a framework fragment or a support fragment.
     */
    public static RechargeActivity_.IntentBuilder_ intent(Context context) {
        return new RechargeActivity_.IntentBuilder_(context);
    }

    public static RechargeActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new RechargeActivity_.IntentBuilder_(fragment);
    }

    public static RechargeActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new RechargeActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // initView runs after both views are bound.
        tv_card = ((TextView) hasViews.internalFindViewById(R.id.tv_card));
        // tv_card and et_money are stored without a null check, so an id missing from the layout
        // leaves that field null for initView.
        et_money = ((EditText) hasViews.internalFindViewById(R.id.et_money));
        {
            View view = hasViews.internalFindViewById(R.id.ll_back);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        RechargeActivity_.this.ll_back();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.tv_pay);
            // The pay tap is attached only when tv_pay exists in the layout; without it tv_pay()
            // is never reached through a listener set here.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        RechargeActivity_.this.tv_pay();
                    }

                }
                );
            }
        }
        // By now cardId was injected in onCreate and the views are bound, so initView can use
        // both.
        initView();
    }

    private void injectExtras_() {
        // getExtras() returns null for an Intent that carries no extras, which the check below
        // handles.
        Bundle extras_ = getIntent().getExtras();
        // A missing cardId stays null.
        if (extras_!= null) {
            // containsKey is true even when the stored value is null, in which case cardId becomes
            // null; any other Serializable type stored under this key makes the Long cast throw
            // ClassCastException.
            if (extras_.containsKey(CARD_ID_EXTRA)) {
                // cardId is boxed and read as Serializable; a long put by a caller comes back as a
                // Long.
                cardId = ((Long) extras_.getSerializable(CARD_ID_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replacement intent overwrites only the extras it carries.
        super.setIntent(newIntent);
        // Re-reading after super.setIntent makes cardId follow getIntent(), which now returns
        // newIntent.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<RechargeActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RechargeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context, so the fragment must be attached.
            super(fragment.getActivity(), RechargeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // The support fragment likewise supplies its host activity as the context, so it must
            // be attached too.
            super(fragment.getActivity(), RechargeActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order is support fragment, then framework fragment, then the context. The
            // support-fragment call takes no options bundle, and a context that is not an Activity
            // starts the screen with no request code, so no result comes back.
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
            // The returned starter wraps the builder's context for calls chained after the launch.
            return new PostActivityStarter(context);
        }

        /**
         * The key must equal CARD_ID_EXTRA for injectExtras_ to read it.
         */
        public RechargeActivity_.IntentBuilder_ cardId(Long cardId) {
            // Returns this builder, so further extras or a start call can be chained.
            return super.extra(CARD_ID_EXTRA, cardId);
        }

    }

}
