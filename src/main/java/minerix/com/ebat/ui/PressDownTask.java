/*
 * Shows the pressed state: positions the list's selector, marks the list pressed and, when a
 * floating header exists, marks the header pressed too.
 */
package minerix.com.ebat.ui;

class PressDownTask implements Runnable {
    final MyFloatingGroupExpandableListView view;

    PressDownTask(MyFloatingGroupExpandableListView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.positionSelector();
        this.view.setPressed(true);
        if(this.view.floatingGroupView != null) {
            this.view.floatingGroupView.setPressed(true);
        }

    }
}
