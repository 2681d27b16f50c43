package minerix.com.ebat.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NumberPickerViewTest {

    private static void drag(NumberPickerView picker, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        picker.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        picker.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, toY, 0));
        picker.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void valueStaysInRangeAndWrapsPastTheFirstItem() {
        NumberPickerView picker = new NumberPickerView(RuntimeEnvironment.getApplication());
        picker.layout(0, 0, 300, 300);
        picker.setDisplayedValues(new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"});
        picker.setMaxValue(9);
        picker.setMinValue(0);
        picker.setValue(20);
        assertEquals(9, picker.getValue());
        int[] reported = new int[2];
        picker.setOnValueChangedListener((p, oldVal, newVal) -> { reported[0] = oldVal; reported[1] = newVal; });
        picker.setValue(0);

        // Dragging the wheel down by most of an item shows the one before the first: the last.
        drag(picker, 100, 170);
        assertEquals(9, picker.getValue());
        assertEquals(0, reported[0]);
        assertEquals(9, reported[1]);

        // Three values fit on the wheel, so it stops at its ends instead of wrapping.
        picker.setDisplayedValues(new String[]{"a", "b", "c"});
        picker.setMaxValue(2);
        picker.setValue(0);
        drag(picker, 100, 170);
        assertEquals(0, picker.getValue());
    }
}
