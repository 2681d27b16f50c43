/*
 * Click listener set on the RecyclerView itself; its onClick body is empty, so those clicks have
 * no effect.
 */
package minerix.com.ebat.activities.ble;

import android.view.View;

class RecyclerClickListener implements View.OnClickListener {
    final BleManagerActivity activity;

    RecyclerClickListener(BleManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
