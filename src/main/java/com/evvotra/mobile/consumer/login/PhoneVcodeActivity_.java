/*
 * Extends PhoneVcodeActivity to bind its views and click handlers, and offers a builder for the
 * Intent that starts it. During onCreate it installs its own OnViewChangedNotifier, registers
 * itself as the listener, runs super.onCreate, and then restores the previous notifier. The
 * setContentView call at the end fires that notifier, which invokes onViewChanged. onViewChanged
 * looks up each view by id, wires the scanQr, getCode and btnOk clicks to the superclass methods
 * of the same names, and finally calls initView. Callers start the screen through intent(...),
 * which records whether a Context, a framework fragment or a support fragment launches it.
 */
package com.evvotra.mobile.consumer.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.widget.RoundImageView;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PhoneVcodeActivity_
  extends PhoneVcodeActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Per-instance notifier; only listeners registered while it is the current notifier receive this
   * activity's view-change event.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // init_ must run while this instance's notifier is current, so that the listener registration
    // lands on it; the previous notifier is restored before the layout is set.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set after super.onCreate, so onViewChanged, and with it initView, runs only
    // once the superclass's onCreate has completed.
    setContentView(R.layout.activity_phonevcode);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The cast is unchecked: T is inferred from the caller, so a view of the wrong type only fails
    // with ClassCastException where the result is used.
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  /**
   * Each setContentView overload notifies after inflating, so the views are rebound whichever
   * overload the activity uses.
   */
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

  public static PhoneVcodeActivity_.IntentBuilder_ intent(Context context) {
    return new PhoneVcodeActivity_.IntentBuilder_(context);
  }

  public static PhoneVcodeActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
    return new PhoneVcodeActivity_.IntentBuilder_(fragment);
  }

  public static PhoneVcodeActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
    return new PhoneVcodeActivity_.IntentBuilder_(fragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    username = ((MaterialEditText) hasViews.internalFindViewById(R.id.username));
    invite_code = ((MaterialEditText) hasViews.internalFindViewById(R.id.invite_code));
    code = ((MaterialEditText) hasViews.internalFindViewById(R.id.code));
    getCode = ((Button) hasViews.internalFindViewById(R.id.getCode));
    cl_ps = ((ConstraintLayout) hasViews.internalFindViewById(R.id.cl_ps));
    head = ((RoundImageView) hasViews.internalFindViewById(R.id.head));
    nick = ((TextView) hasViews.internalFindViewById(R.id.nick));
    scanQr = ((ImageButton) hasViews.internalFindViewById(R.id.scanQr));
    // btnOk is needed only for its click listener, so it stays a local instead of a field.
    View view_btnOk = hasViews.internalFindViewById(R.id.btnOk);
    // findViewById returns null when the layout lacks the id, and in that case no listener is
    // attached.
    if (scanQr!= null) {
      scanQr.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          PhoneVcodeActivity_.this.scanQr();
        }

      }
      );
    }
    if (getCode!= null) {
      getCode.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          PhoneVcodeActivity_.this.getCode();
        }

      }
      );
    }
    if (view_btnOk!= null) {
      view_btnOk.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          PhoneVcodeActivity_.this.btnOk();
        }

      }
      );
    }
    // initView runs last, so it sees every view field already assigned.
    initView();
  }

  /**
   * Remembers which fragment, if any, created it, so that the result of a started-for-result
   * launch returns to that fragment.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<PhoneVcodeActivity_.IntentBuilder_> {

    private android.app.Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, PhoneVcodeActivity_.class);
    }

    public IntentBuilder_(android.app.Fragment fragment) {
      // The fragment must be attached: getActivity() supplies the Context, and it is null for a
      // detached fragment.
      super(fragment.getActivity(), PhoneVcodeActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), PhoneVcodeActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Launch order is support fragment, then framework fragment, then an Activity context. A
      // plain Context cannot receive a result, so it falls back to startActivity and requestCode
      // is dropped.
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

  }

}
