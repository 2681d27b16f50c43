package minerix.com.ebat.activities.spacecup;

import android.content.Context;

import java.util.List;

import minerix.com.ebat.R;
import minerix.com.ebat.ui.helper.LayoutSizer;

/**
 * Binds label/value rows for the trip summary list.
 *
 * Name comes from the item list; value is taken from the activity's values by position.
 */
class ValueAdapter extends com.zhy.adapter.abslistview.CommonAdapter<String> {
    final TripAnalysisActivity activity;

    ValueAdapter(TripAnalysisActivity activity, Context context, int layoutRes, List<String> items) {
        super(context, layoutRes, items);
        this.activity = activity;
    }

    /**
     * tripValues must have at least as many entries as the item list, or indexing by position
     * throws.
     */
    @Override
    protected void convert(final com.zhy.adapter.abslistview.ViewHolder helper, String item, int position) {
        LayoutSizer.setHeightFromParent(this.activity.tripListView, helper.getConvertView());
        helper.setText(R.id.textViewItemName, item);
        helper.setText(R.id.textViewItemValue1, this.activity.tripValues[position]);
    }
}
