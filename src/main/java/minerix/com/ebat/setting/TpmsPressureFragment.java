/*
 * Live tyre-pressure screen built on the shared tyre layout, with abnormal highlighting switched
 * on. Data comes in through TpmsDataEvent on the main thread and through onResume, and both redraw
 * from VehicleDataHolder. After the settings activity returns with request 2145,
 * PollRefreshRunnable sends up to five query commands 700 ms apart. Any incoming data event
 * cancels the pending poll. A unit change redraws at once without animation, and the overall
 * abnormal flag switches the page title between two styles.
 */
package minerix.com.ebat.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import minerix.com.ebat.R;
import minerix.com.ebat.activities.update.BleUpdateActivity;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.bean.TyreInfoBean;
import minerix.com.ebat.event.TpmsDataEvent;
import minerix.com.ebat.interfaces.ModeSwitcher;
import minerix.com.ebat.service.FirmwareUpgradeManager;
import minerix.com.ebat.service.VehicleDataHolder;
import minerix.com.ebat.utils.CommandCodes;
import minerix.com.ebat.utils.PacketEncoder;
import minerix.com.ebat.utils.TyreDisplayUtils;

public class TpmsPressureFragment extends AbstractTyreFragment {

    /**
     * Shared with PollRefreshRunnable, which increments it. It is reset to 0 each time polling
     * restarts.
     */
    int retryCount = 0;
    Handler refreshHandler = new Handler();
    private View.OnClickListener clickListener = new FragmentClickListener(this);
    private Runnable refreshTask = new PollRefreshRunnable(this);

    private int pressureUnit = ModeSwitcher.STATE_IDLE;

    @Override
    protected boolean isTyreMode() {
        // True means bindTyreView highlights abnormal readings on this screen.
        return true;
    }

    final void toggleUnit() {
        ModeSwitcher.getInstance().cycleState();
    }

    private boolean isTpmsConnected() {
        return FirmwareUpgradeManager.getInstance().getObdStatusCodeB() == 0x01;
    }

    final void sendQueryCommand() {
        if (isTpmsConnected()) {
            writeBleBytes(CommandCodes.cmd6300);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the settings activity uses this request code. Resetting the counter before
        // rescheduling allows five fresh queries.
        if (2145 == requestCode) {
            retryCount = 0;
            this.refreshHandler.removeCallbacks(this.refreshTask);
            this.refreshHandler.postDelayed(this.refreshTask, 700);
        }
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Clears any pending poll so it cannot send a query after the views are gone.
        this.refreshHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    public void onResume() {
        super.onResume();
        // Redraws with animation, starting from whatever value the pressure text currently shows.
        updateTyres(VehicleDataHolder.getInstance().getTyreInfos(), false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciverTpmsDataEvent(TpmsDataEvent<Boolean> event) {
        // Data has arrived, so no further polling is needed.
        this.refreshHandler.removeCallbacks(this.refreshTask);
        if (event != null) {
            updateTyres(VehicleDataHolder.getInstance().getTyreInfos(), false);
        }
    }

    protected void onTyreSettingChanged(int tyreSetting, int tyrePressureUnit) {

        applyUnit(tyrePressureUnit);
    }

    protected void loadContent() {
        super.loadContent();
    }

    protected void onInitViews() {
        super.onInitViews();
        this.topBar.hideBackIcon();
        this.settingsIcon.setVisibility(View.VISIBLE);
        this.tyreUnitText.setOnClickListener(this.clickListener);
        this.settingsIcon.setOnClickListener(this.clickListener);
        // Registered here, once per view, and unregistered in onDestroyView, so subscriptions
        // follow the view lifecycle.
        EventBus.getDefault().register(this);
    }

    private boolean writeBleBytes(byte[] data) {
        // Refuses to write while upgrades are disabled or an automatic firmware update is running.
        // Otherwise it frames the bytes with PacketEncoder and writes them to the two fixed UUID
        // strings.
        if (!FirmwareUpgradeManager.getInstance().isUpgradeEnabled() || BleUpdateActivity.isAutoUpdating()) {
            return false;
        }
        return MyApplication.getInstance().writeData("0000ffe1-0000-1000-8000-00805f9b34fb", "0000ffe3-0000-1000-8000-00805f9b34fb", PacketEncoder.buildFrame(data));
    }

    private void applyUnit(int pressureUnit) {
        // Redraws only when setPressureUnitText returns true. It passes forceAnimate true, so the
        // new unit's values appear without animation.
        if (TyreDisplayUtils.setPressureUnitText(this.tyreUnitText, pressureUnit)) {
            updateTyres(VehicleDataHolder.getInstance().getTyreInfos(), true);
        }
    }

    protected void onAbnormalStateChanged(HashMap<Integer, TyreInfoBean> tyreInfoList, boolean abnormal) {
        super.onAbnormalStateChanged(tyreInfoList, abnormal);
        // Any abnormal wheel switches the title to red text on a red frame. Otherwise the title
        // returns to the blue style.
        if (abnormal) {
            this.pageTitle.setText("轮胎异常");
            this.pageTitle.setTextColor(Color.RED);
            this.pageTitle.setBackgroundResource(R.drawable.hongkuang);
        } else {
            this.pageTitle.setText("胎压监测");
            this.pageTitle.setTextColor(Color.parseColor("#00b0ff"));
            this.pageTitle.setBackgroundResource(R.drawable.b_sijiaokuang);
        }
    }
}
