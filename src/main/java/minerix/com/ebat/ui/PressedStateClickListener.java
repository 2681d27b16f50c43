/*
 * On a click, waits the system's pressed-state duration before running the list's click action, so
 * the pressed highlight is visible first.
 */
package minerix.com.ebat.ui;

import android.view.View;
import android.view.ViewConfiguration;

class PressedStateClickListener implements View.OnClickListener {
    final MyFloatingGroupExpandableListView view;

    PressedStateClickListener(MyFloatingGroupExpandableListView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        this.view.postDelayed(this.view.clickAction, ViewConfiguration.getPressedStateDuration());
    }
}
