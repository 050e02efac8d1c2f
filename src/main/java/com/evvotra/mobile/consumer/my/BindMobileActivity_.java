/*
 * Adds AndroidAnnotations view wiring and launching to BindMobileActivity. onCreate makes this
 * activity's notifier current while it registers itself, then inflates activity_bind_mobile, and
 * the resulting notification calls onViewChanged. That call binds username, code and the getCode
 * button, routes the getCode and btnOk clicks to the parent's methods, and finally runs initView.
 * The static intent methods build an IntentBuilder_ that starts this class from a context or from
 * either kind of fragment; no extras are defined.
 */
package com.evvotra.mobile.consumer.my;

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

public final class BindMobileActivity_
    extends BindMobileActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Fired by every setContentView overload, so view binding repeats whenever the content
     * changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this notifier so that the registration in init_ reaches it; the prior notifier
        // is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so the views exist only from here on;
        // onViewChanged and initView run inside this call.
        setContentView(R.layout.activity_bind_mobile);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the type the caller expects; yields null for an id that is not in the
        // layout.
        return ((T) findViewById(id));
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

    public static BindMobileActivity_ .IntentBuilder_ intent(Context context) {
        return new BindMobileActivity_ .IntentBuilder_(context);
    }

    public static BindMobileActivity_ .IntentBuilder_ intent(Fragment supportFragment) {
        return new BindMobileActivity_ .IntentBuilder_(supportFragment);
    }

    public static BindMobileActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new BindMobileActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        username = ((MaterialEditText) hasViews.internalFindViewById(R.id.username));
        code = ((MaterialEditText) hasViews.internalFindViewById(R.id.code));
        // The Button field is bound before its listener is attached; the same name also labels the
        // parent's click method that the listener calls.
        getCode = ((Button) hasViews.internalFindViewById(R.id.getCode));
        View view_btnOk = hasViews.internalFindViewById(R.id.btnOk);
        // Listeners are attached only to views that were found, so a layout without one of these
        // ids leaves that action unreachable.
        if (getCode!= null) {
            getCode.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BindMobileActivity_.this.getCode();
                }

            }
            );
        }
        if (view_btnOk!= null) {
            view_btnOk.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BindMobileActivity_.this.btnOk();
                }

            }
            );
        }
        // initView runs last, after all fields and listeners are set.
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<BindMobileActivity_ .IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, BindMobileActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context.
            super(fragment.getActivity(), BindMobileActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BindMobileActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launches through the support fragment first, then the framework fragment, then an
            // Activity context; a non-Activity context falls back to startActivity, which delivers
            // no result for requestCode.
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
