/*
 * Turns accelerometer and magnetometer readings into coarse pitch and roll tilt states and
 * notifies registered OrientationListener objects. A single instance, created on the first
 * getInstance call, looks up both sensors at construction. Calling start registers one shared
 * SensorListener, which stores the latest readings and sends each event through a one-second
 * throttle before computeOrientation runs. Each computation notifies onUpdate, then checks pitch
 * and, only when pitch is not tilted, roll. The saved and enabled states let an axis that a caller
 * switched off turn itself back on once its tilt state differs from the saved one.
 */
package minerix.com.ebat.screen_orientation;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.HashSet;
import java.util.Set;

public class GetAngleFromSensorControl {
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private Sensor magnetometer;

    private static GetAngleFromSensorControl instance;
    private AngleY rollState;
    private AngleY lastRollState;
    private AngleX lastPitchState;
    private AngleX pitchState;

    private boolean pitchEnabled = true;
    private boolean rollEnabled = true;
    private boolean active = false;
    private boolean locked = false;

    /**
     * Latest readings; the listener replaces these references with each event's values array
     * rather than copying into them.
     */
    private float[] accelValues = new float[3];
    private float[] magneticValues = new float[3];
    private Set<OrientationListener> listeners = new HashSet<>();
    private final SensorListener sensorListener = new SensorListener();

    /**
     * Static, so the throttle window belongs to the class; reset sets it to 0 so the next event
     * always passes.
     */
    private static long lastUpdateTime;

    enum AngleY {
        RollY_no,
        RollY_90,  // y+
        RollY_90_, // y-
    }

    enum AngleX {
        PitchX_no,
        PitchX_90,  // x+
        PitchX_90_, // x-
    }

    public boolean isPitchEnabled() {
        return pitchEnabled;
    }

    private boolean isRollEnabled() {
        return rollEnabled;
    }

    private void normalizeAzimuth(float[] values){
        // Converts values[0], the azimuth from getOrientation, from radians to degrees in place.
        values[0] = (float)Math.toDegrees(values[0]);
        if(values[0]>=-5 && values[0] <5){//N
        }else if(values[0]>=5 && values[0] <85){//NE
        }else if(values[0]>=85 && values[0] <=95){//E
        }else if(values[0]>=95 && values[0] <175){//SE
        }else if((values[0]>=175 && values[0] <=180)||(values[0]>=-180 && values[0] <-175)){//S
        }else if(values[0]>=-175 && values[0] <-95){//SW
        }else if(values[0]>=-95 && values[0] <-85){//W
        }else if(values[0]>=-85 && values[0] <-5){//NW
        }
    }

    private void computeOrientation() {
        float[] values = new float[3];
        float[] R = new float[9];
        // Passing null skips the inclination matrix; R receives the rotation built from the latest
        // gravity and magnetic readings, and getOrientation fills azimuth, pitch and roll in
        // radians.
        SensorManager.getRotationMatrix(R, null, accelValues, magneticValues);
        SensorManager.getOrientation(R, values);
        normalizeAzimuth(values);
        // onUpdate reaches every listener on each computation, before any tilt check and whether
        // or not a tilt is found.
        for (OrientationListener listener : listeners) {
            listener.onUpdate();
        }

        // Pitch takes precedence: when pitch is tilted, roll is not evaluated and rollState keeps
        // its previous value.
        if (handlePitch(values)) return;
        handleRoll(values);
    }

    private void throttleUpdate() {
        long now = System.currentTimeMillis();
        // Allows at most one computation per 1000 ms; with the last update at 5000, an event at
        // 5800 is dropped and one at 6000 runs.
        if (now - lastUpdateTime < 1000) return;
        lastUpdateTime = System.currentTimeMillis();
        computeOrientation();
    }

    /**
     * Does not register for events; start must be called for updates to arrive.
     */
    private void init(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        // Runs once at construction with the initial arrays; the listener set is still empty then,
        // so no callbacks fire.
        computeOrientation();
    }

    public void setPitchEnabled(boolean pitchEnabled) {
        this.pitchEnabled = pitchEnabled;
    }

    public void setRollEnabled(boolean rollEnabled) {
        this.rollEnabled = rollEnabled;
    }

    public void saveRollState() {
        lastRollState = rollState;
    }

    public void savePitchState() {
        lastPitchState = pitchState;
    }

    /**
     * Whether the screen that reacts to pitch and roll is showing; the listeners check it.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Registers for both sensors. The one listener object is reused, so repeated calls do not
     * add listeners.
     */
    public void start() {
        sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(sensorListener, magnetometer, SensorManager.SENSOR_DELAY_UI);
    }

    public void stop() {
        sensorManager.unregisterListener(sensorListener);
    }

    /**
     * Forgets the current pitch and roll states and lets the next sensor event through the
     * throttle. The saved states stay, so a disabled axis still waits for a change.
     */
    public void reset() {
        rollState = null;
        pitchState = null;
        lastUpdateTime = 0;
    }

    /**
     * Both sensors deliver to this one object, and every event from either sensor attempts a
     * throttled computation.
     */
    private class SensorListener implements SensorEventListener {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                accelValues = event.values;
            }
            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                magneticValues = event.values;
            }
            throttleUpdate();
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    public void addListener(OrientationListener listener) {
        listeners.add(listener);
    }

    public void removeListener(OrientationListener listener) {
        listeners.remove(listener);
    }

    public static GetAngleFromSensorControl getInstance(Context context) {
        // The context from the first call is the only one used; contexts passed on later calls are
        // ignored.
        if (instance == null) {
            instance = new GetAngleFromSensorControl(context);
        }
        return instance;
    }

    private GetAngleFromSensorControl(Context context) {
        init(context);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isAnyEnabled() {
        return isPitchEnabled() || isRollEnabled();
    }

    private boolean handlePitch(float[] values) {
        // values[1] is pitch, converted to degrees in place and banded: strictly between 30 and 90
        // gives PitchX_90, strictly between -90 and -30 gives PitchX_90_, anything else, including
        // exactly 30, gives PitchX_no. For example 45 gives PitchX_90 and 20 gives PitchX_no.
        values[1] = (float) Math.toDegrees(values[1]);
        pitchState = AngleX.PitchX_no;
        if (values[1] < -30 && values[1] > -90) {
            pitchState = AngleX.PitchX_90_;
        }
        if (values[1] > 30 && values[1] < 90) {
            pitchState = AngleX.PitchX_90;
        }

        // A disabled axis re-enables itself once the new state differs from the one stored by
        // savePitchState; with PitchX_no saved and PitchX_90 now, the flag turns true.
        if (!isPitchEnabled()) {
            if (lastPitchState != pitchState) {
                setPitchEnabled(true);
            }
        }

        if (pitchState == AngleX.PitchX_90_ || pitchState == AngleX.PitchX_90) {
            for (OrientationListener listener : listeners) {
                listener.onPitchTriggered();
            }
            // Returning true tells computeOrientation to skip the roll check.
            return true;
        }
        return false;
    }

    private boolean handleRoll(float[] values) {
        // values[2] is roll, converted and banded with the same limits as pitch; for example -50
        // gives RollY_90_.
        values[2] = (float) Math.toDegrees(values[2]);
        rollState = AngleY.RollY_no;
        if (values[2] < -30 && values[2] > -90) {
            rollState = AngleY.RollY_90_;
        }
        if (values[2] > 30 && values[2] < 90) {
            rollState = AngleY.RollY_90;
        }

        if (!isRollEnabled()) {
            if (lastRollState != rollState) {
                setRollEnabled(true);
            }
        }
        // Listeners get 1 for RollY_90_ and 2 for RollY_90; the -1 default is never delivered,
        // because listeners are called only in those two states.
        int roll = -1;
        if (rollState == AngleY.RollY_90_) {
            roll = 1;
        }
        if (rollState == AngleY.RollY_90) {
            roll = 2;
        }
        if (rollState == AngleY.RollY_90_
                || rollState == AngleY.RollY_90) {
            for (OrientationListener listener : listeners) {
                listener.onRollChanged(roll);
            }
            return true;
        }
        return false;
    }

    public interface OrientationListener {
        void onRollChanged(int roll);

        void onPitchTriggered();

        void onUpdate();
    }

}
