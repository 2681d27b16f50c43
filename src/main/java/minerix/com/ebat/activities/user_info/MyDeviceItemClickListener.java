/*
 * Only position 3, the Bluetooth row, responds: it opens the Bluetooth manager. Taps on the status
 * rows 0 to 2 are ignored.
 */
package minerix.com.ebat.activities.user_info;

import android.view.View;
import android.widget.AdapterView;

class MyDeviceItemClickListener implements AdapterView.OnItemClickListener {
    final MyDeviceActivity activity;
    MyDeviceItemClickListener(MyDeviceActivity activity) {
        this.activity=activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 3:
                activity.openBleManager();
                break;
        }
    }
}
