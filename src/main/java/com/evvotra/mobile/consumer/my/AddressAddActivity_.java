/*
 * Final subclass of AddressAddActivity that carries out at run time what the base class's
 * annotations declare. It reads the addressId extra, finds the views, attaches the click handlers
 * and calls initView. onCreate installs this instance's notifier while registering itself, then
 * sets the layout. Each setContentView variant then triggers onViewChanged, which binds every
 * field before initView runs. IntentBuilder_ builds the launch intent with the addressId extra and
 * starts it from a context, a framework fragment or a support fragment.
 */
package com.evvotra.mobile.consumer.my;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.widget.Toolbar1;
import com.zcw.togglebutton.ToggleButton;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddressAddActivity_
    extends AddressAddActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This key matches the one read in injectExtras_ and written by the builder's addressId
     * method.
     */
    public static final String ADDRESS_ID_EXTRA = "addressId";
    /**
     * Each instance owns its notifier, and onViewChanged fires through it once content is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whichever notifier is current. This instance's notifier is
        // therefore installed first, and the previous one is restored after super.onCreate so
        // other instances are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The overrides below notify after this call, so view binding and initView happen inside
        // onCreate after super.onCreate has returned.
        setContentView(R.layout.activity_address_add);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // onViewChanged uses this through HasViews to look up each bound view.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are injected before super.onCreate, so addressId is already set when initView
        // reads it.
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

    public static AddressAddActivity_.IntentBuilder_ intent(Context context) {
        return new AddressAddActivity_.IntentBuilder_(context);
    }

    public static AddressAddActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AddressAddActivity_.IntentBuilder_(fragment);
    }

    public static AddressAddActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new AddressAddActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view missing from the layout comes back null. Fields take whatever the lookup returns,
        // but click handlers are only attached to views that were found.
        toolbar_layout = ((Toolbar1) hasViews.internalFindViewById(R.id.toolbar_layout));
        textView4 = ((EditText) hasViews.internalFindViewById(R.id.textView4));
        textView2 = ((EditText) hasViews.internalFindViewById(R.id.textView2));
        textView6 = ((EditText) hasViews.internalFindViewById(R.id.textView6));
        textView10 = ((EditText) hasViews.internalFindViewById(R.id.textView10));
        ll_set_switch = ((ToggleButton) hasViews.internalFindViewById(R.id.ll_set_switch));
        textView8 = ((TextView) hasViews.internalFindViewById(R.id.textView8));
        root = ((RelativeLayout) hasViews.internalFindViewById(R.id.root));
        View view_imageView1 = hasViews.internalFindViewById(R.id.imageView1);
        View view_relativeLayout1 = hasViews.internalFindViewById(R.id.relativeLayout1);
        View view_button1 = hasViews.internalFindViewById(R.id.button1);
        if (view_imageView1 != null) {
            view_imageView1 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddressAddActivity_.this.imageView1();
                }

            });
        }
        if (view_relativeLayout1 != null) {
            view_relativeLayout1 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddressAddActivity_.this.relativeLayout1();
                }

            });
        }
        if (view_button1 != null) {
            view_button1 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddressAddActivity_.this.button1();
                }

            });
        }
        // initView runs last because it uses toolbar_layout, ll_set_switch and textView8, all of
        // which must be bound first.
        initView();
    }

    private void injectExtras_() {
        // With no extras or no addressId key, addressId keeps its default of 0, which is
        // new-address mode.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("addressId")) {
                addressId = extras_.getLong("addressId");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent updates addressId, but views are not rebound and initView is not rerun
        // here.
        injectExtras_();
    }

    /**
     * At most one fragment is held, and the constructor used decides which path startForResult
     * takes.
     */
    @SuppressWarnings("unused")
    public static class IntentBuilder_
        extends ActivityIntentBuilder<AddressAddActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, AddressAddActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AddressAddActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AddressAddActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order is: support fragment, then framework fragment, then an Activity context,
            // and otherwise plain startActivity. On that last path requestCode is dropped and no
            // result returns. lastOptions is passed on every path except the support fragment one.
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

        public AddressAddActivity_.IntentBuilder_ addressId(long addressId) {
            // The id is stored under the same "addressId" key that injectExtras_ reads.
            return super.extra("addressId", addressId);
        }

    }

}
