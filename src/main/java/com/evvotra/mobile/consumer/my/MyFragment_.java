/*
 * Subclass of MyFragment that binds its layout views and click handlers through the
 * AndroidAnnotations view-change notifier. During onCreate it makes its own OnViewChangedNotifier
 * the current one, registers itself on it, and then restores the previous notifier. onCreateView
 * keeps the content view. onViewCreated fires the notifier, so onViewChanged looks up every field
 * through internalFindViewById and finally calls initView. onDestroyView clears the root and all
 * bound fields, so lookups return null until the next onCreateView. builder() returns a builder
 * that creates this subclass with the collected arguments.
 */
package com.evvotra.mobile.consumer.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.widget.MySmallItem;
import com.evvotra.mobile.consumer.common.widget.MySmallItem2;
import com.evvotra.mobile.consumer.common.widget.observablescrollview.ObservableScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyFragment_
    extends MyFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; the listener registered while it is current during onCreate receives
     * the callback fired from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view kept from onCreateView; it is null before the view exists and after onDestroyView.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swap in this instance's notifier so init_ registers on it; the previous notifier is
        // restored right after super.onCreate, so the swap lasts only for this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups before onCreateView or after onDestroyView yield null instead of throwing;
        // onViewChanged then leaves fields null and skips their listeners.
        if (contentView_ == null) {
            return null;
        }
        // Unchecked cast: a view of another type than the caller expects fails with
        // ClassCastException where the result is assigned.
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the superclass wins. Only when it returns null is fragment_my
        // inflated, with attachToRoot false because the fragment manager adds the view to the
        // container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_my, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the root and every bound view releases the old hierarchy while the fragment
        // instance lives on; onViewChanged reassigns them when a new view is created.
        contentView_ = null;
        rl_mine_shop = null;
        rl_mine_team = null;
        rl_mine_profit = null;
        rl_mine_help = null;
        rl_mine_call = null;
        rl_mine_novice = null;
        rl_mine_about = null;
        rl_mine_history = null;
        adLayout = null;
        adImage = null;
        item_my_collect = null;
        item_my_coupon = null;
        item_my_attention = null;
        item_my_vipcard = null;
        tvOp = null;
        tvName = null;
        tvMobile = null;
        tv_copy = null;
        ll_mobile = null;
        user_avatar = null;
        tvLevelPicture = null;
        fl_levelPicture = null;
        fl_darenPicture = null;
        ivdarenPicture = null;
        tv_darenvalue = null;
        my_status_bar = null;
        my_status_bar_spin = null;
        scrollView1 = null;
        tv_my_money = null;
        tv_cash_withdrawal = null;
        item_order_topay = null;
        item_order_toconsumed = null;
        item_order_finish = null;
        item_order_all = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super.onViewCreated, so the superclass sees the view first; this drives
        // onViewChanged, and thus initView, for each new view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field gets null when its id is absent from the layout; a view of the wrong type
        // throws ClassCastException here.
        rl_mine_shop = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_mine_shop));
        rl_mine_team = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_mine_team));
        rl_mine_profit = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_mine_profit));
        rl_mine_help = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_mine_help));
        rl_mine_call = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_mine_call));
        rl_mine_novice = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_mine_novice));
        rl_mine_about = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_mine_about));
        rl_mine_history = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_mine_history));
        adLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.adLayout));
        adImage = ((ImageView) hasViews.internalFindViewById(R.id.adImage));
        item_my_collect = ((MySmallItem2) hasViews.internalFindViewById(R.id.item_my_collect));
        item_my_coupon = ((MySmallItem2) hasViews.internalFindViewById(R.id.item_my_coupon));
        item_my_attention = ((MySmallItem2) hasViews.internalFindViewById(R.id.item_my_attention));
        item_my_vipcard = ((MySmallItem2) hasViews.internalFindViewById(R.id.item_my_vipcard));
        tvOp = ((TextView) hasViews.internalFindViewById(R.id.tvOp));
        tvName = ((TextView) hasViews.internalFindViewById(R.id.tvName));
        tvMobile = ((TextView) hasViews.internalFindViewById(R.id.tvMobile));
        tv_copy = ((TextView) hasViews.internalFindViewById(R.id.tv_copy));
        ll_mobile = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_mobile));
        user_avatar = ((CircleImageView) hasViews.internalFindViewById(R.id.user_avatar));
        tvLevelPicture = ((ImageView) hasViews.internalFindViewById(R.id.tvLevelPicture));
        fl_levelPicture = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_levelPicture));
        fl_darenPicture = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_darenPicture));
        ivdarenPicture = ((ImageView) hasViews.internalFindViewById(R.id.ivdarenPicture));
        tv_darenvalue = ((TextView) hasViews.internalFindViewById(R.id.tv_darenvalue));
        my_status_bar = ((TextView) hasViews.internalFindViewById(R.id.my_status_bar));
        my_status_bar_spin = ((TextView) hasViews.internalFindViewById(R.id.my_status_bar_spin));
        scrollView1 = ((ObservableScrollView) hasViews.internalFindViewById(R.id.scrollView1));
        tv_my_money = ((TextView) hasViews.internalFindViewById(R.id.tv_my_money));
        tv_cash_withdrawal = ((TextView) hasViews.internalFindViewById(R.id.tv_cash_withdrawal));
        item_order_topay = ((MySmallItem) hasViews.internalFindViewById(R.id.item_order_topay));
        item_order_toconsumed = ((MySmallItem) hasViews.internalFindViewById(R.id.item_order_toconsumed));
        item_order_finish = ((MySmallItem) hasViews.internalFindViewById(R.id.item_order_finish));
        item_order_all = ((TextView) hasViews.internalFindViewById(R.id.item_order_all));
        // These two views are only wired for clicks, so they stay local instead of being stored in
        // fields.
        View view_tvSetting = hasViews.internalFindViewById(R.id.tvSetting);
        View view_userMainArea = hasViews.internalFindViewById(R.id.userMainArea);
        // Only views that were found get a handler, so a layout without one of these ids simply
        // has no click action for it.
        if (view_tvSetting!= null) {
            view_tvSetting.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    tvSetting();
                }

            }
            );
        }
        if (tvOp!= null) {
            tvOp.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    tvOp();
                }

            }
            );
        }
        if (tv_copy!= null) {
            tv_copy.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    tv_copy();
                }

            }
            );
        }
        if (view_userMainArea!= null) {
            view_userMainArea.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    userMainArea();
                }

            }
            );
        }
        // Called last so initView can rely on every field above being bound and every click
        // handler installed.
        initView();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, MyFragment>
    {


        @Override
        public MyFragment build() {
            MyFragment_ fragment_ = new MyFragment_();
            // Arguments are set before the fragment is returned, so they are in place before it is
            // attached.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
