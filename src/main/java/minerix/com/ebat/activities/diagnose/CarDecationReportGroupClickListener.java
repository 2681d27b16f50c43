package minerix.com.ebat.activities.diagnose;

import android.view.View;

import minerix.com.ebat.ui.MyFloatingGroupExpandableListView;

class CarDecationReportGroupClickListener implements MyFloatingGroupExpandableListView.OnGroupClickListener {
    final CarDecationReportActivity activity;

    CarDecationReportGroupClickListener(CarDecationReportActivity _acivity) {
        this.activity = _acivity;
    }

    @Override
    public void onGroupClick(View headerView, int firstVisibleGroupPos) {
        // The first visible group position is passed as text, so 2 becomes "2".
        com.blankj.utilcode.util.m.a(firstVisibleGroupPos + "");
    }
}
