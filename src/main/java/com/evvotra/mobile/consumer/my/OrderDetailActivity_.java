/*
 * Subclass of OrderDetailActivity that fills the inherited id and payType fields from the
 * launching intent and binds the inherited view fields from activity_order_detail. It also
 * attaches click handlers that call the parent's methods, and offers a fluent builder for starting
 * the screen. onCreate makes this instance's notifier current, registers the activity on it and
 * injects extras, runs super.onCreate, then restores the previous notifier. Only then does it set
 * the layout, which fires onViewChanged: that binds every field, wires the listeners and finally
 * calls initView. As a result, extras are already set during the parent's onCreate, but no view
 * field is bound yet.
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

import com.evvotra.mobile.consumer.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderDetailActivity_ extends OrderDetailActivity
	implements HasViews, OnViewChangedListener {

	/**
	 * Owned by this activity; while it is made current in onCreate, registerOnViewChangedListener
	 * attaches this activity to it and to no other notifier.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	
	/**
	 * These keys must match the builder methods and the literal "payType" that OrderFragment
	 * passes with extra(), so renaming one breaks injection.
	 */
	public static final String ID_EXTRA = "id";
	public static final String PAY_TYPE_EXTRA = "payType";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Any notifier that was current before is kept so it can be put back once the parent's
		// onCreate has run.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		// Runs after injectExtras_, so id and payType already hold the intent values here, while
		// view fields are still unbound.
		super.onCreate(savedInstanceState);
		// Restores the outer notifier so that objects registering later are not attached to this
		// activity's notifier.
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Goes through the override below, which notifies listeners; that is what triggers
		// onViewChanged and initView.
		setContentView(R.layout.activity_order_detail);
	}

    @Override
    public <T extends View> T internalFindViewById(int id) {
         // Unchecked cast: a mismatch between the layout's view class and the caller's expected
         // type fails at the caller's assignment, not here.
         return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Must run while onViewChangedNotifier_ is current, otherwise onViewChanged would never be
        // called for this activity.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();

    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies, so setting content again rebinds every field,
        // reattaches the listeners and calls initView once more.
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
     * Each factory returns a fresh builder; chain id(...) and payType(...) before start() so the
     * extras land in the intent.
     */
    public static OrderDetailActivity_.IntentBuilder_ intent(Context context) {
        return new OrderDetailActivity_.IntentBuilder_(context);
    }

    public static OrderDetailActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new OrderDetailActivity_.IntentBuilder_(fragment);
    }

    public static OrderDetailActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new OrderDetailActivity_.IntentBuilder_(fragment);
    }

	@Override
	public void onViewChanged(HasViews hasViews) {
		// A lookup returns null when the layout lacks that id, and the field then stays null
		// without an error.
		refresh_header = (android.support.v4.widget.SwipeRefreshLayout) hasViews.internalFindViewById(R.id.refresh_header);
		rcv = (android.support.v7.widget.RecyclerView) hasViews.internalFindViewById(R.id.rcv);
		opLayout = (android.widget.LinearLayout) hasViews.internalFindViewById(R.id.opLayout);
		tvType = (android.widget.TextView) hasViews.internalFindViewById(R.id.tvType);
		tvPrice = (android.widget.TextView) hasViews.internalFindViewById(R.id.tvPrice);
		seller_img = (com.evvotra.mobile.consumer.common.widget.RoundImageView) hasViews.internalFindViewById(R.id.seller_img);
		seller_nick = (android.widget.TextView) hasViews.internalFindViewById(R.id.seller_nick);
		seller_arrow_img = (android.widget.ImageView) hasViews.internalFindViewById(R.id.seller_arrow_img);
		cl_money_pay_first = (android.support.constraint.ConstraintLayout) hasViews.internalFindViewById(R.id.cl_money_pay_first);
		tv_money_pay_first = (android.widget.TextView) hasViews.internalFindViewById(R.id.tv_money_pay_first);
		cl_money_pay_second = (android.support.constraint.ConstraintLayout) hasViews.internalFindViewById(R.id.cl_money_pay_second);
		tv_money_pay_second_tips = (android.widget.TextView) hasViews.internalFindViewById(R.id.tv_money_pay_second_tips);
		tv_money_pay_second = (android.widget.TextView) hasViews.internalFindViewById(R.id.tv_money_pay_second);
		cl_order_address = (android.support.constraint.ConstraintLayout) hasViews.internalFindViewById(R.id.cl_order_address);
		tv_taker_name = (android.widget.TextView) hasViews.internalFindViewById(R.id.tv_taker_name);
		tv_phone = (android.widget.TextView) hasViews.internalFindViewById(R.id.tv_phone);
		tv_address_detail = (android.widget.TextView) hasViews.internalFindViewById(R.id.tv_address_detail);
		cl_order_mess = (android.support.constraint.ConstraintLayout) hasViews.internalFindViewById(R.id.cl_order_mess);
		tv_remark = (android.widget.TextView) hasViews.internalFindViewById(R.id.tv_remark);
		tv_order_id = (android.widget.TextView) hasViews.internalFindViewById(R.id.tv_order_id);
		tv_copy = (android.widget.TextView) hasViews.internalFindViewById(R.id.tv_copy);
		tv_order_create_time = (android.widget.TextView) hasViews.internalFindViewById(R.id.tv_order_create_time);
		tv_order_pay_way_first = (android.widget.TextView) hasViews.internalFindViewById(R.id.tv_order_pay_way_first);
		tv_order_pay_end_time = (android.widget.TextView) hasViews.internalFindViewById(R.id.tv_order_pay_end_time);
		tv_order_pay_way_end = (android.widget.TextView) hasViews.internalFindViewById(R.id.tv_order_pay_way_end);
		tv_order_money_all = (android.widget.TextView) hasViews.internalFindViewById(R.id.tv_order_money_all);
		tv_order_money_discount = (android.widget.TextView) hasViews.internalFindViewById(R.id.tv_order_money_discount);
		cl_pay_type = (android.support.constraint.ConstraintLayout) hasViews.internalFindViewById(R.id.cl_pay_type);
		img_wechat = (android.widget.ImageView) hasViews.internalFindViewById(R.id.img_wechat);
		img_ali = (android.widget.ImageView) hasViews.internalFindViewById(R.id.img_ali);
		cl_seller = (android.support.constraint.ConstraintLayout) hasViews.internalFindViewById(R.id.cl_seller);
		// These three views are looked up only to attach click handlers and are not stored in
		// fields.
		View view_ll_wechat = hasViews.internalFindViewById(R.id.ll_wechat);
		View view_ll_ali = hasViews.internalFindViewById(R.id.ll_ali);
		View view_opPay = hasViews.internalFindViewById(R.id.opPay);

		// Null checks mean a layout without one of these ids simply gets no handler for it instead
		// of crashing.
		if (view_ll_wechat != null) {
			view_ll_wechat.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					OrderDetailActivity_.this.ll_wechat();
				}
			});
		}

		if (view_ll_ali != null) {
			view_ll_ali.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					OrderDetailActivity_.this.ll_ali();
				}
			});
		}

		if (view_opPay != null) {
			view_opPay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					OrderDetailActivity_.this.opPay();
				}
			});
		}

		if (tv_copy != null) {
			tv_copy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					OrderDetailActivity_.this.tv_copy();
				}
			});
		}

		// Called last so initView can rely on every field above and every listener already being
		// set; it repeats on every notification.
		initView();
	}

	private void injectExtras_() {
		// getExtras() is null when the intent carries no extras, in which case id and payType keep
		// their current values.
		Bundle extras_ = getIntent().getExtras();
		if (extras_!= null) {
			// The containsKey guard leaves a field untouched when its key is absent, rather than
			// resetting it to 0; Bundle.getLong returns 0 if the key holds a non-long value.
			if (extras_.containsKey(ID_EXTRA)) {
				id = extras_.getLong(ID_EXTRA);
			}
			if (extras_.containsKey(PAY_TYPE_EXTRA)) {
				payType = extras_.getInt(PAY_TYPE_EXTRA);
			}
		}
	}

	@Override
	public void setIntent(Intent newIntent) {
		// Re-injects from the new intent, overwriting only the fields whose keys it contains;
		// views are not rebound.
		super.setIntent(newIntent);
		injectExtras_();
	}

	public static class IntentBuilder_
		extends ActivityIntentBuilder<OrderDetailActivity_.IntentBuilder_> {

		/**
		 * At most one of these two is set, by the matching constructor; both stay null for the
		 * Context constructor.
		 */
		private android.support.v4.app.Fragment fragmentSupport_;
		private android.app.Fragment fragment_;

		public IntentBuilder_(Context context) {
			super(context, OrderDetailActivity_.class);
		}

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), OrderDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), OrderDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// Launch precedence is the support fragment, then the platform fragment, then an
			// Activity context; only the last two pass lastOptions along.
			if (fragmentSupport_!= null) {
				fragmentSupport_.startActivityForResult(intent, requestCode);
			} else {
				if (fragment_ != null) {
					fragment_.startActivityForResult(intent, requestCode, lastOptions);
				} else {
					if (context instanceof Activity) {
						ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
					} else {
						// A non-Activity context cannot receive a result, so requestCode is
						// dropped here and a plain start is made.
						context.startActivity(intent, lastOptions);
					}
				}
			}
			return new PostActivityStarter(context);
		}

		/**
		 * Stores the id as a long under ID_EXTRA, which injectExtras_ reads back with getLong.
		 */
		public OrderDetailActivity_.IntentBuilder_ id(long id) {
			return super.extra(ID_EXTRA, id);
		}

		/**
		 * Stores payType as an int under PAY_TYPE_EXTRA, matching the getInt read in
		 * injectExtras_.
		 */
		public OrderDetailActivity_.IntentBuilder_ payType(int payType) {
			return super.extra(PAY_TYPE_EXTRA, payType);
		}
	}
}
