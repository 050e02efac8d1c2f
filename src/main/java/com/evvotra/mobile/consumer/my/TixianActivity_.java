/*
 * Subclass of TixianActivity that fills the three bank extras, binds its views and click handlers,
 * and gives an Intent builder for opening the withdrawal screen. During onCreate the static
 * notifier is swapped for this instance's notifier so init_ can register this class. Extras are
 * injected before the parent onCreate runs, and the previous notifier is restored afterwards. The
 * later setContentView call notifies that notifier, whose callback onViewChanged assigns the view
 * fields, hooks tvAllTixian, relativeLayout1 and button1 to their methods, and ends with initView.
 */
package com.evvotra.mobile.consumer.my;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TixianActivity_ extends TixianActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle keys for the extras. The builder methods write the same literals, so both sides must
     * change together.
     */
    public final static String NO_BIND_BANK_EXTRA = "noBindBank";
    public final static String BANK_ACCOUNT_EXTRA = "bankAccount";
    public final static String BANK_NAME_EXTRA = "bankName";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the parent onCreate, and this triggers onViewChanged, so
        // initView finds both the bound views and the injected extras.
        setContentView(R.layout.activity_tixian);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate, so noBindBank, bankName and bankAccount already
        // hold their values when initView reads them.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies only after the parent has inflated the view, so the lookups in
        // onViewChanged find the new layout.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static TixianActivity_ .IntentBuilder_ intent(Context context) {
        return new TixianActivity_ .IntentBuilder_(context);
    }

    public static TixianActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new TixianActivity_ .IntentBuilder_(fragment);
    }

    public static TixianActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new TixianActivity_ .IntentBuilder_(supportFragment);
    }

    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null if the id is absent from the layout, and the null checks below
        // then skip that click handler.
        textView3 = ((EditText) hasViews.internalFindViewById(R.id.textView3));
        tvCanTixian = ((TextView) hasViews.internalFindViewById(R.id.tvCanTixian));
        relativeLayout1 = ((RelativeLayout) hasViews.internalFindViewById(R.id.relativeLayout1));
        imageView1 = ((ImageView) hasViews.internalFindViewById(R.id.imageView1));
        textView11 = ((TextView) hasViews.internalFindViewById(R.id.textView11));
        root = ((LinearLayout) hasViews.internalFindViewById(R.id.root));
        // These two views are needed only for their clicks, so they stay local instead of becoming
        // fields.
        View view_tvAllTixian = hasViews.internalFindViewById(R.id.tvAllTixian);
        View view_button1 = hasViews.internalFindViewById(R.id.button1);
        if (view_tvAllTixian!= null) {
            view_tvAllTixian.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    tvAllTixian();
                }
            });
        }
        // setOnClickListener makes a view clickable, so initView must run after this for its
        // setClickable(!noBindBank) to be the value that holds. The relativeLayout1 method also
        // checks noBindBank itself before showing the chooser.
        if (relativeLayout1 != null) {
            relativeLayout1 .setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    relativeLayout1();
                }
            });
        }
        if (view_button1!= null) {
            view_button1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    button1();
                }
            });
        }
        // initView runs last so that every field and click handler is in place before it uses
        // them.
        initView();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(NO_BIND_BANK_EXTRA)) {
                // A missing key keeps the parent's default: noBindBank stays true and the bank
                // strings stay null.
                noBindBank = extras_.getBoolean(NO_BIND_BANK_EXTRA);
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
        super.setIntent(newIntent);
        // Re-injects the extras from a replacement Intent. Only the fields change; the chooser and
        // row state built in initView are not rebuilt by this.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<TixianActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, TixianActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must already be attached, since its activity becomes the builder's
            // context.
            super(fragment.getActivity(), TixianActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), TixianActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The checks run in this order: support fragment, platform fragment, Activity context,
            // and otherwise a plain start with no result. A launch from a fragment delivers the
            // result to that fragment.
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
         * Passing false is what enables the payout row and chooser. The row label then takes the
         * last four characters of bankAccount.
         */
        public TixianActivity_ .IntentBuilder_ noBindBank(boolean noBindBank) {
            return ((TixianActivity_ .IntentBuilder_) super.extra("noBindBank", noBindBank));
        }

        public TixianActivity_ .IntentBuilder_ bankAccount(String bankAccount) {
            return ((TixianActivity_ .IntentBuilder_) super.extra("bankAccount", bankAccount));
        }

        public TixianActivity_ .IntentBuilder_ bankName(String bankName) {
            return ((TixianActivity_ .IntentBuilder_) super.extra("bankName", bankName));
        }

    }

}
