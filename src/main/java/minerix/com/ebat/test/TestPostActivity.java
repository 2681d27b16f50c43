/*
 * Bare AppCompat screen that inflates the post-test layout; its doPost click handler has an empty
 * body.
 */
package minerix.com.ebat.test;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import minerix.com.ebat.R;

public class TestPostActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_post);
    }


    public void doPost(View view) {
    }
}
