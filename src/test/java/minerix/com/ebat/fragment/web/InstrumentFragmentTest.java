package minerix.com.ebat.fragment.web;

import static minerix.com.ebat.testsupport.TestSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;


import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import minerix.com.ebat.R;
import minerix.com.ebat.activities.obd.InstrumentMenuActivity;
import minerix.com.ebat.activities.obd.ObdDataDebugActivity;
import minerix.com.ebat.event.SynthesisDataChangeEvent;
import minerix.com.ebat.service.FirmwareUpgradeManager;
import minerix.com.ebat.service.VehicleDataHolder;
import minerix.com.ebat.testsupport.TestSteps;
import standin.dongle.FakeDongle;

/** Home tab page 0: the tiles (default menu choice) show the stand-in device's levels and its OBD data; the tiles follow the menu; the OBD debug screen. */
@RunWith(RobolectricTestRunner.class)
public class InstrumentFragmentTest {
    private static final String MAC = "00:1B:10:00:00:01";

    private static String value(FragmentActivity host, int panelId) {
        View panel = host.findViewById(panelId);
        return ((TextView) panel.findViewById(R.id.textViewItemValue)).getText().toString();
    }

    private static String name(FragmentActivity host, int panelId) {
        return ((TextView) host.findViewById(panelId).findViewById(R.id.textViewItemName)).getText().toString();
    }

    private static View row(RecyclerView rows, int position) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tapRow(RecyclerView rows, int position) {
        row(rows, position).performClick();
    }

    @Test
    public void tilesShowTheDevicesLevelsAndObdData() throws Exception {
        FakeDongle dongle = FakeDongle.install(RuntimeEnvironment.getApplication(), "EBAT-OBD", MAC);
        TestSteps.connect(dongle);
        FirmwareUpgradeManager.getInstance().setUpgradeEnabled(true);
        FirmwareUpgradeManager.getInstance().onObdStatusReceived(new byte[]{0, 0x07});
        // The device's 10 00 status frame: PM2.5 40, TVOC 0.70.
        dongle.notifyRaw(FakeDongle.frame(0x10, 0x00, new byte[]{0, 40, 0, 70, 0, 0, 0}));
        await(() -> VehicleDataHolder.getInstance().getSynthesisData().getData1000_Pm25() == 40);

        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new InstrumentFragment()).commitNow();
        EventBus.getDefault().post(new SynthesisDataChangeEvent(true));
        shadowOf(Looper.getMainLooper()).idle();
        // Default choice: panels 4 and 5 are PM2.5 and TVOC. 0.7 mg/m3 is "good", not "excellent".
        assertEquals(host.getString(R.string.highlight_descri2), value(host, R.id.panalItem4));
        assertEquals(host.getString(R.string.highlight_descri2), value(host, R.id.panalItem5));
        // Panels 1-3 are speed, battery voltage and coolant, from the OBD data the device sends on its own.
        await(() -> "60.0".equals(value(host, R.id.panalItem1)));
        assertEquals("12.6", value(host, R.id.panalItem2));
        assertEquals("90", value(host, R.id.panalItem3));
        dongle.obdData[16 + 65] = (byte) 0x8A; // 65.0 km/h
        await(() -> "65.0".equals(value(host, R.id.panalItem1)));
    }

    @Test
    public void obdDebugScreenListsTheDevicesData() throws Exception {
        TestSteps.connect(FakeDongle.install(RuntimeEnvironment.getApplication(), "EBAT-OBD", MAC));
        ObdDataDebugActivity debug = Robolectric.setupActivity(ObdDataDebugActivity.class);
        RecyclerView rows = debug.findViewById(R.id.obdDataRecyclerView);
        await(() -> rows.getAdapter().getItemCount() > 0);
        String row = ((TextView) row(rows, 0).findViewById(R.id.textViewObdDataItemDescri)).getText().toString();
        assertTrue(row, row.contains("当前车速:60.0Km/H；") && row.contains("水温:90℃；"));
    }

    @Test
    public void tilesFollowTheMenusChoice() throws Exception {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new InstrumentFragment()).commitNow();
        InstrumentMenuActivity menu = Robolectric.setupActivity(InstrumentMenuActivity.class);
        RecyclerView rows = menu.findViewById(R.id.instrumentMenuRecycleView);
        tapRow(rows, 0); // current speed off
        tapRow(rows, 1); // total mileage on
        menu.findViewById(R.id.top_tv_right).performClick(); // confirm
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(host.getString(R.string.instrument_total_mileage), name(host, R.id.panalItem1));
        assertEquals(host.getString(R.string.instrument_battery_voltage), name(host, R.id.panalItem2));
    }
}
