/*
 * Fills in ChannelMoreActivity's fields as a subclass. onCreate registers this instance with its
 * own OnViewChangedNotifier and copies the "channelNode" extra into the field. Then setContentView
 * fires the notifier, whose callback onViewChanged looks up the grid and runs initView.
 * IntentBuilder_ builds the launch intent and stores the node under the same key that
 * injectExtras_ later reads back.
 */
package com.evvotra.mobile.consumer.home;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.util.MyGridView;
import com.evvotra.mobile.consumer.model.ChannelNode;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChannelMoreActivity_
        extends ChannelMoreActivity
        implements HasViews, OnViewChangedListener {

    public final static String CHANNEL_NODE_EXTRA = "channelNode";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier makes the registration inside init_ attach to it.
        // The previous notifier is put back as soon as super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the extras are injected, so channelNode is ready when the
        // view-changed callback runs initView.
        setContentView(R.layout.activity_channel_more);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked and relies on the caller asking for the right view type. An id
        // that is absent from the layout gives null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * Each setContentView overload notifies only after the new content is attached, so the lookups
     * in onViewChanged find the new views.
     */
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

    public static ChannelMoreActivity_.IntentBuilder_ intent(Context context) {
        return new ChannelMoreActivity_.IntentBuilder_(context);
    }

    public static ChannelMoreActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ChannelMoreActivity_.IntentBuilder_(fragment);
    }

    public static ChannelMoreActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragmentSupport) {
        return new ChannelMoreActivity_.IntentBuilder_(fragmentSupport);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // gridView has to be assigned before initView runs, because initView configures and fills
        // it.
        gridView = ((MyGridView) hasViews.internalFindViewById(R.id.gridView));

        initView();

    }

    private void injectExtras_() {
        // If there are no extras, or the key is absent, channelNode keeps its current value, which
        // is null on first creation.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(CHANNEL_NODE_EXTRA)) {
                channelNode = ((ChannelNode) extras_.getSerializable(CHANNEL_NODE_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Replacing the intent re-runs injection so channelNode follows the new extras. This path
        // does not call initView, so the grid is not refilled.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<ChannelMoreActivity_.IntentBuilder_> {

        /**
         * The constructor used decides which fragment field, if either, is set.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ChannelMoreActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ChannelMoreActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragmentSupport) {
            super(fragmentSupport.getActivity(), ChannelMoreActivity_.class);
            fragmentSupport_ = fragmentSupport;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The starter is chosen in this order: support fragment, then platform fragment, then
            // an Activity context. A plain context comes last; it can only start the activity, so
            // requestCode is not used.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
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
         * The node is stored under CHANNEL_NODE_EXTRA. injectExtras_ reads it back with
         * getSerializable and casts it to ChannelNode.
         */
        public ChannelMoreActivity_.IntentBuilder_ channelNode(ChannelNode channelNode) {
            return super.extra(CHANNEL_NODE_EXTRA, channelNode);
        }

    }

}
