package com.evvotra.mobile.consumer.seller;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.widget.observablescrollview.ObservableRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the views, the three filter taps and the fragment arguments of SellerFragment. Create it
 * through SellerFragment.newInstance or builder() so that binding runs.
 */
public final class SellerFragment_
    extends SellerFragment
    implements HasViews, OnViewChangedListener
{

    public final static String M_TYPE_ARG = "mType";
    public final static String INDUSTRY_ID_ARG = "industryId";
    public final static String INDUSTRY_CAT_ID_ARG = "industryCatId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The own notifier is swapped in only around init_ and super.onCreate, so registration
        // lands on it. The arguments are injected before the base reads them again.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups return null before onCreateView and after onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // fragment_seller is inflated only when the superclass provides no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_seller, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view references are released with the destroyed hierarchy and rebound on the next
        // onViewChanged.
        contentView_ = null;
        drawer = null;
        root = null;
        lvFilter = null;
        refresh_header = null;
        lv_content = null;
        llFilter = null;
        sep = null;
    }

    private void init_(Bundle savedInstanceState) {
        injectFragmentArguments_();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // A missing key leaves the field at its default: mType null, the ids 0.
        if (args_!= null) {
            if (args_.containsKey(M_TYPE_ARG)) {
                mType = ((Type) args_.getSerializable(M_TYPE_ARG));
            }
            if (args_.containsKey(INDUSTRY_ID_ARG)) {
                industryId = args_.getLong(INDUSTRY_ID_ARG);
            }
            if (args_.containsKey(INDUSTRY_CAT_ID_ARG)) {
                industryCatId = args_.getLong(INDUSTRY_CAT_ID_ARG);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run after super.onViewCreated; it calls onViewChanged, which binds fields and then
        // initView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SellerFragment_.FragmentBuilder_ builder() {
        return new SellerFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        drawer = ((DrawerLayout) hasViews.internalFindViewById(R.id.drawer));
        root = ((FrameLayout) hasViews.internalFindViewById(R.id.root));
        lvFilter = ((RecyclerView) hasViews.internalFindViewById(R.id.lvFilter));
        refresh_header = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_header));
        lv_content = ((ObservableRecyclerView) hasViews.internalFindViewById(R.id.lv_content));
        llFilter = ((LinearLayout) hasViews.internalFindViewById(R.id.llFilter));
        sep = hasViews.internalFindViewById(R.id.sep);
        // Each handler is attached only if its id is in the layout.
        {
            View view = hasViews.internalFindViewById(R.id.filterCancel);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SellerFragment_.this.filterCancel();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.filterOk);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SellerFragment_.this.filterOk();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.llFilter);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SellerFragment_.this.llFilter();
                    }

                }
                );
            }
        }
        // initView runs after every field and handler is set.
        initView();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<SellerFragment_.FragmentBuilder_, SellerFragment>
    {


        @Override
        public SellerFragment build() {
            SellerFragment_ fragment_ = new SellerFragment_();
            // The builder's args become the fragment's arguments, read back in onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Keys match the ones SellerFragment.newInstance puts and onCreate reads.
         */
        public SellerFragment_.FragmentBuilder_ mType(Type mType) {
            args.putSerializable(M_TYPE_ARG, mType);
            return this;
        }

        public SellerFragment_.FragmentBuilder_ industryId(long industryId) {
            args.putLong(INDUSTRY_ID_ARG, industryId);
            return this;
        }

        public SellerFragment_.FragmentBuilder_ industryCatId(long industryCatId) {
            args.putLong(INDUSTRY_CAT_ID_ARG, industryCatId);
            return this;
        }

    }

}
