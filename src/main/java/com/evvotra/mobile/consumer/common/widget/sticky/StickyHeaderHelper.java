package com.evvotra.mobile.consumer.common.widget.sticky;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The sticky-header work shared by StickyHeadersLinearLayoutManager and
 * StickyHeadersGridLayoutManager (vertical lists only).
 *
 * The adapter marks header rows through StickyHeaders.isStickyHeader. When the header row that
 * governs the first visible row has scrolled (partly) off the top, a second view of that row is
 * laid over the top edge; the next header row pushes it up as it arrives. That view is a real
 * child of the RecyclerView (so it gets touches) that the layout manager ignores; the manager
 * detaches it around every call into the base class so the base never sees it.
 */
class StickyHeaderHelper {

    private final RecyclerView.LayoutManager lm;
    private RecyclerView.Adapter adapter;
    private final List<Integer> headerPositions = new ArrayList<>();
    private View stickyView;
    private int stickyPosition = RecyclerView.NO_POSITION;
    private boolean detached;

    StickyHeaderHelper(RecyclerView.LayoutManager lm) {
        this.lm = lm;
    }

    void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        headerPositions.clear();
    }

    /** Re-reads which rows are headers; called on each real layout pass. */
    void updateHeaderPositions(int itemCount) {
        headerPositions.clear();
        if (!(adapter instanceof StickyHeaders)) return;
        StickyHeaders sticky = (StickyHeaders) adapter;
        for (int i = 0; i < itemCount; i++) {
            if (sticky.isStickyHeader(i)) {
                headerPositions.add(i);
            }
        }
    }

    /** Takes the sticky view out of the child list before the base class works on it. */
    void detach() {
        if (stickyView != null && !detached) {
            lm.detachView(stickyView);
            detached = true;
        }
    }

    /** Puts the sticky view back on top of the other children. */
    void attach() {
        if (stickyView != null && detached) {
            lm.attachView(stickyView);
            detached = false;
        }
    }

    /**
     * Works out which header (if any) must stick, creates, swaps or removes the sticky view and
     * places it. Call with the sticky view detached, after the base class laid out or scrolled.
     */
    void update(RecyclerView.Recycler recycler) {
        int paddingTop = lm.getPaddingTop();
        int firstPos = Integer.MAX_VALUE;
        View firstView = null;
        for (int i = 0; i < lm.getChildCount(); i++) {
            View child = lm.getChildAt(i);
            int pos = lm.getPosition(child);
            if (lm.getDecoratedBottom(child) > paddingTop && pos < firstPos) {
                firstPos = pos;
                firstView = child;
            }
        }

        int headerPos = RecyclerView.NO_POSITION;
        int nextHeaderPos = RecyclerView.NO_POSITION;
        if (firstView != null) {
            for (int p : headerPositions) {
                if (p <= firstPos) {
                    headerPos = p;
                } else {
                    nextHeaderPos = p;
                    break;
                }
            }
        }
        // The header row itself still sits fully at the top: nothing needs to stick.
        if (headerPos != RecyclerView.NO_POSITION && headerPos == firstPos
                && lm.getDecoratedTop(firstView) >= paddingTop) {
            headerPos = RecyclerView.NO_POSITION;
        }

        if (headerPos == RecyclerView.NO_POSITION) {
            remove(recycler);
            return;
        }
        if (stickyView != null && stickyPosition != headerPos) {
            remove(recycler);
        }
        if (stickyView == null) {
            create(recycler, headerPos);
        } else {
            attach();
        }

        int height = lm.getDecoratedMeasuredHeight(stickyView);
        int top = paddingTop;
        if (nextHeaderPos != RecyclerView.NO_POSITION) {
            View next = lm.findViewByPosition(nextHeaderPos);
            if (next != null && next != stickyView) {
                top = Math.min(top, lm.getDecoratedTop(next) - height);
            }
        }
        int left = lm.getPaddingLeft();
        lm.layoutDecorated(stickyView, left, top, left + lm.getDecoratedMeasuredWidth(stickyView), top + height);
    }

    private void create(RecyclerView.Recycler recycler, int position) {
        View view = recycler.getViewForPosition(position);
        if (adapter instanceof StickyHeaders.ViewSetup) {
            ((StickyHeaders.ViewSetup) adapter).setupStickyHeaderView(view);
        }
        lm.addView(view);
        lm.measureChildWithMargins(view, 0, 0);
        lm.ignoreView(view);
        stickyView = view;
        stickyPosition = position;
        detached = false;
    }

    /** Drops the sticky view (attached or not) and gives it back to the recycler. */
    void remove(RecyclerView.Recycler recycler) {
        if (stickyView == null) return;
        View view = stickyView;
        attach();
        lm.stopIgnoringView(view);
        if (adapter instanceof StickyHeaders.ViewSetup) {
            ((StickyHeaders.ViewSetup) adapter).teardownStickyHeaderView(view);
        }
        if (recycler != null) {
            lm.removeAndRecycleView(view, recycler);
        } else {
            lm.removeView(view);
        }
        stickyView = null;
        stickyPosition = RecyclerView.NO_POSITION;
        detached = false;
    }
}
