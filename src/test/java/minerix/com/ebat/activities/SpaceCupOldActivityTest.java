package minerix.com.ebat.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import minerix.com.ebat.R;
import minerix.com.ebat.cardiagnose.CarExamineMainFragment;
import minerix.com.ebat.dashboard.PersonCenterFragment;
import minerix.com.ebat.fragment.airquality.AirQualityFragment;
import minerix.com.ebat.setting.TirePressureFragment;

/** The old main screen opens on its centre tab, and each bottom item shows its own tab (tyres, air, car examine, me). */
@RunWith(RobolectricTestRunner.class)
public class SpaceCupOldActivityTest {

    @Test
    public void opensWithItsTabs() {
        SpaceCupOldActivity main = Robolectric.buildActivity(SpaceCupOldActivity.class).setup().get();
        int[] items = {R.id.spaceCupNew_bottom_item1, R.id.spaceCupNew_bottom_item2, R.id.spaceCupNew_bottom_item3,
                R.id.spaceCupNew_bottom_item4, R.id.spaceCupNew_bottom_item5};
        Class<?>[] tabs = {TirePressureFragment.class, AirQualityFragment.class, PersonCenterFragment.class,
                CarExamineMainFragment.class, PersonCenterFragment.class};
        for (int i : new int[]{2, 0, 1, 3, 4}) {
            main.findViewById(items[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            int shown = 0;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) {
                    shown++;
                    assertEquals(tabs[i], f.getClass());
                    assertTrue(f.getView().isShown());
                }
            }
            assertEquals(1, shown);
        }
    }
}
