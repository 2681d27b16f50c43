package minerix.com.ebat.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import minerix.com.ebat.R;
import minerix.com.ebat.activities.ScoreDialogVActivity;
import minerix.com.ebat.activities.SpaceCupOldActivity;
import minerix.com.ebat.activities.spacecup.SpaceCupActivity;
import standin.backend.BackendServer;

/** The score dialog screen, opened by the main screen, and the six-row score dialog (with tyre, air and fuel) show the trip's values. */
@RunWith(RobolectricTestRunner.class)
public class ScoreDialogsTest {

    private static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    private static void trip() {
        DrivingDataManager trip = DrivingDataManager.getInstance();
        trip.setScore("86");
        trip.setDistanceText("12.50");
        trip.setBrakeCount("7");
        trip.setAccelDelta("+4");
        trip.setThrottleRate("+5%");
        trip.setBrakeRate("+3%");
        trip.setEcoRate("-2%");
    }

    @Test
    public void dialogActivityShowsTheTripValues() throws Exception {
        BackendServer server = BackendServer.start();
        trip();
        ActivityController<SpaceCupActivity> controller = Robolectric.buildActivity(SpaceCupActivity.class).setup();
        SpaceCupActivity main = controller.get();
        main.refreshScoreDialog(); // as when the trip's score is computed
        Intent popup = shadowOf(main).getNextStartedActivity();
        ScoreDialogVActivity activity = Robolectric.buildActivity(ScoreDialogVActivity.class, popup).setup().get();
        List<String> shown = texts(activity.findViewById(R.id.ScoreDialogRootView), new ArrayList<>());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("86", "12.50Km", "7公里", "+4")));
        assertEquals("0", DrivingDataManager.getInstance().getScore()); // reset once shown
        controller.destroy(); // lets go of the Bluetooth state receiver
        server.stop();
    }

    @Test
    public void newDialogShowsRowsTyreAirAndFuel() {
        trip();
        SpaceCupOldActivity activity = Robolectric.buildActivity(SpaceCupOldActivity.class).setup().get();
        activity.sendMarkData();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> shown = texts(dialog.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("86", "12.50公里", "+4")));
        assertEquals("+5%", ((TextView) dialog.findViewById(R.id.dialog_score_new_tv_taiya_value)).getText().toString());
        assertEquals("+3%", ((TextView) dialog.findViewById(R.id.dialog_score_new_tv_air_value)).getText().toString());
        assertEquals("-2%", ((TextView) dialog.findViewById(R.id.dialog_score_new_tv_youhao_value)).getText().toString());
    }
}
