/*
 * Subclass of SitOneActivity that inflates activity_one_sit, binds et_name and et_phone, and sends
 * clicks on iv_enroll to the base class's iv_enroll() check. onCreate registers this activity with
 * its own OnViewChangedNotifier before super.onCreate, and each setContentView overload then fires
 * that notifier so onViewChanged can look the views up. No initView() step follows binding here.
 * IntentBuilder_ builds the launch Intent from a Context or a Fragment.
 */
package com.evvotra.mobile.consumer.newsite;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.evvotra.mobile.consumer.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SitOneActivity_ extends SitOneActivity implements HasViews, OnViewChangedListener {

    /**
     * Listener list for this activity alone; made current briefly in onCreate so init_ registers
     * on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public SitOneActivity_() {
    }

    public static SitOneActivity_.IntentBuilder_ intent(Context context) {
        return new SitOneActivity_.IntentBuilder_(context);
    }

    public static SitOneActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SitOneActivity_.IntentBuilder_(fragment);
    }

    public static SitOneActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new SitOneActivity_.IntentBuilder_(fragment);
    }

    /**
     * If setContentView ran before init_, the notifier would have no listener yet and the EditText
     * fields would stay null, so iv_enroll() would throw on et_name.
     */
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        this.setContentView(R.layout.activity_one_sit);
    }

    /**
     * Returns null before a layout is attached or when the id is missing; T is taken from the
     * caller's assignment.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Firing after super keeps lookups against the newly attached layout; calling setContentView
     * again rebinds both fields.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null, and iv_enroll() would then fail reading its text.
        et_name = ((EditText) hasViews.internalFindViewById(R.id.et_name));
        et_phone = ((EditText) hasViews.internalFindViewById(R.id.et_phone));
        View view_iv_enroll = hasViews.internalFindViewById(R.id.iv_enroll);
        // The listener is attached only if the layout holds iv_enroll; otherwise enrolling can't
        // be triggered from here.
        if (view_iv_enroll!= null) {
            view_iv_enroll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    iv_enroll();
                }
            });
        }
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<SitOneActivity_.IntentBuilder_> {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, SitOneActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SitOneActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SitOneActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * requestCode reaches the caller only through the Fragment or Activity branches; a plain
         * Context starts the activity without expecting a result.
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
            return new PostActivityStarter(context);
        }

    }

}
