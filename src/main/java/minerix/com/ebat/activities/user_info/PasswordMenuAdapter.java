package minerix.com.ebat.activities.user_info;

import android.content.Context;

import java.util.List;

import minerix.com.ebat.R;

/**
 * Shows each menu string as its row title.
 */
class PasswordMenuAdapter extends c.d.a.a.b_2<String> {
    final ChangePasswordMenuActivity activity;
    PasswordMenuAdapter(ChangePasswordMenuActivity activity, Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
        this.activity=activity;
    }

    @Override
    protected void a(c.d.a.a.d holder, String item, int position) {
        holder.a(R.id.SettingsItem_tvTitle, item);
    }
}
