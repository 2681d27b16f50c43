/*
 * Performs a click on the floating group header: the registered group click listener may consume
 * it; otherwise the group is toggled and selected.
 */
package minerix.com.ebat.ui;

class GroupClickTask implements Runnable {
    final MyFloatingGroupExpandableListView view;

    GroupClickTask(MyFloatingGroupExpandableListView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // True when there is no listener or the listener returns false, meaning the default
        // handling should run.
        boolean handled = this.view.onGroupClickListener == null || !this.view.onGroupClickListener.onGroupClick(this.view, this.view.floatingGroupView, this.view.floatingGroupPosition, this.view.adapter.getGroupId(this.view.floatingGroupPosition));
        if(handled) {
            if(this.view.adapter.isGroupExpanded(this.view.floatingGroupPosition)) {
                this.view.collapseGroup(this.view.floatingGroupPosition);
            } else {
                this.view.expandGroup(this.view.floatingGroupPosition);
            }
            // Moves the list's selection to the group just toggled.
            this.view.setSelectedGroup(this.view.floatingGroupPosition);
        }

    }
}
