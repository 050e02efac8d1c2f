/*
 * Lets a floating view be dragged around inside its parent, and treats a touch that never moves
 * past the touch slop as a click. Both touch handlers record where the touch began. Once the
 * finger moves past the slop, the gesture is taken from the children and each move shifts the view
 * by the finger's change in position, kept inside the parent. On release, a drag animates the view
 * to the nearer left or right edge; any other touch calls performClick. Subclasses supply the
 * layout, which is inflated and filled during construction.
 */
package com.evvotra.mobile.consumer.common.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Floating button the user can drag around inside its parent; on release it snaps to the nearer
 * side. A tap (no drag) is a normal click. Subclasses give the content layout and fill it.
 */
public abstract class AbastractDragFloatActionButton extends RelativeLayout {

    private float downRawX;
    private float downRawY;
    private float lastRawX;
    private float lastRawY;
    private boolean dragging;
    /**
     * Distance in pixels, scaled for the screen density, that a finger may move before the touch
     * counts as a drag.
     */
    private final int touchSlop;

    public AbastractDragFloatActionButton(Context context) {
        this(context, null);
    }

    public AbastractDragFloatActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbastractDragFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // renderView runs inside this constructor, before any subclass constructor body or field
        // initialiser has run.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        renderView(view);
    }

    /** Layout inflated into the button. */
    public abstract int getLayoutId();

    /** Fills the inflated content. */
    public abstract void renderView(View view);

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Take over the gesture from the children once it turns into a drag.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The start is recorded here too, because when a child consumes ACTION_DOWN,
            // onTouchEvent never sees it.
            downRawX = lastRawX = ev.getRawX();
            downRawY = lastRawY = ev.getRawY();
            dragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Returning true takes the gesture from the children. lastRaw is not updated here, so
            // the first drag step covers the whole distance since the touch began.
            return Math.abs(ev.getRawX() - downRawX) > touchSlop || Math.abs(ev.getRawY() - downRawY) > touchSlop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = lastRawX = event.getRawX();
                downRawY = lastRawY = event.getRawY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used because view-relative ones would shift as the
                // view itself moves. The step is measured from the previous event.
                float dx = event.getRawX() - lastRawX;
                float dy = event.getRawY() - lastRawY;
                // Example with a slop of 24 px: a finger 30 px right of where the touch began
                // starts the drag, while smaller moves leave the view still.
                if (!dragging && (Math.abs(event.getRawX() - downRawX) > touchSlop || Math.abs(event.getRawY() - downRawY) > touchSlop)) {
                    dragging = true;
                }
                if (dragging) {
                    moveBy(dx, dy);
                }
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    snapToSide();
                } else {
                    performClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void moveBy(float dx, float dy) {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        // Example: in a 1080 px parent a 150 px view keeps x within 0..930; a view wider than the
        // parent stays at 0.
        float x = Math.max(0, Math.min(getX() + dx, parent.getWidth() - getWidth()));
        float y = Math.max(0, Math.min(getY() + dy, parent.getHeight() - getHeight()));
        setX(x);
        setY(y);
    }

    private void snapToSide() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        // Example: x 600 with width 150 puts the centre at 675, past the parent's middle of 540,
        // so the target is 930. y is left unchanged.
        float target = getX() + getWidth() / 2f < parent.getWidth() / 2f ? 0 : parent.getWidth() - getWidth();
        animate().x(target).setDuration(200).start();
    }
}
