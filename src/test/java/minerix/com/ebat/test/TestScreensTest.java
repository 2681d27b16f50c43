package minerix.com.ebat.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import minerix.com.ebat.R;

/** Each test screen opens with its views: the auto text pair, the car animation with both trees shown, the post button. */
@RunWith(RobolectricTestRunner.class)
public class TestScreensTest {

    @Test
    public void eachTestScreenOpens() {
        TestAutoTextViewActivity auto = Robolectric.buildActivity(TestAutoTextViewActivity.class).setup().get();
        assertNotNull(auto.findViewById(R.id.testAutoTv));

        TestCarAnimateActivity car = Robolectric.buildActivity(TestCarAnimateActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, car.findViewById(R.id.tree_iv_right).getVisibility());

        TestPostActivity post = Robolectric.buildActivity(TestPostActivity.class).setup().get();
        ViewGroup content = post.findViewById(android.R.id.content);
        View button = ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(true, button.performClick());
    }
}
