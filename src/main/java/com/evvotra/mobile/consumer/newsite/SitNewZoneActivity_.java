/*
 * Subclass of SitNewZoneActivity that inflates activity_new_zone, binds new_zone_Rv,
 * new_zone_collect, re_bottom, shareNewUser, sharePicture, refresh_layout and blankLayout, wires
 * two click handlers, and finally calls initView(). onCreate installs this instance's
 * OnViewChangedNotifier long enough for init_ to register the activity as its listener; any later
 * setContentView fires the notifier, which drives onViewChanged. IntentBuilder_ creates the launch
 * Intent from a Context, a platform Fragment or a support Fragment.
 */
package com.evvotra.mobile.consumer.newsite;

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

public final class SitNewZoneActivity_ extends SitNewZoneActivity implements HasViews, OnViewChangedListener {

    /**
     * Shared by onCreate, which registers this activity on it, and by the setContentView
     * overloads, which fire it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public SitNewZoneActivity_() {
    }

    public static SitNewZoneActivity_.IntentBuilder_ intent(Context context) {
        return new SitNewZoneActivity_.IntentBuilder_(context);
    }

    public static SitNewZoneActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SitNewZoneActivity_.IntentBuilder_(fragment);
    }

    public static SitNewZoneActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new SitNewZoneActivity_.IntentBuilder_(fragment);
    }

    /**
     * super.onCreate runs while this notifier is current, and only then is the previous one
     * restored; the layout is set afterwards, and that call triggers view binding.
     */
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        this.setContentView(R.layout.activity_new_zone);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * All three overloads notify after super has attached the content, since findViewById only
     * sees views once they are attached.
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
        // Casting null succeeds, so a missing id leaves the field null rather than failing here; a
        // view of another type under that id would throw ClassCastException.
        new_zone_Rv = ((HeaderRecyclerView) hasViews.internalFindViewById(R.id.new_zone_Rv));
        new_zone_collect = ((ImageView) hasViews.internalFindViewById(R.id.new_zone_collect));
        re_bottom = ((RelativeLayout) hasViews.internalFindViewById(R.id.re_bottom));
        shareNewUser = ((TextView) hasViews.internalFindViewById(R.id.shareNewUser));
        sharePicture = ((ImageView) hasViews.internalFindViewById(R.id.sharePicture));
        refresh_layout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_layout));
        blankLayout = hasViews.internalFindViewById(R.id.blankLayout);
        // The same view as shareNewUser, fetched again as a plain View only to attach the
        // listener; a click calls the base method shareNewUser().
        View view_shareNewUser = ((View) hasViews.internalFindViewById(R.id.shareNewUser));
        if (view_shareNewUser != null) {
            view_shareNewUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareNewUser();
                }
            });
        }
        // Clicks on the new_zone_collect icon go to new_zone_collect(); with no such id in the
        // layout, no listener is set.
        View view_collectionNewZone = ((View) hasViews.internalFindViewById(R.id.new_zone_collect));
        if (view_collectionNewZone != null) {
            view_collectionNewZone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new_zone_collect();
                }
            });
        }
        // Runs after all fields and listeners are in place, and again each time setContentView is
        // called.
        initView();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<SitNewZoneActivity_.IntentBuilder_> {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, SitNewZoneActivity_.class);
        }

        /**
         * Launches from the fragment's host Activity; getActivity() supplies the Context that the
         * Intent is built against.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SitNewZoneActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SitNewZoneActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Fragment launchers come first so the result is delivered to that Fragment's
         * onActivityResult rather than only to the host Activity.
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
