/*
 * Fills each password-menu row's title view with its item text; nothing else changes per row.
 */
package minerix.com.ebat.activities.user_info;

import android.content.Context;

import java.util.List;

import minerix.com.ebat.R;

class PasswordMenuAdapter extends com.zhy.adapter.abslistview.CommonAdapter<String> {
    final ChangePasswordMenuActivity activity;
    PasswordMenuAdapter(ChangePasswordMenuActivity activity, Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
        this.activity=activity;
    }

    @Override
    protected void convert(com.zhy.adapter.abslistview.ViewHolder holder, String item, int position) {
        holder.setText(R.id.SettingsItem_tvTitle, item);
    }
}
