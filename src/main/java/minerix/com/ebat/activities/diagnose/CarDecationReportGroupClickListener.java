/*
 * Listens to the report list's floating group header as it scrolls and writes each scroll offset
 * to the debug log; the header view itself is not read.
 */
package minerix.com.ebat.activities.diagnose;

import android.view.View;

import minerix.com.ebat.ui.MyFloatingGroupExpandableListView;

class CarDecationReportGroupClickListener implements MyFloatingGroupExpandableListView.OnScrollFloatingGroupListener {
    final CarDecationReportActivity activity;

    CarDecationReportGroupClickListener(CarDecationReportActivity _acivity) {
        this.activity = _acivity;
    }

    @Override
    public void onScrollFloatingGroupListener(View headerView, int scrollY) {
        // The floating group's scroll offset is logged as text, so 2 becomes "2".
        com.blankj.utilcode.util.LogUtils.d(scrollY + "");
    }
}
