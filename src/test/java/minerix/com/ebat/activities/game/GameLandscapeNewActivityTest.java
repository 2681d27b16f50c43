package minerix.com.ebat.activities.game;

import static minerix.com.ebat.testsupport.TestSteps.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.lang.reflect.Field;

import minerix.com.ebat.R;
import minerix.com.ebat.activities.spacecup.SpaceCupActivity;
import minerix.com.ebat.screen_orientation.GetAngleFromSensorControl;
import minerix.com.ebat.service.DrivingDataManager;
import minerix.com.ebat.testsupport.TestSteps;
import standin.dongle.FakeDongle;

/** The game's car follows the stand-in device's OBD speed (lit only when stopped with a level), and a pitch returns to SpaceCupActivity. */
@RunWith(RobolectricTestRunner.class)
public class GameLandscapeNewActivityTest {
    private static final String MAC = "00:1B:10:00:00:01";

    /** The device's 10 50 data, which it sends on its own; OBD item 62 (level) and 64 (speed, tenths) sit 16 bytes into the payload. */
    private static byte[] obdData(int level, int speedTenths) {
        byte[] p = new byte[100];
        p[16 + 63] = (byte) level;
        p[16 + 64] = (byte) (speedTenths >> 8);
        p[16 + 65] = (byte) speedTenths;
        return p;
    }

    private static int carArt(View car) {
        return shadowOf(car.getBackground()).getCreatedFromResId();
    }

    @Test
    public void carFollowsTheSpeedAndPitchReturns() throws Exception {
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
        control.start(); // as SpaceCupActivity does before the game opens

        FakeDongle dongle = FakeDongle.install(app, "EBAT-OBD", MAC);
        TestSteps.connect(dongle);

        GameLandscapeNewActivity game = Robolectric.buildActivity(GameLandscapeNewActivity.class).setup().get();
        View car = game.findViewById(R.id.game_landscape_new_iv_car);
        dongle.obdData = obdData(3, 0);
        await(() -> carArt(car) == R.drawable.car_bright);
        dongle.obdData = obdData(3, 120);
        await(() -> carArt(car) == R.drawable.car_black);
        assertEquals(12.0f, DrivingDataManager.getInstance().getCurrentSpeed(), 0.01f);

        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer, new float[]{0, 20, -40}).build(), magnetometer);
        control.reset();
        // Gravity of a phone pitched 60 degrees.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 8.49f, 4.9f}).build(), accelerometer);
        assertEquals(SpaceCupActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }
}
