/*
 * Subclass that wires LoginCodeActivity's annotations at runtime. onCreate registers it as a
 * view-change listener around super.onCreate and then sets the layout. Every setContentView
 * overload notifies, and onViewChanged assigns the getCode, username and code fields, attaches the
 * two click handlers and calls initView. The static intent methods return a builder that starts
 * this subclass from a context or from either fragment type.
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

public final class LoginCodeActivity_ extends LoginCodeActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listeners registered by init_ attach to this activity's notifier; the previous notifier
        // is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, so the view fields stay null until this line
        // has run.
        setContentView(R.layout.activity_login_code);
    }

    @Override
    public <T extends View>T internalFindViewById(int id) {
        // Unchecked cast: the field type that receives the result must match the layout's view, or
        // assignment fails with ClassCastException.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // No extras are declared for this screen, so only listener registration happens.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies, so replacing the content view rebinds the fields and handlers
        // and runs initView again.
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

    public static LoginCodeActivity_.IntentBuilder_ intent(Context context) {
        return new LoginCodeActivity_.IntentBuilder_(context);
    }

    public static LoginCodeActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new LoginCodeActivity_.IntentBuilder_(supportFragment);
    }

    public static LoginCodeActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new LoginCodeActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are null when the layout lacks the id, and the getCode handler is attached only
        // when the button is found. btnOk is looked up locally because the activity has no field
        // for it.
        getCode = hasViews.internalFindViewById(R.id.getCode);
        username = hasViews.internalFindViewById(R.id.username);
        code = hasViews.internalFindViewById(R.id.code);
        View view_btnOk = hasViews.internalFindViewById(R.id.btnOk);
        if (getCode!= null) {
            getCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginCodeActivity_.this.getCode();
                }
            });
        }
        if (view_btnOk!= null) {
            view_btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginCodeActivity_.this.btnOk();
                }
            });
        }
        // initView runs after the fields are bound, so its lookup of R.id.main sees the inflated
        // layout.
        initView();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<LoginCodeActivity_.IntentBuilder_> {

        /**
         * At most one of these is set, chosen by the constructor, and it decides which component
         * receives the result.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LoginCodeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), LoginCodeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LoginCodeActivity_.class);
            fragmentSupport_ = fragment;
        }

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
            return new PostActivityStarter(context);
        }

    }

}
