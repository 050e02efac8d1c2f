/*
 * Subclass that AndroidAnnotations uses in place of InviteCodeActivity: it injects the intent
 * extras, binds views and click listeners, and then calls initView. onCreate installs its own
 * OnViewChangedNotifier while the parent's onCreate runs. Each setContentView fires that notifier,
 * so onViewChanged runs every time the content view is set. Callers start the screen through
 * IntentBuilder_, which puts sso, smsCode and mobile under the keys that injectExtras_ reads.
 */
package com.evvotra.mobile.consumer.login;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evvotra.mobile.consumer.common.widget.PaperButton;
import com.evvotra.mobile.consumer.common.widget.RoundImageView;
import com.evvotra.mobile.consumer.model.Sso;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InviteCodeActivity_
        extends InviteCodeActivity
        implements HasViews, OnViewChangedListener {

  /**
   * Keys read by injectExtras_; the IntentBuilder_ setters write the same strings as literals.
   */
  public static final String MOBILE_EXTRA = "mobile";
  public static final String SMS_CODE_EXTRA = "smsCode";
  public static final String SSO_EXTRA = "sso";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The static notifier is swapped so that registerOnViewChangedListener in init_ attaches to
    // this activity's own notifier; the previous notifier is restored after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Extras are injected before super.onCreate, so the parent's onCreate already sees sso,
    // smsCode and mobile.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout fires notifyViewChanged, which binds the views and runs initView.
    setContentView(com.evvotra.mobile.consumer.R.layout.activity_invite_code);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Used by onViewChanged through HasViews. The cast to T is unchecked, so a view of the wrong
    // type fails at the cast in onViewChanged.
    return (T) findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectExtras_();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each setContentView overload notifies, so any later call binds the views again and reruns
    // initView.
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

  public static InviteCodeActivity_.IntentBuilder_ intent(Context context) {
    return new InviteCodeActivity_.IntentBuilder_(context);
  }

  public static InviteCodeActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new InviteCodeActivity_.IntentBuilder_(fragment);
  }

  public static InviteCodeActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new InviteCodeActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Views are looked up by id. A missing view leaves its field null, and the listeners below are
    // attached only to views that exist.
    invite_code = (MaterialEditText) hasViews.internalFindViewById(com.evvotra.mobile.consumer.R.id.invite_code);
    licenseText = (TextView) hasViews.internalFindViewById(com.evvotra.mobile.consumer.R.id.licenseText);
    btnOk2 = (PaperButton) hasViews.internalFindViewById(com.evvotra.mobile.consumer.R.id.btnOk2);
    btnOk = (PaperButton) hasViews.internalFindViewById(com.evvotra.mobile.consumer.R.id.btnOk);
    cl_ps = (ConstraintLayout) hasViews.internalFindViewById(com.evvotra.mobile.consumer.R.id.cl_ps);
    head = (RoundImageView) hasViews.internalFindViewById(com.evvotra.mobile.consumer.R.id.head);
    nick = (TextView) hasViews.internalFindViewById(com.evvotra.mobile.consumer.R.id.nick);
    scanQr = (ImageButton) hasViews.internalFindViewById(com.evvotra.mobile.consumer.R.id.scanQr);
    if (scanQr != null) {
      scanQr.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          InviteCodeActivity_.this.scanQr();
        }
      });
    }
    if (btnOk != null) {
      btnOk.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          InviteCodeActivity_.this.btnOk();
        }
      });
    }
    if (btnOk2 != null) {
      btnOk2.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          InviteCodeActivity_.this.btnOk2();
        }
      });
    }
    if (licenseText != null) {
      licenseText.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          InviteCodeActivity_.this.licenseText();
        }
      });
    }
    // Runs last, after every field and click listener is in place, because initView uses btnOk,
    // licenseText, invite_code and the other bound views.
    initView();
  }

  private void injectExtras_() {
    // Only keys present in the bundle overwrite a field; absent keys keep the current value, e.g.
    // null on first creation.
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey(SSO_EXTRA)) {
        sso = ((Sso) extras_.getParcelable(SSO_EXTRA));
      }
      if (extras_.containsKey(SMS_CODE_EXTRA)) {
        smsCode = extras_.getString(SMS_CODE_EXTRA);
      }
      if (extras_.containsKey(MOBILE_EXTRA)) {
        mobile = extras_.getString(MOBILE_EXTRA);
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Replacing the intent injects the extras again, so the fields follow the new intent.
    injectExtras_();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<InviteCodeActivity_.IntentBuilder_> {

    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, InviteCodeActivity_.class);
    }

    /**
     * The fragment's activity becomes the context, and the fragment is kept so startForResult can
     * deliver the result to it.
     */
    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), InviteCodeActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragmentSupport) {
      super(fragmentSupport.getActivity(), InviteCodeActivity_.class);
      fragmentSupport_ = fragmentSupport;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // A support fragment is tried first, then a framework fragment, so the result returns to the
      // fragment. An Activity context uses ActivityCompat, and any other Context can only start
      // the screen without a result.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            Activity activity = ((Activity) context);
            ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

    public InviteCodeActivity_.IntentBuilder_ sso(Sso sso) {
      // Each setter stores one extra and returns the builder for chaining.
      return (InviteCodeActivity_.IntentBuilder_) super.extra("sso", sso);
    }

    public InviteCodeActivity_.IntentBuilder_ smsCode(String smsCode) {
      return (InviteCodeActivity_.IntentBuilder_) super.extra("smsCode", smsCode);
    }

    public InviteCodeActivity_.IntentBuilder_ mobile(String mobile) {
      return (InviteCodeActivity_.IntentBuilder_) super.extra("mobile", mobile);
    }

  }

}
