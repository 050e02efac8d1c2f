/*
 * Subclass that binds SelectMallActivity's annotated views and click handler and offers intent
 * builders to start it. onCreate installs this instance's OnViewChangedNotifier, registers the
 * activity as its listener, runs the parent onCreate, restores the previous notifier and then sets
 * the layout. Every setContentView overload notifies listeners, which calls onViewChanged to look
 * up each view, attach the select_add_shop click listener and finally call initView.
 * IntentBuilder_ starts the activity from a Context, a framework Fragment or a support Fragment.
 */
package com.evvotra.mobile.consumer.newsite.frament.selectmall;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.widget.observablescrollview.ObservableRecyclerView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectMallActivity_
        extends SelectMallActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it replaces; the swap makes the registration in
        // init_ land on this activity's own notifier, and the old one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the restore; the override still notifies onViewChangedNotifier_, which
        // holds this activity as its listener, so view binding runs inside onCreate.
        setContentView(R.layout.activity_select_mall);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a mismatched view type surfaces as a ClassCastException where
        // the result is assigned.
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

    public static SelectMallActivity_.IntentBuilder_ intent(Context context) {
        return new SelectMallActivity_.IntentBuilder_(context);
    }

    public static SelectMallActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SelectMallActivity_.IntentBuilder_(fragment);
    }

    public static SelectMallActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SelectMallActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by the id of the same name; an id absent from the layout leaves
        // that field null.
        channel_rv = (ObservableRecyclerView) hasViews.internalFindViewById(R.id.channel_rv);
        homePageLeft = (ImageView) hasViews.internalFindViewById(R.id.homePageLeft);
        homePageRight_top = (ImageView) hasViews.internalFindViewById(R.id.homePageRight_top);
        homePageRight_bottom = (ImageView) hasViews.internalFindViewById(R.id.homePageRight_bottom);
        newProductRv = (ObservableRecyclerView) hasViews.internalFindViewById(R.id.newProductRv);
        recommendationRv = (ObservableRecyclerView) hasViews.internalFindViewById(R.id.recommendationRv);
        toolbar_search = (LinearLayout) hasViews.internalFindViewById(R.id.toolbar_search);
        slider = (SliderLayout) hasViews.internalFindViewById(R.id.slider);
        custom_indicator = (PagerIndicator) hasViews.internalFindViewById(R.id.custom_indicator);
        no_net_view = hasViews.internalFindViewById(R.id.no_net_view);
        select_relatvie = (RelativeLayout) hasViews.internalFindViewById(R.id.select_relatvie);
        select_title1 = (TextView) hasViews.internalFindViewById(R.id.select_title1);
        select_title2 = (TextView) hasViews.internalFindViewById(R.id.select_title2);
        select_title3 = (TextView) hasViews.internalFindViewById(R.id.select_title3);
        select_add_shop = (TextView) hasViews.internalFindViewById(R.id.select_add_shop);
        select_picutres = (LinearLayout) hasViews.internalFindViewById(R.id.select_picutres);
        select_scll = (ScrollView) hasViews.internalFindViewById(R.id.select_scll);
        // The null check lets a layout without this view skip the listener instead of failing.
        if (select_add_shop != null) {
            select_add_shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SelectMallActivity_.this.select_add_shop();
                }
            });
        }
        // initView runs last so every field is bound before loadDate starts the request; each
        // later setContentView call repeats the binding and issues the request again.
        initView();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<SelectMallActivity_.IntentBuilder_> {

        private Fragment fragment_;

        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SelectMallActivity_.class);
        }

        /**
         * The fragment's activity serves as context, while the fragment is kept so results go back
         * to it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SelectMallActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SelectMallActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then framework fragment, then an Activity context;
            // any other context starts the activity without a request code, so no result is
            // delivered, and the support fragment branch ignores lastOptions.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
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
