package com.evvotra.mobile.consumer.common.widget.observablescrollview;

/**
 * Direction of the last scroll of a gesture, handed to
 * ObservableScrollViewCallbacks.onUpOrCancelMotionEvent when the finger is lifted.
 */
public enum ScrollState {
    /** The scroll position did not change during the gesture. */
    STOP,
    /** The content moved up (scrollY grew): the user scrolled towards the end. */
    UP,
    /** The content moved down (scrollY shrank): the user scrolled towards the start. */
    DOWN
}
