/*
 * Adds view inflation, binding and click wiring to TicketCenterFragment. onCreateView inflates
 * fragment_ticket_center only when the superclass returns no view. The notifier swap in onCreate
 * makes init_ register this fragment on its own notifier, which onViewCreated fires once the view
 * exists. onViewChanged then assigns seven widget fields, attaches a click handler to tv_tips and
 * calls initView last. builder() returns a builder whose build copies its argument bundle into a
 * new instance.
 */
package com.evvotra.mobile.consumer.find;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TicketCenterFragment_
    extends TicketCenterFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Putting previousNotifier back after super.onCreate keeps the swap local to this call;
        // the registration made in init_ stays on this fragment's own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Yields null before the view exists and after it is destroyed.
        return (contentView_==null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager attaches the returned view to
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_ticket_center, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references lets the old view tree be freed while the fragment object
        // lives on, for example on the back stack; onViewChanged binds them again for the next
        // view.
        contentView_ = null;
        blankLayout = null;
        rcv = null;
        refresh_layout = null;
        main_window = null;
        ll_tips = null;
        tv_tips = null;
        earch_edit = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static TicketCenterFragment_.FragmentBuilder_ builder() {
        return new TicketCenterFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        blankLayout = ((View) hasViews.internalFindViewById(R.id.blankLayout));
        rcv = ((RecyclerView) hasViews.internalFindViewById(R.id.rcv));
        refresh_layout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_layout));
        main_window = ((ConstraintLayout) hasViews.internalFindViewById(R.id.main_window));
        ll_tips = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_tips));
        tv_tips = ((TextView) hasViews.internalFindViewById(R.id.tv_tips));
        earch_edit = ((EditText) hasViews.internalFindViewById(R.id.earch_edit));
        {
            View view = hasViews.internalFindViewById(R.id.tv_tips);
            // If the layout has no tv_tips view, no handler is set and nothing fails.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // Calls the method tv_tips, not the field of the same name.
                        TicketCenterFragment_.this.tv_tips();
                    }

                }
                );
            }
        }
        // initView comes last so that all seven fields are assigned when it runs.
        initView();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, TicketCenterFragment>
    {


        @Override
        public TicketCenterFragment build() {
            TicketCenterFragment_ fragment_ = new TicketCenterFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
