/*
 * Relays ScrollView scroll and touch events to every registered callback. dispatchTouchEvent marks
 * the start and end of a gesture, setting the dragging and first-scroll flags and resetting the
 * direction to STOP on finger-down. onScrollChanged compares each new offset with the previous one
 * to record the direction and passes both flags on, so finger-up reports STOP when the offset
 * never changed and otherwise the direction of the latest change.
 */
package com.evvotra.mobile.consumer.common.widget.observablescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * ScrollView that reports its scroll position and touch gestures to ObservableScrollViewCallbacks.
 */
public class ObservableScrollView extends ScrollView {

    private final List<ObservableScrollViewCallbacks> mCallbacks = new ArrayList<>();
    private boolean mDragging;
    private boolean mFirstScroll;
    private int mPrevScrollY;
    private ScrollState mScrollState = ScrollState.STOP;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addScrollViewCallbacks(ObservableScrollViewCallbacks callbacks) {
        // Null and duplicate callbacks are ignored, so each one is called once per event, in the
        // order it was added.
        if (callbacks != null && !mCallbacks.contains(callbacks)) {
            mCallbacks.add(callbacks);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // An equal offset leaves the last direction unchanged.
        if (t > mPrevScrollY) {
            mScrollState = ScrollState.UP;
        } else if (t < mPrevScrollY) {
            mScrollState = ScrollState.DOWN;
        }
        mPrevScrollY = t;
        // Only the first scroll after a finger-down sees true; later scrolls, including those
        // after the finger lifts, see false.
        boolean first = mFirstScroll;
        mFirstScroll = false;
        for (ObservableScrollViewCallbacks c : mCallbacks) {
            c.onScrollChanged(t, first, mDragging);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The flags are set before super handles the event, so callbacks see the down event before
        // any scroll that the gesture causes.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = true;
                mFirstScroll = true;
                mScrollState = ScrollState.STOP;
                for (ObservableScrollViewCallbacks c : mCallbacks) {
                    c.onDownMotionEvent();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                mFirstScroll = false;
                for (ObservableScrollViewCallbacks c : mCallbacks) {
                    c.onUpOrCancelMotionEvent(mScrollState);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
