/*
 * Renders each bind row: the title comes from titles and the status text from activity.bindFlags
 * at the same position, and the item string itself is ignored.
 */
package minerix.com.ebat.activities.user_info;

import android.content.Context;

import java.util.List;

import minerix.com.ebat.R;

class AccountBindAdapter extends com.zhy.adapter.abslistview.CommonAdapter<String> {
    final AccountBindActivity activity;
    final String[] titles;
    AccountBindAdapter(AccountBindActivity activity, Context context, int layoutId, List<String> datas, String[] titles) {
        super(context, layoutId, datas);
        this.activity=activity;
        this.titles = titles;
    }
    @Override
    protected void convert(com.zhy.adapter.abslistview.ViewHolder holder, String item, int position) {
        // position indexes both titles and bindFlags, so each array needs at least as many entries
        // as the data list, two here.
        setText(holder,R.id.tv1, titles[position]);
        if (activity.bindFlags[position]) {
            // "已绑定" marks a bound row and "立即绑定" invites binding; the click listener uses the same
            // flag to decide whether a tap binds.
            setText(holder, R.id.tv2, "已绑定");
        } else {
            setText(holder, R.id.tv2, "立即绑定");
        }
    }

    private void setText(com.zhy.adapter.abslistview.ViewHolder holder, int viewId, String text) {
        holder.setText(viewId, text);
    }
}
