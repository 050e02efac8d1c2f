/*
 * Adds runtime wiring to RepeatPrudoctActivity. onCreate first reads the id and type extras into
 * the parent's fields, then sets the repeat-purchase layout. That layout change drives
 * onViewChanged, which binds the parent's view fields and attaches the back, call and map click
 * handlers. It then calls init(), which starts the detail request using those extras.
 * IntentBuilder_ stores id and type under the key constants that injectExtras_ reads. It starts
 * the screen from whichever support fragment, platform fragment or Context it was built with.
 */
package com.evvotra.mobile.consumer.home;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.evvotra.mobile.consumer.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RepeatPrudoctActivity_
    extends RepeatPrudoctActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Keys written by IntentBuilder_ and read by injectExtras_; the parent builds its request URL
     * from the two values they carry.
     */
    public final static String ID_EXTRA = "id";
    public final static String TYPE_EXTRA = "type";
    /**
     * Receives notifyViewChanged from the setContentView overrides; this instance registers itself
     * as its listener during onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current only for the span of init_ and super.onCreate, so the
        // registration in init_ lands here; the previous notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the overridden setContentView, so views are bound and init(), with its
        // network request, starts after the parent's onCreate has returned.
        setContentView(R.layout.activity_repeatpurchase_coupon1);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null for an id the current layout lacks, which the null checks in onViewChanged
        // handle.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras must be in place before init() runs, because getData builds the URL from id and
        // type.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the content is in place, so any later setContentView call
        // rebinds the views and runs init() again, which sends another detail request.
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

    public static RepeatPrudoctActivity_ .IntentBuilder_ intent(Context context) {
        return new RepeatPrudoctActivity_ .IntentBuilder_(context);
    }

    public static RepeatPrudoctActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new RepeatPrudoctActivity_ .IntentBuilder_(fragment);
    }

    public static RepeatPrudoctActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new RepeatPrudoctActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fills the parent's view fields; textView1 and textView2 receive the address lines once
        // the response is parsed.
        slider = ((SliderLayout) hasViews.internalFindViewById(R.id.slider));
        tv_name = ((TextView) hasViews.internalFindViewById(R.id.tv_name));
        tv_price = ((TextView) hasViews.internalFindViewById(R.id.tv_price));
        tv_sold_count = ((TextView) hasViews.internalFindViewById(R.id.tv_sold_count));
        textView1 = ((TextView) hasViews.internalFindViewById(R.id.textView1));
        textView2 = ((TextView) hasViews.internalFindViewById(R.id.textView2));
        web = ((WebView) hasViews.internalFindViewById(R.id.web));
        line = hasViews.internalFindViewById(R.id.line);
        im_back = ((ImageView) hasViews.internalFindViewById(R.id.im_back));
        btn_back = ((RelativeLayout) hasViews.internalFindViewById(R.id.btn_back));
        // img_call and ivContainer have no fields in the parent, so their views are looked up here
        // only to attach listeners.
        View view_img_call = hasViews.internalFindViewById(R.id.img_call);
        View view_ivContainer = hasViews.internalFindViewById(R.id.ivContainer);
        if (im_back!= null) {
            im_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RepeatPrudoctActivity_ .this.im_back();
                }

            });
        }
        if (btn_back!= null) {
            btn_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RepeatPrudoctActivity_ .this.btn_back();
                }

            });
        }
        // A missing call or map view just means no listener is attached; their handlers have
        // guards of their own for data that has not arrived yet.
        if (view_img_call!= null) {
            view_img_call.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RepeatPrudoctActivity_ .this.img_call();
                }

            });
        }
        if (view_ivContainer!= null) {
            view_ivContainer.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RepeatPrudoctActivity_ .this.ivContainer();
                }

            });
        }
        // Called last, so the spacer line and every other view field are bound before init() sizes
        // it and requests data.
        init();
    }

    private void injectExtras_() {
        // With no extras, id keeps 0 and type keeps null, and the request is built from those
        // values.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ID_EXTRA)) {
                id = extras_.getLong(ID_EXTRA);
            }
            if (extras_.containsKey(TYPE_EXTRA)) {
                type = extras_.getString(TYPE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // After a new Intent is set, id and type are read from it; init() is not rerun here, so no
        // new request is made.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<RepeatPrudoctActivity_ .IntentBuilder_>
    {

        /**
         * Only one of these is set, depending on the constructor; both null means launching from
         * the context.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, RepeatPrudoctActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), RepeatPrudoctActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RepeatPrudoctActivity_ .class);
            fragmentSupport_ = fragment;
        }

        /**
         * Tries the support fragment, then the platform fragment, then an Activity context; a
         * non-Activity context starts without a result, so requestCode is not used there.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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

        /**
         * id is a primitive long, so it always carries a number once set; type may be any string,
         * but the parent renders only "multiple".
         */
        public RepeatPrudoctActivity_ .IntentBuilder_ id(long id) {
            return super.extra(ID_EXTRA, id);
        }

        public RepeatPrudoctActivity_ .IntentBuilder_ type(String type) {
            return super.extra(TYPE_EXTRA, type);
        }

    }

}
