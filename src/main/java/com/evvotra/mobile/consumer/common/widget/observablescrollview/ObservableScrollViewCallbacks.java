package com.evvotra.mobile.consumer.common.widget.observablescrollview;

/**
 * Scroll and touch events of ObservableScrollView and ObservableRecyclerView.
 */
public interface ObservableScrollViewCallbacks {

    /**
     * The vertical scroll position changed.
     *
     * @param scrollY     pixels scrolled from the top of the content
     * @param firstScroll true for the first scroll event after a finger went down
     * @param dragging    true while a finger is on the view
     */
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    /** A finger went down on the view. */
    void onDownMotionEvent();

    /** The finger was lifted or the gesture cancelled; scrollState tells the last direction. */
    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
