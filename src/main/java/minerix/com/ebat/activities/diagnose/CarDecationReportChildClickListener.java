/*
 * Opens details for a tapped report row. It gets the child from the report adapter and hands it to
 * the activity's openDetails only when the child carries an extra description.
 */
package minerix.com.ebat.activities.diagnose;

import android.view.View;
import android.widget.ExpandableListView;

import minerix.com.ebat.interfaces.I_DiagnoseChild;
import minerix.com.ebat.interfaces.I_DiagnoseChildExtraDes;

class CarDecationReportChildClickListener implements ExpandableListView.OnChildClickListener {
    final CarDecationReportActivity activity;

    CarDecationReportChildClickListener(CarDecationReportActivity _acivity) {
        this.activity = _acivity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        I_DiagnoseChild child = activity.reportAdapter.getChild(groupPosition, childPosition);
        if (child instanceof I_DiagnoseChildExtraDes) {
            activity.openDetails((I_DiagnoseChildExtraDes) child);
        }
        // True is returned for every child, plain ones included, so the list never applies its
        // default click handling.
        return true;
    }
}
