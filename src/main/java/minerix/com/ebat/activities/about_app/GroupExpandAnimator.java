/*
 * Passes the list and flag to ExclusiveGroupExpandListener and leaves onExpanded empty, so any
 * handling of expanded groups comes from that base class.
 */
package minerix.com.ebat.activities.about_app;

import android.widget.ExpandableListView;

import minerix.com.ebat.ui.ExclusiveGroupExpandListener;

class GroupExpandAnimator extends ExclusiveGroupExpandListener {
    final HelpAppActivity activity;

    GroupExpandAnimator(HelpAppActivity context, ExpandableListView listView, boolean flag) {
        super(listView, flag);
        this.activity = context;
    }

    @Override
    public void onExpanded(int position) {
    }
}
