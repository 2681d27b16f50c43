package minerix.com.ebat.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import minerix.com.ebat.bean.CarBreakCodeBean;
import minerix.com.ebat.bean.CarBreakCodeGroup;

@RunWith(RobolectricTestRunner.class)
public class BreakCodeDbManagerTest {

    @Test
    public void faultCodesFromAFrameAreLookedUpInTheCopiedDatabase() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // MyApplication sets the singleton up at start, and earlier tests of the run did it for their own app
        Field initialized = BreakCodeDbManager.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(BreakCodeDbManager.getInstance(), false);
        BreakCodeDbManager.getInstance().init2(app);
        assertTrue(app.getDatabasePath("OBDBreakCode.db").exists());

        // 10 53 frame with two codes: P0300 (in the database) and P1234 (not in it).
        byte[] frame = {0, 0, 0, 0, 0, 0x10, 0x53, 0, 2, 2, 0x03, 0x00, 0x12, 0x34, 0, 0};
        CarBreakCodeGroup group = new CarBreakCodeGroup();
        group.parseData(frame);
        group.makeCode1053List2CodeBeans();

        assertEquals(2, group.getCountSum());
        assertEquals(1, group.getChildCount());
        CarBreakCodeBean bean = group.getCarBreakCodeBeens().get(0);
        assertEquals("P0300", bean.getDTC_CODE());
        assertEquals("Random/Multiple Cylinder Misfire Detected", bean.getDTC_DESC());
    }
}
