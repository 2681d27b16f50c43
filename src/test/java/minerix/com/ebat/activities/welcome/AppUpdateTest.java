package minerix.com.ebat.activities.welcome;

import static minerix.com.ebat.testsupport.TestSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.valratix.lib.dialog.TextDialog;

import java.io.InputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import minerix.com.ebat.R;
import minerix.com.ebat.ui.dialog.PromptDialog;
import standin.backend.BackendServer;

/** The welcome screen's app update: the backend offers a newer version, the app downloads it and asks to install it, or says that the download failed. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    private BackendServer server;

    @After
    public void stop() {
        server.stop();
    }

    /** Starts the splash with a newer version on offer and accepts the update. */
    private WelcomeActivity acceptOfferedUpdate() throws Exception {
        server.appVersion = "V99.0";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((TextDialog) ShadowDialog.getLatestDialog()).rightButton.performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return welcome;
    }

    @Test
    public void newerVersionIsDownloadedAndOfferedForInstall() throws Exception {
        server = BackendServer.start();
        WelcomeActivity welcome = acceptOfferedUpdate();
        Intent[] install = new Intent[1];
        await(() -> (install[0] = shadowOf(welcome).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(install[0].getAction()));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        try (InputStream in = welcome.getContentResolver().openInputStream(install[0].getData())) {
            assertEquals("app package", new String(in.readAllBytes(), "UTF-8"));
        }
    }

    @Test
    public void failedDownloadSaysSoAndItsOkClosesTheSplash() throws Exception {
        server = BackendServer.start();
        server.files.remove("app.apk");
        WelcomeActivity welcome = acceptOfferedUpdate();
        await(() -> ShadowDialog.getLatestDialog() instanceof PromptDialog);
        View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(welcome.getString(R.string.descri_down_load_faild),
                ((TextView) prompt.findViewById(R.id.dialog_prompt_tv_content)).getText().toString());
        prompt.findViewById(R.id.dialog_prompt_tv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(welcome.isFinishing());
    }
}
