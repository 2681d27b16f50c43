/*
 * When collapseOthers is true, keeps at most one group open in an ExpandableListView by collapsing
 * every other group whenever one expands. It then calls the onExpanded hook, which subclasses can
 * override.
 */
package minerix.com.ebat.ui;

import android.widget.ExpandableListView;

public class ExclusiveGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    private ExpandableListView listView;
    private boolean collapseOthers = false;

    public ExclusiveGroupExpandListener(ExpandableListView listView,boolean collapseOthers) {
        this.listView = listView;
        this.collapseOthers=collapseOthers;
    }

    @Override
    public final void onGroupExpand(final int groupPosition) {
        if(this.collapseOthers){
            if(listView != null) {
                // 循环收缩打开的group
                final int count = listView.getExpandableListAdapter().getGroupCount();
                for(int i = 0; i < count; i++) {
                    if(i != groupPosition) {
                        listView.collapseGroup(i);
                    }
                }
            }
        }
        // The hook runs whether or not collapsing is enabled.
        onExpanded(groupPosition);
    }

    // Called after a group has been expanded; subclasses override it.
    public void onExpanded(int groupPosition) {

    }
}
