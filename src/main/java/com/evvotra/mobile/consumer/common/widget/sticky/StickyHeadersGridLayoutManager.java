/*
 * Pins the rows that the adapter marks as sticky headers to the top of a vertical grid by wrapping
 * the GridLayoutManager entry points below that read or change the child list. Each override takes
 * the helper's sticky view out before the base call, then puts it back or rebuilds and places it.
 * The base class therefore lays out, scrolls and measures only the real rows. The helper holds all
 * shared state (adapter, header positions, sticky view); this class only decides when each helper
 * step runs.
 */
package com.evvotra.mobile.consumer.common.widget.sticky;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Vertical GridLayoutManager whose adapter rows marked by StickyHeaders.isStickyHeader stay
 * pinned to the top (over the full width) while the rows under them scroll (see StickyHeaderHelper).
 */
public class StickyHeadersGridLayoutManager<T extends RecyclerView.Adapter & StickyHeaders> extends GridLayoutManager {

    /**
     * Built with this manager, which the helper uses to detach, attach, measure and place the
     * sticky view.
     */
    private final StickyHeaderHelper helper = new StickyHeaderHelper(this);

    public StickyHeadersGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Reading the adapter here covers a manager that is set after the adapter, when no
        // onAdapterChanged call arrives.
        helper.setAdapter(view.getAdapter());
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        super.onAdapterChanged(oldAdapter, newAdapter);
        // The old adapter's sticky view is dropped first; with no recycler at hand it is removed
        // without being recycled.
        helper.remove(null);
        helper.setAdapter(newAdapter);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.isPreLayout()) {
            // Pre-layout only sets the view aside and puts it back unchanged; the real pass that
            // follows rebuilds it.
            helper.detach();
        } else {
            // A full layout may follow a data change: the sticky view is made anew from the
            // current data afterwards.
            helper.remove(recycler);
        }
        super.onLayoutChildren(recycler, state);
        if (!state.isPreLayout()) {
            // Header positions are re-read after the base layout, using the new item count; later
            // scrolls reuse this list.
            helper.updateHeaderPositions(state.getItemCount());
            helper.update(recycler);
        } else {
            helper.attach();
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        helper.detach();
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        // The sticky view follows the new first row: for example, with height 40, the next
        // header's top at 25 and padding 0, the sticky top is min(0, 25 - 40) = -15, so it is
        // pushed up by 15.
        helper.update(recycler);
        return scrolled;
    }

    @Override
    public View onFocusSearchFailed(View focused, int focusDirection, RecyclerView.Recycler recycler, RecyclerView.State state) {
        helper.detach();
        View view = super.onFocusSearchFailed(focused, focusDirection, recycler, state);
        helper.attach();
        return view;
    }

    @Override
    public int findFirstVisibleItemPosition() {
        helper.detach();
        // The base scans the attached children, so the sticky view is kept out of the scan.
        int p = super.findFirstVisibleItemPosition();
        helper.attach();
        return p;
    }

    @Override
    public int findFirstCompletelyVisibleItemPosition() {
        helper.detach();
        int p = super.findFirstCompletelyVisibleItemPosition();
        helper.attach();
        return p;
    }

    @Override
    public int findLastVisibleItemPosition() {
        helper.detach();
        int p = super.findLastVisibleItemPosition();
        helper.attach();
        return p;
    }

    @Override
    public int findLastCompletelyVisibleItemPosition() {
        helper.detach();
        int p = super.findLastCompletelyVisibleItemPosition();
        helper.attach();
        return p;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        helper.detach();
        int v = super.computeVerticalScrollOffset(state);
        helper.attach();
        return v;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        helper.detach();
        int v = super.computeVerticalScrollExtent(state);
        helper.attach();
        return v;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        helper.detach();
        int v = super.computeVerticalScrollRange(state);
        helper.attach();
        return v;
    }
}
