// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout): the handle a header/footer gets in
// onInitialized to drive its layout.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshKernel {

    @NonNull
    RefreshLayout getRefreshLayout();

    /** Moves the layout to a state (Refreshing/Loading fire the listeners). */
    RefreshKernel setState(@NonNull RefreshState state);

    /** Moves the header (positive) or footer (negative) to that offset at once. */
    RefreshKernel moveSpinner(int spinner, boolean isDragging);

    /** Animates the offset to that value. */
    RefreshKernel animSpinner(int endSpinner);

    /** Measures the header/footer again (after it changed its content). */
    RefreshKernel requestRemeasureHeightFor(@NonNull RefreshInternal internal);
}
