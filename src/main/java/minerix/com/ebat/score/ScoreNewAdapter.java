/*
 * Binds each of the six rows of the new score dialog by position from ScoreNewController's
 * parallel arrays: icon, name from titles, value with its unit appended (e.g. "12" and "公里" give
 * "12公里"), and score text. The string item passed in is not read.
 */
package minerix.com.ebat.score;

import android.content.Context;

import java.util.List;

import minerix.com.ebat.R;

class ScoreNewAdapter extends com.zhy.adapter.abslistview.CommonAdapter<String> {
    final ScoreNewController owner;
    final String[] titles;

    ScoreNewAdapter(ScoreNewController owner, Context context, int itemLayoutId, List<String> dataList, String[] titles) {
        super(context, itemLayoutId, dataList);
        this.owner = owner;
        this.titles = titles;

    }

    @Override
    protected void convert(com.zhy.adapter.abslistview.ViewHolder holder, String item, int position) {
        holder.setImageResource(R.id.dialog_score_lv_item_new_iv, owner.icons[position]);
        holder.setText(R.id.dialog_score_lv_item_new_tv_name, titles[position]);
        holder.setText(R.id.dialog_score_lv_item_new_tv_value, owner.values[position] + owner.units[position]);
        holder.setText(R.id.dialog_score_lv_item_new_tv_score, owner.valueTexts[position]);
    }
}
