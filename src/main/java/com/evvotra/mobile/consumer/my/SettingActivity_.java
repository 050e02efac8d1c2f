/*
 * Subclass of SettingActivity that binds the nine ListItem1 fields from activity_setting and
 * attaches click listeners that call the matching click methods. It also moves updateCacheSize
 * onto a background executor and dispayCacheSize onto the UI thread. Binding happens in
 * onViewChanged, which fires after each setContentView and ends with initView(). onCreate swaps in
 * this activity's notifier around init_ and super.onCreate so that the registration lands on it.
 * IntentBuilder_ starts the screen from a context or a fragment.
 */
package com.evvotra.mobile.consumer.my;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.widget.ListItem1;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingActivity_ extends SettingActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this notifier is current, the registration in init_ attaches to
        // onViewChangedNotifier_. The previous notifier is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so the base class's setup is complete before
        // views are bound and initView runs.
        setContentView(R.layout.activity_setting);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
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

    public static SettingActivity_.IntentBuilder_ intent(Context context) {
        return new SettingActivity_.IntentBuilder_(context);
    }

    public static SettingActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SettingActivity_.IntentBuilder_(fragment);
    }

    public static SettingActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SettingActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves its field null, and listeners are attached only to non-null views.
        // ll_address is bound here but gets no listener.
        ll_clear_cache = (ListItem1) hasViews.internalFindViewById(R.id.ll_clear_cache);
        ll_push = (ListItem1) hasViews.internalFindViewById(R.id.ll_push);
        ll_netless = (ListItem1) hasViews.internalFindViewById(R.id.ll_netless);
        ll_allow_update = (ListItem1) hasViews.internalFindViewById(R.id.ll_allow_update);
        ll_invite_member = (ListItem1) hasViews.internalFindViewById(R.id.ll_invite_member);
        ll_modify_mobile = (ListItem1) hasViews.internalFindViewById(R.id.ll_modify_mobile);
        ll_address = (ListItem1) hasViews.internalFindViewById(R.id.ll_address);
        ll_wechat_bind = (ListItem1) hasViews.internalFindViewById(R.id.ll_wechat_bind);
        ll_alipay_bind = (ListItem1) hasViews.internalFindViewById(R.id.ll_alipay_bind);
        // The check-update and logout views are not kept in fields; they are used only to attach
        // their listeners.
        View view_ll_check_update = hasViews.internalFindViewById(R.id.ll_check_update);
        View view_btnLogout = hasViews.internalFindViewById(R.id.btnLogout);
        if (view_ll_check_update != null) {
            view_ll_check_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ll_check_update();
                }
            });
        }
        if (ll_invite_member != null) {
            ll_invite_member.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ll_invite_member();
                }
            });
        }
        if (ll_modify_mobile != null) {
            ll_modify_mobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ll_modify_mobile();
                }
            });
        }
        if (ll_alipay_bind != null) {
            ll_alipay_bind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ll_alipay_bind();
                }
            });
        }
        if (ll_wechat_bind != null) {
            ll_wechat_bind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ll_wechat_bind();
                }
            });
        }
        if (ll_clear_cache != null) {
            ll_clear_cache.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ll_clear_cache();
                }
            });
        }
        if (view_btnLogout != null) {
            view_btnLogout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btnLogout();
                }
            });
        }
        // initView comes last because it reads ll_push, ll_netless and the other bound fields.
        // onResume calls it again later.
        initView();
    }

    @Override
    void dispayCacheSize(final String size) {
        // Posts the base method to the UI thread with zero delay, so setDescText runs on the main
        // thread even when this is called from the background count.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SettingActivity_.super.dispayCacheSize(size);
            }
        }, 0L);
    }

    @Override
    void updateCacheSize() {
        // Runs the base size count on BackgroundExecutor. Any Throwable is passed to the default
        // uncaught exception handler rather than being lost inside the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    SettingActivity_.super.updateCacheSize();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<SettingActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SettingActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SettingActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SettingActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
