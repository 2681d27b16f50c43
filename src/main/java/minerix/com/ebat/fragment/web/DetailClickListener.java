/*
 * Item click handler for a car-condition list that sends a like through HomeListFragment.sendLike.
 * Long clicks return false, so they are not consumed.
 */
package minerix.com.ebat.fragment.web;

import android.view.View;

import minerix.com.ebat.adapter.BaseCarConditionAdapter;
import minerix.com.ebat.bean.json.carcondition.CarConditionDetail;

class DetailClickListener implements BaseCarConditionAdapter.OnItemClickListener {
    final HomeListFragment outer;

    DetailClickListener(HomeListFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onItemClick(View v, int pos, CarConditionDetail info) {
        if (info == null) {
            return;
        }
        // The detail that is sent is the one stored as the view's tag, not the info argument; info
        // only has to be non-null.
        if (!(v.getTag() instanceof CarConditionDetail)) {
            return;
        }
        this.outer.sendLike((CarConditionDetail) v.getTag());
    }

    @Override
    public boolean onItemLongClick(View v, int pos, CarConditionDetail info) {
        return false;
    }
}
