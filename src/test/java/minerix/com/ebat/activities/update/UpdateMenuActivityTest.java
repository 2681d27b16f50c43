package minerix.com.ebat.activities.update;

import static minerix.com.ebat.dashboard.PersonCenterFragmentTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import minerix.com.ebat.R;
import minerix.com.ebat.bean.json.AppBaseInfo;
import minerix.com.ebat.data.source.appbaseinfo.AppBaseInfoDataSource;
import minerix.com.ebat.net.ResponseHandler;
import minerix.com.ebat.net.ResultListener;
import minerix.com.ebat.net.http.request.ApiRequests;
import standin.backend.BackendServer;

/** Settings → check update: with the backend offering this app's own version, the app row says it is the latest and downloads nothing. */
@RunWith(RobolectricTestRunner.class)
public class UpdateMenuActivityTest {
    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("ebat.server");
    }

    public static UpdateMenuActivity openWithServerVersion(BackendServer server, String version) throws Exception {
        server.appVersion = version;
        boolean[] saved = new boolean[1];
        ApiRequests.getAppBaseInfo(new ResultListener<AppBaseInfo>() {
            public void onError(ResponseHandler h) { }
            public void onSuccess(ResponseHandler<AppBaseInfo> h) {
                AppBaseInfoDataSource.getINSTANCE().saveAppBaseInfo(h.getData());
                saved[0] = true;
            }
        });
        await(() -> saved[0]);
        UpdateMenuActivity menu = Robolectric.buildActivity(UpdateMenuActivity.class).setup().get();
        shadowOf((ListView) menu.findViewById(R.id.changePasswordMenu_lv)).performItemClick(0);
        return menu;
    }

    @Test
    public void noNewerAppVersionOffersNothing() throws Exception {
        server = BackendServer.start();
        openWithServerVersion(server, "V1.0");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("当前已是最新版本无需更新", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
