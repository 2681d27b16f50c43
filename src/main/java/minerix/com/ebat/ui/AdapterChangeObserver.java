/*
 * Drops the list view's cached floating group header whenever the adapter reports its data changed
 * or invalidated, so a header view that no longer matches the data is not reused.
 */
package minerix.com.ebat.ui;

import android.database.DataSetObserver;

class AdapterChangeObserver extends DataSetObserver {
    final MyFloatingGroupExpandableListView view;

    AdapterChangeObserver(MyFloatingGroupExpandableListView view) {
        this.view=view;

    }

    @Override
    public void onChanged() {
        this.view.floatingGroupView = null;
    }

    @Override
    public void onInvalidated() {
        this.view.floatingGroupView = null;
    }
}
