/*
 * Adds fixed header and footer views around any adapter by placing a WrapAdapter between the
 * RecyclerView and the caller's adapter. The wrapper maps each adapter position to a header, a
 * data row (position minus the header count) or a footer. It also forwards the inner adapter's
 * change events, shifted by the header count. The header and footer lists belong to this view and
 * are shared with the wrapper and the grid span lookup, so adding or removing a view sends the
 * wrapper a full change. Both setAdapter and setLayoutManager install the span lookup, so either
 * one can be called first.
 */
package com.evvotra.mobile.consumer.headfootview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with header and footer views. setAdapter wraps the given adapter, so getAdapter
 * returns the wrapper: adapter positions count the headers first (one header puts the first data
 * row at position 1), then the data rows, then the footers. Headers and footers stay when the
 * adapter or layout manager is swapped, and take the full width in a grid.
 */
public class HeaderRecyclerView extends RecyclerView {

    /**
     * Views in display order; each can appear only once, since the add methods ignore duplicates.
     * At bind time each is placed inside a frame created by the wrapper.
     */
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();
    /**
     * Null until an adapter is set, and again after setAdapter(null).
     */
    private WrapAdapter mWrapAdapter;

    public HeaderRecyclerView(Context context) {
        super(context);
    }

    public HeaderRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old wrapper stops listening to its inner adapter, so a swapped-out adapter no longer
        // sends changes into this list.
        if (mWrapAdapter != null) {
            mWrapAdapter.release();
        }
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
        installSpanLookup();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // A new grid manager gets the full-span lookup wrapped around the lookup it already has.
        installSpanLookup();
    }

    public void addHeaderView(View view) {
        if (view == null || mHeaderViews.contains(view)) return;
        mHeaderViews.add(view);
        // A full change is sent, because adding a header shifts every data and footer position by
        // one.
        if (mWrapAdapter != null) mWrapAdapter.notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        if (view == null || mFooterViews.contains(view)) return;
        mFooterViews.add(view);
        if (mWrapAdapter != null) mWrapAdapter.notifyDataSetChanged();
    }

    public void removeFooterView(View view) {
        // Nothing is notified when the view was not a footer.
        if (mFooterViews.remove(view) && mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    /** In a grid, headers and footers span all columns; data rows keep the manager's own sizes. */
    private void installSpanLookup() {
        if (!(getLayoutManager() instanceof GridLayoutManager)) return;
        final GridLayoutManager grid = (GridLayoutManager) getLayoutManager();
        GridLayoutManager.SpanSizeLookup current = grid.getSpanSizeLookup();
        // Avoids wrapping a lookup twice when setAdapter and setLayoutManager both run for the
        // same grid.
        if (current instanceof FullSpanLookup) return;
        grid.setSpanSizeLookup(new FullSpanLookup(grid, current));
    }

    private class FullSpanLookup extends GridLayoutManager.SpanSizeLookup {
        private final GridLayoutManager grid;
        private final GridLayoutManager.SpanSizeLookup inner;

        FullSpanLookup(GridLayoutManager grid, GridLayoutManager.SpanSizeLookup inner) {
            this.grid = grid;
            this.inner = inner;
        }

        @Override
        public int getSpanSize(int position) {
            // With no adapter, every position spans the whole row.
            if (mWrapAdapter == null || mWrapAdapter.isHeaderOrFooter(position)) {
                return grid.getSpanCount();
            }
            // The inner lookup sees data-row positions: with 2 headers, adapter position 5 is
            // asked as 3.
            return inner.getSpanSize(position - mHeaderViews.size());
        }
    }

    /** Holder of one header or footer: a frame that carries the view of the current position. */
    private static class FixedHolder extends ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
        }
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        // View types of headers and footers; an inner adapter's own types are passed through.
        private static final int TYPE_HEADER = Integer.MIN_VALUE;
        private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

        private final Adapter inner;
        /**
         * Relays the inner adapter's changes with positions shifted by the header count; with 1
         * header, an inner insert at 0 becomes an insert at 1.
         */
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is reported as a full change, not as a shifted move.
                notifyDataSetChanged();
            }
        };

        @SuppressWarnings("unchecked")
        WrapAdapter(Adapter inner) {
            this.inner = inner;
            // Stays registered until release, which setAdapter calls when another adapter replaces
            // this wrapper.
            inner.registerAdapterDataObserver(observer);
        }

        @SuppressWarnings("unchecked")
        void release() {
            inner.unregisterAdapterDataObserver(observer);
        }

        boolean isHeaderOrFooter(int position) {
            // With 1 header and 3 data rows, position 0 and positions 4 and up are fixed views,
            // while 1 to 3 are data rows.
            return position < mHeaderViews.size() || position >= mHeaderViews.size() + inner.getItemCount();
        }

        @Override
        public int getItemCount() {
            return mHeaderViews.size() + inner.getItemCount() + mFooterViews.size();
        }

        @Override
        public int getItemViewType(int position) {
            int headers = mHeaderViews.size();
            if (position < headers) return TYPE_HEADER;
            if (position >= headers + inner.getItemCount()) return TYPE_FOOTER;
            // Data rows keep the inner adapter's own view types, so its holders are recycled only
            // among themselves.
            return inner.getItemViewType(position - headers);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
                // A fresh, empty frame is made; the actual header or footer goes in at bind time,
                // so one frame can show different views over time.
                FrameLayout frame = new FrameLayout(parent.getContext());
                frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new FixedHolder(frame);
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (holder instanceof FixedHolder) {
                int headers = mHeaderViews.size();
                // Footer index: with 2 headers and 5 data rows, position 7 is footer 0.
                View view = position < headers ? mHeaderViews.get(position)
                        : mFooterViews.get(position - headers - inner.getItemCount());
                FrameLayout frame = (FrameLayout) holder.itemView;
                // Binding the view that the frame already holds is skipped, so the view is not
                // removed and re-added each time.
                if (frame.getChildCount() == 1 && frame.getChildAt(0) == view) return;
                frame.removeAllViews();
                // A view can have only one parent, so it is first taken out of whatever still
                // holds it, such as a frame recycled from another position.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                // The view keeps the size (and margins) it was inflated with.
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                FrameLayout.LayoutParams flp;
                // Copying MarginLayoutParams keeps the margins; plain LayoutParams keep only width
                // and height; a view with no params fills the width.
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    flp = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) lp);
                } else if (lp != null) {
                    flp = new FrameLayout.LayoutParams(lp);
                } else {
                    flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                frame.addView(view, flp);
                // In a staggered grid the frame spans all columns; in a GridLayoutManager,
                // FullSpanLookup does this instead.
                if (frame.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) frame.getLayoutParams()).setFullSpan(true);
                }
                return;
            }
            // Data rows go to the inner adapter with the header count taken off.
            inner.onBindViewHolder(holder, position - mHeaderViews.size());
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (holder instanceof FixedHolder) {
                // Fixed views have no partial updates, so the payloads are ignored.
                onBindViewHolder(holder, position);
                return;
            }
            inner.onBindViewHolder(holder, position - mHeaderViews.size(), payloads);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            // Recycle and window events of the frames are kept from the inner adapter, which never
            // created them.
            if (!(holder instanceof FixedHolder)) inner.onViewRecycled(holder);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            if (!(holder instanceof FixedHolder)) inner.onViewAttachedToWindow(holder);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            if (!(holder instanceof FixedHolder)) inner.onViewDetachedFromWindow(holder);
        }
    }
}
