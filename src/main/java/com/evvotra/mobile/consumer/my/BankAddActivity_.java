/*
 * Extends BankAddActivity with the AndroidAnnotations wiring. It reads the bank fields and the
 * change flag from the launching Intent, inflates activity_bank_add, binds the layout's views,
 * hooks up the submit button and then runs the parent's initView and init. Control runs onCreate,
 * then init_ (listener registration and extra injection), then super.onCreate, then
 * setContentView, whose notification calls onViewChanged. The static intent methods return an
 * IntentBuilder_ whose setters write the same extra keys that injectExtras_ reads, so callers and
 * this activity share those four constants.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BankAddActivity_
    extends BankAddActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys are shared by IntentBuilder_'s setters and by injectExtras_; renaming one side
     * alone means the value never arrives.
     */
    public final static String BANK_NAME_EXTRA = "bankName";
    public final static String BANK_ACCOUNT_EXTRA = "bankAccount";
    public final static String BANK_USER_EXTRA = "bankUser";
    public final static String IS_CHANGE_EXTRA = "isChange";
    /**
     * Each activity has its own notifier, and every setContentView overload fires it so that
     * onViewChanged runs after each content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one so that the listener registration in
        // init_ attaches to it; the previous notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected before super.onCreate, so bankName, bankAccount, bankUser and
        // isChange are already set while the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout triggers onViewChanged, which binds the views and then calls
        // initView and init, so those hooks run here, after the extras are in place.
        setContentView(R.layout.activity_bank_add);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever type the caller expects; an id that is not in the layout
        // gives null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the view is set means the views are rebound whenever the content
        // changes, not only on first inflation.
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

    public static BankAddActivity_ .IntentBuilder_ intent(Context context) {
        return new BankAddActivity_ .IntentBuilder_(context);
    }

    public static BankAddActivity_ .IntentBuilder_ intent(Fragment supportFragment) {
        return new BankAddActivity_ .IntentBuilder_(supportFragment);
    }

    public static BankAddActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new BankAddActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fields are assigned before initView and init run below, so both hooks can use them.
        bank_name = ((EditText) hasViews.internalFindViewById(R.id.bank_name));
        bank_account = ((EditText) hasViews.internalFindViewById(R.id.bank_account));
        ll_bank_from = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_bank_from));
        bank_from = ((TextView) hasViews.internalFindViewById(R.id.bank_from));
        View view_submit = hasViews.internalFindViewById(R.id.submit);
        // The submit listener is attached only when the layout contains that id; otherwise submit
        // is never reached from a click.
        if (view_submit!= null) {
            view_submit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BankAddActivity_.this.submit();
                }

            }
            );
        }
        // initView is called before init, and both run again if the content view is replaced.
        initView();
        init();
    }

    private void injectExtras_() {
        // Missing extras or missing keys leave the fields at whatever value they already hold; for
        // example, isChange keeps its current value unless the caller set that key.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(BANK_USER_EXTRA)) {
                this.bankUser = extras_.getString(BANK_USER_EXTRA);
            }
            if (extras_.containsKey(BANK_ACCOUNT_EXTRA)) {
                this.bankAccount = extras_.getString(BANK_ACCOUNT_EXTRA);
            }
            if (extras_.containsKey(BANK_NAME_EXTRA)) {
                this.bankName = extras_.getString(BANK_NAME_EXTRA);
            }
            if (extras_.containsKey(IS_CHANGE_EXTRA)) {
                this.isChange = extras_.getBoolean(IS_CHANGE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras so the fields follow the new Intent; the views and the init hooks
        // are not run again.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<BankAddActivity_ .IntentBuilder_>
    {

        /**
         * At most one of these is set, by the matching constructor, and startForResult uses them
         * to decide who launches.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, BankAddActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context for building the Intent.
            super(fragment.getActivity(), BankAddActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BankAddActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order of preference is support fragment, then framework fragment, then an
            // Activity context; a plain Context can only call startActivity, so no result comes
            // back and requestCode is dropped.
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

        /**
         * Each setter stores its value under the key that injectExtras_ reads and returns this
         * builder for chaining, for example
         * intent(ctx).bankName(name).isChange(true).startForResult(1).
         */
        public BankAddActivity_ .IntentBuilder_ bankUser(String bankUser) {
            return super.extra(BANK_USER_EXTRA, bankUser);
        }

        public BankAddActivity_ .IntentBuilder_ bankAccount(String bankAccount) {
            return super.extra(BANK_ACCOUNT_EXTRA, bankAccount);
        }

        public BankAddActivity_ .IntentBuilder_ bankName(String bankName) {
            return super.extra(BANK_NAME_EXTRA, bankName);
        }

        public BankAddActivity_ .IntentBuilder_ isChange(boolean isChange) {
            return super.extra(IS_CHANGE_EXTRA, isChange);
        }

    }

}
