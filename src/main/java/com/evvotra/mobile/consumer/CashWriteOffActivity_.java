/*
 * Concrete subclass that supplies view binding, extra injection and launch intents for
 * CashWriteOffActivity. In onCreate it makes its own notifier current, registers itself and
 * injects the id extra before super.onCreate, then restores the previous notifier. The later
 * setContentView call fires notifyViewChanged, which runs onViewChanged to look up the views,
 * attach the tv_pay click and call init. setIntent is overridden so that a new intent also
 * refreshes id, and the nested builder assembles the launch intent and chooses which component
 * starts it.
 */
package com.evvotra.mobile.consumer;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CashWriteOffActivity_ extends CashWriteOffActivity implements HasViews, OnViewChangedListener {

  public final static String ID_EXTRA = "id";

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // registerOnViewChangedListener is static and registers with whichever notifier is current, so
    // the swap must come before init_; restoring afterwards puts the previous notifier back in
    // use.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Called after super.onCreate so the views exist; the override below then notifies the
    // listener.
    setContentView(R.layout.activity_write_off);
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
    // Every setContentView overload notifies, so views are rebound and init runs again whenever
    // the content is replaced.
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

  public static CashWriteOffActivity_.IntentBuilder_ intent(Context context) {
    return new CashWriteOffActivity_.IntentBuilder_(context);
  }

  public static CashWriteOffActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new CashWriteOffActivity_.IntentBuilder_(fragment);
  }

  public static CashWriteOffActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new CashWriteOffActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    name = ((TextView) hasViews.internalFindViewById(R.id.name));
    tips = ((TextView) hasViews.internalFindViewById(R.id.tips));
    tv_pay = ((TextView) hasViews.internalFindViewById(R.id.tv_pay));
    tv_validity = ((TextView) hasViews.internalFindViewById(R.id.tv_validity));
    action_share = ((ImageView) hasViews.internalFindViewById(R.id.action_share));
    wv_product = ((WebView) hasViews.internalFindViewById(R.id.wv_product));
    // The click is attached only when the layout has a tv_pay view; the other lookups may also
    // yield null.
    if (tv_pay != null) {
      tv_pay.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          CashWriteOffActivity_.this.tv_pay();
        }

      }
      );
    }
    // init runs last, after all view fields are assigned.
    init();
  }

  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    // With no extras or no id key, id keeps its previous value rather than being reset to null.
    if (extras_!= null) {
      if (extras_.containsKey(ID_EXTRA)) {
        id= extras_.getString(ID_EXTRA);
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    injectExtras_();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<CashWriteOffActivity_.IntentBuilder_> {

    private Fragment fragment_;

    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, CashWriteOffActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The fragment must be attached, since its activity supplies the context.
      super(fragment.getActivity(), CashWriteOffActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), CashWriteOffActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Launch order is support fragment, then platform fragment, then the context as an activity.
      // A context that is not an activity starts it plainly, so requestCode is ignored and no
      // result returns.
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

    public CashWriteOffActivity_.IntentBuilder_ id(String id) {
      return ((CashWriteOffActivity_.IntentBuilder_) super.extra(ID_EXTRA, id));
    }

  }

}
