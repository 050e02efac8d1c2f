/*
 * Subclass of SaleActivity that binds its views and click handlers once a layout is set, and
 * offers builders for intents that open it. During onCreate it swaps in its own notifier so that
 * init_ registers this activity as the view-change listener, then restores the previous notifier.
 * Setting R.layout.activity_sale goes through the overridden setContentView, which notifies
 * onViewChanged. That method looks up the view fields, attaches the four click handlers and then
 * calls initView. The static intent() factories return an IntentBuilder_ that can start the screen
 * from a Context, a framework Fragment or a support Fragment.
 */
package com.evvotra.mobile.consumer.my;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SaleActivity_
    extends SaleActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes onViewChangedNotifier_ the current notifier and returns the one it
        // replaced, so the registration inside init_ lands on this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The previous notifier is restored only after super.onCreate, so any registration made
        // during the superclass setup also goes to this activity's notifier.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the notifier swap still reaches onViewChanged, because every
        // setContentView override notifies onViewChangedNotifier_ directly.
        setContentView(R.layout.activity_sale);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // onViewChanged uses this lookup through the HasViews interface, searching the activity's
        // current content view.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which during onCreate is
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification comes after super.setContentView so the lookups see the new hierarchy.
        // A later setContentView call rebinds every field and runs initView again.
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

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is assigned straight from the lookup, so an id missing from the layout leaves
        // that field null.
        listSales = ((RecyclerView) hasViews.internalFindViewById(R.id.listSales));
        tvCode = ((TextView) hasViews.internalFindViewById(R.id.tvCode));
        llOp = ((ConstraintLayout) hasViews.internalFindViewById(R.id.llOp));
        empty_view = ((LinearLayout) hasViews.internalFindViewById(R.id.empty_view));
        icon = ((ImageView) hasViews.internalFindViewById(R.id.icon));
        message = ((TextView) hasViews.internalFindViewById(R.id.message));
        // These four views are kept only as locals, because they are needed just to attach click
        // listeners.
        View view_btn_share = hasViews.internalFindViewById(R.id.btn_share);
        View view_btn_seller = hasViews.internalFindViewById(R.id.btn_seller);
        View view_tvCopy = hasViews.internalFindViewById(R.id.tvCopy);
        View view_btnRetry = hasViews.internalFindViewById(R.id.btnRetry);
        // A layout without this id simply gets no share handler, and the same null check guards
        // each of the other three buttons.
        if (view_btn_share!= null) {
            view_btn_share.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SaleActivity_.this.btn_share();
                }

            }
            );
        }
        if (view_btn_seller!= null) {
            view_btn_seller.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SaleActivity_.this.btn_seller();
                }

            }
            );
        }
        if (view_tvCopy!= null) {
            view_tvCopy.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SaleActivity_.this.tvCopy();
                }

            }
            );
        }
        if (view_btnRetry!= null) {
            view_btnRetry.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SaleActivity_.this.btnRetry();
                }

            }
            );
        }
        // initView runs last, so it sees every bound field and every attached listener.
        initView();
    }

    /**
     * Remembers which kind of starter it was given, and startForResult uses that to choose how to
     * launch the activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SaleActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SaleActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SaleActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SaleActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of preference is support fragment, then framework fragment, then an Activity
            // context. Any other Context falls through to a plain startActivity, where requestCode
            // is not used and no result comes back.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    // The framework fragment call passes lastOptions, while the support fragment
                    // call above passes none.
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so callers can chain a follow-up step on the same context after the start.
            return new PostActivityStarter(context);
        }

    }

}
