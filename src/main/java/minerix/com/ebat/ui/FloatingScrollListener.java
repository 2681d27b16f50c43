/*
 * Sits in front of the list's own scroll events: each event is first passed on to the listener the
 * caller registered, then used to move the floating group header.
 */
package minerix.com.ebat.ui;

import android.widget.AbsListView;

class FloatingScrollListener implements AbsListView.OnScrollListener {
    final MyFloatingGroupExpandableListView view;

    FloatingScrollListener(MyFloatingGroupExpandableListView view) {
        this.view = view;

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(this.view.onScrollListener != null) {
            this.view.onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        // Header updates are skipped when the feature is off, there is no adapter, the adapter has
        // no groups, or no rows are visible.
        if(this.view.floatingGroupEnabled && this.view.adapter != null && this.view.adapter.getGroupCount() > 0 && visibleItemCount > 0) {
            this.view.updateFloatingGroup(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(this.view.onScrollListener != null) {
            this.view.onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }
}
