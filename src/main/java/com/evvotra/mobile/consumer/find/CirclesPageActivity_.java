/*
 * Gives the circle page its views, its back-button click, its launch extra and a way to be
 * launched. Before super.onCreate, init_ registers this activity with the instance's notifier and
 * copies the sellerCircleId extra into the parent field. setContentView then fires onViewChanged,
 * which binds the views and calls initView, whose auto-refresh loads data with that id.
 * IntentBuilder_ builds the intent, carries the id as an extra and picks how to start it.
 */
package com.evvotra.mobile.consumer.find;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.widget.observablescrollview.ObservableRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CirclesPageActivity_
        extends CirclesPageActivity
        implements HasViews, OnViewChangedListener {


    /**
     * The builder writes and injectExtras_ reads under this one key, so the two always match.
     */
    public static final String SELLER_CIRCLE_ID_EXTRA = "sellerCircleId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so sellerCircleId is set before any view or request needs
        // it.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Reaches the override below, which runs onViewChanged and so initView and its first load.
        setContentView(R.layout.activity_circles_page);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views not in the layout become null; only ll_back is checked, while initView uses
        // refresh_header and lv_content directly, so the layout must contain them.
        ll_back = (LinearLayout) hasViews.internalFindViewById(R.id.ll_back);
        lv_content = (ObservableRecyclerView) hasViews.internalFindViewById(R.id.lv_content);
        no_net_view = (LinearLayout) hasViews.internalFindViewById(R.id.no_net_view);
        refresh_header = (SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_header);
        root = (RelativeLayout) hasViews.internalFindViewById(R.id.root);
        if (ll_back != null) {
            ll_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ll_back();
                }
            });
        }
        initView();
    }

    /**
     * No extras or no key leaves sellerCircleId at its default 0, and getData then sends nothing.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(SELLER_CIRCLE_ID_EXTRA)) {
                sellerCircleId = extras_.getLong(SELLER_CIRCLE_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;

        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CirclesPageActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), CirclesPageActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CirclesPageActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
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

        /**
         * Example: sellerCircleId(42) stores 42 under "sellerCircleId", which injectExtras_ reads
         * back into the field when the screen starts.
         */
        public IntentBuilder_ sellerCircleId(long sellerCircleId) {
            return super.extra(SELLER_CIRCLE_ID_EXTRA, sellerCircleId);
        }
    }

}
