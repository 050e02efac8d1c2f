/*
 * Subclass of ForgetPasswordActivity that binds its view fields and click handlers and offers
 * intent builders for starting it. onCreate registers the instance with its own
 * OnViewChangedNotifier, and each setContentView overload fires that notifier, which calls
 * onViewChanged to look up views, attach listeners and run initView. IntentBuilder_ starts the
 * screen from a context, a framework fragment or a support fragment, routing results back to
 * whichever started it.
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

public final class ForgetPasswordActivity_
        extends ForgetPasswordActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier; it holds this activity as listener once init_ has run.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so the registration made in init_ lands on it, then
        // restores the previous one once super.onCreate has returned.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires onViewChanged, so the fields are bound before onCreate
        // returns.
        setContentView(R.layout.activity_forget_password);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Every overload notifies after the content is set, so binding happens whichever way the
     * layout is supplied.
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

    public static ForgetPasswordActivity_.IntentBuilder_ intent(Context context) {
        return new ForgetPasswordActivity_.IntentBuilder_(context);
    }

    public static ForgetPasswordActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ForgetPasswordActivity_.IntentBuilder_(fragment);
    }

    public static ForgetPasswordActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new ForgetPasswordActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup may return null when the layout lacks the id; listeners are only attached to
        // views that were found.
        getCode = ((Button) hasViews.internalFindViewById(R.id.getCode));
        username = ((MaterialEditText) hasViews.internalFindViewById(R.id.username));
        code = ((MaterialEditText) hasViews.internalFindViewById(R.id.code));
        password = ((MaterialEditText) hasViews.internalFindViewById(R.id.password));
        View view_btnOk = hasViews.internalFindViewById(R.id.btnOk);
        if (getCode != null) {
            getCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getCode();
                }
            });
        }
        if (view_btnOk != null) {
            view_btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btnOk();
                }
            });
        }
        // initView runs last, after all fields are assigned, since it looks up the main view in
        // the layout already set.
        initView();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<ForgetPasswordActivity_.IntentBuilder_> {

        private android.support.v4.app.Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ForgetPasswordActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context; the fragment is kept so
            // startForResult can return results to it.
            super(fragment.getActivity(), ForgetPasswordActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ForgetPasswordActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment first, then framework fragment, then an Activity context; for any
            // other context, such as an application context, the activity starts without a result
            // and requestCode is unused.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

    }

}
