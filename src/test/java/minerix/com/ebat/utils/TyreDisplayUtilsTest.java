package minerix.com.ebat.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import minerix.com.ebat.interfaces.ModeSwitcher;

@RunWith(RobolectricTestRunner.class)
public class TyreDisplayUtilsTest {

    @Test
    public void describesTyreStateBitsAndConvertsPressure() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Low pressure Slow leak please check the tyre",
                TyreDisplayUtils.describeTyreState(context, (byte) 0x0A));
        assertEquals("Sensor invalid", TyreDisplayUtils.describeTyreState(context, (byte) 0x42));
        assertEquals(2.4f, TyreDisplayUtils.convertPressure(ModeSwitcher.STATE_IDLE, 2.4f), 0f);
        assertEquals(34f, TyreDisplayUtils.convertPressure(ModeSwitcher.STATE_LOW, 2.4f), 0f);
        assertEquals(240f, TyreDisplayUtils.convertPressure(-1, 2.4f), 0f);
    }
}
