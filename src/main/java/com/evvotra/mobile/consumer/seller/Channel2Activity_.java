/*
 * Subclass of Channel2Activity that wires it up at runtime. onCreate reads baseIndustryId from the
 * intent and runs the base onCreate with this activity's view notifier in place. It then sets the
 * layout, whose notification binds nine view fields and four click handlers and finally calls
 * initView. IntentBuilder_ is the matching way in: it names this class as the target, puts
 * baseIndustryId under the key injectExtras_ reads, and starts the activity from a context, a
 * framework fragment or a support fragment. The order matters (extras first, then views, then
 * initView) because initView uses both.
 */
package com.evvotra.mobile.consumer.seller;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.headfootview.HeaderRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the views, the service/search/filter taps and the baseIndustryId extra of Channel2Activity.
 * The home channel entries start it with the channel's cityChannelId.
 */
public final class Channel2Activity_
    extends Channel2Activity
    implements HasViews, OnViewChangedListener
{

    /**
     * Shared key between the builder's baseIndustryId method and injectExtras_; renaming it on one
     * side only would leave baseIndustryId at its default.
     */
    public final static String BASE_INDUSTRY_ID_EXTRA = "baseIndustryId";
    /**
     * Per-instance notifier. Every setContentView overload fires it, so onViewChanged runs each
     * time the content is replaced.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // baseIndustryId is injected before super.onCreate, so every channel request built in
        // initView already carries it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registers this activity with the notifier installed just above, so the registration
        // lands in onViewChangedNotifier_ rather than in the one that was current before.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back whatever notifier was current before, so view holders created after this point
        // do not register with this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Fires onViewChanged, which binds the views and then calls initView.
        setContentView(R.layout.activity_channel_2_new);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: asking for the wrong view type fails with ClassCastException where the
        // caller uses the result, not here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so replacing the layout by any route rebinds the
        // fields and click listeners.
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

    /**
     * Each factory picks the matching builder constructor, which decides how startForResult
     * launches the activity.
     */
    public static Channel2Activity_.IntentBuilder_ intent(Context context) {
        return new Channel2Activity_.IntentBuilder_(context);
    }

    public static Channel2Activity_.IntentBuilder_ intent(Fragment fragment) {
        return new Channel2Activity_.IntentBuilder_(fragment);
    }

    public static Channel2Activity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new Channel2Activity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each handler is attached only if its id is in the layout. initView runs last.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        // Fields are assigned without a null check, so an id missing from the layout leaves its
        // field null when initView runs.
        toolbar_kefu = ((ImageView) hasViews.internalFindViewById(R.id.toolbar_kefu));
        refresh_layout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_layout));
        rcv_seller = ((HeaderRecyclerView) hasViews.internalFindViewById(R.id.rcv_seller));
        blankLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.blankLayout));
        drawer = ((DrawerLayout) hasViews.internalFindViewById(R.id.drawer));
        llFilter = ((LinearLayout) hasViews.internalFindViewById(R.id.llFilter));
        lvFilter = ((RecyclerView) hasViews.internalFindViewById(R.id.lvFilter));
        bg = ((TextView) hasViews.internalFindViewById(R.id.bg));
        {
            // toolbar_kefu is looked up again here rather than reusing the field; both lookups
            // return the same view.
            View view = hasViews.internalFindViewById(R.id.toolbar_kefu);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        Channel2Activity_.this.toolbar_kefu();
                    }

                }
                );
            }
        }
        {
            // toSearch, filterCancel and filterOk serve only as click targets and get no field.
            View view = hasViews.internalFindViewById(R.id.toSearch);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        Channel2Activity_.this.toSearch();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.filterCancel);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        Channel2Activity_.this.filterCancel();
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
                        Channel2Activity_.this.filterOk();
                    }

                }
                );
            }
        }
        // Runs after every field is set, and runs again on each later setContentView call.
        initView();
    }

    private void injectExtras_() {
        // Reads the current intent; after setIntent, this is the replacement intent.
        Bundle extras_ = getIntent().getExtras();
        // A missing baseIndustryId leaves it at 0.
        if (extras_!= null) {
            if (extras_.containsKey(BASE_INDUSTRY_ID_EXTRA)) {
                // A value stored under this key with another type makes getLong return 0 rather
                // than throw.
                baseIndustryId = extras_.getLong(BASE_INDUSTRY_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replacement intent overwrites only the extras it carries.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<Channel2Activity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, by whichever constructor was used; both null means a plain
         * context builds the intent.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, Channel2Activity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context, so the fragment must be attached.
            super(fragment.getActivity(), Channel2Activity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), Channel2Activity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment wins, then the framework fragment, then an Activity context. The
            // result goes back to whichever one started the activity.
            if (fragmentSupport_!= null) {
                // The support fragment call takes no options bundle, so lastOptions is not passed
                // on this route.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain context cannot get a result, so requestCode is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * The key must equal BASE_INDUSTRY_ID_EXTRA for injectExtras_ to read it.
         */
        public Channel2Activity_.IntentBuilder_ baseIndustryId(long baseIndustryId) {
            // Returns the builder itself, so calls chain, for example
            // intent(ctx).baseIndustryId(12).start().
            return super.extra(BASE_INDUSTRY_ID_EXTRA, baseIndustryId);
        }

    }

}
