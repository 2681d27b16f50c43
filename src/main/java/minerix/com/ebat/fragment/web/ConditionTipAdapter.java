/*
 * Date adapter for HomeListFragment whose only change is item height.
 * LayoutSizer.setHeightFromParent sizes each item from the fragment's listRlContainer.
 */
package minerix.com.ebat.fragment.web;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import minerix.com.ebat.adapter.ConditionBaseAdapter;
import minerix.com.ebat.adapter.ConditionDateAdapter;
import minerix.com.ebat.bean.json.carcondition.CarCondition;
import minerix.com.ebat.ui.helper.LayoutSizer;

class ConditionTipAdapter extends ConditionDateAdapter<String> {
    final HomeListFragment outer;

    ConditionTipAdapter(HomeListFragment outer, Context context, RecyclerView recyclerView, CarCondition info) {
        super(context, recyclerView, info);
        this.outer =outer;
    }

    @Override
    protected void adjustItemSize(ConditionBaseAdapter.ConditionViewHolder holder) {
        // The fragment's container is looked up on every call, so it must already be set when
        // items are bound.
        LayoutSizer.setHeightFromParent(this.outer.listRlContainer,
                holder.getItemView());
    }
}
