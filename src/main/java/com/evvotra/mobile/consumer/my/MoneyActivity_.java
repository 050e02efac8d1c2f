/*
 * Extends MoneyActivity so that setting a layout fills its view fields, attaches its tap handlers
 * and then runs its initView. In onCreate, the activity installs its own notifier, registers
 * itself as that notifier's listener and runs the parent's onCreate. It then restores the previous
 * notifier and sets activity_money. Each setContentView overload fires the notifier, which calls
 * onViewChanged. That method binds eight fields, attaches up to five click handlers and calls
 * initView last. The static intent methods return an IntentBuilder_ whose startForResult picks the
 * fragment or activity that launches the screen and receives the result.
 */
package com.evvotra.mobile.consumer.my;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the views and taps of MoneyActivity, the wallet (balance, balance log, withdraw). The
 * new-site "my" page opens it from its wallet icon.
 */
public final class MoneyActivity_
    extends MoneyActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * One notifier per activity instance; it holds the listener registered in init_ and is the one
     * every setContentView overload fires.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ must run while this activity's notifier is installed, because
        // registerOnViewChangedListener adds to whichever notifier is current at that moment.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the earlier notifier keeps listeners registered after onCreate from attaching
        // to this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Fires onViewChanged, which binds the views and then calls initView.
        setContentView(R.layout.activity_money);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when the id is not in the current layout; the explicit casts in
        // onViewChanged let null through, so a field can be left null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    /**
     * Each intent overload only creates the builder; nothing starts until the builder's start or
     * startForResult is called.
     */
    public static MoneyActivity_.IntentBuilder_ intent(Context context) {
        return new MoneyActivity_.IntentBuilder_(context);
    }

    public static MoneyActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MoneyActivity_.IntentBuilder_(fragment);
    }

    /**
     * With a support fragment as origin, the result comes back to that fragment rather than to its
     * activity.
     */
    public static MoneyActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MoneyActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Handlers are attached only for ids present in the layout; initView runs last.
        listView = ((UltimateRecyclerView) hasViews.internalFindViewById(R.id.listView));
        // blankLayout is bound as a plain View, so any view type under that id fits.
        blankLayout = ((View) hasViews.internalFindViewById(R.id.blankLayout));
        refresh_layout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_layout));
        moneyText = ((TextView) hasViews.internalFindViewById(R.id.moneyText));
        tv_tixian_money = ((TextView) hasViews.internalFindViewById(R.id.tv_tixian_money));
        tvCatName = ((TextView) hasViews.internalFindViewById(R.id.tvCatName));
        tvDate = ((TextView) hasViews.internalFindViewById(R.id.tvDate));
        // tvCatSelect serves both as a field and as a click target below; a view under that id
        // that is not a LinearLayout fails at this cast.
        tvCatSelect = ((LinearLayout) hasViews.internalFindViewById(R.id.tvCatSelect));
        {
            // Each block looks its view up again and forwards the tap to the same-named method of
            // MoneyActivity; a missing id just leaves that tap unhandled.
            View view = hasViews.internalFindViewById(R.id.tvCatSelect);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MoneyActivity_.this.tvCatSelect();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.tvDate);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MoneyActivity_.this.tvDate();
                    }

                }
                );
            }
        }
        {
            // left and right are click targets only, with no field bound to them.
            View view = hasViews.internalFindViewById(R.id.left);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MoneyActivity_.this.left();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.right);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MoneyActivity_.this.right();
                    }

                }
                );
            }
        }
        {
            // Taps on btn_tixian go to MoneyActivity.btn_tixian; there is no field for this button
            // either.
            View view = hasViews.internalFindViewById(R.id.btn_tixian);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MoneyActivity_.this.btn_tixian();
                    }

                }
                );
            }
        }
        // initView runs after every field is assigned, and runs again each time the layout is
        // replaced.
        initView();
    }

    /**
     * Each constructor records at most one fragment, and startForResult chooses its route from
     * which field is set.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MoneyActivity_.IntentBuilder_>
    {

        /**
         * These stay null for a builder made from a plain Context, which sends startForResult down
         * the context route.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MoneyActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context, so the fragment must be attached.
            super(fragment.getActivity(), MoneyActivity_.class);
            fragment_ = fragment;
        }

        /**
         * As with the framework fragment, getActivity must be non-null here or the builder has no
         * context.
         */
        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MoneyActivity_.class);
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
            // The returned starter wraps the builder's context, which for fragment builders is the
            // fragment's host activity.
            return new PostActivityStarter(context);
        }

    }

}
