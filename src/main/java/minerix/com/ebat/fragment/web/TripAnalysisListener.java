package minerix.com.ebat.fragment.web;

import android.content.Intent;
import android.view.View;

import minerix.com.ebat.activities.spacecup.TripAnalysisActivity;
import minerix.com.ebat.adapter.BaseCarConditionAdapter;
import minerix.com.ebat.bean.json.carcondition.CarConditionDetail;

/**
 * Opens TripAnalysisActivity for a clicked list row and passes the row's detail as an extra. Long
 * clicks return false, so they are not consumed.
 */
class TripAnalysisListener implements BaseCarConditionAdapter.OnItemClickListener {
    final HomeListFragment outer;

    TripAnalysisListener(HomeListFragment outer) {
        this.outer = outer;
    }
    @Override
    public void onItemClick(View v, int pos, CarConditionDetail info) {
        Intent intent = new Intent(this.outer.getContext(), TripAnalysisActivity.class);
        // The receiving activity must read the detail under this same key; info is passed without
        // a null check.
        intent.putExtra("CarConditionDetail", info);
        this.outer.startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(View v, int pos, CarConditionDetail info) {
        return false;
    }
}
