/*
 * Connect-request callback that clears the activity's autoConnecting flag on both success and
 * failure, so a later CONNECTTING event does not open the progress dialog.
 */
package minerix.com.ebat.activities.ble;

import minerix.com.ebat.service.ble.BleValueCallback;

class ConnectCallback implements BleValueCallback<String> {
    final BleManagerActivity activity;
    ConnectCallback(BleManagerActivity activity) {
        this.activity = activity;
    }

    public void onFailure(String error) {
        this.activity.autoConnecting = false;
    }

    public void onSuccess(String value) {
        this.activity.autoConnecting = false;
    }
}
