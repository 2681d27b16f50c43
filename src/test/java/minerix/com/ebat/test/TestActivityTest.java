package minerix.com.ebat.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import minerix.com.ebat.R;
import minerix.com.ebat.activities.web.WebActivity;

/** The test screen opens with its layout's buttons, its score button shows the trip's values in the score dialog, and its car model button opens the H5 page over HTTPS. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    private static void texts(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void scoreButtonShowsTheTripValues() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        List<String> buttons = new ArrayList<>();
        texts(activity.findViewById(android.R.id.content), buttons);
        assertTrue(buttons.contains("onShowScore"));

        activity.onShowScore(null);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        List<String> shown = new ArrayList<>();
        texts(dialog.getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.contains("888km"));
        assertTrue(shown.toString(), shown.contains("+23%"));
        assertEquals(activity.getResources().getStringArray(R.array.dialog_score_names)[2], shown.get(shown.indexOf("6小时") - 1));
    }

    @Test
    public void carModelPageIsOpenedOverHttps() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        activity.getCarModel(null);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").startsWith("https://"));
    }
}
