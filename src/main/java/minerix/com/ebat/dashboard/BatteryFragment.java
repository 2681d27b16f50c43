package minerix.com.ebat.dashboard;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import minerix.com.commonmodule.e.a.TopBarBinder;
import minerix.com.commonmodule.ui.view.MyTopBar;
import minerix.com.ebat.R;
import minerix.com.ebat.activities.spacecup.SpaceCupActivity;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.bean.SynthesisDataBean;
import minerix.com.ebat.event.BleConnectStateEvent;
import minerix.com.ebat.event.McuReadyEvent;
import minerix.com.ebat.event.SynthesisDataChangeEvent;
import minerix.com.ebat.service.FirmwareUpgradeManager;
import minerix.com.ebat.service.VehicleDataHolder;
import minerix.com.ebat.ui.RoundProgressView;
import minerix.com.ebat.utils.NumberFormatUtils;

/**
 * Shows battery voltage and the A, B and AB port values. Display refreshes come from
 * SynthesisDataEvent. The poll task is posted only while resumed and is cancelled on pause, stop
 * and view destruction.
 */
public class BatteryFragment extends Fragment {
	// The root view
	private View rootView;

	// Voltage value text view
	private TextView voltageText;

	// Voltage tips text view
	private TextView tipText;

	// A port value text view
	private TextView aValueText;

	// B port value text view
	private TextView bValueText;

	// AB port value text view
	private TextView abValueText;

	// A port progress bar
	private RoundProgressView aProgress;

	// B port progress bar
	private RoundProgressView bProgress;

	// Ab port progress bar
	private RoundProgressView abProgress;

	// Top of the title bar view
	private MyTopBar topBar;

	// Boolean tag whether the interface creation is complete
	private boolean viewReady = false;
	/**
	 * Bound to the looper of the thread that constructs the fragment. All refresh posts go through
	 * it.
	 */
	Handler handler = new Handler();
	/**
	 * Set in onResume, cleared in onPause, and toggled through onHiddenChanged. Also read on the
	 * BACKGROUND event thread.
	 */
	volatile boolean resumed = false;
	private Runnable refreshTask = new BatteryPollTask(this);
	private SpaceCupActivity activity;

	/**
	 * Event of MCU In a state of readiness.
	 * @param event The ready event
	 */
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void listenerMcuReadyEvent(McuReadyEvent event) {
		if (event != null) {
			if (this.resumed) {
				// This handler runs on a background thread. Posting moves the refresh onto the
				// handler's thread, and removing first keeps only one refresh pending.
				this.handler.post(new Runnable() {
					@Override
					public void run() {
						if (resumed) {
							handler.removeCallbacks(refreshTask);
							handler.postDelayed(refreshTask, 1000L);
						}
					}
				});
			}
		}
	}

	/**
	 * Event of Bluetooth connection status switch. Shows the unconnected hint on failure or break
	 * @param event Event event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void listenerBleConnectState(BleConnectStateEvent event) {
		if (event != null) {
			switch (event.getData()) {
			case FAILD:
			case BREAK:
				// tipText is null before onCreateView, so BLE events arriving without a view are
				// ignored.
				if (this.viewReady) {
					this.tipText.setText(R.string.ble_descri_unconnect);
				}
				break;
			default:
				// Other connection states leave the hint unchanged.
				return;
			}
		}
	}

	/**
	 * A new set of comprehensive data received 
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void reciverSynthesisData(SynthesisDataChangeEvent event) {
		if (event != null) {
			// The event only signals that new data exists; the values are read from the shared
			// holder.
			updateBatteryInfo(VehicleDataHolder.getInstance().getSynthesisData());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getActivity() instanceof SpaceCupActivity) {
			this.activity = (SpaceCupActivity) getActivity();
		}

		// Registered from onCreate until onDestroy, so events can arrive while no view exists. The
		// handlers check viewReady for this.
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_battery_layout, container, false);
		initViews(rootView);

		this.viewReady = true;
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDestroyView() {
		// Cleared before the view goes so later events skip view updates.
		this.viewReady = false;
		super.onDestroyView();
		this.handler.removeCallbacks(this.refreshTask);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			// A fragment shown or hidden in place gets no resume or pause callbacks, so hide and
			// show are mapped onto them here.
			onResume();
		} else {
			onPause();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		this.resumed = false;
		this.handler.removeCallbacks(this.refreshTask);
	}

	@Override
	public void onResume() {
		super.onResume();
		this.resumed = true;
		// Polling starts only when the fragment is visible, hardware is connected and upgrade is
		// enabled. Otherwise resumed is still true but nothing is posted.
		if (!isHidden() && MyApplication.getInstance().isHardwareConnected()
				&& FirmwareUpgradeManager.getInstance().isUpgradeEnabled()) {
			this.handler.removeCallbacks(this.refreshTask);
			this.handler.postDelayed(this.refreshTask, 900L);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		this.handler.removeCallbacks(this.refreshTask);
	}

	private void initViews(View rootView) {
		this.topBar = TopBarBinder.setupTopBar(this, rootView, R.id.batteryTopBar, "电瓶电压");
		this.topBar.setTitleSize(19.0f);
		// -1 is 0xFFFFFFFF, opaque white.
		this.topBar.setTitleTextColor(-1);
		this.topBar.hideBackIcon();

		this.voltageText = (TextView) findRootViewById(R.id.textViewBatteryValue);
		this.tipText = (TextView) findRootViewById(R.id.textViewBatteryTip);
		this.aValueText = (TextView) findRootViewById(R.id.textViewBatteryAValue);
		this.bValueText = (TextView) findRootViewById(R.id.textViewBatteryBValue);
		this.abValueText = (TextView) findRootViewById(R.id.textViewBatteryAB);

		this.aProgress = (RoundProgressView) findRootViewById(R.id.roundProgressViewBatteryAValue);
		this.bProgress = (RoundProgressView) findRootViewById(R.id.roundProgressViewBatteryBValue);
		this.abProgress = (RoundProgressView) findRootViewById(R.id.roundProgressViewBatteryABValue);
		if (MyApplication.getInstance().isHardwareConnected()
				&& FirmwareUpgradeManager.getInstance().isUpgradeEnabled()) {
			// Blanks the hint when already connected. The unconnected text is set later by the BLE
			// state event.
			this.tipText.setText(" ");
		}
	}

	private View findRootViewById(int id) {
		return this.rootView.findViewById(id);
	}

	/**
	 * Update the voltage information for each port
	 * @param info Integrated information
	 */
	private void updateBatteryInfo(SynthesisDataBean info) {
		// Ignored before the view exists or after it is destroyed.
		if (info != null && this.viewReady) {
			// A reading below 12.0 shows the low hint in red. 12.0 and above counts as normal,
			// shown in white.
			if (info.getData1000_Voltage() < 12.0f) {
				this.tipText.setText(R.string.descri_battery_low);
				this.tipText.setTextColor(Color.parseColor("#e50012"));
			} else {
				this.tipText.setText(R.string.descri_battery_nomal);
				this.tipText.setTextColor(-1);
			}
			this.voltageText.setText(NumberFormatUtils.formatDecimal(info.getData1000_Voltage(), 1));
			updateProgressBar(this.aProgress, this.aValueText, info.getData1000_AportEle(), 2.4f);
			updateProgressBar(this.bProgress, this.bValueText, info.getData1000_BportEle(), 2.4f);
			// The AB scale is the A and B scales added together: 2.4 + 2.4 = 4.8.
			updateProgressBar(this.abProgress, this.abValueText, info.getAbPortElectricityValue(), 4.8f);
		}
	}

	/**
	 * @param progress Progress bar views
	 * @param valueText A textview that displays the value
	 * @param value Port value,A value of type float
	 * @param max Maximum of the progress bar
	 */
	private void updateProgressBar(RoundProgressView progress, TextView valueText, float value, float max) {
		// Nothing is updated when the progress view is missing. The scale is set on every call,
		// before the value.
		if (progress != null) {
			progress.setMax(max);
			progress.setProgress(value);
			valueText.setText(NumberFormatUtils.formatDecimal(value, 2));
		}
	}
}
