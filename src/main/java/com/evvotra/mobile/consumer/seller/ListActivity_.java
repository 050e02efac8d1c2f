/*
 * Extends ListActivity to fill its extra fields from the intent and bind its view fields. onCreate
 * injects industryId and industryCatId, then sets the layout. That call notifies onViewChanged,
 * which looks up toolbar, tabs and pager, attaches the search click handler and runs initView,
 * which starts the category request. Callers start this screen through IntentBuilder_, which
 * stores extras under the keys injectExtras_ reads.
 */
package com.evvotra.mobile.consumer.seller;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.evvotra.mobile.consumer.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ListActivity_
  extends ListActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Key strings must match on both sides: IntentBuilder_ writes them and injectExtras_ reads them.
   */
  public final static String INDUSTRY_CAT_ID_EXTRA = "industryCatId";
  public final static String INDUSTRY_ID_EXTRA = "industryId";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Temporarily installs this instance's notifier as the current one so init_ registers this
    // activity with it; the previous notifier is restored after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Runs before super.onCreate, so the extras are already in the fields when BaseActivity's
    // onCreate executes.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Inflation here fires onViewChanged, so initView and its network call start at the end of
    // onCreate.
    setContentView(R.layout.activity_list);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The caller's target type decides the cast; a mismatch throws ClassCastException where the
    // result is assigned.
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectExtras_();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Every setContentView variant notifies, so replacing the content looks up the views again and
    // reissues the category request through initView.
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

  public static ListActivity_.IntentBuilder_ intent(Context context) {
    return new ListActivity_.IntentBuilder_(context);
  }

  public static ListActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
    return new ListActivity_.IntentBuilder_(fragment);
  }

  public static ListActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new ListActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Lookups return null for ids missing from the current layout; initView dereferences toolbar,
    // so that id must exist.
    toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
    tabs = ((PagerSlidingTabStrip) hasViews.internalFindViewById(R.id.tabs));
    pager = ((ViewPager) hasViews.internalFindViewById(R.id.pager));
    View view_toolbar_search = hasViews.internalFindViewById(R.id.toolbar_search);
    if (view_toolbar_search!= null) {
      view_toolbar_search.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View view) {
          ListActivity_.this.toolbar_search();
        }

      }
      );
    }
    // Called after binding so pager and tabs are already assigned when loadFragments uses them
    // after the response.
    initView();
  }

  private void injectExtras_() {
    // Only keys that are present override the fields' initial values of 0.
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
    // A replacement intent updates industryId and industryCatId, but no new category request is
    // made here.
    super.setIntent(newIntent);
    injectExtras_();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<ListActivity_.IntentBuilder_>
  {

    private Fragment fragment;
    private android.support.v4.app.Fragment fragmentSupport;

    public IntentBuilder_(Context context) {
      super(context, ListActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // Uses the fragment's activity as the context; the stored fragment routes startForResult
      // through it.
      super(fragment.getActivity(), ListActivity_.class);
      this.fragment = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), ListActivity_.class);
      fragmentSupport = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Tries the support fragment, then the framework fragment, then an Activity context, then a
      // plain Context. The last starts without any result, and the first drops lastOptions.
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

    public ListActivity_.IntentBuilder_ industryId(long industryId) {
      // Long extra, read back with getLong on the receiving side.
      return ((ListActivity_.IntentBuilder_) super.extra(INDUSTRY_ID_EXTRA, industryId));
    }

    public ListActivity_.IntentBuilder_ industryCatId(long industryCatId) {
      return ((ListActivity_.IntentBuilder_) super.extra(INDUSTRY_CAT_ID_EXTRA, industryCatId));
    }

  }

}
