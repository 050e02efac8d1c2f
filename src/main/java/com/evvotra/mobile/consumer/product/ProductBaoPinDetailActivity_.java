/*
 * Extends the product detail activity to read product and seller ids from the launching intent,
 * bind layout views into inherited fields, attach click handlers, and offer a fluent builder that
 * starts it. In onCreate, the extras are read before super.onCreate, so productId and sellerId are
 * already set when the parent's onCreate runs. Each setContentView overload then fires
 * onViewChanged, which looks up the views, wires the listeners and finally calls initView. The
 * extras are read again whenever setIntent replaces the intent.
 */
package com.evvotra.mobile.consumer.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.widget.observablescrollview.ObservableRecyclerView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductBaoPinDetailActivity_
  extends ProductBaoPinDetailActivity
  implements HasViews, OnViewChangedListener
{

  public static final String PRODUCT_ID_EXTRA = "productId";
  public static final String SELLER_ID_EXTRA = "sellerId";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The static current notifier is swapped for this activity's own, so
    // registerOnViewChangedListener inside init_ attaches this activity to onViewChangedNotifier_.
    // The previous notifier is put back right after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set only after the notifier is restored. Because onViewChangedNotifier_
    // already holds this activity as listener, the overridden setContentView triggers
    // onViewChanged, and thus initView, at the end of onCreate.
    setContentView(R.layout.activity_product_pao_bin_detail);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The cast is unchecked, so a mismatched target type only fails with ClassCastException where
    // the caller assigns the result.
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectExtras_();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notification comes after super.setContentView so the views exist when onViewChanged looks
    // them up by id.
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

  public static ProductBaoPinDetailActivity_.IntentBuilder_ intent(Context context) {
    return new ProductBaoPinDetailActivity_.IntentBuilder_(context);
  }

  public static ProductBaoPinDetailActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
    return new ProductBaoPinDetailActivity_.IntentBuilder_(fragment);
  }

  public static ProductBaoPinDetailActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new ProductBaoPinDetailActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Every lookup returns null when the layout has no view with that id. The fields are assigned
    // without a null check, and only the views that get listeners are tested below. A view of a
    // different class makes the cast throw ClassCastException.
    this.root = ((LinearLayout) hasViews.internalFindViewById(R.id.root));
    this.all_choice_layout = ((LinearLayout) hasViews.internalFindViewById(R.id.all_choice_layout));
    this.bottom = hasViews.internalFindViewById(R.id.bottom);
    this.money = ((TextView) hasViews.internalFindViewById(R.id.money));
    this.dis_money = ((TextView) hasViews.internalFindViewById(R.id.dis_money));
    this.opLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.opLayout));
    this.llCart = ((FrameLayout) hasViews.internalFindViewById(R.id.llCart));
    this.llKefu = ((LinearLayout) hasViews.internalFindViewById(R.id.llKefu));
    this.linearlayout02 = ((LinearLayout) hasViews.internalFindViewById(R.id.linearlayout02));
    this.im_back = ((ImageView) hasViews.internalFindViewById(R.id.im_back));
    this.im_share = ((ImageView) hasViews.internalFindViewById(R.id.im_share));
    this.btn_back = ((RelativeLayout) hasViews.internalFindViewById(R.id.btn_back));
    this.btn_share = ((RelativeLayout) hasViews.internalFindViewById(R.id.btn_share));
    this.line = hasViews.internalFindViewById(R.id.line);
    this.textView40 = ((TextView) hasViews.internalFindViewById(R.id.textView40));
    this.opCart = ((TextView) hasViews.internalFindViewById(R.id.opCart));
    this.opBuy = ((TextView) hasViews.internalFindViewById(R.id.opBuy));
    this.lv_content = ((ObservableRecyclerView) hasViews.internalFindViewById(R.id.lv_content));
    this.main_content = ((FrameLayout) hasViews.internalFindViewById(R.id.main_content));
    this.blankLayout = hasViews.internalFindViewById(R.id.blankLayout);
    // These two views are kept in locals only, because they are used just to attach click
    // handlers.
    View view_llSeller = hasViews.internalFindViewById(R.id.llSeller);
    View view_buy = hasViews.internalFindViewById(R.id.buy);
    // Each listener forwards to the parent method of the same name, so the click behaviour is
    // defined in the parent.
    if (llKefu!= null) {
      llKefu.setOnClickListener(new OnClickListener() {


        @Override
        public void onClick(View view) {
          ProductBaoPinDetailActivity_.this.llKefu();
        }

      }
      );
    }
    if (view_llSeller!= null) {
      view_llSeller.setOnClickListener(new OnClickListener() {


        @Override
        public void onClick(View view) {
          ProductBaoPinDetailActivity_.this.llSeller();
        }

      }
      );
    }
    if (btn_back!= null) {
      btn_back.setOnClickListener(new OnClickListener() {


        @Override
        public void onClick(View view) {
          ProductBaoPinDetailActivity_.this.btn_back();
        }

      }
      );
    }
    if (im_back!= null) {
      im_back.setOnClickListener(new OnClickListener() {


        @Override
        public void onClick(View view) {
          ProductBaoPinDetailActivity_.this.im_back();
        }

      }
      );
    }
    if (btn_share!= null) {
      btn_share.setOnClickListener(new OnClickListener() {


        @Override
        public void onClick(View view) {
          ProductBaoPinDetailActivity_.this.btn_share();
        }

      }
      );
    }
    if (im_share!= null) {
      im_share.setOnClickListener(new OnClickListener() {


        @Override
        public void onClick(View view) {
          ProductBaoPinDetailActivity_.this.im_share();
        }

      }
      );
    }
    if (view_buy!= null) {
      view_buy.setOnClickListener(new OnClickListener() {


        @Override
        public void onClick(View view) {
          ProductBaoPinDetailActivity_.this.buy();
        }

      }
      );
    }
    // initView runs after every field and listener is in place, so it can rely on them. It runs
    // again on each later setContentView call.
    this.initView();
  }

  private void injectExtras_() {
    // With no extras the fields keep their current values. A key that is absent is skipped rather
    // than read as 0.
    Bundle extras_ = this.getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey(PRODUCT_ID_EXTRA)) {
        this.productId = extras_.getLong(PRODUCT_ID_EXTRA);
      }
      if (extras_.containsKey(SELLER_ID_EXTRA)) {
        this.sellerId = extras_.getLong(SELLER_ID_EXTRA);
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    // Extras are read again so the fields follow the new intent. A key missing from it leaves the
    // old value: a new intent with only productId keeps the earlier sellerId.
    super.setIntent(newIntent);
    this.injectExtras_();
  }

  /**
   * The builder remembers which fragment it was created from, so startForResult can deliver the
   * result to that fragment instead of to its activity.
   */
  public static class IntentBuilder_ extends ActivityIntentBuilder<ProductBaoPinDetailActivity_.IntentBuilder_> {

    private android.app.Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, ProductBaoPinDetailActivity_.class);
    }

    public IntentBuilder_(android.app.Fragment fragment) {
      super(fragment.getActivity(), ProductBaoPinDetailActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), ProductBaoPinDetailActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Choice order is support fragment, then platform fragment, then an Activity context. Any
      // other context falls back to plain startActivity, which takes no request code, so no result
      // comes back. The support fragment branch does not pass lastOptions.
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
      // The returned starter is bound to the builder's context, whichever branch launched the
      // activity.
      return new PostActivityStarter(context);
    }


    public ProductBaoPinDetailActivity_.IntentBuilder_ productId(long productId) {
      // The key strings equal PRODUCT_ID_EXTRA and SELLER_ID_EXTRA, and the values are stored as
      // long, which is how injectExtras_ reads them back.
      return ((ProductBaoPinDetailActivity_.IntentBuilder_) super.extra("productId", productId));
    }

    public ProductBaoPinDetailActivity_.IntentBuilder_ sellerId(long sellerId) {
      return ((ProductBaoPinDetailActivity_.IntentBuilder_) super.extra("sellerId", sellerId));
    }

  }

}
