/*
 * Runs a car check screen: onCreate turns each item of a menu resource into a
 * CarDetectionItemBean, and bindViews shows them in a RecyclerView whose adapter is later swapped
 * for a result adapter. ScanClickListener and ScanStepRunner read and change this fragment's
 * package-visible views, lists, adapters and handler directly. A scan is therefore a chain of
 * handler posts that walks scanItems and sorts the beans into exceptionItems and normalItems.
 * Bluetooth, OBD link and new-data events arrive on the main thread through EventBus and only
 * refresh the bottom status text and the start button. sendScanFrame writes an encoded command
 * through the host activity.
 */
package minerix.com.ebat.carstatus;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

import minerix.com.ebat.R;
import minerix.com.ebat.activities.spacecup.SpaceCupActivity;
import minerix.com.ebat.adapter.CarDetectionAdapter;
import minerix.com.ebat.adapter.CarDetectionResultAdapter;
import minerix.com.ebat.adapter.DividedSelectableAdapter;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.bean.CarDetectionItemBean;
import minerix.com.ebat.event.BleConnectStateEvent;
import minerix.com.ebat.event.NewObdDataEvent;
import minerix.com.ebat.event.OBDLinkResultEvent;
import minerix.com.ebat.service.FirmwareUpgradeManager;
import minerix.com.ebat.ui.ScanImageView;
import minerix.com.ebat.utils.PacketEncoder;

public class CarDetectionFragment extends Fragment {
    private View rootView;
    RecyclerView recyclerView;
    CarDetectionAdapter scanAdapter;
    CarDetectionResultAdapter fitAdapter;
    GifImageView scanButton;
    View resultPanel;
    TextView markValue;
    TextView resultDescri;
    ScanImageView scanImageView;
    View scanFitPanel;
    private GifImageView scanFitGif;
    private AppCompatButton scanFitButton;
    TextView markResult;
    View resultDescriLine;
    private TextView bottomDescri;
    private LinearLayoutManager layoutManager;
    /**
     * Null when the host is not a SpaceCupActivity; sendScanFrame then returns false without
     * writing anything.
     */
    private SpaceCupActivity activity;
    /**
     * One bean per menu item in menu order, built once in onCreate; the scan walks it by adapter
     * position, so its order must match the adapter's rows.
     */
    List<CarDetectionItemBean> scanItems = new ArrayList<>();
    /**
     * Filled by a scan and cleared when a new one starts; this same list instance backs
     * fitAdapter.
     */
    List<CarDetectionItemBean> exceptionItems = new ArrayList<>();
    List<CarDetectionItemBean> normalItems = new ArrayList<>();
    /**
     * No-argument Handler, bound to the looper of the thread that creates the fragment;
     * ScanStepRunner reposts itself here and onDestroy removes it.
     */
    Handler handler = new Handler();
    /**
     * One listener for the scan button, result panel and start button, which tells them apart by
     * view id.
     */
    private View.OnClickListener clickListener = new ScanClickListener(this);
    /**
     * 扫描检测
     */
    Runnable scanStepRunner = new ScanStepRunner(this);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerBleConnectState(BleConnectStateEvent ev) {
        // SUCCESS, FAILD and BREAK all just refresh the status text; any other state is ignored.
        if (ev == null)
            return;
        switch (ev.getData()) {
            case SUCCESS://蓝牙连接成功
                refreshUi();
                break;
            case FAILD:// 蓝牙连接失败
            case BREAK:// 蓝牙断开连接
                refreshUi();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() instanceof SpaceCupActivity) {
            activity = (SpaceCupActivity) getActivity();
        }
        // The MenuBuilder is never shown; it only serves as a container so the menu resource can
        // be inflated and read item by item.
        MenuBuilder menu = new MenuBuilder(getActivity());
        getActivity().getMenuInflater().inflate(R.menu.car_condition_menu, menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // The condensed title holds comma-separated fields: for example "A,B,C" gives title A,
            // data2 B and codeKey C, while "A" alone leaves data2 and codeKey empty; fields past
            // the third are dropped.
            String[] strings = item.getTitleCondensed().toString().split(",");
            String data2 = "";
            String codeKey = "";
            String title = "";
            if (strings != null) {
                title = strings.length >= 1 ? strings[0] : "";
                data2 = strings.length >= 2 ? strings[1] : "";
                codeKey = strings.length >= 3 ? strings[2] : "";
            }
            // Item numbers start at 1, while list positions start at 0.
            CarDetectionItemBean detectionItemBean = new CarDetectionItemBean(item, i + 1, title, codeKey, data2);
            scanItems.add(detectionItemBean);
        }
        // Registered after scanItems is built; an event that arrives before onCreateView does
        // nothing, because updateButtons returns while bottomDescri is null.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.car_status_common_layout, container, false);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending scan step so the runner does not touch views after the fragment is
        // destroyed.
        handler.removeCallbacks(scanStepRunner);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only when the page is marked visible; setUserVisibleHint calls this method
        // again when the page becomes visible while resumed.
        if (getUserVisibleHint()) {
            refreshUi();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverOBDLinkResultEvent(OBDLinkResultEvent ob) {
        if (ob == null || ob.getData() == null)
            return;
        // Both branches refresh, so any non-null link result updates the status text.
        switch (ob.getData()) {
            case DISCONNECT:
                refreshUi();
                break;
            default:
                refreshUi();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciverNewDateEvent(NewObdDataEvent ev) {
        // Refreshes only when the event's payload is true.
        if (ev != null && ev.getData())
            refreshUi();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Calls onResume and onPause directly, so the super lifecycle methods also run again on
        // each visibility change.
        if (isVisibleToUser && isResumed()) {// 相当于Fragment的onResume
            onResume();
        } else if (!isVisibleToUser) {// 相当于Fragment的onPause
            onPause();
        }
    }

    private void updateButtons() {
        // Does nothing until bindViews has run.
        if (bottomDescri == null) return;
        // Starts from the connected text only if hardware is connected and upgrading is enabled,
        // otherwise from the not-connected text.
        String statusStr = MyApplication.getInstance().isHardwareConnected() && FirmwareUpgradeManager.getInstance().isUpgradeEnabled() ?
                getString(R.string.ble_connected_descri) : getString(R.string.ble_unconnect_descri);
        // Any OBD state but 1 appends the OBD-not-connected text, with a comma when the first part
        // is non-blank ("X" becomes "X,Y"), and sets the button tag to false; ScanClickListener
        // reads that tag to choose its checks.
        if (FirmwareUpgradeManager.getInstance().getObdState() != 1) {
            statusStr = statusStr.trim().equals("") ? statusStr : (statusStr + ",");
            statusStr += getString(R.string.odb_unconnect_descri);
            scanFitButton.setText(getString(R.string.descri_detection_moni));
            scanFitButton.setTag(false);
        } else {
            // With OBD state 1 the whole text is cleared, the Bluetooth part included, so the bar
            // below is hidden.
            statusStr = "";
            scanFitButton.setText(getString(R.string.descri_detection_start));
            scanFitButton.setTag(true);
        }
        if (statusStr != null && !statusStr.trim().equals("")) {
            bottomDescri.setText(statusStr);
            bottomDescri.setVisibility(View.VISIBLE);
        } else {
            bottomDescri.setVisibility(View.GONE);
        }
    }

    /**
     * INVISIBLE keeps the result panel's layout space while the scan animation runs.
     */
    final void resetScanView() {
        scanImageView.setVisibility(View.VISIBLE);
        resultPanel.setVisibility(View.INVISIBLE);
        scanButton.setVisibility(View.INVISIBLE);
        scanImageView.startScan();
    }

    final void refreshUi() {
        updateButtons();
    }

    /**
     * Unchecks the menu item behind every bean so a new scan starts with no row checked.
     */
    final void clearSelection() {
        for (int i = 0; i < scanItems.size(); i++) {
            scanItems.get(i).getItem().setChecked(false);
        }
    }

    /**
     * With a null parent it searches rootView, so bindViews only works after onCreateView has
     * stored rootView; returns null when neither exists.
     */
    private View findView(View parent, int resId) {
        if (parent != null) {
            return parent.findViewById(resId);
        } else if (rootView != null) {
            return rootView.findViewById(resId);
        }
        return null;
    }

    private void bindViews(View view) {
        recyclerView = (RecyclerView) findView(null, R.id.recyclerViewStatus);
        scanButton = (GifImageView) findView(null, R.id.btnScanState);
        resultPanel = findView(null, R.id.scnResultPanal);
        markValue = (TextView) findView(null, R.id.textViewMarkValue);
        resultDescri = (TextView) findView(null, R.id.textViewResultDescri);
        scanImageView = (ScanImageView) findView(null, R.id.scanImageView);

        scanFitPanel = findView(null, R.id.scanFitPanal);
        scanFitGif = (GifImageView) findView(null, R.id.scanFitGifImageView);
        scanFitButton = (AppCompatButton) findView(null, R.id.scanFitAppCompatButton);

        markResult = (TextView) findView(null, R.id.markResult);
        resultDescriLine = findView(null, R.id.textViewResultDescriLine);
        bottomDescri = (TextView) findView(null, R.id.textViewBottomDescri);

        // Both adapters share one RecyclerView; scanAdapter is shown first and ScanStepRunner
        // swaps in fitAdapter at the end of a scan.
        scanAdapter = new CarDetectionAdapter(getActivity(), scanItems, recyclerView);
        fitAdapter = new CarDetectionResultAdapter(getActivity(), exceptionItems, recyclerView);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(scanAdapter);
        setupDividers();
        scanButton.setOnClickListener(clickListener);
        resultPanel.setOnClickListener(clickListener);
        scanFitButton.setOnClickListener(clickListener);
    }

    final void setupDividers() {
        // A divider is added only when the current adapter is a DividedSelectableAdapter, which
        // then supplies the paint, visibility and margins; this runs again after each adapter
        // swap.
        if (recyclerView.getAdapter() instanceof DividedSelectableAdapter) {
            DividedSelectableAdapter selectableAdapter = (DividedSelectableAdapter) recyclerView.getAdapter();
            recyclerView.addItemDecoration(new HorizontalDividerItemDecoration
                    .Builder(getActivity())
                    .paintProvider(selectableAdapter)
                    .visibilityProvider(selectableAdapter)
                    .marginProvider(selectableAdapter)
                    .build());
        }
    }

    /**
     * Returns false when the hardware is not connected or the host activity is not a
     * SpaceCupActivity. Otherwise it returns the result of writeData for the frame built from
     * commandBytes.
     */
    boolean sendScanFrame(byte[] commandBytes) {
        if (!MyApplication.getInstance().isHardwareConnected()) {
            return false;
        }
        if (activity != null) {
            // Both UUID strings are fixed; the command bytes are wrapped by
            // PacketEncoder.buildFrame before they are written.
            return activity.writeData("0000ffe1-0000-1000-8000-00805f9b34fb", "0000ffe3-0000-1000-8000-00805f9b34fb",
                    PacketEncoder.buildFrame(commandBytes));
        }
        return false;
    }
}
