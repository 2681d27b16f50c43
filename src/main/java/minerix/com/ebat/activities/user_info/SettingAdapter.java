/*
 * Renders each settings row with its title and the same arrow drawable; both are set on every
 * convert call, so reused rows always show them.
 */
package minerix.com.ebat.activities.user_info;

import android.content.Context;

import java.util.List;

import minerix.com.ebat.R;

class SettingAdapter extends com.zhy.adapter.abslistview.CommonAdapter<String> {
    final SettingActivity activity;
    SettingAdapter(SettingActivity activity, Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
        this.activity=activity;
    }
    @Override
    protected void convert(com.zhy.adapter.abslistview.ViewHolder holder, String item, int position) {
        holder.setText(R.id.SettingsItem_tvTitle, item);
        holder.setImageResource(R.id.updateArrow, R.drawable.tiaozhuan);
    }
}
