/*
 * Binds the view fields of CollectSellerFragment after its layout is created and then calls
 * initView. In onCreate, this instance's notifier is made current for init_ and super.onCreate,
 * then the previous one is restored. onCreateView keeps the root view, and onViewCreated fires the
 * notifier so onViewChanged can find refresh_layout, listView and blankLayout. onDestroyView nulls
 * all of them, and the builder returns new instances with its argument bundle.
 */
package com.evvotra.mobile.consumer.my;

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

public final class CollectSellerFragment_ extends CollectSellerFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public CollectSellerFragment_()
    {
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // The swap must happen before init_, whose registration goes to whichever notifier is
        // current.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
    }

    public static FragmentBuilder_ builder()
    {
        return new FragmentBuilder_();
    }

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        // Outside the time a view exists there is no root view, and lookups give null.
        if(contentView_ == null)
            return null;
        else
            return (T)contentView_.findViewById(i);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        contentView_ = super.onCreateView(layoutinflater, viewgroup, bundle);
        // The superclass view takes priority; fragment_collect_seller is inflated only when it
        // returns null.
        if(contentView_ == null)
            contentView_ = layoutinflater.inflate(R.layout.fragment_collect_seller, viewgroup, false);
        return contentView_;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        contentView_ = null;
        // Clearing the view fields after destruction; the next onViewChanged assigns them again.
        refresh_layout = null;
        listView = null;
        blankLayout = null;
    }

    @Override
    public void onViewChanged(HasViews hasviews)
    {
        // All three fields are assigned before initView, which uses refresh_layout and listView.
        refresh_layout = (SmartRefreshLayout)hasviews.internalFindViewById(R.id.refresh_layout);
        listView = (RecyclerView)hasviews.internalFindViewById(R.id.listView);
        blankLayout = hasviews.internalFindViewById(R.id.blankLayout);
        initView();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        // Fires after the superclass has seen the view, leading to onViewChanged.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void init_(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, CollectSellerFragment>
    {

        @Override
        public CollectSellerFragment build()
        {
            // Creating the subclass keeps the view binding; args carries whatever the builder
            // collected.
            CollectSellerFragment collectsellerfragment = new CollectSellerFragment_();
            collectsellerfragment.setArguments(args);
            return collectsellerfragment;
        }

        public FragmentBuilder_()
        {
        }
    }

}
