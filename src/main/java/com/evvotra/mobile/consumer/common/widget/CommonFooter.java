/*
 * A ClassicsFooter whose spinner style is always reported as Scale.
 */
package com.evvotra.mobile.consumer.common.widget;

import android.content.Context;
import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class CommonFooter extends ClassicsFooter {
    public CommonFooter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Scale;
    }
}
