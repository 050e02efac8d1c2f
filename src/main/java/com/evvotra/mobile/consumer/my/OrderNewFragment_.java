/*
 * Subclass of OrderNewFragment that inflates fragment_order when the parent supplies no view and
 * binds listView, blankLayout and refresh_layout after the view is created. It also clears them
 * again when the view is destroyed. onCreate registers the fragment on its own notifier, and
 * onViewCreated notifies that notifier, which triggers onViewChanged and then initView.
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

public final class OrderNewFragment_ extends OrderNewFragment implements HasViews, OnViewChangedListener {

	/**
	 * Root view, non-null only between onCreateView and onDestroyView; internalFindViewById
	 * returns null outside that window.
	 */
	private View contentView_;
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Swaps in this fragment's notifier so the registration in init_ targets it; the outer
		// notifier is put back after the parent's onCreate.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (contentView_ == null) ? null : ((T) contentView_.findViewById(id));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The parent's view takes precedence; fragment_order is the fallback layout, the same one
		// OrderFragment_ uses.
		contentView_ = super.onCreateView(inflater, container, savedInstanceState);
		if (contentView_ == null) {
			contentView_ = inflater.inflate(R.layout.fragment_order, container, false);
		}
		return contentView_;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nulling the root and bound fields avoids holding destroyed views; they are bound again
		// on the next onViewCreated.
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
		// Fires after the parent's onViewCreated, so binding and initView happen once per created
		// view.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static OrderNewFragment_.FragmentBuilder_ builder() {
		return new OrderNewFragment_.FragmentBuilder_();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		listView = (RecyclerView) hasViews.internalFindViewById(R.id.listView);
		blankLayout = (android.view.View) hasViews.internalFindViewById(R.id.blankLayout);
		refresh_layout = (SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_layout);
		// Called after all three fields are assigned, so initView can use them.
		initView();
	}

	public static class FragmentBuilder_ extends FragmentBuilder<OrderNewFragment_.FragmentBuilder_, OrderNewFragment> {


		@Override
		public OrderNewFragment build() {
			OrderNewFragment_ fragment_ = new OrderNewFragment_();
			// The builder's accumulated arguments are attached before the fragment is returned.
			fragment_.setArguments(args);
			return fragment_;
		}
	}
}
