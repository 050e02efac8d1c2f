/*
 * Extends the "my" page fragment so that its layout is inflated when the parent supplies no view,
 * its eight view fields are bound by id, and taps on five views are routed to the matching handler
 * methods. onCreate registers this object on its own view-change notifier, and onViewCreated fires
 * that notifier into onViewChanged, which binds the views, wires the clicks and then runs
 * initView. onDestroyView clears the bound fields. A nested builder creates the fragment with an
 * argument bundle.
 */
package com.evvotra.mobile.consumer.newsite.frament;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyNewSiteFragment_
    extends MyNewSiteFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public MyNewSiteFragment_() {
    }

    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current only while init_ and super.onCreate run, so the
        // listener registered in init_ is stored on this instance's notifier; the previous
        // notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public<T extends View> T internalFindViewById(int id) {
        // Lookups give null while no content view exists, that is before onCreateView or after
        // onDestroyView.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflates without attaching, since the returned view is added to the container by the
            // fragment machinery.
            contentView_ = inflater.inflate(R.layout.fragment_my_site, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the fields releases the destroyed views; ad is not a view and keeps its value
        // until the next ad response.
        contentView_ = null;
        user_avatar = null;
        tvName = null;
        tvMobile = null;
        tv_copy = null;
        tv_number = null;
        iv_money = null;
        adLayout = null;
        adImage = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MyNewSiteFragment_ .FragmentBuilder_ builder() {
        return new MyNewSiteFragment_ .FragmentBuilder_();
    }

    /**
     * Runs from onViewCreated, so the content view exists and every lookup searches the inflated
     * layout.
     */
    public void onViewChanged(HasViews hasViews) {
        user_avatar = ((CircleImageView) hasViews.internalFindViewById(R.id.user_avatar));
        tvName = ((TextView) hasViews.internalFindViewById(R.id.tvName));
        tvMobile = ((TextView) hasViews.internalFindViewById(R.id.tvMobile));
        tv_copy = ((TextView) hasViews.internalFindViewById(R.id.tv_copy));
        tv_number = ((TextView) hasViews.internalFindViewById(R.id.tv_number));
        iv_money = ((ImageView) hasViews.internalFindViewById(R.id.iv_money));
        adLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.adLayout));
        adImage = ((ImageView) hasViews.internalFindViewById(R.id.adImage));
        // These four views are looked up only to attach click handlers, so they are kept in locals
        // rather than fields.
        View view_coupon = hasViews.internalFindViewById(R.id.ll_coupon);
        View view_orderNew = hasViews.internalFindViewById(R.id.rl_mine_order);
        View view_vip = hasViews.internalFindViewById(R.id.rl_mine_vip);
        View view_team = hasViews.internalFindViewById(R.id.rl_mine_team);
        // Each listener is attached only when its view is found, so a layout lacking one of these
        // ids simply has no handler for it.
        if (tv_copy!= null) {
            tv_copy.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyNewSiteFragment_ .this.tv_copy();
                }

            });
        }
        if (iv_money!= null) {
            iv_money.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyNewSiteFragment_ .this.iv_money();
                }

            });
        }
        if (view_coupon!= null) {
            view_coupon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyNewSiteFragment_ .this.ll_coupon();
                }

            });
        }
        if (view_orderNew!= null) {
            view_orderNew.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyNewSiteFragment_ .this.rl_mine_order();
                }

            });
        }
        if (view_vip!= null) {
            view_vip.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyNewSiteFragment_ .this.rl_mine_vip();
                }

            });
        }
        if (view_team!= null) {
            view_team.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyNewSiteFragment_ .this.rl_mine_team();
                }

            });
        }
        // initView runs last because it reads user_avatar, tvName and tvMobile, which must be
        // bound first, and then starts the ad request.
        initView();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<MyNewSiteFragment_ .FragmentBuilder_, MyNewSiteFragment>
    {


        @Override
        public MyNewSiteFragment build() {
            // Builds this subclass with the builder's bundle as arguments, returned under the base
            // type.
            MyNewSiteFragment_ fragment_ = new MyNewSiteFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
