/*
 * Clears the pressed state on the list and its floating header, then invalidates the list so it
 * redraws without the highlight.
 */
package minerix.com.ebat.ui;

class PressUpTask implements Runnable {
    final MyFloatingGroupExpandableListView view;

    PressUpTask(MyFloatingGroupExpandableListView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.setPressed(false);
        if(this.view.floatingGroupView != null) {
            this.view.floatingGroupView.setPressed(false);
        }

        this.view.invalidate();
    }
}
