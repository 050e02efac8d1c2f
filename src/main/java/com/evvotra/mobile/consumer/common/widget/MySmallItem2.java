package com.evvotra.mobile.consumer.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Counter item of the "my" page (favourites, coupons, follows, cards): a large number or an icon
 * above an optional label (android:text), laid out like MySmallItem.
 */
public class MySmallItem2 extends MySmallItem {

    public MySmallItem2(Context context) {
        super(context);
    }

    public MySmallItem2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int iconSize() {
        return 24;
    }

    @Override
    protected int subjectTextSize() {
        return 18;
    }
}
