package minerix.com.ebat.screen_orientation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GetAngleFromSensorControlTest {

    @Test
    public void aRollPastThirtyDegreesReachesListenersWhileStarted() throws Exception {
        // The control keeps the first context's sensor manager: start from a fresh instance.
        Field instance = GetAngleFromSensorControl.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Context app = RuntimeEnvironment.getApplication();
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        sensors.addSensor(accelerometer);
        sensors.addSensor(magnetometer);

        GetAngleFromSensorControl control = GetAngleFromSensorControl.getInstance(app);
        List<Integer> rolls = new ArrayList<>();
        control.addListener(new GetAngleFromSensorControl.OrientationListener() {
            public void onRollChanged(int roll) { rolls.add(roll); }
            public void onPitchTriggered() { }
            public void onUpdate() { }
        });
        control.start();
        control.start();
        assertEquals(1, sensors.getListeners().size());

        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer, new float[]{0, 20, -40}).build(), magnetometer);
        control.reset();
        // Gravity of a phone rolled 60 degrees about its long axis.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{-8.49f, 0, 4.9f}).build(), accelerometer);
        assertEquals(Arrays.asList(2), rolls);

        control.stop();
        assertTrue(sensors.getListeners().isEmpty());
    }
}
