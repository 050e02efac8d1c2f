/*
 * Connects BankActivity to its layout and its intent. onCreate registers the view listener and
 * copies the bankUser, bankAccount and bankName extras into the base fields before the base
 * onCreate runs, and then sets the layout. Setting the layout fires onViewChanged, which looks up
 * the three card rows, attaches the back and change taps, and calls initView to show the card with
 * its number masked. IntentBuilder_ writes the same three keys that injectExtras_ reads, and
 * setIntent re-reads them from a replacement intent.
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
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of BankActivity that binds the card views, the back and change taps and the bound
 * card's extras (bankUser, bankAccount, bankName), which it hands on to BankAddActivity_.
 */
public final class BankActivity_
    extends BankActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys link IntentBuilder_'s setters to injectExtras_. If only one side is renamed, the
     * field stays null.
     */
    public final static String BANK_USER_EXTRA = "bankUser";
    public final static String BANK_ACCOUNT_EXTRA = "bankAccount";
    public final static String BANK_NAME_EXTRA = "bankName";
    /**
     * Holds this activity's listener, which each setContentView override fires after the views are
     * in place.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extras are injected before super.onCreate, so the fields hold the caller's values
        // when the base code runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Fires onViewChanged, which binds the views and then calls initView.
        setContentView(R.layout.activity_bank);
    }

    /**
     * The cast to T is unchecked, so a wrong view type fails only at the explicit cast in
     * onViewChanged.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Both steps finish before setContentView fires the listener, so initView already sees the
     * caller's card values.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * super runs first so findViewById can find the rows when the listener is notified. The other
     * overloads keep the same order.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
     * With the fragment variants, the fragment starts the screen, so any result goes back to that
     * fragment.
     */
    public static BankActivity_.IntentBuilder_ intent(Context context) {
        return new BankActivity_.IntentBuilder_(context);
    }

    public static BankActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new BankActivity_.IntentBuilder_(fragment);
    }

    public static BankActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new BankActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // initView fills the rows after the three views are bound.
        tv_bank_name = ((TextView) hasViews.internalFindViewById(R.id.tv_bank_name));
        tv_bank_user = ((TextView) hasViews.internalFindViewById(R.id.tv_bank_user));
        tv_bank_account = ((TextView) hasViews.internalFindViewById(R.id.tv_bank_account));
        {
            // A listener is attached only if the view exists, so a layout without ll_back or
            // tv_change simply has no tap handler there.
            View view = hasViews.internalFindViewById(R.id.ll_back);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // The tap delegates to the base method, which finishes the screen.
                        // tv_change below also finishes this screen, after it starts
                        // BankAddActivity_ with the card.
                        BankActivity_.this.ll_back();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.tv_change);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        BankActivity_.this.tv_change();
                    }

                }
                );
            }
        }
        // initView runs after both click listeners are set. It returns early when isForceOut is
        // true and leaves the rows empty.
        initView();
    }

    private void injectExtras_() {
        // getExtras returns null for an intent that carries no extras, so the guard below skips
        // injection entirely.
        Bundle extras_ = getIntent().getExtras();
        // Absent keys leave the fields null and the rows empty.
        if (extras_!= null) {
            // containsKey separates an absent key from a key that was put with a null value. A
            // present null still overwrites the field.
            if (extras_.containsKey(BANK_USER_EXTRA)) {
                bankUser = extras_.getString(BANK_USER_EXTRA);
            }
            if (extras_.containsKey(BANK_ACCOUNT_EXTRA)) {
                bankAccount = extras_.getString(BANK_ACCOUNT_EXTRA);
            }
            if (extras_.containsKey(BANK_NAME_EXTRA)) {
                bankName = extras_.getString(BANK_NAME_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replacement intent overwrites only the extras it carries.
        super.setIntent(newIntent);
        // Only the fields change here. The rows keep showing the old card until initView runs
        // again.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<BankActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, by the matching constructor. Both stay null when the
         * builder is made from a Context.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, BankActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context, so the fragment must be attached.
            super(fragment.getActivity(), BankActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BankActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Precedence is support fragment, then platform fragment, then Activity context. A context
         * that is not an Activity falls back to startActivity, so requestCode is ignored and no
         * result returns.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
            // The returned starter wraps the context the intent was built with.
            return new PostActivityStarter(context);
        }

        /**
         * Keys match the ones BankAddActivity_ reads, so the card can be handed on unchanged.
         */
        public BankActivity_.IntentBuilder_ bankUser(String bankUser) {
            // Each setter returns the builder so calls can be chained. A null argument is still
            // stored under the key and later injected as null.
            return super.extra(BANK_USER_EXTRA, bankUser);
        }

        public BankActivity_.IntentBuilder_ bankAccount(String bankAccount) {
            return super.extra(BANK_ACCOUNT_EXTRA, bankAccount);
        }

        public BankActivity_.IntentBuilder_ bankName(String bankName) {
            return super.extra(BANK_NAME_EXTRA, bankName);
        }

    }

}
