/*
 * Concrete subclass that gives DuplicatePurchaseVoucherActivity its view lookups, back click,
 * intent extra and launch builder. onCreate makes a private notifier current, registers itself and
 * reads the mRepurchaseMode extra before super.onCreate, restores the old notifier, and then sets
 * the layout. That setContentView call notifies this listener, whose onViewChanged assigns
 * tv_title, tv_nodata and rcv, hooks ll_back and calls initView. The builder stores the model as a
 * Serializable extra under the same key that injectExtras_ reads.
 */
package com.evvotra.mobile.consumer;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvotra.mobile.consumer.model.RepurchaseVouchersMode;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DuplicatePurchaseVoucherActivity_ extends DuplicatePurchaseVoucherActivity implements HasViews, OnViewChangedListener {

  public final static String M_REPURCHASE_MODE_EXTRA = "mRepurchaseMode";

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The swap makes the static register call inside init_ target this activity's notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout here, after the notifier is restored, is what triggers view binding and
    // initView.
    setContentView(R.layout.activity_duplicatepurchase);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return ((T) (findViewById(id)));
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectExtras_();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // All three overloads notify, so replacing the content rebinds the fields and runs initView
    // again.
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

  public static DuplicatePurchaseVoucherActivity_.IntentBuilder_ intent(Context context) {
    return new DuplicatePurchaseVoucherActivity_.IntentBuilder_(context);
  }

  public static DuplicatePurchaseVoucherActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new DuplicatePurchaseVoucherActivity_.IntentBuilder_(fragment);
  }

  public static DuplicatePurchaseVoucherActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new DuplicatePurchaseVoucherActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
    tv_nodata = ((TextView) hasViews.internalFindViewById(R.id.tv_nodata));
    rcv = ((RecyclerView) hasViews.internalFindViewById(R.id.rcv));
    View view_ll_back = hasViews.internalFindViewById(R.id.ll_back);
    // ll_back is only used for its click, so it is not kept in a field; with no such view there is
    // simply no back handler.
    if (view_ll_back != null) {
      view_ll_back.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          DuplicatePurchaseVoucherActivity_.this.ll_back();
        }

      }
      );
    }
    initView();
  }

  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey(M_REPURCHASE_MODE_EXTRA)) {
        // The cast requires the stored Serializable to be a RepurchaseVouchersMode; when the key
        // is absent the field keeps its last value.
        mRepurchaseMode= ((RepurchaseVouchersMode) extras_.getSerializable(M_REPURCHASE_MODE_EXTRA));
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Re-reading extras here means a later setIntent also replaces mRepurchaseMode, though this
    // call does not rerun initView.
    injectExtras_();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<DuplicatePurchaseVoucherActivity_.IntentBuilder_> {

    private Fragment fragment_;

    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, DuplicatePurchaseVoucherActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // getActivity supplies the context, so the fragment has to be attached when the builder is
      // made.
      super(fragment.getActivity(), DuplicatePurchaseVoucherActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), DuplicatePurchaseVoucherActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The support fragment is preferred over a platform fragment, and both over the context. A
      // context that is not an activity gets a plain start with no result.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_ != null) {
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

    public DuplicatePurchaseVoucherActivity_.IntentBuilder_ mRepurchaseMode(RepurchaseVouchersMode mRepurchaseMode) {
      // Uses the key that injectExtras_ reads, so a model set here reaches the activity's field.
      return ((DuplicatePurchaseVoucherActivity_.IntentBuilder_) super.extra(M_REPURCHASE_MODE_EXTRA, mRepurchaseMode));
    }

  }

}
