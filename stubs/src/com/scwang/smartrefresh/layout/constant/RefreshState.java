// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout): the states a SmartRefreshLayout
// passes to OnStateChangedListener.onStateChanged of its header and footer.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    PullUpToLoad,
    PullDownCanceled,
    PullUpCanceled,
    ReleaseToRefresh,
    ReleaseToLoad,
    RefreshReleased,
    LoadReleased,
    Refreshing,
    Loading,
    RefreshFinish,
    LoadFinish
}
