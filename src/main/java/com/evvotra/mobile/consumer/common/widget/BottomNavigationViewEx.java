package com.evvotra.mobile.consumer.common.widget;

import android.content.Context;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * The main tab bar: a BottomNavigationView with switches for the design library's shifting
 * behaviour. enableShiftingMode(false) always shows every label, enableItemShiftingMode(false)
 * stops the items moving sideways on selection, and enableAnimation(false) gives the selected
 * label the same size as the others, so a tab change does not zoom the label.
 */
public class BottomNavigationViewEx extends BottomNavigationView {

    /** Text size (px) the selected labels had before enableAnimation(false); -1 when unchanged. */
    private float[] savedLargeSizes;

    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BottomNavigationViewEx enableShiftingMode(boolean enable) {
        setLabelVisibilityMode(enable ? LabelVisibilityMode.LABEL_VISIBILITY_AUTO
                : LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        return this;
    }

    public BottomNavigationViewEx enableItemShiftingMode(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
        return this;
    }

    public BottomNavigationViewEx enableAnimation(boolean enable) {
        BottomNavigationMenuView menuView = getMenuView();
        if (menuView == null) return this;
        int count = menuView.getChildCount();
        boolean firstDisable = !enable && savedLargeSizes == null;
        if (firstDisable) {
            savedLargeSizes = new float[count];
        }
        for (int i = 0; i < count; i++) {
            View item = menuView.getChildAt(i);
            TextView small = item.findViewById(android.support.design.R.id.smallLabel);
            TextView large = item.findViewById(android.support.design.R.id.largeLabel);
            if (small == null || large == null) continue;
            if (!enable) {
                if (firstDisable) savedLargeSizes[i] = large.getTextSize();
                large.setTextSize(TypedValue.COMPLEX_UNIT_PX, small.getTextSize());
            } else if (savedLargeSizes != null && i < savedLargeSizes.length && savedLargeSizes[i] > 0) {
                large.setTextSize(TypedValue.COMPLEX_UNIT_PX, savedLargeSizes[i]);
            }
        }
        if (enable) savedLargeSizes = null;
        return this;
    }

    private BottomNavigationMenuView getMenuView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof BottomNavigationMenuView) {
                return (BottomNavigationMenuView) getChildAt(i);
            }
        }
        return null;
    }
}
