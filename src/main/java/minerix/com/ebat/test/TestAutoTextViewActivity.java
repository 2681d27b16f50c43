/*
 * Shows the auto-text test layout and, before its first draw, hands the container and text view to
 * AutoTextPreDrawListener, which reads both heights once and removes itself.
 */
package minerix.com.ebat.test;

import android.os.Bundle;
import android.view.View;

import minerix.com.ebat.R;
import minerix.com.ebat.activities.BaseActivity;

public class TestAutoTextViewActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_auto_text_view);

        final View ll = findViewById(R.id.testAutoLl);
        final View tv = findViewById(R.id.testAutoTv);
        ll.getViewTreeObserver().addOnPreDrawListener(new AutoTextPreDrawListener(this, ll,tv));
    }
}
