/*
 * Adds view inflation, view binding and click wiring to FindTwoSonFragment. During onCreate it
 * swaps in its own notifier so that the registration in init_ lands on it, then puts the previous
 * one back. onViewCreated later fires that notifier, and onViewChanged then assigns the widget
 * fields, attaches the login click handler and calls initView. onDestroyView drops the view and
 * every bound field. builder() hands its argument bundle to a new instance through setArguments.
 */
package com.evvotra.mobile.consumer.find;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FindTwoSonFragment_
    extends FindTwoSonFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must bracket init_, because registerOnViewChangedListener registers with
        // whichever notifier is current at that moment; restoring previousNotifier afterwards
        // leaves that slot as it was before this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups outside that window
        // yield null instead of throwing.
        return (contentView_==null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_find_two_left, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these references lets the old view tree be freed while the fragment object
        // lives on; the next onViewChanged binds them again.
        contentView_ = null;
        listView = null;
        blankLayout = null;
        blankLayout2 = null;
        btnlogin = null;
        refresh_layout = null;
        main_window = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FindTwoSonFragment_.FragmentBuilder_ builder() {
        return new FindTwoSonFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = ((RecyclerView) hasViews.internalFindViewById(R.id.listView));
        blankLayout = ((View) hasViews.internalFindViewById(R.id.blankLayout));
        blankLayout2 = ((View) hasViews.internalFindViewById(R.id.blankLayout2));
        btnlogin = ((TextView) hasViews.internalFindViewById(R.id.btnlogin));
        refresh_layout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_layout));
        main_window = ((FrameLayout) hasViews.internalFindViewById(R.id.main_window));
        {
            View view = hasViews.internalFindViewById(R.id.btnlogin);
            // If the layout has no btnlogin view, no handler is set and nothing fails.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FindTwoSonFragment_.this.btnlogin();
                    }

                }
                );
            }
        }
        // initView runs only after all six fields above are assigned, so it can use them.
        initView();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, FindTwoSonFragment>
    {


        @Override
        public FindTwoSonFragment build() {
            FindTwoSonFragment_ fragment_ = new FindTwoSonFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
