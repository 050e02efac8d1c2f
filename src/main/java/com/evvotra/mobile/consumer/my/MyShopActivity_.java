/*
 * Subclass of MyShopActivity that sets the activity_my_shop layout, binds its views and click
 * handlers through the AndroidAnnotations notifier, and offers intent builders for launching it.
 * onCreate registers this activity on its own notifier while super.onCreate runs, restores the
 * previous notifier, and then sets the content view. Every setContentView overload fires the
 * notifier, so onViewChanged binds the fields and calls initView after each content change.
 * IntentBuilder_ chooses how to start the activity for a result, depending on whether it was built
 * from a support fragment, a platform fragment or a context.
 */
package com.evvotra.mobile.consumer.my;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.headfootview.HeaderRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyShopActivity_
    extends MyShopActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Content is set only after super.onCreate, so the superclass's onCreate runs before any
        // field is bound; the overridden setContentView then triggers onViewChanged.
        setContentView(R.layout.activity_my_shop);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Delegates to the activity's own lookup, so it works whenever a content view is set; the
        // cast is unchecked.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the superclass has installed the view, so lookups in onViewChanged
        // find it; each call rebinds the fields and runs initView again.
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null; a view of a different type throws ClassCastException
        // here.
        ll_back = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_back));
        ll_share = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_share));
        recyclerview = ((HeaderRecyclerView) hasViews.internalFindViewById(R.id.recyclerview));
        tv_add = ((ImageView) hasViews.internalFindViewById(R.id.tv_add));
        checkBoxall = ((CheckBox) hasViews.internalFindViewById(R.id.checkBoxall));
        ll_delete = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_delete));
        ll_bottom_delete = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_bottom_delete));
        refresh_layout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_layout));
        // Assigned without a cast, so any view type is accepted for blankLayout.
        blankLayout = hasViews.internalFindViewById(R.id.blankLayout);
        rl_allbuju = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_allbuju));
        // Only found views get a click handler, and each handler forwards to the superclass method
        // of the same name.
        if (ll_back!= null) {
            ll_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ll_back();
                }

            }
            );
        }
        if (ll_share!= null) {
            ll_share.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ll_share();
                }

            }
            );
        }
        if (tv_add!= null) {
            tv_add.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    tv_add();
                }

            }
            );
        }
        if (checkBoxall!= null) {
            checkBoxall.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    checkBoxall();
                }

            }
            );
        }
        if (ll_delete!= null) {
            ll_delete.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ll_delete();
                }

            }
            );
        }
        // Runs after all fields and click handlers are in place.
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MyShopActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The launch context is the fragment's hosting activity, so the fragment must be
            // attached when the builder is created; the fragment is kept so the result is
            // delivered to it.
            super(fragment.getActivity(), MyShopActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyShopActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of preference: support fragment, then platform fragment, then an Activity
            // context. A context that is not an Activity cannot receive a result, so the last
            // branch falls back to a plain startActivity and ignores requestCode.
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
            // Returned so the caller can chain further actions on the launch, bound to the same
            // context.
            return new PostActivityStarter(context);
        }

    }

}
