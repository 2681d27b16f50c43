package minerix.com.ebat.dashboard;

import static minerix.com.ebat.testsupport.TestSteps.await;
import static minerix.com.ebat.testsupport.TestSteps.awaitHandshake;
import static minerix.com.ebat.testsupport.TestSteps.startMainScreenLoggedIn;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import minerix.com.ebat.R;
import minerix.com.ebat.activities.spacecup.SpaceCupActivity;
import minerix.com.ebat.application.MyApplication;
import standin.backend.BackendServer;
import standin.dongle.FakeDongle;

/** The Me tab's module status follows the device; tapping a module asks 10 07 again and shows the new bits. */
@RunWith(RobolectricTestRunner.class)
public class PersonCenterFragmentTest {
    private static final String MAC = "00:1B:10:00:00:02";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("ebat.server");
    }

    private static String text(SpaceCupActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void moduleStatusFollowsTheDevice() throws Exception {
        FakeDongle dongle = FakeDongle.install(RuntimeEnvironment.getApplication(), "EBAT-OBD", MAC);
        dongle.moduleBits = 0x05;
        SpaceCupActivity a = startMainScreenLoggedIn(server, MAC);
        a.selectTab(4);
        String on = a.getString(R.string.connected);
        String off = a.getString(R.string.unconnected);
        await(() -> MyApplication.getInstance().isHardwareConnected() && on.equals(text(a, R.id.textViewObdConnectStatus)));
        assertEquals(off, text(a, R.id.textViewTpmsConnectStatus));
        assertEquals(on, text(a, R.id.textViewPm25ConnectStatus));

        awaitHandshake(dongle);
        int asked = dongle.count(0x10, 0x07);
        dongle.moduleBits = 0x07;
        a.findViewById(R.id.tpmsPanalPersionCenter).performClick();
        await(() -> on.equals(text(a, R.id.textViewTpmsConnectStatus)));
        assertEquals(asked + 1, dongle.count(0x10, 0x07));
    }
}
