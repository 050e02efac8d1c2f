/*
 * Extends ProductListActivity by taking a long seller id from the launching intent, showing
 * activity_product_list, filling the parent's view fields, attaching click handlers and calling
 * initView. onCreate makes this instance's OnViewChangedNotifier current, lets init_ register the
 * activity and inject sellerId, runs the parent onCreate with that id already set, then restores
 * the earlier notifier. The setContentView that follows fires the notifier, which runs
 * onViewChanged, so views are usable only from that point on. The nested IntentBuilder_ adds the
 * sellerId extra and launches this activity from a context, a platform fragment or a support
 * fragment.
 */
package com.evvotra.mobile.consumer.product;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.widget.Toolbar1;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductListActivity_
    extends ProductListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * The same key is used for writing in IntentBuilder_.sellerId and for reading in
     * injectExtras_; both must match.
     */
    public final static String SELLER_ID_EXTRA = "sellerId";
    /**
     * Per-instance notifier; it is current only during onCreate, so the registration in init_
     * attaches this activity to it alone.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saves the notifier that was current so it can be put back after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must come before super.onCreate so the parent sees sellerId already filled in.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers the override below, which notifies this activity and runs
        // onViewChanged and then initView.
        setContentView(R.layout.activity_product_list);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a mismatched widget type surfaces as ClassCastException at the explicit
        // casts in onViewChanged.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after the view tree is attached so lookups succeed; any further setContentView call
        // rebinds everything and reruns initView.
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

    public static ProductListActivity_.IntentBuilder_ intent(Context context) {
        return new ProductListActivity_.IntentBuilder_(context);
    }

    public static ProductListActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ProductListActivity_.IntentBuilder_(fragment);
    }

    public static ProductListActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ProductListActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Missing ids give null fields without error; only the click wiring below guards against
        // null.
        opLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.opLayout));
        all_choice_layout = ((LinearLayout) hasViews.internalFindViewById(R.id.all_choice_layout));
        toolbar_layout = ((Toolbar1) hasViews.internalFindViewById(R.id.toolbar_layout));
        mainWindow = ((FrameLayout) hasViews.internalFindViewById(R.id.mainWindow));
        llCart = ((FrameLayout) hasViews.internalFindViewById(R.id.llCart));
        opCart = ((TextView) hasViews.internalFindViewById(R.id.opCart));
        opBuy = ((TextView) hasViews.internalFindViewById(R.id.opBuy));
        refresh_layout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_layout));
        empty_view = ((LinearLayout) hasViews.internalFindViewById(R.id.empty_view));
        content = ((LinearLayout) hasViews.internalFindViewById(R.id.content));
        icon = ((ImageView) hasViews.internalFindViewById(R.id.icon));
        message = ((TextView) hasViews.internalFindViewById(R.id.message));
        listView = ((RecyclerView) hasViews.internalFindViewById(R.id.listView));
        blankLayout = hasViews.internalFindViewById(R.id.blankLayout);
        listView1 = ((ListView) hasViews.internalFindViewById(R.id.listView1));
        // btnRetry, llKefu and llSeller are needed only for their click handlers, so they stay in
        // locals and are not stored in fields.
        View view_btnRetry = hasViews.internalFindViewById(R.id.btnRetry);
        View view_llKefu = hasViews.internalFindViewById(R.id.llKefu);
        View view_llSeller = hasViews.internalFindViewById(R.id.llSeller);
        // Each present view forwards clicks to the parent method of the same name; absent views
        // get no handler instead of throwing.
        if (view_btnRetry!= null) {
            view_btnRetry.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProductListActivity_.this.btnRetry();
                }

            });
        }
        if (view_llKefu!= null) {
            view_llKefu.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProductListActivity_.this.llKefu();
                }

            });
        }
        if (opCart!= null) {
            opCart.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProductListActivity_.this.opCart();
                }

            });
        }
        if (opBuy!= null) {
            opBuy.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProductListActivity_.this.opBuy();
                }

            });
        }
        if (view_llSeller!= null) {
            view_llSeller.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProductListActivity_.this.llSeller();
                }

            });
        }
        if (llCart!= null) {
            llCart.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProductListActivity_.this.llCart();
                }

            });
        }
        // Runs after every field and handler is set, so initView can use them.
        initView();
    }

    private void injectExtras_() {
        // If there are no extras or no sellerId key, the field keeps its existing value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(SELLER_ID_EXTRA)) {
                sellerId = extras_.getLong(SELLER_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-injects after the intent is swapped, so sellerId matches the newest intent; the views
        // stay as they are.
        injectExtras_();
    }

    /**
     * Intent builder for this class; at most one of the two fragment fields is set, and that one
     * decides who starts the activity for a result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ProductListActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ProductListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context, so the fragment must be attached
            // at this point.
            super(fragment.getActivity(), ProductListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ProductListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of choice: support fragment, platform fragment, activity context, plain
            // context. For example, intent(activity).sellerId(9).startForResult(3) has no
            // fragment, sees an Activity, and uses ActivityCompat with code 3. The support route
            // passes no options, and the plain-context route ignores requestCode, so nothing is
            // returned.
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

        public ProductListActivity_.IntentBuilder_ sellerId(long sellerId) {
            // Writes the id as a long extra and returns the builder so calls can be chained.
            return super.extra(SELLER_ID_EXTRA, sellerId);
        }

    }

}
