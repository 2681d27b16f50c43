/*
 * Detail adapter for HomeListFragment that changes only item sizing. LayoutSizer sets each item's
 * height from the fragment's listRlContainer, with the fixed arguments 5 and 8.0F.
 */
package minerix.com.ebat.fragment.web;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import minerix.com.ebat.adapter.ConditionBaseAdapter;
import minerix.com.ebat.adapter.ConditionDetailAdapter;
import minerix.com.ebat.bean.json.carcondition.CarCondition;
import minerix.com.ebat.ui.helper.LayoutSizer;

class ConditionGridAdapter extends ConditionDetailAdapter<String> {

    final HomeListFragment outer;
    ConditionGridAdapter(HomeListFragment outer, Context context, RecyclerView recyclerView, CarCondition info, String type) {
        super(context, recyclerView, info, type);
        this.outer = outer;
    }

    @Override
    protected void adjustItemSize(ConditionBaseAdapter.ConditionViewHolder holder) {
        // The container is read from the fragment on every call and is not cached, so it must be
        // assigned before any item is bound.
        LayoutSizer.applyHeight(this.outer.listRlContainer,
                holder.getItemView(),
                5,
                8.0F);
    }
}
