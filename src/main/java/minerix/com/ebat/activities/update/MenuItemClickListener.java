/*
 * Routes taps on the update menu to the matching upgrade screen, or to a toast when that screen
 * cannot open yet. Positions follow the order of the list built in UpdateMenuActivity.initViews: 0
 * app, 1 the device behind getTkbMcuSoftwareVersion, 2 Bluetooth firmware, 3 OBD. Position 4, the
 * serial number row, falls to default and does nothing. Each hardware branch reads
 * FirmwareUpgradeManager state in a fixed order: connection first, then the device's own version,
 * then the server version. A zero version is treated as "not fetched yet", so the screen opens
 * only once both versions are non-zero.
 */
package minerix.com.ebat.activities.update;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.NetworkUtils;

import minerix.com.ebat.activities.update.ble_hardware.BleHardwUpdateActivity;
import minerix.com.ebat.service.FirmwareUpgradeManager;
import minerix.com.ebat.service.firmware.TkbFirmwareUpdater;
import minerix.com.ebat.service.firmware.VersionSupportChecker;

class MenuItemClickListener implements AdapterView.OnItemClickListener {

    final UpdateMenuActivity activity;
    MenuItemClickListener(UpdateMenuActivity activity0) {
        activity = activity0;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                // Position 0 starts the app update check; despite its name, cancelProgress calls
                // checkForUpdate.
                activity.cancelProgress();
                break;
            case 1:
                // Without a connection no version can be read, so this check has to come before
                // the version checks.
                if (!FirmwareUpgradeManager.getInstance().isUpgradeEnabled()) {
                    ToastUtils.showShort("蝠魔方未连接，请连接后重试");
                } else {
                    float version = FirmwareUpgradeManager.getInstance().getTkbMcuSoftwareVersion();
                    // A version of 0 means the device has not reported one yet; the user gets a
                    // "wait" toast and nothing opens.
                    if (version == 0) {
                        ToastUtils.showShort("正在获取蝠魔方版本号，请稍后进入");
                    }else  if (FirmwareUpgradeManager.getInstance().getServerTkbMcuSoftwareVersion() == 0) {
                        if (!NetworkUtils.isConnected()) {
                            ToastUtils.showShort("网络未连接，请连接网络后，再进行升级");
                        } else {
                            ToastUtils.showShort("正在获取服务器蝠魔方版本号，请稍后进入");
                        }
                    } else {
                        // Both versions are known here; VersionSupportChecker chooses between the
                        // silent update screen and the regular BLE update screen, which is
                        // followed by registerSelf on the menu activity.
                        if (VersionSupportChecker.isVersionSupported(version)) {
                            activity.startActivity(new Intent(activity, BleSilentUpdateActivity.class));
                        } else {
                            Intent intent = new Intent(activity, BleUpdateActivity.class);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                activity.startActivity(intent);
                                activity.registerSelf();

                            } else {
                                activity.startActivity(intent);
                                activity.registerSelf();
                            }
                        }
                    }



                }
                break;

            case 2:
                // The Bluetooth firmware screen needs only the upgrade-enabled connection check,
                // with no version checks.
                if (!FirmwareUpgradeManager.getInstance().isUpgradeEnabled()) {
                    ToastUtils.showShort("蝠魔方未连接，请连接后重试");
                } else {
                    activity.startActivity(new Intent(activity, BleHardwUpdateActivity.class));
                }
                break;
            case 3:

                // An OBD state of 0 is read as "OBD module not connected".
                if (FirmwareUpgradeManager.getInstance().getObdState() == 0) {
                    ToastUtils.showShort("OBD诊断模块未连接");
                } else {
                    if (FirmwareUpgradeManager.getInstance().getObdSoftwareVersion() == 0) {
                        ToastUtils.showShort("正在获取OBD版本号，请稍后进入");
                        // The return ends onItemClick, and since nothing follows the switch it
                        // acts the same as break.
                        return;
                    }

                    // With the server OBD version still 0, an ongoing upgrade is reported first;
                    // only then does the toast choose between no network and still fetching.
                    if (FirmwareUpgradeManager.getInstance().getServerObdSoftwareVersion() == 0) {
                        // While the 蝠魔方 updater is upgrading, that message takes precedence over
                        // the network hint.
                        if (TkbFirmwareUpdater.getInstance().isUpgrading()) {
                            ToastUtils.showShort("正在升级蝠魔方");
                            return;
                        }
                        if (!NetworkUtils.isConnected()) {
                            ToastUtils.showShort("网络未连接，请连接网络后，再进行升级");
                        } else {
                            ToastUtils.showShort("正在获取服务器OBD版本号，请稍后进入");
                        }
                    } else {
                        activity.startActivity(new Intent(activity, OBDUpdateActivity.class));
                    }
                }
                break;
            default:
                break;


        }
    }
}
