/*
 * Declares a per-position sticky-header check, plus optional hooks to prepare and release the
 * header view.
 */
package com.evvotra.mobile.consumer.common.widget.sticky;

import android.view.View;

public interface StickyHeaders {
    public interface ViewSetup {
        void setupStickyHeaderView(View stickyHeader);
        void teardownStickyHeaderView(View stickyHeader);
    }

    boolean isStickyHeader(int position);
}
