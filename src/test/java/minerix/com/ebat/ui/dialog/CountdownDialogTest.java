package minerix.com.ebat.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import minerix.com.ebat.R;

@RunWith(RobolectricTestRunner.class)
public class CountdownDialogTest {

    @Test
    public void runningOutReportsReadyAndCountsAgainUntilDismissed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CountdownDialog dialog = new CountdownDialog(activity, R.style.LightDialog, 5);
        int[] ready = new int[1];
        dialog.setPairingDialogListener(d -> ready[0]++);
        dialog.setMessage("Pairing");
        dialog.show();
        TextView countdown = dialog.findViewById(R.id.countdownText);
        assertEquals("(倒计时5s...)", countdown.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        assertEquals(1, ready[0]);
        assertEquals("(倒计时5s...)", countdown.getText().toString());

        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, ready[0]);
    }
}
