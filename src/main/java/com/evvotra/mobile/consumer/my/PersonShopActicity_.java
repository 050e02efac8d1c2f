/*
 * Wires PersonShopActicity to activity_person_shop and to its launch intent. During onCreate, with
 * this instance's notifier current, the activity registers as listener and copies the personId
 * extra into its field. setContentView then inflates the layout and notifies, and onViewChanged
 * binds ten views, attaches the back and follow taps and calls initView. setIntent reruns the
 * extra injection, so a new intent updates personId without rebinding views. IntentBuilder_ adds a
 * typed personId setter to the shared launch logic, which routes startForResult through a
 * fragment, an activity or a bare context.
 */
package com.evvotra.mobile.consumer.my;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the views, the back and follow taps and the personId extra of PersonShopActicity. Callers
 * put "personId" as a long; the "isRefresh" some of them add is not read.
 */
public final class PersonShopActicity_
    extends PersonShopActicity
    implements HasViews, OnViewChangedListener
{

    /**
     * Shared by the builder's personId setter and injectExtras_; both sides write and read a long
     * under this key.
     */
    public final static String PERSON_ID_EXTRA = "personId";
    /**
     * Per-instance notifier: only this activity's setContentView calls fire the listener
     * registered during its onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // personId is injected before super.onCreate, so the shop request in initView carries it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Reads personId from getIntent before super.onCreate, so the base class sees the caller's
        // value from its first lifecycle step.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the prior notifier so registrations made after creation do not attach to this
        // activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Fires onViewChanged, which binds the views and then calls initView.
        setContentView(R.layout.activity_person_shop);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null for an id missing from the current content; T is whatever type the caller casts to.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read once here; later intents reach the field only through setIntent.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after inflation so the lookups in onViewChanged find the new views.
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
     * Returns a builder bound to this context; add personId before start() or startForResult.
     */
    public static PersonShopActicity_.IntentBuilder_ intent(Context context) {
        return new PersonShopActicity_.IntentBuilder_(context);
    }

    public static PersonShopActicity_.IntentBuilder_ intent(Fragment fragment) {
        return new PersonShopActicity_.IntentBuilder_(fragment);
    }

    public static PersonShopActicity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PersonShopActicity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The back and follow handlers are attached only when their ids are in the layout.
        refresh_layout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_layout));
        recyclerview = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerview));
        // Kept as a field and looked up again below for the click handler; both lookups return the
        // same view.
        ll_back = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_back));
        tv_name = ((TextView) hasViews.internalFindViewById(R.id.tv_name));
        tv_count = ((TextView) hasViews.internalFindViewById(R.id.tv_count));
        iv_head = ((CircleImageView) hasViews.internalFindViewById(R.id.iv_head));
        main_window = ((RelativeLayout) hasViews.internalFindViewById(R.id.main_window));
        // Cast only to View, so any view type with this id binds.
        blankLayout = ((View) hasViews.internalFindViewById(R.id.blankLayout));
        tv_attention = ((TextView) hasViews.internalFindViewById(R.id.tv_attention));
        ll_top_buju = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_top_buju));
        {
            View view = hasViews.internalFindViewById(R.id.ll_back);
            // A layout without ll_back gets no back handler instead of failing.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // Calls the base class's ll_back method; the ll_back field and this method
                        // share a name but not a namespace.
                        PersonShopActicity_.this.ll_back();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.tv_attention);
            // The follow tap is wired only when tv_attention exists in the layout.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // Qualified with the outer class because this inside the listener is the
                        // anonymous OnClickListener.
                        PersonShopActicity_.this.tv_attention();
                    }

                }
                );
            }
        }
        // By now each field above holds its view or null, and init_ has set personId, so initView
        // can use both.
        initView();
    }

    private void injectExtras_() {
        // getExtras returns null for an intent without extras, hence the outer check.
        Bundle extras_ = getIntent().getExtras();
        // A missing personId leaves it at 0, and the shop request then asks for shop 0.
        if (extras_!= null) {
            // Without the key the field keeps its current value, so a later intent lacking
            // personId does not reset an earlier id.
            if (extras_.containsKey(PERSON_ID_EXTRA)) {
                // Bundle.getLong falls back to 0 when the key holds another type: a caller that
                // put the int 42 gets personId 0, while 42L gives 42.
                personId = extras_.getLong(PERSON_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replacement intent overwrites only the extras it carries.
        super.setIntent(newIntent);
        // Without this, an intent passed to setIntent would leave personId at its old value.
        injectExtras_();
    }

    /**
     * Builds the launch intent for this class; intent, context and lastOptions come from
     * ActivityIntentBuilder.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<PersonShopActicity_.IntentBuilder_>
    {

        /**
         * The constructor chosen sets at most one of these; both null means launching from the
         * context.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PersonShopActicity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context, so the fragment must be attached.
            super(fragment.getActivity(), PersonShopActicity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PersonShopActicity_.class);
            // getActivity is read once here; an unattached support fragment leaves the builder
            // with a null context.
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment first, so a builder made from a platform fragment falls to the
            // second branch.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // Only an Activity can receive a result, so ActivityCompat gets the request
                    // code and options.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain context just starts the activity; requestCode is not used on
                        // this path.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the launching context so a caller can chain a transition after the start.
            return new PostActivityStarter(context);
        }

        /**
         * The key must equal PERSON_ID_EXTRA for injectExtras_ to read it.
         */
        public PersonShopActicity_.IntentBuilder_ personId(long personId) {
            // Stored as a long, so an id of 42 arrives as 42L and getLong in injectExtras_ reads
            // it back unchanged.
            return super.extra(PERSON_ID_EXTRA, personId);
        }

    }

}
