/*
 * Concrete subclass of ModifyPasswordActivity that binds its three password fields and the OK
 * button. onCreate swaps in its own OnViewChangedNotifier while the parent's onCreate runs, then
 * sets the layout. Every setContentView overload notifies that notifier, which calls onViewChanged
 * to look up the views, attach the btnOk listener and run initView. The static intent methods
 * return an IntentBuilder_ that starts this class from a Context, a platform Fragment or a support
 * Fragment.
 */
package com.evvotra.mobile.consumer.my;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.evvotra.mobile.consumer.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ModifyPasswordActivity_ extends ModifyPasswordActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to this activity's notifier because it is swapped in first.
        // Putting the previous notifier back afterwards keeps other registrations separate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, and this call triggers onViewChanged, so the
        // password fields are null before this point.
        setContentView(R.layout.activity_modify_password);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // T is inferred from the caller's assignment, so an id naming a view of another class
        // throws ClassCastException there.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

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

    public static ModifyPasswordActivity_.IntentBuilder_ intent(Context context) {
        return new ModifyPasswordActivity_.IntentBuilder_(context);
    }

    public static ModifyPasswordActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ModifyPasswordActivity_.IntentBuilder_(fragment);
    }

    public static ModifyPasswordActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragmentSupport) {
        return new ModifyPasswordActivity_.IntentBuilder_(fragmentSupport);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All three inputs are assigned before the listener and initView, so btnOk never reads an
        // unassigned field once it can be clicked.
        old_pwd = (MaterialEditText) hasViews.internalFindViewById(R.id.old_pwd);
        new_pwd = (MaterialEditText) hasViews.internalFindViewById(R.id.new_pwd);
        re_new_pwd = (MaterialEditText) hasViews.internalFindViewById(R.id.re_new_pwd);
        View view_btnOk = hasViews.internalFindViewById(R.id.btnOk);
        // The click is bound only when R.id.btnOk is present in the layout. Otherwise the button
        // stays inert instead of throwing.
        if (view_btnOk != null) {
            view_btnOk.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ModifyPasswordActivity_.this.btnOk();
                }
            });
        }
        initView();
    }

    /**
     * Stores whichever fragment built it, so startForResult can return the result to that fragment
     * rather than to its activity.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<ModifyPasswordActivity_.IntentBuilder_> {

        private android.support.v4.app.Fragment fragmentSupport;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, ModifyPasswordActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is used as the Context, which requires the fragment to be
            // attached.
            super(fragment.getActivity(), ModifyPasswordActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragmentSupport) {
            super(fragmentSupport.getActivity(), ModifyPasswordActivity_.class);
            this.fragmentSupport = fragmentSupport;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of preference: support fragment, then platform fragment, then an Activity
            // context. Only the support-fragment path omits lastOptions.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A Context that is not an Activity cannot receive a result, so the screen
                        // is started plainly and requestCode is ignored.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }
    }

}
