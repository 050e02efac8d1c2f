package com.evvotra.mobile.consumer;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of ImagePagerActivity that binds the pager and the indicator and injects the picture
 * list (mArrayUri) and the first page (mPagerPosition).
 */
public final class ImagePagerActivity_
    extends ImagePagerActivity
    implements HasViews, OnViewChangedListener
{

    public final static String M_ARRAY_URI_EXTRA = "mArrayUri";
    public final static String M_PAGER_POSITION_EXTRA = "mPagerPosition";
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
        setContentView(R.layout.activity_image_pager);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so replacing the layout by any route rebinds the
        // fields and click listeners.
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

    public static ImagePagerActivity_.IntentBuilder_ intent(Context context) {
        return new ImagePagerActivity_.IntentBuilder_(context);
    }

    public static ImagePagerActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ImagePagerActivity_.IntentBuilder_(fragment);
    }

    public static ImagePagerActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ImagePagerActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // initView builds the pages from mArrayUri once both views are bound.
        pager = ((ViewPager) hasViews.internalFindViewById(R.id.pager));
        indicator = ((TextView) hasViews.internalFindViewById(R.id.indicator));
        initView();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // A missing list leaves mArrayUri null (initView then shows no page); a missing position
        // keeps 0.
        if (extras_!= null) {
            if (extras_.containsKey(M_ARRAY_URI_EXTRA)) {
                // The list travels as a Serializable extra.
                mArrayUri = ((ArrayList<String>) extras_.getSerializable(M_ARRAY_URI_EXTRA));
            }
            if (extras_.containsKey(M_PAGER_POSITION_EXTRA)) {
                mPagerPosition = extras_.getInt(M_PAGER_POSITION_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replacement intent overwrites only the extras it carries.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ImagePagerActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ImagePagerActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context, so the fragment must be attached.
            super(fragment.getActivity(), ImagePagerActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ImagePagerActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment wins, then the framework fragment, then an Activity context. The
            // result goes back to whichever one started the activity.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain context cannot get a result, so requestCode is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * The list is put as a Serializable; injectExtras_ reads it back with getSerializable.
         */
        public ImagePagerActivity_.IntentBuilder_ mArrayUri(ArrayList<String> mArrayUri) {
            return super.extra(M_ARRAY_URI_EXTRA, ((Serializable) mArrayUri));
        }

        public ImagePagerActivity_.IntentBuilder_ mPagerPosition(int mPagerPosition) {
            return super.extra(M_PAGER_POSITION_EXTRA, mPagerPosition);
        }

    }

}
