/*
 * Fills each list row by position from arrays rather than from its string item: the name comes
 * from titles, and the value text and colour resource from the controller's values and colors.
 * Those are read at bind time, so the latest show call decides what a redraw displays.
 */
package minerix.com.ebat.score;

import android.content.Context;

import java.util.List;

import minerix.com.ebat.R;

class ScoreAdapter extends com.zhy.adapter.abslistview.CommonAdapter<String> {
    final ScoreController owner;
    final String[] titles;

    ScoreAdapter(ScoreController owner, Context context, int itemLayoutId, List<String> dataList, String[] titles) {
        super(context, itemLayoutId, dataList);
        this.owner = owner;
        this.titles = titles;
    }

    @Override
    protected void convert(com.zhy.adapter.abslistview.ViewHolder holder, String item, int position) {

        holder.setText(R.id.dialog_score_lv_item_tv_name, titles[position]);
        holder.setText(R.id.dialog_score_lv_item_tv_value, owner.values[position]);
        holder.setTextColorRes(R.id.dialog_score_lv_item_tv_value, owner.colors[position]);
    }
}
