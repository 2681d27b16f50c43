package minerix.com.ebat.activities.user_info;

import android.content.Context;

import java.util.List;

import minerix.com.ebat.R;

class SettingAdapter extends c.d.a.a.b_2<String> {
    final SettingActivity activity;
    SettingAdapter(SettingActivity activity, Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
        this.activity=activity;
    }
    @Override
    protected void a(c.d.a.a.d holder, String item, int position) {
        // Every row gets its title and the same tiaozhuan arrow.
        holder.a(R.id.SettingsItem_tvTitle, item);
        holder.a(R.id.updateArrow, R.drawable.tiaozhuan);
    }
}
