/*
 * Binds LoginMobileActivity's input fields and buttons to its layout, and provides intent builders
 * for launching it. During onCreate a private notifier is made the current one, so init_ registers
 * this activity as its listener; the previous notifier is then restored and the layout is set.
 * Each setContentView override fires the notifier, which calls onViewChanged to look up the views,
 * attach click handlers and finally call initView. The nested builder records whether it was
 * created from a context, a platform fragment or a support fragment, and startForResult launches
 * through the matching API.
 */
package com.evvotra.mobile.consumer.login;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evvotra.mobile.consumer.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginMobileActivity_ extends LoginMobileActivity implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier; it only reaches listeners that registered while it was the current
     * notifier inside onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap has to surround init_ and super.onCreate, because registration goes to
        // whichever notifier is current at that moment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The previous notifier is restored before the layout is set, so later registrations
        // elsewhere do not land here; setContentView still notifies this notifier through the
        // field.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate routes through setContentView(int) below, which
        // triggers view binding.
        setContentView(R.layout.activity_login_mobile);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding runs after every content change, so replacing the content view re-resolves the
        // fields, re-attaches the listeners and runs initView again.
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
     * Unchecked cast: a wrong view type only fails at the caller's cast, as in onViewChanged.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Each overload returns a builder aimed at this class from the host that is doing the
     * launching.
     */
    public static LoginMobileActivity_.IntentBuilder_ intent(Context context) {
        return new LoginMobileActivity_.IntentBuilder_(context);
    }

    public static LoginMobileActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new LoginMobileActivity_.IntentBuilder_(fragment);
    }

    public static LoginMobileActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new LoginMobileActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup yields null when the id is absent from the current layout; the fields are
        // assigned as they are, while the click targets below are null-checked.
        username = ((MaterialEditText) hasViews.internalFindViewById(R.id.username));
        password = ((MaterialEditText) hasViews.internalFindViewById(R.id.password));
        code = ((MaterialEditText) hasViews.internalFindViewById(R.id.code));
        getCode = ((Button) hasViews.internalFindViewById(R.id.getCode));
        // These views are only needed to attach click listeners, so they stay local.
        View view_login_code = hasViews.internalFindViewById(R.id.login_code);
        View view_forget_password = hasViews.internalFindViewById(R.id.forget_password);
        View view_btnOk = hasViews.internalFindViewById(R.id.btnOk);
        if (getCode != null) {
            getCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginMobileActivity_.this.getCode();
                }
            });
        }
        if (view_login_code != null) {
            view_login_code.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginMobileActivity_.this.login_code();
                }
            });
        }
        if (view_forget_password != null) {
            view_forget_password.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginMobileActivity_.this.forget_password();
                }
            });
        }
        if (view_btnOk != null) {
            view_btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginMobileActivity_.this.btnOk();
                }
            });
        }
        // Called last, so initView can rely on every field above being set and every listener
        // attached.
        initView();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<LoginMobileActivity_.IntentBuilder_> {

        /**
         * At most one of the two fragment fields is set, by the matching constructor; both stay
         * null for the Context constructor.
         */
        private android.support.v4.app.Fragment fragmentSupport_;

        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, LoginMobileActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity supplies the context, and the fragment is kept so that
            // results are delivered to it rather than to its activity.
            super(fragment.getActivity(), LoginMobileActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LoginMobileActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Dispatch order is support fragment, then platform fragment, then activity context; a
            // non-activity context cannot receive results, so it falls back to startActivity and
            // the request code is not used.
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
            // The returned starter is bound to the same context that launched the activity.
            return new PostActivityStarter(context);
        }

    }

}
