/*
 * Binds the views of CollectNewsFragment once its layout exists and then runs its initView.
 * onCreate swaps in this instance's notifier so that init_ registers the fragment with it, and
 * onCreateView keeps the root view for later lookups. onViewCreated fires that notifier, which
 * calls onViewChanged to look up listView and blankLayout by id. onDestroyView clears those
 * references again, and the nested builder creates instances carrying the bundle it collected.
 */
package com.evvotra.mobile.consumer.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvotra.mobile.consumer.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CollectNewsFragment_ extends CollectNewsFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public CollectNewsFragment_()
    {
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // replaceNotifier returns the previous notifier, which is restored after super.onCreate;
        // init_ must run while the swap is in place so the registration goes to
        // onViewChangedNotifier_.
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
        // Before onCreateView or after onDestroyView there is no root view, so lookups return null
        // instead of failing.
        if(contentView_ == null)
            return null;
        else
            return (T)contentView_.findViewById(i);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        contentView_ = super.onCreateView(layoutinflater, viewgroup, bundle);
        // Only when the superclass supplies no view is fragment_collect_seller inflated here.
        if(contentView_ == null)
            contentView_ = layoutinflater.inflate(R.layout.fragment_collect_seller, viewgroup, false);
        return contentView_;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // These references are set again by onViewChanged the next time a view is created, so the
        // fragment holds no views between onDestroyView and then.
        contentView_ = null;
        listView = null;
        blankLayout = null;
    }

    @Override
    public void onViewChanged(HasViews hasviews)
    {
        // initView runs only after both fields are assigned, so it can use them.
        listView = (UltimateRecyclerView)hasviews.internalFindViewById(R.id.listView);
        blankLayout = hasviews.internalFindViewById(R.id.blankLayout);
        initView();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        // The notification comes after the superclass has handled the new view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void init_(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, CollectNewsFragment>
    {

        @Override
        public CollectNewsFragment build()
        {
            // Returning the subclass keeps the view binding above in effect; args is the bundle
            // this builder collected.
            CollectNewsFragment collectnewsfragment = new CollectNewsFragment_();
            collectnewsfragment.setArguments(args);
            return collectnewsfragment;
        }

        public FragmentBuilder_()
        {
        }
    }

}
