package com.evvotra.mobile.consumer.common.widget.observablescrollview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * RecyclerView that reports its vertical scroll position and touch gestures to one
 * ObservableScrollViewCallbacks.
 */
public class ObservableRecyclerView extends RecyclerView {

    private ObservableScrollViewCallbacks mCallbacks;
    private int mScrollY;
    private boolean mDragging;
    private boolean mFirstScroll;
    private ScrollState mScrollState = ScrollState.STOP;

    public ObservableRecyclerView(Context context) {
        super(context);
    }

    public ObservableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewCallbacks(ObservableScrollViewCallbacks callbacks) {
        mCallbacks = callbacks;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // While the first item is on screen the position is exact: how far its top has moved
        // above the padding. Further down the list it is kept by adding up the scroll steps.
        View first = getChildCount() > 0 ? findFirstItemView() : null;
        if (first != null) {
            mScrollY = getPaddingTop() - getLayoutManager().getDecoratedTop(first);
        } else {
            mScrollY += dy;
        }
        if (dy > 0) {
            mScrollState = ScrollState.UP;
        } else if (dy < 0) {
            mScrollState = ScrollState.DOWN;
        }
        if (mCallbacks != null) {
            boolean first0 = mFirstScroll;
            mFirstScroll = false;
            mCallbacks.onScrollChanged(mScrollY, first0, mDragging);
        }
    }

    /** The attached view of adapter position 0, or null when it is not on screen. */
    private View findFirstItemView() {
        if (getLayoutManager() == null) return null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (getChildAdapterPosition(child) == 0) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mCallbacks != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDragging = true;
                    mFirstScroll = true;
                    mScrollState = ScrollState.STOP;
                    mCallbacks.onDownMotionEvent();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mDragging = false;
                    mFirstScroll = false;
                    mCallbacks.onUpOrCancelMotionEvent(mScrollState);
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
