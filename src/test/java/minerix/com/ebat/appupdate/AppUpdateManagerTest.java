package minerix.com.ebat.appupdate;

import static minerix.com.ebat.testsupport.TestSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import minerix.com.ebat.activities.update.UpdateMenuActivity;
import minerix.com.ebat.activities.update.UpdateMenuActivityTest;
import standin.backend.BackendServer;

/**
 * Settings → check update with a newer app on the backend: DownloadService asks the system's DownloadManager for
 * externalFiles/wofu/wofu.apk and, on its completion broadcast, offers the file for install. The DownloadManager's
 * part (fetching the URL into the destination, the broadcast) is played here.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateManagerTest {
    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newerAppIsDownloadedByTheDownloadManagerAndOfferedForInstall() throws Exception {
        server = BackendServer.start();
        UpdateMenuActivity menu = UpdateMenuActivityTest.openWithServerVersion(server, "V9.9");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DownloadManager dm = (DownloadManager) menu.getSystemService(Context.DOWNLOAD_SERVICE);
        await(() -> shadowOf(dm).getRequestCount() == 1);
        long id;
        try (Cursor c = dm.query(new DownloadManager.Query())) {
            c.moveToFirst();
            id = c.getLong(c.getColumnIndexOrThrow(DownloadManager.COLUMN_ID));
        }
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(dm).getRequest(id));
        assertTrue(request.getDestination().getPath().endsWith("/wofu/wofu.apk"));
        File apk = new File(request.getDestination().getPath());
        apk.getParentFile().mkdirs();
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            Files.copy(in, apk.toPath());
        }
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        menu.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        try (InputStream in = menu.getContentResolver().openInputStream(install.getData())) {
            assertEquals("app package", new String(in.readAllBytes(), "UTF-8"));
        }
    }
}
