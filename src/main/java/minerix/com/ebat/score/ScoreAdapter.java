package minerix.com.ebat.score;

import android.content.Context;

import java.util.List;

import minerix.com.ebat.R;

class ScoreAdapter extends c.d.a.a.b_2<String> {
    final ScoreController owner;
    final String[] titles;

    ScoreAdapter(ScoreController owner, Context context, int itemLayoutId, List<String> dataList, String[] titles) {
        super(context, itemLayoutId, dataList);
        this.owner = owner;
        this.titles = titles;
    }

    @Override
    protected void a(c.d.a.a.d holder, String item, int position) {

        // position indexes titles, values and colors; all three need at least seven entries, and
        // colors holds resource ids.
        holder.a(R.id.dialog_score_lv_item_tv_name, titles[position]);
        holder.a(R.id.dialog_score_lv_item_tv_value, owner.values[position]);
        holder.c(R.id.dialog_score_lv_item_tv_value, owner.colors[position]);
    }
}
