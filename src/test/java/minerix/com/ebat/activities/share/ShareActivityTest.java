package minerix.com.ebat.activities.share;

import static minerix.com.ebat.testsupport.TestSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import minerix.com.ebat.R;
import minerix.com.ebat.testsupport.TestSteps;
import standin.backend.BackendServer;
import standin.dongle.FakeDongle;

/** Sharing reads 10 20..23 from the device, uploads them by type 126 and shows the backend's percentages per label. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheBackendsPercentagesForTheDevicesValues() throws Exception {
        server = BackendServer.start();
        Map<String, String> earlier = new HashMap<>();
        earlier.put("Pm25now", "5");
        earlier.put("Tpmsnow", "5");
        earlier.put("Voltagenow", "30");
        server.shares.add(earlier);
        FakeDongle dongle = FakeDongle.install(RuntimeEnvironment.getApplication(), "EBAT-OBD", "00:1B:10:00:00:03");
        dongle.shareValues = new long[][]{{25, 20}, {9, 4}, {7, 6}, {7, 6}};
        TestSteps.startMainScreenLoggedIn(server, dongle.mac);
        TestSteps.awaitHandshake(dongle);

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        await(() -> server.shares.size() == 2);
        await(() -> !"".equals(((TextView) share.findViewById(R.id.airSharePerCent)).getText().toString()));
        assertTrue(dongle.count(0x10, 0x23) >= 1);
        // air 4 is cleaner than 5, tyre 6 is above 5, voltage 20 is below 30
        assertEquals("100", ((TextView) share.findViewById(R.id.airSharePerCent)).getText().toString());
        assertEquals("100", ((TextView) share.findViewById(R.id.tpms1SharePerCent)).getText().toString());
        assertEquals("0", ((TextView) share.findViewById(R.id.dianYaPerCentValue)).getText().toString());
    }
}
