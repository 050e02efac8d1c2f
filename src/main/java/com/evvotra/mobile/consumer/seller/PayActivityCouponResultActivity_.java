/*
 * Extends PayActivityCouponResultActivity to copy its six intent extras into fields and bind its
 * views. onCreate injects the extras, then setting the layout notifies onViewChanged.
 * onViewChanged finds the eight views, hooks up the see button and calls init, so init always
 * reads extras that were already injected. IntentBuilder_ lets a caller put each extra under the
 * key injectExtras_ reads, and starts the screen from a Context or a Fragment.
 */
package com.evvotra.mobile.consumer.seller;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PayActivityCouponResultActivity_
  extends PayActivityCouponResultActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * The builder's setters write these keys and injectExtras_ reads them, so renaming one side
   * alone loses the value.
   */
  public final static String NUM_EXTRA = "num";
  public final static String ORDER_ID_EXTRA = "orderId";
  public final static String PAYMONEY_EXTRA = "paymoney";
  public final static String PAY_TIME_EXTRA = "payTime";
  public final static String PAY_WAY_EXTRA = "payWay";
  public final static String SUC_EXTRA = "suc";
  /**
   * Receives the view-changed event from the setContentView overrides.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swaps in this notifier so the registration in init_ targets this instance, then restores the
    // previous notifier after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Triggers view binding and init at the end of onCreate.
    setContentView(R.layout.activity_pay_coupon_result2);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked generic cast; a wrong view type surfaces as ClassCastException at the assignment.
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectExtras_();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each overload notifies, so setting content again rebinds the views and reruns init, which
    // may send the profile request again.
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

  public static PayActivityCouponResultActivity_.IntentBuilder_ intent(Context context) {
    return new PayActivityCouponResultActivity_.IntentBuilder_(context);
  }

  public static PayActivityCouponResultActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
    return new PayActivityCouponResultActivity_.IntentBuilder_(fragment);
  }

  public static PayActivityCouponResultActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new PayActivityCouponResultActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // init dereferences all eight fields, so each id must exist in the layout; only the click hook
    // is null-checked.
    all_money = ((TextView) hasViews.internalFindViewById(R.id.all_money));
    pay_tips = ((TextView) hasViews.internalFindViewById(R.id.pay_tips));
    oid = ((TextView) hasViews.internalFindViewById(R.id.oid));
    coupon_num = ((TextView) hasViews.internalFindViewById(R.id.coupon_num));
    time = ((TextView) hasViews.internalFindViewById(R.id.time));
    way = ((TextView) hasViews.internalFindViewById(R.id.way));
    see = ((Button) hasViews.internalFindViewById(R.id.see));
    ll = ((LinearLayout) hasViews.internalFindViewById(R.id.ll));
    if (see!= null) {
      see.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View view) {
          PayActivityCouponResultActivity_.this.see();
        }

      }
      );
    }
    // Runs after all fields and the listener are set.
    init();
  }

  private void injectExtras_() {
    // A missing bundle or key keeps the field's initializer; for example, no paymoney key leaves
    // "500".
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey(PAYMONEY_EXTRA)) {
        // If the key is present but holds null, getString returns null and replaces the default
        // with null.
        paymoney = extras_.getString(PAYMONEY_EXTRA);
      }
      if (extras_.containsKey(ORDER_ID_EXTRA)) {
        orderId = extras_.getString(ORDER_ID_EXTRA);
      }
      if (extras_.containsKey(PAY_TIME_EXTRA)) {
        payTime = extras_.getString(PAY_TIME_EXTRA);
      }
      if (extras_.containsKey(PAY_WAY_EXTRA)) {
        payWay = extras_.getString(PAY_WAY_EXTRA);
      }
      if (extras_.containsKey(NUM_EXTRA)) {
        num = extras_.getString(NUM_EXTRA);
      }
      if (extras_.containsKey(SUC_EXTRA)) {
        // getBoolean falls back to false when the key maps to a non-boolean value.
        suc = extras_.getBoolean(SUC_EXTRA);
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    // Refreshes the fields from a replacement intent; views already shown are not updated until
    // init runs again.
    super.setIntent(newIntent);
    injectExtras_();
  }

  /**
   * Fluent builder: each setter puts one extra and returns the builder cast back to this type.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<PayActivityCouponResultActivity_.IntentBuilder_>
  {

    private Fragment fragment;
    private android.support.v4.app.Fragment fragmentSupport;

    public IntentBuilder_(Context context) {
      super(context, PayActivityCouponResultActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The host activity serves as the context; keeping the fragment lets startForResult return
      // the result to it.
      super(fragment.getActivity(), PayActivityCouponResultActivity_.class);
      this.fragment = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), PayActivityCouponResultActivity_.class);
      fragmentSupport = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Order: the support fragment without lastOptions, then the framework fragment, then an
      // Activity context with a request code, otherwise a plain startActivity where requestCode
      // has no effect.
      if (fragmentSupport!= null) {
        fragmentSupport.startActivityForResult(intent, requestCode);
      } else {
        if (fragment!= null) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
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
     * Passed as a String, so init's getEffectivePrice receives exactly this text.
     */
    public PayActivityCouponResultActivity_.IntentBuilder_ paymoney(String paymoney) {
      return ((PayActivityCouponResultActivity_.IntentBuilder_) super.extra(PAYMONEY_EXTRA, paymoney));
    }

    public PayActivityCouponResultActivity_.IntentBuilder_ orderId(String orderId) {
      return ((PayActivityCouponResultActivity_.IntentBuilder_) super.extra(ORDER_ID_EXTRA, orderId));
    }

    public PayActivityCouponResultActivity_.IntentBuilder_ payTime(String payTime) {
      return ((PayActivityCouponResultActivity_.IntentBuilder_) super.extra(PAY_TIME_EXTRA, payTime));
    }

    public PayActivityCouponResultActivity_.IntentBuilder_ payWay(String payWay) {
      return ((PayActivityCouponResultActivity_.IntentBuilder_) super.extra(PAY_WAY_EXTRA, payWay));
    }

    public PayActivityCouponResultActivity_.IntentBuilder_ num(String num) {
      return ((PayActivityCouponResultActivity_.IntentBuilder_) super.extra(NUM_EXTRA, num));
    }

    /**
     * Omitting this call leaves suc false on the receiving side, which shows the failure state.
     */
    public PayActivityCouponResultActivity_.IntentBuilder_ suc(boolean suc) {
      return ((PayActivityCouponResultActivity_.IntentBuilder_) super.extra(SUC_EXTRA, suc));
    }

  }

}
