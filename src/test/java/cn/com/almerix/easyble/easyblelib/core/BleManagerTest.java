package cn.com.almerix.easyble.easyblelib.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.com.almerix.easyble.easyblelib.callback.GattCallback;
import minerix.com.ebat.utils.CommandCodes;
import minerix.com.ebat.utils.PacketEncoder;
import standin.dongle.FakeDongle;

@RunWith(RobolectricTestRunner.class)
public class BleManagerTest {
    private static final String FFE1 = "0000ffe1-0000-1000-8000-00805f9b34fb";

    /** The connect scan finds the dongle by name, links it, subscribes to ffe2 and gets the reply to a frame. */
    @Test
    public void connectScanLinksTheDongleAndFramesGetAnswers() {
        Application app = RuntimeEnvironment.getApplication();
        FakeDongle dongle = FakeDongle.install(app, "EBAT-OBD", "00:1B:10:00:00:02");
        List<ScanResult> connected = new ArrayList<>();
        List<byte[]> notified = new ArrayList<>();
        BleManager manager = new BleManager(app, new GattCallback() {
            public void onConnected(ScanResult r) {
                r.setCharacteristicChangedCallback((res, c) -> notified.add(c.getValue().clone()));
                r.discoverServices();
                connected.add(r);
            }
            public void onDisconnected(ScanResult r) { }
            public void onConnecting(ScanResult r) { }
            public void onFailed(ScanResult r) { }
            public void onDeviceFound(ScanResult r) { }
            public void onStateChanged(String name, boolean regionKnown) { }
        });

        manager.scan("EBAT", 5000, false, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, connected.size());
        ScanResult link = connected.get(0);
        assertEquals("00:1B:10:00:00:02", link.getDevice().getAddress());
        assertEquals(1, manager.getConnections().size());

        assertTrue(link.read(FFE1, "0000ffe2-0000-1000-8000-00805f9b34fb"));
        assertTrue(dongle.subscribed);
        assertTrue(link.write(FFE1, "0000ffe3-0000-1000-8000-00805f9b34fb", PacketEncoder.buildFrame(CommandCodes.cmd1007)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, notified.size());
        assertArrayEquals(FakeDongle.frame(0x10, 0x07, (byte) 0, (byte) 0x07), notified.get(0));
    }
}
