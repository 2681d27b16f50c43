package minerix.com.ebat.activities.spacecup;

import android.view.View;

/**
 * Click listener that selects the tab at a fixed position.
 *
 * The integer position is fixed when listener is created.
 */
class ClickListener implements View.OnClickListener {
    final SpaceCupActivity activity;
    final int position;

    ClickListener(SpaceCupActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    /**
     * The position was fixed at construction; the activity decides whether it differs from the
     * current tab.
     */
    @Override
    public void onClick(View view) {
        this.activity.selectTabIfChanged(this.position);
    }
}
