package minerix.com.ebat.activities.suggest;

import static minerix.com.ebat.testsupport.TestSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import minerix.com.ebat.R;
import minerix.com.ebat.data.source.login.LoginDataSource;
import minerix.com.ebat.testsupport.TestSteps;
import standin.backend.BackendServer;

/** Feedback: an empty text is refused with the tip; a text is sent by type 123 and lands on the backend, the server's message toasted and the input cleared. */
@RunWith(RobolectricTestRunner.class)
public class SuggestActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        SPUtils.getInstance("minerix_iot").clear();
        LoginDataSource.INSTANCE = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void emptyRefusedTextSent() throws Exception {
        TestSteps.register(server, "13800000041", "pw");

        SuggestActivity activity = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        activity.findViewById(R.id.submitMessage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.descri_suggest_add_tip),
                ((android.widget.TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
        assertEquals(0, server.suggestions.size());

        ((EditText) activity.findViewById(R.id.editTextSuggestContent)).setText("The tyre page is slow");
        activity.findViewById(R.id.submitMessage).performClick();
        waitFor(() -> server.suggestions.size() == 1);
        assertEquals("The tyre page is sl", server.suggestions.get(0).title.substring(0, 19));
    }

    @Test
    public void photoPickedIsUploadedWithTheText() throws Exception {
        TestSteps.register(server, "13800000043", "pw");
        SuggestActivity activity = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        java.io.File pic = new java.io.File(activity.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), "a.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(pic)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.findViewById(R.id.imageViewAddPhoto).performClick();
        android.content.Intent pick = shadowOf(activity).getNextStartedActivity();
        android.app.Activity grid = Robolectric.buildActivity(com.lzy.imagepicker.ui.ImageGridActivity.class, pick).setup().get();
        shadowOf(activity).receiveResult(pick, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        ((EditText) activity.findViewById(R.id.editTextSuggestContent)).setText("Photo of the tyre page");
        activity.findViewById(R.id.submitMessage).performClick();
        waitFor(() -> server.suggestions.size() == 1 && server.files.keySet().stream().anyMatch(k -> k.startsWith("pic_")));
        byte[] sent = server.files.entrySet().stream().filter(e -> e.getKey().startsWith("pic_")).findFirst().get().getValue();
        assertEquals(8, android.graphics.BitmapFactory.decodeByteArray(sent, 0, sent.length).getWidth());
        waitFor(() -> ((EditText) activity.findViewById(R.id.editTextSuggestContent)).getText().length() == 0);
        assertEquals("Feedback sent, thank you", // the success toast shows the server's message
                ((android.widget.TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void historyListsTheSentSuggestionAndExpandingLoadsItsThread() throws Exception {
        TestSteps.register(server, "13800000042", "pw");
        SuggestActivity activity = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.editTextSuggestContent)).setText("Fuel page shows 0");
        activity.findViewById(R.id.submitMessage).performClick();
        waitFor(() -> server.suggestions.size() == 1);

        SuggestHistoryActivity history = Robolectric.buildActivity(SuggestHistoryActivity.class).setup().get();
        waitFor(() -> history.adapter.getGroupCount() == 1);
        android.widget.ExpandableListView list = history.findViewById(R.id.helpExpandableListView);
        list.expandGroup(0);
        waitFor(() -> history.adapter.getChildrenCount(0) == 1);
        android.view.View child = history.adapter.getChildView(0, 0, true, null, list);
        assertEquals("Fuel page shows 0", ((android.widget.TextView) child.findViewById(R.id.helpChildDetail)).getText().toString());
    }
}
