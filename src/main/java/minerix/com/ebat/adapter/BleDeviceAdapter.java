/*
 * Lists Bluetooth scan results in a RecyclerView, using SelectableAdapter for clicks and
 * selection. Each bind shows a name, an RSSI text from formatRssi and a connection-state text. It
 * also records in the shared viewDeviceMap which ScanResult the row's address TextView currently
 * shows. The caller owns both the list and the map, and the adapter reads the list by position.
 */
package minerix.com.ebat.adapter;

import cn.com.almerix.easyble.easyblelib.core.ScanResult;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;

import minerix.com.ebat.R;
import minerix.com.ebat.service.FirmwareUpgradeManager;
import minerix.com.ebat.utils.DecimalMath;

/**
 * 1.进行View的初始化
 * 2.填充列表内容数据
 */
public class BleDeviceAdapter extends SelectableAdapter<BleDeviceAdapter.BleDeviceViewHolder>{

    private Context context;
    private List<ScanResult> devices;
    private HashMap<TextView, ScanResult> viewDeviceMap;// 建立TextView与扫描结果的对应关系，主要与扫描蓝牙有关

    public BleDeviceAdapter(Context c, RecyclerView rv, List<ScanResult> lis,
            HashMap<TextView, ScanResult> viewDeviceMap) {
        super(rv);
        this.context = c;
        this.devices = lis;
        this.viewDeviceMap = viewDeviceMap;
    }

    /**创建视图
     *
     */
    @Override
    public BleDeviceViewHolder createViewHolder(int viewType, ViewGroup parent) {

        View view = LayoutInflater.from(context).inflate(R.layout.activity_ble_device_item_layout, parent, false);
        return new BleDeviceViewHolder(view, this);
    }

    /**填充列表内容数据
     *
     */

    @Override
    public void bindViewHolder(int position, BleDeviceViewHolder h) {

        // Queues an AdjustHeightListener on the row's next pre-draw, anchored on the RecyclerView.
        // This runs on every bind, recycled rows included.
        SuggestMessageAdapter.applyPaddingOnPreDraw(this.getRecyclerView(), h.itemView, 4, 3);

        ScanResult result = devices.get(position);
        if (viewDeviceMap != null) {
            // Clears the row's entry first, so a recycled TextView does not stay mapped to an
            // earlier row's result when this result or its device is null.
            viewDeviceMap.put(h.addressView, null);
        }

        if (result != null) {// 把扫描结果设置到显示控件上

            BluetoothDevice device = result.getDevice();
            if (device != null) {
                String title = device.getName();

                // A null or blank name falls back to a string resource. Addresses containing
                // "00:1B:10" get the default-name text, and every other address gets the
                // unknown-device text.
                if (title == null || title.trim().equals("")) {
                    if (device.getAddress() != null && device.getAddress().contains("00:1B:10")){
                        title = context.getString(R.string.descri_ble_device_default_name);
                    } else {
                        title = context.getString(R.string.descri_ble_device_unkonw);
                    }
                }
                h.nameView.setText(title);
                h.addressView.setText(formatRssi(context, result.getRssi()));
                if (viewDeviceMap != null)
                    viewDeviceMap.put(h.addressView, result);

                // The connecting text is the starting value. State 2 shows the connected text only
                // while the upgrade manager reports upgrading enabled, and otherwise keeps the
                // connecting text. State 0 and any unlisted state show unconnected.
                int res = R.string.ble_descri_connecteing;
                switch (result.getState()) {

                    case 0:
                        res = R.string.ble_descri_unconnect;
                        break;
                    case 1:
                        res = R.string.ble_descri_connecteing;
                        break;
                    case 2:
                        if (FirmwareUpgradeManager.getInstance().isUpgradeEnabled())
                            res = R.string.ble_descri_connected;
                        break;
                    default:
                        res = R.string.ble_descri_unconnect;
                        break;
                }
                h.stateView.setText(res);
            }
        }
    }

    public static class BleDeviceViewHolder extends RecyclerView.ViewHolder {// 只初始化显示控件

        private TextView nameView;
        private TextView addressView;
        private TextView stateView;

        public BleDeviceViewHolder(View itemView, SelectableAdapter selectableAdapter) {
            super(itemView);
            
            nameView = (TextView) itemView.findViewById(R.id.textViewBleName);
            addressView = (TextView) itemView.findViewById(R.id.textViewBleAddress);
            stateView = (TextView) itemView.findViewById(R.id.textViewConnectState);
        }
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    /**
     * 实现控制小数点，这是一个静态方法
     */
    public static String formatRssi(Context context, int rssi) {

        // |rssi| is cut by 59, divided by 20, truncated toward zero and used as a power of ten.
        // For example, -79 gives 1.0 and so 10, -70 gives 0.55 (truncated to 0) and so 1, and -100
        // gives 2.05 (truncated to 2) and so 100. Every value from -40 to -78 gives 1.
        double index = (Math.abs(rssi)-59)/(10.0*2);
        float rssiValue= (float) Math.pow(10, (int) index);

        // The format string receives the raw RSSI and the power-of-ten value after
        // DecimalMath.roundScaled with scale 1, both as strings.
        String result = String.format(context.getString(R.string.descri_rssi_value),
                ""+rssi, ""+ DecimalMath.roundScaled(rssiValue,1));

        return result;
    }
}
