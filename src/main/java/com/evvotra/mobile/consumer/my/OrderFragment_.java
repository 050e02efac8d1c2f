/*
 * Subclass of OrderFragment that supplies the fragment_order layout when the parent returns no
 * view and binds listView, blankLayout and refresh_layout once the view exists. It also clears
 * those fields when the view is destroyed. Registration happens in onCreate under this instance's
 * notifier; onViewCreated then notifies, which runs onViewChanged, binds the fields and calls
 * initView.
 */
package com.evvotra.mobile.consumer.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvotra.mobile.consumer.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderFragment_ extends OrderFragment implements HasViews, OnViewChangedListener {

	/**
	 * Root view kept only between onCreateView and onDestroyView; lookups return null outside that
	 * window.
	 */
	private View contentView_;
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Makes this fragment's notifier current so init_ registers the fragment on it; the
		// previous notifier is restored after the parent's onCreate.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the parent wins; fragment_order is inflated only as the fallback.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_order, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the root and the bound views so onResume's null check skips autoRefresh until
        // views are bound again.
        contentView_ = null;
        listView = null;
        blankLayout = null;
        refresh_layout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifies after the parent's onViewCreated, so fields are bound and initView runs on
        // every new view, re-registering the refresh listener.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static OrderFragment_.FragmentBuilder_ builder() {
        return new OrderFragment_.FragmentBuilder_();
    }

	@Override
	public void onViewChanged(HasViews hasViews) {
		listView = (android.support.v7.widget.RecyclerView) hasViews.internalFindViewById(R.id.listView);
		blankLayout = (android.view.View) hasViews.internalFindViewById(R.id.blankLayout);
		refresh_layout = (com.scwang.smartrefresh.layout.SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_layout);
		// initView runs only after all three fields are assigned, because it configures listView
		// and refresh_layout.
		initView();
	}

	public static class FragmentBuilder_ extends FragmentBuilder<OrderFragment_.FragmentBuilder_, OrderFragment> {


		@Override
		public OrderFragment build() {
			OrderFragment_ fragment_ = new OrderFragment_();
			// Arguments set on the builder become this fragment's arguments, which
			// OrderFragment.onCreate reads.
			fragment_.setArguments(args);
			return fragment_;
		}
	}
}
