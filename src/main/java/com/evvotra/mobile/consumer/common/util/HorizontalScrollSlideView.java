/*
 * A scroll bar-less horizontal scroller that calls a listener when a leftward swipe ends while the
 * strip is already scrolled to its right end. The touch's starting x is recorded in both the
 * intercept and touch handlers. On release, the leftward travel is compared with the touch slop,
 * while the scrolling itself stays with HorizontalScrollView.
 */
package com.evvotra.mobile.consumer.common.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;

/**
 * Horizontal strip that reports when the user keeps swiping left after reaching its right end
 * (the seller header opens the picture page then).
 */
public class HorizontalScrollSlideView extends HorizontalScrollView {

    public interface OnSlideBottomListener {
        void onSlideBottom();
    }

    private OnSlideBottomListener listener;
    private float downX;
    /**
     * Minimum leftward travel in pixels for a swipe to count.
     */
    private final int touchSlop;

    public HorizontalScrollSlideView(Context context) {
        this(context, null);
    }

    public HorizontalScrollSlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalScrollSlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setHorizontalScrollBarEnabled(false);
    }

    /**
     * Makes view the only content of the strip.
     */
    public void setContentView(View view) {
        removeAllViews();
        addView(view);
    }

    public void setOnSlideBottomListener(OnSlideBottomListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Recorded here as well, because when a child takes the down event and the scroller
            // intercepts later, onTouchEvent misses ACTION_DOWN.
            downX = ev.getX();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Example: down at x 500 and up at x 460 with a slop of 24 gives 40 > 24, so the
            // listener fires if the strip is at its end.
            if (listener != null && isAtEnd() && downX - ev.getX() > touchSlop) {
                listener.onSlideBottom();
            }
        }
        return super.onTouchEvent(ev);
    }

    private boolean isAtEnd() {
        // With no child there is nothing to scroll, so the end is never reported.
        if (getChildCount() == 0) {
            return false;
        }
        // The visible right edge meets the child's width, with 1 px of tolerance for rounding.
        // Example: child 1500, width 1080 and scrollX 420 give 1500 ≥ 1499.
        return getScrollX() + getWidth() >= getChildAt(0).getWidth() - 1;
    }
}
