/*
 * Click handler for one bottom-bar item: it keeps that item's index and forwards it to
 * onTabClicked, which ignores the tab already selected.
 */
package minerix.com.ebat.activities;

import android.view.View;

class BottomItemClickListener implements View.OnClickListener {
    final SpaceCupOldActivity activity;
    final int index;

    BottomItemClickListener(SpaceCupOldActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        activity.onTabClicked(index);
    }
}
