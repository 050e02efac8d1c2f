/*
 * Extends List2Activity to fill its intent extras and its views. onCreate copies the industryId
 * and industryCatId extras into the inherited fields. Setting the layout then fires a view-changed
 * notification that reaches onViewChanged, which looks up the views, wires the three click
 * handlers and finally calls initView, so the extras are in place before any view code runs. The
 * nested IntentBuilder_ writes the same extra keys that injectExtras_ reads, and can start the
 * screen from a Context, a framework Fragment or a support Fragment.
 */
package com.evvotra.mobile.consumer.seller;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.View.OnClickListener;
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

public final class List2Activity_
  extends List2Activity
  implements HasViews, OnViewChangedListener
{

  /**
   * Extra keys shared by IntentBuilder_, which writes them, and injectExtras_, which reads them;
   * changing one string without the other silently drops the value.
   */
  public final static String INDUSTRY_CAT_ID_EXTRA = "industryCatId";
  public final static String INDUSTRY_ID_EXTRA = "industryId";
  /**
   * Per-instance notifier; onViewChanged is reached only through this object's notifyViewChanged
   * calls in the setContentView overrides.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Makes this instance's notifier the current one so the registration in init_ lands on it
    // rather than on whatever notifier was current before; the previous one is put back right
    // after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Inflating here triggers notifyViewChanged, so view binding and initView run at the end of
    // onCreate, after the extras were injected.
    setContentView(R.layout.activity_list_2);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast: a view of the wrong type fails with ClassCastException at the caller's
    // assignment, and a missing id yields null.
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectExtras_();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each overload notifies after the new content is set, so calling any setContentView again
    // rebinds every field and runs initView once more.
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

  public static List2Activity_.IntentBuilder_ intent(Context context) {
    return new List2Activity_.IntentBuilder_(context);
  }

  public static List2Activity_.IntentBuilder_ intent(android.app.Fragment fragment) {
    return new List2Activity_.IntentBuilder_(fragment);
  }

  public static List2Activity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new List2Activity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Fields are assigned even when the lookup returns null; only the three click targets below
    // are null-checked, so a layout without them simply gets no handler.
    toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
    tab_layout = ((TabLayout) hasViews.internalFindViewById(R.id.tab_layout));
    viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewPager));
    empty_view = ((LinearLayout) hasViews.internalFindViewById(R.id.empty_view));
    icon = ((ImageView) hasViews.internalFindViewById(R.id.icon));
    message = ((TextView) hasViews.internalFindViewById(R.id.message));
    toolbar_kefu = ((ImageView) hasViews.internalFindViewById(R.id.toolbar_kefu));
    View view_toSearch = hasViews.internalFindViewById(R.id.toSearch);
    View view_btnRetry = hasViews.internalFindViewById(R.id.btnRetry);
    if (toolbar_kefu!= null) {
      toolbar_kefu.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View view) {
          List2Activity_.this.toolbar_kefu();
        }

      }
      );
    }
    if (view_toSearch!= null) {
      view_toSearch.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View view) {
          List2Activity_.this.toSearch();
        }

      }
      );
    }
    if (view_btnRetry!= null) {
      view_btnRetry.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View view) {
          List2Activity_.this.btnRetry();
        }

      }
      );
    }
    // Runs last so initView sees every field already assigned and every listener attached.
    initView();
  }

  private void injectExtras_() {
    // Absent keys leave the field's own initial value in place; a null bundle skips injection
    // entirely.
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey(INDUSTRY_ID_EXTRA)) {
        industryId = extras_.getLong(INDUSTRY_ID_EXTRA);
      }
      if (extras_.containsKey(INDUSTRY_CAT_ID_EXTRA)) {
        industryCatId = extras_.getLong(INDUSTRY_CAT_ID_EXTRA);
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    // Re-reads the extras whenever the intent is replaced, updating industryId and industryCatId;
    // views are not rebound and initView is not rerun here.
    super.setIntent(newIntent);
    injectExtras_();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<List2Activity_.IntentBuilder_>
  {

    private Fragment fragment;
    private android.support.v4.app.Fragment fragmentSupport;

    public IntentBuilder_(Context context) {
      super(context, List2Activity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The context is the fragment's host activity, while the fragment itself is kept so
      // startForResult can deliver the result to the fragment.
      super(fragment.getActivity(), List2Activity_.class);
      this.fragment = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), List2Activity_.class);
      fragmentSupport = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Dispatch order is support fragment, then framework fragment, then an Activity context, and
      // last a plain Context. The plain Context uses startActivity, so no result comes back and
      // requestCode has no effect. The support-fragment path does not pass lastOptions.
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

    public List2Activity_.IntentBuilder_ industryId(long industryId) {
      // Stored as a long, matching the getLong read in injectExtras_; the cast restores this
      // builder type for chaining.
      return ((List2Activity_.IntentBuilder_) super.extra(INDUSTRY_ID_EXTRA, industryId));
    }

    public List2Activity_.IntentBuilder_ industryCatId(long industryCatId) {
      return ((List2Activity_.IntentBuilder_) super.extra(INDUSTRY_CAT_ID_EXTRA, industryCatId));
    }

  }

}
