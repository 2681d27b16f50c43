// Stand-in for SmartRefreshLayout 1.x (not served): both refresh callbacks in one listener.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadmoreListener extends OnRefreshListener, OnLoadmoreListener {
}
