/*
 * Shows the instrument readings chosen through InstrumentMenuHelper in a RecyclerView, with a
 * bottom text about Bluetooth and OBD state. onCreate asks the helper for its menu and registers
 * for EventBus; onCreateView binds the views and copies the helper's selected items into the list
 * the adapter holds. Connection, link and new-data events only redraw the existing rows and status
 * text, while a ShowItemChangeEvent reloads the selection itself. setUserVisibleHint forwards page
 * visibility to onResume and onPause.
 */
package minerix.com.ebat.carstatus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.R;
import minerix.com.ebat.adapter.InstrumentAdapter;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.bean.InstrumentItemBean;
import minerix.com.ebat.event.BleConnectStateEvent;
import minerix.com.ebat.event.NewObdDataEvent;
import minerix.com.ebat.event.OBDLinkResultEvent;
import minerix.com.ebat.event.ShowItemChangeEvent;
import minerix.com.ebat.service.FirmwareUpgradeManager;
import minerix.com.ebat.utils.InstrumentMenuHelper;

public class InstrumentFragment extends Fragment {
    private static final String TAG = "f";
    private View rootView;
    private RecyclerView instrumentRecycler;
    private TextView bottomDescri;
    private InstrumentAdapter instrumentAdapter;
    /**
     * True from the end of bindViews until onDestroyView.
     */
    private boolean dataLoaded = false;
    /**
     * The adapter keeps this same list, so reloadInstruments changes it in place instead of
     * assigning a new one.
     */
    private List<InstrumentItemBean> instrumentItems = new ArrayList<>();

    /**
     * findView with a null parent searches rootView, so this must run after onCreateView has
     * stored it.
     */
    private void bindViews(View rootView) {
        instrumentRecycler = (RecyclerView) findView(null, R.id.instrumentShowRecycleView);
        bottomDescri = (TextView) findView(null, R.id.textViewBottomDescri);
        instrumentAdapter = new InstrumentAdapter(instrumentRecycler, instrumentItems, getActivity());

        instrumentRecycler.setAdapter(instrumentAdapter);
        // Dividers take their paint and visibility from the adapter; no margin provider is set
        // here.
        instrumentRecycler.addItemDecoration(new HorizontalDividerItemDecoration
                .Builder(getActivity())
                .paintProvider(instrumentAdapter)
                .visibilityProvider(instrumentAdapter)
                .build());
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        instrumentRecycler.setLayoutManager(llm);
        dataLoaded = true;
        // Runs last so the adapter already exists when the reload notifies it.
        reloadInstruments();
    }

    private void startDataService() {
        // Called from onCreate, before any view exists; the returned value is not kept here.
        InstrumentMenuHelper.getInstance().getMenu(getActivity());
    }

    private void refreshInstruments() {
        updateStatusText();
        // Before onCreateView both steps do nothing: updateStatusText returns on a null
        // bottomDescri and the adapter is still null.
        if (instrumentAdapter != null)
            instrumentAdapter.notifyDataSetChanged();
    }

    private void reloadInstruments() {
        // Clear then addAll replaces the rows with the helper's current selection; an empty
        // selection leaves an empty list.
        instrumentItems.clear();
        instrumentItems.addAll(InstrumentMenuHelper.getInstance().getSelectedItems());
        refreshInstruments();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerBleConnectState(BleConnectStateEvent ev) {
        if (ev == null)
            return;
        // Only SUCCESS, FAILD and BREAK redraw; any other state is ignored.
        switch (ev.getData()) {
            case SUCCESS://蓝牙连接成功
                refreshInstruments();
                break;
            case FAILD:// 蓝牙连接失败
            case BREAK:// 蓝牙断开连接
                refreshInstruments();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startDataService();
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_car_status_instrument_layout, container, false);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so the flag is already false while the view is torn down.
        dataLoaded = false;
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.debug("IIIIIIII", TAG + " onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws only when the page is marked visible.
        if (getUserVisibleHint()) {
            refreshInstruments();
        }
        LogUtils.debug("IIIIIIII", TAG + " onResume");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverOBDLinkResultEvent(OBDLinkResultEvent ob) {
        if (ob == null || ob.getData() == null)
            return;
        // Both branches redraw, so any non-null link result updates the view.
        switch (ob.getData()) {
            case DISCONNECT:
                refreshInstruments();
                break;
            default:
                refreshInstruments();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciverNewDateEvent(NewObdDataEvent ev) {
        if (ev != null && ev.getData())
            refreshInstruments();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciverShowItemChangeEvent(ShowItemChangeEvent ev) {
        // Unlike the other events, this reloads the selected items instead of just redrawing them.
        if (ev != null && ev.getData())
            reloadInstruments();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Calls onResume and onPause directly, so the lifecycle callbacks and their logging run
        // again on each visibility change.
        if (isVisibleToUser && isResumed()) {// 相当于Fragment的onResume
            onResume();
        } else if (!isVisibleToUser) {// 相当于Fragment的onPause
            onPause();
        }
    }

    private View findView(View parent, int resId) {
        if (parent != null) {
            return parent.findViewById(resId);
        } else if (rootView != null) {
            return rootView.findViewById(resId);
        }
        return null;
    }

    /**
     * Builds the same text as the car check screen but always sets it and never hides the view;
     * OBD state 1 leaves it empty, and any other state appends the OBD text after a comma when the
     * first part is non-blank.
     */
    private void updateStatusText() {
        if (bottomDescri == null) return;
        String statusStr = MyApplication.getInstance().isHardwareConnected() && FirmwareUpgradeManager.getInstance().isUpgradeEnabled() ?
                getString(R.string.ble_connected_descri) : getString(R.string.ble_unconnect_descri);
        if (FirmwareUpgradeManager.getInstance().getObdState() != 1) {
            statusStr = statusStr.trim().equals("") ? statusStr : (statusStr + ",");
            statusStr += getString(R.string.odb_unconnect_descri);
        } else {
            statusStr = "";
        }
        bottomDescri.setText(statusStr);
    }
}
