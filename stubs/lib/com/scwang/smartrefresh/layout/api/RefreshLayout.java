// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh) RefreshLayout: the refresh container
// as its listeners see it.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener);

    RefreshLayout setEnableLoadmore(boolean enable);

    /** Ends the refresh that is under way. */
    RefreshLayout finishRefresh();

    /** Ends the load-more that is under way. */
    RefreshLayout finishLoadmore();

    /** Starts a refresh as a pull-down would; false when one is already under way. */
    boolean autoRefresh();

    /** Starts a load-more as a pull-up would; false when one is under way or load-more is off. */
    boolean autoLoadmore();
}
