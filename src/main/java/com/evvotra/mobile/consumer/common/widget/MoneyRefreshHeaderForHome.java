package com.evvotra.mobile.consumer.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * MoneyRefreshHeader for the home pages, whose content runs up under a transparent status bar:
 * setStatusMargin adds the status bar height above the coin so it shows below the bar.
 */
public class MoneyRefreshHeaderForHome extends MoneyRefreshHeader {

    private final int basePaddingTop;
    private int statusMargin;

    public MoneyRefreshHeaderForHome(Context context) {
        this(context, null);
    }

    public MoneyRefreshHeaderForHome(Context context, AttributeSet attrs) {
        super(context, attrs);
        basePaddingTop = getPaddingTop();
    }

    /** statusMargin: the status bar height in px (0 or less removes the margin). */
    public void setStatusMargin(int statusMargin) {
        this.statusMargin = Math.max(0, statusMargin);
        setPadding(getPaddingLeft(), basePaddingTop + this.statusMargin, getPaddingRight(), getPaddingBottom());
        if (mKernel != null) {
            mKernel.requestRemeasureHeightFor(this);
        }
    }
}
