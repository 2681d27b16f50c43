package minerix.com.ebat.activities.update;

import static minerix.com.ebat.testsupport.TestSteps.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import minerix.com.ebat.testsupport.TestSteps;
import standin.backend.BackendServer;
import standin.dongle.FakeDongle;

/** A downloaded TKB file whose MD5 differs from the one type 100 names is refused: retried ten times, never sent to the device. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareMd5Test {
    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aFileNotMatchingItsMd5IsRefused() throws Exception {
        server = BackendServer.start();
        server.setFirmware("108", "2.01", "3.20", new byte[]{9, 8, 7, 6});
        server.files.put("fw_108.bin", new byte[]{1, 2, 3});
        FakeDongle dongle = FakeDongle.install(RuntimeEnvironment.getApplication(), "EBAT-OBD", "00:1B:10:00:00:05");
        dongle.softwareVersion = "3.10";
        TestSteps.startMainScreenLoggedIn(server, dongle.mac);
        // each check (after the handshake, again on 10 07) downloads and retries ten times, then gives up: the downloads stop
        await(() -> server.fileDownloads.get() >= 11);
        int seen = -1;
        for (int i = 0; i < 10 && seen != server.fileDownloads.get(); i++) {
            seen = server.fileDownloads.get();
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(seen, server.fileDownloads.get());
        assertEquals(0, dongle.count(0x16, 0x21));
    }
}
