/*
 * Click handler for the positive button of the disconnected prompt; it starts BleManagerActivity
 * from the manager's activity.
 */
package minerix.com.ebat.service;

import android.content.Intent;
import android.view.View;

import minerix.com.ebat.activities.ble.BleManagerActivity;

class OpenBleManagerListener implements View.OnClickListener {
    final BleConnectionManager manager;
    OpenBleManagerListener(BleConnectionManager manager) { this.manager = manager; }

    @Override
    public void onClick(View view) {
        manager.activity.startActivity(new Intent(manager.activity, BleManagerActivity.class));
    }
}
