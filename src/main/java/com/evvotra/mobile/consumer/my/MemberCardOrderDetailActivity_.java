/*
 * Subclass that fills in the views of MemberCardOrderDetailActivity and provides an intent builder
 * for starting it. onCreate registers this activity on its own notifier and then sets the content
 * view. Every setContentView overload fires that notifier, which calls onViewChanged to look up
 * each view by id and attach the tv_copy click listener. IntentBuilder_ records whether it was
 * created from a support fragment, a framework fragment or a context, so that startForResult sends
 * the result back to the caller that asked for it.
 */
package com.evvotra.mobile.consumer.my;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.widget.RoundImageView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MemberCardOrderDetailActivity_
    extends MemberCardOrderDetailActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current notifier is swapped out so that init_ registers this activity on
        // onViewChangedNotifier_, and it is put back before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the override below, so the views are bound as soon as onCreate sets the
        // layout.
        setContentView(R.layout.activity_member_card_order_detail);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of the wrong type only fails at the assignment in onViewChanged.
        // A missing id gives null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every way of replacing the content view repeats the lookup, so the fields always refer
        // to the current layout.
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
     * Entry points for starting the screen from a context, a framework fragment or a support
     * fragment.
     */
    public static MemberCardOrderDetailActivity_.IntentBuilder_ intent(Context context) {
        return new MemberCardOrderDetailActivity_.IntentBuilder_(context);
    }

    public static MemberCardOrderDetailActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MemberCardOrderDetailActivity_.IntentBuilder_(fragment);
    }

    public static MemberCardOrderDetailActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MemberCardOrderDetailActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews view) {
        seller_img = ((RoundImageView) view.internalFindViewById(R.id.seller_img));
        pic_card = ((RoundImageView) view.internalFindViewById(R.id.pic_card));
        seller_nick = ((TextView) view.internalFindViewById(R.id.seller_nick));
        tv_card_name = ((TextView) view.internalFindViewById(R.id.tv_card_name));
        tv_card_count = ((TextView) view.internalFindViewById(R.id.tv_card_count));
        tv_card_price = ((TextView) view.internalFindViewById(R.id.tv_card_price));
        tv_card_tips = ((TextView) view.internalFindViewById(R.id.tv_card_tips));
        tv_expiration_time = ((TextView) view.internalFindViewById(R.id.tv_expiration_time));
        tv_card_no = ((TextView) view.internalFindViewById(R.id.tv_card_no));
        tv_remark = ((TextView) view.internalFindViewById(R.id.tv_remark));
        tv_order_id = ((TextView) view.internalFindViewById(R.id.tv_order_id));
        tv_order_create_time = ((TextView) view.internalFindViewById(R.id.tv_order_create_time));
        tv_order_pay_way = ((TextView) view.internalFindViewById(R.id.tv_order_pay_way));
        tv_order_money_all = ((TextView) view.internalFindViewById(R.id.tv_order_money_all));
        {
            View view_tv_copy = view.internalFindViewById(R.id.tv_copy);
            // A layout without tv_copy simply gets no listener, and no error is raised.
            if (view_tv_copy!= null) {
                view_tv_copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tv_copy();
                    }
                });
            }
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MemberCardOrderDetailActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MemberCardOrderDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context, and the fragment is kept so that the
            // result is delivered to it.
            super(fragment.getActivity(), MemberCardOrderDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MemberCardOrderDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Checks the support fragment first, then the framework fragment, then an Activity
         * context. A plain context cannot receive a result, so it falls back to startActivity and
         * the request code goes unused.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // Unlike the other two branches, this call does not pass lastOptions.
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
            // Returned so the caller can chain actions, such as a transition, after the start.
            return new PostActivityStarter(context);
        }

    }

}
