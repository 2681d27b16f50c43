/*
 * Loads a history group's details lazily when the group is expanded. It extends
 * ExclusiveGroupExpandListener, which receives the list view and the autoCollapse flag.
 */
package minerix.com.ebat.activities.suggest;

import android.widget.ExpandableListView;

import minerix.com.ebat.bean.SuggestMessageBean;
import minerix.com.ebat.ui.ExclusiveGroupExpandListener;

class HistoryGroupExpandListener extends ExclusiveGroupExpandListener {
    final SuggestHistoryActivity activity;
    HistoryGroupExpandListener(SuggestHistoryActivity activity, ExpandableListView expandableListView, boolean autoCollapse) {
        super(expandableListView, autoCollapse);
        this.activity = activity;
    }

    @Override
    public void onExpanded(int groupPosition) {
        //记录Position，注意范围，messages可能被清空
        if (groupPosition < activity.messages.size()) {
            // Groups that already hold details are not fetched again, so expanding the same group
            // again sends no request.
            if (activity.messages.get(groupPosition).getDetails().size() > 0) {
                return;
            }
            final String uai_id = activity.messages.get(groupPosition).getUai_id();
            if (uai_id != null) {
                activity.loadDetails(uai_id, groupPosition);
            }
        }
    }
}
