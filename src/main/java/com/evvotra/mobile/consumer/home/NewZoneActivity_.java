/*
 * Subclass of NewZoneActivity that inflates activity_new_zone and binds its recycler view, images,
 * bottom bar, share text and refresh layout. It also routes two clicks to base-class handlers.
 * onCreate registers the instance with its own OnViewChangedNotifier around the base onCreate. The
 * later setContentView fires that notifier, and onViewChanged binds the views, attaches listeners
 * and then calls initView. No extras are read, so launching needs nothing beyond the class, and
 * IntentBuilder_ starts the screen from a context, a platform fragment or a support fragment.
 */
package com.evvotra.mobile.consumer.home;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.headfootview.HeaderRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NewZoneActivity_
    extends NewZoneActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instance notifier replaces the static one only while init_ and the base onCreate
        // run, so the listener registration goes to onViewChangedNotifier_ and any outer notifier
        // is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the base onCreate; this call triggers onViewChanged, so view
        // fields are null until it returns.
        setContentView(R.layout.activity_new_zone);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Generic unchecked cast; a type mismatch surfaces as ClassCastException where the result
        // is assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Only registration happens here, since this screen has no extras to inject.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying from each overload means any later content swap rebinds the fields and calls
        // initView again.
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

    public static NewZoneActivity_.IntentBuilder_ intent(Context context) {
        return new NewZoneActivity_.IntentBuilder_(context);
    }

    public static NewZoneActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new NewZoneActivity_.IntentBuilder_(fragment);
    }

    public static NewZoneActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new NewZoneActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        new_zone_Rv = ((HeaderRecyclerView) hasViews.internalFindViewById(R.id.new_zone_Rv));
        new_zone_collect = ((ImageView) hasViews.internalFindViewById(R.id.new_zone_collect));
        re_bottom = ((RelativeLayout) hasViews.internalFindViewById(R.id.re_bottom));
        shareNewUser = ((TextView) hasViews.internalFindViewById(R.id.shareNewUser));
        sharePicture = ((ImageView) hasViews.internalFindViewById(R.id.sharePicture));
        refresh_layout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_layout));
        // Assigned without a cast; the generic return type is inferred from the field's declared
        // type.
        blankLayout = hasViews.internalFindViewById(R.id.blankLayout);
        // Each listener is attached only if its view exists in the layout, forwarding to
        // shareNewUser or new_zone_collect on the base class.
        if (shareNewUser != null) {
            shareNewUser.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NewZoneActivity_.this.shareNewUser();
                }

            }
            );
        }
        if (new_zone_collect != null) {
            new_zone_collect.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NewZoneActivity_.this.new_zone_collect();
                }

            }
            );
        }
        // Called after binding and listeners so initView can rely on every field found in the
        // layout.
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<NewZoneActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, NewZoneActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context comes from fragment.getActivity(), which is null for a detached
            // fragment.
            super(fragment.getActivity(), NewZoneActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), NewZoneActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Chooses the starter: support fragment first (without lastOptions), then platform
            // fragment, then an Activity context with a result; any other context just calls
            // startActivity, ignoring requestCode.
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
            // Returned so a caller can chain a transition on the same context.
            return new PostActivityStarter(context);
        }

    }

}
