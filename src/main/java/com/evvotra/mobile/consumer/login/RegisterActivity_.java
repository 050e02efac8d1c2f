/*
 * RegisterActivity_ extends RegisterActivity and fills in its view fields, click handlers and the
 * `sso` extra. During onCreate it installs its own notifier, registers itself as a listener and
 * reads the extras. It then inflates activity_register. Each setContentView call makes the
 * notifier run onViewChanged, which looks up views, attaches clicks and finally calls initView.
 * IntentBuilder_ builds the Intent that launches this activity from a Context, a framework
 * fragment or a support fragment, and stores `sso` under the same key that injectExtras_ reads.
 */
package com.evvotra.mobile.consumer.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.model.Sso;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RegisterActivity_
    extends RegisterActivity
    implements HasViews, OnViewChangedListener
{

    public final static String SSO_EXTRA = "sso";
    /**
     * Holds the listener registered in init_; every setContentView override notifies it after the
     * new content is in place.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier makes the static registration in init_ land here;
        // the previous notifier is restored after super.onCreate, so registrations outside this
        // window are not attached to this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The view fields stay unset until this call, because it triggers notifyViewChanged and so
        // onViewChanged.
        setContentView(R.layout.activity_register);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The generic return lets onViewChanged assign views to typed fields without casts.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // This goes to whichever notifier is currently installed, which is onViewChangedNotifier_
        // because of the swap in onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView means onViewChanged finds the views of the layout
        // just set.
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

    public static RegisterActivity_.IntentBuilder_ intent(Context context) {
        return new RegisterActivity_.IntentBuilder_(context);
    }

    public static RegisterActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new RegisterActivity_.IntentBuilder_(fragment);
    }

    public static RegisterActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new RegisterActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup can yield null if the layout lacks that id, so each listener below is
        // attached only when its view was found.
        username = hasViews.internalFindViewById(R.id.username);
        invite_code = hasViews.internalFindViewById(R.id.invite_code);
        code = hasViews.internalFindViewById(R.id.code);
        licenseText = hasViews.internalFindViewById(R.id.licenseText);
        getCode = hasViews.internalFindViewById(R.id.getCode);
        cl_ps = hasViews.internalFindViewById(R.id.cl_ps);
        head = hasViews.internalFindViewById(R.id.head);
        nick = hasViews.internalFindViewById(R.id.nick);
        jump = hasViews.internalFindViewById(R.id.jump);
        scanQr = hasViews.internalFindViewById(R.id.scanQr);
        // The OK button is only needed for its click handler, so it is kept in a local rather than
        // a field.
        View view_btnOk = hasViews.internalFindViewById(R.id.btnOk);
        if (scanQr!= null) {
            scanQr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RegisterActivity_.this.scanQr();
                }
            });
        }
        if (getCode!= null) {
            getCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RegisterActivity_.this.getCode();
                }
            });
        }
        if (view_btnOk!= null) {
            view_btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RegisterActivity_.this.btnOk();
                }
            });
        }
        if (licenseText!= null) {
            licenseText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RegisterActivity_.this.licenseText();
                }
            });
        }
        // initView runs last, once every field and listener is set.
        initView();
    }

    private void injectExtras_() {
        // With no extras, or no "sso" key, the existing `sso` value is left as it is.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(SSO_EXTRA)) {
                this.sso = ((Sso) extras_.getParcelable(SSO_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading extras keeps `sso` in step with the new Intent; views are not looked up
        // again.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<RegisterActivity_.IntentBuilder_>
    {

        /**
         * At most one of these two fields is set, depending on which constructor ran, and that
         * choice decides how startForResult launches.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RegisterActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), RegisterActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RegisterActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch priority: support fragment, then framework fragment, then an Activity
            // context; a plain Context falls back to startActivity, which ignores requestCode, so
            // no result is delivered.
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
            // The returned starter wraps the same context for calls made after launch.
            return new PostActivityStarter(context);
        }

        public RegisterActivity_.IntentBuilder_ sso(Sso sso) {
            // Stores the Parcelable under SSO_EXTRA, the key injectExtras_ reads back.
            return super.extra(SSO_EXTRA, sso);
        }

    }

}
