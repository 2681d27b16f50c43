/*
 * Toggles a tapped menu item's checked state while enforcing the six-item cap; long presses are
 * not consumed.
 */
package minerix.com.ebat.activities.obd;

import android.view.MenuItem;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;

import minerix.com.ebat.R;
import minerix.com.ebat.adapter.SelectableAdapter;

class MenuItemClickListener implements SelectableAdapter.ItemListener {

    final InstrumentMenuActivity activity;

    MenuItemClickListener(InstrumentMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int position) {
        MenuItem menuItem = activity.menu.getItem(position);
        if (menuItem != null) {
            boolean ret = true;
            // Unchecking is always allowed; checking needs room. Example: with six checked,
            // tapping an unchecked item shows the toast and changes nothing, while tapping a
            // checked one drops the count to five.
            if (activity.canCheckMore() || menuItem.isChecked()) {
                menuItem.setChecked(!menuItem.isChecked());
            } else {
                ret = false;
                ToastUtils.showShort(String.format(activity.getString(R.string.instrument_descri_less_four), "6"));
            }
            // Refreshes only when a state changed.
            if (ret) {
                activity.menuAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onItemLongClick(View v, int position) {
        return false;
    }
}
