/*
 * Wires CirclesHomePageActivity at run time. It reads the circle id from the intent, finds each
 * view by id once the layout is set, hooks up the two click handlers and then calls init. onCreate
 * puts its own view-change notifier in place while init_ registers the activity and reads the
 * extras, restores the previous notifier after super.onCreate, and only then sets the layout.
 * Every form of setContentView fires the notifier, which calls onViewChanged. IntentBuilder_
 * builds the launching intent with the id extra and starts it from a context, a platform fragment
 * or a support fragment.
 */
package com.evvotra.mobile.consumer.find;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.util.DiscussionAvatarView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CirclesHomePageActivity_
        extends CirclesHomePageActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * The builder's sellerCircleId method writes the same literal key, so the two must match for
     * the id to arrive.
     */
    public final static String SELLER_CIRCLE_ID_EXTRA = "sellerCircleId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration in init_ land on this activity's notifier rather than
        // whichever one is current, and the previous notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last means the extras are already read when onViewChanged runs init,
        // so getData builds its URL with the real id.
        setContentView(R.layout.activity_circles_homepage);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets the notifier's listener look up views in this activity's content.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each way of setting content rebinds every view field and runs init again, including any
        // later call with another layout.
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

    public static CirclesHomePageActivity_.IntentBuilder_ intent(Context context) {
        return new CirclesHomePageActivity_.IntentBuilder_(context);
    }

    public static CirclesHomePageActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new CirclesHomePageActivity_.IntentBuilder_(fragment);
    }

    public static CirclesHomePageActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new CirclesHomePageActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by id. A layout without that id leaves the field null, which is
        // why the click wiring below checks for null first.
        fl_layout = hasViews.internalFindViewById(R.id.fl_layout);
        appbar = ((AppBarLayout) hasViews.internalFindViewById(R.id.appbar));
        iv_back = ((ImageView) hasViews.internalFindViewById(R.id.iv_back));
        iv_head = ((ImageView) hasViews.internalFindViewById(R.id.iv_head));
        tv_name = ((TextView) hasViews.internalFindViewById(R.id.tv_name));
        iv_cancelattention = ((ImageView) hasViews.internalFindViewById(R.id.iv_cancelattention));
        tv_time = ((TextView) hasViews.internalFindViewById(R.id.tv_time));
        tv_circlepeo = ((TextView) hasViews.internalFindViewById(R.id.tv_circlepeo));
        tv_info = ((TextView) hasViews.internalFindViewById(R.id.tv_info));
        ll_headbuju = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_headbuju));
        ll_headpic = ((DiscussionAvatarView) hasViews.internalFindViewById(R.id.ll_headpic));
        tv_number = ((TextView) hasViews.internalFindViewById(R.id.tv_number));
        iv_head2 = ((ImageView) hasViews.internalFindViewById(R.id.iv_head2));
        tv_name2 = ((TextView) hasViews.internalFindViewById(R.id.tv_name2));
        tv_type2 = ((TextView) hasViews.internalFindViewById(R.id.tv_type2));
        tv_info2 = ((TextView) hasViews.internalFindViewById(R.id.tv_info2));
        iv_code = ((ImageView) hasViews.internalFindViewById(R.id.iv_code));
        if (iv_cancelattention != null) {
            iv_cancelattention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    iv_cancelattention();
                }
            });
        }

        if (iv_back != null) {
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    iv_back();
                }
            });
        }

        // init runs only after every field is bound, because it uses appbar and fl_layout straight
        // away.
        init();
    }

    private void injectExtras_() {
        // A missing bundle or a missing key leaves sellerCircleId at its default of 0.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(SELLER_CIRCLE_ID_EXTRA)) {
                sellerCircleId = extras_.getLong(SELLER_CIRCLE_ID_EXTRA);
            }
        }
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<CirclesHomePageActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, CirclesHomePageActivity_.class);
        }

        /**
         * The fragment's activity serves as the context, and the fragment is kept so that
         * startForResult can deliver the result to it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), CirclesHomePageActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CirclesHomePageActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment first (without options), then platform fragment
            // (with options), then an Activity context. Any other context gets a plain start with
            // no request code, so no result can come back.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public CirclesHomePageActivity_.IntentBuilder_ sellerCircleId(long sellerCircleId) {
            // Puts the id under the key injectExtras_ reads and returns this builder for chaining.
            return super.extra("sellerCircleId", sellerCircleId);
        }

    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading the extras makes sellerCircleId follow a replacement intent. Only the field
        // changes here, and the new id is used the next time getData runs.
        super.setIntent(newIntent);
        injectExtras_();
    }

}
