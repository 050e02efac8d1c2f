// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout): process-wide default footer factory.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;
import android.support.annotation.NonNull;

public interface DefaultRefreshFooterCreator {
    @NonNull
    RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout);
}
