/*
 * Concrete subclass of ModifyMobileActivity that binds the annotated views and clicks. onCreate
 * installs its own OnViewChangedNotifier while the parent's onCreate runs, and then sets the
 * layout. Each setContentView overload notifies that notifier, which calls onViewChanged.
 * onViewChanged looks up username, code and getCode, attaches listeners that call getCode() and
 * btnOk(), and finally runs initView. The static intent methods return an IntentBuilder_ that
 * launches this class from a Context, a platform Fragment or a support Fragment.
 */
package com.evvotra.mobile.consumer.my;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evvotra.mobile.consumer.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ModifyMobileActivity_ extends ModifyMobileActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this activity's notifier around init_ and super.onCreate registers the
        // activity with its own notifier. Restoring the previous notifier afterwards leaves other
        // components' registrations untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate, and this call leads to onViewChanged, so
        // the view fields stay null until this point.
        setContentView(R.layout.activity_modify_mobile);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's declared type decides T, so a view of a different class
        // fails with ClassCastException at the assignment.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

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

    public static ModifyMobileActivity_.IntentBuilder_ intent(Context context) {
        return new ModifyMobileActivity_.IntentBuilder_(context);
    }

    public static ModifyMobileActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ModifyMobileActivity_.IntentBuilder_(fragment);
    }

    public static ModifyMobileActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragmentSupport) {
        return new ModifyMobileActivity_.IntentBuilder_(fragmentSupport);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are assigned before any listener is attached and before initView runs.
        username = (MaterialEditText) hasViews.internalFindViewById(R.id.username);
        code = (MaterialEditText) hasViews.internalFindViewById(R.id.code);
        getCode = (Button) hasViews.internalFindViewById(R.id.getCode);
        View view_btnOk = hasViews.internalFindViewById(R.id.btnOk);
        // A listener is attached only when the id exists in the layout, so a missing view leaves
        // that click unbound instead of throwing.
        if (getCode != null) {
            getCode.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ModifyMobileActivity_.this.getCode();
                }
            });
        }
        if (view_btnOk != null) {
            view_btnOk.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ModifyMobileActivity_.this.btnOk();
                }
            });
        }
        initView();
    }

    /**
     * Remembers which kind of caller created it, so that a result is delivered back to that
     * fragment or activity.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<ModifyMobileActivity_.IntentBuilder_> {

        private android.support.v4.app.Fragment fragmentSupport;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, ModifyMobileActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity supplies the Context, so the fragment must already be
            // attached.
            super(fragment.getActivity(), ModifyMobileActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragmentSupport) {
            super(fragmentSupport.getActivity(), ModifyMobileActivity_.class);
            this.fragmentSupport = fragmentSupport;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the platform fragment, then an Activity
            // context. A plain Context cannot receive results, so it falls back to startActivity
            // and drops requestCode.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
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
    }

}
