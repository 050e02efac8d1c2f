/*
 * Extends the coupon list fragment so that its layout is inflated when the parent supplies no
 * view, its blankLayout, rcv and refresh_layout fields are bound by id, and its init method runs
 * once they are set. onCreate registers this object on its own view-change notifier, onViewCreated
 * fires that notifier into onViewChanged, and onDestroyView clears the bound fields. A nested
 * builder creates the fragment with an argument bundle.
 */
package com.evvotra.mobile.consumer.newsite.frament;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvotra.mobile.consumer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyCouponSitFragment_
    extends MyCouponSitFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public MyCouponSitFragment_() {
    }

    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one so that the registration done in init_
        // lands on it; the previous notifier is put back right after super.onCreate, leaving other
        // objects unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public<T extends View> T internalFindViewById(int id) {
        // Gives null before onCreateView or after onDestroyView; the cast is unchecked, so asking
        // for the wrong view type fails only where the result is used.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment machinery attaches the returned view to
            // the container itself.
            contentView_ = inflater.inflate(R.layout.fragment_my_coupon, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the references lets the old view tree be freed; onViewChanged binds fresh views
        // when the view is created again.
        contentView_ = null;
        blankLayout = null;
        rcv = null;
        refresh_layout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MyCouponSitFragment_ .FragmentBuilder_ builder() {
        return new MyCouponSitFragment_ .FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        blankLayout = hasViews.internalFindViewById(R.id.blankLayout);
        rcv = ((RecyclerView) hasViews.internalFindViewById(R.id.rcv));
        refresh_layout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_layout));
        // init runs after all three lookups so it sees every bound field; an id absent from the
        // layout leaves its field null.
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MyCouponSitFragment_ .FragmentBuilder_, MyCouponSitFragment>
    {


        @Override
        public MyCouponSitFragment build() {
            // The object built is this subclass, so the view binding above applies even though the
            // declared return type is the base fragment.
            MyCouponSitFragment_ fragment_ = new MyCouponSitFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
