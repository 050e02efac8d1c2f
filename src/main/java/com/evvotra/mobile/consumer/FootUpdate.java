package com.evvotra.mobile.consumer;

/**
 * "Load more" footer helper of the list screens (BaseActivity/BaseFragment.mFootUpdate).
 */
public class FootUpdate {

    public FootUpdate() {
    }

    /**
     * Called after a full page arrived. The lists that call it (UltimateRecyclerView with
     * reenableLoadmore) draw their own loading footer, so there is no extra view to show.
     */
    public void showLoading() {
    }
}
