/*
 * Makes a long press on the floating group header open the list's context menu for that header's
 * group.
 */
package minerix.com.ebat.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

class FloatingGestureListener extends GestureDetector.SimpleOnGestureListener {
    final MyFloatingGroupExpandableListView view;

    FloatingGestureListener(MyFloatingGroupExpandableListView view) {
        this.view = view;

    }

    @Override
    public void onLongPress(MotionEvent e) {
        // Acts only when the header does not handle long clicks itself.
        if(this.view.floatingGroupView != null && !this.view.floatingGroupView.isLongClickable()) {
            ExpandableListView.ExpandableListContextMenuInfo lp = new ExpandableListView.ExpandableListContextMenuInfo(this.view.floatingGroupView, ExpandableListView.getPackedPositionForGroup(this.view.floatingGroupPosition), this.view.adapter.getGroupId(this.view.floatingGroupPosition));
            // AbsListView reads its context menu info from a private field, so reflection plants
            // the group's packed position and id there before the menu is shown; menu handlers
            // then see the header's group.
            com.diegocarloslima.fgelv.lib.ReflectionUtils.setFieldValue(AbsListView.class, "mContextMenuInfo", this.view, lp);
            this.view.showContextMenu();
        }

    }
}
